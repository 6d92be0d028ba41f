/*
 * Entry screen for viewing statuses. It sets the toolbar, requests a full-screen ad, marks in
 * MediaPreferences that new statuses were found, and shows StoryImageFragment in the container. A
 * menu item leads to settings.
 */
package whatsappstatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;

import whatsappstatus.activity.SettingFragmentActivity;
import whatsappstatus.fragment.StoryImageFragment;
import whatsappstatus.helper.MediaPreferences;

import lorretro.BaseActivity;

public class StatusLauncherActivity extends BaseActivity {
    private MediaPreferences mediaPreferences;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to false, so the background-launch call runs only when the launcher explicitly
        // passes this extra.
        boolean check = getIntent().getBooleanExtra("PARAM_FROM_CALL_DORADO",false);
        if (check) {
            AHandler.getInstance().v2CallOnBGLaunch(StatusLauncherActivity.this);
        }

        setUpToolBar("Whats Status",true);
        AHandler.getInstance().showFullAds(this,false);



        mediaPreferences = new MediaPreferences(this);
        // Set to true on every creation, not only when statuses have changed.
        mediaPreferences.setNewStausFound(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        StoryImageFragment myFragment = new StoryImageFragment();
        // savedInstanceState is not checked, so after recreation a new fragment replaces any
        // restored one.
        fragmentTransaction.replace(R.id.container, myFragment);
        fragmentTransaction.commit();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.home_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_setting) {
            startActivity(new Intent(this, SettingFragmentActivity.class));
        }

        // The superclass result is returned even after the settings item has been handled.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_fragment_setting;
    }


    @Override
    public void initialize() {

    }
}
