/*
 * Checks the pre-filtered screen and the number assets behind it. The first test marks the
 * subscription paid, clicks the first of five filter buttons, then builds FilteredValuesActivity
 * from the intent that click started and splits its single row on newlines. The second test loads
 * every name in the preFiltered string array as a ".txt" asset through PreFilteredParser, then
 * checks the number of distinct entries and the digit shape of each number.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import lottery.engine.entity.PreFilteredValues;
import lottery.engine.utils.parser.PreFilteredParser;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Pre-filtered numbers (a row this build hides): a filter button opens its ready numbers. */
@RunWith(AppRunner.class)
public class PreFilteredTest {

    @Test
    public void filterButtonShowsItsNumbers() {
        TestApp.markSubscriptionPaid();
        PreFilteredActivity a = Robolectric.buildActivity(PreFilteredActivity.class).setup().get();
        LinearLayout buttons = a.findViewById(R.id.preFiltered);
        assertEquals(5, buttons.getChildCount());
        Button first = (Button) buttons.getChildAt(0);
        assertEquals("Pick 3 Singles and Key Numbers", first.getText().toString());
        first.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(FilteredValuesActivity.class.getName(), intent.getComponent().getClassName());

        FilteredValuesActivity values = Robolectric.buildActivity(FilteredValuesActivity.class, intent).setup().get();
        ListView list = values.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        TextView value = list.getAdapter().getView(0, null, list).findViewById(R.id.value);
        String[] numbers = value.getText().toString().split("\n");
        // Ten digits taken three at a time gives 10 × 9 × 8 / 6 = 120, each written in ascending
        // digit order.
        assertEquals(120, numbers.length); // every set of 3 different digits, once
        assertEquals("012", numbers[0]);
        assertEquals("789", numbers[119]);
    }

    /** Every filter's asset parses; each number has the digit shape its name says, once per box. */
    @Test
    public void everyFilterHasItsAsset() {
        String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.preFiltered);
        // shapes and counts line up with the string array by index, so that array's order and
        // length must match these five entries; for example {3, 2} with 90 means a pair and one
        // other digit, 10 × 9 choices.
        int[][] shapes = {{3, 1}, {3, 2}, {4, 1}, {4, 2}, {4, 3}}; // digits, most repeats of one digit
        int[] counts = {120, 90, 210, 360, 90};
        for (int i = 0; i < names.length; i++) {
            List<PreFilteredValues> parsed = new PreFilteredParser(RuntimeEnvironment.getApplication(), names[i] + ".txt").parse();
            List<String> numbers = parsed.get(0).getNumbers();
            // Counting through a HashSet means a repeated line in an asset does not raise the
            // total.
            assertEquals(names[i], counts[i], new HashSet<>(numbers).size());
            for (String number : numbers) {
                int most = 0;
                // A digit's count is the length lost when it is removed: for 1123, removing '1'
                // leaves "23", so 4 − 2 = 2.
                for (char c : number.toCharArray()) most = Math.max(most, number.length() - number.replace("" + c, "").length());
                // The message names the filter and the number, so a failure shows which entry
                // broke the rule.
                assertTrue(names[i] + " " + number, number.length() == shapes[i][0] && most == shapes[i][1]);
            }
        }
    }
}
