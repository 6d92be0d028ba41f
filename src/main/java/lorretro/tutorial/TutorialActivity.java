/*
 * Runs an onboarding slide sequence and, when Done or Skip is pressed, either just closes or steps
 * the user through storage permission, then notification-listener access, then starts two services
 * and the home screen. The finishOnSkip flag is read once from the launch intent in onCreate. It
 * decides whether the permission slide Card5 is added and whether Done and Skip simply finish.
 * Permission state is not stored, and each check asks the system again, so pressing Done after
 * granting moves on to the next step. Card5 calls the public check and request methods on this
 * host.
 */
package lorretro.tutorial;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;

import lorretro.activity.HomeActivity;
import lorretro.service.ChatService;
import lorretro.service.MediaDetectorService;
import lorretro.tutorial.fragment.Card1;
import lorretro.tutorial.fragment.Card2;
import lorretro.tutorial.fragment.Card4;
import lorretro.tutorial.fragment.Card5;
import lorretro.tutorial.fragment.Card6;

public class TutorialActivity extends AppIntro {

    /**
     * Key of the boolean extra that start writes and onCreate reads.
     */
    private static final String KEY_FINISH_ON_SKIP = "_finish_on_skip";

    /**
     * Stays false when the activity is launched without the extra, so the full permission flow
     * runs.
     */
    private boolean finishOnSkip;

    /**
     * Pass true so Done and Skip just close the tutorial and the permission slide is left out.
     * Pass false for the flow that ends on the home screen.
     */
    public static void start(Context context, boolean finishOnSkip) {
        Intent i = new Intent(context, TutorialActivity.class);
        i.putExtra(KEY_FINISH_ON_SKIP, finishOnSkip);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A plain intent may carry no extras; the field then keeps its default of false.
        if (intent != null && intent.getExtras() != null) {
            finishOnSkip = intent.getExtras().getBoolean(KEY_FINISH_ON_SKIP);
        }
        addSlide(new Card1());
        addSlide(new Card2());
        addSlide(new Card4());
        addSlide(new Card6());
        // The permission slide is only added in the full flow. With finishOnSkip set, four slides
        // are shown.
        if (!finishOnSkip)
            addSlide(new Card5());
        showSkipButton(true);
        setProgressButtonEnabled(true);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        if (finishOnSkip) {
            finish();
            return;
        }

        // Each press takes one step only. If storage is missing it is requested, and the user must
        // press Done again after answering. A grant arriving in onRequestPermissionsResult does
        // not move the flow forward by itself.
        if (!isStoragePermissionGranted()) {
            requestStoragePermission();
        } else if (!isNotificationAccessGranted()) {
            askNotificationPermission();
        } else {
            openDashboard();
        }
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);

        if (finishOnSkip){
            finish();
            return;
        }

