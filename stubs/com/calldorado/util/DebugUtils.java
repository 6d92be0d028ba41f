// Stand-in for the caller-ID SDK's debug helpers: a use of a debug page is counted as a stats row.
package com.calldorado.util;

import android.content.Context;

import com.calldorado.analytics.StatsRecord;
import com.calldorado.analytics.StatsStore;

public final class DebugUtils {

    private DebugUtils() {
    }

    public static void trackDebugUse(Context context, String source) {
        StatsStore.getInstance(context).insert(new StatsRecord("debug_used", System.currentTimeMillis(), source, "1"));
    }
}
