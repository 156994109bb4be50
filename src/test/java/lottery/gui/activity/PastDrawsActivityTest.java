/*
 * Checks Past Draws two ways: as reached through the menu with a local draw server, and as started
 * directly with hand-built numbers and dates. Rows are read from the RecyclerView, and from/to
 * ranges are applied through the filter button or onFilterClick. In every count checked, the
 * adapter holds one blank row after the draws shown.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Past Draws, opened from the menu's row. */
@RunWith(AppRunner.class)
public class PastDrawsActivityTest {

    static ArrayList<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }

    /**
     * Measures and lays out the RecyclerView first, because findViewHolderForAdapterPosition
     * returns null for rows that have not been laid out. The 5000 px height leaves room for the
     * rows read here.
     */
    static String text(RecyclerView rv, int position, int id) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheDrawsNewestFirstAndFiltersARange() throws Exception {
        Path data = Files.createTempFile("draws", ".csv");
        Files.write(data, Arrays.asList("NY,pick3,evening,2026-12-15,321", "NY,pick3,midday,2026-12-16,456",
                "NY,pick3,evening,2026-12-16,123"));
        TestApp.startDrawServer(data);
        // Going through the menu makes the intent carry the lists exactly as the real row sends
        // them.
        Intent intent = MenuActivityTest.click(MenuActivityTest.open("NEW YORK", PickType.pick3), R.id.past_draws);
        PastDrawsActivity activity = Robolectric.buildActivity(PastDrawsActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(4, rv.getAdapter().getItemCount()); // three draws and the blank trailing row
        // The newer day's evening draw comes first, ahead of that day's midday 456.
        assertEquals("123", text(rv, 0, R.id.result_item));
        assertEquals("WED, DEC 16, 2026 EVE", text(rv, 0, R.id.result_date));
        // 123 and 321 are the same box number: twice, both in the evening, 2 draws apart
        assertEquals("Total appeared: 2 times", text(rv, 0, R.id.totalAppeared));
        assertEquals("(Evening: 2 times)", text(rv, 0, R.id.middayEveningAppeared));
        // 123 is at position 0 and 321 at position 2, with 456 between them, hence 2 draws ago.
        assertEquals("Previous appearence: 2 draws ago", text(rv, 0, R.id.lastAppeared));

        ((EditText) activity.findViewById(R.id.from)).setText("2");
        ((EditText) activity.findViewById(R.id.to)).setText("3");
        activity.findViewById(R.id.filter).performClick();
        TestApp.idle();
        // Positions are 1-based: 2 to 3 keeps the second and third draws, 456 and 321, plus the
        // blank row.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("456", text(rv, 0, R.id.result_item));
        assertEquals("321", text(rv, 1, R.id.result_item));
        // Nothing older than 321 holds the same box number, so no previous appearance is shown.
        assertEquals("N/A", text(rv, 1, R.id.lastAppeared));
    }

    @Test
    public void aRangeBeyondTheListIsClampedAndAWrongOneToasts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PastDrawsActivity.class)
                .putStringArrayListExtra("numbers", list("123", "456", "789"))
                .putStringArrayListExtra("dates", list("C EVE", "B MID", "A EVE"));
        PastDrawsActivity activity = Robolectric.buildActivity(PastDrawsActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        EditText from = activity.findViewById(R.id.from), to = activity.findViewById(R.id.to);
        from.setText("3");
        to.setText("1");
        activity.onFilterClick(null);
        assertEquals(2, rv.getAdapter().getItemCount()); // a reversed range shows only its start
        assertEquals("789", text(rv, 0, R.id.result_item));
        from.setText("0");
        to.setText("99");
        activity.onFilterClick(null);
        // 0 and 99 are clamped to the first and last draw, so all three draws show again.
        assertEquals(4, rv.getAdapter().getItemCount());
        // A value this large is rejected with a toast, and the list keeps the rows it already had.
        to.setText("9999999999");
        activity.onFilterClick(null);
        assertEquals("Please enter a valid range", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rv.getAdapter().getItemCount());
    }
}
