// Stand-in for part of the Open Measurement (OMID) SDK bundled with the StartApp ad SDK (not served by any registry):
// the listener of media-volume changes.
package com.iab.omid.library.startapp.a;

public interface a_2 {
    void a(float volume);
}
