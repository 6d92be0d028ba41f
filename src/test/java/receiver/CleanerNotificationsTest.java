/*
 * Exercises the cleaner's two periodic receivers end to end. The fixture's put() places files in
 * the WhatsApp folders, a receiver's onReceive is called directly, and then the posted
 * notification and the totals stored in AppPreference are checked. The file-count receiver posts
 * notification id 0 and the size receiver id 10. Each compares its scan with the total it stored
 * on the run before, so the first run in a test only sets the baseline. Alarm periods are read
 * from the shadow AlarmManager and matched to a receiver by the component of the alarm's saved
 * PendingIntent.
 */
package receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import dalvoNor.CleanerFixture;
import dalvoNor.activity.Cleaner_WhatsApp;
import dalvoNor.helper.CleanerUtils;

/** C4: the two periodic receivers, their notifications, the boot re-arm and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class CleanerNotificationsTest extends CleanerFixture {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppPreference pref = new AppPreference(app);
    /**
     * The shadow of this manager records every posted notification, so the tests can read one back
     * by its id.
     */
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** One alarm of each receiver: its 14 scans run and report. */
    private void run(BroadcastReceiver receiver) {
        receiver.onReceive(app, new Intent(Intent.ACTION_MAIN));
        idle();
    }

    private View content(int id) {
        Notification n = shadowOf(nm).getNotification(id);
        // The notification's RemoteViews are inflated into a throwaway parent, so its text views
        // and buttons can be found and clicked like ordinary views.
        return n.contentView.apply(app, new FrameLayout(app));
    }

    private String title(int id) {
        return ((TextView) content(id).findViewById(R.id.contentTitle)).getText().toString();
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private long interval(Class<?> target) {
        // Returns the repeat interval of the first alarm whose PendingIntent targets the given
        // receiver class. If none does, the test fails with an AssertionError, so a missing alarm
        // never shows up as a null.
        for (ScheduledAlarm a : alarms()) {
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(target.getName())) {
                return a.getIntervalMs();
            }
        }
        throw new AssertionError("no alarm for " + target);
    }

    @Test
    public void newFilesNotificationCountsWhatCameSinceTheLastRun() {
        put(CleanerUtils.IMAGEPATH, "a.jpg", 1);
        run(new AlarmManagerBroadCastReceiver());
        // The first run only records the baseline of one file, so nothing is posted yet.
        assertNull(shadowOf(nm).getNotification(0));
        assertEquals(1, pref.getTotalFileSizePrivious());

        put(CleanerUtils.VOICEPATH + "/202401", "b.opus", 1);
        put(CleanerUtils.DOCUMENTSENDPATH, "c.pdf", 1);
        put(CleanerUtils.GIFSENDPATH, "d.mp4", 1);
        // Three files arrived since the last run, in a voice subfolder, documents and GIFs. The
        // new total is 4 and 4 − 1 = 3 is the count in the title, which is compared verbatim,
        // doubled space included.
        run(new AlarmManagerBroadCastReceiver());
        assertEquals("Today you received  3 New Files", title(0));
        assertEquals(4, pref.getTotalFileSizePrivious());
        Intent tap = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(Cleaner_WhatsApp.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void dataAddedNotificationShowsTheGrowthInBytes() {
        put(CleanerUtils.VIDEOPATH, "a.mp4", 1000);
        run(new BroadCastReceiverTotalSize());
        // 1000 bytes on the first run is only the baseline for the size receiver.
        assertNull(shadowOf(nm).getNotification(10));
        put(CleanerUtils.WALLPAPERPATH, "w.jpg", 3 * 1024);
        run(new BroadCastReceiverTotalSize());
        // The second run adds 3 × 1024 = 3072 bytes, shown as 3 KB, and the stored total becomes
        // 1000 + 3072 = 4072.
        assertEquals("This Week  3 KB Added to WhatsApp", title(10));
        assertEquals(1000 + 3 * 1024, pref.getTotalFileSizePriviousCount());
    }

    @Test
    public void noNotificationWhenFilesShrinkOrTheSwitchIsOff() {
        put(CleanerUtils.IMAGEPATH, "a.jpg", 1);
        put(CleanerUtils.IMAGEPATH, "b.jpg", 1);
        run(new AlarmManagerBroadCastReceiver());
        // put() returns the file, and deleting a.jpg leaves only b.jpg. The count falls from 2 to
        // 1: no notification, yet the stored total still follows the scan down to 1.
        put(CleanerUtils.IMAGEPATH, "a.jpg", 1).delete();
        run(new AlarmManagerBroadCastReceiver());
        assertNull(shadowOf(nm).getNotification(0));
        assertEquals(1, pref.getTotalFileSizePrivious());

        // With the switch off, neither receiver posts anything, but the file count is still
        // stored, 1 + 1 = 2.
        pref.setNotification(false);
        put(CleanerUtils.AUDIOPATH, "c.mp3", 1);
        run(new AlarmManagerBroadCastReceiver());
        run(new BroadCastReceiverTotalSize());
        assertEquals(0, shadowOf(nm).size());
        assertEquals(2, pref.getTotalFileSizePrivious());
    }

    @Test
    public void eachNotificationOpensTheCleanerWithItsOwnValue() {
        noti.ShowNotification.show_new_Notification(app, 3);
        noti.ShowNotification.show_new_Notification_Total_Data(app, 2048);
        // Both notifications carry their value under the same "latestFiles" key: an int for the
        // file count and a long for the size.
        Intent count = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(3, count.getIntExtra("latestFiles", 0));
        Intent size = shadowOf(shadowOf(nm).getNotification(10).contentIntent).getSavedIntent();
        assertEquals(2048L, size.getLongExtra("latestFiles", 0));
    }

    @Test
    public void bootSetsBothAlarmsFromTheStoredPeriods() {
        // With no period stored yet, boot arms both alarms: daily for the file count and every 7
        // days for the size.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(2, alarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY, interval(AlarmManagerBroadCastReceiver.class));
        assertEquals(AlarmManager.INTERVAL_DAY * 7, interval(BroadCastReceiverTotalSize.class));
    }

    @Test
    public void settingsReachedFromTheNotificationChangeWhatTheReceiversRead() {
        noti.ShowNotification.show_new_Notification(app, 2);
        View settingButton = content(0).findViewById(R.id.setting);
        // Clicking the settings button in the inflated layout fires its pending intent, and the
        // start is recorded on the application rather than on an activity.
        settingButton.performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingNotiActivity.class.getName(), start.getComponent().getClassName());

        // The settings screen is built from the very intent the notification started.
        SettingNotiActivity settings = open(Robolectric.buildActivity(SettingNotiActivity.class, start)).setup().get();
        assertEquals("Daily", ((TextView) settings.findViewById(R.id.txt_file_count)).getText().toString());
        assertEquals("Weekly", ((TextView) settings.findViewById(R.id.txt_file_size)).getText().toString());

        // Monthly is picked for the file count and daily for the size. Each pick updates its label
        // and re-arms its receiver's alarm, to 30 days and to 1 day.
        settings.findViewById(R.id.daily_noti_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.monthly_rd_btn).performClick();
        settings.findViewById(R.id.total_count_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.daily_rd_btn).performClick();
        assertEquals("Monthly", ((TextView) settings.findViewById(R.id.txt_file_count)).getText().toString());
        assertEquals("Daily", ((TextView) settings.findViewById(R.id.txt_file_size)).getText().toString());
        assertEquals(AlarmManager.INTERVAL_DAY * 30, interval(AlarmManagerBroadCastReceiver.class));
        assertEquals(AlarmManager.INTERVAL_DAY, interval(BroadCastReceiverTotalSize.class));

        noti.ShowNotification.show_new_Notification(app, 5);
        noti.ShowNotification.show_new_Notification_Total_Data(app, 2048);
        // The title wording follows the stored period: monthly gives "This Month" and daily gives
        // "Today". 2048 bytes is shown as 2 KB.
        assertEquals("This Month you received  5 New Files", title(0));
        assertEquals("Today  2 KB Added to WhatsApp", title(10));

        // The toggle writes the notification switch to AppPreference, which the receivers read on
        // their next run.
        settings.findViewById(R.id.toggleButton).performClick();
        assertFalse(pref.getNotification());
    }
}
