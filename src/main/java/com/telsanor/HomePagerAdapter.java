/*
 * Supplies ViewPager pages from a list of views built once in the constructor and chosen by
 * purchase and campaign state. Non-purchasers get either one large banner rectangle or one page
 * per large campaign. getCount reports viewNumber, and instantiateItem and destroyItem index the
 * same list by position.
 */
package com.telsanor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import engine.app.adshandler.AHandler;
import engine.app.campaign.CampaignHandler;
import engine.app.server.v2.Slave;

import java.util.ArrayList;

public class HomePagerAdapter extends PagerAdapter {
    private ArrayList<View> viewList = null;
    private AddTrackView trackView;
    public boolean geteditbool;
    private LayoutInflater inflator;
    private int viewNumber;
    private Context context;
    private CampaignHandler handler;
    private View staticView;
    private Activity activity;
    private static final int STATIC_DASHBOARD_LAYOUT = 1;

    public HomePagerAdapter(Context pContext) {

        trackView = new AddTrackView(pContext);
        this.context = pContext;
        viewList = new ArrayList<View>();
        handler = CampaignHandler.getInstance();

        if (Slave.hasPurchased(pContext) == false) {
            Log.d("HomePagerAdapter" ,"Hello HomePagerAdapter  " + handler.shouldShowBannerLarge());
            if (handler.shouldShowBannerLarge()) {
                viewNumber = 1;
                // The cast requires pContext to be an Activity; any other context throws
                // ClassCastException.
                viewList.add(AHandler.getInstance().getBannerRectangle((Activity) pContext));

            } else {
                // A null campaign list gives zero pages; for example, three campaigns give
                // viewNumber 3 and views for indices 0, 1 and 2.
                if (handler.loadLargeCampaignList() != null) {
                    viewNumber = handler.loadLargeCampaignList().size();
                } else {
                    viewNumber = 0;
                }

                activity = (Activity) pContext;
                inflator = LayoutInflater.from(activity);
                if (viewNumber > 0) {
                    for (int i = 0; i < viewNumber; i++) {
                        viewList.add(handler.getLargeAdsViewsForDashBoard(activity, i));
                    }
                }
            }
        } else {
            // viewNumber keeps its default 0 on this path, so getCount reports no pages.
            inflator = LayoutInflater.from(pContext);
            viewList.add(staticView);
        }

    }


    @Override
    public int getCount() {
        return viewNumber;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own view, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        System.out.println("here is the list size  " + viewList.size());
        View view = null;
        if (viewList != null) {
            view = viewList.get(position);
            // A null entry is returned without being added to the container.
            if (view != null) {
                container.addView(view);
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position, so the list must keep the order it had when the page was created.
        container.removeView(viewList.get(position));
    }

    public boolean geteditbool() {
        return this.geteditbool;
    }
}
