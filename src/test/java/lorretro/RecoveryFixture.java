package lorretro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import dalvoNor.helper.CleanerUtils;

import lorretro.room.entity.Chat;
import lorretro.room.repository.Repository;
import lorretro.service.ChatService;
import lorretro.utils.Constants;

/**
 * Set-up shared by the recovery tests: io work on one thread that tests can wait for, a fresh
 * repository, storage and notification access granted, empty recovery folders.
 */
public abstract class RecoveryFixture {
    protected Application app;
    private ThreadPoolExecutor io;

    @Before
    public void setUpRecovery() {
        app = RuntimeEnvironment.getApplication();
        // a device creates the manifest's providers; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider.class, "com.teltetro.whatsweb.com.squareup.picasso");
        io = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
        // the path constants are fixed when first loaded; keep external storage where they point
        File root = new File(Constants.MEDIA_DELETED).getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        Repository.openRepository(app).destroy();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, ChatService.class).flattenToString());
        CleanerUtils.deleteFolder(new File(Constants.MEDIA_DELETED));
        CleanerUtils.deleteFolder(new File(Constants.MEDIA_BACKUP_PATH));
    }

    @After
    public void tearDownRecovery() {
        drain();
        RxJavaPlugins.reset();
        io.shutdownNow();
    }

    /** Runs queued io work and main-thread work until both are done. */
    protected void drain() {
        for (int i = 0; i < 30; i++) {
            try {
                io.submit(() -> { }).get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (io.getQueue().isEmpty() && io.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
        }
    }

    protected List<Chat> storedChats() {
        return Repository.openRepository(app).loadChatRooms().subscribeOn(Schedulers.io()).blockingFirst();
    }

    protected void store(Chat chat) {
        storedChats(); // the repository writes only once the database is open
        Repository.openRepository(app).insert(chat);
        drain();
    }

    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the screen lay the list out so its rows exist as views. */
    protected static RecyclerView layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** A tap (long = false) or a long press (long = true) on the list's row at position. */
    protected static void touch(RecyclerView list, int position, boolean longPress) {
        View row = layout(list).getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long u = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
