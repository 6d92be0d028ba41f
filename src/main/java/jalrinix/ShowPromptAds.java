/*
 * Dialog that shows a rectangle banner ad and a two-button prompt. Its header, button label and
 * reported click code depend on the isFromClick string given at construction. onCreate compares
 * that string, ignoring case, against five AppUtils constants. Each matching block sets the texts
 * and attaches listeners that pass a CLICK_ code to the AdsPromptCallBack and then dismiss. Cancel
 * reports CLICK_CANCEL only for the two video sources; for the saved, delete and WhatsApp-status
 * sources it just dismisses. If no constant matches, the layout's own texts remain and neither
 * button gets a listener.
 */
package jalrinix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;

import whatsappstatus.AppUtils;

public class ShowPromptAds extends Dialog {

    /**
     * Must be an Activity: onCreate casts it for the banner, and any other Context throws
     * ClassCastException.
     */
    private Context mContext;
    private TextView positive_show_ads_prompt, cancel_show_ads_prompt, header_show_ads_prompt;
    private AdsPromptCallBack adsPromptCallBack;
    private LinearLayout bannernativeads2;

    /**
     * Must be non-null, since onCreate calls equalsIgnoreCase on it.
     */
    private String isFromClick;

    private boolean isvideo, iswhatsappstatus, isdownload, isdelete;

    public ShowPromptAds(Context context, String isFromClick, AdsPromptCallBack adsPromptCallBack) {
        // Applies the app's dialog theme instead of the platform default.
        super(context, R.style.Theme_Dialog_App);

        this.mContext = context;
        this.adsPromptCallBack = adsPromptCallBack;
        this.isFromClick = isFromClick;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_video_completed_prompt);

        positive_show_ads_prompt = findViewById(R.id.positive_show_ads_prompt);
        header_show_ads_prompt = findViewById(R.id.header_show_ads_prompt);
        bannernativeads2 = findViewById(R.id.bannernativeads2);
        cancel_show_ads_prompt = findViewById(R.id.cancel_show_ads_prompt);
        // The banner is added with no purchase or network check.
        bannernativeads2.addView(AHandler.getInstance().getBannerRectangle((Activity) mContext));

        if (isFromClick.equalsIgnoreCase(AppUtils.IS_FROM_VIDEO)) {
            header_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_video_complete_txt));
            positive_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_video_play_btn));
            positive_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback fires before dismiss, so the caller acts while the dialog is
                    // still showing.
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_VIDEO);
                    dismiss();
                }
            });
            cancel_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_CANCEL);
                    dismiss();
                }
            });
        }

        // Same texts as the plain video case; only the reported code differs
        // (CLICK_VIDEO_LONG_CLICK).
        if (isFromClick.equalsIgnoreCase(AppUtils.IS_FROM_LONG_CLICK_VIDEO)) {
            header_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_video_complete_txt));
            positive_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_video_play_btn));
            positive_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_VIDEO_LONG_CLICK);
                    dismiss();
                }
            });
            cancel_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_CANCEL);
                    dismiss();
                }
            });
        }

        // Only the positive button reports back here; cancel closes silently, so the callback
        // never hears of it.
        if (isFromClick.equalsIgnoreCase(AppUtils.IS_FROM_SAVED)) {
            header_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_download_txt));
            positive_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_download_btn));
            positive_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_SAVED);
                    dismiss();
                }
            });

            cancel_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        // Delete source: reports CLICK_DELETE on confirm, and cancel gives no callback.
        if (isFromClick.equalsIgnoreCase(AppUtils.IS_FROM_DELETE)) {
            header_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_delete_txt));
            positive_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_delete_btn));
            positive_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_DELETE);
                    dismiss();
                }
            });
            cancel_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        // WhatsApp-status source: reports CLICK_WHATSAPPSTATUS on confirm, and cancel gives no
        // callback.
        if (isFromClick.equalsIgnoreCase(AppUtils.IS_FROM_SET_WATSAPP)) {
            header_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_set_wahtsapp_txt));
            positive_show_ads_prompt.setText(mContext.getResources().getString(R.string.prompt_ads_whatsappstatus_btn));
            positive_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adsPromptCallBack.onAdsPromptClick(AppUtils.CLICK_WHATSAPPSTATUS);
                    dismiss();
                }
            });
            cancel_show_ads_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}
