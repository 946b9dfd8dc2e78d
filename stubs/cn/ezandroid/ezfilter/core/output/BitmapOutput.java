/*
 * Stand-in for the EZFilter renderer's frame callback under the short name the app calls.
 */
package cn.ezandroid.ezfilter.b.b.a;

import android.graphics.Bitmap;

public interface a_2 {

    void a(Bitmap bitmap);
}
