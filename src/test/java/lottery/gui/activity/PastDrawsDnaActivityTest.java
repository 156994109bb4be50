package lottery.gui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import testsupport.AppRunner;

/** Past Draws DNA: each draw's odd/even code and pairs, red where they repeat a neighbour draw. */
@RunWith(AppRunner.class)
public class PastDrawsDnaActivityTest {

    static String text(PastDrawsDnaActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The colour of the first span that starts at the given text. */
    static int colorOf(PastDrawsDnaActivity activity, int id, String part) {
        Spanned text = (Spanned) ((TextView) activity.findViewById(id)).getText();
        int at = text.toString().indexOf(part);
        return text.getSpans(at, at + part.length(), ForegroundColorSpan.class)[0].getForegroundColor() & 0xFFFFFF;
    }

    @Test
    public void comparesEachDrawWithTheDrawsBeforeAndAfterIt() {
        ArrayList<String> numbers = new ArrayList<>(Arrays.asList("123", "145", "678", "674"));
        Intent intent = RankCalculatorActivityTest.dtp(PastDrawsDnaActivity.class, PickType.pick3, numbers);
        intent.putStringArrayListExtra("dates", new ArrayList<>(Arrays.asList(
                "TUE, DEC 15, 2026 MID", "MON, DEC 14, 2026 MID", "SUN, DEC 13, 2026 MID", "SAT, DEC 12, 2026 MID")));
        PastDrawsDnaActivity activity = Robolectric.buildActivity(PastDrawsDnaActivity.class, intent).setup().get();

        // one line per draw but the oldest
        assertEquals("Draw DEC 15, 2026 123 DEC 14, 2026 145 DEC 13, 2026 678 ",
                text(activity, R.id.data_1).replaceAll("[\\s\u00a0]+", " "));
        // odd/even codes: 123 and 145 share OEO, 678 and 674 share EOE
        assertEquals("Code\nOEO\nOEO\nEOE\n", text(activity, R.id.data_2));
        assertEquals(0xFF0000, colorOf(activity, R.id.data_2, "EOE"));
        // 678 and the older 674 share the front pair 67; nothing shares a back or split pair
        assertEquals("Front Pair\nFFF\nFFF\n67F\n", text(activity, R.id.data_3));
        assertEquals(0xFF0000, colorOf(activity, R.id.data_3, "67"));
        assertEquals(0x279524, colorOf(activity, R.id.data_3, "FFF"));
        assertEquals("Back Pair\nBBB\nBBB\nBBB\n", text(activity, R.id.data_4));
        assertEquals("Split Pair\nSSS\nSSS\nSSS\n", text(activity, R.id.data_5));
    }
}
