/*
 * Checks where the splash screen sends the user. On a first run it goes to the permission screen.
 * Once the skip-permission preference is set, it goes through the launch ad screen to the
 * dashboard, carrying the launch extras along. Each test builds one activity, reads the intent it
 * started from its shadow and builds the next screen from that intent, so the extras checked at
 * the end have passed through both hops.
 */
package com.teltetro.whatsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import engine.TransLaunchFullAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import permission.PermissionActivity;

import v2.MainActivityWebV2;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityV3Test {

    @Test
    public void firstRunOpensThePermissionSteps() {
        // No preference is written beforehand, so the splash takes its first-run branch.
        SplashActivityV3 splash = Robolectric.buildActivity(SplashActivityV3.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself once it has started the permission screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunGoesThroughTheLaunchAdToTheDashboardWithTheDeepLink() {
        // The preference is written before the splash is built, because the splash picks its
        // branch during setup.
        new AppPreference(RuntimeEnvironment.getApplication()).setSkipPermission(true);
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .putExtra("click_type", "deeplink").putExtra("click_value", "WHATS_DIRECT");

        SplashActivityV3 splash = Robolectric.buildActivity(SplashActivityV3.class, launch).setup().get();
        Intent toAd = shadowOf(splash).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), toAd.getComponent().getClassName());
        // The ad screen is told by the "full_ads_type" extra that it runs as the launch ad.
        assertEquals("Launch", toAd.getStringExtra("full_ads_type"));

        // The ad screen is built from the exact intent the splash sent, so whatever reaches the
        // dashboard was forwarded by the ad screen.
        TransLaunchFullAdsActivity ad = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, toAd).setup().get();
        Intent toDashboard = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivityWebV2.class.getName(), toDashboard.getComponent().getClassName());
        assertEquals("WHATS_DIRECT", toDashboard.getStringExtra("click_value"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void statusNotificationExtrasReachTheDashboard() {
        new AppPreference(RuntimeEnvironment.getApplication()).setSkipPermission(true);
        // The extras sent with the status notification are a string path, a boolean flag, the int
        // 2 and a user name; the test checks that the string, int and user-name values survive
        // both hops.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("bucketName", "/statuses/a.jpg")
                .putExtra("isNotification", true).putExtra("latestFiles", 2).putExtra("_user_name_", "default_user");

        Intent toAd = shadowOf(Robolectric.buildActivity(SplashActivityV3.class, launch).setup().get()).getNextStartedActivity();
        Intent toDashboard = shadowOf(Robolectric.buildActivity(TransLaunchFullAdsActivity.class, toAd).setup().get())
                .getNextStartedActivity();

        assertEquals("/statuses/a.jpg", toDashboard.getStringExtra("bucketName"));
        assertEquals(2, toDashboard.getIntExtra("latestFiles", 0));
        assertEquals("default_user", toDashboard.getStringExtra("_user_name_"));
    }
}
