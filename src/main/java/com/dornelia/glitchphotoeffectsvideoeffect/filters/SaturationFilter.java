package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Sets the saturation from grey to double. The seek bar sets the level for every instance.
 */
public class SaturationFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public SaturationFilter() {
        super(POINT, "void main() {\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    gl_FragColor = vec4(mix(vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114))), c.rgb, 2.0 * level()), c.a);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
