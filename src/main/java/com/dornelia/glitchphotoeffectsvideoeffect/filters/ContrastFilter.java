package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Scales the contrast from half to three times. The seek bar sets the level for every instance.
 */
public class ContrastFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public ContrastFilter() {
        super(POINT, "void main() {\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    gl_FragColor = vec4((c.rgb - 0.5) * (0.5 + 2.5 * level()) + 0.5, c.a);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
