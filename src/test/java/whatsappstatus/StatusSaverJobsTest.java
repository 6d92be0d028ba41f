/*
 * Runs each status-saver job end to end under Robolectric. Each test seeds status or saved files
 * with set ages and opens the screen where the job begins. It clicks the views a user would, then
 * opens the intent that screen started as the next screen. Results are checked in four places: on
 * disk (byte-for-byte copies and deleted files), in the app preferences, in posted notifications
 * and scheduled alarms, and in the intents handed to other apps. The notification tests depend on
 * file ages falling inside or outside the interval stored in preferences when alarm() runs the
 * receiver.
 */
package whatsappstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import java.io.File;

import org.apache.commons.io.IOUtils;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;

import v2.MainActivityWebV2;
import whatsappstatus.activity.FullscreenVideoLayout;
import whatsappstatus.activity.NotificationStoryActivity;
import whatsappstatus.activity.OwnGallary;
import whatsappstatus.activity.SettingFragmentActivity;
import whatsappstatus.activity.StoryShowCaseActivity;
import whatsappstatus.fragment.SavedImageStory;
import whatsappstatus.fragment.VideoFragment;
import whatsappstatus.receiver.AlarmManagerBroadCastReceiver;
import whatsappstatus.video.VideoActivity;

/** One test per status-saver job, each from the place where a user or the system starts it. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverJobsTest extends StatusFixture {

    /**
     * Returns the clickable image of the list's first child. In w2, tapping it opens new.jpg (one
     * hour old) rather than old.jpg (two hours), so the newest status comes first.
     */
    private static View firstTile(StatusLauncherActivity screen) {
        return layout(screen.findViewById(R.id.all_post)).getChildAt(0).findViewById(R.id.civ_adapter);
    }

    @Test
    public void w1_statusScreenShowsTheStatusesAndLinksToSavedAndSettings() throws Exception {
        // Three files but only two media files; the count of 2 below shows notes.txt is not
        // listed.
        status("a.jpg", HOUR);
        status("b.mp4", 2 * HOUR);
        status("notes.txt", HOUR);

        StatusLauncherActivity screen = open(StatusLauncherActivity.class, new Intent());

        assertEquals(2, count(screen.getWindow().getDecorView(), R.id.all_post));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_status).getVisibility());
        // The screen stores how many statuses it showed, 2 here; an empty folder stores 0 (see
        // StatusSaverRulesTest).
        assertEquals(2, prefs().getStatusCountPrivious());
        // Each navigation click is checked by the class name of the activity it starts: the
        // attachment button leads to the saved gallery, the settings menu item to settings.
        screen.findViewById(R.id.fab_attachment).performClick();
        assertEquals(OwnGallary.class.getName(), opened(screen));
        shadowOf(screen).clickMenuItem(R.id.menu_setting);
        assertEquals(SettingFragmentActivity.class.getName(), opened(screen));
    }

    @Test
    public void w2_tappingAPictureOpensTheViewerThatSavesSharesAndPosts() throws Exception {
        status("old.jpg", 2 * HOUR);
        File picture = status("new.jpg", HOUR);
        StatusLauncherActivity screen = open(StatusLauncherActivity.class, new Intent());

        firstTile(screen).performClick();
        // The intent captured from the tap is used to create the viewer, so the extras the list
        // passes are what the viewer actually reads.
        StoryShowCaseActivity show = open(StoryShowCaseActivity.class, started(screen));
        assertNotNull(((ImageView) show.findViewById(R.id.image)).getDrawable());
        // The date label is the file's modification time formatted with DATEFORMAT.
        assertEquals(DATEFORMAT.format(picture.lastModified()), ((TextView) show.findViewById(R.id.date)).getText().toString());

        show.findViewById(R.id.fab_save).performClick();
        // Saving copies the file unchanged into the gallery folder under the same name and sets
        // the download flag in preferences.
        assertArrayEquals(bytes(picture), bytes(new File(AppUtils.WHATSAPP_STATUS_DIR_GALLERY, "new.jpg")));
        assertTrue(prefs().getDummyDownload());

        show.findViewById(R.id.fab_share).performClick();
        // Sharing starts a chooser; the real share intent sits in its EXTRA_INTENT, and its stream
        // must be a content URI, not a file path.
        Uri shared = ((Intent) started(show).getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());

        // Posting as a status first shows a yes/no prompt; the post intent is started only after
        // yes().
        show.findViewById(R.id.fab_story).performClick();
        yes();
        Intent post = started(show);
        assertEquals(Intent.ACTION_SEND, post.getAction());
        assertEquals("com.whatsapp", post.getPackage());
        // The post goes straight to the com.whatsapp package as ACTION_SEND, carrying the same
        // content URI that sharing produced.
        assertEquals(shared, post.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void w3_videoStatusPlaysAndIsSavedSharedAndPosted() throws Exception {
        File video = status("clip.mp4", HOUR);
        StatusLauncherActivity screen = open(StatusLauncherActivity.class, new Intent());
        firstTile(screen).performClick();
        VideoActivity player = open(VideoActivity.class, started(screen));
        // Opened from the status list, the player hides delete; opened from the saved gallery it
        // shows delete and hides save (next test).
        assertEquals(View.GONE, player.findViewById(R.id.delete_video).getVisibility());
        player.findViewById(R.id.play_rendom).performClick();
        // Playback starts through queued work, so the looper is idled before checking isPlaying.
        idle();
        assertTrue(((FullscreenVideoLayout) player.findViewById(R.id.videoview)).isPlaying());

        player.findViewById(R.id.saved_video).performClick();
        // The clock is advanced 600 ms so the delayed work after the save click runs before the
        // prompt is confirmed.
        idleFor(600);
        confirmPrompt();
        assertArrayEquals(bytes(video), bytes(new File(AppUtils.WHATSAPP_STATUS_DIR_GALLERY, "clip.mp4")));
        assertTrue(prefs().getDummyDownload());

        player.findViewById(R.id.share_video).performClick();
        Uri shared = ((Intent) started(player).getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // Reading the shared URI back through the content resolver returns exactly the video's
        // bytes, so the URI resolves to the status file itself.
        assertArrayEquals(bytes(video), IOUtils.toByteArray(app.getContentResolver().openInputStream(shared)));

        player.findViewById(R.id.set_status_video).performClick();
        confirmPrompt();
        Intent post = started(player);
        assertEquals("com.whatsapp", post.getPackage());
        // A video post is typed video/mp4 and reuses the content URI from sharing.
        assertEquals("video/mp4", post.getType());
        assertEquals(shared, post.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void w3_savedVideoOpensForDeletionAndIsDeleted() throws Exception {
        File video = saved("kept.mp4", HOUR);
        OwnGallary gallery = open(OwnGallary.class, new Intent());
        // Taps the first item of the gallery's video tab; the player is then opened from the
        // intent that tap started.
        layout(fragment(gallery, VideoFragment.class).getView().findViewById(R.id.recycler_View)).getChildAt(0).findViewById(R.id.ivMedia).performClick();

        VideoActivity player = open(VideoActivity.class, started(gallery));
        assertEquals(View.VISIBLE, player.findViewById(R.id.delete_video).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.saved_video).getVisibility());
        player.findViewById(R.id.delete_video).performClick();
        confirmPrompt();
        // Confirmed deletion removes the file, closes the player and sets the video-refresh flag
        // in preferences.
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
        assertTrue(prefs().isWAVideoMediaRefesh());
    }

    @Test
    public void w4_notificationOpensTheSlideshowThatPlaysTheNewPictures() throws Exception {
        // Ages 1, 2 and 3 minutes make c the newest; all three fall inside the default interval.
        File c = status("c.jpg", MINUTE), b = status("b.jpg", 2 * MINUTE);
        status("a.jpg", 3 * MINUTE);
        alarm();
        // The notification's content intent carries the extras the dashboard needs; they are
        // copied into the intent that opens the dashboard.
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();

        MainActivityWebV2 dashboard = open(MainActivityWebV2.class, new Intent().putExtras(tap.getExtras()));
        Intent next;
        // Takes started intents one by one, skipping any other screen the dashboard starts, until
        // it reaches the slideshow.
        while ((next = started(dashboard)).getComponent() == null
                || !NotificationStoryActivity.class.getName().equals(next.getComponent().getClassName())) ;
        NotificationStoryActivity show = open(NotificationStoryActivity.class, next);

        // One progress bar per new picture: three.
        assertEquals(3, ((StoriesProgressView) show.findViewById(R.id.stories)).getChildCount());
        TextView date = show.findViewById(R.id.date);
        assertEquals(DATEFORMAT.format(c.lastModified()), date.getText().toString());
        // One story length (from preferences) plus 100 ms moves the slideshow from c to the next
        // newest, b.
        long story = prefs().getServiceTime();
        idleFor(story + 100);
        assertEquals(DATEFORMAT.format(b.lastModified()), date.getText().toString());

        show.findViewById(R.id.btnsaved).performClick();
        // Saving while on b writes exactly one file into the gallery folder.
        assertEquals(1, new File(AppUtils.WHATSAPP_STATUS_DIR_GALLERY).list().length);
        // After the remaining story time plus 2000 ms, the slideshow finishes on its own.
        idleFor(2000 + 2 * story);
        assertTrue(show.isFinishing());
    }

    @Test
    public void w5_savedGalleryListsSavedStatusesSharesAndDeletesTheSelectedAndShowsWhenEmpty() throws Exception {
        // Two pictures and one video: the picture tab lists 2 items and the video tab 1.
        File one = saved("one.jpg", HOUR), two = saved("two.jpg", 2 * HOUR), clip = saved("clip.mp4", HOUR);
        OwnGallary gallery = open(OwnGallary.class, new Intent());
        SavedImageStory images = fragment(gallery, SavedImageStory.class);
        RecyclerView list = images.getView().findViewById(R.id.recycler_View);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, count(fragment(gallery, VideoFragment.class).getView(), R.id.recycler_View));

        touch(list, 0, true);
        images.onActionItemClicked(null, new RoboMenuItem(R.id.menu_share));
        Intent share = started(gallery).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("*/*", share.getType());

        // With both pictures selected, one confirmed delete removes both files but not the video.
        // The list empties and shows its no-item text.
        touch(list, 1, false);
        images.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
        confirmPrompt();
        assertFalse(one.exists());
        assertFalse(two.exists());
        assertTrue(clip.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, images.getView().findViewById(R.id.txt_noitem).getVisibility());

        // The video tab has its own selection and its own empty state.
        VideoFragment videos = fragment(gallery, VideoFragment.class);
        touch(videos.getView().findViewById(R.id.recycler_View), 0, true);
        videos.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
        confirmPrompt();
        assertFalse(clip.exists());
        assertEquals(View.VISIBLE, videos.getView().findViewById(R.id.txt_noitem).getVisibility());
    }

    @Test
    public void w5_savedImagesAndVideosAreSharedAsContentUris() throws Exception {
        saved("one.jpg", HOUR);
        saved("clip.mp4", HOUR);
        OwnGallary gallery = open(OwnGallary.class, new Intent());
        SavedImageStory images = fragment(gallery, SavedImageStory.class);
        // sharedUri takes the next intent the gallery started, so each tab's share is read right
        // after its own click.
        touch(images.getView().findViewById(R.id.recycler_View), 0, true);
        images.onActionItemClicked(null, new RoboMenuItem(R.id.menu_share));
        assertEquals("content", sharedUri(gallery).getScheme());

        VideoFragment videos = fragment(gallery, VideoFragment.class);
        touch(videos.getView().findViewById(R.id.recycler_View), 0, true);
        videos.onActionItemClicked(null, new RoboMenuItem(R.id.menu_share));
        assertEquals("content", sharedUri(gallery).getScheme());
    }

    /** The first stream of the shared intent inside the chooser that the screen started. */
    private static Uri sharedUri(OwnGallary gallery) {
        // A multi-item share carries its URIs in ClipData, not in EXTRA_STREAM.
        return ((Intent) started(gallery).getParcelableExtra(Intent.EXTRA_INTENT)).getClipData().getItemAt(0).getUri();
    }

    @Test
    public void w6_receiverPostsTheNewStatusNotificationAndBootRearmsIt() throws Exception {
        // Ages 1 minute, 2 hours and 30 hours against the default 3-hour window: only the first
        // two count.
        File newest = status("b.jpg", MINUTE);
        status("a.jpg", 2 * HOUR);
        status("old.jpg", 30 * HOUR);

        alarm();
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        // latestFiles is 2 because old.jpg is outside the window, and bucketName holds the newest
        // file's path.
        assertEquals(2, tap.getIntExtra("latestFiles", 0));
        assertTrue(tap.getBooleanExtra("isNotification", false));
        assertEquals(newest.getPath(), tap.getStringExtra("bucketName"));

        // Boot re-arms a repeating alarm at the default 3 hours that fires
        // AlarmManagerBroadCastReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = boot();
        assertEquals(3 * HOUR, alarm.getIntervalMs());
        assertEquals(AlarmManagerBroadCastReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void w7_settingsSetTheStoryTimeTheNotificationIntervalAndTheSwitch() throws Exception {
        SettingFragmentActivity settings = open(SettingFragmentActivity.class, new Intent());
        // The first choice sets the story length; preferences then hold 3000 ms.
        settings.findViewById(R.id.radioButton1).performClick();
        // a second interval in the same visit replaces the first alarm
        settings.findViewById(R.id.radioButton3_notificaton).performClick();
        // Only one alarm remains after two interval clicks, and it repeats every 6 hours.
        settings.findViewById(R.id.radioButton2_notificaton).performClick();
        assertEquals(3000, prefs().getServiceTime());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(6 * HOUR, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());

        // Five hours old is outside the default 3-hour window but inside the chosen 6, so a
        // notification is posted.
        status("five-hours.jpg", 5 * HOUR);
        alarm();
        assertEquals(1, notifications().size());

        // Turning the switch off clears the setting and hides the interval choices.
        settings.findViewById(R.id.toggleButton).performClick();
        assertFalse(prefs().getSettingImage());
        assertEquals(View.GONE, settings.findViewById(R.id.notification_timing).getVisibility());

        // switched off, a new status posts nothing; on again, it posts
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Clearing the earlier notification first means the counts below reflect only the alarms
        // after the switch changes.
        status("one-minute.jpg", MINUTE);
        alarm();
        assertEquals(0, notifications().size());
        settings.findViewById(R.id.toggleButton).performClick();
        alarm();
        assertEquals(1, notifications().size());
    }

}
