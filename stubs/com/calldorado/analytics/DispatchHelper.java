// Stand-in for the caller-ID SDK's immediate stats dispatch.
package com.calldorado.analytics;

import android.content.Context;

public final class DispatchHelper {

    private DispatchHelper() {
    }

    public static void dispatchNow(Context context) {
        StatsCommunicationService.dispatch(context, "DispatchHelper");
    }
}
