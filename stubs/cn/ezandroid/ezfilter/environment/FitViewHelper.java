/*
 * Stand-in for the EZFilter renderer's fit-view helper: its scale types.
 */
package cn.ezandroid.ezfilter.environment;

public final class FitViewHelper {

    public enum ScaleType {
        FIT_WIDTH
    }
}
