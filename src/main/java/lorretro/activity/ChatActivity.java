package lorretro.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.teltetro.whatsweb.R;

import lorretro.BaseActivity;
import lorretro.fragment.ChatFragment;

/**
 * The recovered chats list.
 */
public class ChatActivity extends BaseActivity {

    @Override
    public int getLayoutID() {
        return R.layout.activity_fragment_lorretro;
    }

    @Override
    public void initialize() {
        setUpToolBar(getString(R.string.app_name));
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new ChatFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lorretro_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return HomeActivity.openFromMenu(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * The conversation screen is started by the activity, so its result is handed to the chat
     * list here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment chats = getSupportFragmentManager().findFragmentById(R.id.container);
        if (chats != null) chats.onActivityResult(requestCode, resultCode, data);
    }
}
