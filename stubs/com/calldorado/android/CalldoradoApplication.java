// Stand-in for the Calldorado caller-ID SDK's process-wide state: the client config, the SDK
// settings and the ad queue. getInstance accepts a null context (a debug page asks for it while it
// is being constructed); the stored values live in preferences once a context has been given.
package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class CalldoradoApplication {

    public static String baseUrl = "https://traffic.sdk.example";

    private static CalldoradoApplication instance;

    private Context context;
    private final ClientConfig clientConfig = new ClientConfig(this);
    private final Settings settings = new Settings();
    private final AdQueue adQueue = new AdQueue();

    private CalldoradoApplication() {
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        if (instance == null) {
            instance = new CalldoradoApplication();
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    SharedPreferences preferences(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public Settings getSettings() {
        return settings;
    }

    public AdQueue getAdQueue() {
        return adQueue;
    }

    /** The user's and the host's SDK settings. */
    public final class Settings {

        private SharedPreferences prefs() {
            return preferences("cdo_settings");
        }

        public void setConsent(boolean consent) {
            prefs().edit().putBoolean("consent", consent).apply();
        }

        public boolean isConsent() {
            return prefs().getBoolean("consent", false);
        }

        public void setStarted(boolean started) {
            prefs().edit().putBoolean("started", started).apply();
        }

        public boolean isStarted() {
            return prefs().getBoolean("started", false);
        }

        public void setAftercallEnabled(boolean enabled) {
            prefs().edit().putBoolean("aftercall", enabled).apply();
        }

        public boolean isAftercallEnabled() {
            return prefs().getBoolean("aftercall", true);
        }

        public void setInCall(boolean inCall) {
            prefs().edit().putBoolean("in_call", inCall).apply();
        }

        public boolean isInCall() {
            return prefs().getBoolean("in_call", false);
        }
    }

    /** Ad requests waiting for the ad-loading service, each described by the config it was made with. */
    public static final class AdQueue {
        private final List<String> requests = new ArrayList<>();

        public synchronized void load(ClientConfig config) {
            requests.add("layout " + config.getFanLayout() + ", zone " + config.getFanZone()
                    + ", debug time " + config.getDebugTime());
        }

        public synchronized void clear() {
            requests.clear();
        }
    }
}
