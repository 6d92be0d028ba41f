/*
 * Checks the cleaner overview: the per-category counts and sizes shown after the scans, and the
 * byte total stored in preferences. It also covers row selection by long press and taps, delete
 * with rescan, back cancelling a selection, and a rescan when a sticky selection-ended event is
 * waiting on return. Files come from put, screens are built with open so the fixture tears them
 * down, and idle after setup lets the scan results reach the views.
 */
package dalvoNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import dalvoNor.activity.Cleaner_WhatsApp;
import dalvoNor.activity.FileDisplayGrid;
import dalvoNor.activity.FileDisplaySingle;
import dalvoNor.helper.CleanerUtils;
import v2.MainActivityWebV2;
import whatsappstatus.helper.SimpleEvent;

/** C1: the overview counts every category, deletes the selected ones and rescans. */
@RunWith(RobolectricTestRunner.class)
public class CleanerOverviewTest extends CleanerFixture {

    private static String text(Cleaner_WhatsApp a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The dashboard button must start the cleaner, and the cleaner is then built from that exact
     * intent.
     */
    private Cleaner_WhatsApp openFromDashboard() {
        MainActivityWebV2 dashboard = open(Robolectric.buildActivity(MainActivityWebV2.class)).setup().get();
        dashboard.findViewById(R.id.rlWhatsClean).performClick();
        Intent start = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Cleaner_WhatsApp.class.getName(), start.getComponent().getClassName());
        Cleaner_WhatsApp cleaner = open(Robolectric.buildActivity(Cleaner_WhatsApp.class, start)).setup().get();
        idle();
        return cleaner;
    }

    @Test
    public void countsSelectsDeletesAndRescans() {
        // The image row counts received and sent images together: 2048 + 1024 = 3072 bytes, shown
        // as "3 KB".
        File img = put(CleanerUtils.IMAGEPATH, "a.jpg", 2048);
        File sentImg = put(CleanerUtils.IMAGESENDPATH, "b.jpg", 1024);
        File video = put(CleanerUtils.VIDEOPATH, "v.mp4", 3 * 1024 * 1024);
        File doc = put(CleanerUtils.DOCUMENTSPATH, "d.pdf", 4096);

        Cleaner_WhatsApp cleaner = openFromDashboard();
        assertEquals("2 files | 3 KB", text(cleaner, R.id.tv_ImageDetails));
        // 3 × 1024 × 1024 bytes is shown as "3 MB".
        assertEquals("1 files | 3 MB", text(cleaner, R.id.tv_VideoDetails));
        assertEquals("1 files | 4 KB", text(cleaner, R.id.tv_DocumentDetails));
        assertEquals("No file", text(cleaner, R.id.tv_AudioDetails));
        // Four files in all; the total of 3,145,728 + 7,168 = 3,152,896 bytes shows as the number
        // 3 and the unit " MB", split across two views.
        assertEquals("Total files: 4", text(cleaner, R.id.totalFiles));
        assertEquals("3", text(cleaner, R.id.totalMB));
        assertEquals(" MB", text(cleaner, R.id.filetextMB));
        // The preference stores the raw byte total, not a count of megabytes.
        assertEquals(3 * 1024 * 1024 + 7168, new AppPreference(cleaner).getTotalFileSizeMB());

        // A long press starts selection with the image row, and a plain tap then adds the video
        // row.
        cleaner.findViewById(R.id.rl_Image).performLongClick();
        cleaner.findViewById(R.id.rl_Video).performClick();
        assertEquals(View.VISIBLE, cleaner.findViewById(R.id.deleteFolder).getVisibility());
        // The selection count is in categories, not in files.
        assertEquals("2 File Selected", text(cleaner, R.id.selectionCount));

        cleaner.findViewById(R.id.deleteFile).performClick();
        confirmPrompt();
        assertFalse(img.exists());
        assertFalse(sentImg.exists());
        assertFalse(video.exists());
        assertTrue(doc.exists());
        // After the delete, the rescan shows both rows empty, and only the document remains in the
        // total.
        assertEquals("No file", text(cleaner, R.id.tv_ImageDetails));
        assertEquals("No file", text(cleaner, R.id.tv_VideoDetails));
        assertEquals("Total files: 1", text(cleaner, R.id.totalFiles));
        // The delete bar hides once the selection ends.
        assertEquals(View.GONE, cleaner.findViewById(R.id.deleteFolder).getVisibility());
    }

