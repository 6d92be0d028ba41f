/*
 * Activity shown as a prompt that lets the user choose the camera or the gallery as an image
 * source. Instead of returning a result, it posts a sticky EventBus SimpleEvent carrying
 * PIC_FROM_CAMERA or PIC_FROM_GALLERY and finishes, so a subscriber that registers afterwards
 * still gets the choice. A rectangle banner from AHandler is added only when AppUtils reports a
 * network connection, and onDestroy passes teardown to the same AHandler instance.
 */
package whatsappstatus.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;

import org.greenrobot.eventbus.EventBus;

import whatsappstatus.AppUtils;

public class Custum_Dialog_Pick_From extends Activity implements View.OnClickListener {

    LinearLayout pick_from_gallery;
    LinearLayout pick_from_camera,next_click_custum;
    private ImageView cancel_btn;
    public Dialog d;
    private RelativeLayout ads_layout;
    LinearLayout adsbanner;
    private AHandler aHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.open_gallery_camera_custum_prompt);

        pick_from_gallery = findViewById(R.id.pick_from_gallery);
        pick_from_camera = findViewById(R.id.pick_from_camera);
        cancel_btn = findViewById(R.id.cancel_btn);
        adsbanner = findViewById(R.id.adsbanner);
        ads_layout = findViewById(R.id.ads_layout);

        aHandler = AHandler.getInstance();
        // Without a network the whole ad container is hidden instead of being left empty.
        if (AppUtils.isNetworkConnected(this)) {
            ads_layout.setVisibility(View.VISIBLE);
            adsbanner.addView(aHandler.getBannerRectangle(Custum_Dialog_Pick_From.this));
        } else {
            ads_layout.setVisibility(View.GONE);
        }

        cancel_btn.setOnClickListener(this);
        pick_from_camera.setOnClickListener(this);
        pick_from_gallery.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        aHandler.onAHandlerDestroy();
        super.onDestroy();
    }

    /**
     * Every branch ends the activity. The picker buttons post their sticky event first, so the
     * choice outlives the finish, and a cancel posts nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.pick_from_camera:
                EventBus.getDefault().postSticky(new SimpleEvent(NotificationValue.PIC_FROM_CAMERA));
                finish();
                break;

            case R.id.pick_from_gallery:
                EventBus.getDefault().postSticky(new SimpleEvent(NotificationValue.PIC_FROM_GALLERY));
                finish();
                break;
        }
        finish();
    }
}
