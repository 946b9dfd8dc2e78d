/*
 * Installs MultiDex as soon as the base context is attached, then publishes the Application object
 * through the static instance field before onCreate runs.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * <p>Description  : ApplicationContext.<p>
 */
public class SENET_EZApplication extends Application {

    // Context of the app
    public static SENET_EZApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        instance=this;
    }


    @Override
    public void onCreate() {
        super.onCreate();



    }


}
