package lottery.gui.activity;

import static lottery.gui.activity.FlashSystemsTest.text;
import static lottery.gui.activity.SystemDraws.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import lottery.gui.utils.generator.PlatinumGenerator;
import testsupport.AppRunner;

/** The system rows of MenuActivity that go through DrawTimePickerDialog (DTP extras, Midday chosen). */
@RunWith(AppRunner.class)
public class DrawTimeSystemsTest {

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void platinumCashShowsAndCopiesTheGeneratorsNumbersAndOpensTheFilter() {
        SystemDraws draws = new SystemDraws(PickType.pick3, 80);
        PlatinumSystemActivity a = start(PlatinumSystemActivity.class, draws.dtp(PlatinumSystemActivity.class));
        PlatinumGenerator generator = new PlatinumGenerator(a, new ArrayList<>(draws.midday), new ArrayList<>(draws.middayDates), PickType.pick3);
        ArrayList<String> full = generator.getFullNumbers();

        assertTrue(text(a, R.id.title).startsWith("Today's Pick"));
        assertTrue(text(a, R.id.title).endsWith(" MID"));
        // every number, the grey ones set apart with spaces on a highlight
        String data = text(a, R.id.data);
        List<String> shown = new ArrayList<>();
        for (String n : data.split(",")) shown.add(n.replace('\u00a0', ' ').trim());
        assertEquals(full, shown);
        for (String grey : generator.getGreyNumbers()) assertTrue(data.contains("\u00a0" + grey + "\u00a0"));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.copy));
        assertEquals(String.join("\n", full) + "\n", clipboard());

        a.onOptionsItemSelected(new RoboMenuItem(R.id.number_filter));
        Intent filter = shadowOf(a).getNextStartedActivity();
        assertEquals("Platinum Cash Filter", filter.getStringExtra("name"));
        assertEquals(full, filter.getStringArrayListExtra("system_numbers"));
    }
}
