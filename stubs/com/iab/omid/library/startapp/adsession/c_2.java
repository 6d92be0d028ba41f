// Stand-in for part of the Open Measurement (OMID) SDK bundled with the StartApp ad SDK (not served by any registry):
// an ad session's event publisher; it keeps the last media volume pushed to the session.
package com.iab.omid.library.startapp.adsession;

public final class c_2 {
    private float volume;

    public void a(float volume) {
        this.volume = volume;
    }

    public float b() {
        return volume;
    }
}
