// Stand-in for the Calldorado caller-ID SDK's start-up chain: with the phone-state permission held
// it marks the SDK started, so the call-state receiver shows the after-call screen; it reports the
// loading events through CalldoradoEventsManager.
package com.calldorado.android.actionreceiver.chain;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.DebugLog;

public final class ChainInitializer {

    private ChainInitializer() {
    }

    public static void init(Context context, String source) {
        CalldoradoEventsManager events = CalldoradoEventsManager.getInstance();
        events.loadingStarted();
        DebugLog.d("ChainInitializer", "init from " + source);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            events.loadingError("READ_PHONE_STATE not granted");
            return;
        }
        CalldoradoApplication.getInstance(context).getSettings().setStarted(true);
        events.loadingFinished();
    }
}
