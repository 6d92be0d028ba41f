// Stand-in for the Calldorado caller-ID SDK's client configuration: every value the debug pages
// read and set, kept in preferences.
package com.calldorado.android;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

public final class ClientConfig {

    private final CalldoradoApplication app;

    ClientConfig(CalldoradoApplication app) {
        this.app = app;
    }

    private SharedPreferences prefs() {
        return app.preferences("cdo_client_config");
    }

    private boolean get(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean isDebugConfig() { return get("debugConfig", false); }

    public void setDebugConfig(boolean value) { put("debugConfig", value); }

    public boolean isSupportEmailEnabled() { return get("supportEmailEnabled", false); }

    public String getSupportEmail() { return prefs().getString("supportEmail", ""); }

    public void setSupportEmail(boolean enabled, String email) {
        prefs().edit().putBoolean("supportEmailEnabled", enabled).putString("supportEmail", email).apply();
    }

    public boolean isStaging() { return get("staging", false); }

    public void setStaging(boolean value) { put("staging", value); }

    public void setStatsUrl(String url) { prefs().edit().putString("statsUrl", url).apply(); }

    public boolean isServerSynced() { return get("serverSynced", false); }

    public void setServerSynced(boolean value) { put("serverSynced", value); }

    public boolean isDemoMode() { return get("demoMode", false); }

    public void setDemoMode(boolean value) { put("demoMode", value); }

    public long getDebugTime() { return prefs().getLong("debugTime", 0); }

    public void setDebugTime(long value) { prefs().edit().putLong("debugTime", value).apply(); }

    public boolean isDelayedResponse() { return get("delayedResponse", false); }

    public void setDelayedResponse(boolean value) { put("delayedResponse", value); }

    public int getFanLayout() { return prefs().getInt("fanLayout", 0); }

    public void setFanLayout(int value) { prefs().edit().putInt("fanLayout", value).apply(); }

    public int getFanZone() { return prefs().getInt("fanZone", 0); }

    public void setFanZone(int value) { prefs().edit().putInt("fanZone", value).apply(); }

    public String getFirstInstaller() { return prefs().getString("firstInstaller", ""); }

    public boolean getTutelaServerSwitch() { return get("tutelaServerSwitch", false); }

    public boolean getTenjinServerSwitch() { return get("tenjinServerSwitch", false); }

    public boolean getP3ServerSwitch() { return get("p3ServerSwitch", false); }

    public Set<String> getAcceptedConditions() {
        return prefs().getStringSet("acceptedConditions", Collections.<String>emptySet());
    }

    public String getTutelaCondition() { return "tutela"; }

    public String getTenjinCondition() { return "tenjin"; }

    public String getP3Condition() { return "p3"; }

    public int getStatsRowLimit() { return prefs().getInt("statsRowLimit", 500); }

    public boolean isFrequentDispatch() { return get("frequentDispatch", false); }

    public void setFrequentDispatch(boolean value) { put("frequentDispatch", value); }

    public boolean isStatsHalted() { return get("statsHalted", false); }

    public void setStatsHalted(boolean value) { put("statsHalted", value); }

    public boolean isShowSentNotifications() { return get("showSentNotifications", false); }

    public void setShowSentNotifications(boolean value) { put("showSentNotifications", value); }

    public boolean isBypassStatsTimeLimit() { return get("bypassStatsTimeLimit", false); }

    public void setBypassStatsTimeLimit(boolean value) { put("bypassStatsTimeLimit", value); }

    @Override
    public String toString() {
        return "ClientConfig " + new TreeMap<>(prefs().getAll());
    }
}
