/*
 * Drives the launcher as a paying user. rowsOpenTheirScreens picks a state in the spinner and taps
 * each row through tap. It then checks with assertOpens which screen each started intent names,
 * along with the extras it carries. The second test checks that MainActivity only forwards to the
 * launcher and finishes.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import cubi.rafi.super34sub.SuperSubscriptionMainActivity;
import lottery.gui.R;
import lottery.gui.activity.skoskay.SkoSkay;
import lottery.gui.activity.tracker.GameTrackerActivity;
import testsupport.AppRunner;
import testsupport.TestApp;

/** The main screen's rows, reached through the launcher with a paid subscription. */
@RunWith(AppRunner.class)
public class MainActivityTest {

    /**
     * Clicks a row and idles the main looper 100 ms so any delayed start runs. It then returns the
     * next intent the activity started, or null if none.
     */
    static Intent tap(Activity activity, int row) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirScreens() {
        // Set before the launcher is built, since the test needs its rows to be reachable.
        TestApp.markSubscriptionPaid();
        Activity activity = Robolectric.buildActivity(SuperSubscriptionMainActivity.class).setup().get();
        TestApp.idle();

        ((android.widget.Spinner) activity.findViewById(R.id.states)).setSelection(26);
        Intent menu = tap(activity, R.id.pick4);
        assertOpens(MenuActivity.class, menu);
        assertEquals(lottery.engine.enums.PickType.pick4, menu.getSerializableExtra("pickType"));
        assertEquals("NEW YORK", lottery.engine.entity.DrawInfo.DRAWS.get(menu.getIntExtra("state_id", -1)).getStateName());
        assertEquals(lottery.engine.enums.PickType.pick3, tap(activity, R.id.pick3).getSerializableExtra("pickType"));
        assertOpens(GameTrackerActivity.class, tap(activity, R.id.game_tracker));
        Intent tracker = tap(activity, R.id.goldmine_tracker);
        assertOpens(lottery.gui.activity.tracker.TrackerActivity.class, tracker);
        // The goldmine and platinum rows are told apart by the track_type extra.
        assertEquals("GoldmineSystem", tracker.getStringExtra("track_type"));
        assertEquals("PlatinumCash", tap(activity, R.id.platinum_cash_tracker).getStringExtra("track_type"));
        assertOpens(KeyNumberActivity.class, tap(activity, R.id.key_numbers));
        assertOpens(SumsinizerActivity.class, tap(activity, R.id.sumsinizer));
        assertOpens(StraightConnectionActivity.class, tap(activity, R.id.straight_connection));
        assertOpens(SuperSumActivity.class, tap(activity, R.id.super_sum_creator));
        assertOpens(SkoSkay.class, tap(activity, R.id.sko_skay));
        assertOpens(PermutationActivity.class, tap(activity, R.id.straight__));
    }

    @Test
    public void notificationTargetHandsOverToTheGatedLauncher() {
        // create() alone is enough, because the activity starts the launcher and finishes during
        // creation.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuperSubscriptionMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
