// Stand-in for the caller-ID SDK's stats sender, run by WorkManager under the tag "stats_verifier".
// There is no stats server here: a dispatch takes the oldest rows (within the row limit) out of the
// store as sent and records when and from where it ran. It honours "Halt stats" and, unless
// "Bypass stat time limit" is set, sends at most once per dispatch interval.
package com.calldorado.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.DebugLog;

public final class StatsCommunicationService extends Worker {

    public static final String TAG = "stats_verifier";

    public StatsCommunicationService(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        send(getApplicationContext(), getInputData().getString("source"));
        return Result.success();
    }

    public static void dispatch(Context context, String source) {
        StatsScheduler.workManager(context).enqueue(new OneTimeWorkRequest.Builder(StatsCommunicationService.class)
                .addTag(TAG)
                .setInputData(new Data.Builder().putString("source", source).build())
                .build());
    }

    /** Returns how many stats were sent. */
    static int send(Context context, String source) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        if (config.isStatsHalted()) {
            DebugLog.d(TAG, "stats halted");
            return 0;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long now = System.currentTimeMillis();
        if (!config.isBypassStatsTimeLimit()
                && now - prefs.getLong("last_stats_dispatch", 0) < StatsScheduler.interval(config)) {
            DebugLog.d(TAG, "too soon since the last dispatch");
            return 0;
        }
        StatsStore store = StatsStore.getInstance(context);
        StatsPayload payload = store.buildPayload(Long.MAX_VALUE, config.getStatsRowLimit());
        store.remove(payload);
        prefs.edit().putLong("last_stats_dispatch", now).putString("last_work_manager_activator", source).apply();
        DebugLog.d(TAG, "sent " + payload.size() + " stats from " + source);
        return payload.size();
    }
}
