/*
 * Stand-in for the ad engine's in-app update check (engine.app.inapp), which no registry serves.
 * There is no store to ask, so no update is ever available.
 */
package engine.app.inapp;

import android.app.Activity;

import engine.app.listener.InAppUpdateListener;

public class InAppUpdateManager {

    public InAppUpdateManager(Activity activity) {
    }

    public void checkForAppUpdate(InAppUpdateListener listener) {
        listener.onUpdateNotAvailable();
    }

    public void checkNewAppVersionState() {
    }
}
