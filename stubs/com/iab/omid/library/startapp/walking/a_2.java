// Stand-in for part of the Open Measurement (OMID) SDK bundled with the StartApp ad SDK (not served by any registry):
// the tree walker: while running it walks, every 200 ms, the view trees of the ad sessions' roots
// (children in z order) into a JSON tree of view rects.
package com.iab.omid.library.startapp.walking;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {

    private static final a_2 a = new a_2();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private JSONObject tree;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            e();
            handler.postDelayed(this, 200);
        }
    };

    private final com.iab.omid.library.startapp.c.a_2.a_3 visitor = new com.iab.omid.library.startapp.c.a_2.a_3() {
        @Override
        public void a(View view, com.iab.omid.library.startapp.c.a_2 traverser, JSONObject parent) {
            JSONObject node = traverser.a(view);
            try {
                JSONArray children = parent.optJSONArray("childViews");
                if (children == null) {
                    children = new JSONArray();
                    parent.put("childViews", children);
                }
                children.put(node);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            traverser.a(view, node, this, true);
        }
    };

    public static a_2 a() {
        return a;
    }

    /** Starts walking. */
    public void b() {
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    /** Stops walking and drops the last tree. */
    public void c() {
        d();
        tree = null;
    }

    /** Pauses walking. */
    public void d() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Walks once and returns the tree. */
    public JSONObject e() {
        com.iab.omid.library.startapp.c.a_2 roots = new com.iab.omid.library.startapp.c.b(new com.iab.omid.library.startapp.c.c_2());
        JSONObject root = roots.a((View) null);
        roots.a(null, root, visitor, true);
        tree = root;
        return root;
    }

    public JSONObject f() {
        return tree;
    }
}
