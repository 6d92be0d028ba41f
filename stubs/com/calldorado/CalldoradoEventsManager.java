// Stand-in for the Calldorado caller-ID SDK's event manager: hands the SDK's loading events to the
// one callback the host registered.
package com.calldorado;

public final class CalldoradoEventsManager {

    public interface CalldoradoEventCallback {
        void onLoadingStarted();

        void onLoadingFinished();

        void onLoadingError(String error);
    }

    private static CalldoradoEventsManager instance;
    private CalldoradoEventCallback callback;

    public static synchronized CalldoradoEventsManager getInstance() {
        if (instance == null) {
            instance = new CalldoradoEventsManager();
        }
        return instance;
    }

    public void setCalldoradoEventCallback(CalldoradoEventCallback callback) {
        this.callback = callback;
    }

    public void loadingStarted() {
        if (callback != null) {
            callback.onLoadingStarted();
        }
    }

    public void loadingFinished() {
        if (callback != null) {
            callback.onLoadingFinished();
        }
    }

    public void loadingError(String error) {
        if (callback != null) {
            callback.onLoadingError(error);
        }
    }
}
