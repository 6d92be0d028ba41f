// Stand-in for part of the Open Measurement (OMID) SDK bundled with the StartApp ad SDK (not served by any registry):
// the volume helper.
package com.iab.omid.library.startapp.d;

public final class a_2 {

    /** The volume as a fraction of the maximum, 0 when there is no maximum. */
    public float a(int current, int max) {
        return max <= 0 ? 0f : (float) current / max;
    }
}
