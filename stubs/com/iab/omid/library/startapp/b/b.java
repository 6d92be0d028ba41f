// Stand-in for part of the Open Measurement (OMID) SDK bundled with the StartApp ad SDK (not served by any registry):
// the measurement state: active from start to stop, with one listener told of each change.
package com.iab.omid.library.startapp.b;

public final class b {

    public interface a_2 {
        void a(boolean active);
    }

    private static b a;
    private a_2 listener;
    private boolean active;

    public static synchronized b a() {
        if (a == null) {
            a = new b();
        }
        return a;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void b() {
        setActive(true);
    }

    public void c() {
        setActive(false);
    }

    public boolean d() {
        return active;
    }

    private void setActive(boolean value) {
        if (active != value) {
            active = value;
            if (listener != null) {
                listener.a(value);
            }
        }
    }
}
