/*
 * Base class for the cleaner tests that resets shared state around each test. Before each test it
 * grants storage permissions, makes async tasks run on the calling thread, removes the root folder
 * above the database path and clears sticky EventBus events. Its helpers write files, drain the
 * main looper, answer the delete prompt, reach a category screen through the overview, and find
 * fragments and laid-out row views. Every controller passed through open is paused, stopped and
 * destroyed after the test.
 */
package dalvoNor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.os.Looper;

import com.teltetro.whatsweb.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalvoNor.activity.Cleaner_WhatsApp;
import dalvoNor.activity.FileDisplayGrid;
import dalvoNor.helper.CleanerUtils;

/** Shared set-up of the cleaner tests: an empty WhatsApp folder, scans run inline, clean EventBus. */
public abstract class CleanerFixture {
    /**
     * open fills this list, and closeScreens tears the controllers down in the order they were
     * opened.
     */
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void cleanState() {
        // Background work now runs inline on the caller, so only the results posted to the main
        // looper are left for idle to deliver.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder is cleared before as well as after each test, so each test starts without
        // files left over from an earlier run.
        CleanerUtils.deleteFolder(whatsAppRoot());
        // The default bus is one shared instance, so sticky events would otherwise carry over from
        // one test into the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Each controller goes through pause, stop and destroy, in lifecycle order.
            c.pause().stop().destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
        CleanerUtils.deleteFolder(whatsAppRoot());
    }

    protected <T extends ActivityController<?>> T open(T controller) {
        opened.add(controller);
        return controller;
    }

    static File whatsAppRoot() {
        // The cleaner's root is taken as the parent folder of the database path.
        return new File(CleanerUtils.DATABASEPATH).getParentFile();
    }

    /** Writes a file of the given byte count into the folder, making the folder first. */
    public static File put(String folder, String name, int bytes) {
        File f = new File(folder, name);
        // The parent folders are made first, which lets tests write into nested dated folders.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file holds that many zero bytes, so a scanned size equals the byte count
            // exactly.
            out.write(new byte[bytes]);
        } catch (IOException e) {
            // An IOException fails the test as an AssertionError, without a checked exception in
            // the helper's signature.
            throw new AssertionError(e);
        }
        return f;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the open "from_delete" prompt with its delete button. */
    public static void confirmPrompt() {
        // Takes the dialog shown most recently, so the delete prompt must be the last dialog
        // opened.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.positive_show_ads_prompt).performClick();
        // Draining the main looper lets the delete and any rescan finish before the test asserts.
        idle();
    }

    /** Opens the overview and taps one of its rows: the intent of the screen it starts. */
    protected Intent rowIntent(int rowId) {
        // Each call builds a new overview and registers it for teardown.
        Cleaner_WhatsApp cleaner = open(Robolectric.buildActivity(Cleaner_WhatsApp.class)).setup().get();
        idle();
        cleaner.findViewById(rowId).performClick();
        // The result is null if the row started no screen.
        return shadowOf(cleaner).getNextStartedActivity();
    }

    static <T extends Fragment> T page(FileDisplayGrid grid, Class<T> type) {
        // Returns the first fragment of the given type; if none exists, it fails with the type's
        // simple name.
        for (Fragment f : grid.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The row view of one grid item, laid out. */
    static View item(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recycler_View);
        // RecyclerView makes no view holders until it is measured and laid out; after a 720 by
        // 1280 layout, holders exist only for the positions that fit in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // The inner view with id rl is the part that the click and long-click handlers are tested
        // on.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl);
    }
}
