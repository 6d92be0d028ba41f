// Stand-in for the caller-ID SDK's stored stats row: event name, time, an extra field and the value.
package com.calldorado.analytics;

import com.calldorado.android.ui.debugDialogItems.StatsEvent;

public class StatsRecord extends StatsEvent {
    private final long timestamp;
    private final String extra;

    public StatsRecord(String name, long timestamp, String extra, String value) {
        super(name, value);
        this.timestamp = timestamp;
        this.extra = extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getExtra() {
        return extra;
    }
}
