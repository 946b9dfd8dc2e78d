package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Embosses the frame in grey, deeper with the level. The seek bar sets the level for every instance.
 */
public class EmbossFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public EmbossFilter() {
        super(POINT, "void main() {\n"
            + "    vec2 s = (1.0 + 3.0 * level()) / uResolution;\n"
            + "    vec3 e = pixel(textureCoordinate - s).rgb - pixel(textureCoordinate + s).rgb + 0.5;\n"
            + "    gl_FragColor = vec4(vec3(dot(e, vec3(0.299, 0.587, 0.114))), 1.0);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
