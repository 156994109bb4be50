/*
 * Pattern flavour of the back test: the heading reads "Pattern" and the base class's go action
 * opens PatternBackTestResultActivity with the typed numbers and forwarded extras.
 */
package lottery.gui.fragment.backtest;

import android.content.Intent;

import lottery.gui.activity.backtest.PatternBackTestResultActivity;

public class PatternBackTestFragment extends BackTestFragment {

    @Override
    protected String getName() {
        return "Pattern";
    }

    @Override
    protected Intent getResultIntent() {
        return new Intent(getActivity(), PatternBackTestResultActivity.class);
    }

}
