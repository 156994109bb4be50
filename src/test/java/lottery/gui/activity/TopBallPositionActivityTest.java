/*
 * Opens Top Balls with 30 midday draws through RankCalculatorActivityTest.dtp, then checks the
 * action bar title and the start of the ranked text. It then picks the first period in the filter
 * dialog and checks the title and text again for 15 days. Only prefixes of the text are asserted.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import testsupport.AppRunner;

/** Top Balls: for each position, the digits ranked by how often they came out. */
@RunWith(AppRunner.class)
public class TopBallPositionActivityTest {

    /**
     * Three non-breaking spaces separate a digit from its count on every line.
     */
    static final String SP = "\u00a0\u00a0\u00a0";

    @Test
    public void ranksTheDigitsOfEachPositionOverThePeriodChosen() {
        // newest first: ten 456, then twenty 123
        ArrayList<String> numbers = new ArrayList<>(Collections.nCopies(10, "456"));
        numbers.addAll(Collections.nCopies(20, "123"));
        TopBallPositionActivity activity = Robolectric.buildActivity(TopBallPositionActivity.class,
                RankCalculatorActivityTest.dtp(TopBallPositionActivity.class, PickType.pick3, numbers)).setup().get();
        TextView data = activity.findViewById(R.id.data);
        // 30 draws: rank 1 is 1, 2, 3 (20 times), rank 2 is 4, 5, 6 (10 times)
        assertEquals("Top Balls (30 days)", activity.getSupportActionBar().getTitle());
        // Digits with the same count share one rank number, and a blank line separates one rank
        // from the next; the whole text is the failure message.
        assertTrue(data.getText().toString(), data.getText().toString().startsWith(
                "1. 1" + SP + "(20 times)\n1. 2" + SP + "(20 times)\n1. 3" + SP + "(20 times)\n\n"
                        + "2. 4" + SP + "(10 times)\n2. 5" + SP + "(10 times)\n2. 6" + SP + "(10 times)\n\n3. 9"));

        // 15 days: the ten 456 draws and five 123 draws
        shadowOf(activity).clickMenuItem(R.id.filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first dialog item is the 15-day period; since draws run newest first, that is the
        // ten 456 draws plus the newest five 123 draws.
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals("Top Balls (15 days)", activity.getSupportActionBar().getTitle());
        assertTrue(data.getText().toString().startsWith("1. 4" + SP + "(10 times)\n1. 5" + SP + "(10 times)\n1. 6" + SP + "(10 times)\n\n"
                + "2. 1" + SP + "(5 times)\n"));
    }
}
