/*
 * Stand-in for the Facebook SDK core that the ad network sits on (com.facebook.FacebookSdk): the
 * ad network is not served here, so neither is its start-up. It keeps the application context
 * that AudienceNetworkAds.initialize hands it and gives out its cache folder.
 */
package com.facebook;

import android.content.Context;

import java.io.File;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static File getCacheDir() {
        if (applicationContext == null) {
            throw new IllegalStateException("The SDK has not been initialized");
        }
        return applicationContext.getCacheDir();
    }
}
