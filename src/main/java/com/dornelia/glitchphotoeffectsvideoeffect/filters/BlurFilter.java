package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Box-blurs the frame over up to 9 pixels. The seek bar sets the level for every instance.
 */
public class BlurFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public BlurFilter() {
        super(POINT, "void main() {\n"
            + "    vec2 s = (1.0 + 8.0 * level()) / uResolution;\n"
            + "    vec4 sum = vec4(0.0);\n"
            + "    for (int x = -1; x <= 1; x++) {\n"
            + "        for (int y = -1; y <= 1; y++) {\n"
            + "            sum += pixel(textureCoordinate + vec2(float(x), float(y)) * s);\n"
            + "        }\n"
            + "    }\n"
            + "    gl_FragColor = sum / 9.0;\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
