/*
 * Checks the rules the jobs rest on. These cover which files each list shows, which file ages and
 * types the receiver counts for each interval, and which alarm interval boot sets for each stored
 * position. They also cover how the slideshow steps, pauses and ends, and which screen each
 * dashboard slot opens. The viewers are tested at their edges: no file, an undecodable file, no
 * WhatsApp, no storage permission, and a prompt answered no. Each test seeds files, opens the
 * screen through Robolectric and asserts on views, started intents, toasts, files and preferences.
 */
package whatsappstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import java.io.File;

import lorretro.activity.ActivitySetting;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import whatsappstatus.activity.FullscreenVideoLayout;
import whatsappstatus.activity.GalleryBothActivity;
import whatsappstatus.activity.GalleryStoryCaseActivity;
import whatsappstatus.activity.NotificationStoryActivity;
import whatsappstatus.activity.OwnGallary;
import whatsappstatus.activity.StoryShowCaseActivity;
import whatsappstatus.activity.StoryViewActivity;
import whatsappstatus.activity.splash.ViewAllStories;
import whatsappstatus.fragment.SavedImageStory;
import whatsappstatus.fragment.StoryImageFragment;
import whatsappstatus.fragment.StoryVideoFragment;
import whatsappstatus.fragment.VideoFragment;
import whatsappstatus.helper.Custum_Dialog_Pick_From;
import whatsappstatus.helper.NotificationValue;
import whatsappstatus.helper.SimpleEvent;
import whatsappstatus.v2.fragment.StoryFragmentV2;
import whatsappstatus.video.VideoActivity;

