/*
 * Shared constants for the status screens (intent extra keys, click-action codes, story durations
 * and storage folders) plus three helpers. They are a connectivity check, an app restart through
 * SplashActivityV3, and a choice between a header and footer banner from AHandler based on a
 * server flag.
 */
package whatsappstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.teltetro.whatsweb.SplashActivityV3;

import engine.app.adshandler.AHandler;
import engine.app.server.v2.Slave;

public class AppUtils {

    public static final String IS_FROM_SAVED = "from_saved";
    public static final String IS_FROM_LONG_CLICK_VIDEO = "from_video_LONG";
    public static final String IS_FROM_DELETE = "from_delete";
    public static final String IS_FROM_SET_WATSAPP = "from_setwhatsapp";

    public static final Integer CLICK_VIDEO = 1;
    public static final Integer CLICK_VIDEO_LONG_CLICK = 7;
    public static final Integer CLICK_DELETE = 2;
    public static final Integer CLICK_WHATSAPPSTATUS = 3;
    public static final Integer CLICK_SAVED = 4;
    public static final Integer CLICK_CANCEL = 5;
    /**
     * Resolved once, when the class loads, from the external storage root, like the gallery path
     * below.
     */
    public static final String WHATSAPP_STATUS_DIR = Environment.getExternalStorageDirectory().toString()+"/WhatsApp/Media/.Statuses";
    public static final String FILTER_ALL = "all";
    public static final String WHATSAPP_STATUS_DIR_GALLERY = Environment.getExternalStorageDirectory().toString()+"/WhatsWebScan_MicroApp/WhatsApp story MicroApps";

    /**
     * Story display times in milliseconds, so 3000 is 3 seconds.
     */
    public static final long  STORY_DURATION_3S = 3000;
    public static final long  STORY_DURATION_5S = 5000;
    public static final long  STORY_DURATION_10S = 10000;

    public static final String IS_FROM_VIDEO = "from_video";

    public static boolean isNetworkConnected(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the check yields
        // false instead of throwing.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }


    public static void restartPackage( Context context) {
        Intent splashIntent = new Intent(context, SplashActivityV3.class);
        // makeRestartActivityTask adds the NEW_TASK and CLEAR_TASK flags, so the current task is
        // cleared and the splash screen starts as its root.
        Intent restartIntent = Intent.makeRestartActivityTask(splashIntent.getComponent());
        context.startActivity(restartIntent);
    }


    public static View getBanner(Activity activity) {

        View vBanner=null;
        // Compares the flag with "1", ignoring case. Exactly "1" gives the footer banner; any
        // other value, including an empty one, gives the header.
        if (!Slave.ETC_5.equalsIgnoreCase(""+1)) {
            vBanner = AHandler.getInstance().getBannerHeader(activity);
        }else{

            vBanner = AHandler.getInstance().getBannerFooter(activity);
        }
        return vBanner;
    }

}