    @Test
    public void emptyStorageShowsZeroBytes() {
        Cleaner_WhatsApp cleaner = open(Robolectric.buildActivity(Cleaner_WhatsApp.class)).setup().get();
        idle();
        assertEquals("Total files: 0", text(cleaner, R.id.totalFiles));
        // With nothing scanned, the total is "0" with the byte unit " B".
        assertEquals("0", text(cleaner, R.id.totalMB));
        assertEquals(" B", text(cleaner, R.id.filetextMB));
        assertEquals("No file", text(cleaner, R.id.tv_WallpaperDetails));
    }

    @Test
    public void rowsOpenTheirScreensAndBackCancelsTheSelection() {
        File[] videos = {put(CleanerUtils.VIDEOPATH, "1.mp4", 10), put(CleanerUtils.VIDEOPATH, "2.mp4", 10), put(CleanerUtils.VIDEOPATH, "3.mp4", 10)};
        Cleaner_WhatsApp cleaner = open(Robolectric.buildActivity(Cleaner_WhatsApp.class)).setup().get();
        idle();
        // The GIF row opens the grid with name "Gif", and the database row opens the single list
        // with name "Database".
        cleaner.findViewById(R.id.rl_GIF).performClick();
        Intent grid = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(FileDisplayGrid.class.getName(), grid.getComponent().getClassName());
        assertEquals("Gif", grid.getStringExtra("name"));
        cleaner.findViewById(R.id.rl_DataBase).performClick();
        Intent single = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(FileDisplaySingle.class.getName(), single.getComponent().getClassName());
        assertEquals("Database", single.getStringExtra("name"));

        cleaner.findViewById(R.id.rl_Video).performLongClick();
        // Back during a selection clears it without finishing the overview.
        cleaner.onBackPressed();
        idle();
        assertEquals(View.GONE, cleaner.findViewById(R.id.deleteFolder).getVisibility());
        assertFalse(cleaner.isFinishing());
        // After the cancel, a plain tap opens the row's screen instead of selecting it.
        cleaner.findViewById(R.id.rl_Voice).performClick();
        assertEquals("Voice", shadowOf(cleaner).getNextStartedActivity().getStringExtra("name"));

        // the cancelled selection leaves the scanned lists usable
        cleaner.findViewById(R.id.rl_Video).performLongClick();
        // A fresh selection after the cancel still deletes all three videos, so cancelling leaves
        // the scanned lists intact.
        cleaner.findViewById(R.id.deleteFile).performClick();
        confirmPrompt();
        for (File video : videos) assertFalse(video.exists());
    }

    @Test
    public void aSecondLongPressSelectsTheRowOnce() {
        File img = put(CleanerUtils.IMAGEPATH, "a.jpg", 10);
        File video = put(CleanerUtils.VIDEOPATH, "v.mp4", 10);
        Cleaner_WhatsApp cleaner = open(Robolectric.buildActivity(Cleaner_WhatsApp.class)).setup().get();
        idle();
        cleaner.findViewById(R.id.rl_Image).performLongClick();
        // A second long press leaves the image selected once; the video tap adds video and the
        // image tap removes image, leaving "1 File Selected".
        cleaner.findViewById(R.id.rl_Image).performLongClick();
        cleaner.findViewById(R.id.rl_Video).performClick();
        cleaner.findViewById(R.id.rl_Image).performClick();
        assertEquals("1 File Selected", text(cleaner, R.id.selectionCount));
        cleaner.findViewById(R.id.deleteFile).performClick();
        confirmPrompt();
        assertTrue(img.exists());
        assertFalse(video.exists());
    }

    @Test
    public void deleteInADetailScreenRescansOnReturn() {
        File audio = put(CleanerUtils.AUDIOPATH, "s.mp3", 10);
        ActivityController<Cleaner_WhatsApp> c = open(Robolectric.buildActivity(Cleaner_WhatsApp.class)).setup();
        idle();
        // 10 bytes, being under 1024, are shown as a bare number with no unit.
        assertEquals("1 files | 10", text(c.get(), R.id.tv_AudioDetails));
        // Pausing and stopping stands in for leaving to a detail screen.
        c.pause().stop();
        audio.delete();
        // Posted as a sticky event while the overview is stopped, so the overview still receives
        // it when it comes back and rescans.
        EventBus.getDefault().postSticky(new SimpleEvent(CleanerUtils.SELECTION_ENDED));
        c.restart().resume();
        idle();
        assertEquals("No file", text(c.get(), R.id.tv_AudioDetails));
    }
}
