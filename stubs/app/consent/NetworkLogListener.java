// Stand-in for the caller-ID SDK's network log listener (app.consent of the Calldorado SDK).
package app.consent;

public interface NetworkLogListener {
    void onLogsChanged(NetworkDebugList updatedList);
}
