/*
 * Runs a service that can be started or bound and does its setup in onCreate: it records consent
 * in the application settings, registers a loading-event callback and runs the chain initializer.
 * The callback is cleared again in onDestroy. A loading error forwards an empty permission result
 * to the permission handler. Callers start it through startWithAction, and START_NOT_STICKY means
 * the system does not redeliver those starts after it kills the process.
 */
package com.calldorado.permissions.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.DebugLog;
import com.calldorado.android.NetworkStateListener;
import com.calldorado.android.actionreceiver.chain.ChainInitializer;
import com.calldorado.permissions.CalldoradoPermissionHandler;

public class InitService extends Service implements NetworkStateListener {
    public static final String LOG_TAG = InitService.class.getSimpleName();

    private int startId = 0;
    private final IBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();

        DebugLog.d(LOG_TAG, "onCreate: we startin' alright!");

        // Consent is set on every creation, whatever intent started the service.
        CalldoradoApplication.getInstance(this)
                .getSettings().setConsent(true);

        CalldoradoEventsManager.getInstance().setCalldoradoEventCallback(new CalldoradoEventsManager.CalldoradoEventCallback() {
            @Override
            public void onLoadingStarted() {
                DebugLog.i(LOG_TAG, "onLoadingStarted");
            }

            @Override
            public void onLoadingFinished() {
                DebugLog.i(LOG_TAG, "onLoadingFinished");
            }

            @Override
            public void onLoadingError(String s) {
                DebugLog.e(LOG_TAG, "onLoadingError = " + s);
                // Passes empty permission and result arrays, with a string naming this callback.
                CalldoradoPermissionHandler.sendCallback(InitService.this, new String[0], new int[0], "InitService.onLoadingError()");
            }
        });
        ChainInitializer.init(this, LOG_TAG);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.d(LOG_TAG, "onStartCommand - Start id=" + startId
                + ", flags=" + flags);

        // Each start overwrites the stored id, so only the most recent one is held.
        this.startId = startId;
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        DebugLog.i(LOG_TAG, "onDestroy");
        // Replaces the callback registered in onCreate with null, so the anonymous callback, which
        // refers to this service, is no longer handed to the manager.
        CalldoradoEventsManager.getInstance().setCalldoradoEventCallback(null);
        super.onDestroy();
    }


    @Override
    public void onNetworkStateChanged(boolean connectedToInternet) {
        if (connectedToInternet) {
            DebugLog.i(LOG_TAG, "Network restored!");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static void startWithAction(Context ctx, String action) {
        Intent startIntent = new Intent(ctx, InitService.class);
        startIntent.setAction(action);
        // On Android 8 and later, startService can throw IllegalStateException when the app is in
        // the background.
        ctx.startService(startIntent);
    }

    /**
     * Binder with no methods; a bound client receives this object but gets no access to the
     * service through it.
     */
    public final class LocalBinder extends Binder {

    }
}
