package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Mixes in coloured static. The seek bar sets the level for every instance.
 */
public class NoiseFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public NoiseFilter() {
        super(POINT, "void main() {\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    vec3 n = vec3(rand(textureCoordinate), rand(textureCoordinate + 0.3), rand(textureCoordinate + 0.7));\n"
            + "    gl_FragColor = vec4(mix(c.rgb, n, 0.6 * level()), c.a);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
