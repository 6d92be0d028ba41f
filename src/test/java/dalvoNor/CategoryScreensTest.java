/*
 * Exercises the category screens opened from the cleaner overview: the tabbed grid with sent and
 * received pages, and the single list. Each test writes files with put and reaches the screen
 * through rowIntent, so the screen starts with the overview's own intent. Selection is driven by a
 * long press and then checkbox taps, before share or delete is chosen from the menu. Shares are
 * checked as content URIs from the app's FileProvider, and deletes are confirmed through the
 * prompt.
 */
package dalvoNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import dalvoNor.activity.FileDisplayGrid;
import dalvoNor.activity.FileDisplaySingle;
import dalvoNor.activity.ImagePriview;
import dalvoNor.fragment.ReceivedFragments;
import dalvoNor.fragment.SendFragments;
import dalvoNor.helper.CleanerUtils;

/** C2: the category screens list the right files, share them and delete a multi-selection. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest extends CleanerFixture {

    @Test
    public void sentAndReceivedTabsShareAndDelete() {
        // Two files go into the sent image folder and one into the received folder, so the pages
        // must list 2 and 1.
        File s1 = put(CleanerUtils.IMAGESENDPATH, "s1.jpg", 10);
        File s2 = put(CleanerUtils.IMAGESENDPATH, "s2.jpg", 10);
        File r1 = put(CleanerUtils.IMAGEPATH, "r1.jpg", 10);

        Intent start = rowIntent(R.id.rl_Image);
        FileDisplayGrid grid = open(Robolectric.buildActivity(FileDisplayGrid.class, start)).setup().get();
        // Draining the main looper lets the scan results reach the adapters before their counts
        // are read.
        idle();
        assertEquals("Images", grid.getSupportActionBar().getTitle().toString());
        SendFragments sent = page(grid, SendFragments.class);
        ReceivedFragments received = page(grid, ReceivedFragments.class);
        assertEquals(2, sent.adapter.getItemCount());
        assertEquals(1, received.adapter.getItemCount());

        // long press selects the first, its checkbox then selects the second
        item(sent.getView(), 0).performLongClick();
        // The looper is drained after the long press so that selection mode is in place before the
        // checkbox tap.
        idle();
        ((View) item(sent.getView(), 1).findViewById(R.id.checkbox)).performClick();
        shadowOf(grid).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        // The started intent is a chooser that wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The streams are compared as sets because their order is not part of the check.
        assertEquals(new HashSet<>(Arrays.asList(provided(s1), provided(s2))), new HashSet<>(streams));

        // The same two files are selected again from scratch for the delete.
        item(sent.getView(), 0).performLongClick();
        idle();
        ((View) item(sent.getView(), 1).findViewById(R.id.checkbox)).performClick();
        shadowOf(grid).clickMenuItem(R.id.delete);
        confirmPrompt();
        assertFalse(s1.exists());
        assertFalse(s2.exists());
        // Only the sent page's files are removed; the received file on the other page survives.
        assertTrue(r1.exists());
        // With its list now empty, the sent page shows its empty-state view.
        assertEquals(View.VISIBLE, sent.getView().findViewById(R.id.noCreation).getVisibility());

        // a tap on a received image opens its preview
        item(received.getView(), 0).performClick();
        // A plain tap outside selection mode opens the preview, passing the raw file path as
        // "fileuri" rather than a content URI.
        Intent preview = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImagePriview.class.getName(), preview.getComponent().getClassName());
        assertEquals(r1.getPath(), preview.getStringExtra("fileuri"));
    }

    /**
     * Builds the expected URI with the same authority, package name plus ".provider", that the
     * app's share must use for the URIs to compare equal.
     */
    private static Uri provided(File f) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return FileProvider.getUriForFile(app, app.getPackageName() + ".provider", f);
    }

    @Test
    public void recreatedGridSharesFromItsRestoredTab() {
        File s1 = put(CleanerUtils.IMAGESENDPATH, "s1.jpg", 10);
        ActivityController<FileDisplayGrid> c = open(Robolectric.buildActivity(FileDisplayGrid.class, rowIntent(R.id.rl_Image))).setup();
        idle();
        // recreate destroys the activity and rebuilds it from saved state, so the page must be
        // looked up again on c.get(); the old grid's fragments are no longer the live ones.
        c.recreate();
        idle();
        FileDisplayGrid grid = c.get();
        item(page(grid, SendFragments.class).getView(), 0).performLongClick();
        idle();
        shadowOf(grid).clickMenuItem(R.id.share);
        Intent send = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With one file selected, the stream list holds exactly its one URI.
        assertEquals(Arrays.asList(provided(s1)), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharedPathsGoOutAsContentUris() {
        File d = put(CleanerUtils.DOCUMENTSPATH, "d.pdf", 10);
        // A bare Activity is enough as the caller, showing that share needs nothing from the
        // cleaner screens.
        android.app.Activity caller = open(Robolectric.buildActivity(android.app.Activity.class)).setup().get();
        // share takes plain paths and must turn each one into a provider URI.
        CleanerUtils.share(caller, "s", "t", Arrays.asList(d.getPath()));
        Intent send = shadowOf(caller).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(provided(d)), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void videoRowsShowTheirPictureAfterAnAudioList() {
        // The audio row opens first; the video file is only used for the later list swap.
        put(CleanerUtils.AUDIOPATH, "a.mp3", 10);
        File v = put(CleanerUtils.VIDEOPATH, "v.mp4", 10);
        FileDisplayGrid grid = open(Robolectric.buildActivity(FileDisplayGrid.class, rowIntent(R.id.rl_Audio))).setup().get();
        idle();
        ReceivedFragments received = page(grid, ReceivedFragments.class);
        // Audio rows hide their picture view.
        assertEquals(View.GONE, item(received.getView(), 0).findViewById(R.id.galleryImage).getVisibility());
        // ItemUpdate swaps the same adapter to a one-file video list; row 0 then rebinds and must
        // show its picture, so a bind keeps no visibility from the earlier audio row.
        received.adapter.ItemUpdate(new ArrayList<>(Arrays.asList(v)), "Video");
        assertEquals(View.VISIBLE, item(received.getView(), 0).findViewById(R.id.galleryImage).getVisibility());
    }

    @Test
    public void singleListDeletesSelectedWallpapers() {
        File w1 = put(CleanerUtils.WALLPAPERPATH, "w1.jpg", 10);
        File w2 = put(CleanerUtils.WALLPAPERPATH, "w2.jpg", 10);
        File w3 = put(CleanerUtils.WALLPAPERPATH, "w3.jpg", 10);

        Intent start = rowIntent(R.id.rl_Wallpaper);
        FileDisplaySingle single = open(Robolectric.buildActivity(FileDisplaySingle.class, start)).setup().get();
        idle();
        assertEquals("WallPapers", single.getSupportActionBar().getTitle().toString());
        View root = single.findViewById(android.R.id.content);
        RecyclerView list = root.findViewById(R.id.recycler_View);
        assertEquals(3, list.getAdapter().getItemCount());

        // A long press selects item 0 and the checkbox adds item 2, so deleting leaves one of the
        // three.
        item(root, 0).performLongClick();
        idle();
        ((View) item(root, 2).findViewById(R.id.checkbox)).performClick();
        shadowOf(single).clickMenuItem(R.id.delete);
        confirmPrompt();
        assertEquals(1, list.getAdapter().getItemCount());
        // The folder on disk must also hold exactly one file.
        assertEquals(1, new File(CleanerUtils.WALLPAPERPATH).list().length);
        // A chain of three XORs is true when one or three files exist; with one file on disk,
        // exactly one survives.
        assertTrue(w1.exists() ^ w2.exists() ^ w3.exists());
    }

    @Test
    public void voiceDeleteTakesItsDatedFolderFiles() {
        // Voice notes sit in a dated subfolder below the voice path.
        File v = put(CleanerUtils.VOICEPATH + "/202401", "PTT-1.opus", 10);
        Intent start = rowIntent(R.id.rl_Voice);
        FileDisplaySingle single = open(Robolectric.buildActivity(FileDisplaySingle.class, start)).setup().get();
        idle();
        View root = single.findViewById(android.R.id.content);
        item(root, 0).performClick();
        // A plain tap on a voice row starts no screen.
        assertEquals(null, shadowOf(single).getNextStartedActivity());
        item(root, 0).performLongClick();
        idle();
        shadowOf(single).clickMenuItem(R.id.delete);
        confirmPrompt();
        // The delete reaches the file inside the dated subfolder.
        assertFalse(v.exists());
        assertEquals(0, ((RecyclerView) root.findViewById(R.id.recycler_View)).getAdapter().getItemCount());
    }
}
