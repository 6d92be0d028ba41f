/*
 * Robolectric tests for ShowPromptAds and ChatMessageDeleteActivity. prompt shows a dialog on a
 * fresh activity with a key and a listener that appends each answer code to one list, so the order
 * of taps fixes the expected list; tap clicks a button and checks that the dialog closed. The
 * delete screen is confirmed once with cancel and once with yes against the same file. A screen
 * given the mediafragment type instead sends a local broadcast under "custom-event-name" naming
 * the type.
 */
package jalrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.teltetro.whatsweb.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import whatsappstatus.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    /**
     * Shared by every prompt in a test; JUnit builds a new test instance per method, so it starts
     * empty each time.
     */
    private final List<Integer> answers = new ArrayList<>();

    private ShowPromptAds prompt(String key) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // answers::add is the listener, called with the code the chosen button gives.
        ShowPromptAds prompt = new ShowPromptAds(host, key, answers::add);
        prompt.show();
        return prompt;
    }

    private static void tap(ShowPromptAds prompt, int id) {
        prompt.findViewById(id).performClick();
        // Either button must dismiss the dialog, whatever it answers.
        assertFalse(prompt.isShowing());
    }

    /** O5: the prompt's positive button answers with its key's code; cancel answers only for the video keys. */
    @Test
    public void promptAnswersWithTheKeysCode() {
        ShowPromptAds delete = prompt(AppUtils.IS_FROM_DELETE);
        assertEquals(delete.getContext().getString(R.string.prompt_ads_delete_btn),
                ((TextView) delete.findViewById(R.id.positive_show_ads_prompt)).getText().toString());
        tap(delete, R.id.positive_show_ads_prompt);
        tap(prompt(AppUtils.IS_FROM_SAVED), R.id.positive_show_ads_prompt);
        tap(prompt(AppUtils.IS_FROM_SET_WATSAPP), R.id.positive_show_ads_prompt);
        tap(prompt(AppUtils.IS_FROM_LONG_CLICK_VIDEO), R.id.positive_show_ads_prompt);
        tap(prompt(AppUtils.IS_FROM_VIDEO), R.id.positive_show_ads_prompt);
        // Cancel on the saved key adds nothing, while cancel on the video key adds CLICK_CANCEL,
        // so seven taps give six codes.
        tap(prompt(AppUtils.IS_FROM_SAVED), R.id.cancel_show_ads_prompt);
        tap(prompt(AppUtils.IS_FROM_VIDEO), R.id.cancel_show_ads_prompt);
        assertEquals(java.util.Arrays.asList(AppUtils.CLICK_DELETE, AppUtils.CLICK_SAVED, AppUtils.CLICK_WHATSAPPSTATUS,
                AppUtils.CLICK_VIDEO_LONG_CLICK, AppUtils.CLICK_VIDEO, AppUtils.CLICK_CANCEL), answers);
    }

    private static ChatMessageDeleteActivity confirm(Intent intent) {
        return Robolectric.buildActivity(ChatMessageDeleteActivity.class, intent).setup().get();
    }

    /** O5: the delete-confirmation screen deletes the file only once confirmed. */
    @Test
    public void deleteScreenDeletesOnlyAfterConfirming() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "preview.jpg");
        assertTrue(file.createNewFile());
        // With the "preview" type the screen deletes the file whose path is passed under
        // "username".
        Intent intent = new Intent().putExtra("file_type", "preview").putExtra("username", file.getPath());

        ChatMessageDeleteActivity cancelled = confirm(intent);
        // Cancel only finishes the screen; the file is still there.
        cancelled.findViewById(R.id.chat_message_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertTrue(file.exists());

        // A second screen from the same intent, since the first is already finishing.
        ChatMessageDeleteActivity confirmed = confirm(intent);
        confirmed.findViewById(R.id.chat_message_yes_delete).performClick();
        assertFalse(file.exists());
        // The screen also sets RESULT_OK for whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(confirmed).getResultCode());
        assertTrue(confirmed.isFinishing());
    }

    /** Other screens get the confirmation as a local broadcast naming them; the message counts their items. */
    @Test
    public void otherScreensGetTheConfirmationBroadcast() {
        List<String> events = new ArrayList<>();
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Listens on the same local manager and action the screen sends on, recording each
        // broadcast's "listenerEvent" extra.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                events.add(i.getStringExtra("listenerEvent"));
            }
        }, new IntentFilter("custom-event-name"));

        // A count of 3 fills the delete_selected_files text with 3.
        ChatMessageDeleteActivity screen = confirm(new Intent().putExtra("file_type", "mediafragment").putExtra("count", 3));
        assertEquals(screen.getString(R.string.delete_selected_files, 3),
                ((TextView) screen.findViewById(R.id.tv_chat_message_delete)).getText().toString());
        screen.findViewById(R.id.chat_message_yes_delete).performClick();
        // LocalBroadcastManager delivers through the main looper, so it is drained before the list
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly one event, carrying the file type that named the screen.
        assertEquals(java.util.Collections.singletonList("mediafragment"), events);
        assertTrue(screen.isFinishing());
    }
}
