// Stand-in for the caller-ID SDK's call detection: once the SDK has been started and the after-call
// screen is enabled in its settings, the end of a call (ringing or off-hook, then idle) opens
// CallerIdActivity.
package com.calldorado.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ui.CallerIdActivity;

public class CallStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        CalldoradoApplication.Settings settings = CalldoradoApplication.getInstance(context).getSettings();
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            settings.setInCall(true);
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && settings.isInCall()) {
            settings.setInCall(false);
            if (settings.isStarted() && settings.isAftercallEnabled()) {
                context.startActivity(new Intent(context, CallerIdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
