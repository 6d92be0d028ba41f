// Stand-in for the caller-ID SDK's stats payload: the JSON text of the rows taken for one dispatch.
package com.calldorado.analytics;

public final class StatsPayload {
    private final String data;
    private final int size;
    final long lastId;

    StatsPayload(String data, int size, long lastId) {
        this.data = data;
        this.size = size;
        this.lastId = lastId;
    }

    public String getData() {
        return data;
    }

    public int size() {
        return size;
    }
}
