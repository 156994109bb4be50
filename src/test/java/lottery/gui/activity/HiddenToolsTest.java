package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.model.StraightRank;
import lottery.engine.utils.DigitMatcher;
import lottery.gui.R;
import lottery.gui.cache.Dump;
import testsupport.AppRunner;
import testsupport.TestApp;

/** The per-game tools that this build's menu hides, opened with the extras their callers send. */
@RunWith(AppRunner.class)
public class HiddenToolsTest {

    static Intent intent(Class<?> screen, HiddenDraws draws, PickType pickType, DrawTime drawTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("pickType", pickType);
        intent.putExtra("state_id", HiddenDraws.NEW_YORK);
        intent.putExtra("drawTime", drawTime);
        intent.putExtra("numbers", draws.numbers);
        intent.putExtra("dates", draws.dates);
        return intent;
    }

    @Test
    public void pastDrawFrequencyRanksTheDrawsAndTheirPairsByCount() throws Exception {
        HiddenDraws draws = HiddenDraws.load(PickType.pick3, DrawTime.midday, Limit.year);
        PastDrawFrequencyActivity screen = Robolectric.buildActivity(PastDrawFrequencyActivity.class,
                intent(PastDrawFrequencyActivity.class, draws, PickType.pick3, DrawTime.midday)).setup().get();
        Map<String, Integer> backPairs = new HashMap<>();
        for (String n : draws.numbers.subList(0, draws.numbers.size() - 1))
            backPairs.merge(n.substring(1), 1, Integer::sum);

        ((Spinner) screen.findViewById(R.id.numberOfBalls)).setSelection(2);
        TestApp.idle();
        ListView list = screen.findViewById(R.id.list);
        int total = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StraightRank rank = (StraightRank) list.getAdapter().getItem(i);
            assertEquals(backPairs.get(rank.RANK_VALUE), Integer.valueOf(rank.COUNT));
            assertTrue(i == 0 || rank.COUNT <= ((StraightRank) list.getAdapter().getItem(i - 1)).COUNT);
            assertEquals(draws.numbers.get(rank.APPEARANCE).substring(1), rank.RANK_VALUE);
            total += rank.COUNT;
        }
        assertEquals(draws.numbers.size() - 1, total);
    }

    @Test
    public void multiSystemCalendarMarksTheDaysAPredictionCameOut() throws Exception {
        HiddenDraws draws = HiddenDraws.load(PickType.pick3, DrawTime.midday, Limit.two_years);
        Dump.instance().re_construct_system_numbers = draws.numbers;
        Dump.instance().re_construct_system_dates = draws.dates;
        Dump.instance().green_money_size = 30;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiSystemCalendarActivity.class);
        intent.putExtra("pickType", PickType.pick3);
        intent.putExtra("state_id", HiddenDraws.NEW_YORK);
        intent.putExtra("drawTime", DrawTime.midday);
        MultiSystemCalendarActivity screen = Robolectric.buildActivity(MultiSystemCalendarActivity.class, intent).setup().get();
        TestApp.idle();

        Set<String> hitDates = new HashSet<>();
        Pattern entry = Pattern.compile("<b>(\\d+)</b> \\[ (\\d+) \\*\\*\\* ([^\\]]+) \\]");
        for (String info : new String[] {screen.money_came_out_info, screen.tynic_came_out_info, screen.vp_system_came_out_info}) {
            Matcher m = entry.matcher(info);
            while (m.find()) {
                int at = draws.numbers.indexOf(m.group(2));
                assertTrue(at >= 0 && at < 29);
                assertTrue(new DigitMatcher(m.group(1), m.group(2)).getNumberOfCommonDigits() >= 3);
                hitDates.add(m.group(3).trim());
            }
        }
        assertTrue(!hitDates.isEmpty());
        // one mark a hit day, and today's
        assertEquals(hitDates.size() + 1, screen.calendar.getMarkedDates().getAll().size());
    }
}
