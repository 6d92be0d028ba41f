/*
 * Onboarding screen that takes the user through storage, notification-listener, call-phone and
 * draw-over-apps permissions before opening the main flow. The next button checks them in that
 * order; on each click it requests only the first one still missing and returns, and once all
 * pass, openDashboard runs. Separate cards request single permissions, onResume hides the buttons
 * of permissions already granted, and onRequestPermissionsResult shows a retry dialog after a
 * denial. A broadcast receiver registered in onCreate and removed in onDestroy closes the listener
 * settings screen when the settings action arrives.
 */
package permission;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calldorado.Calldorado;
import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;

import engine.TransLaunchFullAdsActivity;
import engine.app.server.v2.Slave;

import v2.AppConstant;
import v2.MainActivityWebV2;

import lorretro.BaseActivity;
import lorretro.service.ChatService;

public class PermissionActivity extends BaseActivity {


    /**
     * Request code for the notification-listener settings screen. The receiver passes it to
     * finishActivity to close that screen.
     */
    private final int SETTINGS_RESULT = 1234;
    public static final int RQ_RUNTIME_READCONTACT = 1002;
    AppPreference appPreference;


    /**
     * These fields are filled by PermissionActivity_ViewBinding through ButterKnife.bind in
     * initialize, and they stay null until then.
     */
    @BindView(R.id.next_button)
    TextView next_button;
    @BindView(R.id.storage_button)
    Button storage_button;
    @BindView(R.id.notification_button)
    Button notification_button;
    @BindView(R.id.phone_state_button)
    Button phone_state_button;
    @BindView(R.id.overlay_button)
    Button overlay_button;
    @BindView(R.id.overlay_permission)
    CardView overlay_permission;

    @Override
    public void initialize() {

        // Binding must be done before onCreate touches overlay_permission and next_button, or
        // those calls reach null fields.
        ButterKnife.bind(this);

        appPreference = new AppPreference(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests the overlay permission only when the stored flag says it is not yet granted.
        // The flag is updated by the callback in requestOverlayPermission.
        overlay_permission.setOnClickListener(v -> {

            if (appPreference != null) {
                if (!appPreference.isOverlayPermission()) {

                    Log.d("PermissionActivity", "Hello onPermissionFeedback captain jacks 009 " + appPreference.isOverlayPermission());

                    requestOverlayPermission(savedInstanceState);
                }
            }

        });

        next_button.setOnClickListener(v -> {

          // Each branch returns after starting a request, so one click advances at most one step
          // and the user presses next again after granting.
          if (!isStoragePermissionGranted()) {
            requestStoragePermission();
            return;
          }

          // The notification listener cannot be granted through a runtime request, so this opens
          // the system listener settings screen with SETTINGS_RESULT.
          if (!ChatService.isEnabled(this)) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivityForResult(intent, SETTINGS_RESULT);
            return;
          }

          if(!isCallPhonePermissionGranted()) {
            requestCallPhonePermission();

            return;
          }


          // If appPreference is null, the overlay step is skipped and the dashboard opens.
          if (appPreference != null) {
            if (!appPreference.isOverlayPermission()) {

              Log.d("PermissionActivity", "Hello onPermissionFeedback captain jacks 009 " + appPreference.isOverlayPermission());

              requestOverlayPermission(savedInstanceState);

              return;
            }
          }

          openDashboard();
        });


        // Registered here and unregistered in onDestroy. The pair must stay in matching lifecycle
        // methods, since unregistering a receiver that was never registered throws.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstant.SETTINGS_ACTION);
        registerReceiver(mBroadcastReceiver, filter);
    }


    /**
     * Skip still goes through openDashboard, which demands storage permission first.
     */
    @OnClick(R.id.skip_button)
    void onSkipClick() {

        openDashboard();
    }

