/*
 * Robolectric tests of two consent-side pieces: the Lithuanian set of consent strings from
 * Localization, and NetworkDebugAdapter binding NetworkModel rows. The row test also checks how a
 * reused row restores fields that an earlier bind hid.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ConsentAndRowsTest {

    /** K5: Lithuanian gets its own consent texts, the confirm action reading as the confirm word. */
    @Test
    public void lithuanianConsentStrings() {
        // The English set is fetched only to show that the Lithuanian tab title differs from the
        // English text.
        Localization.ConsentStrings lt = Localization.getConsentStrings(new Locale("lt"));
        assertEquals("Duomenys", lt.dataTabTitle);
        assertEquals("IŠTRINTI", lt.deleteButton);
        assertEquals("patvirtinkite", lt.confirmAction);
        assertNotEquals(lt.dataTabTitle, Localization.getConsentStrings(Locale.ENGLISH).dataTabTitle);
    }

    /**
     * Reads a row's field by id from the holder's item view; every field checked here is expected
     * to be a TextView.
     */
    private static TextView field(RecyclerView.ViewHolder row, int id) {
        return row.itemView.findViewById(id);
    }

    /** K5: a debug row shows its fields; a missing one is hidden and comes back when the row is reused. */
    @Test
    public void debugRowsHideMissingFields() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkDebugList list = new NetworkDebugList();
        list.add(new NetworkModel("onAdLoaded", "wifi", "zone 2", "12:00"));
        list.add(new NetworkModel("onAdFailed", null, null, "12:01"));
        NetworkDebugAdapter adapter = new NetworkDebugAdapter(app, list);
        // One holder, created once with view type 0, is bound twice below, so the second bind runs
        // on a row the first bind already changed.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);

        // Position 1 has null network and additional info, so both lines are expected GONE, while
        // callback and time still get their label prefixes.
        adapter.onBindViewHolder(row, 1);
        assertEquals("Callback: onAdFailed", field(row, R.id.item_debug_network_callback_tv).getText().toString());
        assertEquals(View.GONE, field(row, R.id.item_debug_network_info_tv).getVisibility());
        assertEquals(View.GONE, field(row, R.id.item_debug_network_additional_tv).getVisibility());
        assertEquals("Time: 12:01", field(row, R.id.item_debug_network_timestamp_tv).getText().toString());

        // Rebinding the same holder to position 0 must set VISIBLE again, or the info line would
        // stay hidden from the previous bind.
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, field(row, R.id.item_debug_network_info_tv).getVisibility());
        assertEquals("Network info: wifi", field(row, R.id.item_debug_network_info_tv).getText().toString());
        assertEquals("Additional info: zone 2", field(row, R.id.item_debug_network_additional_tv).getText().toString());

        // A null list is accepted and counts as empty.
        adapter.setItems(null);
        assertEquals(0, adapter.getItemCount());
    }
}
