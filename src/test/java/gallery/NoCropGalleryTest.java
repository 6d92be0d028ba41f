/*
 * Robolectric tests for the gallery tab of GalleryBothActivity, which lists pictures from one
 * Pictures subfolder grouped by day, and for the single picture viewer it opens. picture writes a
 * real 40 by 40 PNG with a chosen modified time; openGallery lets the tab load and returns it; row
 * lays the list out at a fixed size to reach a cell. setUp makes AsyncTask work run at once, and
 * one test instead holds the loads until the screen is destroyed. Two viewer tests replace
 * MediaScannerConnection.scanFile: one answers at once with a fixed media row, the other keeps the
 * callback so the test can answer later.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import gallery.adaptor.GalleryAdapter;
import whatsappstatus.activity.GalleryBothActivity;
import whatsappstatus.helper.CamScannerUtils;

@RunWith(RobolectricTestRunner.class)
public class NoCropGalleryTest {

    /**
     * Every test picture is written here and shows in the gallery; the empty-text test creates
     * nothing in it.
     */
    private final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NoCrop For DP");
    /**
     * One timestamp for the whole test, so the pictures made from it are measured against the same
     * instant.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        // Makes each AsyncTask's background work run right away on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The flag is static and outlives a test, so it is cleared here; left set, it would make
        // the next gallery skip a reload.
        OwnGallary.skipNextReload = false;
    }

    private File picture(String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A decodable PNG even under a .jpg or .txt name, so thumbnails can load; notes.txt is
            // left out by its name, not by its content.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set after the write, which would otherwise stamp the current time; the gallery groups
        // and orders by this value.
        file.setLastModified(modified);
        return file;
    }

    private OwnGallary openGallery(GalleryBothActivity activity) {
        // Lets a second of main-looper time pass so queued loading and fragment work finish before
        // the fragments are searched.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OwnGallary) return (OwnGallary) fragment;
        }
        throw new AssertionError("no gallery tab");
    }

    private static View row(OwnGallary gallery, int position) {
        RecyclerView list = gallery.getView().findViewById(R.id.recycler_View);
        // lay the list out at a phone's size, whatever room the stand-in banner leaves it
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 1200);
        // Throws a NullPointerException if the position has no laid-out holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cell keeps its 120dp, so Picasso learns a size and fills in the thumbnail. */
    private static void assertThumbnail(OwnGallary gallery, int position) throws InterruptedException {
        ImageView image = row(gallery, position).findViewById(R.id.galleryImage);
        // Polls up to 500 rounds, about 5 seconds of real sleep and 10 seconds of looper time,
        // because the thumbnail arrives from another thread and is handed to the main looper.
        for (int wait = 0; wait < 500 && image.getDrawable() == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull(image.getDrawable());
        // The cell's height must equal 120 dp in pixels, for example 240 pixels at a density of
        // 2.0.
        assertEquals(Math.round(120 * image.getResources().getDisplayMetrics().density), ((View) image.getParent()).getHeight());
    }

    /** O4: pictures grouped by day, newest first, with thumbnails; tap opens the viewer; selection shares and deletes. */
    @Test
    public void picturesShowByDayOpenShareAndDelete() throws Exception {
        // Two pictures one second apart today and one three days back, plus a text file the
        // gallery must not list.
        File newest = picture("a.jpg", now);
        File second = picture("b.png", now - 1000);
        File old = picture("c.jpg", now - TimeUnit.DAYS.toMillis(3));
        picture("notes.txt", now);
        ActivityController<GalleryBothActivity> screen = Robolectric.buildActivity(GalleryBothActivity.class).setup();
        GalleryBothActivity activity = screen.get();
        OwnGallary gallery = openGallery(activity);

        // header, 2 pictures, footer, header, 1 picture, footer
        assertEquals(7, gallery.adapterList.getItemCount());
        // Position 0 is today's header, labelled "Today"; position 4 is the older day's header,
        // labelled with CamScannerUtils.convertDate of the old file's time.
        assertEquals("Today", ((TextView) row(gallery, 0)).getText().toString());
        assertEquals(CamScannerUtils.convertDate(String.valueOf(old.lastModified())), ((TextView) row(gallery, 4)).getText().toString());
        // mGalleryList holds one list per day; day 0's second entry is b.png, the older of today's
        // two, so each day runs newest first.
        assertEquals(second.getPath(), gallery.adapterList.mGalleryList.get(0).get(1).getPath());
        assertThumbnail(gallery, 1);
        assertThumbnail(gallery, 2);

        // Row 1 is a.jpg, the newest picture; tapping it opens FileViewActivity with its path
        // under "bucketName".
        row(gallery, 1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(newest.getPath(), view.getStringExtra("bucketName"));
        screen.pause().resume(); // back from the viewer, which skips one reload
        // That resume used up the skip, so the flag is cleared and a later resume reloads.
        assertFalse(OwnGallary.skipNextReload);

        // Position 5 is c.jpg, the only picture of the older day; the long press selects it and
        // the counter shows (1).
        row(gallery, 5).performLongClick();
        assertEquals("(1)", OwnGallary.textViewcount.getText().toString());
        gallery.getView().findViewById(R.id.share).performClick();
        // Share goes through a chooser whose inner intent sends each selected picture as a content
        // URI, here only the one.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content", streams.get(0).getScheme());
        assertEquals(1, streams.size());

        // Delete asks through an AlertDialog, and only its positive button removes the selected
        // file.
        gallery.getView().findViewById(R.id.deleteimg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(old.exists());
        assertTrue(newest.exists() && second.exists());
        // Only today's group remains, header, two pictures and footer, four items in all.
        assertEquals(4, gallery.adapterList.getItemCount());
    }

    /** Each long press adds to the count; the cancel arrow clears every tick, as Back does. */
    @Test
    public void longPressesCountAndTheCancelArrowClearsTheTicks() throws Exception {
        picture("a.jpg", now);
        long old = now - TimeUnit.DAYS.toMillis(3);
        picture("c.jpg", old);
        picture("d.jpg", old - 1000);
        OwnGallary gallery = openGallery(Robolectric.buildActivity(GalleryBothActivity.class).setup().get());

        // header, a, footer, header, c, d, footer
        assertFalse(row(gallery, 3).performLongClick()); // a header has no tick
        // c.jpg and d.jpg, the two pictures of the older day, sit at positions 4 and 5.
        row(gallery, 4).performLongClick();
        row(gallery, 5).performLongClick();
        assertEquals("(2)", OwnGallary.textViewcount.getText().toString());

        // The arrow clears every tick, so the next long press counts from zero.
        gallery.getView().findViewById(R.id.backarw).performClick();
        row(gallery, 1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle(); // hands the long-press event on
        assertEquals("(1)", OwnGallary.textViewcount.getText().toString());
        // The adapter's static selection count agrees with the label after the reset.
        assertEquals(1, GalleryAdapter.selectioncount());
    }

    /** Leaving the gallery while it reloads: the late load result is dropped. */
    @Test
    public void leavingDuringALoadDropsItsResult() throws Exception {
        picture("a.jpg", now);
        ActivityController<GalleryBothActivity> screen = Robolectric.buildActivity(GalleryBothActivity.class).setup();
        OwnGallary gallery = openGallery(screen.get());
        // From here AsyncTask work is collected instead of run, so the load that resume starts is
        // held.
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // Resume starts one reload, as the size check below confirms.
        screen.pause().resume();
        // The adapter shown before the held load; it must still be in place after the load
        // finishes.
        GalleryAdapter shown = gallery.adapterList;

        // The screen is destroyed first, then the held load runs and the looper delivers its
        // result, which must not swap in a new adapter.
        screen.pause().stop().destroy();
        for (Runnable load : loads) load.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads.size());
        assertSame(shown, gallery.adapterList);
    }

    /** The viewer shares its picture as a content stream with the store link. */
    @Test
    public void viewerSharesThePicture() throws Exception {
        // on a device the public Pictures folder lies in the external storage that the provider serves
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/d.jpg");
        // An empty file is enough, since sharing only maps its path through the provider.
        file.getParentFile().mkdirs();
        file.createNewFile();
        FileViewActivity viewer = Robolectric.buildActivity(FileViewActivity.class,
                new Intent().putExtra("bucketName", file.getPath())).setup().get();
        viewer.findViewById(R.id.share_single).performClick();
        // Advances the main looper a second so any delayed work of the click completes before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream is a content URI, not a file URI.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /** The device's media scanner, which files each scanned picture under one media row. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanner {
        /**
         * Every scan reports this one row, whatever paths were passed.
         */
        static final Uri ROW = Uri.parse("content://media/external/images/media/7");

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            // Answers at once on the calling thread, with the first path and ROW; other paths are
            // ignored.
            callback.onScanCompleted(paths[0], ROW);
        }
    }

    /** Set picture hands the messenger the picture's media row, the one "view on gallery" opens. */
    @Test
    @Config(shadows = ShadowScanner.class)
    public void viewerSetsThePictureInTheMessenger() throws Exception {
        File file = picture("e.jpg", now);
        // The picture's bytes are served for ROW, so opening the media row through the content
        // resolver reads the same PNG.
        byte[] png = Files.readAllBytes(file.toPath());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(ShadowScanner.ROW, () -> new ByteArrayInputStream(png));
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.whatsapp";
        // Installs the messenger's package so setting the picture has an app to hand it to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
        FileViewActivity viewer = Robolectric.buildActivity(FileViewActivity.class,
                new Intent().putExtra("bucketName", file.getPath())).setup().get();

        // View on gallery starts a view intent whose data is the scanned row; the set picture row
        // then attaches that same row.
        viewer.findViewById(R.id.viewongallery).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Uri shown = shadowOf(viewer).getNextStartedActivity().getData();
        viewer.findViewById(R.id.rel_watsapp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent attach = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(ShadowScanner.ROW, shown);
        assertEquals(shown, attach.getData());
        // The type matches the .jpg name even though the bytes are PNG.
        assertEquals("image/jpg", attach.getType());
    }

    /** A scanner that answers later; it keeps the callback. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowLateScanner {
        /**
         * Static so the test can finish the scan after the clicks; it keeps only the latest
         * callback.
         */
        static MediaScannerConnection.OnScanCompletedListener callback;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            ShadowLateScanner.callback = callback;
        }
    }

    /** A picture gone before it shows: taps wait for the scan, which fails, and the wallpaper needs a picture. */
    @Test
    @Config(shadows = ShadowLateScanner.class)
    public void viewerWithoutAScannedPictureStaysOpen() {
        // With checkActivities on, starting an activity that nothing resolves throws, so an
        // unexpected start fails the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The path lies in the gallery folder, but no file is written there.
        String gone = new File(dir, "gone.jpg").getPath();
        FileViewActivity viewer = Robolectric.buildActivity(FileViewActivity.class,
                new Intent().putExtra("bucketName", gone)).setup().get();

        // Both taps come before the scan has answered, so they have to wait for it.
        viewer.findViewById(R.id.single_dp_image).performClick();
        viewer.findViewById(R.id.viewongallery).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The held scan completes with a null row, as a failed scan does.
        ShadowLateScanner.callback.onScanCompleted(gone, null);
        viewer.findViewById(R.id.wallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wallpaper prompt is accepted, yet with no picture nothing starts and the viewer
        // stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertFalse(viewer.isFinishing());
    }

    /** No folder yet: the empty text shows. */
    @Test
    public void noPicturesShowsTheEmptyText() {
        // Nothing is written to the folder first, so the tab finds no pictures.
        OwnGallary gallery = openGallery(Robolectric.buildActivity(GalleryBothActivity.class).setup().get());
        assertEquals(View.VISIBLE, gallery.getView().findViewById(R.id.noCreation).getVisibility());
    }
}
