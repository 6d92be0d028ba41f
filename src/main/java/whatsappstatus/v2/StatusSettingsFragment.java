/*
 * Serves as a settings screen that binds one on/off switch and two radio sets to MediaPreferences:
 * a story duration choice and a notification interval choice. When the switch is on, the stored
 * indexes restore the checked radios and the timing section is shown. Clicking an interval radio
 * stores its index and millisecond value, then records an alarm position that startAlert reads
 * back to schedule a repeating broadcast to AlarmManagerBroadCastReceiver. A language dialog built
 * from LanguageEnum saves the picked position, applies it through setLanguage and then calls
 * AppUtils.restartPackage. All choices persist in preferences, so each handler writes before
 * anything reads.
 */
package whatsappstatus.v2;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;

import engine.app.adshandler.AHandler;

import java.util.Locale;

import localization.LanguageEnum;
import localization.Prefs;

import whatsappstatus.AppUtils;
import whatsappstatus.fragment.BaseFragment;
import whatsappstatus.helper.MediaPreferences;
import whatsappstatus.receiver.AlarmManagerBroadCastReceiver;

public class StatusSettingsFragment extends BaseFragment {
    /**
     * Holds the switch flag, both radio indexes, the interval in milliseconds and the alarm
     * position. Handlers write to it and startAlert reads from it, so it is the only link between
     * a click and the alarm.
     */
    private MediaPreferences preferenceWhatsapp;
    private SwitchCompat toggleButton;
    private RadioButton radioButton1, radioButton2, radioButton3;
    private RadioButton radioButton1_notificaton, radioButton2_notificaton, radioButton3_notificaton, radioButton4_notificaton;
    private RadioGroup radioGroup;
    /**
     * Story duration index from preferences; 0, 1 and 2 map to radioButton1, radioButton2 and
     * radioButton3.
     */
    private int valRadio;
    /**
     * Notification index from preferences; 0 to 3 map to the 3, 6, 12 and 24 hour radios.
     */
    private int valRadio_noti;
    private RelativeLayout aboutus, moreapp, shareapp, rateus, feedback;
    private LinearLayout adsbanner;
    private RelativeLayout removeads_setting;
    /**
     * Comes from the hosting activity's intent and is only logged here.
     */
    private boolean isStaticNotification;
    private RelativeLayout language;
    private RelativeLayout notification_timing;
    private AppPreference preference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.setting, container, false);
        preference = new AppPreference(getActivity());
        adsbanner = rootView.findViewById(R.id.adsbanner);
        preferenceWhatsapp = new MediaPreferences(getActivity());
        toggleButton = rootView.findViewById(R.id.toggleButton);
        radioButton1 = rootView.findViewById(R.id.radioButton1);
        radioButton2 = rootView.findViewById(R.id.radioButton2);
        radioButton3 = rootView.findViewById(R.id.radioButton3);
        notification_timing = rootView.findViewById(R.id.notification_timing);
        radioButton1_notificaton = rootView.findViewById(R.id.radioButton1_notificaton);
        radioButton2_notificaton = rootView.findViewById(R.id.radioButton2_notificaton);
        radioButton3_notificaton = rootView.findViewById(R.id.radioButton3_notificaton);
        radioButton4_notificaton = rootView.findViewById(R.id.radioButton4_notificaton);
        radioGroup = rootView.findViewById(R.id.radioGroup);
        // The banner view from AHandler is placed inside the adsbanner container from the inflated
        // layout.
        adsbanner.addView(AHandler.getInstance().getBannerLarge(getActivity()));

        // The extra defaults to false when the launching intent does not carry it.
        isStaticNotification = getActivity().getIntent().getBooleanExtra("isStaticNotification", false);

        Log.d("SettingFragment", "Hello onCreateView isStaticNotification " + isStaticNotification);

        // The stored switch state decides whether radios are restored at all; when it is off, no
        // radio is checked from preferences at this point.
        boolean isChecked = preferenceWhatsapp.getSettingImage();

        if (isChecked) {
            valRadio = preferenceWhatsapp.getRadioSelected();
            // An index outside 0 to 2 matches no branch and leaves all three duration radios
            // unchecked.
            if (valRadio == 0)
                radioButton1.setChecked(true);
            else if (valRadio == 1)
                radioButton2.setChecked(true);
            else if (valRadio == 2)
                radioButton3.setChecked(true);

            valRadio_noti = preferenceWhatsapp.getRadioAleartpost();
            // Same mapping for four buttons; a value outside 0 to 3 checks none of them.
            if (valRadio_noti == 0)
                radioButton1_notificaton.setChecked(true);
            else if (valRadio_noti == 1)
                radioButton2_notificaton.setChecked(true);
            else if (valRadio_noti == 2)
                radioButton3_notificaton.setChecked(true);
            else if (valRadio_noti == 3)
                radioButton4_notificaton.setChecked(true);
        }
        // The switch is set before its listener is attached below, so restoring the saved state
        // does not run the listener or write preferences again.
        toggleButton.setChecked(isChecked);

        if (isChecked)
            notification_timing.setVisibility(View.VISIBLE);
        else
            notification_timing.setVisibility(View.GONE);

        // Turning on stores true, shows the timing section and restores both radio sets from
        // preferences. Turning off stores false, hides the section and restores only the duration
        // radios.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("SettingAlarmManager", "Hello onCheckedChanged here " + preferenceWhatsapp.getRadioAleartpost() + " " + preferenceWhatsapp.getRadioSelected());
                if (isChecked) {
                    preferenceWhatsapp.setSettingImage(true);
                    notification_timing.setVisibility(View.VISIBLE);

                    valRadio = preferenceWhatsapp.getRadioSelected();
                    if (valRadio == 0)
                        radioButton1.setChecked(true);
                    else if (valRadio == 1)
                        radioButton2.setChecked(true);
                    else if (valRadio == 2)
                        radioButton3.setChecked(true);

                    valRadio_noti = preferenceWhatsapp.getRadioAleartpost();
                    if (valRadio_noti == 0)
                        radioButton1_notificaton.setChecked(true);
                    else if (valRadio_noti == 1)
                        radioButton2_notificaton.setChecked(true);
                    else if (valRadio_noti == 2)
                        radioButton3_notificaton.setChecked(true);
                    else if (valRadio_noti == 3)
                        radioButton4_notificaton.setChecked(true);

                } else {
                    preferenceWhatsapp.setSettingImage(false);
                    notification_timing.setVisibility(View.GONE);

                    valRadio = preferenceWhatsapp.getRadioSelected();
                    if (valRadio == 0)
                        radioButton1.setChecked(true);
                    else if (valRadio == 1)
                        radioButton2.setChecked(true);
                    else if (valRadio == 2)
                        radioButton3.setChecked(true);
                }
            }
        });

        // Each interval radio stores its index for restoring the UI and its interval in
        // milliseconds, then calls a helper that records the alarm position and schedules. For
        // example, 3 h × 3,600,000 ms = 10,800,000 ms.
        radioButton1_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioAleartpost(0);
                preferenceWhatsapp.setNotificationtiming(10800000);
                startAlertEvery3Hours();
            }
        });
        // 6 h × 3,600,000 ms = 21,600,000 ms; index 1 and alarm position 1.
        radioButton2_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioAleartpost(1);
                preferenceWhatsapp.setNotificationtiming(21600000);
                startAlertEvery6Hours();
            }
        });
        // 12 h × 3,600,000 ms = 43,200,000 ms; index 2 and alarm position 2.
        radioButton3_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioAleartpost(2);
                preferenceWhatsapp.setNotificationtiming(43200000);
                startAlertEvery12Hours();
            }
        });

        // 24 h × 3,600,000 ms = 86,400,000 ms; index 3 and alarm position 3.
        radioButton4_notificaton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceWhatsapp.setRadioAleartpost(3);
                preferenceWhatsapp.setNotificationtiming(86400000);
                startAlertEvery24Hours();
            }
        });


        // Duration radios only store their index and an AppUtils duration constant; they schedule
        // nothing.
        radioButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                preferenceWhatsapp.setRadioSelected(0);
                preferenceWhatsapp.setServiceTime(AppUtils.STORY_DURATION_3S);
            }
        });
        radioButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                preferenceWhatsapp.setRadioSelected(1);
                preferenceWhatsapp.setServiceTime(AppUtils.STORY_DURATION_5S);
            }
        });
        radioButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                preferenceWhatsapp.setRadioSelected(2);
                preferenceWhatsapp.setServiceTime(AppUtils.STORY_DURATION_10S);
            }
        });
        return rootView;
    }

    /**
     * startAlert takes no argument and reads the position back from preferences, so the position
     * must be stored before the call. The same applies to the three helpers below.
     */
    private void startAlertEvery3Hours() {
        preferenceWhatsapp.setSelectedRadioPosition(0);
        startAlert();
    }

    private void startAlertEvery6Hours() {
        preferenceWhatsapp.setSelectedRadioPosition(1);
        startAlert();
    }

    private void startAlertEvery12Hours() {
        preferenceWhatsapp.setSelectedRadioPosition(2);
        startAlert();
    }

    private void startAlertEvery24Hours() {
        preferenceWhatsapp.setSelectedRadioPosition(3);
        startAlert();
    }

    /**
     * Request code 121 is the overlay permission result; both outcomes only print the state, and
     * other codes fall through without effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("i m in show setting overlay permission 001 " + requestCode + " ");
        switch (requestCode) {
            case 121:

                if (!Settings.canDrawOverlays(getActivity())) {
                    System.out.println("i m in show setting overlay permission 008");
                } else {
                    System.out.println("i m in show setting overlay permission done 009");
                }
                break;
        }

    }

    private void changeLanguages() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The saved position defaults to 0, which setLanguage treats as the device language. The
        // same position marks the bold row in the list.
        CustomAdapter customAdapter = new CustomAdapter(getActivity(), Prefs.getIntegerPref(getActivity(), Prefs.SETTINGS.PREF_LANGUAGE_POSTION, 0));
        // The position is saved first so the adapter highlight and later reads see it. The locale
        // is applied next, and only then does the restart run.
        builder.setAdapter(customAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Prefs.setIntegerPref(getActivity(), Prefs.SETTINGS.PREF_LANGUAGE_POSTION, which);
                setLanguage(getActivity(), which);
                AppUtils.restartPackage(getActivity());
            }
        });
        // The title view is inflated without a parent because the dialog attaches it as its custom
        // title.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_list_title, null);
        TextView tv_title = v.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.select_language));
        builder.setCustomTitle(v);
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Position 0 keeps the language of Locale.getDefault(). Any other position indexes
     * LanguageEnum.ENUM_VALUES, so it must be below that array's length. For example, position 0
     * on a device set to German yields "de". The configuration object is changed and then pushed
     * back into the same Resources with the current display metrics.
     */
    public static void setLanguage(Context context, int position) {
        Resources res = context.getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        String setLanguage = Locale.getDefault().getLanguage();
        if (position != 0) {
            setLanguage = LanguageEnum.ENUM_VALUES[position].LANGUAGE_CODE;
        }
        conf.locale = new Locale(setLanguage);
        res.updateConfiguration(conf, dm);
    }

    /**
     * Lists one row per LanguageEnum entry. Because a row's id equals its position, the dialog's
     * "which" is the same index that setLanguage and the saved preference use.
     */
    private static class CustomAdapter extends BaseAdapter {
        private int selected_id;
        private Context context;

        public CustomAdapter(Context context, int selected_id) {
            this.selected_id = selected_id;
            this.context = context;
        }

        @Override
        public int getCount() {
            return LanguageEnum.ENUM_VALUES.length;
        }

        @Override
        public String getItem(int position) {
            return LanguageEnum.ENUM_VALUES[position].LANGUAGE;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when none is given for reuse; recycled rows keep their old
            // text and typeface until reset below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
            }
            TextView textView = (TextView) convertView;
            textView.setText(getItem(position));
            // The typeface is reset to normal because a reused row may still be bold from the
            // previously selected language.
            textView.setTypeface(null, Typeface.NORMAL);
            // A selected_id of -1, or one past the end, bolds no row.
            if (selected_id > -1 && position == selected_id) {
                textView.setTypeface(null, Typeface.BOLD);
            }
            return convertView;
        }
    }

    /**
     * Starts the given service class with an explicit intent from the supplied context.
     */
    private void startServiceinapp(Context context, Class<?> serviceClass) {
        Intent intent = new Intent(context, serviceClass);
        context.startService(intent);
    }

    /**
     * Walks the running services that ActivityManager reports and returns true on the first one
     * whose class name equals the given class's full name; otherwise false.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the stored position to an interval, for example 2 → 43,200,000 ms (12 h). A position
     * other than 0 to 3 schedules nothing.
     */
    public void startAlert() {
        if (preferenceWhatsapp.getSelectedRadionPosition() == 0) {
            scheduleAlarm(10800000);
        } else if (preferenceWhatsapp.getSelectedRadionPosition() == 1) {
            scheduleAlarm(21600000);
        } else if (preferenceWhatsapp.getSelectedRadionPosition() == 2) {
            scheduleAlarm(43200000);
        } else if (preferenceWhatsapp.getSelectedRadionPosition() == 3) {
            scheduleAlarm(86400000);
        }
    }

    /**
     * Builds the broadcast intent for the receiver and hands it to AlarmManager as a repeating
     * alarm.
     */
    private void scheduleAlarm(long intervalMillis) {
        Intent intent = new Intent(getActivity(), AlarmManagerBroadCastReceiver.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with this component and action identifies the same broadcast each time,
        // so a later getBroadcast with an equal intent matches this one and setRepeating replaces it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake the device, so an alarm due during
        // sleep is delivered on the next wake. The first alarm comes 60 s from now and then
        // repeats each interval; for example, a 6 h choice made at 1,000,000 ms first fires at
        // 1,060,000 ms, then every 21,600,000 ms.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 60 * 1000, intervalMillis, pendingIntent);
    }

}
