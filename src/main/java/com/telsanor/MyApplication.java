/*
 * Extends the engine's application class to install a no-op RxJava error handler, reset the VM
 * StrictMode policy and initialize the Audience Network SDK at startup.
 */
package com.telsanor;

import android.content.Context;
import android.os.StrictMode;

import com.facebook.ads.AudienceNetworkAds;

import engine.app.EngineAppApplication;

import io.reactivex.plugins.RxJavaPlugins;

public class MyApplication extends EngineAppApplication {


    @Override
    public void onCreate() {
        super.onCreate();


        RxJavaPlugins.setErrorHandler(throwable -> {
            // do nothing
        });
        // An empty builder yields a policy with no checks, and it replaces any VM policy set
        // earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
      AudienceNetworkAds.initialize(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
