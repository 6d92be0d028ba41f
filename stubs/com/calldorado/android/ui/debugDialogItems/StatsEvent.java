// Stand-in for the caller-ID SDK's stats event as the debug pages show it: a name and its value.
package com.calldorado.android.ui.debugDialogItems;

public class StatsEvent {
    private final String name;
    private final String value;

    public StatsEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