/** The rules the status-saver jobs rest on: filters, time windows, navigation and the prompts. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverRulesTest extends StatusFixture {

    @Test
    public void emptyStatusFolderShowsTheNoStatusText() {
        StatusLauncherActivity screen = open(StatusLauncherActivity.class, new Intent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_status).getVisibility());
        // With no files, the no-status text shows and the stored status count is 0.
        assertEquals(0, prefs().getStatusCountPrivious());
    }

    @Test
    public void storyTabsSplitPicturesFromVideosAndViewAllListsBoth() throws Exception {
        // One picture and two videos; the picture tab's list then holds 3 items, the video tab's 2
        // and view-all 3.
        status("a.jpg", HOUR);
        status("b.mp4", HOUR);
        status("c.mp4", 2 * HOUR);
        StoryViewActivity tabs = open(StoryViewActivity.class, new Intent());
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) tabs.findViewById(R.id.tabs)).getTabCount());
        assertEquals(3, count(fragment(tabs, StoryImageFragment.class).getView(), R.id.all_post));
        assertEquals(2, count(fragment(tabs, StoryVideoFragment.class).getView(), R.id.all_post));

        ViewAllStories all = open(ViewAllStories.class, new Intent());
        assertEquals(3, count(all.getWindow().getDecorView(), R.id.all_post));
    }

    @Test
    public void storyDashboardFillsOneSlotPerStatusAndOpensItsViewer() throws Exception {
        File picture = status("a.jpg", MINUTE);
        status("b.mp4", HOUR);
        AppCompatActivity host = open(AppCompatActivity.class, new Intent());
        // The fragment is hosted in a bare AppCompatActivity so it is tested alone; idle() lets
        // its file loading finish.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoryFragmentV2()).commitNow();
        idle();

        // Two statuses fill the second slot, including its video background; the third slot stays
        // hidden.
        assertEquals(View.VISIBLE, host.findViewById(R.id.lin_bg_2).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.video_bg2).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.lin_bg_3).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tv_no_status).getVisibility());
        host.findViewById(R.id.main_circular1).performClick();
        Intent viewer = started(host);
        assertEquals(StoryShowCaseActivity.class.getName(), viewer.getComponent().getClassName());
        // The picture slot passes the file path as imageuri; the video slot opens VideoActivity.
        assertEquals(picture.getPath(), viewer.getStringExtra("imageuri"));
        host.findViewById(R.id.main_circular2).performClick();
        assertEquals(VideoActivity.class.getName(), opened(host));
        host.findViewById(R.id.tv_viewAll).performClick();
        assertEquals(StoryViewActivity.class.getName(), opened(host));
        host.findViewById(R.id.download).performClick();
        assertEquals(OwnGallary.class.getName(), opened(host));
    }

    @Test
    public void receiverCountsOnlyPicturesInsideTheChosenInterval() throws Exception {
        // At the default position 0 (3 hours) nothing counts: the fresh file is a video and the
        // picture is 4 hours old.
        status("fresh.mp4", MINUTE);
        status("four-hours.jpg", 4 * HOUR);
        alarm();
        assertTrue(notifications().isEmpty());

        // Position 1 widens the window to 6 hours, so the 4-hour picture alone is counted.
        prefs().setSelectedRadioPosition(1);
        alarm();
        assertEquals(1, notifications().size());
        assertEquals(1, shadowOf(notifications().get(0).contentIntent).getSavedIntent().getIntExtra("latestFiles", 0));
    }

    @Test
    public void bootArmsTheAlarmAtTheIntervalChosenOnEitherSettingsScreen() {
        // Stored positions 0 to 3 map to 3, 6, 12 and 24 hours.
        long[] hours = {3, 6, 12, 24};
        for (int position = 0; position < 4; position++) {
            prefs().setSelectedRadioPosition(position);
            assertEquals(hours[position] * HOUR, boot().getIntervalMs());
        }

        // The other settings screen writes the same preference: its third interval choice gives 12
        // hours at boot.
        ActivitySetting recoverySettings = open(ActivitySetting.class, new Intent());
        recoverySettings.findViewById(R.id.radioButton3_notificaton).performClick();
        assertEquals(12 * HOUR, boot().getIntervalMs());
    }

    @Test
    public void slideshowButtonsStepThroughAndATouchHoldsTheStory() throws Exception {
        // Ages 1, 3 and 5 minutes give the order c, b, a; the slideshow is opened directly with
        // latestFiles 3.
        File c = status("c.jpg", MINUTE), b = status("b.jpg", 3 * MINUTE), a = status("a.jpg", 5 * MINUTE);
        NotificationStoryActivity show = open(NotificationStoryActivity.class,
                new Intent().putExtra("isNotification", true).putExtra("latestFiles", 3));
        TextView date = show.findViewById(R.id.date);

        show.findViewById(R.id.next).performClick();
        assertEquals(DATEFORMAT.format(b.lastModified()), date.getText().toString());
        show.findViewById(R.id.privious).performClick();
        assertEquals(DATEFORMAT.format(c.lastModified()), date.getText().toString());

        View image = show.findViewById(R.id.image);
        // A DOWN with no UP holds the story, so after three story lengths it still shows c.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idleFor(3 * prefs().getServiceTime());
        assertEquals(DATEFORMAT.format(c.lastModified()), date.getText().toString());

        show.findViewById(R.id.fab_story).performClick();
        yes();
        assertEquals("com.whatsapp", started(show).getPackage());

        // From c, two nexts reach a, the last picture; one more next closes the slideshow.
        show.findViewById(R.id.next).performClick();
        show.findViewById(R.id.next).performClick();
        assertEquals(DATEFORMAT.format(a.lastModified()), date.getText().toString());
        show.findViewById(R.id.next).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void slideshowWithMoreBarsThanPicturesStaysOnTheLastAndSavesIt() throws Exception {
        status("b.jpg", MINUTE);
        status("a.jpg", 2 * MINUTE);
        // Three bars but two pictures: after two story lengths plus 100 ms the show stays on the
        // last picture, and saving writes one file.
        NotificationStoryActivity show = open(NotificationStoryActivity.class, new Intent().putExtra("latestFiles", 3));
        idleFor(2 * prefs().getServiceTime() + 100);
        show.findViewById(R.id.btnsaved).performClick();
        assertEquals(1, new File(AppUtils.WHATSAPP_STATUS_DIR_GALLERY).list().length);
    }

    @Test
    public void slideshowWithNoPictureLeftIgnoresItsButtonsAndNextCloses() {
        // With no status files, share, post, save and back start nothing; next still closes.
        NotificationStoryActivity show = open(NotificationStoryActivity.class, new Intent().putExtra("latestFiles", 2));
        show.findViewById(R.id.fab_share).performClick();
        show.findViewById(R.id.fab_story).performClick();
        yes();
        show.findViewById(R.id.btnsaved).performClick();
        show.findViewById(R.id.privious).performClick();
        assertNull(started(show));
        show.findViewById(R.id.next).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void videoEndPromptReplaysOrClosesTheVideo() throws Exception {
        // 61 seconds of clock lets the clip end and raise the end prompt. Confirming replays, and
        // after another 61 seconds cancelling closes the player.
        VideoActivity player = player(status("clip.mp4", HOUR));
        FullscreenVideoLayout layout = player.findViewById(R.id.videoview);
        player.findViewById(R.id.play_rendom).performClick();
        idleFor(61000);
        confirmPrompt();
        assertTrue(layout.isPlaying());
        idleFor(61000);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_show_ads_prompt).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void settingAVideoAsStatusWithoutWhatsAppSaysSo() throws Exception {
        VideoActivity player = player(status("clip.mp4", HOUR));
        // Robolectric then throws for intents no installed activity resolves, so the post to
        // WhatsApp fails and a toast explains it.
        shadowOf(app).checkActivities(true);
        player.findViewById(R.id.set_status_video).performClick();
        confirmPrompt();
        assertEquals("Please install whatsapp app", ShadowToast.getTextOfLatestToast());
    }

    private VideoActivity player(File video) {
        // The player reads the path from "video" and the modification time, as a string, from
        // "timedate".
        return open(VideoActivity.class, new Intent()
                .putExtra("video", video.getPath()).putExtra("timedate", String.valueOf(video.lastModified())));
    }

    @Test
    public void savedTabsClosedBeforeTheirListLoadsDoNotCrash() {
        AppCompatActivity host = open(AppCompatActivity.class, new Intent());
        // Each saved tab is added and removed at once. Idling afterwards runs any list loading
        // that completes after its view is gone.
        for (Fragment tab : new Fragment[]{new SavedImageStory(), new VideoFragment()}) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        }
        idle();
    }

    @Test
    public void savedStatusesInTheThreeTabScreenAreSelectedAndDeleted() throws Exception {
        File one = saved("one.jpg", HOUR);
        saved("two.jpg", 2 * HOUR);
        GalleryBothActivity both = open(GalleryBothActivity.class, new Intent());
        SavedImageStory images = fragment(both, SavedImageStory.class);
        RecyclerView list = images.getView().findViewById(R.id.recycler_View);

        // In the three-tab screen, deleting the selected first picture leaves one item.
        touch(list, 0, true);
        images.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
        confirmPrompt();
        assertFalse(one.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void threeTabScreenBackClearsTheNoCropSelectionMadeAfterARotation() throws Exception {
        // A picture in the public NoCrop For DP folder gives that tab something to list.
        File noCrop = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NoCrop For DP");
        noCrop.mkdirs();
        new File(noCrop, "a.jpg").createNewFile();
        // recreate() rebuilds the activity as a rotation would, and the tab must survive it.
        ActivityController<GalleryBothActivity> both = Robolectric.buildActivity(GalleryBothActivity.class).setup().recreate();
        idleFor(1000);
        gallery.OwnGallary tab = fragment(both.get(), gallery.OwnGallary.class);
        // A long click on adapter position 1 turns on selection; back then clears it and the
        // screen stays open.
        layout(tab.getView().findViewById(R.id.recycler_View)).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        idle();
        both.get().onBackPressed();
        assertFalse(tab.adapterList.mLongClicked);
        assertFalse(both.get().isFinishing());
        // The activity is taken through pause, stop and destroy to end its lifecycle.
        both.pause().stop().destroy();
    }

    @Test
    public void savedPictureViewerDeletesOnlyAfterThePrompt() throws Exception {
        File picture = saved("one.jpg", HOUR);
        GalleryStoryCaseActivity viewer = open(GalleryStoryCaseActivity.class, new Intent().putExtra("imageuri", picture.getPath()));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.image).getVisibility());

        // In this viewer fab_save deletes: cancelling the prompt keeps the file, confirming
        // deletes it and closes the viewer.
        viewer.findViewById(R.id.fab_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_show_ads_prompt).performClick();
        assertTrue(picture.exists());
        viewer.findViewById(R.id.fab_save).performClick();
        confirmPrompt();
        assertFalse(picture.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void bothPictureViewersHandOtherAppsAContentUri() throws Exception {
        File picture = saved("one.jpg", HOUR);
        status("a.jpg", MINUTE);
        GalleryStoryCaseActivity viewer = open(GalleryStoryCaseActivity.class, new Intent().putExtra("imageuri", picture.getPath()));
        NotificationStoryActivity show = open(NotificationStoryActivity.class, new Intent().putExtra("latestFiles", 1));
        // Both share and post must hand out content URIs, in either viewer.
        for (Activity screen : new Activity[]{viewer, show}) {
            screen.findViewById(R.id.fab_share).performClick();
            Intent share = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
            screen.findViewById(R.id.fab_story).performClick();
            yes();
            assertEquals("content", ((Uri) started(screen).getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        }
    }

    @Test
    public void pictureViewersAskForWhatsAppWhenItIsMissing() throws Exception {
        File picture = saved("one.jpg", HOUR);
        status("a.jpg", MINUTE);
        shadowOf(app).checkActivities(true);
        GalleryStoryCaseActivity viewer = open(GalleryStoryCaseActivity.class, new Intent().putExtra("imageuri", picture.getPath()));
        NotificationStoryActivity show = open(NotificationStoryActivity.class, new Intent().putExtra("latestFiles", 1));
        StoryShowCaseActivity status = open(StoryShowCaseActivity.class, new Intent().putExtra("imageuri", picture.getPath()));
        for (Activity screen : new Activity[]{viewer, show, status}) {
            // The toast record is reset for each screen so a toast from the previous one cannot
            // pass the check.
            ShadowToast.reset();
            screen.findViewById(R.id.fab_story).performClick();
            yes();
            assertEquals("Please install whatsapp app", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void bothPictureViewersSayNothingIsSavedWithoutStorage() throws Exception {
        File picture = saved("one.jpg", HOUR);
        status("a.jpg", MINUTE);
        // With storage read denied, neither save button shows the Saved toast or sets the download
        // flag.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open(GalleryStoryCaseActivity.class, new Intent().putExtra("imageuri", picture.getPath())).findViewById(R.id.btnsaved).performClick();
        open(NotificationStoryActivity.class, new Intent().putExtra("latestFiles", 1)).findViewById(R.id.btnsaved).performClick();
        assertFalse(ShadowToast.showedToast("Saved"));
        assertFalse(prefs().getDummyDownload());
    }

    @Test
    public void savedPictureViewerWithNoPictureIgnoresItsButtons() {
        // No imageuri extra: every button must do nothing and start no intent.
        GalleryStoryCaseActivity viewer = open(GalleryStoryCaseActivity.class, new Intent());
        viewer.findViewById(R.id.fab_share).performClick();
        viewer.findViewById(R.id.fab_story).performClick();
        yes();
        viewer.findViewById(R.id.btnsaved).performClick();
        viewer.findViewById(R.id.fab_save).performClick();
        confirmPrompt();
        assertNull(started(viewer));
    }

    @Test
    public void bothPictureViewersShareNoPictureThatCannotBeDecoded() throws Exception {
        // Robolectric then fails to decode the files, and neither viewer may share or post them.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File picture = saved("broken.jpg", HOUR);
        status("broken.jpg", MINUTE);
        GalleryStoryCaseActivity viewer = open(GalleryStoryCaseActivity.class, new Intent().putExtra("imageuri", picture.getPath()));
        NotificationStoryActivity show = open(NotificationStoryActivity.class, new Intent().putExtra("latestFiles", 1));
        for (Activity screen : new Activity[]{viewer, show}) {
            screen.findViewById(R.id.fab_share).performClick();
            screen.findViewById(R.id.fab_story).performClick();
            yes();
            assertNull(started(screen));
        }
    }

    @Test
    public void pickFromPromptPostsTheChosenSourceAndCloses() {
        Custum_Dialog_Pick_From prompt = open(Custum_Dialog_Pick_From.class, new Intent());
        prompt.findViewById(R.id.pick_from_camera).performClick();
        // Choosing the camera posts a sticky SimpleEvent whose id is PIC_FROM_CAMERA, then closes
        // the prompt.
        assertEquals(NotificationValue.PIC_FROM_CAMERA, EventBus.getDefault().getStickyEvent(SimpleEvent.class).getId());
        assertTrue(prompt.isFinishing());
    }
}
