/*
 * Drives the back-test host, its tabs and the pre-filtered back-test screens with intents from
 * HiddenDraws.information for pick 3. Each test types input or picks a tab, list row or button,
 * takes the next started intent and builds the result activity from it. It then compares the shown
 * counts with values worked out again from the intent's midday list, using boxes or
 * StringUtils.getSum. TestApp.idle and main-looper idling between steps let fragment swaps, posted
 * work and worker results settle before views are read.
 */
package lottery.gui.activity.backtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.StringUtils;
import lottery.gui.R;
import lottery.gui.activity.HiddenDraws;
import lottery.gui.activity.NumberGeneratorActivity;
import lottery.gui.activity.RankToDrawNumberActivity;
import lottery.gui.activity.TopRankActivity;
import testsupport.AppRunner;
import testsupport.TestApp;

/** The back tests this build hides, from MenuActivity's intent to their result screens. */
@RunWith(AppRunner.class)
public class BackTestTest {

    /**
     * Counts the draws for which DigitMatcher.isBoxNumber matches the number. Each matching draw
     * adds one, so a draw repeated in the list counts once per copy, and an empty list gives 0.
     */
    static int boxes(List<String> draws, String number) {
        int n = 0;
        for (String draw : draws) if (DigitMatcher.isBoxNumber(draw, number)) n++;
        return n;
    }

