// Stand-in for the caller-ID SDK's small helpers used by its debug pages.
package com.calldorado.util;

import android.content.Context;

import java.util.Set;

public final class Util {

    private Util() {
    }

    public static boolean isAccepted(Set<String> accepted, String condition) {
        return accepted != null && accepted.contains(condition);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
