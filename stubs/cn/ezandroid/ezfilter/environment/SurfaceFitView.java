/*
 * Stand-in for the EZFilter renderer's GL view (R.id.render_view). No GL runs here: it is a plain
 * view that takes the scale type and render mode the app sets and draws nothing.
 */
package cn.ezandroid.ezfilter.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SurfaceFitView extends View {

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(FitViewHelper.ScaleType scaleType) {
    }

    public void setRenderMode(int renderMode) {
    }
}
