package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Adds film grain. The seek bar sets the level for every instance.
 */
public class GrainFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public GrainFilter() {
        super(POINT, "void main() {\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    gl_FragColor = vec4(c.rgb + (rand(textureCoordinate) - 0.5) * 0.5 * level(), c.a);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
