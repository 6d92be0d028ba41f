// Stand-in for the caller-ID SDK's stats scheduler: a periodic WorkManager dispatch, every 15
// minutes with "Dispatch every 15 min" set, otherwise every 6 hours. The host app declares no
// WorkManager initialiser, so WorkManager is initialised here on first use.
package com.calldorado.analytics;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

import java.util.concurrent.TimeUnit;

public final class StatsScheduler {

    private StatsScheduler() {
    }

    static long interval(ClientConfig config) {
        return config.isFrequentDispatch() ? TimeUnit.MINUTES.toMillis(15) : TimeUnit.HOURS.toMillis(6);
    }

    public static synchronized WorkManager workManager(Context context) {
        try {
            return WorkManager.getInstance(context);
        } catch (IllegalStateException notInitialised) {
            WorkManager.initialize(context.getApplicationContext(), new Configuration.Builder().build());
            return WorkManager.getInstance(context);
        }
    }

    public static void scheduleDispatch(Context context) {
        long interval = interval(CalldoradoApplication.getInstance(context).getClientConfig());
        workManager(context).enqueueUniquePeriodicWork("stats_dispatch", ExistingPeriodicWorkPolicy.REPLACE,
                new PeriodicWorkRequest.Builder(StatsCommunicationService.class, interval, TimeUnit.MILLISECONDS)
                        .addTag(StatsCommunicationService.TAG)
                        .setInputData(new Data.Builder().putString("source", "StatsScheduler").build())
                        .build());
    }
}
