/*
 * Checks the multi-system ResultActivity against a year of New York pick 3 midday draws from
 * HiddenDraws. It covers one combined entry for each day that has 365 earlier draws, the
 * statistics, history and calendar entries of its menu bar, a system checkbox toggled while days
 * are counted, and the rundown generator's exclusions. The screen tests treat menu_bar_holder
 * becoming visible as the end of counting and idle until then.
 */
package lottery.analyst.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.analyst.lib.generator.LotteryDataGenerator;
import lottery.analyst.lib.model.LotteryData;
import lottery.analyst.lib.temp.Temp;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Holder;
import lottery.gui.R;
import lottery.gui.activity.HiddenDraws;
import sun.bob.mcalendarview.vo.DateData;
import testsupport.AppRunner;
import testsupport.TestApp;

/** The multi-system screen (MenuActivity's hidden multi_system row) and what it opens. */
@RunWith(AppRunner.class)
public class MultiSystemTest {

    /** Taps the menu bar entry, numbered from 1 in the order ResultActivity adds them. */
    static void tapMenu(ResultActivity screen, int number) {
        LinearLayout bar = screen.findViewById(R.id.menu_bar);
        // Children of menu_bar are indexed from 0, hence number - 1. The 100 ms idle lets the
        // tap's delayed action run.
        bar.getChildAt(number - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void combinesTheSystemsForEachDayAndOpensItsStatisticsHistoryAndCalendar() throws Exception {
        new Holder().initializeHolder(RuntimeEnvironment.getApplication()); // as MenuActivity does
        HiddenDraws draws = HiddenDraws.load(PickType.pick3, DrawTime.midday, Limit.year);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("pickType", PickType.pick3);
        intent.putExtra("state_id", HiddenDraws.NEW_YORK);
        intent.putExtra("drawTime", DrawTime.midday);
        intent.putStringArrayListExtra("numbers", draws.numbers);
        intent.putStringArrayListExtra("dates", draws.dates);
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // Idles up to 100 times. If counting never finishes, the assertions below fail rather than
        // hang.
        for (int i = 0; i < 100 && screen.findViewById(R.id.menu_bar_holder).getVisibility() != View.VISIBLE; i++)
            TestApp.idle();

        // one entry a day whose 365 draws before it are loaded
        assertEquals(screen.system_numbers.size() - 365, screen.combo_numbers.size());
        // and two hidden rows at the end
        assertEquals(screen.combo_numbers.size() + 2, ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter().getItemCount());
        // Each entry lines up with system_numbers and system_dates by index. Its FULL_NUMBERS must
        // be all the system arrays joined by commas in a fixed order: money_4_life, paid_4_life,
        // tynic_34_system, vp_system, vp_doubles.
        for (int i = 0; i < screen.combo_numbers.size(); i++) {
            LotteryData day = screen.combo_numbers.get(i);
            assertEquals(screen.system_numbers.get(i), day.DRAW_RESULT);
            assertEquals(screen.system_dates.get(i), day.DRAW_DATE);
            List<String> all = new ArrayList<>(day.money_4_life_array);
            all.addAll(day.paid_4_life_array);
            all.addAll(day.tynic_34_system_array);
            all.addAll(day.vp_system_array);
            all.addAll(day.vp_doubles_array);
            assertFalse(day.tynic_34_system_array.isEmpty());
            assertEquals(TextUtils.join(",", all), day.FULL_NUMBERS);
        }

        // Entry 1 shows a statistics dialog and entry 2 a history dialog with a list. Each is
        // dismissed so that the next latest-dialog lookup reads the new one.
        tapMenu(screen, 1);
        Dialog stats = ShadowDialog.getLatestDialog();
        assertTrue(stats.isShowing());
        assertNotNull(stats.findViewById(R.id.stat_1_view));
        stats.dismiss();

        tapMenu(screen, 2);
        RecyclerView history = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        assertTrue(history.getAdapter().getItemCount() > 0);
        ShadowDialog.getLatestDialog().dismiss();

        // Entry 3 starts SystemsCalendarActivity with the Combo type and one date for each
        // combined entry.
        tapMenu(screen, 3);
        Intent calendar = shadowOf(screen).getNextStartedActivity();
        assertEquals(Tracker.Type.Combo, calendar.getSerializableExtra("type"));
        List<String> dates = calendar.getStringArrayListExtra("dates");
        assertEquals(screen.combo_numbers.size(), dates.size());
        SystemsCalendarActivity days = Robolectric.buildActivity(SystemsCalendarActivity.class, calendar).setup().get();
        TestApp.idle();
        assertFalse(days.calendar.getMarkedDates().getAll().isEmpty());
        // Every marked day must appear in some date string as day, comma, space and year, built
        // from the mark's own day and year.
        for (DateData marked : days.calendar.getMarkedDates().getAll()) {
            boolean known = false;
            for (String date : dates)
                known |= date.contains(String.format("%d, %d", marked.getDay(), marked.getYear()));
            assertTrue(marked.getDay() + "/" + marked.getMonth(), known);
        }
    }

    @Test
    public void aSystemToggledWhileTheDaysAreCountedCountsThemOnceWithTheNewSetting() throws Exception {
        // Only the load is needed here. Unlike the first test, no numbers or dates extras go on
        // the intent.
        HiddenDraws.load(PickType.pick3, DrawTime.midday, Limit.year); // starts the draw server
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("pickType", PickType.pick3);
        intent.putExtra("state_id", HiddenDraws.NEW_YORK);
        intent.putExtra("drawTime", DrawTime.midday);
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        TextView loading = screen.findViewById(R.id.loading);
        // Polls the loading text for up to 2000 turns, idling and sleeping 5 ms each turn, until
        // it reports that draws are being processed, so the checkbox tap lands mid-count.
        for (int i = 0; i < 2000 && !loading.getText().toString().contains("Processing Draws ("); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        ((CheckBox) screen.findViewById(R.id.money_4_life)).performClick();
        for (int i = 0; i < 100 && screen.findViewById(R.id.menu_bar_holder).getVisibility() != View.VISIBLE; i++)
            TestApp.idle();
        // One more idle lets a count restarted by the toggle post its result.
        TestApp.idle();
        try {
            assertEquals(screen.system_numbers.size() - 365, screen.combo_numbers.size());
            for (int i = 0; i < screen.combo_numbers.size(); i++) {
                assertEquals(screen.system_dates.get(i), screen.combo_numbers.get(i).DRAW_DATE);
                assertTrue(screen.combo_numbers.get(i).money_4_life_array.isEmpty());
            }
        } finally {
            // Temp is a shared instance, so money_4_life is switched back on even when an
            // assertion fails, keeping the setting out of other tests.
            Temp.instance().money_4_life = true;
        }
    }

    @Test
    public void rundownLeavesOutRecentDrawsAndTheLastDrawsPairs() throws Exception {
        HiddenDraws draws = HiddenDraws.load(PickType.pick3, DrawTime.midday, Limit.year);
        LotteryData rundown = LotteryDataGenerator.generateRundownNumbers(draws.numbers, draws.dates, PickType.pick3);
        // The first entry of the loaded draws is treated as the last draw.
        String last = draws.numbers.get(0);
        List<String> numbers = Arrays.asList(rundown.FULL_NUMBERS.split(","));
        assertFalse(numbers.isEmpty());
        assertEquals(numbers.size(), numbers.stream().distinct().count());
        // No rundown number may start with the last draw's first two digits or end with its last
        // two. For example, after 123 neither 12x nor x23 passes. No rundown number may be a box
        // number of any of the 30 draws at the head of the list either.
        for (String number : numbers) {
            assertFalse(number, number.startsWith(last.substring(0, 2)));
            assertFalse(number, number.endsWith(last.substring(1, 3)));
            for (String recent : draws.numbers.subList(0, 30))
                assertFalse(number, DigitMatcher.isBoxNumber(number, recent));
        }
    }
}
