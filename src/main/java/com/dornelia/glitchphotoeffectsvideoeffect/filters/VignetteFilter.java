/*
 * No level uniform: each pixel's colour is scaled by a smoothstep of its distance from the
 * texture's centre, and alpha is kept.
 */
package com.dornelia.glitchphotoeffectsvideoeffect.filters;

/**
 * Darkens the corners.
 */
public class VignetteFilter extends GlitchFilter {

    public VignetteFilter() {
        super("void main() {\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    gl_FragColor = vec4(c.rgb * smoothstep(0.8, 0.3, distance(textureCoordinate, vec2(0.5))), c.a);\n"
            + "}\n");
    }
}
