/*
 * Checks that the notification listener turns the messenger's notifications into stored chats, one
 * per sender, and that a deletion notice flags the earlier message and raises a notification of
 * its own. Each test feeds notifications through the fixture's post helper, which drains io and
 * main-thread work, so the repository is read back only after the listener's writes finish. The
 * deletion test then follows the raised notification's tap intent through the Interceptor to the
 * conversation screen. The last test checks that a sender's name and text reach neither standard
 * output nor the Android log.
 */
package lorretro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.teltetro.whatsweb.R;
import com.teltetro.whatsweb.SplashActivityV3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import whatsappstatus.helper.MediaPreferences;

import lorretro.activity.ConversationActivity;
import lorretro.room.entity.Chat;
import lorretro.room.entity.Conversation;
import lorretro.service.ChatService;
import lorretro.utils.Interceptor;

/** R1 and R2: the messenger's notifications recorded, and a deleted message marked and notified. */
@RunWith(RobolectricTestRunner.class)
public class ChatCaptureTest extends RecoveryFixture {
    /**
     * Built anew by startListener before each test; every post in a test goes through this one
     * instance.
     */
    private ChatService service;

    @Before
    public void startListener() {
        // setupService runs the service's creation so it can take onNotificationPosted calls
        // straight away.
        service = Robolectric.setupService(ChatService.class);
    }

    /**
     * Finds a stored chat by exact name and fails the test with an AssertionError, rather than
     * returning null, when none matches.
     */
    private Chat chat(String name) {
        for (Chat c : storedChats()) if (c.getName().equals(name)) return c;
        throw new AssertionError("no chat " + name);
    }

    @Test
    public void messengerNotificationsAreRecordedPerSender() {
        post(service, "com.whatsapp", "Alice", "hi");
        post(service, "com.whatsapp", "Bob", "yo");
        post(service, "com.whatsapp", "Alice", "hi");
        post(service, "com.whatsapp", "Alice", "there");
        // The summary title, the status text and the other package are expected to add no chat,
        // which is why only two chats are counted below.
        post(service, "com.whatsapp", "WhatsApp", "2 new messages");
        post(service, "com.whatsapp", "Carol", "Checking for new messages");
        post(service, "com.other.app", "Dave", "hello");

        assertEquals(2, storedChats().size());
        List<Conversation> alice = chat("Alice").getAllMessages();
        // Three posts from the sender give two messages because the repeated identical text is
        // dropped; order of arrival is kept.
        assertEquals(2, alice.size());
        assertEquals("hi", alice.get(0).getMessage());
        assertEquals("there", alice.get(1).getMessage());
        assertEquals("there", chat("Alice").getLastMessage());
        assertEquals("yo", chat("Bob").getLastMessage());
    }

    @Test
    public void deletedMessageIsMarkedAndItsNotificationOpensTheConversation() {
        post(service, "com.whatsapp", "Alice", "hi");
        post(service, "com.whatsapp", "Alice", "bye");
        // The deletion notice is not stored as a message: the count stays at two and it is the
        // earlier message at index 1 that gets flagged.
        post(service, "com.whatsapp", "Alice", "This message was deleted");

        List<Conversation> alice = chat("Alice").getAllMessages();
        assertEquals(2, alice.size());
        assertFalse(alice.get(0).isDeleted());
        assertTrue(alice.get(1).isDeleted());
        // A detected deletion is expected to leave this preference set as well.
        assertTrue(new MediaPreferences(app).isNotifyOnChatDeleteFile());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // Exactly one notification, so the ordinary messages above raise none.
        assertEquals(1, posted.size());
        assertEquals("Alice " + app.getString(R.string.has_deleted_msg),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // getSavedIntent reads the intent inside the PendingIntent; its target is the splash
        // screen, not the conversation.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivityV3.class.getName(), tap.getComponent().getClassName());

        // the dashboard hands the tapped intent to the Interceptor
        Activity dashboard = Robolectric.buildActivity(Activity.class, tap).create().get();
        Interceptor.interceptNotification(dashboard);
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());

        // The sender's name travels under the Interceptor's key, which is how the conversation
        // screen finds the chat.
        assertEquals("Alice", open.getStringExtra(Interceptor.interceptKey()));
    }

    @Test
    public void messagesAndSendersAreNotWrittenToTheLog() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Standard output is swapped for a buffer and restored in finally, so a failing post
        // cannot leave it redirected for later tests.
        System.setOut(new PrintStream(out));
        try {
            post(service, "com.whatsapp", "Alice", "secret plan");
            post(service, "com.whatsapp", "Alice", "This message was deleted");
        } finally {
            System.setOut(console);
        }
        // The chat is still stored, so the log assertions below do not pass merely because nothing
        // ran.
        assertEquals(1, storedChats().size());
        StringBuilder log = new StringBuilder(out.toString());
        // ShadowLog holds what went through android.util.Log; appending it lets one search cover
        // both channels.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) log.append(item.msg);
        assertFalse(log.toString().contains("secret plan"));
        assertFalse(log.toString().contains("Alice"));
    }
}
