// Stand-in for the caller-ID SDK's binder of its ad-loading service.
package com.calldorado.android.ad;

import android.os.Binder;

public class LocalBinder extends Binder {
    private final AdLoadingService service;

    LocalBinder(AdLoadingService service) {
        this.service = service;
    }

    public AdLoadingService getService() {
        return service;
    }
}
