package lottery.gui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

import static lottery.gui.activity.PastDrawsActivityTest.list;

/** Double Statistics, opened with the extras MenuActivity.putInformation sends. */
@RunWith(AppRunner.class)
public class DoubleStatisticsActivityTest {

    @Test
    public void theSpinnerRecomputesFromTheChosenDrawTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoubleStatisticsActivity.class)
                .putExtra("pickType", PickType.pick3).putExtra("state_id", 0)
                .putStringArrayListExtra("numbers", list("777", "112", "889", "345", "123"))
                .putStringArrayListExtra("dates", list("D5 EVE", "D5 MID", "D4 EVE", "D4 MID", "D3 EVE"))
                .putStringArrayListExtra("numbers_midday", list("112", "345"))
                .putStringArrayListExtra("dates_midday", list("D5 MID", "D4 MID"))
                .putStringArrayListExtra("numbers_evening", list("777", "889", "123"))
                .putStringArrayListExtra("dates_evening", list("D5 EVE", "D4 EVE", "D3 EVE"));
        DoubleStatisticsActivity activity = Robolectric.buildActivity(DoubleStatisticsActivity.class, intent).setup().get();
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
        TestApp.idle();
        assertEquals("Appeared 4 times", total.getText().toString());
        spinner.setSelection(2);
        TestApp.idle();
        assertEquals("Appeared 5 times", total.getText().toString());
    }
}
