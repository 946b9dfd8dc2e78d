/*
 * Supplies the saved-works pager with a new fragment each time a position is requested: 0 gives
 * SENET_SavedAnimation, 1 gives SENET_SavedImageAnimation and any other position gives null. The
 * page count is fixed by the constructor argument.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class SENET_PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    FragmentManager fragmentManager;

    public static ArrayList<String> save, maintgif;
    public static boolean pa;

    static {
        // Created once when the class loads and shared by all instances.
        maintgif = new ArrayList<String>();


    }

    public SENET_PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        fragmentManager=fm;
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SENET_SavedAnimation();

            case 1:
                return new SENET_SavedImageAnimation();
            default:
                return null;
        }
    }
}
