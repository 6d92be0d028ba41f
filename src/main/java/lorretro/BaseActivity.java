/*
 * Shared base for lorretro screens that bundles several helpers. Ad helpers delegate to the stored
 * AHandler, and toolbar helpers set up the toolbar and action bar. Other helpers switch the status
 * bar between translucent and colored, show a confirm dialog that reports to a two-method
 * listener, and check or request runtime permissions. Notification access is checked through the
 * secure settings list and requested through the system listener-settings screen. A callback given
 * to requestReadContactPermission is kept and receives later permission results.
 */
package lorretro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;

import lorretro.callback.IRuntimeCallback;
import lorretro.service.ChatService;

/**
 * Base for lorretro screens. Subclasses supply the layout id and initialize(). onCreate sets
 * the layout, stores the AHandler singleton and only then calls initialize, so initialize can
 * already find views and use the ads_ helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Set only by requestReadContactPermission and never cleared, so once set it also receives
     * results for the other request codes, such as 188 and 1001.
     */
    private IRuntimeCallback mListener;
    private AHandler aHandler;

    /**
     * Falls back to the singleton when called before onCreate has stored it.
     */
    public AHandler engineHandler() {
        return aHandler == null ? AHandler.getInstance() : aHandler;
    }

    public abstract int getLayoutID();

    public abstract void initialize();


    /**
     * The ads_ helpers use the field directly, so they work only after onCreate has assigned it,
     * which is the case from initialize onward.
     */
    public void ads_callOnAppLaunch() {
        aHandler.v2CallonAppLaunch(this);
    }

    public void ads_callOnAppExit() {
        aHandler.v2ManageAppExit(this);
    }

    public void ads_showFullAds() {
        aHandler.showFullAds(this, false);
    }

    public void ads_showFullAds(boolean forceshow) {
        aHandler.showFullAds(this, forceshow);
    }

    /**
     * Existing children are removed first, so repeated calls leave only the newly added banner in
     * the container.
     */
    public void ads_bannerHeader(ViewGroup bannerHomeContainer) {
        if (bannerHomeContainer != null && bannerHomeContainer.getChildCount() > 0) {
            bannerHomeContainer.removeAllViews();
        }
        bannerHomeContainer.addView(aHandler.getBannerHeader(this));
    }


    public void ads_bannerLarge(ViewGroup bannerHomeContainer) {
        if (bannerHomeContainer != null && bannerHomeContainer.getChildCount() > 0) {
            bannerHomeContainer.removeAllViews();
        }
        bannerHomeContainer.addView(aHandler.getBannerLarge(this));
    }


    public void showExitAppDialog() {
        aHandler.showExitPrompt(this);
    }


    public void setUpToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }


    public void setUpToolBar(String title) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Assumes that setSupportActionBar leaves a non-null action bar, unlike
        // setActionbarVisible, which checks for null.
        getSupportActionBar().setTitle(title);
    }

    /**
     * A navigation tap finishes the activity, and the title text is always drawn white, whichever
     * value shouldDisplayHomeAsUp has.
     */
    public void setUpToolBar(String title, boolean shouldDisplayHomeAsUp) {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        if (shouldDisplayHomeAsUp) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(view -> finish());
        }
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
    }


    public Toolbar getToolbar() {
        return toolbar;
    }


    /**
     * Hiding the action bar also makes the status bar translucent, and showing it reverses that;
     * without an action bar the method does nothing.
     */
    public void setActionbarVisible(boolean visible) {
        ActionBar ab = getSupportActionBar();
        if (ab == null) return;
        if (visible) {
            ab.show();
            setSystemBarTranslucency(false);
        } else {
            ab.hide();
            setSystemBarTranslucency(true);
        }
    }

    /**
     * On API 21 and above, the translucent flag is cleared so that the status bar color takes
     * effect; older versions are left unchanged.
     */
    public void setThemeColorStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }


    protected void setSystemBarTranslucency(final boolean translucent) {
        // Before API 19 the flags are left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        if (translucent) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the translucent-status bit in the current attributes, then also drops
            // FLAG_LAYOUT_NO_LIMITS, so the window goes back to a normal layout.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        aHandler = AHandler.getInstance();
        initialize();
    }

    public void showToast(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to the toast.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the three string resource ids and delegates to the String overload.
     */
    public void showADialog(int message, int positive, int negative, DialogActionListener listener) {
        showADialog(getResources().getString(message), getResources().getString(positive), getResources().getString(negative), listener);
    }

    public void showADialog(String message, String positiveBtn, String negativeBtn, DialogActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("" + message);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveBtn, (dialog1, which) -> {
            if (dialog1 != null)
                dialog1.dismiss();
            if (listener != null)
                listener.onPositiveButton();
        });

        // dismiss() does not fire the cancel listener, so a negative tap reports onCancel only
        // once.
        builder.setNegativeButton(negativeBtn, (dialog, which) -> {
            if (dialog != null)
                dialog.dismiss();
            if (listener != null)
                listener.onCancel();
        });


        builder.setOnCancelListener(dialog -> {
            if (listener != null)
                listener.onCancel();
        });


        AlertDialog alert = builder.create();
        try {
            alert.setCanceledOnTouchOutside(false);
            // No dialog is shown on an activity that is finishing, and any exception from showing
            // it is caught and printed rather than thrown.
            if (!isFinishing())
                alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface DialogActionListener {
        void onPositiveButton();

        void onCancel();
    }

    //Hides the title bar and switches to full screen
    protected void enterImmersiveMode() {
        // requestWindowFeature has to run before the content view is set, and onCreate here sets
        // it before initialize, so this must be called before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * On API 23 and above these three checks return the live checkSelfPermission result; below
     * that they always return true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    public boolean isReadContactPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    public boolean isCallPhonePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only READ_PHONE_STATE is checked here, while requestCallPhonePermission asks for
            // both READ_PHONE_STATE and CALL_PHONE.
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }


    public void requestCallPhonePermission() {
        // Request code 188; the result reaches onRequestPermissionsResult but is forwarded only if
        // a listener was stored earlier.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, 188);
    }

    /*
     *
     * Requests permission to write to external storage
     * This is a dangerous permission so need to request it explicitly*/
    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
    }

    /*
     *
     * Requests permission to read contacts
     * This is a dangerous permission so need to request it explicitly*/
    public void requestReadContactPermission(IRuntimeCallback listener, int requestCode) {
        // The listener is stored before the request, so it is in place when the asynchronous
        // result arrives.
        mListener = listener;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The raw arrays are forwarded unchanged, with no check of which request code they belong
        // to.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mListener != null) {
            mListener.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request code; no result is handled here.
        System.out.println("BaseActivity.onActivityResult...asd" + requestCode);
    }

    /**
     * The secure setting holds the enabled notification listeners; access counts as granted when
     * that text contains ChatService's flattened component name, and a missing setting gives
     * false.
     */
    public boolean isNotificationAccessGranted() {
        ComponentName cn = new ComponentName(this, ChatService.class);
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }

    protected void askNotificationAccessPermission() {
        // getting an AlertDialog Builder object
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // Getting the layout Inflater object
        LayoutInflater inflater = getLayoutInflater();
        // Populating view Group object with the custom alert dialog layout
        View dialog = inflater.inflate(R.layout.custom_permission_prompt, null);
        // Setting the dialog layout
        builder.setView(dialog);
        // Getting the button from the layout
        Button accept = dialog.findViewById(R.id.ok);
        Button cancel = dialog.findViewById(R.id.cancel);
        // The dialog is built before the button listeners are set, so both listeners can capture
        // it and dismiss it; Accept opens the settings screen first, while Cancel only closes the
        // dialog.
        androidx.appcompat.app.AlertDialog alert = builder.create();
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askNotificationPermission();
                alert.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // Showing the alert dialog
        alert.show();
    }

    public void askNotificationPermission() {
        // The listener-settings action exists from API 18, so on older versions nothing opens; the
        // result comes back with code 100 through onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Logs the event with a single int parameter stored under the given key.
     */
    public static void onClickButtonFirebaseAnalytics(FirebaseAnalytics mFirebaseAnalytics, String key, int value, String event) {
        Bundle params = new Bundle();
        params.putInt(key, value);
        mFirebaseAnalytics.logEvent(event, params);
    }

    /**
     * These three checks pass each permission to shouldShowRequestPermissionRationale, which
     * returns true after an earlier denial that can still be asked about again.
     */
    public boolean shouldRequestStoragePermissionRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    public boolean shouldRequestCallPhonePermissionRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, Manifest.permission.READ_PHONE_STATE);
    }

    public boolean shouldRequestContactPermissionRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, Manifest.permission.READ_CONTACTS);
    }
}
