/*
 * Home screen activity: it routes button taps, drawer items and launch extras to feature screens,
 * and gates storage-dependent features behind runtime permission requests. onCreate binds views
 * with ButterKnife and fills the ad slots and the status pager. With storage already granted it
 * asks the presenter for status files, schedules the repeating status alarm and may start the
 * media backup service; otherwise it requests storage, and onRequestPermissionsResult resumes that
 * work under request code 199. The presenter returns files through onWhatsAppStatusLoaded into the
 * auto-scrolling pager. mediaPreferences, the alarm fields and mDisposable are shared between
 * lifecycle callbacks, and onDestroy releases the receiver and the subscription.
 */
package v2;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.calldorado.Calldorado;
import com.google.android.material.navigation.NavigationView;
import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;

import jalrinix.WhatsLogoutPrompt;

import engine.TransLaunchFullAdsActivity;
import engine.app.adshandler.AHandler;
import engine.app.adshandler.PromptHander;
import engine.app.inapp.InAppUpdateManager;
import engine.app.listener.InAppUpdateListener;
import engine.app.server.v2.DataHubConstant;
import engine.app.serviceprovider.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import v2.ui.base.SuperActivity;
import v2.ui.presenter.StatusPresenter;
import v2.ui.view.StatusView;

import dalvoNor.activity.Cleaner_WhatsApp;

import whatsappstatus.AppUtils;
import whatsappstatus.StatusLauncherActivity;
import whatsappstatus.activity.NotificationStoryActivity;
import whatsappstatus.helper.FilesHelper;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.helper.NotificationValue;
import whatsappstatus.listener.HelperListener;
import whatsappstatus.receiver.AlarmManagerBroadCastReceiver;

import dordabex.DirectChat;
import dordabex.MoreAppWebActivity;
import dordabex.DordaBexView;

import lorretro.activity.ChatActivity;
import lorretro.service.ChatService;
import lorretro.service.MediaDetectorService;
import lorretro.tutorial.TutorialActivity;
import lorretro.utils.Interceptor;

/**
 * Acts as the presenter's StatusView, receiving loaded files, and also as the listener for
 * file-helper results, in-app update checks and drawer item selection.
 */
