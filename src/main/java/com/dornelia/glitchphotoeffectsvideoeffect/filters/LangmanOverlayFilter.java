package com.dornelia.glitchphotoeffectsvideoeffect.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Blends a drawable over the frame, half strength where the drawable is opaque. The drawable is
 * bound as the uOverlay texture.
 */
public class LangmanOverlayFilter extends GlitchFilter {
    private final Bitmap overlay;

    public LangmanOverlayFilter(Context context, int drawableRes) {
        super("uniform sampler2D uOverlay;\n"
            + "void main() {\n"
            + "    vec4 c = pixel(textureCoordinate);\n"
            + "    vec4 o = texture2D(uOverlay, textureCoordinate);\n"
            + "    gl_FragColor = vec4(mix(c.rgb, o.rgb, 0.5 * o.a), c.a);\n"
            + "}\n");
        overlay = BitmapFactory.decodeResource(context.getResources(), drawableRes);
    }

    @Override
    protected void onBind() {
        setUniform("uOverlay", overlay);
    }
}
