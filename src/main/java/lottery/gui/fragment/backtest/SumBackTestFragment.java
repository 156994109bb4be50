/*
 * Specializes BackTestFragment for sums by returning the name "Sum" and an intent aimed at
 * SumBackTestResultActivity.
 */
package lottery.gui.fragment.backtest;

import android.content.Intent;

import lottery.gui.activity.backtest.SumBackTestResultActivity;

public class SumBackTestFragment extends BackTestFragment {

	@Override
	protected String getName() {
		return "Sum";
	}

	@Override
	protected Intent getResultIntent() {
		return new Intent(getActivity(), SumBackTestResultActivity.class);
	}

}
