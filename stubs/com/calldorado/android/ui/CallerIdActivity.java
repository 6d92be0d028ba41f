// Stand-in for the caller-ID SDK's after-call screen: shows the host app's custom after-call view.
package com.calldorado.android.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cyrovio.AftercallCustomView;

public class CallerIdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new AftercallCustomView(this).getRootView());
    }
}
