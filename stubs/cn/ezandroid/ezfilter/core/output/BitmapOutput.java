/*
 * Stand-in for the EZFilter renderer's bitmap output: the callback that receives a captured frame.
 */
package cn.ezandroid.ezfilter.core.output;

import android.graphics.Bitmap;

public final class BitmapOutput {

    public interface BitmapOutputCallback {

        void bitmapOutput(Bitmap bitmap);
    }
}
