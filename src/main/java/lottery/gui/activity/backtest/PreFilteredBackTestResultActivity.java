/*
 * Back-test result screen for one pre-filtered key, listing its numbers with
 * NumberBackTestAdapter.
 */
package lottery.gui.activity.backtest;

import java.util.List;

import lottery.gui.adapter.backtest.BackTestResultAdapter;
import lottery.gui.adapter.backtest.NumberBackTestAdapter;

public class PreFilteredBackTestResultActivity extends BackTestResultActivity{

    @Override
    protected BackTestResultAdapter getAdapter(List<String> numbers, String[] data) {
        return new NumberBackTestAdapter(this, numbers, data, pickType);
    }
}
