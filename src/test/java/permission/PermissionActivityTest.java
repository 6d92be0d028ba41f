/*
 * Robolectric tests that drive the permission screen by its step, skip and next buttons. Each test
 * grants some mix of storage, phone-state and notification-listener access, then builds the
 * activity. Next it checks which step buttons are hidden, or what the skip and next buttons start
 * and store. The access state lives in the shadow application and the secure settings, so it has
 * to be set before open() runs the lifecycle.
 */
package permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;

import engine.TransLaunchFullAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so any check made at start-up
     * sees the permissions granted beforehand.
     */
    private PermissionActivity open() {
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    @Test
    public void eachStepButtonHidesOnceGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Notification-listener access is read from this secure setting, so listing the service's
        // component here stands for the user having turned it on.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", "com.teltetro.whatsweb/lorretro.service.ChatService");

        PermissionActivity activity = open();

        // All three accesses were given before the screen opened, so every step button is already
        // invisible on the first layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.storage_button).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.notification_button).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.phone_state_button).getVisibility());
    }

    @Test
    public void skipStillNeedsStorage() {
        PermissionActivity activity = open();
        activity.findViewById(R.id.skip_button).performClick();

        // With nothing granted, skip asks for storage instead of moving on. The request names
        // external storage, the system permission dialog is the next started activity, and the
        // skip choice stays unstored.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].contains("EXTERNAL_STORAGE"));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(new AppPreference(activity).isSkipPermission());
    }

    @Test
    public void skipWithStorageRecordsTheChoiceAndGoesOnToTheLaunchAd() {
        // Only storage is granted here, which is enough for skip to record the choice, start the
        // launch ad hop with type "Launch" and finish the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionActivity activity = open();
        activity.findViewById(R.id.skip_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Launch", next.getStringExtra("full_ads_type"));
        assertTrue(new AppPreference(activity).isSkipPermission());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextAsksForTheFirstMissingStep() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionActivity activity = open();
        activity.findViewById(R.id.next_button).performClick();

        // Storage is granted but notification access is not, so the first missing step is
        // notification access, and next opens the listener settings screen for it.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());
    }
}
