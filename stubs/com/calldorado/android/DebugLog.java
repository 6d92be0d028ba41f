// Stand-in for the Calldorado caller-ID SDK's log wrapper: writes to the Android log.
package com.calldorado.android;

import android.util.Log;

public final class DebugLog {

    private DebugLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
