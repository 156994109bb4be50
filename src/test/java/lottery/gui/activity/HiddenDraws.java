package lottery.gui.activity;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.drawresult.HtmlParser;
import testsupport.TestApp;

/** Draws of the stand-in server, loaded the way the hidden screens' callers load them. */
public final class HiddenDraws {
    public static final int NEW_YORK = state("NEW YORK");

    public final ArrayList<String> numbers = new ArrayList<>();
    public final ArrayList<String> dates = new ArrayList<>();

    private HiddenDraws() {
    }

    static int state(String name) {
        for (int i = 0; i < DrawInfo.DRAWS.size(); i++)
            if (DrawInfo.DRAWS.get(i).getStateName().equals(name)) return i;
        throw new IllegalArgumentException(name);
    }

    /** New York's draws from the stand-in server, newest first. */
    public static HiddenDraws load(PickType pickType, DrawTime drawTime, Limit limit) throws Exception {
        TestApp.startDrawServer(null);
        final HiddenDraws draws = new HiddenDraws();
        final boolean[] done = {false};
        new HtmlParser(NEW_YORK, pickType, drawTime, limit, new HtmlParser.DataLoaderCallback() {
            public void publishProgress(String state) { }
            public void beforeLoading() { }
            public void afterLoading(List<String> numbers, List<String> dates) {
                draws.numbers.addAll(numbers);
                draws.dates.addAll(dates);
                done[0] = true;
            }
            public void onNetworkError() { done[0] = true; }
        });
        for (int i = 0; i < 100 && !done[0]; i++) TestApp.idle();
        if (draws.numbers.isEmpty()) throw new IllegalStateException("no draws");
        return draws;
    }
}
