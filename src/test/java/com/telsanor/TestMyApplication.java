package com.telsanor;

import android.content.pm.ProviderInfo;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

/**
 * The app under Robolectric (robolectric.properties names it): MyApplication plus what a device
 * does and this host doesn't. It creates the Picasso provider that the manifest declares, and
 * re-enables ButterKnife's click debounce, whose re-enable message a previous test's looper reset
 * may have dropped.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ProviderInfo picasso = new ProviderInfo();
        picasso.authority = getPackageName() + ".com.squareup.picasso";
        new PicassoProvider().attachInfo(this, picasso);
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
