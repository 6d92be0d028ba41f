// Stand-in for the caller-ID SDK's settings screen: turns the after-call screen on or off, offers
// the support e-mail when the host enabled it, and opens the SDK's debug pages.
package com.calldorado.android.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CalldoradoApplication app = CalldoradoApplication.getInstance(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        CheckBox aftercall = new CheckBox(this);
        aftercall.setText("Show caller ID after calls");
        aftercall.setChecked(app.getSettings().isAftercallEnabled());
        aftercall.setOnCheckedChangeListener((button, checked) -> app.getSettings().setAftercallEnabled(checked));
        layout.addView(aftercall);

        final ClientConfig config = app.getClientConfig();
        Button support = new Button(this);
        support.setText("Contact support");
        support.setVisibility(config.isSupportEmailEnabled() ? View.VISIBLE : View.GONE);
        support.setOnClickListener(v -> startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + config.getSupportEmail())), "Send mail...")));
        layout.addView(support);

        Button debug = new Button(this);
        debug.setText("Debug");
        debug.setOnClickListener(v -> startActivity(new Intent(this, DebugActivity.class)));
        layout.addView(debug);

        setContentView(layout);
    }
}
