/*
 * Stand-in for the EZFilter renderer's fit-view type under the short names the app calls: its
 * scale types.
 */
package cn.ezandroid.ezfilter.environment;

public interface b {

    enum a {
        FIT_WIDTH
    }
}
