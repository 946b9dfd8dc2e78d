package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Cuts the colours to fewer steps as the level rises. The seek bar sets the level for every instance.
 */
public class PosterizeFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public PosterizeFilter() {
        super(POINT, "void main() {\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    float n = floor(2.0 + 14.0 * (1.0 - level()));\n"
            + "    gl_FragColor = vec4(floor(c.rgb * n) / n, c.a);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
