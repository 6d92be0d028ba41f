/*
 * A "More" screen whose cards open caller ID settings, the about page, a rating prompt, more apps,
 * sharing and feedback. onCreate wires each clickable view to the shared onClick, which picks an
 * action by view id. onCreate also sets up the toolbar and banner and requests a full-screen ad,
 * and onDestroy releases the ad handler. The file also holds a language picker: the tapped row is
 * saved, turned into a locale by setLanguage and then the app is restarted, while CustomAdapter
 * bolds the saved row.
 */
package dordabex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.calldorado.Calldorado;
import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;
import engine.app.adshandler.PromptHander;
import engine.app.serviceprovider.Utils;
import engine.app.ui.AboutUsActivity;

import java.util.Locale;

import localization.LanguageEnum;
import localization.Prefs;

import whatsappstatus.AppUtils;
import whatsappstatus.activity.BaseActivity;

public class MoreAppWebActivity extends BaseActivity implements View.OnClickListener {
    private CardView caller_id_setting;
    private CardView aboutus_click;
    private CardView rate_app_click;
    private CardView moreapp_click;
    private CardView shareapp_click;
    private CardView feedback_click;
    private ImageView back_click;
    /**
     * Fetched in onCreate and kept so that onDestroy can release the same handler instance.
     */
    private AHandler aHandler;
    private LinearLayout adsbanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app_web);
        caller_id_setting = findViewById(R.id.caller_id_setting);
        aboutus_click = findViewById(R.id.aboutus_click);
        rate_app_click = findViewById(R.id.rate_app_click);
        moreapp_click = findViewById(R.id.moreapp_click);
        shareapp_click = findViewById(R.id.shareapp_click);
        feedback_click = findViewById(R.id.feedback_click);
        back_click = findViewById(R.id.back_click);
        adsbanner = findViewById(R.id.adsbanner);
        // The activity itself is the listener for all seven views, so onClick has to tell them
        // apart by id.
        caller_id_setting.setOnClickListener(this);
        back_click.setOnClickListener(this);
        feedback_click.setOnClickListener(this);
        aboutus_click.setOnClickListener(this);
        moreapp_click.setOnClickListener(this);
        shareapp_click.setOnClickListener(this);
        rate_app_click.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar can be null, depending on the theme, so the title, the white title text
        // and the up arrow are applied only when one exists; a tap on that arrow arrives in
        // onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("More");
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        aHandler = AHandler.getInstance();
        // AppUtils builds the banner view, and it is appended to the adsbanner container from the
        // layout.
        adsbanner.addView(AppUtils.getBanner(this));
        // Passes false for the force flag, the same default that lorretro
        // BaseActivity.ads_showFullAds() uses.
        AHandler.getInstance().showFullAds(MoreAppWebActivity.this, false);
    }

    @Override
    public void onClick(View view) {
        // The if/else chain dispatches on the tapped view's id; an id that matches no branch does
        // nothing.
        int id = view.getId();
        if (id == R.id.caller_id_setting) {
            Calldorado.createCalldoradoSettingsActivity(MoreAppWebActivity.this);
        } else if (id == R.id.aboutus_click) {
            startActivity(new Intent(MoreAppWebActivity.this, AboutUsActivity.class));
        } else if (id == R.id.rate_app_click) {
            PromptHander promptHander = new PromptHander();
            promptHander.rateUsDialog(true, MoreAppWebActivity.this);
        } else if (id == R.id.moreapp_click) {
            new Utils().moreApps(MoreAppWebActivity.this);
        } else if (id == R.id.shareapp_click) {
            new Utils().shareUrl(MoreAppWebActivity.this);
        } else if (id == R.id.feedback_click) {
            new Utils().sendFeedback(MoreAppWebActivity.this);
        } else if (id == R.id.back_click) {
            finish();
        }
    }


    /**
     * Language picker. The tapped row index is saved under "PREF_LANGUAGE_POSTION" and applied
     * through setLanguage, then AppUtils.restartPackage is called.
     */
    private void changeLanguages() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MoreAppWebActivity.this);
        // The default 0 is the first row, which setLanguage treats as the device language.
        CustomAdapter languageAdapter = new CustomAdapter(MoreAppWebActivity.this, Prefs.getIntegerPref(MoreAppWebActivity.this, Prefs.SETTINGS.PREF_LANGUAGE_POSTION, 0));
        builder.setAdapter(languageAdapter, (dialog, position) -> {
            Prefs.setIntegerPref(MoreAppWebActivity.this, Prefs.SETTINGS.PREF_LANGUAGE_POSTION, position);
            setLanguage(MoreAppWebActivity.this, position);
            // The steps run in order: save the row, update the resources' locale, then restart, so
            // the saved position is already stored when the app comes back up.
            whatsappstatus.AppUtils.restartPackage(MoreAppWebActivity.this);
        });
        View viewDialog = LayoutInflater.from(MoreAppWebActivity.this).inflate(R.layout.view_list_title, null);
        ((TextView) viewDialog.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.select_language));
        builder.setCustomTitle(viewDialog);
        builder.create().show();
    }


    /**
     * Row 0 uses the device's current default language; any other row indexes
     * LanguageEnum.ENUM_VALUES and uses its LANGUAGE_CODE, so position 3 gives
     * ENUM_VALUES[3].LANGUAGE_CODE and a position past the array's end throws. updateConfiguration
     * changes the shared resources in place, and views that are already inflated keep their text
     * until they are recreated.
     */
    public static void setLanguage(Context context, int position) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(position == 0 ? Locale.getDefault().getLanguage() : LanguageEnum.ENUM_VALUES[position].LANGUAGE_CODE);
        res.updateConfiguration(conf, dm);
    }

    /**
     * Shows one row per LanguageEnum value, with the LANGUAGE text as the label, and bolds the row
     * whose index matches the saved position.
     */
    private static class CustomAdapter extends BaseAdapter {
        private Context context;
        private int selected_id;

        public CustomAdapter(Context context, int selected_id) {
            this.selected_id = selected_id;
            this.context = context;
        }

        @Override
        public int getCount() {
            return LanguageEnum.ENUM_VALUES.length;
        }

        @Override
        public String getItem(int position) {
            return LanguageEnum.ENUM_VALUES[position].LANGUAGE;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, the same index the dialog's click listener receives.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
            }
            TextView textView = (TextView) convertView;
            textView.setText(getItem(position));
            textView.setTypeface(null, Typeface.NORMAL);
            // A selected_id of -1 or lower disables the highlight; with the saved default of 0 the
            // first row is bold.
            if (selected_id > -1 && position == selected_id) {
                textView.setTypeface(null, Typeface.BOLD);
            }
            return convertView;
        }
    }


    @Override
    protected void onDestroy() {
        // The ad handler is released before the activity's own teardown runs.
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and the item is still passed to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
