package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Turns the hue by up to a full circle about the grey axis. The seek bar sets the level for every instance.
 */
public class HueFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public HueFilter() {
        super(POINT, "void main() {\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    float a = 6.2832 * level();\n"
            + "    vec3 k = vec3(0.57735);\n"
            + "    gl_FragColor = vec4(c.rgb * cos(a) + cross(k, c.rgb) * sin(a) + k * dot(k, c.rgb) * (1.0 - cos(a)), c.a);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
