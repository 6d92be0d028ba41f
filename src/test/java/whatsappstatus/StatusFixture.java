/*
 * Abstract base for the status-saver tests. A @Before method grants storage, empties the status
 * and saved folders, makes AsyncTask work run inline and gives every media source a 60-second
 * length. An @After method tears down every screen opened through open(). Helpers write files with
 * ages measured from the instance's fixed now, drive the main looper, and read back started
 * screens, fragments, dialogs, alarms, notifications and list rows.
 */
package whatsappstatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.receiver.AlarmManagerBootReciver;
import whatsappstatus.receiver.AlarmManagerBroadCastReceiver;

/**
 * Set-up shared by the status-saver tests: external storage where the path constants point,
 * storage granted, empty status and saved folders, background loads run in place, and videos
 * that the media player can open.
 */
public abstract class StatusFixture {
    /**
     * MINUTE is 60,000 ms and HOUR is 3,600,000 ms, for writing file ages.
     */
    protected static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE;
    /**
     * The pattern has two spaces before the hour, so expected labels built with it match that
     * spacing.
     */
    protected static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    protected Application app;
    /**
     * Captured once per test instance, so file ages written by status() and saved() and the times
     * a test expects share one reference point.
     */
    protected final long now = System.currentTimeMillis();
    /**
     * Filled by open(), so closeScreens() can take down every screen a test opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUpStatus() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clear(new File(AppUtils.WHATSAPP_STATUS_DIR));
        clear(new File(AppUtils.WHATSAPP_STATUS_DIR_GALLERY));
        // AsyncTask work runs on the calling thread at once, so a load is done by the time execute
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every media source reports a duration of 60,000 ms and prepares with no delay, so videos
        // open without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Deletes only the folder's direct entries. mkdirs then creates the folder when it did not
     * exist.
     */
    private static void clear(File dir) {
        File[] old = dir.listFiles();
        if (old != null) for (File file : old) file.delete();
        dir.mkdirs();
    }

    /** A file in the status folder, last changed age ms ago. */
    protected File status(String name, long age) throws IOException {
        // For example, an age of 2 * HOUR gives a modification time of now − 7,200,000.
        return write(new File(AppUtils.WHATSAPP_STATUS_DIR, name), now - age);
    }

    protected File saved(String name, long age) throws IOException {
        return write(new File(AppUtils.WHATSAPP_STATUS_DIR_GALLERY, name), now - age);
    }

    private static File write(File file, long modified) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file holds its own name as content, so bytes() can tell which file a copy came
            // from.
            out.write(file.getName().getBytes());
        }
        file.setLastModified(modified);
        return file;
    }

    protected static byte[] bytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    protected MediaPreferences prefs() {
        return new MediaPreferences(app);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume; the controller is kept for the teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Screens left open would stay subscribed to the shared event bus and change later tests' events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : screens) {
            // A screen the app already finished or destroyed may throw on the way down, and that
            // is ignored.
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
            }
        }
        // Clears sticky events so none is delivered to a subscriber in a later test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        // Moves the paused main looper's clock forward by ms, running every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class of the screen that the activity started next. */
    protected static String opened(Activity activity) {
        return started(activity).getComponent().getClassName();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        // Returns the first attached fragment of the type.
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Picks the positive button of the ad prompt that guards the action. */
    protected static void confirmPrompt() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_show_ads_prompt).performClick();
        idle();
    }

    /** The repeating alarm goes off. */
    protected void alarm() {
        // onReceive is called directly with the application as context; no alarm needs to fire.
        new AlarmManagerBroadCastReceiver().onReceive(app, new Intent(Intent.ACTION_MAIN));
    }

    /** The phone boots; returns the alarm that was armed. */
    protected ShadowAlarmManager.ScheduledAlarm boot() {
        new AlarmManagerBootReciver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Returns the next alarm on the shadow AlarmManager after the boot receiver ran.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    /** Answers yes in the post-as-status question. */
    protected static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static int count(View root, int listId) {
        // The adapter's item count, not the number of rows laid out on screen.
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    protected List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    protected static RecyclerView layout(RecyclerView list) {
        // Exact 1080 × 1920 measure and layout, so the layout manager creates rows that
        // findViewByPosition can return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A tap or a long press on the list's row at position. */
    protected static void touch(RecyclerView list, int position, boolean longPress) {
        idleFor(100); // the window's own layout pass comes first, so rows stay where they are
        // A width of 0 means no layout pass has run yet.
        if (list.getWidth() == 0) layout(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        // Aims at the row's centre, in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for the long-press timeout plus 100 ms lets the long-press callback fire before
        // the finger lifts.
        if (longPress) idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        long u = android.os.SystemClock.uptimeMillis();
        // The up event keeps the down time t and carries its own event time u, as a real gesture
        // would.
        list.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
