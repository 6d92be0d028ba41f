// Stand-in for part of the Open Measurement (OMID) SDK bundled with the StartApp ad SDK (not served by any registry):
// the media-volume observer; it reports the music stream's volume (0 to 1) when it changes.
package com.iab.omid.library.startapp.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class b extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final com.iab.omid.library.startapp.d.a_2 volumeHelper;
    private final a_2 listener;
    private float volume = -1f;

    public b(Handler handler, Context context, com.iab.omid.library.startapp.d.a_2 volumeHelper, a_2 listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeHelper = volumeHelper;
        this.listener = listener;
    }

    /** Starts observing, reporting the current volume first. */
    public void a() {
        volume = currentVolume();
        listener.a(volume);
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    /** Stops observing. */
    public void b() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float current = currentVolume();
        if (current != volume) {
            volume = current;
            listener.a(current);
        }
    }

    private float currentVolume() {
        return volumeHelper.a(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }
}
