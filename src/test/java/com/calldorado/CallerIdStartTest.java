/*
 * Robolectric tests of how the caller-ID service starts. MainActivityWebV2 checks the overlay
 * permission, records the answer in AppPreference and starts InitService, either at once or after
 * the user returns from the overlay settings screen. InitService is also created directly without
 * phone permission, to check the consent flag and the error broadcast. Each test begins with
 * READ_PHONE_STATE granted.
 */
package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.calldorado.permissions.services.InitService;
import com.teltetro.whatsweb.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import v2.MainActivityWebV2;

@RunWith(RobolectricTestRunner.class)
public class CallerIdStartTest {

    private Application app;

    /**
     * Runs before each test; the last test revokes the permission again after this.
     */
    @Before
    public void phonePermission() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Drains the application's queue of started services until an InitService intent turns up.
     * Intents skipped on the way are consumed, and null comes back when the queue runs out.
     */
    private Intent startedInitService() {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (InitService.class.getName().equals(service.getComponent().getClassName())) {
                return service;
            }
        }
        return null;
    }

    /** K2: the dashboard asks for the overlay; the answer is stored and the caller-ID service starts. */
    @Test
    public void dashboardStartsTheCallerIdServiceWithTheOverlayAnswer() {
        // With overlays already allowed, setup alone should store the answer and start the
        // service, with no settings screen in between.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivityWebV2.class).setup();

        Intent start = startedInitService();
        assertEquals(Calldorado.ACTION_START, start.getAction());
        assertTrue(new AppPreference(app).isOverlayPermission());
    }

    /** Without the overlay, the settings screen opens; the answer comes when the user is back. */
    @Test
    public void overlayAnswerComesBackFromTheSettingsScreen() {
        ActivityController<MainActivityWebV2> dashboard = Robolectric.buildActivity(MainActivityWebV2.class).setup();
        Intent settings;
        // Other activities may be started first, so started intents are skipped until the overlay
        // settings one appears.
        do {
            settings = shadowOf(dashboard.get()).getNextStartedActivity();
        } while (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settings.getAction()));
        // The data URI puts this app's package name after the package: scheme, so settings open on
        // the app's own entry.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(new AppPreference(app).isOverlayPermission());

        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming stands for the return from settings; the check on resume stores
        // true and starts the service.
        dashboard.pause().resume();
        assertTrue(new AppPreference(app).isOverlayPermission());
        assertNotNull(startedInitService());
    }

    /** InitService forces consent on; without the phone permission its chain reports a loading error. */
    @Test
    public void initServiceSetsConsentAndReportsALoadingError() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildService(InitService.class).create();

        CalldoradoApplication.Settings settings = CalldoradoApplication.getInstance(app).getSettings();
        assertTrue(settings.isConsent());
        assertFalse(settings.isStarted());
        Intent error = null;
        // The loop keeps the last matching broadcast, so an earlier permission result cannot
        // satisfy the assertion.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (CalldoradoPermissionHandler.ACTION_PERMISSION_RESULT.equals(sent.getAction())) {
                error = sent;
            }
        }
        assertEquals("InitService.onLoadingError()", error.getStringExtra("source"));
    }
}
