/*
 * Checks the draw-loading path: ResultFinder.getUrl builds a request address from a state entry,
 * pick type, draw time and limit, and HtmlParser fetches draws and hands back numbers and dates
 * through a DataLoaderCallback. The load helper turns that asynchronous callback into a return
 * value by idling TestApp until a result or a network error arrives. The merge test writes a CSV
 * file for TestApp.startDrawServer, so the expected numbers are known. The address test and the
 * dead-server case point the draws.server system property at an address where nothing answers.
 */
package lottery.engine.utils.drawresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Loading draws: ResultFinder's addresses and HtmlParser reading the server's answers. */
@RunWith(AppRunner.class)
public class HtmlParserTest {

    /**
     * Maps a state name to its index in DrawInfo.DRAWS by a linear search using exact,
     * case-sensitive equals. An unknown name throws IllegalArgumentException carrying that name,
     * so a typo fails loudly instead of giving a wrong index.
     */
    static int state(String name) {
        for (int i = 0; i < DrawInfo.DRAWS.size(); i++)
            if (DrawInfo.DRAWS.get(i).getStateName().equals(name)) return i;
        throw new IllegalArgumentException(name);
    }

    /** Loads with a parser and returns {numbers, dates} as the callback receives them, or null on a network error. */
    static List<String>[] load(String stateName, PickType pickType, DrawTime drawTime) {
        // One-element holder so the anonymous callback can assign the result; it stays null until
        // afterLoading runs.
        @SuppressWarnings("unchecked") final List<String>[][] got = new List[1][];
        // Set by onNetworkError so the polling loop below can stop early.
        final boolean[] networkError = {false};
        // The parser instance is not kept: the load is started by construction, and its results
        // reach the test only through this callback.
        new HtmlParser(state(stateName), pickType, drawTime, Limit.year, new HtmlParser.DataLoaderCallback() {
            public void publishProgress(String state) { }
            public void beforeLoading() { }
            public void afterLoading(List<String> numbers, List<String> dates) {
                // Stored as {numbers, dates}, the order callers index with [0] and [1].
                got[0] = new List[] {numbers, dates};
            }
            public void onNetworkError() { networkError[0] = true; }
        });
        // Polls for at most 100 idle rounds. If neither callback fires in that time, got[0] stays
        // null, which callers cannot tell apart from a network error.
        for (int i = 0; i < 100 && got[0] == null && !networkError[0]; i++) TestApp.idle();
        return got[0];
    }

    @Test
    public void addressRewritesStateCodesAndFollowsTheServerSetting() {
        // getUrl is expected to prefix its path with the draws.server value.
        System.setProperty("draws.server", "http://127.0.0.1:9");
        // TEXAS becomes state_code=TX, pick3 with evening selects get_pick_3_evening_results.php,
        // and Limit.year gives limit=365.
        assertEquals("http://127.0.0.1:9/results/get_pick_3_evening_results.php?state_code=TX&limit=365",
                ResultFinder.getUrl(DrawInfo.DRAWS.get(state("TEXAS")), PickType.pick3, DrawTime.evening, Limit.year));
        // OREGON maps to the code ORR, and Limit.ten gives limit=10.
        assertEquals("http://127.0.0.1:9/results/get_pick_4_midday_results.php?state_code=ORR&limit=10",
                ResultFinder.getUrl(DrawInfo.DRAWS.get(state("OREGON")), PickType.pick4, DrawTime.midday, Limit.ten));
    }

    @Test
    public void bothDrawTimesMergeNewestFirstWithEveningBeforeMidday() throws Exception {
        Path data = Files.createTempFile("draws", ".csv");
        Files.write(data, Arrays.asList("NY,pick3,midday,2026-12-14,111", "NY,pick3,evening,2026-12-14,222",
                "NY,pick3,midday,2026-12-15,333", "NY,pick3,evening,2026-12-15,444", "NY,pick4,midday,2026-12-15,5555"));
        // The server answers from rows of state code, pick, draw time, date and number, as written
        // above.
        TestApp.startDrawServer(data);
        List<String>[] both = load("NEW YORK", PickType.pick3, DrawTime.both);
        // With DrawTime.both, the four pick 3 rows come back newest date first and, within a date,
        // evening before midday: 444, 333, 222, 111. The pick4 row is left out.
        assertEquals(Arrays.asList("444", "333", "222", "111"), both[0]);
        // Dates come back as weekday, month, day and year, with an EVE or MID suffix for the draw
        // time.
        assertEquals("TUE, DEC 15, 2026 EVE", both[1].get(0));
        assertEquals("MON, DEC 14, 2026 MID", both[1].get(3));
        // A single draw time returns only that pick type's rows, here the lone pick4 midday row.
        List<String>[] midday = load("NEW YORK", PickType.pick4, DrawTime.midday);
        assertEquals(Arrays.asList("5555"), midday[0]);
    }

    @Test
    public void anotherCodeGivesNoDrawsAndADeadServerANetworkError() throws Exception {
        // Without a data file the server still answers, so a state with no rows gives an empty
        // list rather than a network error.
        TestApp.startDrawServer(null);
        assertTrue(load("ARIZONA", PickType.pick3, DrawTime.both)[0].isEmpty());
        System.setProperty("draws.server", "http://127.0.0.1:9");
        // The load ends in onNetworkError, so load returns null.
        assertEquals(null, load("NEW YORK", PickType.pick3, DrawTime.both));
    }
}
