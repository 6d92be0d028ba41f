/*
 * Robolectric tests for the main dashboard. Each test seeds permissions, notification-listener
 * access, status files and preferences, builds the activity and drains the main looper. It then
 * reads what the dashboard started, requested or showed, through the activity shadow and
 * ShadowDialog. Launch tests build the real chain, splash then launch ad hop then dashboard, each
 * step from the previous one's next started intent. Permissions are held by the shadow
 * application, so a grant made after open() only affects later checks, and the retry tests depend
 * on that.
 */
package v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.calldorado.android.ui.settings.SettingsActivity;
import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;
import com.teltetro.whatsweb.SplashActivityV3;

import dalvoNor.activity.Cleaner_WhatsApp;
import dordabex.DirectChat;
import dordabex.DordaBexView;
import dordabex.MoreAppWebActivity;

import engine.TransLaunchFullAdsActivity;
import engine.app.ui.AboutUsActivity;
import engine.app.ui.ExitPromptActivity;

import jalrinix.WhatsLogoutPrompt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lorretro.activity.ChatActivity;
import lorretro.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import whatsappstatus.AppUtils;
import whatsappstatus.StatusLauncherActivity;
import whatsappstatus.activity.StoryShowCaseActivity;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.receiver.AlarmManagerBroadCastReceiver;

