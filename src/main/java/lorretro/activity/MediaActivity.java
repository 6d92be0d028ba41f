package lorretro.activity;

import com.teltetro.whatsweb.R;

import lorretro.BaseActivity;
import lorretro.fragment.MediaFragment;

/**
 * The recovered media browser.
 */
public class MediaActivity extends BaseActivity {

    @Override
    public int getLayoutID() {
        return R.layout.activity_fragment_lorretro;
    }

    @Override
    public void initialize() {
        setUpToolBar(getString(R.string.recovered_media), true);
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new MediaFragment()).commit();
    }
}
