/*
 * Adds 2·level times the Laplacian (4c minus the four neighbours one pixel away): level 0 leaves
 * the frame unchanged, and at full level a pixel 0.1 brighter than every neighbour gains 0.4 × 2 =
 * 0.8.
 */
package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Sharpens against the four neighbours. The seek bar sets the level for every instance.
 */
public class SharpenFilter extends GlitchFilter {
    private static final float[] POINT = new float[2];

    public SharpenFilter() {
        super(POINT, "void main() {\n"
            + "    vec2 s = 1.0 / uResolution;\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    vec3 n = pixel(textureCoordinate + vec2(s.x, 0.0)).rgb + pixel(textureCoordinate - vec2(s.x, 0.0)).rgb\n"
            + "            + pixel(textureCoordinate + vec2(0.0, s.y)).rgb + pixel(textureCoordinate - vec2(0.0, s.y)).rgb;\n"
            + "    gl_FragColor = vec4(c.rgb + (4.0 * c.rgb - n) * 2.0 * level(), c.a);\n"
            + "}\n");
    }

    /**
     * Writes the class-wide POINT, which each instance reads at its next bind.
     */
    public static void setPoint(float x, float y) {
        set(POINT, x, y);
    }
}
