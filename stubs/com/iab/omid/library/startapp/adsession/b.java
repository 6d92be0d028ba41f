// Stand-in for part of the Open Measurement (OMID) SDK bundled with the StartApp ad SDK (not served by any registry):
// an ad session: the ad's view and the publisher of its events.
package com.iab.omid.library.startapp.adsession;

import android.view.View;

public final class b {
    private final View adView;
    private final c_2 publisher = new c_2();

    public b(View adView) {
        this.adView = adView;
    }

    public View g() {
        return adView;
    }

    public c_2 e() {
        return publisher;
    }
}
