/*
 * Short $ lookup helpers that return views typed as the caller expects; a wrong type fails with
 * ClassCastException where assigned.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SENET_BaseActivity extends AppCompatActivity {



    public <T extends View> T $(int viewId) {
        return findViewById(viewId);
    }

    public <T extends View> T $(View mView, int viewId) {
        return mView.findViewById(viewId);
    }


}
