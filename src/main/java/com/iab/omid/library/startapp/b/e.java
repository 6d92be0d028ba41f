package com.iab.omid.library.startapp.b;

import android.content.Context;
import android.os.Handler;

import java.util.Iterator;

/**
 * This class controls starting and stopping the session tracking.
 */
public final class e implements com.iab.omid.library.startapp.a.a_2, b.a_2
{
    /**
     * Volume observer. It stays null until a(Context) runs, and b() and c() both use it, so
     * a(Context) must be called first.
     */
    private com.iab.omid.library.startapp.a.b volumeObserver;
    private static e instance;
    private a_2 sessionRegistry;
    private float volume = 0.0f;
    private final com.startapp.common.b.c_2 timer;
    private final com.iab.omid.library.startapp.d.c_2 viewHelper;

    private e(com.startapp.common.b.c_2 timer, com.iab.omid.library.startapp.d.c_2 viewHelper) {
        this.timer = timer;
        this.viewHelper = viewHelper;
    }

    /**
     * Initialize the instance of the volume observer with the application context
     *
     * @param context the context handed to the observer
     */
    public final void a(Context context) {
        com.iab.omid.library.startapp.d.a_2 volumeHelper = new com.iab.omid.library.startapp.d.a_2();
        Handler handler = new Handler();
        volumeObserver = new com.iab.omid.library.startapp.a.b(handler, context, volumeHelper, this);
    }


    /**
     * Return the singleton instance of this class, may create one if none exist.
     *
     * @return instance of this class.
     */
    public static e a() {
        // Created lazily on the first call; every later call returns the same instance.
        if (instance == null) {
            com.iab.omid.library.startapp.d.c_2 viewHelper = new com.iab.omid.library.startapp.d.c_2();
            com.startapp.common.b.c_2 timer = new com.startapp.common.b.c_2();
            instance = new e(timer, viewHelper);
        }

        return instance;
    }

    /**
     * Handle a state change, since ad session behavior is impacted.
     *
     * @param active whether the state is now active.
     */
    @Override
    public final void a(boolean active) {
        if (active) {
            com.iab.omid.library.startapp.walking.a_2.a().b();
        } else {
            com.iab.omid.library.startapp.walking.a_2.a().d();
        }
    }

    /**
     * Called when the volume changes, this information is passed on to every session in the
     * registry.
     *
     * @param currentMediaVolume the new volume
     */
    @Override
    public final void a(float currentMediaVolume) {
        // The value is stored before the sessions are notified, so d() already reports the new
        // volume while the loop runs.
        this.volume = currentMediaVolume;

        // The registry is fetched on the first volume change and cached after that.
        if (this.sessionRegistry == null) {
            this.sessionRegistry = a_2.a();
        }

        Iterator iterator = sessionRegistry.c().iterator();

        while (iterator.hasNext()) {
            com.iab.omid.library.startapp.adsession.b session = (com.iab.omid.library.startapp.adsession.b) iterator.next();
            session.e().a(currentMediaVolume);
        }
    }

    /**
     * Start the controller: register this listener, start the walker when active and start the
     * volume observer.
     */
    public final void b() {
        // Registering before b() and checking d() afterwards covers both cases: a later change
        // arrives through a(boolean), and a state that is already active starts the walker here.
        b.a().a(this);
        b.a().b();
        if (b.a().d()) {
            com.iab.omid.library.startapp.walking.a_2.a().b();
        }
        this.volumeObserver.a();
    }

    /**
     * Stop the controller.
     */
    public final void c() {
        // Teardown runs in the reverse order of b(): walker first, then the state source, then the
        // volume observer.
        com.iab.omid.library.startapp.walking.a_2.a().c();
        b.a().c();
        this.volumeObserver.b();
    }

    /**
     * This will return the last volume passed to this controller
     *
     * @return current media volume
     */
    public final float d() {
        return this.volume;
    }
}
