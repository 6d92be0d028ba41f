/*
 * Stand-in for the ad engine's store and share helpers (engine.app.serviceprovider), which no
 * registry serves. Each call fires the intent its name says.
 */
package engine.app.serviceprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.teltetro.whatsweb.R;

public class Utils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void moreApps(Activity activity) {
        open(activity, activity.getString(R.string.more_apps_link));
    }

    public void rateUs(Activity activity) {
        open(activity, activity.getString(R.string.store_link) + activity.getPackageName());
    }

    public void shareUrl(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.store_link) + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)));
    }

    public void sendFeedback(Activity activity) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.app_name)));
    }

    private void open(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
