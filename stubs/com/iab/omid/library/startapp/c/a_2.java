// Stand-in for part of the Open Measurement (OMID) SDK bundled with the StartApp ad SDK (not served by any registry):
// the view-tree traverser interface and its visitor.
package com.iab.omid.library.startapp.c;

import android.view.View;

import org.json.JSONObject;

public interface a_2 {

    interface a_3 {
        void a(View view, a_2 traverser, JSONObject obj);
    }

    JSONObject a(View view);

    void a(View parent, JSONObject obj, a_3 visitor, boolean applyZSort);
}
