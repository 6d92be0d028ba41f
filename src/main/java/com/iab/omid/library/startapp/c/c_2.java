package com.iab.omid.library.startapp.c;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Walk the view tree given a viewgroup implementation.
 */
public final class c_2 implements a_2 {
    /**
     * Reused by every a(View) call as the output buffer of getLocationOnScreen.
     */
    private final int[] location = new int[2];

    /**
     * This will walk the children from the given view.
     *
     * @param parent the parent view to walk from
     * @param obj a simple data polymorphic JSONObject
     * @param visitor the visitor to execute on an individual view
     * @param applyZSort true if Z sort, false if not
     */
    @Override
    public final void a(View parent, JSONObject obj, a_2.a_3 visitor, boolean applyZSort) {
        // A view that is not a ViewGroup has no children, so nothing is visited.
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            int i;
            // View.getZ exists only from API 21. Below that, or without Z sort, children are
            // visited in child index order.
            if (applyZSort && Build.VERSION.SDK_INT >= 21) {
                // Children are grouped by their Float z value. Within a group, child index order
                // is kept.
                HashMap<Float, ArrayList<View>> zIndexMap = new HashMap<>();

                for (i = 0; i < viewGroup.getChildCount(); ++i) {
                    View child = viewGroup.getChildAt(i);
                    ArrayList<View> list = zIndexMap.get(child.getZ());
                    if (list == null) {
                        list = new ArrayList<>();
                        zIndexMap.put(child.getZ(), list);
                    }

                    list.add(child);
                }

                ArrayList<Float> sortedKeys = new ArrayList<>(zIndexMap.keySet());
                // Ascending z, so the highest views are visited last. Float ordering puts -0.0
                // before 0.0, and the two form separate groups.
                Collections.sort(sortedKeys);
                Iterator keyIterator = sortedKeys.iterator();

                while (keyIterator.hasNext()) {
                    float key = (Float) keyIterator.next();
                    ArrayList<View> children = zIndexMap.get(key);
                    Iterator childIterator = children.iterator();

                    while (childIterator.hasNext()) {
                        View child = (View) childIterator.next();
                        visitor.a(child, this, obj);
                    }
                }
            } else {
                for (i = 0; i < viewGroup.getChildCount(); ++i) {
                    View child = viewGroup.getChildAt(i);
                    visitor.a(child, this, obj);
                }
            }
        }
    }

    /**
     * This will return the dimensions and the on-screen position for the given view.
     *
     * @param view view to return the rect for
     * @return JSONObject representation of Rect
     */
    @Override
    public final JSONObject a(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // Position is in screen coordinates and size comes from layout. For example, a 50x30 view
        // at (100, 200) gives x=100, y=200, w=50, h=30.
        view.getLocationOnScreen(this.location);
        int x = this.location[0];
        int y = this.location[1];
        return com.iab.omid.library.startapp.d.b.a(x, y, w, h);
    }
}
