/*
 * Stand-in for the app maker's ad engine (engine.app.adshandler.AHandler), which no registry serves.
 * It shows no ads: every banner is an empty Space (no height in a wrap_content slot), full-screen
 * ads close at once, and the exit prompt (a screen of its own), about screen and exit hop do what
 * their callers expect.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.app.AlertDialog;

import com.teltetro.whatsweb.R;

import engine.app.listener.AppFullAdsCloseListner;
import engine.app.ui.AboutUsActivity;
import engine.app.ui.ExitPromptActivity;

public class AHandler {
    private static AHandler instance;

    public static AHandler getInstance() {
        if (instance == null) {
            instance = new AHandler();
        }
        return instance;
    }

    public View getBannerHeader(Activity activity) {
        return new Space(activity);
    }

    public View getBannerFooter(Activity activity) {
        return new Space(activity);
    }

    public View getBannerLarge(Activity activity) {
        return new Space(activity);
    }

    public View getBannerRectangle(Activity activity) {
        return new Space(activity);
    }

    public View getNativeMedium(Activity activity) {
        return new Space(activity);
    }

    public void showFullAds(Activity activity, boolean force) {
    }

    public void handle_launch_For_FullAds(Activity activity, AppFullAdsCloseListner listener) {
        listener.onFullAdClosed();
    }

    public void handle_exit_fullads(Activity activity, AppFullAdsCloseListner listener) {
        listener.onFullAdClosed();
    }

    /** Asks before leaving on a screen of its own, as the caller may be finishing. */
    public void showExitPrompt(Activity activity) {
        activity.startActivity(new Intent(activity, ExitPromptActivity.class));
    }

    /** No billing here: the prompt says that removing ads is not available. */
    public void showRemoveAdsPrompt(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.remove_ads_unavailable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showAboutUs(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    public void v2CallonAppLaunch(Activity activity) {
    }

    public void v2ManageAppExit(Activity activity) {
    }

    public void v2CallOnBGLaunch(Activity activity) {
    }

    public void v2CallOnExitPrompt(Activity activity, Class<?> target, String key, String value) {
        activity.startActivity(new Intent(activity, target).putExtra(key, value));
    }

    public void onAHandlerDestroy() {
    }
}
