/*
 * Back-test result list for pattern strategies: each pattern string added is turned into a number
 * from lastResult. That number is scored by how often it occurs, as an exact string, in numbers.
 */
package lottery.gui.adapter;

import android.content.Context;

import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.Pattern;
import lottery.engine.enums.PickType;
import lottery.gui.adapter.backtest.BackTestResultAdapter;

public class PatternStrategyResultAdapter extends BackTestResultAdapter {

    private String lastResult;

    public PatternStrategyResultAdapter(Context context, List<String> numbers, String[] results,
                                        PickType pickType, String lastResult) {
        super(context, numbers, results, pickType);

        // add reads lastResult, so it is assigned before addAll is called.
        this.lastResult = lastResult;

        addAll();
    }

    @Override
    public void add(String s) {
        String currentResult = new Pattern(s, pickType).generateNumberFromPattern(lastResult);

        int lastAppeared = -1;
        int counter = 0;

        // Counts exact string matches and keeps the lowest matching index. For example, numbers
        // [5, 7, 5] with result 5 gives counter 2 and lastAppeared 0, and no match leaves 0 and
        // -1.
        for (int i = 0; i < numbers.size(); i++) {
            if (numbers.get(i).equals(currentResult)) {
                counter++;

                if (lastAppeared == -1)
                    lastAppeared = i;
            }
        }

        pastDrawInfos.add(new PastDrawInfo(s, counter, lastAppeared));
        total += counter;
    }
}
