/*
 * Single-fragment screen. It sets a layout with a container, a titled toolbar whose back arrow
 * finishes the screen, and the settings fragment.
 */
package whatsappstatus.activity;

import android.os.Bundle;

import com.teltetro.whatsweb.R;

import whatsappstatus.v2.StatusSettingsFragment;

/**
 * Hosts the status settings: story duration and the new-status notification.
 */
public class SettingFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_setting);
        setUpToolBar(getString(R.string.status_settings), true);
        // Adds the fragment only on first creation. After a restore the fragment manager brings
        // the existing one back, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new StatusSettingsFragment())
                    .commit();
        }
    }
}
