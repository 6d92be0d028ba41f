// Stand-in for the public facade of the Calldorado caller-ID SDK (not served by any registry): asks
// for the overlay permission, starts the SDK's InitService and opens the SDK settings screen.
package com.calldorado;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ui.settings.SettingsActivity;
import com.calldorado.permissions.services.InitService;

public final class Calldorado {

    public static final String ACTION_START = "com.calldorado.action.START";

    public interface CalldoradoOverlayCallback {
        void onPermissionFeedback(boolean granted);
    }

    private Calldorado() {
    }

    /**
     * Calls back at once when the app may already draw over other apps; otherwise opens the
     * system's overlay settings and calls back with the real answer once the user is back.
     */
    public static void requestOverlayPermission(final Activity activity, final CalldoradoOverlayCallback callback) {
        if (canDrawOverlays(activity)) {
            callback.onPermissionFeedback(true);
            return;
        }
        final Application application = activity.getApplication();
        final Application.ActivityLifecycleCallbacks watcher = new Application.ActivityLifecycleCallbacks() {
            private boolean left;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    left = true;
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity && left) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    callback.onPermissionFeedback(canDrawOverlays(activity));
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        };
        application.registerActivityLifecycleCallbacks(watcher);
        try {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            application.unregisterActivityLifecycleCallbacks(watcher);
            callback.onPermissionFeedback(false);
        }
    }

    static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void startCalldorado(Context context) {
        InitService.startWithAction(context, ACTION_START);
    }

    public static void startCalldorado(Context context, Bundle savedInstanceState) {
        startCalldorado(context);
    }

    public static void createCalldoradoSettingsActivity(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shows or hides the support e-mail entry of the settings screen. */
    public static void enableSettingsSupport(Context context, boolean enabled, String email) {
        CalldoradoApplication.getInstance(context).getClientConfig().setSupportEmail(enabled, email);
    }
}
