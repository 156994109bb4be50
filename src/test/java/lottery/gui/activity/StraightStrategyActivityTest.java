/*
 * Builds Straight Strategy from appearance data that MillsPastDrawInfoGenerator makes from four
 * draws, then checks the H/L/N pattern string and the five summary rows. row joins a row's name
 * and total into one string. The second test writes the same data to a Parcel with writeTypedList,
 * reads it back through AppearancePastDrawInfo.CREATOR, and compares fields.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.utils.Holder;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.gui.R;
import testsupport.AppRunner;

/** Straight Strategy: the order (high, low, neither) and type of every draw, oldest first. */
@RunWith(AppRunner.class)
public class StraightStrategyActivityTest {

    /**
     * Passing a null convert view makes the adapter inflate a fresh row on every call.
     */
    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.total)).getText();
    }

    @Test
    public void showsTheStraightPatternAndItsTimes() {
        new Holder().initializeHolder(RuntimeEnvironment.getApplication()); // as MenuActivity does
        ArrayList<String> numbers = new ArrayList<>(Arrays.asList("321", "123", "132", "111"));
        // the extras MenuActivity's straight_strategy row puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StraightStrategyActivity.class)
                .putParcelableArrayListExtra("data", MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(numbers))
                .putExtra("filter", false).putExtra("no_of_draws", numbers.size())
                .putStringArrayListExtra("numbers", numbers)
                .putStringArrayListExtra("dates", new ArrayList<>(Arrays.asList("d1", "d2", "d3", "d4")));
        StraightStrategyActivity activity = Robolectric.buildActivity(StraightStrategyActivity.class, intent).setup().get();

        // 321 high, 123 low, 132 neither, 111 high
        assertEquals("HLNH", ((TextView) activity.findViewById(R.id.pattern)).getText().toString());
        ListView list = activity.findViewById(R.id.list);
        // Two order rows, High and Low, then three times rows; no row is shown for the neither
        // order.
        assertEquals(5, list.getAdapter().getCount());
        // 321 and 111 are high and 123 is low, giving counts of 2 and 1.
        assertEquals("High Appeared 2 times", row(list, 0));
        assertEquals("Low Appeared 1 time", row(list, 1));
        // then the times rows: three singles, no double, one triple
        assertEquals("Single Appeared 3 times", row(list, 2));
        assertEquals("Double Appeared 0 time", row(list, 3));
        assertEquals("Triple Appeared 1 time", row(list, 4));
    }

    /** The data extra keeps every field when the system parcels it between screens. */
    @Test
    public void theAppearanceDataSurvivesAParcel() {
        ArrayList<AppearancePastDrawInfo> data = MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(Arrays.asList("321", "123", "132", "111"));
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(data);
        // Rewinding to the start is needed before reading; otherwise the read would begin after
        // the data just written.
        parcel.setDataPosition(0);
        ArrayList<AppearancePastDrawInfo> back = parcel.createTypedArrayList(AppearancePastDrawInfo.CREATOR);
        // The first entry's gap and appearance count, and the second entry's gap string, must
        // match after the round trip.
        assertEquals(data.get(0).longestGap, back.get(0).longestGap);
        assertEquals(data.get(0).appearances.size(), back.get(0).appearances.size());
        assertEquals(data.get(1).getLongestGapStr(), back.get(1).getLongestGapStr());
    }
}
