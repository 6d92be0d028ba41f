// Stand-in for the caller-ID SDK's debug-page helpers: the network log kept in preferences, the
// page container, and the config server calls, which (there being no config server here) record
// the call in the network log and report started, then finished.
package com.calldorado.android.ui.debugDialogItems;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.consent.NetworkDebugList;
import app.consent.NetworkModel;

import com.calldorado.android.CalldoradoApplication;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DebugDialogUtils {

    public interface ProgressCallback {
        void onStarted();

        void onFinished();
    }

    private DebugDialogUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cdo_debug", Context.MODE_PRIVATE);
    }

    public static NetworkDebugList loadNetworkLogs(Context context) {
        NetworkDebugList list = new Gson().fromJson(prefs(context).getString("network_logs", "[]"), NetworkDebugList.class);
        return list != null ? list : new NetworkDebugList();
    }

    public static void saveLogs(Context context, NetworkDebugList logs) {
        prefs(context).edit().putString("network_logs", new Gson().toJson(logs)).apply();
    }

    /** Appends one row to the saved network log and returns the new log. */
    public static synchronized NetworkDebugList addLog(Context context, String callback, String networkInfo, String additionalInfo) {
        NetworkDebugList logs = loadNetworkLogs(context);
        logs.add(new NetworkModel(callback, networkInfo, additionalInfo, formatTimestamp(String.valueOf(System.currentTimeMillis()))));
        saveLogs(context, logs);
        return logs;
    }

    public static ViewGroup createContainer(Context context) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return scrollView;
    }

    public static void sendConfig(Context context, ProgressCallback callback) {
        serverCall(context, "sendConfig", callback);
    }

    public static void updateConfig(Context context, ProgressCallback callback) {
        serverCall(context, "updateConfig", callback);
    }

    private static void serverCall(final Context context, final String call, final ProgressCallback callback) {
        callback.onStarted();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                addLog(context, call, CalldoradoApplication.baseUrl, null);
                CalldoradoApplication.getInstance(context).getClientConfig().setServerSynced(true);
                callback.onFinished();
            }
        });
    }

    public static String formatTimestamp(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(millis)));
    }
}
