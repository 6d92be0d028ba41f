/*
 * Stand-in for the ad engine's exit prompt (engine.app.ui), which no registry serves: a screen of
 * its own, so the prompt outlives the screen that asked for it. No returns to the app; Yes closes
 * every screen of the app.
 */
package engine.app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.teltetro.whatsweb.R;

public class ExitPromptActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_prompt_msg)
                .setPositiveButton(R.string.yes, (dialog, which) -> finishAffinity())
                .setNegativeButton(R.string.no, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
