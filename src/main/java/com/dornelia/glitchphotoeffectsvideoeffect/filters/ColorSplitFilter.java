package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Splits the red and blue channels sideways and down. The seek bar sets the level for every instance.
 */
public class ColorSplitFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public ColorSplitFilter() {
        super(POINT, "void main() {\n"
            + "    float o = 0.05 * level();\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    gl_FragColor = vec4(pixel(textureCoordinate + vec2(o, 0.0)).r, c.g, pixel(textureCoordinate - vec2(0.0, o)).b, c.a);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
