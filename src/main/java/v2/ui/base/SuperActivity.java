/*
 * Base activity that subclasses finish by supplying a layout id and a presenter; onCreate sets the
 * layout first and then builds the presenter. It also offers helpers for toolbars, storage and
 * phone permissions, notification-listener access, hiding the keyboard, a single non-cancelable
 * progress dialog, fragment transactions, toasts and Firebase event logging. Results return under
 * fixed request codes: 199 for storage, 188 for phone, and 100 or SETTINGS_RESULT for the
 * notification-listener settings screen.
 */
package v2.ui.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltetro.whatsweb.R;

import lorretro.service.ChatService;

public abstract class SuperActivity<T extends BasePresenter> extends AppCompatActivity {
    /**
     * Request code used by askNotificationAccessPermission; askNotificationPermission uses 100, so
     * onActivityResult can tell the two apart.
     */
    public final int SETTINGS_RESULT = 1234;
    /**
     * Set only by setUpToolbarAndHideTitle, because setUpToolBar uses a local variable; getToolbar
     * returns null if only setUpToolBar ran.
     */
    private Toolbar toolbar;

    protected T mPresenter;
    /**
     * The one progress dialog currently tracked; showProgressDialog replaces it each time it runs.
     */
    private Dialog mProgressDialog;


    protected abstract int getLayoutId();

    protected abstract T setupPresenter();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView, so a subclass's setupPresenter can rely on the layout's views
        // existing.
        mPresenter = setupPresenter();
    }


    public void setUpToolBar(int toolBarId, String title) {
        Toolbar toolbar = findViewById(toolBarId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
    }

    protected void setUpToolbarAndHideTitle() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.black));
    }


    /**
     * Checks only WRITE_EXTERNAL_STORAGE, even though requestPermission asks for both read and
     * write.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    public void requestPermission() {
        // The result arrives in onRequestPermissionsResult with code 199, and this class does not
        // override that method.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 199);
    }

    public void showPermissionDenialDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // "Grant Now" asks for the permissions again; "Deny" only closes the dialog.
        builder.setMessage(message).setPositiveButton("Grant Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                requestPermission();
            }
        })
                .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void hideKeyBoard() {
        // Tries the focused view, then the content root, then the decor root, since any view in
        // the window supplies the token needed to hide the keyboard.
        View view = this.getCurrentFocus();
        if (view == null) {
            view = this.findViewById(android.R.id.content);
            if (view == null) {
                view = this.getWindow().getDecorView().getRootView();
            }
        }
        if (view == null)
            return;
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


    }


    public void showProgressDialog() {
        try {
            // Any earlier dialog is dismissed first so that only the newest one stays referenced;
            // failures are printed rather than thrown.
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mProgressDialog = new Dialog(SuperActivity.this, R.style.TransDialog);
            mProgressDialog.setContentView(R.layout.view_progress_dialog);
            // The user cannot cancel it, so only hideProgressDialog or a later showProgressDialog
            // removes it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void hideProgressDialog() {

        try {
            // Dismisses only a dialog that is still showing; a null or already hidden dialog is
            // left alone.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addFragment(Fragment fragment, boolean addToBackStack, int containerId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The back-stack name comes from toString and the tag from getName, so fragment a.B gets
        // the back-stack name "class a.B" and the tag "a.B".
        if (addToBackStack)
            ft.addToBackStack(fragment.getClass().toString());
        ft.add(containerId,
                fragment, fragment.getClass().getName());
        // A plain commit throws IllegalStateException if it runs after the activity has saved its
        // state.
        ft.commit();
    }

    public void replaceFragment(Fragment fragment, int containerId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removes the fragments already in the container and does not add to the back stack, so
        // Back cannot restore them.
        ft.replace(containerId,
                fragment, fragment.getClass().getName());
        ft.commit();
    }


    public void showMessage(int stringid) {
        Resources res = getResources();
        if (res == null)
            return;
        // Uses the application context, so the toast does not depend on this activity being alive.
        Toast.makeText(getApplicationContext(), res.getString(stringid),
                Toast.LENGTH_SHORT).show();
    }


    public void showMessage(String msg) {
        Toast.makeText(SuperActivity.this, msg, Toast.LENGTH_SHORT).show();
    }


    public boolean isNotificationAccessGranted() {
        ComponentName cn = new ComponentName(this, ChatService.class);
        // The setting lists enabled listener components as flattened names; a substring match on
        // ChatService's name counts as granted.
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }

    public void askNotificationPermission() {
        // API 18 is where notification listeners first exist; on older versions nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 100);
    }


    /**
     * Logs eventName with one int parameter stored under the key name.
     */
    public static void onClickButtonFirebaseAnalytics(FirebaseAnalytics firebaseAnalytics, String name, int imageId, String eventName) {
        Bundle params = new Bundle();
        params.putInt(name, imageId);
        firebaseAnalytics.logEvent(eventName, params);
    }

    protected void askNotificationAccessPermission() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.custom_permission_prompt, null);
        builder.setView(dialogLayout);

        Button ok = dialogLayout.findViewById(R.id.ok);
        Button cancel = dialogLayout.findViewById(R.id.cancel);

        // The dialog is created before the listeners are set so that both lambdas can capture it
        // and dismiss it.
        final androidx.appcompat.app.AlertDialog mAlertDialog = builder.create();


        ok.setOnClickListener(v -> {
            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), SETTINGS_RESULT);
            mAlertDialog.dismiss();
        });
        cancel.setOnClickListener(v -> {
            mAlertDialog.dismiss();
        });
        mAlertDialog.show();

    }


    /**
     * Checks only READ_PHONE_STATE, while requestCallPhonePermission also asks for CALL_PHONE.
     */
    public boolean isCallPhonePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    public void requestCallPhonePermission() {
        // The result comes back under request code 188.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, 188);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
