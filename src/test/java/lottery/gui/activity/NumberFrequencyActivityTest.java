/*
 * Starts NumberFrequencyActivity with hand-built extras shaped like those MenuActivity sends for
 * the ten latest draws. It reads the ranked ball rows for midday, then again for evening after
 * switching the toolbar spinner. row joins a row's rank, ball, count and percentage with bars so
 * one string compares a whole row.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Number Frequency: how often each ball came out in the chosen draw time's last ten draws. */
@RunWith(AppRunner.class)
public class NumberFrequencyActivityTest {

    static ArrayList<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }

    static String row(ListView list, int position) {
        // Builds the row view straight from the adapter, so it does not depend on the list having
        // laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.rank)).getText() + "|" + ((TextView) row.findViewById(R.id.number)).getText()
                + "|" + ((TextView) row.findViewById(R.id.frequency)).getText() + "|" + ((TextView) row.findViewById(R.id.frequencyP)).getText();
    }

    @Test
    public void countsTheBallsOfTheDrawTimeChosenInTheToolbar() {
        new Holder().initializeHolder(RuntimeEnvironment.getApplication()); // as MenuActivity does
        // MenuActivity.putInformation(intent, Limit.ten)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumberFrequencyActivity.class)
                .putExtra("pickType", PickType.pick3).putExtra("state_id", 0)
                .putStringArrayListExtra("numbers", list("999", "112", "223"))
                .putStringArrayListExtra("dates", list("d2 EVE", "d2 MID", "d1 MID"))
                .putStringArrayListExtra("numbers_midday", list("112", "223"))
                .putStringArrayListExtra("dates_midday", list("d2 MID", "d1 MID"))
                .putStringArrayListExtra("numbers_evening", list("999"))
                .putStringArrayListExtra("dates_evening", list("d2 EVE"));
        NumberFrequencyActivity activity = Robolectric.buildActivity(NumberFrequencyActivity.class, intent).setup().get();
        TestApp.idle();
        // Midday first: 2 three times of 6 balls, 1 twice, 3 once, then the rest by ball
        ListView list = activity.findViewById(R.id.list);
        // One row per ball 0 to 9, including balls that never came out.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(" 1| 2| 3|50%", row(list, 0));
        assertEquals(" 2| 1| 2|33%", row(list, 1));
        // One of six balls is 16.7 percent, shown as 16%, so the percentage is truncated rather
        // than rounded.
        assertEquals(" 3| 3| 1|16%", row(list, 2));
        assertEquals(" 4| 0| 0| 0%", row(list, 3));

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1); // Evening
        TestApp.idle();
        list = activity.findViewById(R.id.list);
        // Evening holds only 999: ball 9 three times out of three balls gives 100%.
        assertEquals(" 1| 9| 3|100%", row(list, 0));
    }
}
