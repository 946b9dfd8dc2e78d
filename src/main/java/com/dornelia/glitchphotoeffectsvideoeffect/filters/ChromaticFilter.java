/*
 * Fixed, with no level uniform: red is sampled 0.008 of the width to the right, blue as far left,
 * green in place, and alpha becomes 1.
 */
package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Shifts the red and blue channels apart.
 */
public class ChromaticFilter extends GlitchFilter {

    public ChromaticFilter() {
        super("void main() {\n"
            + "    vec2 o = vec2(0.008, 0.0);\n"
            + "    gl_FragColor = vec4(pixel(textureCoordinate + o).r, pixel(textureCoordinate).g,\n"
            + "            pixel(textureCoordinate - o).b, 1.0);\n"
            + "}\n");
    }
}
