/*
 * Drives the Past Draws GM PC screen under Robolectric with a hand-built intent of three draws
 * split by draw time, then reads rendered rows back as strings. The row helper asks the list's own
 * adapter for a view holder and binds it at a position, so a row can be checked without scrolling
 * or laying out the list; text pulls one TextView's string from a row. The test checks the full
 * list first, then types a from/to range, clicks the filter button, and reads the RecyclerView
 * again.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import lottery.gui.adapter.PastDrawsGmPcAdapter;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Past Draws GM PC: each past draw with how often its box number came out, by draw time. */
@RunWith(AppRunner.class)
public class PastDrawsGmPcActivityTest {

    /**
     * Joins four columns of one row with " | " in a fixed order: result, total, count by draw
     * time, then last appearance.
     */
    static String row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // The cast assumes the adapter is a PastDrawsGmPcAdapter, and view type 0 is passed as its
        // only type; another adapter would throw ClassCastException here.
        PastDrawsGmPcAdapter.ViewHolder holder = (PastDrawsGmPcAdapter.ViewHolder) adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, position);
        android.view.View v = holder.itemView;
        return text(v, R.id.result_item) + " | " + text(v, R.id.totalAppeared) + " | " + text(v, R.id.middayEveningAppeared)
                + " | " + text(v, R.id.lastAppeared);
    }

    static String text(android.view.View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void countsEachDrawsBoxNumberByDrawTimeAndFiltersARange() {
        // Each day is listed evening before midday, newest first, matching the dates list index
        // for index: 123 is "D2 EVE", 456 is "D2 MID" and 321 is "D1 EVE".
        ArrayList<String> both = new ArrayList<>(Arrays.asList("123", "456", "321"));
        // MenuActivity.putInformation(intent)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PastDrawsGmPcActivity.class)
                .putExtra("pickType", PickType.pick3).putExtra("state_id", 0)
                .putStringArrayListExtra("numbers", both)
                .putStringArrayListExtra("dates", new ArrayList<>(Arrays.asList("D2 EVE", "D2 MID", "D1 EVE")))
                .putStringArrayListExtra("numbers_midday", new ArrayList<>(Arrays.asList("456")))
                .putStringArrayListExtra("dates_midday", new ArrayList<>(Arrays.asList("D2 MID")))
                .putStringArrayListExtra("numbers_evening", new ArrayList<>(Arrays.asList("123", "321")))
                .putStringArrayListExtra("dates_evening", new ArrayList<>(Arrays.asList("D2 EVE", "D1 EVE")));
        PastDrawsGmPcActivity activity = Robolectric.buildActivity(PastDrawsGmPcActivity.class, intent).setup().get();
        TestApp.idle(); // the four tracker histories load one after another (none saved here)

        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(4, rv.getAdapter().getItemCount()); // and a blank last row
        // 123 and 321 are one box number, both evening draws, two draws apart
        assertEquals("123 | Total appeared: 2 times | (Evening: 2 times) | Previous appearence: 2 draws ago", row(rv, 0));
        // 456 was drawn once and only at midday, and nothing earlier shares its box number, so it
        // has no previous appearance.
        assertEquals("456 | Total appeared: 1 time | (Midday: 1 time) | N/A", row(rv, 1));

        // draws 2 to 3 only
        ((EditText) activity.findViewById(R.id.from)).setText("2");
        ((EditText) activity.findViewById(R.id.to)).setText("3");
        ((android.view.ViewGroup) activity.findViewById(R.id.filter_holder)).getChildAt(2).performClick(); // Filter
        // The list is looked up again after filtering rather than reusing the old reference.
        rv = activity.findViewById(R.id.rv);
        // From 2 to 3 keeps the second and third draws, 456 and 321, plus the blank last row,
        // giving 3.
        assertEquals(3, rv.getAdapter().getItemCount());
        // With 123 outside the range, 321 is now its box number's only draw, so the count drops to
        // one and there is no previous appearance.
        assertEquals("321 | Total appeared: 1 time | (Evening: 1 time) | N/A", row(rv, 1));
    }
}