    @OnClick(R.id.storage_permission)
    void storagePermission() {

        if (!isStoragePermissionGranted()) {
            requestStoragePermission();

        } else {
            storage_button.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.noti_permission)
    void notificationPermission() {

        if (!ChatService.isEnabled(this)) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivityForResult(intent, SETTINGS_RESULT);

        } else {
            notification_button.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.phone_state_permission)
    void phoneStatePermission() {

        if (!isCallPhonePermissionGranted()) {
            requestCallPhonePermission();

        } else {
            phone_state_button.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dash_tutorial_activity;
    }


    /**
     * A dialog appears only when the first result is a denial. In the first two cases, a grant or
     * an empty result array (as when the request is interrupted) falls through with no dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 188:

                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // When the rationale check returns false, the message switches to the
                    // don't-ask text, and the positive button opens this app's details page in
                    // system settings, built from a package URI. Otherwise the positive button
                    // requests the permission again.
                    String message = (!shouldRequestCallPhonePermissionRationale()) ? getResources().getString(R.string.dont_ask_permission_header) : getResources().getString(R.string.phonestate_permission_header);

                    showADialog(message, getResources().getString(R.string.grant), getResources().getString(R.string.deny), new ADialogClicked() {

                        @Override
                        public void onPositiveClicked(DialogInterface dialog) {
                            if (!shouldRequestCallPhonePermissionRationale()) {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                requestCallPhonePermission();
                            }

                            if (dialog != null) dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClicked(DialogInterface dialog) {
                            if (dialog != null) dialog.dismiss();
                        }


                    });
                }
                break;

            case 1001:
                // Uses the same retry flow as the call-phone case above, with the storage
                // rationale check and storage request.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    String message = (!shouldRequestStoragePermissionRationale()) ? getResources().getString(R.string.dont_ask_permission_header) : getResources().getString(R.string.storage_permission_header);
                    showADialog(message, getResources().getString(R.string.grant), getResources().getString(R.string.deny), new ADialogClicked() {

                        @Override
                        public void onPositiveClicked(DialogInterface dialog) {
                            if (!shouldRequestStoragePermissionRationale()) {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                requestStoragePermission();
                            }

                            if (dialog != null) dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClicked(DialogInterface dialog) {
                            if (dialog != null) dialog.dismiss();
                        }


                    });
                }

                break;

            // Here the positive button only dismisses the dialog. On a grant, and only if storage
            // is also granted, isReadContactPermissionGranted is called.
            case RQ_RUNTIME_READCONTACT:

                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showADialog("Must require Contact Permission in order for app to work.", "Allow", "Deny", new ADialogClicked() {

                        @Override
                        public void onPositiveClicked(DialogInterface dialog) {

                            if (dialog != null) dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClicked(DialogInterface dialog) {
                            if (dialog != null) dialog.dismiss();
                        }


                    });
                } else {
                    if (isStoragePermissionGranted()) {
                        isReadContactPermissionGranted();
                    }
                }

                break;
        }
    }


    public interface ADialogClicked {
        void onPositiveClicked(DialogInterface dialog);

        void onNegativeClicked(DialogInterface dialog);
    }

    /**
     * Shows an alert whose two buttons are routed to clicked. Because the dialog is cancelable,
     * the back button can close it, and a cancel calls neither callback; outside touches do not
     * dismiss it. The show is skipped when the activity is finishing, so no dialog is attached to
     * a closing window.
     */
    public void showADialog(String message, String positiveText, String negativeText, final ADialogClicked clicked) {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setIcon(android.R.drawable.ic_dialog_alert);
        // The concatenation makes a null message display as "null" instead of failing.
        adb.setMessage("" + message);
        adb.setCancelable(true);
        adb.setPositiveButton(positiveText, (dialog, which) -> clicked.onPositiveClicked(dialog));

        adb.setNegativeButton(negativeText, (dialog, which) -> clicked.onNegativeClicked(dialog));

        adb.setOnCancelListener(dialog -> {

        });

        AlertDialog ad = adb.create();

        try {
            ad.setCanceledOnTouchOutside(false);
            if (!this.isFinishing())
                ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Storage is required even here, so both skip and next stop at the storage request until it is
     * granted. setSkipPermission(true) is stored before leaving. Users who have not purchased go
     * through TransLaunchFullAdsActivity with the "Launch" type, and others go straight to
     * MainActivityWebV2. finish removes this screen from the back stack.
     */
    private void openDashboard() {

      if (!isStoragePermissionGranted()) {
        requestStoragePermission();
        return;
      }

        appPreference.setSkipPermission(true);

        if (!Slave.hasPurchased(this)) {
            startActivity(
                new Intent(this, TransLaunchFullAdsActivity.class)
                    .putExtra("full_ads_type", "Launch")
            );

        } else {
            startActivity(new Intent(this, MainActivityWebV2.class));
        }
        finish();

    }


    /**
     * Refreshes button visibility each time the screen returns. This covers grants made in system
     * settings or dialogs, which do not call back into the click handlers.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isStoragePermissionGranted()) {
            storage_button.setVisibility(View.INVISIBLE);
        }

        if (ChatService.isEnabled(this)) {
            notification_button.setVisibility(View.INVISIBLE);
        }

        if (isCallPhonePermissionGranted()) {
            phone_state_button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The callback stores the answer and starts Calldorado with the saved state whether or not the
     * overlay was granted. It shows the overlay button only when the permission was refused.
     * savedInstanceState may be null on a fresh start.
     */
    private void requestOverlayPermission(Bundle savedInstanceState) {
        Calldorado.requestOverlayPermission(this, new Calldorado.CalldoradoOverlayCallback() {
            @Override
            public void onPermissionFeedback(boolean drawOverOtherApps) {
                appPreference.setOverlayPermission(drawOverOtherApps);
                Calldorado.startCalldorado(PermissionActivity.this, savedInstanceState);
                if (drawOverOtherApps) {

                    System.out.println("PermissionActivity.onPermissionFeedback...00");
                    overlay_button.setVisibility(View.INVISIBLE);

                } else {
                    System.out.println("PermissionActivity.onPermissionFeedback...11");
                    overlay_button.setVisibility(View.VISIBLE);

                }

            }
        });
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Null-checks the action before comparing. finishActivity then closes the settings
            // activity started with SETTINGS_RESULT, if it is still open.
            if (action != null && action.equals(AppConstant.SETTINGS_ACTION)) {

                finishActivity(SETTINGS_RESULT);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }


}
