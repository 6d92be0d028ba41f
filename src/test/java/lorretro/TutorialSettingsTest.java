/*
 * Walks the tutorial to its last slide and checks that finishing it starts both recovery services
 * and the dashboard. The settings test reaches the settings screen from the dashboard menu and
 * checks that the chat and media switches write their preferences and hide dependent rows, that
 * two radio buttons set the timings, and that a listener set up afterwards stores nothing.
 * Settings are read back through MediaPreferences on the application context.
 */
package lorretro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.teltetro.whatsweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import whatsappstatus.helper.MediaPreferences;

import lorretro.activity.ActivitySetting;
import lorretro.activity.HomeActivity;
import lorretro.service.ChatService;
import lorretro.service.MediaDetectorService;
import lorretro.tutorial.TutorialActivity;

/** R7: the tutorial ends in the services and the dashboard; the settings switch what R1 and R5 read. */
@RunWith(RobolectricTestRunner.class)
public class TutorialSettingsTest extends RecoveryFixture {

    @Test
    public void tutorialPagesToItsEndAndStartsServicesAndDashboard() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // Five slides, so four next clicks reach the last index, 4.
        assertEquals(5, tutorial.getSlides().size());
        for (int i = 0; i < 4; i++) {
            tutorial.findViewById(R.id.next).performClick();
            drain();
        }
        assertEquals(4, ((ViewPager) tutorial.findViewById(R.id.view_pager)).getCurrentItem());
        tutorial.findViewById(R.id.done).performClick();

        // The chat listener is started first and the media watcher second.
        assertEquals(ChatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MediaDetectorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent home = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
        HomeActivity dashboard = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The dashboard built from that intent has three pages.
        assertEquals(3, ((ViewPager) dashboard.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void settingsSwitchesTurnRecordingAndBackupOffAndSetTimings() {
        HomeActivity dashboard = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.menu_settings);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class, next).setup().get();
        MediaPreferences prefs = new MediaPreferences(app);

        SwitchCompat chat = settings.findViewById(R.id.sc_chat_recovery);
        // Chat recovery starts switched on, with the notification row shown.
        assertTrue(chat.isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_backup_media).getVisibility());
        // Turning the chat switch off asks first; the preference changes only after the positive
        // button.
        chat.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        drain();
        assertFalse(prefs.isChatDeleteServiceEnabled());
        // reopened with chat recovery off, its notification row stays hidden
        ActivitySetting reopened = Robolectric.buildActivity(ActivitySetting.class, next).setup().get();
        // Read from a new instance, since the hiding happens when the screen is built.
        assertEquals(View.GONE, reopened.findViewById(R.id.rl_backup_media).getVisibility());

        // Back on the first settings instance; the media switch needs no confirmation.
        SwitchCompat media = settings.findViewById(R.id.sc_media_recovery);
        media.performClick();
        assertFalse(prefs.isWhatsAppMediaBackUp());
        // Turning media backup off hides the attachment row at once.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_attachment_media).getVisibility());

        settings.findViewById(R.id.radioButton3).performClick();
        drain(); // the bound clicks ignore a second click until the main thread runs
        settings.findViewById(R.id.radioButton4_notificaton).performClick();
        // Each radio click writes its own preference: the first the service time, the second the
        // alert choice.
        assertEquals(10000, prefs.getServiceTime());
        assertEquals(3, prefs.getRadioAleartpost());

        // With chat recovery switched off, a freshly set-up listener stores no chat for a
        // messenger post.
        ChatService service = Robolectric.setupService(ChatService.class);
        post(service, "com.whatsapp", "Alice", "hi");
        assertEquals(0, storedChats().size());
    }
}
