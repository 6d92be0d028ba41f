/*
 * Robolectric tests of the view-tree walk classes in this package, run on a frame of four sized
 * children with different translation Z values. Tests register sessions for those children, run
 * the walks and compare the results: the JSON tree's widths, the visited views or roots, and the
 * volume read back. Each created session is remembered so that the @After hook can pass every one
 * to a_2.a().b.
 */
package com.iab.omid.library.startapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.iab.omid.library.startapp.adsession.b;
import com.iab.omid.library.startapp.b.a_2;
import com.iab.omid.library.startapp.b.e;
import com.iab.omid.library.startapp.c.c_2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewTreeWalkerTest {

    private final List<b> sessions = new ArrayList<>();
    private Activity activity;
    private FrameLayout frame;

    /** A frame with four children 11..14 px wide, at z 2, 0, 1, 0. */
    @Before
    public void screen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        // Widths run 11, 12, 13, 14 by index with height 5, so a width identifies each child in
        // the walk output.
        float[] z = {2, 0, 1, 0};
        for (int i = 0; i < z.length; i++) {
            View child = new View(activity);
            child.setTranslationZ(z[i]);
            frame.addView(child, new FrameLayout.LayoutParams(11 + i, 5));
        }
        activity.setContentView(frame);
        // Idling lets the content view lay out, so the sizes read later are 11 to 14 by 5, not
        // zero.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private b session(View adView) {
        b session = new b(adView);
        sessions.add(session);
        a_2.a().a(session);
        return session;
    }

    @After
    public void unregister() {
        for (b session : sessions) {
            a_2.a().b(session);
        }
    }

    /** The node of the tree whose children are the frame's, as their widths. */
    private static String frameWidths(JSONObject node) {
        // Searches depth first for a node with exactly four childViews and returns its children's
        // widths joined by spaces. A node without childViews, or a branch with no such node, gives
        // null.
        JSONArray children = node.optJSONArray("childViews");
        if (children == null) {
            return null;
        }
        StringBuilder widths = new StringBuilder();
        for (int i = 0; i < children.length(); i++) {
            // A match deeper inside a child wins over this node, so the innermost four-child node
            // is returned.
            String found = frameWidths(children.optJSONObject(i));
            if (found != null) {
                return found;
            }
            widths.append(children.optJSONObject(i).optInt("width")).append(' ');
        }
        return children.length() == 4 ? widths.toString().trim() : null;
    }

    /** K4: started with an ad session, the controller's walker walks the session's tree, children in z order. */
    @Test
    public void controllerWalksTheAdTreeInZOrder() {
        // The session's view is the first child, the one at z 2.
        session(frame.getChildAt(0));
        e controller = e.a();
        controller.a(activity);
        try {
            controller.b();
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject tree = com.iab.omid.library.startapp.walking.a_2.a().f();
            // Ascending z with index order kept on ties: z 0 at widths 12 and 14, then z 1 at 13,
            // then z 2 at 11, giving 12 14 13 11.
            assertEquals("12 14 13 11", frameWidths(tree));
        } finally {
            // Runs in finally, so this call still happens when the assertion fails.
            controller.c();
        }
    }

    /** Without z sort the children come in index order; a plain view has none to visit. */
    @Test
    public void unsortedWalkKeepsChildOrder() throws Exception {
        List<View> visited = new ArrayList<>();
        c_2 traverser = new c_2();
        // With false, the visitor receives the frame's children in index order despite their z
        // values.
        traverser.a(frame, new JSONObject(), (view, t, obj) -> visited.add(view), false);
        for (int i = 0; i < 4; i++) {
            assertEquals(frame.getChildAt(i), visited.get(i));
        }
        // A plain View has no children, so this walk adds nothing and the count stays 4.
        traverser.a(frame.getChildAt(0), new JSONObject(), (view, t, obj) -> visited.add(view), true);
        assertEquals(4, visited.size());
        // The last child's rectangle is expected to carry its laid-out size, 14 by 5.
        JSONObject rect = traverser.a(frame.getChildAt(3));
        assertEquals(14, rect.getInt("width"));
        assertEquals(5, rect.getInt("height"));
    }

    /** Sessions sharing a window root visit that root once; no sessions, nothing. */
    @Test
    public void rootWalkVisitsEachRootOnce() {
        List<View> roots = new ArrayList<>();
        com.iab.omid.library.startapp.c.b walker = new com.iab.omid.library.startapp.c.b(new c_2());
        // With no sessions registered, passing null visits no root.
        walker.a(null, new JSONObject(), (view, t, obj) -> roots.add(view), true);
        assertTrue(roots.isEmpty());

        session(frame.getChildAt(0));
        session(frame.getChildAt(2));
        // Both sessions' views sit in the same frame and so share one root view, which is visited
        // only once.
        walker.a(null, new JSONObject(), (view, t, obj) -> roots.add(view), true);
        assertEquals(1, roots.size());
        assertEquals(frame.getRootView(), roots.get(0));
    }

    /** A volume change reaches every registered session and is kept by the controller. */
    @Test
    public void volumeReachesEverySession() {
        b first = session(frame.getChildAt(0));
        b second = session(frame.getChildAt(1));
        // The volume is set once, then read back from both sessions and from e.a(), each exactly
        // 0.25.
        e.a().a(0.25f);
        assertEquals(0.25f, first.e().b(), 0f);
        assertEquals(0.25f, second.e().b(), 0f);
        assertEquals(0.25f, e.a().d(), 0f);
    }
}
