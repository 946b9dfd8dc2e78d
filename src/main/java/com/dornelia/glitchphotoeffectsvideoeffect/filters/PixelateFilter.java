package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Shows the frame in square blocks of up to 62 pixels. The seek bar sets the level for every instance.
 */
public class PixelateFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public PixelateFilter() {
        super(POINT, "void main() {\n"
            + "    vec2 b = (2.0 + 60.0 * level()) / uResolution;\n"
            + "    gl_FragColor = pixel((floor(textureCoordinate / b) + 0.5) * b);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
