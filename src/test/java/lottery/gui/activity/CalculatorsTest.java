package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cubi.rafi.super34sub.SuperSubscriptionMainActivity;
import lottery.engine.utils.Holder;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/** The main-screen calculators, each opened from its main-screen row; the hidden rows' screens on their intents. */
@RunWith(AppRunner.class)
public class CalculatorsTest {

    /** Taps the main-screen row (paid subscription) and starts the screen on the intent it sends. */
    public static <T extends Activity> T fromMainRow(int row, Class<T> screen) {
        TestApp.markSubscriptionPaid();
        Activity main = Robolectric.buildActivity(SuperSubscriptionMainActivity.class).setup().get();
        main.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A row this build hides: its screen on the intent the row would send. */
    static <T extends Activity> T start(Class<T> screen) {
        TestApp.markSubscriptionPaid();
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Key Numbers keeps, once each, the numbers holding any key digit; Flip reverses their digits. */
    @Test
    public void keyNumbers() {
        KeyNumberActivity a = fromMainRow(R.id.key_numbers, KeyNumberActivity.class);
        shadowOf(a).clickMenuItem(R.id.go);
        assertEquals("Please enter one or more keys", ShadowToast.getTextOfLatestToast());

        type(a, R.id.keys, "1 5");
        type(a, R.id.numbers, "123\n467\n5-0-9\n151");
        shadowOf(a).clickMenuItem(R.id.go);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("3 Matching Numbers", shadowOf(dialog).getTitle().toString());
        assertEquals("123,\n509,\n151,\n", dialogMessage());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("321,\n905,\n151,\n", dialogMessage());
    }

    /** Sumsinizer keeps the numbers whose digits add up to one of the sums, in input order. */
    @Test
    public void sumsinizer() {
        SumsinizerActivity a = fromMainRow(R.id.sumsinizer, SumsinizerActivity.class);
        shadowOf(a).clickMenuItem(R.id.ok);
        assertEquals("Invalid sum", ShadowToast.getTextOfLatestToast());
        type(a, R.id.sum, " 6 24");
        type(a, R.id.numbers, "123\n789\n5-5-5\n240\n996");
        shadowOf(a).clickMenuItem(R.id.ok);
        assertEquals("123\n789\n240\n996\n", dialogMessage());
    }

    /** Straight Connection sorts the digits of each number, low to high or high to low. */
    @Test
    public void straightConnection() {
        StraightConnectionActivity a = fromMainRow(R.id.straight_connection, StraightConnectionActivity.class);
        type(a, R.id.numbers, "531\n\n9 0 2\n4-1-7-3");
        a.onLowToHighClick(null);
        assertEquals("135,\n029,\n---1347,\n\n\nTotal = 3", dialogMessage());
        a.onHighToLowClick(null);
        assertEquals("531,\n920,\n7431---,\n\n\nTotal = 3", dialogMessage());
    }

    /** Super Sum lists one box combination per digit set that adds up to the sum. */
    @Test
    public void superSum() {
        SuperSumActivity a = fromMainRow(R.id.super_sum_creator, SuperSumActivity.class);
        TextView generate = a.findViewById(R.id.generate);
        generate.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("", text(a, R.id.output));
        type(a, R.id.input, "99999999999");
        generate.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("", text(a, R.id.output));

        type(a, R.id.input, "3");
        generate.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("003\n\n012\n\n111\n\n", text(a, R.id.output));

        ((RadioButton) a.findViewById(R.id.pick4)).setChecked(true);
        type(a, R.id.input, "2");
        generate.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("0002\n\n0011\n\n", text(a, R.id.output));
    }

    /** Straight (permutations): every order of each line of 3 or more digits; short lines are skipped. */
    @Test
    public void straightPermutations() {
        PermutationActivity a = fromMainRow(R.id.straight__, PermutationActivity.class);
        Button generate = a.findViewById(R.id.generate);
        generate.performClick();
        assertEquals("Please enter at least 3 digits in a line.", ShadowToast.getTextOfLatestToast());

        type(a, R.id.sequence, "123\n45\n1-1-2");
        generate.performClick();
        assertEquals("123\n132\n213\n231\n312\n321\n\n\n112\n121\n211\n\n\n", text(a, R.id.permutations));
        assertEquals("", text(a, R.id.sequence));
        a.findViewById(R.id.clear).performClick();
        assertEquals("", text(a, R.id.permutations));
    }

    /** Key Creator completes the sequence to the pick's length; double/triple keep repeated digits. */
    @Test
    public void keyCreator() {
        new Holder().initializeHolder(org.robolectric.RuntimeEnvironment.getApplication()); // as the main screen does
        KeyCreatorActivity a = start(KeyCreatorActivity.class);
        type(a, R.id.sequence, "12");
        a.findViewById(R.id.pick3).performClick();
        assertEquals("120\n121\n122\n123\n124\n125\n126\n127\n128\n129\n", text(a, R.id.combinations));
        assertEquals("12", text(a, R.id.sequenceView));
        assertEquals("Total = 10", text(a, R.id.count));

        ((RadioButton) a.findViewById(R.id.doubleKey)).setChecked(true);
        type(a, R.id.sequence, "12");
        a.findViewById(R.id.pick4).performClick();
        assertEquals("Total = 27", text(a, R.id.count)); // 55 two-digit endings less the 28 without 1, 2 or a pair
        ((RadioButton) a.findViewById(R.id.trippleKey)).setChecked(true);
        type(a, R.id.sequence, "12");
        a.findViewById(R.id.pick4).performClick();
        assertEquals("1211\n1222\n", text(a, R.id.combinations));
    }

    /** Combination (Milzy wheel): every pick-sized set of the distinct digits entered. */
    @Test
    public void combination() {
        CombinationActivity a = start(CombinationActivity.class);
        type(a, R.id.sequence, "1 2 3 4 4");
        a.findViewById(R.id.pick3).performClick();
        assertEquals("123\n124\n134\n234\n", text(a, R.id.combinations));
        assertEquals("Total = 4", text(a, R.id.count));
        type(a, R.id.sequence, "12345");
        a.findViewById(R.id.pick4).performClick();
        assertEquals("Total = 5", text(a, R.id.count));
        assertEquals("12345", text(a, R.id.sequenceView));
    }
}
