package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Tints the frame magenta. The seek bar sets the level for every instance.
 */
public class TintFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public TintFilter() {
        super(POINT, "void main() {\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    gl_FragColor = vec4(mix(c.rgb, c.rgb * vec3(1.0, 0.2, 0.8), level()), c.a);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
