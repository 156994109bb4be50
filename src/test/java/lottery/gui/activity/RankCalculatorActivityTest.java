package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import lottery.gui.R;
import testsupport.AppRunner;

/** Rank Calculator: each draw ranked by the ball counts of the ten draws before it. */
@RunWith(AppRunner.class)
public class RankCalculatorActivityTest {

    /** The extras DrawTimePickerDialog puts for MenuActivity's rank_calculator row. */
    static Intent dtp(Class<?> target, PickType pickType, ArrayList<String> numbers) {
        new Holder().initializeHolder(RuntimeEnvironment.getApplication()); // as MenuActivity does
        ArrayList<String> dates = new ArrayList<>();
        for (int i = 0; i < numbers.size(); i++) dates.add("DAY " + i);
        return new Intent(RuntimeEnvironment.getApplication(), target)
                .putExtra("pickType", pickType).putExtra("state_id", 0).putExtra("drawTime", DrawTime.midday)
                .putStringArrayListExtra("numbers", numbers).putStringArrayListExtra("dates", dates);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksEachDrawByTheTenDrawsBeforeItAndConvertsToStraightRanks() {
        // newest first: "901", then ten "123" and an older "456"
        ArrayList<String> numbers = new ArrayList<>(Arrays.asList("901"));
        for (int i = 0; i < 10; i++) numbers.add("123");
        numbers.add("456");
        RankCalculatorActivity activity = Robolectric.buildActivity(RankCalculatorActivity.class,
                dtp(RankCalculatorActivity.class, PickType.pick3, numbers)).setup().get();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(12, list.getAdapter().getCount());
        // window of draw 0: 1, 2, 3 ten times each, the rest never; ties go to the lower ball,
        // so 1→1, 2→2, 3→3, 0→4, 4→5 … 9→10
        View row0 = list.getAdapter().getView(0, null, list);
        assertEquals("Number: 901", text(row0, R.id.number));
        assertEquals("10-4-1", text(row0, R.id.rank));
        // window of draw 1: nine "123" and "456" → 1, 2, 3, 4, 5, 6, 0, 7, 8, 9
        assertEquals("1-2-3", text(list.getAdapter().getView(1, null, list), R.id.rank));
        // fewer than ten older draws: no rank
        assertEquals("---", text(list.getAdapter().getView(2, null, list), R.id.rank));

        // "Top ranks" opens TopRankActivity with the box ranks of the two ranked draws
        shadowOf(activity).clickMenuItem(R.id.topRanks);
        Intent top = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopRankActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(2, top.getParcelableArrayListExtra("data").size());
        assertEquals(PickType.pick3, top.getSerializableExtra("pickType"));

        // the period filter ranks only the newest draws
        shadowOf(activity).clickMenuItem(R.id.filter);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        list = activity.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("---", text(list.getAdapter().getView(0, null, list), R.id.rank));

        activity.findViewById(R.id.convert).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the button's click delay
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StraightRankActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(numbers, next.getStringArrayListExtra("numbers"));
        assertEquals(PickType.pick3, next.getSerializableExtra("pickType"));
    }
}
