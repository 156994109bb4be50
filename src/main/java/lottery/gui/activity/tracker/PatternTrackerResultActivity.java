package lottery.gui.activity.tracker;

import java.util.List;

import lottery.gui.activity.backtest.BackTestResultActivity;
import lottery.gui.adapter.PatternStrategyResultAdapter;
import lottery.gui.adapter.backtest.BackTestResultAdapter;

/**
 * Tracks a pattern tracker's patterns over the past draws: each pattern gives the number it makes
 * from the latest draw, and the rows show how often and how recently that number came out. The
 * patterns come in the "data" extra, the draws in the host's extras.
 */
public class PatternTrackerResultActivity extends BackTestResultActivity {

    protected BackTestResultAdapter getAdapter(List<String> numbers, String []data){
        // The list is newest first, so its first entry is the latest draw.
        return new PatternStrategyResultAdapter(this, numbers, data, pickType, numbers.get(0));
    }
}
