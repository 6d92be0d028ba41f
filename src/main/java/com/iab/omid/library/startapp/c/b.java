package com.iab.omid.library.startapp.c;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

/**
 * This traverser decorates the passed in traverser so that the root view list is used as the
 * source for the traversal.
 */
public final class b implements a_2 {
    private final a_2 delegate;

    /**
     * Create with a traverser to delegate to.
     *
     * @param delegate the traverser to delegate to
     */
    public b(a_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Walk the root views by delegating to the decorated traverser.
     *
     * @param parent the parent view, which may be where traversal originates, in this case it is
     *               ignored
     * @param obj a simple data polymorphic JSONObject
     * @param visitor the visitor to execute on an individual view
     * @param applyZSort true if Z sort, false is not
     */
    @Override
    public final void a(View parent, JSONObject obj, a_2.a_3 visitor, boolean applyZSort) {
        // Holds each distinct root once, in ascending z. It stays empty when there is no registry,
        // and then nothing is visited.
        ArrayList<View> rootViews = new ArrayList<>();
        com.iab.omid.library.startapp.b.a_2 contextNode = com.iab.omid.library.startapp.b.a_2.a();
        if (contextNode != null) {
            Collection<com.iab.omid.library.startapp.adsession.b> sessions = contextNode.c();
            // This identity map is used as a set, so a root shared by several sessions is visited
            // once. The capacity is twice the session count plus 3; for example, 4 sessions give
            // 11.
            IdentityHashMap<View, View> hashMap = new IdentityHashMap<>((sessions.size() << 1) + 3);

            for (com.iab.omid.library.startapp.adsession.b session : sessions) {
                View sessionView = session.g();
                if (sessionView != null && com.iab.omid.library.startapp.d.c_2.b(sessionView)) {
                    View sessionRootView = sessionView.getRootView();
                    if (sessionRootView != null && !hashMap.containsKey(sessionRootView)) {
                        hashMap.put(sessionRootView, sessionRootView);
                        float z = com.iab.omid.library.startapp.d.c_2.a(sessionRootView);
                        // Insertion sort that steps back past roots with a greater z. The strict >
                        // keeps roots of equal z in session order; for example, inserting z=1 into
                        // [0, 2] lands at index 1.
                        int index = rootViews.size();

                        // keep the root views sorted by ascending z
                        while (index > 0 && com.iab.omid.library.startapp.d.c_2.a(rootViews.get(index - 1)) > z) {
                            --index;
                        }

                        rootViews.add(index, sessionRootView);
                    }
                }
            }
        }

        for (View root : rootViews) {
            // The decorated traverser is handed to the visitor, so the children of each root are
            // walked by it rather than by this class.
            visitor.a(root, this.delegate, obj);
        }
    }

    /**
     * Return a rect with zero position and size.
     *
     * @param view view to return the rect for
     * @return JSON object of the zero rect
     */
    @Override
    public final JSONObject a(View view) {
        // The root list has no on-screen bounds of its own, hence the zero rect.
        return com.iab.omid.library.startapp.d.b.a(0, 0, 0, 0);
    }
}
