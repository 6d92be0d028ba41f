/*
 * Robolectric tests that click each card of the two more screens and check the intent each click
 * started. click returns an activity's next started intent, and inner unwraps a chooser so share
 * and feedback can be checked by their own actions. The rate card goes through a dialog whose
 * positive button starts the store link, and the back card finishes the screen. The MoreDetails
 * test also checks which rows finish their screen.
 */
package dordabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.teltetro.whatsweb.MoreDetails;
import com.teltetro.whatsweb.R;

import engine.app.ui.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import v2.MainActivityWebV2;

@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest {

    /**
     * Returns null when the click starts no activity, so callers that read getComponent expect a
     * start.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The chooser's inner intent, or the intent itself. */
    private static Intent inner(Intent intent) {
        // Share and feedback may be wrapped in ACTION_CHOOSER, with the real intent carried as
        // EXTRA_INTENT.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /** O3: each card of the more screen, opened from the dashboard, fires its intent or opens its screen. */
    @Test
    public void eachCardDoesItsAction() {
        MainActivityWebV2 dashboard = Robolectric.buildActivity(MainActivityWebV2.class).setup().get();
        Intent open = click(dashboard, R.id.rlWhatsShare);
        assertEquals(MoreAppWebActivity.class.getName(), open.getComponent().getClassName());
        MoreAppWebActivity more = Robolectric.buildActivity(MoreAppWebActivity.class, open).setup().get();

        // The caller id card targets an activity from another library, so it is compared by its
        // class name string.
        assertEquals("com.calldorado.android.ui.settings.SettingsActivity", click(more, R.id.caller_id_setting).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), click(more, R.id.aboutus_click).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, click(more, R.id.moreapp_click).getAction());
        Intent share = inner(click(more, R.id.shareapp_click));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must end with this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(more.getPackageName()));
        assertEquals(Intent.ACTION_SENDTO, inner(click(more, R.id.feedback_click)).getAction());

        more.findViewById(R.id.rate_app_click).performClick();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so anything the button queued runs before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link's data ends in the package name.
        assertTrue(store.getDataString().endsWith(more.getPackageName()));

        more.findViewById(R.id.back_click).performClick();
        assertTrue(more.isFinishing());
    }

    /** The other more screen (MoreDetails): the leaving actions close it, rate and remove-ads keep it open. */
    @Test
    public void moreDetailsRows() {
        MoreDetails details = Robolectric.buildActivity(MoreDetails.class).setup().get();
        assertEquals(Intent.ACTION_VIEW, click(details, R.id.rateapp).getAction());
        // Remove ads shows a dialog and leaves the screen open.
        details.findViewById(R.id.removeads).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!details.isFinishing());
        assertEquals(AboutUsActivity.class.getName(), click(details, R.id.about).getComponent().getClassName());
        // About finishes the screen after starting AboutUsActivity.
        assertTrue(details.isFinishing());

        // A fresh screen, because the first one is already finishing.
        details = Robolectric.buildActivity(MoreDetails.class).setup().get();
        assertEquals(Intent.ACTION_SEND, inner(click(details, R.id.shareapp)).getAction());
        assertTrue(details.isFinishing());
    }
}
