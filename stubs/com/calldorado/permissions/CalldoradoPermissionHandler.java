// Stand-in for the Calldorado caller-ID SDK's permission handler: passes permission results (with
// the label of their source) to the app as a broadcast limited to its own package.
package com.calldorado.permissions;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.DebugLog;

public final class CalldoradoPermissionHandler {

    public static final String ACTION_PERMISSION_RESULT = "com.calldorado.action.PERMISSION_RESULT";

    private CalldoradoPermissionHandler() {
    }

    public static void sendCallback(Context context, String[] permissions, int[] results, String source) {
        DebugLog.d("CalldoradoPermissionHandler", "sendCallback from " + source);
        Intent intent = new Intent(ACTION_PERMISSION_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra("permissions", permissions);
        intent.putExtra("results", results);
        intent.putExtra("source", source);
        context.sendBroadcast(intent);
    }
}