public class MainActivityWebV2 extends SuperActivity<StatusPresenter> implements
        StatusView,
        HelperListener,
        InAppUpdateListener,
        NavigationView.OnNavigationItemSelectedListener {


    @BindView(R.id.viewPager)
    AutoScrollViewPager viewPager;
    @BindView(R.id.adsbanner)
    LinearLayout adsbanner;
    @BindView(R.id.native_ads)
    LinearLayout native_ads;
    @BindView(R.id.status_bell)
    ImageView status_bell;
    @BindView(R.id.status_delete)
    ImageView status_delete;

    @BindView(R.id.btn_cleaner)
    Button btn_cleaner;


    @BindView(R.id.btn_scan)
    Button btn_scan;
    @BindView(R.id.btn_chat)
    Button btn_chat;
    @BindView(R.id.btn_status)
    Button btn_status;
    @BindView(R.id.btn_more)
    Button btn_more;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;


    /**
     * Created in onCreate before the presenter can report files, and filled later by
     * onWhatsAppStatusLoaded.
     */
    private StatusViewPagerAdapter adapter;
    /**
     * Read from the launch intent in onCreate; when true, onUpdateNotAvailable skips the launch ad
     * call.
     */
    private boolean fromCallDorado=false;
    private InAppUpdateManager updateManager;
    private MediaPreferences mediaPreferences;
    /**
     * Non-null only after getAlarmNotificationTime has scheduled once; together with pendingIntent
     * it stops a second schedule within the same activity instance.
     */
    private AlarmManager alarmManager;
    private AppPreference appPreference;

    private PendingIntent pendingIntent;
    /**
     * Holds the RxJava subscription from the delete-routing flow, so onComplete and onDestroy can
     * dispose it.
     */
    private Disposable mDisposable;
    private TextView nav_version;

    @Override
    protected StatusPresenter setupPresenter() {
        return new StatusPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_v2_nav;
    }



    @OnClick(R.id.btn_whats_web)
    void onWhatsWebClick(View view) {
        // When the flag is false (first tap), this opens DordaBexView and then sets the flag;
        // every later tap opens WhatsLogoutPrompt instead.
        if (new AppPreference(this).isFirstWhatsWebPrompt()) {
            Intent intent = new Intent(this, WhatsLogoutPrompt.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DordaBexView.class);
            startActivity(intent);
            new AppPreference(this).setFirstWhatsWebPrompt(true);
        }
    }



    @OnClick(R.id.btn_whats_delete)
    void onWhatsDelete(View view) {
        try {
            // Three outcomes: storage granted and ChatService enabled opens ChatActivity; storage
            // granted but service disabled asks for notification access; no storage requests it.
            // Any exception is swallowed, so the tap then does nothing.
            if (ChatService.isEnabled(this) && isStoragePermissionGranted()) {
                Intent intent = new Intent(this, ChatActivity.class);
                startActivity(intent);
            } else if (isStoragePermissionGranted()) {
                if (!ChatService.isEnabled(this))
                    askNotificationAccessPermission();
            } else if (!isStoragePermissionGranted()) {
                requestPermission();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Every drawer item only closes the drawer; returning true lets NavigationView show the
        // item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.LEFT);
        return true;
    }

    /**
     * Closes whatever this activity started for result with SETTINGS_RESULT once the
     * notification-settings action registered in onCreate arrives.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(AppConstant.SETTINGS_ACTION)) {
                finishActivity(SETTINGS_RESULT);
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call at the end of onCreate; the subscription is
        // disposed only if it is still live, because onComplete may already have disposed it.
        unregisterReceiver(mBroadcastReceiver);
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    @OnClick(R.id.btn_whats_clean)
    void onWhatsClean(View view) {
        // Opens the cleaner directly when both storage permissions are held, else requests them
        // under code 1343.
        askPermission();
    }

    @OnClick(R.id.btn_whats_chat)
    void onWhatsChat(View view) {
        startActivity(new Intent(MainActivityWebV2.this, DirectChat.class));
    }

    @OnClick(R.id.btn_whats_status)
    void onWhatsStatusClick(View view) {
        // Status viewing needs storage; without it the generic storage request runs and the screen
        // is not opened.
        if (isStoragePermissionGranted()) {
            Intent intent = new Intent(this, StatusLauncherActivity.class);
            startActivity(intent);
        } else {
            requestPermission();
        }

    }
    @OnClick(R.id.btn_whats_share)
    void onWhatsShareClick(View view) {
        startActivity(new Intent(MainActivityWebV2.this, MoreAppWebActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field (viewPager, native_ads, drawer and so on) is touched
        // below.
        ButterKnife.bind(this);
        appPreference= new AppPreference(MainActivityWebV2.this);
        Intent intent = getIntent();
        try {
            if(intent!=null){
                // Missing extra defaults to false, so a normal launch still shows the launch ad in
                // onUpdateNotAvailable.
                fromCallDorado = intent.getBooleanExtra(AppConstant.PARAM_FROM_CALL_DORADO, false);
            }
            // If the intent has no extras, getExtras returns null and the resulting exception
            // lands in the catch, so extra-based routing is skipped and setup continues below.
            String key = intent.getExtras().getString("click_value");
            String b = intent.getExtras().getString("bucketName");
            Log.d("MainActivityWebV2", "Hello onCreate value mapper " + key);
            // click_value takes priority: a bucketName extra is looked at only when click_value is
            // absent.
            if (key != null) {
                if (key.equalsIgnoreCase("WHATS_CLEAN")){
                    askPermission();
                }
                else if (key.equalsIgnoreCase("WHATS_DELETE")){
                    // The target class is chosen once, when just() is called; observeOn posts
                    // delivery to the main thread so startActivity runs there. Example:
                    // notification access granted but storage missing gives TutorialActivity.
                    Observable.just((isNotificationAccessGranted() && isStoragePermissionGranted()) ? ChatActivity.class : TutorialActivity.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Class<?>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Kept so onDestroy can dispose the subscription if the
                                    // activity ends before delivery.
                                    mDisposable = d;
                                }

                                @Override
                                public void onNext(Class<?> aClass) {
                                    startActivity(new Intent(MainActivityWebV2.this, aClass));
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                    // just() emits one item and then completes, so the
                                    // subscription is disposed right after the single
                                    // startActivity.
                                    mDisposable.dispose();
                                }
                            });
                }
                else if (key.equalsIgnoreCase("WHATS_DIRECT")){
                    startActivity(new Intent(MainActivityWebV2.this, DirectChat.class));
                }else if (key.equalsIgnoreCase("WHATS_STATUS")){
                    if (isStoragePermissionGranted()) {
                        Intent intent1 = new Intent(this, StatusLauncherActivity.class);
                        startActivity(intent1);
                    } else {
                        requestPermission();
                    }
                }
            }else if(b!=null){
                // The extras for the story screen come from NotificationValue, not from this
                // intent's bucketName; the extra only triggers the route.
                Intent i2=new Intent(this, NotificationStoryActivity.class);
                i2.putExtra("bucketName", NotificationValue.getBucketName(this));
                i2.putExtra("isNotification", NotificationValue.isFromNotification(this));
                i2.putExtra("latestFiles", NotificationValue.getLatestFiles(this));
                startActivity(i2);
            }
        }catch (Exception e){}

        Interceptor.interceptNotification(this);
        setUpToolbarAndHideTitle();
        initViews();
        // AHandler supplies the native ad view, which is appended to the bound container.
        native_ads.addView(AHandler.getInstance().getNativeMedium(this));
        adapter = new StatusViewPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Side padding of 40 with clipToPadding off lets neighbouring pages show at the edges,
        // with 20 px between pages.
        viewPager.setPadding(40, 0, 40, 0);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(20);

        // Assigned before the storage branch because startAlert and the backup check below read
        // it.
        mediaPreferences = new MediaPreferences(this);

        // Status loading, the repeating status alarm and the media backup service start only when
        // storage is already granted; otherwise the permission result handler starts them.
        if (!isStoragePermissionGranted()) {
            requestPermission();
        } else {
            mPresenter.fetchWhatsAppStatus();
            startAlert();
            // The backup service starts only if the user enabled media backup; a failure to start
            // is ignored.
            if(mediaPreferences.isWhatsAppMediaBackUp()){
                try{
                    startService(new Intent(this, MediaDetectorService.class));
                }catch (Exception ex){}
            }

        }
        // Phone and overlay prompts are offered only while the launch count is under 3, so from
        // the third launch on they are no longer asked here.
        if(!isCallPhonePermissionGranted() && DataHubConstant.APP_LAUNCH_COUNT <3){
            requestCallPhonePermission();
        }
        if(!appPreference.isOverlayPermission() && DataHubConstant.APP_LAUNCH_COUNT <3) {
            if(isCallPhonePermissionGranted()){
                // The callback stores the answer and starts Calldorado whether or not overlay was
                // accepted.
                Calldorado.requestOverlayPermission(this, (isAccepted) -> {
                    Log.d("MainActivity", "Hello onPermissionFeedback over lay permiision jadfjhgs  " + isAccepted);
                    appPreference.setOverlayPermission(isAccepted);
                    Calldorado.startCalldorado(this, savedInstanceState);
                });
            }
        }


        adsbanner.addView(AppUtils.getBanner(this));
        mediaPreferences = new MediaPreferences(this);
        // Pages advance to the right every 10000 ms, which is 10 seconds.
        viewPager.setDirection(AutoScrollViewPager.RIGHT);
        viewPager.startAutoScroll();
        viewPager.setInterval(10000);
        viewPager.startAutoScroll();

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivityWebV2.this, WhatsLogoutPrompt.class));
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tapping delete first clears the chat-delete notify preference, so onResume
                    // hides status_delete on return.
                    mediaPreferences.allowNotificationOnChatDeleteFile(false);

                    // Uses the application context for the service check; the branches match
                    // onWhatsDelete.
                    if (ChatService.isEnabled(getApplicationContext()) && isStoragePermissionGranted()) {
                        Intent intent = new Intent(MainActivityWebV2.this, ChatActivity.class);
                        startActivity(intent);
                    } else if (isStoragePermissionGranted()) {
                        if (!ChatService.isEnabled(getApplicationContext()))
                            askNotificationAccessPermission();
                    } else if (!isStoragePermissionGranted()) {
                        requestPermission();
                    }
                } catch (Exception e) {
                }

            }
        });

        btn_cleaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askPermission();
            }
        });
        btn_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent chatInt = new Intent(MainActivityWebV2.this, DirectChat.class);
                startActivity(chatInt);
            }
        });
        btn_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted()) {
                    Intent intent = new Intent(MainActivityWebV2.this, StatusLauncherActivity.class);
                    startActivity(intent);
                } else {
                    requestPermission();
                }
            }
        });
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent int2 = new Intent(MainActivityWebV2.this, MoreAppWebActivity.class);
                startActivity(int2);
            }
        });

        // Kept in a field because onResume calls checkNewAppVersionState on it; the update check
        // reports through onUpdateAvailable or onUpdateNotAvailable.
        updateManager = new InAppUpdateManager(this);
        updateManager.checkForAppUpdate(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstant.SETTINGS_ACTION);
        // Registered last in onCreate; an exception earlier in onCreate would leave it
        // unregistered when onDestroy calls unregisterReceiver.
        registerReceiver(mBroadcastReceiver, intentFilter);

    }


    private void onWhatsClean() {
        askPermission();
    }

    private void onWhatsDelete() {
        // Same routing as the WHATS_DELETE launch extra: ChatActivity only when both notification
        // access and storage are granted, else TutorialActivity.
        Observable.just((isNotificationAccessGranted() && isStoragePermissionGranted()) ? ChatActivity.class : TutorialActivity.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Class<?>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Class<?> aClass) {
                        startActivity(new Intent(MainActivityWebV2.this, aClass));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mDisposable.dispose();
                    }
                });
    }

    private void onWhatsChat() {
        startActivity(new Intent(MainActivityWebV2.this, DirectChat.class));
    }

    private void onWhatsStatusClick() {
        if (isStoragePermissionGranted()) {
            Intent intent = new Intent(MainActivityWebV2.this, StatusLauncherActivity.class);
            startActivity(intent);
        } else {
            requestPermission();
        }
    }

    private void askPermission() {
        // The cleaner needs both read and write storage; either one missing triggers the request.
        if (hasCleanerPermissions()) {
            startActivity(new Intent(MainActivityWebV2.this, Cleaner_WhatsApp.class));
        } else {
            requestCleanerPermissions();
        }
    }

    private boolean hasCleanerPermissions() {
        int result = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCleanerPermissions() {
        // Phone state comes first, so in the result for 1343 index 0 is phone state and index 1 is
        // read storage.
        ActivityCompat.requestPermissions(MainActivityWebV2.this,
                new String[]{READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 1343);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateManager is set in onCreate, which always runs before onResume.
        updateManager.checkNewAppVersionState();
        try {
            // Any failure while loading helper data is ignored so the screen still resumes.
            new FilesHelper(this).loadHelper();
        }
        catch (Exception e){}
        // A stored new-status flag hides the bell and is reset, so the next resume does not act on
        // it again.
        if(mediaPreferences!=null && mediaPreferences.getNewStausFound()){
            status_bell.setVisibility(View.GONE);
            mediaPreferences.setNewStausFound(false);
        }
        // status_delete mirrors the chat-delete notify preference on every resume.
        if (mediaPreferences!=null && mediaPreferences.isNotifyOnChatDeleteFile()) {
            status_delete.setVisibility(View.VISIBLE);
        } else {
            status_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 199:
                // Only index 1 is read; in this handler's own retry request (read, write) index 1
                // is the write-storage result.
                if (grantResults.length > 0) {
                    boolean storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (storagePermission) {
                        // Granting storage resumes what onCreate skipped: status loading, the
                        // alarm and the optional backup service, plus notification access and the
                        // phone-call or Calldorado step.
                        mPresenter.fetchWhatsAppStatus();
                        startAlert();
                        if (!ChatService.isEnabled(this))
                            askNotificationAccessPermission();
                        if (!isCallPhonePermissionGranted()) {
                            requestCallPhonePermission();
                            } else {
                            initCalldorado();
                        }
                        if(mediaPreferences.isWhatsAppMediaBackUp()){
                            try{
                                startService(new Intent(this, MediaDetectorService.class));
                            }catch (Exception ex){}
                        }
                    } else {
                        AlertDialog.Builder adb = new AlertDialog.Builder(this);
                        adb.setTitle("Permission Denied");
                        // Yes re-requests storage under the same code 199, so the result comes
                        // back to this case; No only closes the dialog.
                        adb.setMessage("You must grant storage permission in order for app to work properly." )
                                .setPositiveButton("Yes", (dialog, which) ->
                                ActivityCompat.requestPermissions(MainActivityWebV2.this, new String[]{READ_EXTERNAL_STORAGE,
                                        WRITE_EXTERNAL_STORAGE}, 199))
                                .setNegativeButton("No", (dialog, which) -> dialog.cancel());
                        adb.create().show();
                    }
                }
                break;

            case 1343:
                if (grantResults.length > 0) {
                    // Both requestCleanerPermissions and the retry below ask for the phone state
                    // at index 0 and storage at index 1.
                    boolean storagePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;


                    // Storage is what the cleaner needs, as in askPermission; without it the dialog
                    // offers a new request under the same code.
                    if (storagePermission) {
                        startActivity(new Intent(MainActivityWebV2.this, Cleaner_WhatsApp.class));
                    } else {
                        AlertDialog.Builder adb = new AlertDialog.Builder(this);
                        adb.setTitle("Permission Denied");
                        adb.setMessage("You must grant storage permission in order for app to work properly." )
                                .setPositiveButton("Yes", (dialog, which) ->
                                ActivityCompat.requestPermissions(MainActivityWebV2.this, new String[]{READ_PHONE_STATE, READ_EXTERNAL_STORAGE,
                                        WRITE_EXTERNAL_STORAGE}, 1343))
                                .setNegativeButton("No", (dialog, which) -> dialog.cancel());
                        adb.create().show();
                    }
                }
                break;
            // Request 188 carries the call permission at index 0; only a grant goes on to the
            // overlay prompt and Calldorado.
            case 188:
                if (grantResults.length > 0) {
                    boolean callPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (callPermission) {
                        initCalldorado();
                    }
                }
                break;
        }
    }



    private boolean isDrawerOpen() {
        return  drawer != null && drawer.isDrawerOpen(GravityCompat.START);
    }

    private void closeMenuDrawer() {
        // Closing only when open avoids animating an already closed drawer.
        if ( drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer; otherwise AHandler handles exit and the exit ad
        // prompt. Returning false in both cases keeps the default back action from finishing the
        // activity here.
        if( keyCode == KeyEvent.KEYCODE_BACK){
            if(isDrawerOpen()) {
                closeMenuDrawer();
                return false;
            }
            AHandler.getInstance().v2ManageAppExit(this);
            AHandler.getInstance().v2CallOnExitPrompt(this, TransLaunchFullAdsActivity.class,"full_ads_type","Exit");
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onUpdateNotAvailable() {
        // The launch ad is shown only when no update is pending and the activity was not opened
        // with the from-call flag.
        if(!fromCallDorado) {
            AHandler.getInstance().v2CallonAppLaunch(this);}
    }
    private void initCalldorado(){
        // Calldorado starts after the overlay prompt answers, whatever the answer.
        Calldorado.requestOverlayPermission(this, (isAccepted) -> Calldorado.startCalldorado(this));
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans running services for one whose class name matches serviceClass; Integer.MAX_VALUE
        // asks for the whole list.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUpdateAvailable() {

    }

    @Override
    public void onWhatsAppStatusLoaded(List<File> statusList) {
        // Page 1 is selected when there are at least two files, so with the padded pager the first
        // page peeks in on the left. Example: 3 files show index 1 with 0 and 2 at the edges.
        adapter.setList(statusList);
        if(statusList.size()>1){
            viewPager.setCurrentItem(1);
        }
    }

    public void startAlert() {
        // Positions 0 to 3 map to repeat intervals of 3, 6, 12 and 24 hours; any other position
        // schedules nothing. Example: position 0 gives 1000*60*60*3 = 10,800,000 ms.
        if (mediaPreferences.getSelectedRadionPosition() == 0) {
            long millies = (1000 * 60 * 60) * 3;
            getAlarmNotificationTime(millies);
        } else if (mediaPreferences.getSelectedRadionPosition() == 1) {
            long millies = (1000 * 60 * 60) * 6;
            getAlarmNotificationTime(millies);
        } else if (mediaPreferences.getSelectedRadionPosition() == 2) {
            long millies = (1000 * 60 * 60) * 12;
            getAlarmNotificationTime(millies);
        } else if (mediaPreferences.getSelectedRadionPosition() == 3) {
            long millies = (1000 * 60 * 60) * 24;
            getAlarmNotificationTime(millies);
        }
    }

    private void getAlarmNotificationTime(long time) {
        // Only the first call in an activity instance schedules; later calls, even with a new
        // interval, are ignored because both fields are then set.
        if (alarmManager == null && pendingIntent == null) {
            Intent myIntent = new Intent(this, AlarmManagerBroadCastReceiver.class);
            myIntent.setAction(Intent.ACTION_MAIN);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            pendingIntent = PendingIntent.getBroadcast(this, 0,
                    myIntent, 0);
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The first broadcast fires one minute (60000 ms) after now, then repeats at the
            // chosen interval. ELAPSED_REALTIME does not wake the device, so missed alarms are
            // delivered once it wakes.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 60000, time, pendingIntent);
        }

    }

    @Override
    public void onHelperFinished(ArrayList<File> statusFiles) {
        if(statusFiles!=null){
            Log.d("StoryFragmentV2", "Hello onHelperFinished statusFiles size " + mediaPreferences.getStatusCountPrivious());
            // The bell shows only when the count grows. Example: previous count 4 and 6 files
            // gives visible, while 4 files leaves it unchanged; null input is ignored.
            if (statusFiles.size() > mediaPreferences.getStatusCountPrivious()) {
                Log.d("StoryFragmentV2", "Hello onHelperFinished statusFiles");
                status_bell.setVisibility(View.VISIBLE);

            }

        }

    }

    private void initViews() {

       // The toggle links the toolbar menu icon to the drawer; syncState below sets the icon to
       // the drawer's current open or closed state.
       ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, getToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.setDrawerIndicatorEnabled(true);
        getToolbar().setNavigationIcon(R.drawable.ic_navigation_menu);

        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        nav_version = findViewById(R.id.nav_version);
        try{
            // Version comes from the package manager, shown as "Ver. " plus the name; a lookup
            // failure is only printed and leaves the label as set in the layout.
            String verName = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            nav_version.setText("Ver. "+ verName);
        }catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    @OnClick(R.id.share_app_nav)
    public void shareApp() {
        // Drawer actions below hand off to engine helpers or Calldorado; none of them changes this
        // activity's state.
        new Utils().shareUrl(this);
    }
    @OnClick(R.id.btn_callerid)
    public void openCallerId() {
        Calldorado.createCalldoradoSettingsActivity(this);
    }

    @OnClick(R.id.more_apps_nav)
    public void moreApps() {
        new Utils().moreApps(this);
    }

    @OnClick(R.id.about_nav)
    public void aboutUs() {
        AHandler.getInstance().showAboutUs(this);
    }
    @OnClick(R.id.rate_us_nav)
    public void rateUS() {
        new PromptHander().rateUsDialog(true,this);
    }
    @OnClick(R.id.feedback_nav)
    public void feedback() {
        new Utils().sendFeedback(this);
    }

}
