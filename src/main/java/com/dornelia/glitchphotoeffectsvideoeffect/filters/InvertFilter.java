package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Blends towards the negative. The seek bar sets the level for every instance.
 */
public class InvertFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public InvertFilter() {
        super(POINT, "void main() {\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    gl_FragColor = vec4(mix(c.rgb, 1.0 - c.rgb, level()), c.a);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
