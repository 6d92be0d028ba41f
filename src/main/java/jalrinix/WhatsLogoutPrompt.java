/*
 * Activity with two routes into DordaBexView: continue as is, or first wipe all WebStorage data.
 * Both routes finish this screen before starting DordaBexView, so Back from there does not return
 * here. onCreate may also trigger a background-launch ad call, shows a banner unless purchased,
 * and may show a full-screen ad depending on Slave.ETC_1. The toolbar's up arrow simply closes the
 * screen.
 */
package jalrinix;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;
import engine.app.server.v2.Slave;

import dordabex.DordaBexView;

import v2.AppConstant;

import lorretro.BaseActivity;

/**
 * Prompt shown before opening DordaBexView. The user either continues with the stored web
 * session or clears it to sign in with a new account.
 */
public class WhatsLogoutPrompt extends BaseActivity {

    @BindView(R.id.tv_video_completed)
    TextView video_completed_prompt;

    @BindView(R.id.ads_banner)
    LinearLayout ads_banner;


    @BindView(R.id.rl_continue)
    RelativeLayout rl_continue;

    @BindView(R.id.rl_new_account)
    RelativeLayout rl_new_account;

    @Override
    public void initialize() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();

        Intent intent = getIntent();
        // Defaults to false, so the background-launch ad call runs only when a caller sets this
        // extra explicitly.
        if (intent.getBooleanExtra(AppConstant.PARAM_FROM_CALL_DORADO, false)) {
            AHandler.getInstance().v2CallOnBGLaunch(this);
        }
        if (Slave.hasPurchased(this)) {
            ads_banner.setVisibility(View.GONE);

        } else {
            ads_banner.addView(AHandler.getInstance().getBannerRectangle(this));

        }
        rl_continue.setOnClickListener(v -> {
            finish();
            startWhatsWebScan();
        });

        rl_new_account.setOnClickListener(v -> {
            WebStorage webStorage = WebStorage.getInstance();
            // Clears the data held by the WebView JavaScript storage APIs for all origins before
            // the scan screen opens.
            webStorage.deleteAllData();

            finish();
            startWhatsWebScan();
        });

        Log.d("WhatsLogoutPrompt", "Hello onCreate etc1 "+Slave.ETC_1);
        // A null ETC_1 shows no full-screen ad; "1" in any case passes true; any other value
        // passes false.
        if (Slave.ETC_1!=null){
            if (Slave.ETC_1.equalsIgnoreCase("1")){
                AHandler.getInstance().showFullAds(WhatsLogoutPrompt.this, true);
            }else {
                AHandler.getInstance().showFullAds(WhatsLogoutPrompt.this, false);

            }
        }


        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle("Whats Web Scan");
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_whatslogout_prompt;
    }

    private void startWhatsWebScan() {
        Intent intent = new Intent(this, DordaBexView.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and the item still goes on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
