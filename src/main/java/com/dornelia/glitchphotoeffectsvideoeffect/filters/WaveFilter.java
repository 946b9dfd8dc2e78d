package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Bends the rows sideways in a sine wave. The seek bar sets the level for every instance.
 */
public class WaveFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public WaveFilter() {
        super(POINT, "void main() {\n"
            + "    gl_FragColor = pixel(textureCoordinate + vec2(sin(textureCoordinate.y * 40.0) * 0.03 * level(), 0.0));\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
