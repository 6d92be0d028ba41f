// Stand-in for the caller-ID SDK's ad-loading service. There is no ad network here: each load
// request is written to the network log (the Network debug page's list) with the FAN layout and
// zone it asked for, and a bound listener hears of the changed log.
package com.calldorado.android.ad;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.consent.NetworkDebugList;
import app.consent.NetworkLogListener;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.debugDialogItems.DebugDialogUtils;

public class AdLoadingService extends Service {

    private final LocalBinder binder = new LocalBinder(this);
    private NetworkLogListener listener;
    private NetworkDebugList logs;

    public static void start(Context context, String source) {
        context.startService(new Intent(context, AdLoadingService.class).putExtra("source", source));
    }

    static NetworkDebugList load(Context context, String source) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        return DebugDialogUtils.addLog(context, "load requested",
                "FAN layout " + config.getFanLayout() + ", zone " + config.getFanZone(), source);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logs = load(this, intent != null ? intent.getStringExtra("source") : null);
        if (listener != null) {
            listener.onLogsChanged(logs);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setNetworkLogListener(NetworkLogListener listener) {
        this.listener = listener;
    }

    public void refreshNetworkLogs() {
        logs = DebugDialogUtils.loadNetworkLogs(this);
        if (listener != null) {
            listener.onLogsChanged(logs);
        }
    }

    public NetworkDebugList getNetworkLogs() {
        if (logs == null) {
            logs = DebugDialogUtils.loadNetworkLogs(this);
        }
        return logs;
    }
}
