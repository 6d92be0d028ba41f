/*
 * Covers the after-call screen. Each of its cards starts its own screen, flagged as coming from
 * the caller screen, and closes the host. The screen itself opens only after a call that went
 * off-hook ends, and only once the caller-ID init service has run. tap builds a fresh host for
 * every tap. callState broadcasts a phone-state change and drains the main looper, so receivers
 * have run before the assertions.
 */
package cyrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.calldorado.Calldorado;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.permissions.services.InitService;
import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dordabex.DirectChat;
import dordabex.DordaBexView;
import jalrinix.WhatsLogoutPrompt;
import whatsappstatus.StatusLauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class AftercallCardsTest {

    /** Opens the after-call screen, taps one card and returns the screen it started. */
    private static Intent tap(int card) {
        // A new host is built for every tap, because each tap finishes the host it was made on.
        CallerIdActivity host = Robolectric.buildActivity(CallerIdActivity.class).setup().get();
        host.findViewById(card).performClick();
        assertTrue(host.isFinishing());
        Intent next = shadowOf(host).getNextStartedActivity();
        // Every started intent must carry this origin extra and the new-task flag.
        assertTrue(next.getBooleanExtra("PARAM_FROM_CALL_DORADO", false));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    /** K1: each card opens its screen marked as coming from the caller screen and closes the host. */
    @Test
    public void eachCardOpensItsScreenAndClosesTheHost() {
        assertEquals(StatusLauncherActivity.class.getName(), tap(R.id.status_downloader).getComponent().getClassName());
        assertEquals(DirectChat.class.getName(), tap(R.id.whats_direct).getComponent().getClassName());
        assertEquals(DordaBexView.class.getName(), tap(R.id.whats_scan).getComponent().getClassName());
        // After the first scan tap the first-prompt preference reads true, and with it the same
        // card starts the logout prompt instead of the scanner.
        assertTrue(new AppPreference(RuntimeEnvironment.getApplication()).isFirstWhatsWebPrompt());
        assertEquals(WhatsLogoutPrompt.class.getName(), tap(R.id.whats_scan).getComponent().getClassName());
    }

    /**
     * The broadcast is only queued, and draining the main looper delivers it to the registered
     * receivers.
     */
    private static void callState(Application app, String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The after-call screen comes after a call has ended, and only once the caller-ID part was started. */
    @Test
    public void endOfACallOpensTheAftercallScreenOnceStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // A call that rings and ends before the caller-ID part has started must open nothing.
        callState(app, TelephonyManager.EXTRA_STATE_RINGING);
        callState(app, TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The phone-state permission is granted before start; the start only records an
        // InitService intent, which the test then runs by hand with create and startCommand.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Calldorado.startCalldorado(app);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(InitService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(InitService.class, start).create().startCommand(0, 1);

        // An idle state with no call before it opens nothing; only off-hook followed by idle opens
        // the screen, and exactly once, as the final assertNull shows.
        callState(app, TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedActivity());
        callState(app, TelephonyManager.EXTRA_STATE_OFFHOOK);
        callState(app, TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(CallerIdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
