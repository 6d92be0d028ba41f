/*
 * Shows a full-screen ad between screens and then continues, based on the "full_ads_type" extra.
 * Without a network connection, or on back press, it skips the ad through continueWithoutAd.
 * Otherwise it asks AHandler for a launch or exit ad and continues once the listener reports the
 * ad closed. "Launch" opens MainActivityWebV2 through startDashboard, which forwards click extras
 * when both are present and otherwise adds extras from Interceptor and NotificationValue. "Exit"
 * shows AHandler's exit prompt.
 */
package engine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;
import engine.app.listener.AppFullAdsCloseListner;
import engine.app.serviceprovider.Utils;

import v2.MainActivityWebV2;

import whatsappstatus.helper.NotificationValue;

import lorretro.utils.Interceptor;

public class TransLaunchFullAdsActivity extends AppCompatActivity {

    private AppMapperConstant appMapperConstant;
    private boolean isForce;
    /**
     * Stays null when the starting intent lacks the "full_ads_type" extra.
     */
    private String fullAdsType;

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trans_full_ads_activity);
        appMapperConstant = AppMapperConstant.getInstance();

        Intent intent = getIntent();
        if (intent != null) {
            fullAdsType = intent.getStringExtra("full_ads_type");
        }

        progressBar = findViewById(R.id.progress_bar);

        // Offline: skip the ad entirely and continue at once.
        if (!Utils.isNetworkConnected(TransLaunchFullAdsActivity.this)) {
            continueWithoutAd();
        } else {
            System.out.println("TransLaunchFullAdsActivity.onCreate..." + fullAdsType);
            // Matching ignores case, so "launch" and "EXIT" also work. With a network and any
            // other or missing type, no ad is requested and the activity stays open until back is
            // pressed.
            if (fullAdsType != null) {
                if (fullAdsType.equalsIgnoreCase("Launch")) {
                    AHandler.getInstance().handle_launch_For_FullAds(TransLaunchFullAdsActivity.this,
                            new AppFullAdsCloseListner() {
                                @Override
                                public void onFullAdClosed() {
                                    // finish only schedules teardown, so the startActivity inside
                                    // startDashboard below still works from this activity.
                                    finish();
                                    Log.d("AHandler", "TransLaunchFullAdsActivity onClosedFullAds adclosed >>>>>> 00223");
                                    startDashboard(MainActivityWebV2.class);
                                }
                            });
                } else if (fullAdsType.equalsIgnoreCase("Exit")) {
                    AHandler.getInstance().handle_exit_fullads(TransLaunchFullAdsActivity.this,
                            new AppFullAdsCloseListner() {
                                @Override
                                public void onFullAdClosed() {
                                    Log.d("AHandler", "TransLaunchFullAdsActivity onClosedFullAds adclosed on exit >>>>>> 00223..");
                                    finish();
                                    AHandler.getInstance().showExitPrompt(TransLaunchFullAdsActivity.this);
                                }
                            });
                }
            }
        }
    }


    private void startDashboard(Class<?> activityClass) {
        Intent intent = getIntent();

        // The mapper path is taken only when both extras are non-null. For example, click_type
        // "url" with no click_value falls to the plain launch with notification extras.
        String clickType = intent.getStringExtra("click_type");
        String clickVal = intent.getStringExtra("click_value");
        try {
            if (clickType != null && clickVal != null) {
                launchAppWithMapper(activityClass, clickType, clickVal);
            } else {
                startActivity(new Intent(TransLaunchFullAdsActivity.this, activityClass)
                        .putExtra(Interceptor.interceptKey(), Interceptor.interceptValue(this))
                        .putExtra("bucketName", NotificationValue.getBucketName(this))
                        .putExtra("isNotification", NotificationValue.isFromNotification(this))
                        .putExtra("latestFiles", NotificationValue.getLatestFiles(this))
                );
            }
        } catch (Exception e) {
            // Any exception thrown while building or starting the richer intent falls back to a
            // launch carrying only the Interceptor extra.
            startActivity(new Intent(this, activityClass).putExtra(Interceptor.interceptKey(), Interceptor.interceptValue(this)));
        }

    }

    /**
     * Forwards just the two click extras and marks the launch type. The Interceptor and
     * NotificationValue extras are not added on this path.
     */
    private void launchAppWithMapper(Class<?> activityClass, String clickType, String clickVal) {
        startActivity(new Intent(TransLaunchFullAdsActivity.this, activityClass)
                .putExtra("click_type", clickType)
                .putExtra("click_value", clickVal).putExtra("full_ads_type", "Launch"));
    }

    /**
     * finish runs on every path, even when fullAdsType is null or unrecognised. So the exit prompt
     * or dashboard is started before this activity closes.
     */
    private void continueWithoutAd() {
        System.out.println("TransLaunchFullAdsActivity.isNetworkConnected.." + fullAdsType + "  ");
        if (fullAdsType != null) {
            if (fullAdsType.equalsIgnoreCase("Launch")) {
                startDashboard(MainActivityWebV2.class);
            } else if (fullAdsType.equalsIgnoreCase("Exit")) {
                AHandler.getInstance().showExitPrompt(TransLaunchFullAdsActivity.this);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not wait for the ad listener and does not call super. The activity closes
        // through the finish in continueWithoutAd instead.
        continueWithoutAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        System.out.println("TransLaunchFullAdsActivityOn Destroy called");
    }

}
