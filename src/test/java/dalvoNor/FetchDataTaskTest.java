/*
 * Tests FetchDataTask, the scan that every cleaner job runs. Each numeric code maps to one folder,
 * and the task reports the files it found and, unless made list-only, a count and a byte total.
 * The recorder listener stores each callback by code and fails on a second callback for the same
 * code. Each test starts its tasks, drains the main looper with idle and then reads the maps.
 * CleanerUtils' gallery entries and size formatting are checked as well.
 */
package dalvoNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalvoNor.helper.CleanerUtils;
import dalvoNor.listener.CleanerHelperListner;
import gallery.gallaryLibrary.MediaData;

/** The scan behind every cleaner job: folder per code, what counts, and the sizes reported. */
@RunWith(RobolectricTestRunner.class)
public class FetchDataTaskTest extends CleanerFixture {

    private final Map<Integer, ArrayList<File>> lists = new HashMap<>();
    private final Map<Integer, long[]> totals = new HashMap<>();

    private final CleanerHelperListner recorder = new CleanerHelperListner() {
        @Override
        public void finishProgress(int read) {
        }

        @Override
        public void onTaskFinished(ArrayList<File> mediaFiles, int code, String path) {
            // The reported path must be the folder that getPath gives for the same code.
            assertEquals(FetchDataTask.getPath(code), path);
            // put returns the previous value, so a non-null result means the same code reported
            // twice.
            assertTrue(lists.put(code, mediaFiles) == null);
        }

        @Override
        public void onTaskFinished(int code, int count, long size) {
            // The count and the size are stored together as a long pair, indexed 0 and 1.
            assertTrue(totals.put(code, new long[]{count, size}) == null);
        }
    };

    @Test
    public void eachCodeScansItsOwnFolderOnce() {
        // The index is the code, and index 0 is unused, so folders[code] is the folder for codes 1
        // through 14.
        String[] folders = {null, CleanerUtils.IMAGEPATH, CleanerUtils.VIDEOPATH, CleanerUtils.AUDIOPATH,
                CleanerUtils.VOICEPATH, CleanerUtils.DOCUMENTSPATH, CleanerUtils.DATABASEPATH, CleanerUtils.GIFSPATH,
                CleanerUtils.PROFILEPICPATH, CleanerUtils.WALLPAPERPATH, CleanerUtils.GIFSENDPATH,
                CleanerUtils.VIDEOSENDPATH, CleanerUtils.IMAGESENDPATH, CleanerUtils.AUDIOSENDPATH,
                CleanerUtils.DOCUMENTSENDPATH};
        for (int code = 1; code <= 14; code++) {
            // code n holds n files of 100 * n bytes
            for (int i = 0; i < code; i++) {
                // Code n gets n files of 100 × n bytes; for example, code 3 gets three 300-byte
                // files, 900 bytes in total.
                put(folders[code], "f" + i, 100 * code);
            }
        }
        for (int code = 1; code <= 14; code++) {
            // All the tasks start before the single idle, and their callbacks arrive during that
            // idle.
            new FetchDataTask(recorder).executeTask(code);
        }
        idle();
        for (int code = 1; code <= 14; code++) {
            assertEquals("code " + code, code, lists.get(code).size());
            for (File f : lists.get(code)) {
                // Each file must lie directly in its own code's folder, so no code picks up
                // another code's files.
                assertEquals(folders[code], f.getParent());
            }
            assertEquals(code, totals.get(code)[0]);
            // The expected total is n files × 100n bytes = 100n²; for code 14 that is 19,600.
            assertEquals(100L * code * code, totals.get(code)[1]);
        }
    }

    @Test
    public void voiceNotesInDatedFoldersCountButHiddenFilesDoNot() {
        // Two dated voice folders hold 10 and 30 bytes, so the voice scan must report 2 files and
        // 40 bytes.
        put(CleanerUtils.VOICEPATH + "/202401", "a.opus", 10);
        put(CleanerUtils.VOICEPATH + "/202402", "b.opus", 30);
        // .nomedia files are left out, even one in a subfolder, so the image scan finds nothing.
        put(CleanerUtils.VOICEPATH, ".nomedia", 0);
        put(CleanerUtils.IMAGEPATH + "/Private", ".nomedia", 0);
        new FetchDataTask(recorder).executeTask(CleanerUtils.VOICE);
        new FetchDataTask(recorder).executeTask(CleanerUtils.IMAGE);
        idle();
        // As the folder table shows, code 4 is the voice folder and code 1 is the image folder.
        assertEquals(2, lists.get(4).size());
        assertEquals(40L, totals.get(4)[1]);
        assertEquals(0, lists.get(1).size());
    }

    @Test
    public void missingFolderGivesEmptyListAndZeros() {
        // No wallpaper folder is created, yet the scan must still report a non-null empty list and
        // zeros.
        new FetchDataTask(recorder).executeTask(CleanerUtils.WALLPAPER);
        idle();
        assertNotNull(lists.get(9));
        assertEquals(0, lists.get(9).size());
        assertEquals(0L, totals.get(9)[0]);
        assertEquals(0L, totals.get(9)[1]);
    }

    @Test
    public void listOnlyScanSkipsTheCountCallback() {
        put(CleanerUtils.GIFSPATH, "g.mp4", 5);
        // With true as its second argument, the task reports the list but makes no count callback.
        new FetchDataTask(recorder, true).executeTask(CleanerUtils.GIF);
        idle();
        assertEquals(1, lists.get(7).size());
        assertTrue(totals.isEmpty());
    }

    @Test
    public void galleryEntriesCoverEveryFile() {
        File only = put(CleanerUtils.IMAGEPATH, "a.jpg", 10);
        // One gallery entry is made per file, holding the same path.
        List<MediaData> entries = CleanerUtils.getAllGalleryImages(new ArrayList<>(Collections.singletonList(only)));
        assertEquals(1, entries.size());
        assertEquals(only.getPath(), entries.get(0).getPath());
    }

    @Test
    public void sizesAreShownInTheLargestWholeUnit() {
        assertEquals("0", CleanerUtils.formatSize(0));
        assertEquals("1,023", CleanerUtils.formatSize(1023));
        // Values are cut to whole units rather than rounded: 1536 bytes, which is 1.5 KB, shows as
        // "1 KB", and 1 GB less one byte shows as "1,023 MB".
        assertEquals("1 KB", CleanerUtils.formatSize(1536));
        assertEquals("5 MB", CleanerUtils.formatSize(5L * 1024 * 1024 + 10));
        assertEquals("1,023 MB", CleanerUtils.formatSize(1024L * 1024 * 1024 - 1));
        assertEquals("2 GB", CleanerUtils.formatSize(2L * 1024 * 1024 * 1024));
    }
}
