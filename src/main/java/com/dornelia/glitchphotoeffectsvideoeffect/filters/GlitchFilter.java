package com.dornelia.glitchphotoeffectsvideoeffect.filters;

import cn.ezandroid.ezfilter.core.FilterRender;

/**
 * What the glitch filters share: the fragment shader's header (the frame texture, its size and a
 * hash for noise) and, for the filters the seek bar drives, the point it sets. level() is that
 * point's x as a share of the frame width, 0 to 1.
 */
abstract class GlitchFilter extends FilterRender {
    private static final String HEADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 uResolution;\n"
            + "float rand(vec2 co) { return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453); }\n"
            + "vec4 pixel(vec2 p) { return texture2D(inputImageTexture, p); }\n";
    private static final String LEVEL = "uniform vec2 uPoint;\n"
            + "float level() { return clamp(uPoint.x / uResolution.x, 0.0, 1.0); }\n";

    private final float[] point;

    /** A filter with a fixed effect. */
    GlitchFilter(String main) {
        this(null, main);
    }

    /** A filter whose strength follows point, the seek bar's value shared by its class. */
    GlitchFilter(float[] point, String main) {
        super(HEADER + (point == null ? "" : LEVEL) + main);
        this.point = point;
    }

    static void set(float[] point, float x, float y) {
        point[0] = x;
        point[1] = y;
    }

    @Override
    protected void onBind() {
        if (point != null) {
            setUniform("uPoint", point.clone());
        }
    }
}
