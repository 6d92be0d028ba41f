/*
 * Robolectric tests for the file grid screen and the image and video previews it opens. The tap
 * helper builds the grid from a row's intent, switches the pager to one tab, clicks the first item
 * and returns the intent the grid started. Each test then builds the preview from that intent. The
 * grid stays in a field so a test can check it after the preview deletes. The save tests start the
 * image preview directly, answer its save prompt, and read the outcome from the save folder, the
 * media scanner's recorded paths, the latest toast and the MediaPreferences download flag.
 */
package dalvoNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.teltetro.whatsweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import dalvoNor.activity.FileDisplayGrid;
import dalvoNor.activity.ImagePriview;
import dalvoNor.activity.VideoActivityWhats;
import dalvoNor.fragment.ReceivedFragments;
import dalvoNor.fragment.SendFragments;
import dalvoNor.helper.CleanerUtils;
import whatsappstatus.helper.MediaPreferences;

/** C3: a tap on a grid item opens its preview, which shares and deletes the file. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest extends CleanerFixture {

    /**
     * Set by tap and read again after a preview deletes, so tap must run before a test looks at
     * the grid.
     */
    private FileDisplayGrid grid;

    /**
     * Page 0 holds the sent fragment and page 1 the received one, matching the page lookup below;
     * the result is null if the click starts nothing.
     */
    private Intent tap(int row, boolean sentTab) {
        Intent start = rowIntent(row);
        grid = open(Robolectric.buildActivity(FileDisplayGrid.class, start)).setup().get();
        idle();
        ((ViewPager) grid.findViewById(R.id.viewpager)).setCurrentItem(sentTab ? 0 : 1);
        android.view.View root = sentTab ? page(grid, SendFragments.class).getView()
                : page(grid, ReceivedFragments.class).getView();
        // Item 0 is the only file each test puts in the folder that the chosen tab lists.
        item(root, 0).performClick();
        return shadowOf(grid).getNextStartedActivity();
    }

    @Test
    public void imagePreviewSharesAndDeletes() {
        // The image goes in the image folder, which the received tab shows, so tap is called with
        // sentTab false.
        File img = put(CleanerUtils.IMAGEPATH, "r.jpg", 10);
        Intent open = tap(R.id.rl_Image, false);
        ImagePriview preview = open(Robolectric.buildActivity(ImagePriview.class, open)).setup().get();

        preview.findViewById(R.id.share).performClick();
        // The preview starts a chooser, and the share intent itself travels as its EXTRA_INTENT.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream must equal the provider content URI for the same file under the package's
        // ".provider" authority.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FileProvider.getUriForFile(preview, preview.getPackageName() + ".provider", img),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        preview.findViewById(R.id.delete).performClick();
        // The file is only gone once the confirmation prompt is answered.
        confirmPrompt();
        assertFalse(img.exists());
        assertTrue(preview.isFinishing());
        assertEquals(preview.getString(R.string.image_delete), ShadowToast.getTextOfLatestToast());
        // the grid it came from reloads and finds its tab empty
        assertEquals(android.view.View.VISIBLE,
                page(grid, ReceivedFragments.class).getView().findViewById(R.id.noCreation).getVisibility());
    }

    /** Opens the preview the way ImagePriview.start does and answers its save prompt. */
    private ImagePriview save(File img) {
        // A plain Activity is enough as caller, because only the intent ImagePriview.start
        // launches from it is used.
        Activity caller = open(Robolectric.buildActivity(Activity.class)).setup().get();
        ImagePriview.start(caller, img.getPath());
        ImagePriview preview = open(Robolectric.buildActivity(ImagePriview.class,
                shadowOf(caller).getNextStartedActivity())).setup().get();
        // The save button is visible when the preview is opened through start.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.save).getVisibility());
        preview.findViewById(R.id.save).performClick();
        confirmPrompt();
        return preview;
    }

    /**
     * listFiles gives null when the folder is missing, so callers expect a save to have created
     * it.
     */
    private static File[] savedFiles() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsWebScan_MicroApp/MicroApps Media Recover").listFiles();
    }

    @Test
    public void imageSavedIntoANewFolderIsScannedAfterTheWrite() {
        ImagePriview preview = save(put(CleanerUtils.IMAGEPATH, "r.jpg", 10));
        // Exactly one entry: the save put a single copy of the picture in the new folder.
        assertEquals(1, savedFiles().length);
        // The scanner must have been handed the saved copy's path, a file that exists only after
        // the write.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(savedFiles()[0].getAbsolutePath()));
        assertEquals("Media saved on gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(new MediaPreferences(preview).getDummyDownload());
    }

    @Test
    public void saveWithoutStoragePermissionReportsNothing() {
        // With read access denied, no toast, no download flag and no scan follow the save.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePriview preview = save(put(CleanerUtils.IMAGEPATH, "r.jpg", 10));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(new MediaPreferences(preview).getDummyDownload());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void saveThatCannotWriteReportsNothing() {
        // a file stands where the save folder would go
        put(Environment.getExternalStorageDirectory() + "/WhatsWebScan_MicroApp", "MicroApps Media Recover", 0);
        // The save folder cannot be created because a plain file holds its name, so the copy fails
        // and no success is reported.
        ImagePriview preview = save(put(CleanerUtils.IMAGEPATH, "r.jpg", 10));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(new MediaPreferences(preview).getDummyDownload());
    }

    @Test
    public void videoPreviewSharesACopyAndDeletes() {
        // The video goes in the sent video folder, the tab tap opens with sentTab true.
        File video = put(CleanerUtils.VIDEOSENDPATH, "v.mp4", 10);
        Intent open = tap(R.id.rl_Video, true);
        // The started intent carries the path under "video" and the file's modified time under
        // "timedate".
        assertEquals(video.getPath(), open.getStringExtra("video"));
        assertEquals(video.lastModified(), open.getLongExtra("timedate", 0));
        // Gives Robolectric's media player a 1000 ms clip with no preparation delay for this path,
        // so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(video.getPath())), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoActivityWhats player = open(Robolectric.buildActivity(VideoActivityWhats.class, open)).setup().get();

        player.findViewById(R.id.share_video).performClick();
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing copies the video into a hidden folder under the save root and shares that copy,
        // so the URI is built from the copy and the copy must exist.
        File copy = new File(Environment.getExternalStorageDirectory(), "WhatsWebScan_MicroApp/.WhatsApp story MicroApps/v.mp4");
        assertEquals(FileProvider.getUriForFile(player, player.getPackageName() + ".provider", copy),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(copy.exists());

        // Delete, once confirmed, removes the original in the sent folder.
        player.findViewById(R.id.delete_video).performClick();
        confirmPrompt();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
        assertEquals(player.getString(R.string.video_deleted), ShadowToast.getTextOfLatestToast());
    }
}
