/*
 * Taps MenuActivity's two copy rows and reads back what lands on the clipboard. The pick 3 row
 * should give 220 entries and the pick 4 row 715. Each entry must be unique, have 3 or 4 digits,
 * and already be in the order StringUtils.sortString gives, so each digit set appears in a single
 * form.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lottery.engine.enums.PickType;
import lottery.engine.utils.StringUtils;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/** The menu's hidden copy rows: they copy the bundled pick 3 / pick 4 box combinations. */
@RunWith(AppRunner.class)
public class ComboAssetsTest {

    /**
     * Clicks the row and lets 50 ms of main-looper time run so the copy completes. It then takes
     * the first clip item's text, trims surrounding whitespace and splits it on newlines.
     */
    static List<String> copy(MenuActivity menu, int row) {
        menu.findViewById(row).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        return Arrays.asList(clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim().split("\n"));
    }

    @Test
    public void copyRowsCopyEveryBoxCombinationOnce() throws Exception {
        // A draw server with no data is started so the menu can be opened for NEW YORK.
        TestApp.startDrawServer(null);
        MenuActivity menu = MenuActivityTest.open("NEW YORK", PickType.pick3);
        // 10 digits taken 3 at a time with repeats: 220; 4 at a time: 715
        int[] expected = {220, 715};
        int[] rows = {R.id.copy_pick_3_combo, R.id.copy_pick_4_combo};
        // k indexes both arrays: k = 0 is pick 3 (220 combos of length 3), k = 1 is pick 4 (715 of
        // length 4).
        for (int k = 0; k < 2; k++) {
            List<String> combos = copy(menu, rows[k]);
            assertEquals(expected[k], combos.size());
            // A set of the same size proves no combo is repeated.
            assertEquals(combos.size(), new HashSet<>(combos).size());
            for (String combo : combos) {
                assertEquals(k + 3, combo.length());
                // Only digits, and equal to its own sortString form, so the same digits in another
                // order would fail.
                assertTrue(combo, combo.matches("\\d+") && StringUtils.sortString(combo).equals(combo));
            }
        }
    }
}
