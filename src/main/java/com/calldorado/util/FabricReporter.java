/*
 * Broadcasts named analytics events as intents with the action "fabricReportEvents" and the event
 * name in the "event" extra. Handling is left to whichever receiver listens for that action. The
 * string constants are the event names for permission answers and opt-in choices, each in a yes
 * and a no form.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calldorado.android.DebugLog;

import compat.BroadcastUtil;

public class FabricReporter {
    private static final String TAG = "FabricReporter";

    /**
     * Values are sent unchanged, so a receiver matching on them must use the same spelling and
     * case; the call log pair is partly upper case.
     */
    public final static String FABRIC_EVENT_PERMISSION_CONTACTS_YES = "permission_contacts_yes";
    public final static String FABRIC_EVENT_PERMISSION_CONTACTS_NO = "permission_contacts_no";
    public final static String FABRIC_EVENT_PERMISSION_LOCATION_YES = "permission_location_yes";
    public final static String FABRIC_EVENT_PERMISSION_LOCATION_NO = "permission_location_no";
    public final static String FABRIC_EVENT_PERMISSION_OVERLAY_YES = "permission_overlay_yes";
    public final static String FABRIC_EVENT_PERMISSION_OVERLAY_NO = "permission_overlay_no";
    public final static String FABRIC_EVENT_PERMISSION_PHONE_YES = "permission_phone_yes";
    public final static String FABRIC_EVENT_PERMISSION_PHONE_NO = "permission_phone_no";
    public final static String FABRIC_EVENT_PERMISSION_READ_CALL_LOG_YES = "permission_READ_CALL_LOG_yes";
    public final static String FABRIC_EVENT_PERMISSION_READ_CALL_LOG_NO = "permission_READ_CALL_LOG_no";

    public final static String FABRIC_EVENT_OPTIN_FULLSCREEN_YES = "optin_fullscreen_yes";
    public final static String FABRIC_EVENT_OPTIN_FULLSCREEN_NO = "optin_fullscreen_no";
    public final static String FABRIC_EVENT_OPTIN_GOOGLE_YES = "optin_google_yes";
    public final static String FABRIC_EVENT_OPTIN_GOOGLE_NO = "optin_google_no";



    public static void broadcastForFabric(Context ctx, String event){
        // A null event throws NullPointerException here, before anything is broadcast.
        DebugLog.d(TAG, "casting event for app! " + event.toString());
        Intent intent = new Intent();
        intent.setAction("fabricReportEvents");
        intent.putExtra("event", event);
        // From Android 8 on, sending is delegated to BroadcastUtil; older versions send a plain
        // broadcast from the given context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BroadcastUtil.sendIntent(ctx, intent);
        } else {
            ctx.sendBroadcast(intent);
        }

    }

}
