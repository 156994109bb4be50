package lottery.gui.activity;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import androidx.appcompat.app.AppCompatActivity;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import testsupport.TestApp;

/**
 * Draws for the system screens, newest first, as MenuActivity hands them on: the PI bundle of
 * putInformation (midday, evening and both lists) or the extras DrawTimePickerDialog puts.
 */
final class SystemDraws {
    final PickType pickType;
    final ArrayList<String> midday = new ArrayList<>(), middayDates = new ArrayList<>();
    final ArrayList<String> evening = new ArrayList<>(), eveningDates = new ArrayList<>();
    final ArrayList<String> both = new ArrayList<>(), bothDates = new ArrayList<>();

    /** days draws of each draw time (seeded, so the same every run), the newest midday ones given. */
    SystemDraws(PickType pickType, int days, String... newestMidday) {
        this.pickType = pickType;
        // MenuActivity, which opens these screens, sets up the digit counts first
        new Holder().initializeHolder(RuntimeEnvironment.getApplication());
        Random random = new Random(days * 31 + pickType.ordinal());
        SimpleDateFormat format = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 15);
        for (int i = 0; i < days; i++) {
            String date = format.format(day.getTime()).toUpperCase(Locale.US);
            String m = i < newestMidday.length ? newestMidday[i] : draw(random);
            String e = draw(random);
            midday.add(m);
            middayDates.add(date + " MID");
            evening.add(e);
            eveningDates.add(date + " EVE");
            both.addAll(Arrays.asList(e, m));
            bothDates.addAll(Arrays.asList(date + " EVE", date + " MID"));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
    }

    private String draw(Random random) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < pickType.getNoOfPicks(); i++) s.append(random.nextInt(10));
        return s.toString();
    }

    /** The intent of a MenuActivity row that calls putInformation. */
    Intent pi(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("pickType", pickType).putExtra("state_id", 0)
                .putStringArrayListExtra("numbers", both).putStringArrayListExtra("dates", bothDates)
                .putStringArrayListExtra("numbers_midday", midday).putStringArrayListExtra("dates_midday", middayDates)
                .putStringArrayListExtra("numbers_evening", evening).putStringArrayListExtra("dates_evening", eveningDates);
    }

    /** The intent of a MenuActivity row that goes through DrawTimePickerDialog, Midday chosen. */
    Intent dtp(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("pickType", pickType).putExtra("state_id", 0).putExtra("drawTime", DrawTime.midday)
                .putStringArrayListExtra("numbers", midday).putStringArrayListExtra("dates", middayDates);
    }

    static <T extends AppCompatActivity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestApp.idle();
        return activity;
    }

    /** The rows a list shows, as strings. */
    static List<String> rows(ListView list) {
        return rows(list, false);
    }

    /** The rows a list shows in red. */
    static List<String> redRows(ListView list) {
        return rows(list, true);
    }

    private static List<String> rows(ListView list, boolean redOnly) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, list);
            android.widget.TextView text = row instanceof android.widget.TextView ? (android.widget.TextView) row
                    : (android.widget.TextView) row.findViewById(lottery.gui.R.id.text);
            if (!redOnly || text.getCurrentTextColor() == android.graphics.Color.RED)
                rows.add(text.getText().toString());
        }
        return rows;
    }
}
