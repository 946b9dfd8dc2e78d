package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Mirrors the frame about a vertical line that moves from the right edge to the middle. The seek bar sets the level for every instance.
 */
public class MirrorFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public MirrorFilter() {
        super(POINT, "void main() {\n"
            + "    float m = 1.0 - 0.5 * level();\n"
            + "    vec2 p = textureCoordinate;\n"
            + "    p.x = p.x > m ? 2.0 * m - p.x : p.x;\n"
            + "    gl_FragColor = pixel(p);\n"
            + "}\n");
    }

    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
