package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Shifts bands of rows sideways by random amounts. The seek bar sets the level for every instance.
 */
public class DistortFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public DistortFilter() {
        super(POINT, "void main() {\n"
            + "    float shift = (rand(vec2(floor(textureCoordinate.y * 24.0), 0.0)) - 0.5) * 0.2 * level();\n"
            + "    gl_FragColor = pixel(vec2(fract(textureCoordinate.x + shift), textureCoordinate.y));\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
