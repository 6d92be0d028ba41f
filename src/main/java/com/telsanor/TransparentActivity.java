/*
 * Shows the trans_layout screen and closes itself about one second later.
 */
package com.telsanor;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.teltetro.whatsweb.R;

public class TransparentActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_layout);
        // The 1000 ms delay counts from onCreate, and finish is still posted even if the user has
        // already left the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              finish();
            }
        },1000);
    }
}
