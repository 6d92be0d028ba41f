/*
 * Activity that only runs the base activity's creation and sets no layout.
 */
package whatsappstatus.activity;

import android.os.Bundle;

public class VideoPlayerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
