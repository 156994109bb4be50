/*
 * Opens Double Statistics through the menu's double_statistics row over five known pick 3 draws.
 * It checks that each spinner choice recomputes the count of doubles. The spinner has three
 * entries, with Midday selected first. Midday's 112 and 345 give 1 double. The next entry's 4
 * matches the evening draws 777, 889 and 123, at 3 + 1 + 0. The third entry's 5 matches all five
 * draws together.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Double Statistics, opened from the menu's row. */
@RunWith(AppRunner.class)
public class DoubleStatisticsActivityTest {

    @Test
    public void theSpinnerRecomputesFromTheChosenDrawTime() throws Exception {
        Path data = Files.createTempFile("draws", ".csv");
        Files.write(data, Arrays.asList("NY,pick3,midday,2026-12-16,112", "NY,pick3,midday,2026-12-15,345",
                "NY,pick3,evening,2026-12-16,777", "NY,pick3,evening,2026-12-15,889", "NY,pick3,evening,2026-12-14,123"));
        TestApp.startDrawServer(data);
        Intent intent = MenuActivityTest.click(MenuActivityTest.open("NEW YORK", PickType.pick3), R.id.double_statistics);
        DoubleStatisticsActivity activity = Robolectric.buildActivity(DoubleStatisticsActivity.class, intent).setup().get();
        // Lets the asynchronous draw load finish before any view is read.
        TestApp.idle();
        Spinner spinner = activity.findViewById(R.id.spinner);
        TextView total = activity.findViewById(R.id.total);
        ListView list = activity.findViewById(R.id.list);

        // a double counts once per pair of equal digits: 112 has one, 777 three, 889 one
        assertEquals(3, spinner.getCount());
        assertEquals("Midday", spinner.getSelectedItem());
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Appeared 1 time", total.getText().toString());
        spinner.setSelection(1);
        // The recount after a selection change runs asynchronously, so the looper is idled before
        // reading the total.
        TestApp.idle();
        assertEquals("Appeared 4 times", total.getText().toString());
        spinner.setSelection(2);
        TestApp.idle();
        assertEquals("Appeared 5 times", total.getText().toString());
    }
}
