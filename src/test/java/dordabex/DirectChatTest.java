/*
 * Robolectric tests for the direct chat screen: one reaches it from the dashboard tile and checks
 * the view link built from a number and a message, the other checks that a number with no digits
 * starts nothing and shows a toast.
 */
package dordabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.teltetro.whatsweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import v2.MainActivityWebV2;

@RunWith(RobolectricTestRunner.class)
public class DirectChatTest {

    /** O2: from the dashboard's tile, a number and a text give the messenger's send link. */
    @Test
    public void numberAndTextGiveTheSendLink() {
        MainActivityWebV2 dashboard = Robolectric.buildActivity(MainActivityWebV2.class).setup().get();
        dashboard.findViewById(R.id.rlWhatsChat).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DirectChat.class.getName(), open.getComponent().getClassName());

        DirectChat chat = Robolectric.buildActivity(DirectChat.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.et_number)).setText("+91 98765-43210");
        ((EditText) chat.findViewById(R.id.et_message)).setText("Hi & bye?");
        // The number was typed with a plus, a space and a dash, and the phone parameter holds only
        // its digits, 919876543210.
        chat.findViewById(R.id.btn_send).performClick();

        Intent send = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, send.getAction());
        Uri link = send.getData();
        assertEquals("api.whatsapp.com", link.getHost());
        assertEquals("/send", link.getPath());
        assertEquals("919876543210", link.getQueryParameter("phone"));
        // The ampersand and question mark come back inside the text value, so the message is
        // encoded as one query parameter.
        assertEquals("Hi & bye?", link.getQueryParameter("text"));
    }

    /** Without a number nothing is sent and the user is told why. */
    @Test
    public void noNumberSendsNothing() {
        DirectChat chat = Robolectric.buildActivity(DirectChat.class).setup().get();
        ((EditText) chat.findViewById(R.id.et_number)).setText(" + ");
        // Only a plus and spaces: no digits remain, so the screen treats it as no number.
        chat.findViewById(R.id.btn_send).performClick();
        assertNull(shadowOf(chat).getNextStartedActivity());
        assertEquals(chat.getString(R.string.direct_chat_no_number), ShadowToast.getTextOfLatestToast());
    }
}
