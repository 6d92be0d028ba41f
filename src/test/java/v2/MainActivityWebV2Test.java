package v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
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
import com.teltetro.whatsweb.R;

import dalvoNor.activity.Cleaner_WhatsApp;
import dordabex.DirectChat;
import dordabex.DordaBexView;
import dordabex.MoreAppWebActivity;

import engine.TransLaunchFullAdsActivity;
import engine.app.ui.AboutUsActivity;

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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import whatsappstatus.AppUtils;
import whatsappstatus.StatusLauncherActivity;
import whatsappstatus.activity.StoryShowCaseActivity;
import whatsappstatus.helper.MediaPreferences;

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

    private static File statusDir() {
        File dir = new File(AppUtils.WHATSAPP_STATUS_DIR);
        File[] old = dir.listFiles();
        if (old != null) for (File file : old) file.delete();
        dir.mkdirs();
        return dir;
    }

    private static File status(String name, long modified) throws IOException {
        File file = new File(AppUtils.WHATSAPP_STATUS_DIR, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        file.setLastModified(modified);
        return file;
    }

    private static MainActivityWebV2 open(Intent intent) {
        MainActivityWebV2 activity = Robolectric.buildActivity(MainActivityWebV2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen the click started; the dashboard's own start-up intents are dropped first. */
    private static String started(MainActivityWebV2 activity, int viewId) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void statusFilesShowAsCarouselPagesAndATapOpensTheViewer() throws IOException {
        grantStorage();
        statusDir();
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

        assertEquals(DordaBexView.class.getName(), started(activity, R.id.rlWhatsWeb));
        assertEquals(WhatsLogoutPrompt.class.getName(), started(activity, R.id.rlWhatsWeb));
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
        String[][] links = {{"WHATS_DIRECT", DirectChat.class.getName()}, {"WHATS_STATUS", StatusLauncherActivity.class.getName()},
                {"WHATS_CLEAN", Cleaner_WhatsApp.class.getName()}, {"WHATS_DELETE", TutorialActivity.class.getName()}};
        grant(Manifest.permission.READ_PHONE_STATE);
        for (String[] link : links) {
            MainActivityWebV2 activity = open(new Intent().putExtra("click_value", link[0]));
            Intent next;
            boolean found = false;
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
        assertEquals(199, shadowOf(activity).getLastRequestedPermission().requestCode);

        grantStorage();
        activity.findViewById(R.id.rlLorreTro).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNotNull(prompt.findViewById(R.id.ok));
    }

    @Test
    public void bellShowsNewStatusesAndBadgeShowsDeletedMessages() throws IOException {
        grantStorage();
        statusDir();
        status("a.jpg", 1_000_000L);
        new MediaPreferences(RuntimeEnvironment.getApplication()).allowNotificationOnChatDeleteFile(true);

        MainActivityWebV2 activity = open(new Intent());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_bell).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_delete).getVisibility());
    }

    @Test
    public void drawerItemsDoTheirJobs() {
        MainActivityWebV2 activity = open(new Intent());

        assertEquals(Intent.ACTION_CHOOSER, started(activity, R.id.nav_share));
        assertEquals(SettingsActivity.class.getName(), started(activity, R.id.callerid));
        assertEquals(Intent.ACTION_VIEW, started(activity, R.id.nav_moreApps));
        assertEquals(AboutUsActivity.class.getName(), started(activity, R.id.nav_about_us));
        assertEquals(Intent.ACTION_CHOOSER, started(activity, R.id.nav_feedback));
        activity.findViewById(R.id.nav_rateus).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Ver. 11.0", ((TextView) activity.findViewById(R.id.nav_version)).getText().toString());
    }

    @Test
    public void backGoesThroughTheExitPromptAndCanLeave() {
        MainActivityWebV2 activity = open(new Intent());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals("Exit", exit.getStringExtra("full_ads_type"));

        TransLaunchFullAdsActivity hop = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, exit).setup().get();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(hop.isFinishing());
    }

    @Test
    public void grantingStorageSchedulesTheStatusAlarmAtTheStoredInterval() {
        grantStorage();
        new MediaPreferences(RuntimeEnvironment.getApplication()).setSelectedRadioPosition(1);
        MainActivityWebV2 activity = open(new Intent());

        activity.onRequestPermissionsResult(199, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertEquals(6 * 60 * 60 * 1000L, alarms.getNextScheduledAlarm().getIntervalMs());
    }
}
