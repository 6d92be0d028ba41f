/*
 * Checks the helper rules the recovery jobs depend on, each on its own: how a file's kind is read
 * from its extension, how stored messages read back from JSON, that repository inserts and
 * last-message updates are stored, and that a media notification's tap opens the dashboard on its
 * media tab. Repository writes are followed by drain so the reads see them.
 */
package lorretro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.teltetro.whatsweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lorretro.activity.HomeActivity;
import lorretro.room.entity.Chat;
import lorretro.room.entity.Conversation;
import lorretro.room.repository.Repository;
import lorretro.utils.Constants;
import lorretro.utils.Interceptor;

/** Rules the recovery jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryRulesTest extends RecoveryFixture {

    @Test
    public void fileKindIsTheExtensionAfterTheLastDotInAnyCase() {
        // Upper case still matches; in "a.gif.mp4" only the last extension, mp4, counts.
        assertTrue(Constants.checkIfFileHasExtension("/x/IMG.JPG", Constants.IMAGE_EXT));
        assertTrue(Constants.checkIfFileHasExtension("/x/PTT.opus", Constants.VOICE_EXT));
        assertTrue(Constants.checkIfFileHasExtension("/x/a.gif.mp4", Constants.VIDEO_EXT));
        // A name with no dot has no extension, and "a.jpg.pdf" is a pdf, not an image.
        assertFalse(Constants.checkIfFileHasExtension("/x/jpg", Constants.IMAGE_EXT));
        assertFalse(Constants.checkIfFileHasExtension("/x/a.jpg.pdf", Constants.IMAGE_EXT));
    }

    @Test
    public void storedMessagesReadBackAsAListThatCanBeChanged() {
        // Null input gives an empty list that still accepts an add.
        List<Conversation> none = Constants.deserializeJson(null, new Gson());
        none.add(new Conversation());
        // The JSON keys message, time and deleted fill the matching fields.
        List<Conversation> one = Constants.deserializeJson("[{\"message\":\"hi\",\"time\":5,\"deleted\":true}]", new Gson());
        assertEquals("hi", one.get(0).getMessage());
        assertTrue(one.get(0).isDeleted());
        // A parsed list also allows removal.
        one.remove(0);
        assertTrue(one.isEmpty());
    }

    @Test
    public void chatInsertedBeforeAnyQueryIsStored() {
        Chat chat = new Chat();
        chat.setName("Alice");
        chat.setAllMessages(new ArrayList<>());
        // The insert is the first repository call after setup, with no query before it.
        Repository.openRepository(app).insert(chat);
        drain();
        assertEquals(1, storedChats().size());
    }

    @Test
    public void lastMessageIsSetOnTheNamedChat() {
        Chat chat = new Chat();
        chat.setName("Alice");
        chat.setLastMessage("hi");
        chat.setAllMessages(new ArrayList<>());
        store(chat);
        // The update finds the chat by its name.
        Repository.openRepository(app).updateLastMessage("Alice", "This message was deleted");
        drain();
        assertEquals("This message was deleted", storedChats().get(0).getLastMessage());
    }

    @Test
    public void mediaNotificationOpensTheDashboardOnTheMediaTab() {
        // The same extra a media notification's tap intent carries.
        Intent tap = new Intent().putExtra(Interceptor.interceptKey(), "default_user");
        Activity dashboard = Robolectric.buildActivity(Activity.class, tap).create().get();
        Interceptor.interceptNotification(dashboard);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Page index 1 is the media tab.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
