/*
 * Opens per-game tool activities under Robolectric with New York draws from HiddenDraws. Each test
 * then recomputes the screen's result from the same draws and compares it with the views or with
 * the intent the screen sends. Screens that take one draw time get their extras from intent(), and
 * screens that take all three lists get them from HiddenDraws.information. TestApp.idle runs after
 * setup or input, so queued work finishes before views are read. digitCounts and assertTopDigits
 * serve the tests that expect a screen to choose the most frequent digits.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.model.StraightRank;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.StringUtils;
import lottery.gui.R;
import lottery.gui.cache.Dump;
import testsupport.AppRunner;
import testsupport.TestApp;

/** The per-game tools that this build's menu hides, opened with the extras their callers send. */
@RunWith(AppRunner.class)
public class HiddenToolsTest {

    /**
     * Builds the extras of a single-draw-time screen: pick type, state, draw time and one numbers
     * and dates pair. Holder is initialised first, as in HiddenDraws.information.
     */
    static Intent intent(Class<?> screen, HiddenDraws draws, PickType pickType, DrawTime drawTime) {
        new lottery.engine.utils.Holder().initializeHolder(RuntimeEnvironment.getApplication()); // as MenuActivity does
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
        // Counts the last two digits of every draw except the final, oldest one, so "472" adds to
        // "72"; the total check below expects size - 1.
        Map<String, Integer> backPairs = new HashMap<>();
        for (String n : draws.numbers.subList(0, draws.numbers.size() - 1))
            backPairs.merge(n.substring(1), 1, Integer::sum);

        ((Spinner) screen.findViewById(R.id.numberOfBalls)).setSelection(2);
        TestApp.idle();
        ListView list = screen.findViewById(R.id.list);
        int total = 0;
        // Each row must carry its pair's count, counts must not rise down the list, and APPEARANCE
        // must index a draw that ends in that pair.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StraightRank rank = (StraightRank) list.getAdapter().getItem(i);
            assertEquals(backPairs.get(rank.RANK_VALUE), Integer.valueOf(rank.COUNT));
            assertTrue(i == 0 || rank.COUNT <= ((StraightRank) list.getAdapter().getItem(i - 1)).COUNT);
            assertEquals(draws.numbers.get(rank.APPEARANCE).substring(1), rank.RANK_VALUE);
            total += rank.COUNT;
        }
        // The counts add up to the counted draws, so no pair is missing or counted twice.
        assertEquals(draws.numbers.size() - 1, total);
    }

    @Test
    public void pastDrawFrequencyCountsEveryDrawWhenTheDayWindowIsLongerThanTheDraws() throws Exception {
        HiddenDraws draws = HiddenDraws.load(PickType.pick3, DrawTime.midday, Limit.skip);
        PastDrawFrequencyActivity screen = Robolectric.buildActivity(PastDrawFrequencyActivity.class,
                intent(PastDrawFrequencyActivity.class, draws, PickType.pick3, DrawTime.midday)).setup().get();
        // The field is set and getFrequency is called directly, bypassing the spinner; with a
        // window longer than the draws, every draw must be counted.
        screen.RESULT_SIZE = 240; // the "240 days" choice
        screen.getFrequency();
        ListView list = screen.findViewById(R.id.list);
        int total = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) total += ((StraightRank) list.getAdapter().getItem(i)).COUNT;
        assertEquals(draws.numbers.size(), total);
    }

    @Test
    public void multiSystemCalendarMarksTheDaysAPredictionCameOut() throws Exception {
        HiddenDraws draws = HiddenDraws.load(PickType.pick3, DrawTime.midday, Limit.two_years);
        // The Dump singleton's fields are filled before the activity is built, since the activity
        // is started with no numbers or dates extras.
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
        // Matches entries such as "<b>123</b> [ 312 *** x ]": group 1 is the predicted number,
        // group 2 the draw, and group 3 the day text.
        Pattern entry = Pattern.compile("<b>(\\d+)</b> \\[ (\\d+) \\*\\*\\* ([^\\]]+) \\]");
        for (String info : new String[] {screen.money_came_out_info, screen.tynic_came_out_info, screen.vp_system_came_out_info}) {
            Matcher m = entry.matcher(info);
            while (m.find()) {
                // The draw must be found among the first 29 draws of the list.
                int at = draws.numbers.indexOf(m.group(2));
                assertTrue(at >= 0 && at < 29);
                // The predicted number must share at least three digits with the draw.
                assertTrue(new DigitMatcher(m.group(1), m.group(2)).getNumberOfCommonDigits() >= 3);
                // Days are trimmed and kept in a set, so a day hit by several systems is counted
                // once.
                hitDates.add(m.group(3).trim());
            }
        }
        assertTrue(!hitDates.isEmpty());
        // one mark a hit day, and today's
        assertEquals(hitDates.size() + 1, screen.calendar.getMarkedDates().getAll().size());
    }

    /** How often each digit appears in the draws, by digit. */
    static int[] digitCounts(List<String> numbers) {
        // The index is the digit: "472" and "417" give 2 at 4 and 7, and 1 at 1 and 2. Every
        // character must be a digit, or the index falls outside the array.
        int[] counts = new int[10];
        for (String n : numbers)
            for (char c : n.toCharArray()) counts[c - '0']++;
        return counts;
    }

    /** The digits of the text are among the most frequent ones: none left out is more frequent. */
    static void assertTopDigits(String digits, int[] counts) {
        // Passes when the least frequent digit in the text is at least as frequent as the most
        // frequent digit left out, so ties pass: counts 9, 7 and 7 for digits 1, 5 and 3 accept
        // "15". With no digit in the text, or all ten, the check always passes.
        int lowestIn = Integer.MAX_VALUE, highestOut = -1;
        for (int d = 0; d < 10; d++) {
            if (digits.indexOf((char) ('0' + d)) >= 0) lowestIn = Math.min(lowestIn, counts[d]);
            else highestOut = Math.max(highestOut, counts[d]);
        }
        assertTrue(digits + " " + java.util.Arrays.toString(counts), lowestIn >= highestOut);
    }

    @Test
    public void matchedDrawsAndSumsListNeighbouringDrawsThatMatch() throws Exception {
        MatchedNumberActivity numbers = Robolectric.buildActivity(MatchedNumberActivity.class,
                HiddenDraws.information(MatchedNumberActivity.class, PickType.pick3)).setup().get();
        TestApp.idle();
        // Reading the numbers back from the listener means the expectation uses the same list the
        // screen worked on.
        List<String> drawn = numbers.listener.getNumbers();
        int pairs = 0, listed = 0;
        // Counts neighbouring draws i and i + 1 that share at least two digits; this count must
        // equal the appearances listed over all rows.
        for (int i = 0; i < drawn.size() - 1; i++)
            if (new DigitMatcher(drawn.get(i), drawn.get(i + 1)).getNumberOfCommonDigits() >= 2) pairs++;
        ListAdapter list = ((ListView) numbers.findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            AppearancePastDrawInfo info = (AppearancePastDrawInfo) list.getItem(i);
            listed += info.appearances.size();
            // Each row is named by the sorted digits of the draw at its first appearance's index.
            assertEquals(StringUtils.sortString(drawn.get(info.appearances.get(0).time)), info.number);
        }
        assertEquals(pairs, listed);

        MatchedSumActivity sums = Robolectric.buildActivity(MatchedSumActivity.class,
                HiddenDraws.information(MatchedSumActivity.class, PickType.pick3)).setup().get();
        TestApp.idle();
        drawn = sums.listener.getNumbers();
        pairs = 0;
        listed = 0;
        for (int i = 0; i < drawn.size() - 1; i++)
            if (StringUtils.getSum(drawn.get(i)) == StringUtils.getSum(drawn.get(i + 1))) pairs++;
        list = ((ListView) sums.findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            AppearancePastDrawInfo info = (AppearancePastDrawInfo) list.getItem(i);
            listed += info.appearances.size();
            assertEquals(String.valueOf(StringUtils.getSum(drawn.get(info.appearances.get(0).time))), info.number);
        }
        assertEquals(pairs, listed);
    }

    @Test
    public void previousDrawStrategyCountsDrawsRepeatedThePeriodLater() throws Exception {
        PreviousDrawStrategyActivity screen = Robolectric.buildActivity(PreviousDrawStrategyActivity.class,
                HiddenDraws.information(PreviousDrawStrategyActivity.class, PickType.pick3)).setup().get();
        TestApp.idle();
        ((EditText) screen.findViewById(R.id.period)).setText("2");
        // The click handler is called directly, with a null view, after the period is typed.
        screen.onFilterClick(null);
        List<String> drawn = screen.listener.getNumbers();
        int repeats = 0;
        // Compares each draw with the one two places on, in box form; the bound i + 2 < size keeps
        // the second index in range.
        for (int i = 0; i + 2 < drawn.size(); i++)
            if (StringUtils.sortString(drawn.get(i)).equals(StringUtils.sortString(drawn.get(i + 2)))) repeats++;
        // The expected text is singular for one repeat, as in "1 time", and plural otherwise, as
        // in "3 times".
        assertEquals(repeats + " time" + (repeats == 1 ? "" : "s"), ((TextView) screen.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void strategyKeyTurnsRanksIntoTheDigitsOfThatRank() throws Exception {
        StrategyKeyActivity screen = Robolectric.buildActivity(StrategyKeyActivity.class,
                HiddenDraws.information(StrategyKeyActivity.class, PickType.pick3)).setup().get();
        TestApp.idle();
        ((EditText) screen.findViewById(R.id.input)).setText("1-1-1");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        String shown = ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The message must be one digit three times followed by a comma, such as "777,"; that
        // digit must be among the most frequent in the screen's draws.
        assertTrue(shown, shown.matches("(\\d)\\1\\1,"));
        assertTopDigits(shown.substring(0, 1), digitCounts(screen.listener.getNumbers()));
    }

    @Test
    public void millsAndWheelStrategiesBuildOnTheMostFrequentDigits() throws Exception {
        Mills3Activity mills = Robolectric.buildActivity(Mills3Activity.class,
                HiddenDraws.information(Mills3Activity.class, PickType.pick3)).setup().get();
        TestApp.idle();
        String[] lines = ((TextView) mills.findViewById(R.id.result)).getText().toString().split("\n");
        StringBuilder firsts = new StringBuilder();
        for (String line : lines) {
            line = line.replace(",", "");
            // With commas removed, each result line is three digits; the distinct first digits are
            // gathered in order of appearance.
            assertEquals(3, line.length());
            if (firsts.indexOf(line.substring(0, 1)) < 0) firsts.append(line.charAt(0));
        }
        // There must be three distinct first digits, and they must lead the digit counts of the
        // first ten draws of the screen's list.
        assertEquals(3, firsts.length());
        assertTopDigits(firsts.toString(), digitCounts(mills.listener.getNumbers().subList(0, 10)));

        Intent intent = HiddenDraws.information(WheelStrategyActivity.class, PickType.pick3);
        WheelStrategyActivity wheel = Robolectric.buildActivity(WheelStrategyActivity.class, intent).setup().get();
        TestApp.idle();
        String digits = ((TextView) wheel.findViewById(R.id.name)).getText().toString();
        assertEquals(4, digits.length());
        // the draw-time spinner opens on midday
        List<String> drawn = intent.getStringArrayListExtra("numbers_midday");
        // Digits are counted over as many of the newest midday draws as Limit.skip.getNoOfDays()
        // returns.
        assertTopDigits(digits, digitCounts(drawn.subList(0, Limit.skip.getNoOfDays())));
        // the wheel goes into a pick 3 box number, so its first three digits are what is counted
        int inWheel = 0;
        // Counts every midday draw, not only the counted window, that is a box of the wheel's
        // first three digits.
        for (String n : drawn)
            if (DigitMatcher.isBoxNumber(n, digits.substring(0, 3))) inWheel++;
        assertEquals(inWheel + " time" + (inWheel == 1 ? "" : "s"), ((TextView) wheel.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void rankStatisticsCountsEveryRankedDrawOnce() throws Exception {
        RankStatisticsActivity screen = Robolectric.buildActivity(RankStatisticsActivity.class,
                HiddenDraws.information(RankStatisticsActivity.class, PickType.pick3)).setup().get();
        TestApp.idle();
        ListAdapter list = ((ListView) screen.findViewById(R.id.list)).getAdapter();
        int counted = 0;
        for (int i = 0; i < list.getCount(); i++) {
            PastDrawInfo info = (PastDrawInfo) list.getItem(i);
            // Row names are ranks joined by "-", such as "1-3-3", and the ranks must not decrease
            // from left to right.
            String[] ranks = info.number.split("-");
            for (int k = 1; k < ranks.length; k++)
                assertTrue(info.number, Integer.parseInt(ranks[k - 1]) <= Integer.parseInt(ranks[k]));
            // Rows are ordered by totalAppeared from high to low, and their counts must add up to
            // the screen's draws less 10.
            assertTrue(i == 0 || info.totalAppeared <= ((PastDrawInfo) list.getItem(i - 1)).totalAppeared);
            counted += info.totalAppeared;
        }
        assertEquals(screen.listener.getNumbers().size() - 10, counted);
    }

    @Test
    public void gpMatchToolListsGreenMoneyNumbersThatAPlatinumNumberBoxes() throws Exception {
        HiddenDraws draws = HiddenDraws.load(PickType.pick3, DrawTime.evening, Limit.year);
        GPMatchToolActivity screen = Robolectric.buildActivity(GPMatchToolActivity.class,
                intent(GPMatchToolActivity.class, draws, PickType.pick3, DrawTime.evening)).setup().get();
        List<String> expected = new ArrayList<>();
        // For each green money number, in order, one platinum box match is enough; break keeps
        // each number once, so the list comparison also checks order.
        for (String green : screen.green_money_numbers)
            for (String platinum : screen.platinum_cash_numbers)
                if (DigitMatcher.isBoxNumber(green, platinum)) {
                    expected.add(green);
                    break;
                }
        assertEquals(expected, screen.full_numbers);
        String shown = ((TextView) screen.findViewById(R.id.data)).getText().toString().trim();
        // An empty match list shows "No matches today"; otherwise the numbers are shown joined by
        // ", ".
        assertEquals(expected.isEmpty() ? "No matches today" : android.text.TextUtils.join(", ", expected), shown);
        // The evening draw time shows as an " EVE" suffix on the title.
        assertTrue(((TextView) screen.findViewById(R.id.title)).getText().toString().endsWith(" EVE"));
    }

    @Test
    public void patternGeneratorSendsTheMatchesOfTheLastDrawToItsResultScreen() throws Exception {
        HiddenDraws draws = HiddenDraws.load(PickType.pick3, DrawTime.midday, Limit.year);
        PatternGeneratorActivity screen = Robolectric.buildActivity(PatternGeneratorActivity.class,
                intent(PatternGeneratorActivity.class, draws, PickType.pick3, DrawTime.midday)).setup().get();
        // The newest draw, which the pattern field is expected to hold when the screen opens.
        String last = draws.numbers.get(0);
        assertEquals(last, ((EditText) screen.findViewById(R.id.pattern)).getText().toString());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.go));
        Intent sent = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();

        int matches = 0;
        // The expected count: how many of the six newest draws share the pattern of the newest
        // one.
        for (String draw : draws.numbers.subList(0, 6))
            if (lottery.engine.entity.Pattern.isSamePatternPick3(last, draw)) matches++;
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(matches, sent.getIntExtra("last_draw_count", -1));
        // Generated numbers arrive as one string, split on a comma and a line break; there must be
        // several, each with the same pattern as the newest draw.
        String[] generated = sent.getStringExtra("numbers").split(",\n");
        assertTrue(generated.length > 1);
        for (String number : generated)
            assertTrue(number, lottery.engine.entity.Pattern.isSamePatternPick3(last, number));

        // The result screen, started with the sent intent, must show the count as "Matching
        // numbers = N" and the numbers string unchanged.
        PatternGeneratorResultActivity result = Robolectric.buildActivity(PatternGeneratorResultActivity.class, sent).setup().get();
        assertEquals("Matching numbers = " + matches, ((TextView) result.findViewById(R.id.lastDrawsCount)).getText().toString());
        assertEquals(sent.getStringExtra("numbers"), ((TextView) result.findViewById(R.id.matchingNumbers)).getText().toString());
    }

    @Test
    public void hotNumbersListEveryPairOfRanksWhereHot7StopsAtSeven() throws Exception {
        Intent information = HiddenDraws.information(HotNumbersActivity.class, PickType.pick3);
        HotNumbersActivity hot = Robolectric.buildActivity(HotNumbersActivity.class, information).setup().get();
        TestApp.idle();
        // The same intent is retargeted with setClass, which changes it in place;
        // HotNumbersActivity was already built, so only Hot7Activity sees the new class.
        Hot7Activity seven = Robolectric.buildActivity(Hot7Activity.class, information.setClass(RuntimeEnvironment.getApplication(), Hot7Activity.class)).setup().get();
        TestApp.idle();
        String[] all = ((TextView) hot.findViewById(R.id.result)).getText().toString().split("\n");
        String[] top = ((TextView) seven.findViewById(R.id.result)).getText().toString().split("\n");
        assertEquals(7, top.length);
        // ten ranks give 55 pairs, doubles included
        assertEquals(55, all.length);
        // Hot7's seven lines must be the first seven lines of the full list, in the same order.
        assertEquals(java.util.Arrays.asList(top), java.util.Arrays.asList(all).subList(0, 7));
    }

    @Test
    public void greenMillsShowsTheGreenMoneyNumbersWithTheirFireBallsAndFiltersThem() throws Exception {
        HiddenDraws draws = HiddenDraws.load(PickType.pick3, DrawTime.evening, Limit.year);
        GreenMillsActivity screen = Robolectric.buildActivity(GreenMillsActivity.class,
                intent(GreenMillsActivity.class, draws, PickType.pick3, DrawTime.evening)).setup().get();
        assertTrue(screen.full_numbers.size() > 0);
        // The data view must show every green money number joined by ", ".
        assertEquals(android.text.TextUtils.join(", ", screen.full_numbers),
                ((TextView) screen.findViewById(R.id.data)).getText().toString());
        android.widget.LinearLayout fireBalls = screen.findViewById(R.id.fire_ball);
        // Each fire ball row holds three numbers, and the first must box both of the others.
        for (int i = 0; i < fireBalls.getChildCount(); i++) {
            String[] boxes = ((TextView) fireBalls.getChildAt(i)).getText().toString().split(", ");
            assertEquals(3, boxes.length);
            assertTrue(DigitMatcher.isBoxNumber(boxes[0], boxes[1]) && DigitMatcher.isBoxNumber(boxes[0], boxes[2]));
        }

        // The Filter menu queues GmPcFilterActivity with this screen's green money numbers as its
        // system numbers.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.number_filter));
        Intent filter = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(GmPcFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(screen.full_numbers, filter.getStringArrayListExtra("system_numbers"));
    }
}
