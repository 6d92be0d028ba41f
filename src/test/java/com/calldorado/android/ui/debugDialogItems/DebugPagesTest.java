/*
 * Robolectric tests of DebugActivity, whose ViewPager holds the Network, Server and Stats pages,
 * plus one check of FabricReporter's broadcast. Each test drives a page through its shown texts
 * and buttons. It then reads the effect from the shared ClientConfig, the stored logs, StatsStore
 * or preferences. Before each test WorkManager is replaced with one that runs work inline. The
 * main looper is idled after actions that post work, so results can be asserted right after a
 * click.
 */
package com.calldorado.android.ui.debugDialogItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.consent.NetworkDebugList;
import app.consent.NetworkModel;

import com.calldorado.analytics.StatsRecord;
import com.calldorado.analytics.StatsStore;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.util.FabricReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugPagesTest {

    private Application app;
    private ClientConfig config;

    @Before
    public void synchronousWorkManager() {
        app = RuntimeEnvironment.getApplication();
        // Runnable::run as executor and task executor runs each job on the calling thread, so
        // stats sending finishes within the click or the following looper idle.
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // setDelegate swaps the process-wide WorkManager instance, so code asking WorkManager for
        // its instance gets this synchronous one.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(Runnable::run), true));
        // The assertions read this same ClientConfig object after the pages change it.
        config = CalldoradoApplication.getInstance(app).getClientConfig();
    }

    private DebugActivity open(int page) {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.cdo_debug_pager)).setCurrentItem(page, false);
        // Switching without smooth scroll and then idling the main looper lets the pager attach
        // the page before the test searches it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** All views under root, depth first. */
    private static List<View> views(View root) {
        // Root comes before its children, and children come in index order, so list positions
        // follow the order of views in the layout tree.
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    /** The first shown text view whose text starts with prefix ("=" before it: is exactly). */
    private static TextView text(View root, String prefix) {
        for (View v : views(root)) {
            // Views that are not TextViews or are not shown count as having no text, so labels on
            // pages off screen are passed over.
            String s = v instanceof TextView && v.isShown() ? ((TextView) v).getText().toString() : "";
            // For example "=3" matches only the text 3, while "3" would also match 30.
            if (prefix.startsWith("=") ? s.equals(prefix.substring(1)) : s.startsWith(prefix)) {
                return (TextView) v;
            }
        }
        // Failing with the prefix in the message turns a missing label into a readable test
        // failure instead of a null.
        throw new AssertionError("no view " + prefix);
    }

    /** K3 Network page: saved rows are listed, mailed as text, and cleared. */
    @Test
    public void networkPageListsMailsAndClearsTheLog() {
        NetworkDebugList logs = new NetworkDebugList();
        logs.add(new NetworkModel("onAdLoaded", "wifi", null, "12:00"));
        logs.add(new NetworkModel("onAdFailed", null, "timeout", "12:01"));
        // Logs are stored before the activity opens, so the page must load them from storage.
        DebugDialogUtils.saveLogs(app, logs);
        DebugActivity activity = open(0);
        RecyclerView list = activity.findViewById(R.id.fragment_debug_network_rv);
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.fab_email).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, and the mail body is checked
        // for the failed row's lines.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The second row has no network info, so its Callback line is expected right before its
        // Additional info line, with no Network info line between them.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Callback: onAdFailed\nAdditional info: timeout"));

        activity.findViewById(R.id.fab_clear).performClick();
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView1);
        // Choosing the first entry in the clear dialog's list and then idling must empty both the
        // shown list and the stored logs.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(DebugDialogUtils.loadNetworkLogs(app).isEmpty());
    }

    /** K3 Server page: its switches change the client config; the FAN layout button turns green. */
    @Test
    public void serverPageSwitchesChangeTheConfig() {
        View page = open(1).findViewById(R.id.cdo_debug_pager);
        text(page, "Support Email enabled").performClick();
        text(page, "Demo mode").performClick();
        assertTrue(config.isSupportEmailEnabled());
        assertTrue(config.isDemoMode());
        assertEquals(-1, config.getDebugTime());

        // The exact match picks the button labelled 3 and not another text starting with 3;
        // clicking it selects FAN layout 3 and turns that button green.
        TextView three = text(page, "=3");
        three.performClick();
        assertEquals(3, config.getFanLayout());
        assertEquals(Color.GREEN, three.getCurrentTextColor());
        text(page, "Send config").performClick();
        // Idling runs what Send config posted before the synced flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(config.isServerSynced());
    }

    private static void answer(String password) {
        // The password dialog's custom view is taken to be its EditText; after typing, the
        // positive button is pressed and posted work is run.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Staging needs today's password; a wrong one leaves production with no second prompt. */
    @Test
    public void stagingOnlyWithItsPassword() {
        View page = open(1).findViewById(R.id.cdo_debug_pager);
        CheckBox staging = (CheckBox) text(page, "Switch to staging");
        staging.performClick();
        answer("wrong");
        // Still one shown dialog means a wrong password closes the prompt without opening another.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(staging.isChecked());
        assertFalse(config.isStaging());

        staging.performClick();
        // The accepted password is the current date in the SimpleDateFormat pattern ddMMEyy:
        // two-digit day, two-digit month, short weekday name, two-digit year.
        answer(new SimpleDateFormat("ddMMEyy").format(new Date()));
        assertTrue(config.isStaging());
        assertTrue(staging.isChecked());
        // Turning staging on also changes the checkbox label and sets the static base URL to the
        // staging one.
        assertEquals("Switch to production", staging.getText().toString());
        assertEquals("https://staging-traffic.sdk.example", CalldoradoApplication.baseUrl);
    }

    /** K3 Stats page: stored stats are listed and summed, then sent, with each size under its own label. */
    @Test
    public void statsPageListsAndSendsTheStats() {
        StatsStore store = StatsStore.getInstance(app);
        // Values 5 and 7 are stored as strings, and the page sums them to show 12.
        store.insert(new StatsRecord("call", 1L, "xxx", "5"));
        store.insert(new StatsRecord("search", 2L, "xxx", "7"));
        View page = open(2).findViewById(R.id.cdo_debug_pager);

        text(page, "Get all stats").performClick();
        // The listing text starts with a line break, then has one line per stat as name and value,
        // such as call 5 followed by search 7.
        assertTrue(text(page, "\n call 5").getText().toString().contains("search 7"));
        assertEquals("Current local stats: 12", text(page, "Current local stats").getText().toString());

        text(page, "Send Stats").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> all = views(page);
        // These ordering checks only compare positions in the depth-first view list: send size
        // before the last-sent time, WorkManager status before available memory.
        int sendSize = all.indexOf(text(page, "Stats send size: "));
        assertTrue(sendSize < all.indexOf(text(page, "Last stats sent at")));
        assertTrue(all.indexOf(text(page, "WorkManager status")) < all.indexOf(text(page, "Available memory size: ")));
        // A successful send empties the store and records the debug dialog as the last starter of
        // the work.
        assertTrue(store.getEvents().isEmpty());
        assertEquals("Debug dialog", PreferenceManager.getDefaultSharedPreferences(app).getString("last_work_manager_activator", null));
    }

    /** FabricReporter sends its event as the fabricReportEvents broadcast. */
    @Test
    public void fabricReporterBroadcastsTheEvent() {
        // The overlay-yes event constant is expected to arrive as the permission_overlay_yes
        // extra.
        FabricReporter.broadcastForFabric(app, FabricReporter.FABRIC_EVENT_PERMISSION_OVERLAY_YES);
        // Only the first broadcast of the test is read, so the reporter must send this one before
        // any other.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("fabricReportEvents", sent.getAction());
        assertEquals("permission_overlay_yes", sent.getStringExtra("event"));
    }
}
