package com.teltetro.whatsweb;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import engine.TransLaunchFullAdsActivity;
import engine.app.server.v2.Slave;

import permission.PermissionActivity;

import v2.MainActivityWebV2;

/**
 * Launcher. The first run goes through the permission steps; later runs go through the launch ad
 * to the dashboard, or straight to it for purchased users. The launch extras (deep-link click,
 * status notification, interceptor user) travel on with the intent.
 */
public class SplashActivityV3 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent next;
        if (!new AppPreference(this).isSkipPermission()) {
            next = new Intent(this, PermissionActivity.class);
        } else if (!Slave.hasPurchased(this)) {
            next = new Intent(this, TransLaunchFullAdsActivity.class);
        } else {
            next = new Intent(this, MainActivityWebV2.class);
        }
        if (getIntent().getExtras() != null) {
            next.putExtras(getIntent().getExtras());
        }
        startActivity(next.putExtra("full_ads_type", "Launch"));
        finish();
    }
}
