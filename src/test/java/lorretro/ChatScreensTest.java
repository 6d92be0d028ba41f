/*
 * Drives the chat list and conversation screens with chats seeded straight into the repository
 * instead of through notifications. openChatList starts from the web dashboard, taps its recovery
 * tile and builds the chat list from the intent that click recorded. The tests then use the
 * fixture's row and touch helpers: one deletes a chat through a long press, the action-mode delete
 * item and the confirm prompt; the other opens a conversation and checks the deleted message's
 * colour and the copy-on-tap.
 */
package lorretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.whatsweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import lorretro.activity.ChatActivity;
import lorretro.activity.ConversationActivity;
import lorretro.fragment.ChatFragment;
import lorretro.room.entity.Chat;
import lorretro.room.entity.Conversation;
import v2.MainActivityWebV2;

/** R3 chat list and R4 conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest extends RecoveryFixture {

    /**
     * Stores a chat whose last message is the text of the final message given; at least one
     * message is needed, since none would index -1 and throw.
     */
    private void seed(String name, long time, Conversation... messages) {
        Chat chat = new Chat();
        chat.setName(name);
        chat.setTime(time);
        // Copied into an ArrayList because Arrays.asList is fixed in size.
        chat.setAllMessages(new ArrayList<>(Arrays.asList(messages)));
        chat.setLastMessage(messages[messages.length - 1].getMessage());
        store(chat);
    }

    private static Conversation message(String text, boolean deleted) {
        Conversation c = new Conversation();
        c.setMessage(text);
        c.setDeleted(deleted);
        // Every message gets the same time; only the chats' own times differ between seeds.
        c.setTime(1000);
        return c;
    }

    private ChatActivity openChatList() {
        MainActivityWebV2 dashboard = Robolectric.buildActivity(MainActivityWebV2.class).setup().get();
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        dashboard.findViewById(R.id.rlLorreTro).performClick();
        // The click's work has to finish before the started intent is read.
        drain();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity chats = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        drain();
        return chats;
    }

    @Test
    public void recoveryTileListsChatsAndLongPressDeleteRemovesOne() {
        seed("Alice", 1000, message("hi", false));
        seed("Bob", 2000, message("yo", false));
        ChatActivity chats = openChatList();
        RecyclerView list = chats.findViewById(R.id.mRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The chat seeded with time 2000 is expected at row 0, ahead of the one with 1000.
        assertEquals("Bob", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        // A long press on row 0 selects the newer chat for the delete action.
        touch(list, 0, true);
        ChatFragment fragment = (ChatFragment) chats.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Nothing is removed until the prompt's positive button is pressed; drain then lets the io
        // removal and list refresh complete.
        prompt.findViewById(R.id.positive_show_ads_prompt).performClick();
        drain();

        // Both the adapter and the repository should have dropped the selected chat, leaving only
        // the older one.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, storedChats().size());
        assertEquals("Alice", storedChats().get(0).getName());
    }

    @Test
    public void tappedChatShowsItsMessagesWithTheDeletedOneMarkedAndCopiesOnTap() {
        seed("Alice", 1000, message("hi", false), message("bye", true));
        ChatActivity chats = openChatList();
        // A short tap, unlike the long press above, opens the conversation.
        touch(chats.findViewById(R.id.mRecyclerView), 0, false);
        Intent open = shadowOf(chats).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());

        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        drain();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Rows follow the seeded order, so row 0 is the kept message and row 1 the deleted one.
        TextView kept = row(list, 0).findViewById(R.id.tv_conversation);
        TextView gone = row(list, 1).findViewById(R.id.tv_conversation);
        assertEquals("bye", gone.getText().toString());
        // A deleted message is drawn in the platform's dark red; a kept one in black.
        assertEquals(app.getColor(android.R.color.holo_red_dark), gone.getCurrentTextColor());
        assertEquals(Color.BLACK, kept.getCurrentTextColor());

        // Tapping a row's parent layout copies its text to the clipboard and shows a toast.
        row(list, 0).findViewById(R.id.rl_parent).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.message_copied), ShadowToast.getTextOfLatestToast());
    }
}
