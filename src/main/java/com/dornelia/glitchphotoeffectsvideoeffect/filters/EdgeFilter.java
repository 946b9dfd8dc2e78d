/*
 * No level uniform: e sums the colour distances across the left-right and up-down neighbour pairs
 * one pixel away; e of 0.2 or more gives the neon colour, less gives the frame at 30% brightness.
 */
package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Draws the edges in neon over a darkened frame.
 */
public class EdgeFilter extends GlitchFilter {

    public EdgeFilter() {
        super("void main() {\n"
            + "    vec2 s = 1.0 / uResolution;\n"
            + "    vec3 c = pixel(textureCoordinate).rgb;\n"
            + "    float e = length(pixel(textureCoordinate + vec2(s.x, 0.0)).rgb - pixel(textureCoordinate - vec2(s.x, 0.0)).rgb)\n"
            + "            + length(pixel(textureCoordinate + vec2(0.0, s.y)).rgb - pixel(textureCoordinate - vec2(0.0, s.y)).rgb);\n"
            + "    gl_FragColor = vec4(mix(c * 0.3, vec3(0.0, 1.0, 0.8), step(0.2, e)), 1.0);\n"
            + "}\n");
    }
}
