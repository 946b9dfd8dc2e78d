package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Dims every other band of rows, the bands widening with the level. The seek bar sets the level for every instance.
 */
public class ScanlineFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public ScanlineFilter() {
        super(POINT, "void main() {\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    float line = step(0.5, fract(textureCoordinate.y * uResolution.y / (2.0 + 14.0 * level())));\n"
            + "    gl_FragColor = vec4(c.rgb * (0.6 + 0.4 * line), c.a);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
