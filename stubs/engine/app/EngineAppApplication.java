/*
 * Stand-in for the ad engine's Application base class (engine.app), which no registry serves. It
 * counts the app's starts in the engine's own preferences: APP_LAUNCH_COUNT is the number of
 * earlier starts.
 */
package engine.app;

import android.app.Application;
import android.content.SharedPreferences;

import engine.app.server.v2.DataHubConstant;

public class EngineAppApplication extends Application {
    private static final String KEY_LAUNCH_COUNT = "app_launch_count";

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences preferences = getSharedPreferences("engine_app", MODE_PRIVATE);
        DataHubConstant.APP_LAUNCH_COUNT = preferences.getInt(KEY_LAUNCH_COUNT, 0);
        preferences.edit().putInt(KEY_LAUNCH_COUNT, DataHubConstant.APP_LAUNCH_COUNT + 1).apply();
    }
}
