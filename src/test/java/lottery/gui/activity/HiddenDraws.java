/*
 * Loads New York's draws for a pick type, draw time and limit through HtmlParser, and keeps each
 * result in a static cache so later tests reuse the first load. load waits by idling the app until
 * the callback reports. It hands out a copy because screens may change their lists. information
 * packs three such loads into one intent.
 */
package lottery.gui.activity;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import lottery.engine.utils.drawresult.HtmlParser;
import testsupport.TestApp;

/** Draws of the stand-in server, loaded the way the hidden screens' callers load them. */
public final class HiddenDraws {
    /**
     * Resolved once when the class initialises, so a missing state name fails class initialisation
     * rather than a single test.
     */
    public static final int NEW_YORK = state("NEW YORK");

    public final ArrayList<String> numbers = new ArrayList<>();
    public final ArrayList<String> dates = new ArrayList<>();

    /**
     * Keyed by the string forms of pick type, draw time and limit; holds the originals, which are
     * never returned directly.
     */
    private static final Map<String, HiddenDraws> LOADED = new HashMap<>();

    private HiddenDraws() {
    }

    /** Screens may change the lists they are given, so each test gets its own copy. */
    private HiddenDraws copy() {
        HiddenDraws copy = new HiddenDraws();
        copy.numbers.addAll(numbers);
        copy.dates.addAll(dates);
        return copy;
    }

    /**
     * Linear search over DrawInfo.DRAWS with an exact, case-sensitive match; the first matching
     * index wins.
     */
    static int state(String name) {
        for (int i = 0; i < DrawInfo.DRAWS.size(); i++)
            if (DrawInfo.DRAWS.get(i).getStateName().equals(name)) return i;
        throw new IllegalArgumentException(name);
    }

    /** The extras MenuActivity.putInformation sends: a year of both draw times, and each apart. */
    public static Intent information(Class<?> screen, PickType pickType) throws Exception {
        new Holder().initializeHolder(RuntimeEnvironment.getApplication()); // as MenuActivity does
        HiddenDraws both = load(pickType, DrawTime.both, Limit.year);
        HiddenDraws midday = load(pickType, DrawTime.midday, Limit.year);
        HiddenDraws evening = load(pickType, DrawTime.evening, Limit.year);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("pickType", pickType);
        intent.putExtra("state_id", NEW_YORK);
        intent.putStringArrayListExtra("numbers", both.numbers);
        intent.putStringArrayListExtra("dates", both.dates);
        intent.putStringArrayListExtra("numbers_midday", midday.numbers);
        intent.putStringArrayListExtra("dates_midday", midday.dates);
        intent.putStringArrayListExtra("numbers_evening", evening.numbers);
        intent.putStringArrayListExtra("dates_evening", evening.dates);
        return intent;
    }

    /** New York's draws from the stand-in server, newest first. */
    public static HiddenDraws load(PickType pickType, DrawTime drawTime, Limit limit) throws Exception {
        // Called before the cache lookup, so it runs on every call, cached or not.
        TestApp.startDrawServer(null);
        String key = pickType + " " + drawTime + " " + limit;
        if (LOADED.containsKey(key)) return LOADED.get(key).copy();
        final HiddenDraws draws = new HiddenDraws();
        // A one-element array, because the anonymous callback cannot assign a captured local; the
        // array's contents can still change.
        final boolean[] done = {false};
        new HtmlParser(NEW_YORK, pickType, drawTime, limit, new HtmlParser.DataLoaderCallback() {
            public void publishProgress(String state) { }
            public void beforeLoading() { }
            public void afterLoading(List<String> numbers, List<String> dates) {
                draws.numbers.addAll(numbers);
                draws.dates.addAll(dates);
                done[0] = true;
            }
            // Ending the wait on a network error leaves the lists empty, which the check below
            // turns into an exception.
            public void onNetworkError() { done[0] = true; }
        });
        // At most 100 idle passes; if neither callback fires by then, the empty check decides.
        for (int i = 0; i < 100 && !done[0]; i++) TestApp.idle();
        // Failed loads are not cached, so a later call with the same key tries again.
        if (draws.numbers.isEmpty()) throw new IllegalStateException("no draws");
        LOADED.put(key, draws);
        return draws.copy();
    }
}
