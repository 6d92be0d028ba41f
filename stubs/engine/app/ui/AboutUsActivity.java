/* Stand-in for the ad engine's about screen (engine.app.ui), which no registry serves: the app's name and version. */
package engine.app.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teltetro.whatsweb.BuildConfig;
import com.teltetro.whatsweb.R;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setText(getString(R.string.app_name) + "\n" + BuildConfig.VERSION_NAME);
        setContentView(about);
    }
}
