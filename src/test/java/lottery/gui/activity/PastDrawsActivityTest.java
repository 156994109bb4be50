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

import java.util.ArrayList;
import java.util.Arrays;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Past Draws, opened with the extras MenuActivity.putInformation sends. */
@RunWith(AppRunner.class)
public class PastDrawsActivityTest {

    static ArrayList<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }

    static String text(RecyclerView rv, int position, int id) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheDrawsNewestFirstAndFiltersARange() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PastDrawsActivity.class)
                .putExtra("pickType", PickType.pick3).putExtra("state_id", 0)
                .putStringArrayListExtra("numbers", list("123", "456", "321"))
                .putStringArrayListExtra("dates", list("WED, DEC 16, 2026 EVE", "WED, DEC 16, 2026 MID", "TUE, DEC 15, 2026 EVE"))
                .putStringArrayListExtra("numbers_midday", list("456")).putStringArrayListExtra("dates_midday", list("WED, DEC 16, 2026 MID"))
                .putStringArrayListExtra("numbers_evening", list("123", "321"))
                .putStringArrayListExtra("dates_evening", list("WED, DEC 16, 2026 EVE", "TUE, DEC 15, 2026 EVE"));
        PastDrawsActivity activity = Robolectric.buildActivity(PastDrawsActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(4, rv.getAdapter().getItemCount()); // three draws and the blank trailing row
        assertEquals("123", text(rv, 0, R.id.result_item));
        assertEquals("WED, DEC 16, 2026 EVE", text(rv, 0, R.id.result_date));
        // 123 and 321 are the same box number: twice, both in the evening, 2 draws apart
        assertEquals("Total appeared: 2 times", text(rv, 0, R.id.totalAppeared));
        assertEquals("(Evening: 2 times)", text(rv, 0, R.id.middayEveningAppeared));
        assertEquals("Previous appearence: 2 draws ago", text(rv, 0, R.id.lastAppeared));

        ((EditText) activity.findViewById(R.id.from)).setText("2");
        ((EditText) activity.findViewById(R.id.to)).setText("3");
        activity.findViewById(R.id.filter).performClick();
        TestApp.idle();
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("456", text(rv, 0, R.id.result_item));
        assertEquals("321", text(rv, 1, R.id.result_item));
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
        assertEquals(4, rv.getAdapter().getItemCount());
        to.setText("9999999999");
        activity.onFilterClick(null);
        assertEquals("Please enter a valid range", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rv.getAdapter().getItemCount());
    }
}
