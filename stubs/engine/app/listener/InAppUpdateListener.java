/* Stand-in for the ad engine's in-app update callback (engine.app.listener), which no registry serves. */
package engine.app.listener;

public interface InAppUpdateListener {
    void onUpdateAvailable();

    void onUpdateNotAvailable();
}
