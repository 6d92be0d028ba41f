package whatsappstatus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.teltetro.whatsweb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import whatsappstatus.helper.MediaPreferences;

/**
 * Set-up shared by the status-saver tests: external storage where the path constants point,
 * storage granted, empty status and saved folders, background loads run in place, and videos
 * that the media player can open.
 */
public abstract class StatusFixture {
    protected static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE;
    protected Application app;
    protected final long now = System.currentTimeMillis();

    @Before
    public void setUpStatus() {
        app = RuntimeEnvironment.getApplication();
        File root = new File(AppUtils.WHATSAPP_STATUS_DIR).getParentFile().getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clear(new File(AppUtils.WHATSAPP_STATUS_DIR));
        clear(new File(AppUtils.WHATSAPP_STATUS_DIR_GALLERY));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Robolectric does not create the manifest's providers; the status grid needs Picasso's
        Robolectric.setupContentProvider(PicassoProvider.class, "com.teltetro.whatsweb.com.squareup.picasso");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static void clear(File dir) {
        File[] old = dir.listFiles();
        if (old != null) for (File file : old) file.delete();
        dir.mkdirs();
    }

    /** A file in the status folder, last changed age ms ago. */
    protected File status(String name, long age) throws IOException {
        return write(new File(AppUtils.WHATSAPP_STATUS_DIR, name), now - age);
    }

    protected File saved(String name, long age) throws IOException {
        return write(new File(AppUtils.WHATSAPP_STATUS_DIR_GALLERY, name), now - age);
    }

    private static File write(File file, long modified) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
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

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen that the activity started last, by class name. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks the positive button of the ad prompt that guards the action. */
    protected static void confirmPrompt() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_show_ads_prompt).performClick();
        idle();
    }

    protected List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    protected static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A tap or a long press on the list's row at position. */
    protected static void touch(RecyclerView list, int position, boolean longPress) {
        View row = layout(list).getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        long u = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