        // Unlike Done, Skip first explains the need in a dialog. Allow repeats the request, while
        // Deny only dismisses it and leaves the user on the current slide.
        if (!isStoragePermissionGranted()) {
            showADialog("Storage Permission is mandatory for this app to work. Please grant Media Storage Permission before skipping",
                    "Allow", "Deny", new ADialogClicked() {
                        @Override
                        public void onPositiveClicked(DialogInterface dialog) {
                            requestStoragePermission();
                        }

                        @Override
                        public void onNegativeClicked(DialogInterface dialog) {
                            if (dialog != null) dialog.dismiss();
                        }
                    });
        } else if (!isNotificationAccessGranted()) {
            showADialog("Grant Notification Access to the app in order for it to work.",
                    "Allow", "Deny", new ADialogClicked() {
                        @Override
                        public void onPositiveClicked(DialogInterface dialog) {
                            askNotificationPermission();
                        }

                        @Override
                        public void onNegativeClicked(DialogInterface dialog) {
                            if (dialog != null) dialog.dismiss();
                        }
                    });
        } else openDashboard();
    }

    /**
     * Both services are started before the home activity, and finish removes the tutorial from the
     * back stack. If any of these calls throws, the exception is caught and ignored, and the
     * tutorial stays open.
     */
    private void openDashboard() {
        try {
            startService(new Intent(this, ChatService.class));
            startService(new Intent(this, MediaDetectorService.class));
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } catch (Exception ex) {
        }
    }

    public boolean isStoragePermissionGranted() {
        // Runtime permissions exist from API 23. Below that the install-time grant applies, so
        // true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return permission == PackageManager.PERMISSION_GRANTED;
        } else return true;
    }

    /**
     * Same version rule as the storage check. It is used only in the 1002 branch of
     * onRequestPermissionsResult.
     */
    public boolean isReadContactPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
            return permission == PackageManager.PERMISSION_GRANTED;
        } else return true;
    }

    public void requestStoragePermission() {
        // Request code 1001 sends the answer to the storage branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001: {
                // An empty result array, which the system delivers when the request is
                // interrupted, shows nothing. Only an explicit denial brings up the re-prompt
                // dialog, and a grant does nothing here.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showADialog("Must require Storage Permission in order for app to work.",
                            "Allow", "Deny", new ADialogClicked() {
                                @Override
                                public void onPositiveClicked(DialogInterface dialog) {
                                    requestStoragePermission();
                                }

                                @Override
                                public void onNegativeClicked(DialogInterface dialog) {
                                    if (dialog != null) dialog.dismiss();
                                }
                            });
                }
            }
            break;

            // On a contacts grant, when storage is also granted, this opens the listener settings
            // and starts both services, but does not open the home screen.
            case 1002: {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showADialog("Must require Contact Permission in order for app to work.",
                            "Allow", "Deny", new ADialogClicked() {
                                @Override
                                public void onPositiveClicked(DialogInterface dialog) {
                                    // Both buttons here only dismiss; neither one asks for the
                                    // contact permission again.
                                    if (dialog != null) dialog.dismiss();
                                }

                                @Override
                                public void onNegativeClicked(DialogInterface dialog) {
                                    if (dialog != null) dialog.dismiss();
                                }
                            });
                } else {
                    if (isStoragePermissionGranted() && isReadContactPermissionGranted()) {
                        askNotificationPermission();
                        try {
                            startService(new Intent(this, ChatService.class));
                            startService(new Intent(this, MediaDetectorService.class));
                        } catch (Exception ex) {
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Builds and shows an alert whose two buttons pass the clicked dialog to the callback. Back
     * press can cancel it, with an empty cancel listener, but touches outside the dialog are
     * ignored.
     */
    public void showADialog(String message, String positiveText, String negativeText, ADialogClicked clicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        message = "" + message;
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveText,
                (dialog, id) -> clicked.onPositiveClicked(dialog));
        builder.setNegativeButton(negativeText,
                (dialog, id) -> clicked.onNegativeClicked(dialog));
        builder.setOnCancelListener(dialog -> {
        });
        AlertDialog dialog = builder.create();
        try {
            dialog.setCanceledOnTouchOutside(false);
            // A dialog shown on a finishing activity fails to attach its window, so it is skipped
            // in that case. Any other exception from show is printed and then ignored.
            if (!isFinishing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for the two buttons of showADialog. Each receives the dialog it came from.
     */
    interface ADialogClicked {
        void onPositiveClicked(DialogInterface dialog);

        void onNegativeClicked(DialogInterface dialog);
    }

    public boolean isNotificationAccessGranted() {
        ComponentName cn = new ComponentName(this, ChatService.class);
        // The secure setting holds the enabled listener components as one colon-separated string
        // of flattened names. A substring match on the flattened name of ChatService tells whether
        // it is enabled, and null is treated as not enabled.
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }

    public void askNotificationPermission() {
        // The listener settings screen action exists from API 18. On older versions nothing is
        // opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 100);
    }

}
