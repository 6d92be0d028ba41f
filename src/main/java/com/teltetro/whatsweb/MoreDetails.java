/*
 * Shows a full-screen menu screen with a banner ad and a set of rows that each start one action
 * when tapped. The banner area is shown and filled only when a network connection exists at
 * creation; otherwise it is hidden. The ad handler fetched in onCreate is used by the banner and
 * the remove-ads row and is released in onDestroy.
 */
package com.teltetro.whatsweb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import engine.app.adshandler.AHandler;
import engine.app.serviceprovider.Utils;
import engine.app.ui.AboutUsActivity;

import whatsappstatus.AppUtils;

public class MoreDetails extends AppCompatActivity {
    private LinearLayout removeads,downloads,feedback,adsbanner,aboutus,shareapp;
    private AHandler aHandler;
    private RelativeLayout ads_layout;
    private ImageView cross;
    private LinearLayout rateapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        // Set after setContentView so the window hides the status bar for this screen only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Fetched before the network check because both the banner and the remove-ads click
        // handler use it.
        aHandler = AHandler.getInstance();

        ads_layout = findViewById(R.id.ads_layout);
        removeads=findViewById(R.id.removeads);
        downloads=findViewById(R.id.download);
        feedback=findViewById(R.id.feedback);
        adsbanner=findViewById(R.id.adsbanner);
        aboutus=findViewById(R.id.about);
        shareapp=findViewById(R.id.shareapp);
        rateapp=findViewById(R.id.rateapp);
        cross=findViewById(R.id.crossbtn);

        // Checked once at creation; without a connection the whole ad container is hidden so no
        // empty space is left, and it is not shown later if the network returns.
        if (AppUtils.isNetworkConnected(MoreDetails.this)) {
            ads_layout.setVisibility(View.VISIBLE);
            adsbanner.addView(aHandler.getBannerRectangle(MoreDetails.this));
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        removeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The remove-ads prompt and the rate action below leave this screen open, while
                // the other rows call finish() after starting their action.
                aHandler.showRemoveAdsPrompt(MoreDetails.this);
            }
        });
        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new Utils().rateUs(MoreDetails.this);
            }
        });
        downloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new Utils().moreApps(MoreDetails.this);
                finish();
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Utils().sendFeedback(MoreDetails.this);
                finish();
            }
        });
        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MoreDetails.this, AboutUsActivity.class));
                finish();
            }
        });
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Utils().shareUrl(MoreDetails.this);
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The ad handler is released before super.onDestroy(), while the activity and its views
        // still exist.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }
}
