/* Stand-in for Facebook's Audience Network ad SDK, which no registry here serves: it shows no ads and only starts the SDK core. */
package com.facebook.ads;

import android.content.Context;

import com.facebook.FacebookSdk;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
        FacebookSdk.sdkInitialize(context);
    }
}
