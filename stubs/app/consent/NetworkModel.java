// Stand-in for a row of the caller-ID SDK's network/ad callback log (app.consent of the Calldorado
// SDK): a callback name, optional network and additional info, and the time it happened.
package app.consent;

public final class NetworkModel {
    private final String callback;
    private final String networkInfo;
    private final String additionalInfo;
    private final String timestamp;

    public NetworkModel(String callback, String networkInfo, String additionalInfo, String timestamp) {
        this.callback = callback;
        this.networkInfo = networkInfo;
        this.additionalInfo = additionalInfo;
        this.timestamp = timestamp;
    }

    public String getCallback() {
        return callback;
    }

    public String getNetworkInfo() {
        return networkInfo;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
