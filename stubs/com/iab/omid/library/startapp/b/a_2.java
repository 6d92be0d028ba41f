// Stand-in for part of the Open Measurement (OMID) SDK bundled with the StartApp ad SDK (not served by any registry):
// the registry of running ad sessions.
package com.iab.omid.library.startapp.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class a_2 {

    private static final a_2 a = new a_2();
    private final ArrayList<com.iab.omid.library.startapp.adsession.b> sessions = new ArrayList<>();

    public static a_2 a() {
        return a;
    }

    public void a(com.iab.omid.library.startapp.adsession.b session) {
        if (!sessions.contains(session)) {
            sessions.add(session);
        }
    }

    public void b(com.iab.omid.library.startapp.adsession.b session) {
        sessions.remove(session);
    }

    public Collection<com.iab.omid.library.startapp.adsession.b> c() {
        return Collections.unmodifiableList(sessions);
    }
}
