/* Stand-in for the ad engine's full-ad callback (engine.app.listener), which no registry serves. */
package engine.app.listener;

public interface AppFullAdsCloseListner {
    void onFullAdClosed();
}
