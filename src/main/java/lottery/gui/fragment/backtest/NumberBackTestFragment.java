/*
 * Number flavour of the back test: the heading reads "Number" and the base class's go action opens
 * NumberBackTestResultActivity with the typed numbers and forwarded extras.
 */
package lottery.gui.fragment.backtest;

import android.content.Intent;

import lottery.gui.activity.backtest.NumberBackTestResultActivity;

public class NumberBackTestFragment extends BackTestFragment {

    @Override
    protected String getName() {
        return "Number";
    }

    @Override
    protected  Intent getResultIntent() {
        return new Intent(getActivity(), NumberBackTestResultActivity.class);
    }

}
