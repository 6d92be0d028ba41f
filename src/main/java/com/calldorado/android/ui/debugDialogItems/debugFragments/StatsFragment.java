/*
 * Builds a debug page entirely in code for inspecting and driving the local stats pipeline.
 * getView assembles a vertical LinearLayout of buttons, status lines and checkboxes inside a
 * container from DebugDialogUtils. It stores the context, client config and text views in fields
 * that the click handlers and refreshStats update later. The buttons list and sum stored events,
 * size a payload against available memory and trigger a dispatch, or fill the store with 6000 test
 * records. The checkboxes write dispatch, halt, notification and timing flags straight into the
 * client config.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.calldorado.analytics.DispatchHelper;
import com.calldorado.analytics.StatsCommunicationService;
import com.calldorado.analytics.StatsPayload;
import com.calldorado.analytics.StatsRecord;
import com.calldorado.analytics.StatsScheduler;
import com.calldorado.analytics.StatsStore;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.DebugLog;
import com.calldorado.android.ui.debugDialogItems.DebugDialogUtils;
import com.calldorado.android.ui.debugDialogItems.StatsEvent;
import com.calldorado.util.DebugUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.Random;

public class StatsFragment extends DebugBaseFragment {
    static final String TAG = StatsFragment.class.getSimpleName();
    /**
     * Set in getView and used by every handler afterwards, so it stays null until the view has
     * been built.
     */
    Context context;
    /**
     * Fetched once in getView; the checkbox listeners write their flags into this instance.
     */
    ClientConfig clientConfig;
    private TextView eventsView;
    private TextView localStatsView;
    private TextView lastSentView;
    private TextView workStatusView;
    /**
     * Both text views are written only by the send button, with the payload byte size and the
     * available memory.
     */
    TextView sendSizeView;
    TextView memorySizeView;

    /**
     * Nothing is refreshed on page selection; stats update only through the buttons.
     */
    @Override
    public void onPageSelected() {

    }

    @Override
    protected View getView(View view) {
        // Must be assigned first because every view and the config lookup below use it.
        context = getContext();
        clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        LinearLayout pageLayout = new LinearLayout(context);
        pageLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        pageLayout.setOrientation(LinearLayout.VERTICAL);

        Button refreshButton = new Button(context);
        refreshButton.setText("Get all stats");

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                refreshStats();
            }
        });

        pageLayout.addView(refreshButton);

        Button sendStatsButton = new Button(context);
        sendStatsButton.setText("Send Stats");

        sendStatsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DebugLog.d(TAG, "send stats pressed");

                StatsStore statsStore = StatsStore.getInstance(context);

                ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                actManager.getMemoryInfo(memInfo);

                int rowLimit = CalldoradoApplication
                        .getInstance(context).getClientConfig().getStatsRowLimit();
                // The first argument is 80% of available memory, rounded to a long: 500000000
                // bytes available gives 400000000. The second argument is the configured row
                // limit.
                StatsPayload payload = statsStore.buildPayload(Math.round(memInfo.availMem * 0.8), rowLimit);
                // Counts the bytes of the payload string in the platform default charset, not its
                // character count.
                sendSizeView.setText("Stats send size: " + payload.getData().getBytes().length + " bytes");
                memorySizeView.setText("Available memory size: " + memInfo.availMem + " bytes");

                DebugLog.d(TAG, "RowLimit = " + rowLimit);
                DebugLog.d(TAG, "Stats send = " + payload.size());

                // The toast reports the size of the locally built payload. The actual send is left
                // to StatsCommunicationService.dispatch, tagged with the source label.
                Toast.makeText(context, "Send-stat job enqueued for " + payload.size() + " stats", Toast.LENGTH_SHORT).show();

                StatsCommunicationService.dispatch(context, "Debug dialog");

                DebugUtils.trackDebugUse(context, TAG);
            }
        });
        pageLayout.addView(sendStatsButton);

        Button createStatsButton = new Button(context);
        createStatsButton.setText("Generate 6000 random test stats");
        // Added before the create button, so the separator sits between the send and create
        // buttons.
        pageLayout.addView(drawSeparator());
        createStatsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DebugLog.d(TAG, "create stats pressed");

                final StatsStore statsStore = StatsStore.getInstance(context);

                // Each record is named Event followed by its index (0 to 5999) and gets the
                // current time and a numeric string value; refreshStats later parses and sums that
                // value.
                for (int i = 0; i < 6000; i++) {
                    int val = new Random().nextInt(6) + 5; // Randomly generates a value 5-10
                    statsStore.insert(new StatsRecord("Event " + i, System.currentTimeMillis(), "xxx", String.valueOf(val)));
                }
                Toast.makeText(context, "Created 6000 stats", Toast.LENGTH_SHORT).show();
            }
        });
        pageLayout.addView(createStatsButton);

        pageLayout.addView(drawSeparator());

        sendSizeView = new TextView(context);
        sendSizeView.setText("Stats send size:");
        sendSizeView.setTextColor(Color.BLACK);

        pageLayout.addView(sendSizeView);

        lastSentView = new TextView(context);
        lastSentView.setTextColor(Color.BLACK);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The default 0 is used when no dispatch time is stored. The long is turned into a string
        // before formatting.
        lastSentView.setText("Last stats sent at: " + DebugDialogUtils.formatTimestamp(sharedPreferences.getLong("last_stats_dispatch", 0) + ""));

        pageLayout.addView(lastSentView);

        TextView lastSentFromView = new TextView(context);
        lastSentFromView.setTextColor(Color.BLACK);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        lastSentFromView.setText("Last stats sent from: " + sharedPreferences.getString("last_work_manager_activator", ""));
        pageLayout.addView(lastSentFromView);

        // Building this view waits for WorkManager, so the page is not returned until that query
        // finishes.
        pageLayout.addView(createWorkStatusView());

        memorySizeView = new TextView(context);
        memorySizeView.setTextColor(Color.BLACK);
        memorySizeView.setText("Available memory size:");
        pageLayout.addView(memorySizeView);

        pageLayout.addView(drawSeparator());

        LinearLayout l0 = new LinearLayout(getContext());
        l0.setOrientation(LinearLayout.HORIZONTAL);

        CheckBox dispatchFrequently = new CheckBox(getContext());

        // The initial state is set before the listener is attached, so loading the saved value
        // does not trigger scheduling or a dispatch.
        dispatchFrequently.setChecked(clientConfig.isFrequentDispatch());
        dispatchFrequently.setTextColor(Color.BLACK);
        // Set checkbox styling for android version 21 = Lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Create a color state list
            int states[][] = {{0}, {1}};
            int colors[] = {Color.DKGRAY, Color.DKGRAY};
            dispatchFrequently.setButtonTintList(new ColorStateList(states, colors));
        }
        dispatchFrequently.setText("Dispatch every 15 min");
        dispatchFrequently.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Every toggle, on or off, stores the flag, reschedules dispatch and triggers an
                // immediate dispatch.
                clientConfig.setFrequentDispatch(b);

                StatsScheduler.scheduleDispatch(context);
                DispatchHelper.dispatchNow(context);
            }

        });
        l0.addView(dispatchFrequently);
        pageLayout.addView(l0);

        localStatsView = new TextView(context);
        pageLayout.addView(localStatsView);

        pageLayout.addView(drawSeparator());

        LinearLayout l1 = new LinearLayout(getContext());
        l1.setOrientation(LinearLayout.HORIZONTAL);

        CheckBox haltStats = new CheckBox(getContext());
        haltStats.setChecked(clientConfig.isStatsHalted());
        haltStats.setTextColor(Color.BLACK);
        // Set checkbox styling for android version 21 = Lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Create a color state list
            int states[][] = {{0}, {1}};
            int colors[] = {Color.DKGRAY, Color.DKGRAY};
            haltStats.setButtonTintList(new ColorStateList(states, colors));
        }
        haltStats.setText("Halt stats");
        haltStats.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only stores the flag; nothing is rescheduled.
                clientConfig.setStatsHalted(b);
            }
        });
        l1.addView(haltStats);
        pageLayout.addView(l1);

        LinearLayout l2 = new LinearLayout(getContext());
        l2.setOrientation(LinearLayout.HORIZONTAL);

        CheckBox displayExportedStats = new CheckBox(getContext());
        // As with the other checkboxes, the saved value is applied before the listener exists, so
        // it is not written back.
        displayExportedStats.setChecked(clientConfig.isShowSentNotifications());
        displayExportedStats.setTextColor(Color.BLACK);
        // Set checkbox styling for android version 21 = Lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Create a color state list
            int states[][] = {{0}, {1}};
            int colors[] = {Color.DKGRAY, Color.DKGRAY};
            displayExportedStats.setButtonTintList(new ColorStateList(states, colors));
        }
        displayExportedStats.setText("Show sent notifications");
        displayExportedStats.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                clientConfig.setShowSentNotifications(b);
            }
        });
        l2.addView(displayExportedStats);
        pageLayout.addView(l2);

        pageLayout.addView(drawSeparator());

        LinearLayout l3 = new LinearLayout(getContext());
        l3.setOrientation(LinearLayout.HORIZONTAL);

        CheckBox bypassStatsTiming = new CheckBox(getContext());
        bypassStatsTiming.setChecked(clientConfig.isBypassStatsTimeLimit());
        bypassStatsTiming.setTextColor(Color.BLACK);
        // Set checkbox styling for android version 21 = Lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Create a color state list
            int states[][] = {{0}, {1}};
            int colors[] = {Color.DKGRAY, Color.DKGRAY};
            bypassStatsTiming.setButtonTintList(new ColorStateList(states, colors));
        }
        bypassStatsTiming.setText("Bypass stat time limit");
        bypassStatsTiming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                clientConfig.setBypassStatsTimeLimit(b);
            }
        });
        l3.addView(bypassStatsTiming);
        pageLayout.addView(l3);

        pageLayout.addView(drawSeparator());

        // refreshStats replaces this header with the event list when events exist.
        eventsView = new TextView(context);
        eventsView.setText("All events listed: \n");
        eventsView.setTextColor(Color.BLACK);
        pageLayout.addView(eventsView);


        // The page is wrapped in the container from DebugDialogUtils, and that container is the
        // view returned to the base fragment.
        ViewGroup vg = DebugDialogUtils.createContainer(context);
        vg.addView(pageLayout);
        return vg;
    }


    /**
     * get() blocks until WorkManager answers. Only the first WorkInfo tagged stats_verifier is
     * shown; an empty list or any exception leaves the state blank.
     */
    private View createWorkStatusView() {
        workStatusView = new TextView(context);
        workStatusView.setTextColor(Color.BLACK);

        String state = "";
        final ListenableFuture<List<WorkInfo>> statuses = WorkManager.getInstance(context).getWorkInfosByTag("stats_verifier");
        try {
            List<WorkInfo> workInfoList = statuses.get();

            if (workInfoList != null && workInfoList.size() > 0) {
                state = workInfoList.get(0).getState().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        workStatusView.setText("WorkManager status: " + state);
        return workStatusView;
    }

    public static StatsFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("PAGE_NAME_KEY", "Stats");
        StatsFragment fragment = new StatsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setLayout() {
        // There is no layout resource for this page; getView builds every view in code.
        return -1;
    }

    @Override
    public String getFragmentName() {
        return "Stats";
    }

    /**
     * Resets the list header, then shows and sums at most 99 events, since the loop breaks when
     * count reaches 100. After 6000 generated events, 99 are listed and the total lies between 495
     * and 990. Integer.parseInt throws NumberFormatException for a value that is not a whole
     * number.
     */
    public final void refreshStats() {
        int total = 0;
        eventsView.setText("All events listed: \n");
        eventsView.setTextColor(Color.BLACK);

        List<StatsEvent> events = StatsStore.getInstance(context).getEvents();
        // With no events, the header stays and the local stats line shows 0.
        if (!events.isEmpty()) {
            eventsView.setText("");
            int count = 0;
            for (StatsEvent statsEvent : events) {
                count++;
                if (count < 100) {
                    eventsView.append("\n " + statsEvent.getName() + " " + statsEvent.getValue());
                    int value = Integer.parseInt(statsEvent.getValue());
                    total += value;
                } else {
                    break;
                }

            }
        }
        localStatsView.setText("Current local stats: " + total);
    }
}
