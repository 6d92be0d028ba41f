/*
 * Shared base for the recovery tests, run by JUnit around each test. Setup sends RxJava io work to
 * a single-thread executor so drain can wait for repository writes, and teardown drains it before
 * removing the handler and shutting the executor down. The helpers post notifications to the
 * listener, read and store chats, poll for conditions on real threads, and find or touch rows of a
 * laid-out list.
 */
package lorretro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;


import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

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
 * Shared set-up: io work on one thread the tests wait for, a fresh repository, storage and
 * notification access granted, empty recovery folders.
 */
public abstract class RecoveryFixture {
    /**
     * Set in setUpRecovery, before any test body runs.
     */
    protected Application app;
    /**
     * One worker with an unbounded queue, so io tasks run one at a time in the order they were
     * submitted.
     */
    private ThreadPoolExecutor io;

    @Before
    public void setUpRecovery() {
        app = RuntimeEnvironment.getApplication();
        io = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // From here on every Schedulers.io() call, including the one in storedChats, returns a
        // scheduler on this executor.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
        Repository.openRepository(app).destroy();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lists ChatService as an enabled notification listener in the secure settings.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, ChatService.class).flattenToString());
        // Empties both recovery folders so files left by an earlier test are not listed or
        // compared.
        CleanerUtils.deleteFolder(new File(Constants.MEDIA_DELETED));
        CleanerUtils.deleteFolder(new File(Constants.MEDIA_BACKUP_PATH));
    }

    @After
    public void tearDownRecovery() {
        // Pending io finishes before the scheduler handler is removed and the executor is shut
        // down.
        drain();
        RxJavaPlugins.reset();
        io.shutdownNow();
    }

    /** Runs queued io work and main-thread work until both are done. */
    protected void drain() {
        // Up to 30 rounds: an empty task returns only after everything queued before it, then 50
        // ms of main-looper time runs. Either side can queue more work for the other, hence the
        // loop; after 30 rounds it returns without failing.
        for (int i = 0; i < 30; i++) {
            try {
                io.submit(() -> { }).get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                // A timeout past five seconds or an interrupt becomes a test failure.
                throw new AssertionError(e);
            }
            idle(50);
            if (io.getQueue().isEmpty() && io.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
        }
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock by millis, running every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messenger's notification as the system hands it to the listener. */
    protected void post(ChatService service, String pkg, String title, String text) {
        // A bare notification carrying only the title and text extras.
        Notification n = new Notification();
        n.extras.putString(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        // Hands the notification to the listener as the system would, then drains so its stores
        // are done before the test reads them.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis()));
        drain();
    }

    protected List<Chat> storedChats() {
        // Runs the query on the fixture's executor and blocks until its first result arrives.
        return Repository.openRepository(app).loadChatRooms().subscribeOn(Schedulers.io()).blockingFirst();
    }

    protected void store(Chat chat) {
        Repository.openRepository(app).insert(chat);
        drain();
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to ten seconds of wall-clock time, for work on real threads
        // that draining the looper does not reach.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /** The list's row at position once the screen has laid it out. */
    protected static View row(RecyclerView list, int position) {
        // Idling 100 ms lets a pending layout pass run; getChildAt counts attached children, so it
        // matches the adapter position only while the list is unscrolled.
        idle(100);
        return list.getChildAt(position);
    }

    /** A tap, or a long press, on the list's row at position. */
    protected static void touch(RecyclerView list, int position, boolean longPress) {
        View row = row(list, position);
        // The centre of the row, in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press 100 ms past the long-press timeout lets the long-press callback fire
        // before the up event.
        if (longPress) idle(ViewConfiguration.getLongPressTimeout() + 100);
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // idle(0) runs tasks already due, such as a click posted on the up event.
        idle(0);
    }
}
