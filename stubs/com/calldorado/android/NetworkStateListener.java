// Stand-in for the Calldorado caller-ID SDK's network-state listener interface.
package com.calldorado.android;

public interface NetworkStateListener {
    void onNetworkStateChanged(boolean connectedToInternet);
}
