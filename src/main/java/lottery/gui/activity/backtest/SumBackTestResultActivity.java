/*
 * Back-test result screen that builds its list with SumBackTestAdapter from the draws and inputs.
 */
package lottery.gui.activity.backtest;

import java.util.List;

import lottery.gui.adapter.backtest.BackTestResultAdapter;
import lottery.gui.adapter.backtest.SumBackTestAdapter;

public class SumBackTestResultActivity extends BackTestResultActivity {

    @Override
    protected BackTestResultAdapter getAdapter(List<String> numbers, String[] data) {
        return new SumBackTestAdapter(this, numbers, data, pickType);
    }
}