    /** Types the numbers into the shown tab and presses Go; returns the result screen's intent. */
    static Intent go(BackTestActivity host, String numbers) {
        // The fragment in fragment_container is whichever tab is showing, so a tab change must be
        // idled through before calling this, or the old tab receives the input.
        Fragment tab = host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((EditText) tab.getView().findViewById(R.id.number)).setText(numbers);
        // A RoboMenuItem sends the Go id straight to the fragment's handler without inflating a
        // menu.
        tab.onOptionsItemSelected(new RoboMenuItem(R.id.go));
        // Returns null when Go started no activity, for example when the input was refused.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void numberAndSumBackTestsCountTheDrawsOfEachInput() throws Exception {
        Intent information = HiddenDraws.information(BackTestActivity.class, PickType.pick3);
        BackTestActivity host = Robolectric.buildActivity(BackTestActivity.class, information).setup().get();
        TestApp.idle();
        // Expected counts are taken from the midday list, the same list the result screens count
        // against.
        List<String> midday = information.getStringArrayListExtra("numbers_midday");

        // The input mixes a newline, a comma and spaces, and the data extra shows them split into
        // three clean numbers.
        Intent number = go(host, "123\n 456, 789");
        assertEquals(NumberBackTestResultActivity.class.getName(), number.getComponent().getClassName());
        assertEquals(Arrays.asList("123", "456", "789"), Arrays.asList(number.getStringArrayExtra("data")));
        NumberBackTestResultActivity numbers = Robolectric.buildActivity(NumberBackTestResultActivity.class, number).setup().get();
        TestApp.idle();
        ListAdapter list = ((ListView) numbers.findViewById(R.id.list)).getAdapter();
        int total = 0;
        // Row i belongs to the i-th number typed, and summing the per-number counts gives the
        // expected group total text.
        for (int i = 0; i < 3; i++) {
            int expected = boxes(midday, new String[] {"123", "456", "789"}[i]);
            assertEquals(expected, ((PastDrawInfo) list.getItem(i)).totalAppeared);
            total += expected;
        }
        assertEquals("Group total = " + total, ((TextView) numbers.findViewById(R.id.drawTotal)).getText().toString());

        ((TabLayout) host.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab index 2 is the sum tab. Idling lets its fragment replace the number tab before go
        // types into it.
        TestApp.idle();
        SumBackTestResultActivity sums = Robolectric.buildActivity(SumBackTestResultActivity.class, go(host, "13")).setup().get();
        TestApp.idle();
        int thirteen = 0;
        // A draw counts toward 13 only when StringUtils.getSum returns exactly 13 for it.
        for (String draw : midday) if (StringUtils.getSum(draw) == 13) thirteen++;
        assertEquals(thirteen, ((PastDrawInfo) ((ListView) sums.findViewById(R.id.list)).getAdapter().getItem(0)).totalAppeared);
    }

    @Test
    public void rankTabLeadsToTopRanksAndTheirNumbers() throws Exception {
        Intent information = HiddenDraws.information(BackTestActivity.class, PickType.pick3);
        BackTestActivity host = Robolectric.buildActivity(BackTestActivity.class, information).setup().get();
        ((TabLayout) host.findViewById(R.id.tabs)).getTabAt(3).select();
        // Tab index 3 is the rank tab, and idling lets its fragment attach and fill its list
        // before it is read.
        TestApp.idle();
        Fragment rank = host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // a draw is ranked against the ten draws before it
        assertEquals(information.getStringArrayListExtra("numbers").size(),
                ((ListView) rank.getView().findViewById(R.id.list)).getAdapter().getCount());

        rank.getView().findViewById(R.id.convert).performClick();
        // The convert screen is started after a delay on the main looper, so without advancing the
        // clock no intent would be waiting yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent convert = shadowOf(host).getNextStartedActivity();
        assertEquals(RankToDrawNumberActivity.class.getName(), convert.getComponent().getClassName());

        rank.onOptionsItemSelected(new RoboMenuItem(R.id.topRanks));
        Intent top = shadowOf(host).getNextStartedActivity();
        TopRankActivity topRanks = Robolectric.buildActivity(TopRankActivity.class, top).setup().get();
        TestApp.idle();
        ListAdapter pairs = ((ListView) topRanks.findViewById(R.id.list)).getAdapter();
        assertTrue(pairs.getCount() > 0);
        // Each pair's count is checked against the one above it, so the list must be in
        // non-increasing order of totalAppeared. A single pair passes trivially.
        for (int i = 1; i < pairs.getCount(); i++)
            assertTrue(((PastDrawInfo) pairs.getItem(i)).totalAppeared <= ((PastDrawInfo) pairs.getItem(i - 1)).totalAppeared);

        topRanks.onOptionsItemSelected(new RoboMenuItem(R.id.combination));
        NumberGeneratorActivity generator = Robolectric.buildActivity(NumberGeneratorActivity.class,
                shadowOf(topRanks).getNextStartedActivity()).setup().get();
        // The generator opened from the combination item must print something; its exact numbers
        // are not checked.
        assertTrue(((TextView) generator.findViewById(R.id.output)).getText().length() > 0);
    }

    @Test
    public void preFilteredBackTestCountsTheNumbersOfAFileKey() throws Exception {
        Intent information = HiddenDraws.information(PreFilteredBackTestActivity.class, PickType.pick3);
        PreFilteredBackTestActivity files = Robolectric.buildActivity(PreFilteredBackTestActivity.class, information).setup().get();
        // The buttons are children of the preFiltered layout, and the label of the first one
        // becomes the filter extra.
        Button first = (Button) ((LinearLayout) files.findViewById(R.id.preFiltered)).getChildAt(0);
        first.performClick();
        Intent keys = shadowOf(files).getNextStartedActivity();
        assertEquals(first.getText().toString(), keys.getStringExtra("filter"));

        PreFilteredBackTestKeyListActivity keyList = Robolectric.buildActivity(PreFilteredBackTestKeyListActivity.class, keys).setup().get();
        ListView list = keyList.findViewById(R.id.list);
        assertTrue(list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        Intent result = shadowOf(keyList).getNextStartedActivity();
        // The intent started by the key row carries that key's numbers, and data[0] is the one
        // whose count is checked below.
        String[] data = result.getStringArrayExtra("data");
        PreFilteredBackTestResultActivity screen = Robolectric.buildActivity(PreFilteredBackTestResultActivity.class, result).setup().get();
        // the first count (all draws, on a worker thread) has finished before the frames run
        for (int i = 0; i < 200 && screen.findViewById(R.id.mainViewContainer).getVisibility() != View.VISIBLE; i++) TestApp.idle();
        // lets the frames run, so the toolbar spinner is laid out and reports its first draw time (midday)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.idle();
        // The first row's count must equal the box matches of the first number in the midday
        // draws, which is the draw time the spinner starts on.
        assertEquals(boxes(information.getStringArrayListExtra("numbers_midday"), data[0]),
                ((PastDrawInfo) ((ListView) screen.findViewById(R.id.list)).getAdapter().getItem(0)).totalAppeared);
    }
}
