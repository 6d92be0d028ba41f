/*
 * Builds a custom after-call view. getRootView inflates a layout into the library's relative view
 * group and wires three cards. Each card opens an activity through Utility.openActionedActivity
 * and then closes the hosting caller-ID page. A static helper logs a Firebase Analytics event that
 * carries one integer parameter.
 */
package cyrovio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltetro.whatsweb.AppPreference;
import com.teltetro.whatsweb.R;
import com.teltetro.whatsweb.Utility;

import jalrinix.WhatsLogoutPrompt;

import whatsappstatus.StatusLauncherActivity;

import dordabex.DirectChat;
import dordabex.DordaBexView;

public class AftercallCustomView extends CalldoradoCustomView {

    /**
     * Kept so that inflation and the click listeners can reach the context after construction.
     */
    private Context context;

    public AftercallCustomView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getRootView() {
        RelativeLayout aftercallRootView = (RelativeLayout) inflate(context, R.layout.cyrovio_fragment_aftercall_1, getRelativeViewGroup());
        initCardActions(aftercallRootView);
        return aftercallRootView;
    }

    private void initCardActions(View rootView) {

        CardView whatsDownloader = rootView.findViewById(R.id.status_downloader);
        CardView whatsDirect = rootView.findViewById(R.id.whats_direct);
        CardView whatsWeb = rootView.findViewById(R.id.whats_scan);

        whatsWeb.setOnClickListener(v -> {

            // The stored flag picks the target. When isFirstWhatsWebPrompt is true,
            // WhatsLogoutPrompt opens. Otherwise DordaBexView opens and the flag is then set to
            // true.
            if (new AppPreference(context).isFirstWhatsWebPrompt()) {
                Utility.openActionedActivity(context, WhatsLogoutPrompt.class);
            }
            else {
                Utility.openActionedActivity(context, DordaBexView.class);
                new AppPreference(context).setFirstWhatsWebPrompt(true);
            }
            // This runs after the activity starts so the after-call page does not stay behind it.
            finishCurrentPage();
        });

        whatsDirect.setOnClickListener(v -> {
            Utility.openActionedActivity(context, DirectChat.class);
            finishCurrentPage();

        });
        whatsDownloader.setOnClickListener(v -> {
            Utility.openActionedActivity(context, StatusLauncherActivity.class);
            finishCurrentPage();
        });
    }

    private void finishCurrentPage() {
        // Only a CallerIdActivity host is finished. Any other context leaves the page open.
        if(getCalldoradoContext() instanceof CallerIdActivity){
            ((CallerIdActivity)getCalldoradoContext()).finish();
        }
    }

    public static void onClickButtonFirebaseAnalytics(FirebaseAnalytics mFirebaseAnalytics,
                                                       String firebaseAnalyticsKey,
                                                       int screenNumber,
                                                       String buttonNameForFirebaseAnalytics) {

        // For example, a key of "screen", screenNumber 2 and a button name of "b" log event "b"
        // with the bundle {screen=2}.
        Bundle params = new Bundle();
        params.putInt(firebaseAnalyticsKey, screenNumber);
        mFirebaseAnalytics.logEvent(buttonNameForFirebaseAnalytics, params);
    }
}
