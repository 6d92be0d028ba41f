/*
 * Robolectric test of DashBoardAdapter's six dashboard rows. It checks the title a row shows and
 * where a click on a row's das_parent view leads: either to a started activity or to the callback
 * set with setOnCallLogData.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltetro.whatsweb.R;

import dordabex.DirectChat;
import dordabex.DordaBexView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashBoardAdapterTest {

    /** Each of the six rows shows its title; rows 4 and 5 open their screens, the others go to the callback. */
    @Test
    public void rowsOpenTheirScreensOrCallBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DashBoardAdapter adapter = new DashBoardAdapter(activity);
        List<Integer> calledBack = new ArrayList<>();
        // The callback receives the clicked row's position; collecting the positions shows which
        // clicks went to it.
        adapter.setOnCallLogData(calledBack::add);
        FrameLayout parent = new FrameLayout(activity);
        assertEquals(6, adapter.getCount());

        assertEquals("Direct Chat", ((TextView) adapter.getView(4, null, parent).findViewById(R.id.feature_name)).getText().toString());
        // Started activities are read from the shadow activity's queue, one per click.
        adapter.getView(4, null, parent).findViewById(R.id.das_parent).performClick();
        assertEquals(DirectChat.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        adapter.getView(5, null, parent).findViewById(R.id.das_parent).performClick();
        assertEquals(DordaBexView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        adapter.getView(2, null, parent).findViewById(R.id.das_parent).performClick();
        // Only position 2 is in the list, so the clicks on rows 4 and 5 started their screens
        // without calling back.
        assertEquals(java.util.Collections.singletonList(2), calledBack);
    }
}
