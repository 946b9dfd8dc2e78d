package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Inverts the channels above a threshold that falls as the level rises. The seek bar sets the level for every instance.
 */
public class SolarizeFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public SolarizeFilter() {
        super(POINT, "void main() {\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    gl_FragColor = vec4(mix(c.rgb, 1.0 - c.rgb, step(vec3(1.0 - level()), c.rgb)), c.a);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
