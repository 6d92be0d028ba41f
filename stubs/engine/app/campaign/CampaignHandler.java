/*
 * Stand-in for the ad engine's campaign list (engine.app.campaign), which no registry serves.
 * There is no campaign server, so there are no large campaigns.
 */
package engine.app.campaign;

import android.app.Activity;
import android.view.View;

import java.util.List;

public class CampaignHandler {
    private static CampaignHandler instance;

    public static CampaignHandler getInstance() {
        if (instance == null) {
            instance = new CampaignHandler();
        }
        return instance;
    }

    public boolean shouldShowBannerLarge() {
        return true;
    }

    public List<View> loadLargeCampaignList() {
        return null;
    }

    public View getLargeAdsViewsForDashBoard(Activity activity, int position) {
        return new View(activity);
    }
}
