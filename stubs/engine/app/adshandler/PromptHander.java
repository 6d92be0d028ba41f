/* Stand-in for the ad engine's rate prompt (engine.app.adshandler), which no registry serves. */
package engine.app.adshandler;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.teltetro.whatsweb.R;

import engine.app.serviceprovider.Utils;

public class PromptHander {

    /** Asks for a rating; Yes opens the store page. */
    public void rateUsDialog(boolean fromUser, Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_prompt_msg)
                .setPositiveButton(R.string.yes, (dialog, which) -> new Utils().rateUs(activity))
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