@RunWith(RobolectricTestRunner.class)
public class MainActivityWebV2Test {

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static void grantStorage() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void grantNotificationAccess() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", "com.teltetro.whatsweb/lorretro.service.ChatService");
    }

    /**
     * Deletes the folder's direct entries, then recreates the folder if it was missing, so a test
     * sees only the status files it writes itself.
     */
    private static File statusDir() {
        File dir = new File(AppUtils.WHATSAPP_STATUS_DIR);
        File[] old = dir.listFiles();
        if (old != null) for (File file : old) file.delete();
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes a three-byte file with the given modification time; the times are what order the
     * status carousel.
     */
    private static File status(String name, long modified) throws IOException {
        File file = new File(AppUtils.WHATSAPP_STATUS_DIR, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        file.setLastModified(modified);
        return file;
    }

    private static MainActivityWebV2 open(Intent intent) {
        // After setup(), the looper is drained so that work posted during start-up has run before
        // the test looks.
        MainActivityWebV2 activity = Robolectric.buildActivity(MainActivityWebV2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The intent that takes the launcher, through the launch hop, to the dashboard. */
    private static Intent launchToDashboard() {
        // The splash screen's next start is the ad hop. Building the hop from that intent gives
        // the intent it starts next, which is the one handed to the dashboard.
        Intent toAd = shadowOf(Robolectric.buildActivity(SplashActivityV3.class).setup().get()).getNextStartedActivity();
        return shadowOf(Robolectric.buildActivity(TransLaunchFullAdsActivity.class, toAd).setup().get()).getNextStartedActivity();
    }

    /** The screen the click started; the dashboard's own start-up intents are dropped first. */
    private static String started(MainActivityWebV2 activity, int viewId) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // The loop above pulls every start queued so far, so the next started intent is the one
        // this click caused. A start without a component, such as a chooser or a view intent, is
        // reported by its action.
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void statusFilesShowAsCarouselPagesAndATapOpensTheViewer() throws IOException {
        grantStorage();
        statusDir();
        // new.jpg has the later time, 2,000,000 against 1,000,000, and the viewer opened from page
        // 0 gets its path, so the newest status comes first.
        File picture = status("new.jpg", 2_000_000L);
        status("old.mp4", 1_000_000L);

        MainActivityWebV2 activity = open(new Intent());
        PagerAdapter adapter = ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(2, adapter.getCount());

        View page = (View) adapter.instantiateItem(new FrameLayout(activity), 0);
        page.findViewById(R.id.iv).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryShowCaseActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), viewer.getStringExtra("imageuri"));
    }

    @Test
    public void noStatusShowsThePlaceholderPage() {
        grantStorage();
        statusDir();

        MainActivityWebV2 activity = open(new Intent());
        PagerAdapter adapter = ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        // With an empty status folder the adapter still holds one page, and tapping its image
        // fires a VIEW intent instead of opening the viewer.
        assertEquals(1, adapter.getCount());

        View page = (View) adapter.instantiateItem(new FrameLayout(activity), 0);
        page.findViewById(R.id.iv).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void tilesAndButtonsOpenTheirScreens() {
        grantStorage();
        grant(Manifest.permission.READ_PHONE_STATE);
        grantNotificationAccess();
        MainActivityWebV2 activity = open(new Intent());

        // The same web tile is tapped twice: the first tap opens the web view and the second the
        // logout prompt.
        assertEquals(DordaBexView.class.getName(), started(activity, R.id.rlWhatsWeb));
        assertEquals(WhatsLogoutPrompt.class.getName(), started(activity, R.id.rlWhatsWeb));
        // Each tile and its matching button lead to the same screen.
        assertEquals(WhatsLogoutPrompt.class.getName(), started(activity, R.id.btn_scan));
        assertEquals(ChatActivity.class.getName(), started(activity, R.id.rlLorreTro));
        assertEquals(ChatActivity.class.getName(), started(activity, R.id.btn_delete));
        assertEquals(Cleaner_WhatsApp.class.getName(), started(activity, R.id.rlWhatsClean));
        assertEquals(Cleaner_WhatsApp.class.getName(), started(activity, R.id.btn_cleaner));
        assertEquals(DirectChat.class.getName(), started(activity, R.id.rlWhatsChat));
        assertEquals(DirectChat.class.getName(), started(activity, R.id.btn_chat));
        assertEquals(StatusLauncherActivity.class.getName(), started(activity, R.id.rlWhatsStatus));
        assertEquals(StatusLauncherActivity.class.getName(), started(activity, R.id.btn_status));
        assertEquals(MoreAppWebActivity.class.getName(), started(activity, R.id.rlWhatsShare));
        assertEquals(MoreAppWebActivity.class.getName(), started(activity, R.id.btn_more));
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        grantStorage();
        // Each "click_value" extra is paired with the screen it should lead to; WHATS_DELETE leads
        // to the tutorial.
        String[][] links = {{"WHATS_DIRECT", DirectChat.class.getName()}, {"WHATS_STATUS", StatusLauncherActivity.class.getName()},
                {"WHATS_CLEAN", Cleaner_WhatsApp.class.getName()}, {"WHATS_DELETE", TutorialActivity.class.getName()}};
        grant(Manifest.permission.READ_PHONE_STATE);
        for (String[] link : links) {
            MainActivityWebV2 activity = open(new Intent().putExtra("click_value", link[0]));
            Intent next;
            boolean found = false;
            // The dashboard may start other screens first, so every queued start is pulled and the
            // link passes if any one of them matches.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                found |= next.getComponent() != null && link[1].equals(next.getComponent().getClassName());
            }
            assertTrue(link[0], found);
        }
    }

    @Test
    public void missingPermissionsAreAskedForFirst() {
        MainActivityWebV2 activity = open(new Intent());
        activity.findViewById(R.id.rlWhatsStatus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing granted, the status tile requests permissions with request code 199.
        assertEquals(199, shadowOf(activity).getLastRequestedPermission().requestCode);

        grantStorage();
        // Once storage is granted, the deleted-messages tile shows a prompt dialog with an ok
        // button.
        activity.findViewById(R.id.rlLorreTro).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNotNull(prompt.findViewById(R.id.ok));
    }

    /** The cleaner needs storage only: a declined phone permission doesn't keep it shut, and the retry asks again for both. */
    @Test
    public void cleanerOpensOnStorageAlone() {
        MainActivityWebV2 activity = open(new Intent());
        activity.findViewById(R.id.rlWhatsClean).performClick();
        // The cleaner tile asks for three permissions. Denying all three shows an alert, and its
        // positive button requests the same list again.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(1343, asked, denied);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        grantStorage();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // The loop above clears earlier starts. Only the first result is a denial and storage is
        // now granted, so the cleaner starts anyway.
        activity.onRequestPermissionsResult(1343, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Cleaner_WhatsApp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bellShowsNewStatusesAndBadgeShowsDeletedMessages() throws IOException {
        grantStorage();
        statusDir();
        status("a.jpg", 1_000_000L);
        // One status file plus the chat-delete notification flag make both the bell and the badge
        // visible at start-up.
        new MediaPreferences(RuntimeEnvironment.getApplication()).allowNotificationOnChatDeleteFile(true);

        MainActivityWebV2 activity = open(new Intent());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_bell).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_delete).getVisibility());
    }

    @Test
    public void drawerItemsDoTheirJobs() {
        MainActivityWebV2 activity = open(new Intent());

        // Share and feedback both start a chooser, and more-apps starts a VIEW intent.
        assertEquals(Intent.ACTION_CHOOSER, started(activity, R.id.nav_share));
        assertEquals(SettingsActivity.class.getName(), started(activity, R.id.callerid));
        assertEquals(Intent.ACTION_VIEW, started(activity, R.id.nav_moreApps));
        assertEquals(AboutUsActivity.class.getName(), started(activity, R.id.nav_about_us));
        assertEquals(Intent.ACTION_CHOOSER, started(activity, R.id.nav_feedback));
        // Rate-us shows a dialog rather than starting a screen.
        activity.findViewById(R.id.nav_rateus).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Ver. 11.0", ((TextView) activity.findViewById(R.id.nav_version)).getText().toString());
    }

    /** Robolectric's finishAffinity marks only its caller finished: this records the caller. */
    @Implements(Activity.class)
    public static class ShadowAffinityActivity extends ShadowActivity {
        /**
         * Static so the value outlives the shadow instance; the test that uses it resets it to
         * null first.
         */
        static Activity closedItsAffinity;

        @Implementation
        protected void finishAffinity() {
            // realActivity is the activity this shadow wraps, that is, the one that called
            // finishAffinity.
            closedItsAffinity = realActivity;
            super.finishAffinity();
        }
    }

    private static Activity host(Dialog dialog) {
        // A dialog's context may be wrapped, for example by a theme wrapper, so the loop below
        // unwraps base contexts until it reaches the activity.
        Context context = dialog.getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    /** The exit hop starts the prompt screen; returns the prompt it shows, on a screen that stays. */
    private static AlertDialog exitPrompt(Intent toPrompt) {
        assertEquals(ExitPromptActivity.class.getName(), toPrompt.getComponent().getClassName());
        // Running setup() on the prompt screen shows its dialog.
        Robolectric.buildActivity(ExitPromptActivity.class, toPrompt).setup();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(host(prompt).isFinishing());
        return prompt;
    }

    @Test
    @Config(shadows = ShadowAffinityActivity.class)
    public void backGoesThroughTheExitPromptAndCanLeave() {
        ShadowAffinityActivity.closedItsAffinity = null;
        MainActivityWebV2 activity = open(new Intent());
        // Back starts the ad hop with type "Exit" instead of closing the dashboard.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals("Exit", exit.getStringExtra("full_ads_type"));

        TransLaunchFullAdsActivity hop = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, exit).setup().get();
        // The hop finishes itself after starting the prompt screen.
        assertTrue(hop.isFinishing());
        Intent toPrompt = shadowOf(hop).getNextStartedActivity();

        AlertDialog stay = exitPrompt(toPrompt);
        // The negative answer closes only the prompt screen: the dashboard stays and
        // finishAffinity is never called.
        stay.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host(stay).isFinishing());
        assertFalse(activity.isFinishing());
        assertNull(ShadowAffinityActivity.closedItsAffinity);

        // The same intent builds a fresh prompt screen for the second answer.
        AlertDialog leave = exitPrompt(toPrompt);
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive answer calls finishAffinity from the prompt's own host activity.
        assertSame(host(leave), ShadowAffinityActivity.closedItsAffinity);
    }

    /** With the overlay declined, the overlay settings open in the first three starts only. */
    @Test
    public void overlayIsAskedInTheFirstThreeStartsOnly() {
        grantStorage();
        grant(Manifest.permission.READ_PHONE_STATE);
        // Marks the permission step as skipped, so the splash chain leads straight to the
        // dashboard.
        new AppPreference(RuntimeEnvironment.getApplication()).setSkipPermission(true);
        for (int start = 1; start <= 4; start++) {
            // Runs the application's onCreate again; stored preferences survive, as they would
            // across a process restart.
            if (start > 1) RuntimeEnvironment.getApplication().onCreate(); // the app's process starts again
            ActivityController<MainActivityWebV2> dashboard = Robolectric.buildActivity(MainActivityWebV2.class, launchToDashboard()).setup();
            boolean asked = false;
            Intent next;
            while ((next = shadowOf(dashboard.get()).getNextStartedActivity()) != null) {
                // Every queued start is drained, and the run counts as asked if any of them opens
                // the overlay settings.
                asked |= Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction());
            }
            assertEquals("start " + start, start <= 3, asked);
            // Pausing and resuming stands for coming back from the overlay settings without
            // granting it.
            dashboard.pause().resume(); // back from the overlay settings without the permission
        }
    }

    /** S6: with storage granted, the usual start arms one repeating status alarm at the stored interval. */
    @Test
    public void theUsualStartSchedulesTheStatusAlarm() {
        grantStorage();
        new AppPreference(RuntimeEnvironment.getApplication()).setSkipPermission(true);
        // Radio position 1 gives the 6-hour interval checked below, 6 × 60 × 60 × 1000 =
        // 21,600,000 ms.
        new MediaPreferences(RuntimeEnvironment.getApplication()).setSelectedRadioPosition(1);
        MainActivityWebV2 activity = open(launchToDashboard());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(6 * 60 * 60 * 1000L, alarm.getIntervalMs());
        assertEquals(AlarmManagerBroadCastReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void grantingStorageSchedulesTheStatusAlarmAtTheStoredInterval() {
        new MediaPreferences(RuntimeEnvironment.getApplication()).setSelectedRadioPosition(1);
        MainActivityWebV2 activity = open(new Intent());
        grantStorage();

        // The result is sent as if the system dialog had granted both storage permissions for
        // request 199.
        activity.onRequestPermissionsResult(199, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertEquals(6 * 60 * 60 * 1000L, alarms.getNextScheduledAlarm().getIntervalMs());
    }
}
