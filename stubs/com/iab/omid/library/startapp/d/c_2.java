// Stand-in for part of the Open Measurement (OMID) SDK bundled with the StartApp ad SDK (not served by any registry):
// the view helper.
package com.iab.omid.library.startapp.d;

import android.os.Build;
import android.view.View;

public final class c_2 {

    /** Whether the view is on screen: attached and shown with all its parents. */
    public static boolean b(View view) {
        return view.isShown();
    }

    public static float a(View view) {
        return Build.VERSION.SDK_INT >= 21 ? view.getZ() : 0f;
    }
}
