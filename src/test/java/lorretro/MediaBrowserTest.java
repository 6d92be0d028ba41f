/*
 * Checks the recovered-media screen against files placed straight into the deleted-media folder.
 * openMedia reaches the screen through the chat list's attachment button, and each filter button
 * shows only files of its kind. The tests open documents, video and voice rows, share and delete
 * through the action mode, and check that what leaves the app is a content URI. The last test puts
 * the saved-gallery adapter on the same list to check its voice row too.
 */
package lorretro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import gallery.gallaryLibrary.MediaData;
import whatsappstatus.video.VideoActivity;

import lorretro.activity.ChatActivity;
import lorretro.activity.MediaActivity;
import lorretro.adapter.MediaAdapter;
import lorretro.adapter.StatusAdapterNew;
import lorretro.fragment.MediaFragment;
import lorretro.utils.Constants;

/** R6: the recovered media screen lists rescued files by kind, opens, shares and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowserTest extends RecoveryFixture {

    /**
     * Writes 64 zero bytes under the given name in the deleted-media folder, creating the folder
     * first if needed.
     */
    private static File rescued(String name) throws IOException {
        File file = new File(Constants.MEDIA_DELETED, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        return file;
    }

    /**
     * The adapter's item names in order, joined by spaces; an empty string when it holds none.
     */
    private String names(RecyclerView list) {
        MediaAdapter adapter = (MediaAdapter) list.getAdapter();
        StringBuilder s = new StringBuilder();
        for (MediaData d : adapter.getItems()) s.append(d.getName()).append(' ');
        return s.toString().trim();
    }

    /**
     * Builds the chat list first because the media screen is reached only through its attachment
     * button.
     */
    private MediaActivity openMedia() {
        ChatActivity chats = Robolectric.buildActivity(ChatActivity.class).setup().get();
        drain();
        chats.findViewById(R.id.fab_attachment).performClick();
        Intent next = shadowOf(chats).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), next.getComponent().getClassName());
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, next).setup().get();
        drain();
        return media;
    }

    @Test
    public void rescuedMediaIsFilteredOpenedSharedAndDeleted() throws IOException {
        rescued("a.jpg");
        rescued("b.mp4");
        rescued("c.pdf");
        File voice = rescued("d.opus");
        MediaActivity media = openMedia();
        RecyclerView list = media.findViewById(R.id.mRecyclerView);
        // Only the image is listed at first, so the screen opens on the image filter.
        assertEquals("a.jpg", names(list));

        media.findViewById(R.id.fil_video_parent).performClick();
        drain();
        assertEquals("b.mp4", names(list));
        media.findViewById(R.id.fil_doc_parent).performClick();
        drain();
        assertEquals("c.pdf", names(list));
        row(list, 0).findViewById(R.id.main_doc_layout).performClick();
        drain();
        // The started activity wraps the real viewing intent under EXTRA_INTENT, which is read out
        // here.
        Intent open = shadowOf(media).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The document is handed out as a content URI, not a file path.
        assertEquals("content", open.getData().getScheme());

        media.findViewById(R.id.fil_voice_parent).performClick();
        drain();
        assertEquals("d.opus", names(list));
        MediaFragment fragment = (MediaFragment) media.getSupportFragmentManager().findFragmentById(R.id.container);
        // Selects the voice row so the share action has something to send.
        touch(list, 0, true);
        fragment.onActionItemClicked(null, new RoboMenuItem(R.id.menu_share));
        Intent share = shadowOf(media).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The share goes out as a multiple-send of any type, with the file in the clip data as a
        // content URI.
        assertEquals("*/*", share.getType());
        assertEquals("content", share.getClipData().getItemAt(0).getUri().getScheme());

        // The row is selected again before the delete action.
        touch(list, 0, true);
        fragment.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_show_ads_prompt).performClick();
        drain();
        assertFalse(voice.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        // With the last file gone the list is empty and the empty view is shown.
        assertTrue(media.findViewById(R.id.parentEmpty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void videoAndVoiceRowsOpenOnceThroughTheFileProvider() throws IOException {
        rescued("b.mp4");
        rescued("d.opus");
        MediaActivity media = openMedia();
        RecyclerView list = media.findViewById(R.id.mRecyclerView);
        media.findViewById(R.id.fil_video_parent).performClick();
        drain();
        row(list, 0).findViewById(R.id.ivMedia).performClick();
        assertEquals(VideoActivity.class.getName(), shadowOf(media).getNextStartedActivity().getComponent().getClassName());
        // No second activity follows, so one tap on a video opens it only once.
        assertNull(shadowOf(media).getNextStartedActivity());

        media.findViewById(R.id.fil_voice_parent).performClick();
        drain();
        row(list, 0).findViewById(R.id.main_audio_layout).performClick();
        // A voice row opens its viewer directly, without a wrapping intent, but still through a
        // content URI.
        assertEquals("content", shadowOf(media).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void savedGalleryVoiceRowOpensThroughTheFileProvider() throws IOException {
        MediaData voice = new MediaData();
        voice.setName("d.opus");
        voice.setPath(rescued("d.opus").getPath());
        MediaActivity media = openMedia();
        RecyclerView list = media.findViewById(R.id.mRecyclerView);
        // The saved-gallery adapter replaces the media adapter on the same list.
        StatusAdapterNew adapter = new StatusAdapterNew(media);
        list.setAdapter(adapter);
        adapter.refreshList(new ArrayList<>(Collections.singletonList(voice)));
        row(list, 0).findViewById(R.id.main_audio_layout).performClick();
        assertEquals("content", shadowOf(media).getNextStartedActivity().getData().getScheme());
    }
}
