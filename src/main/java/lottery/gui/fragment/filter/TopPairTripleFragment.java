/*
 * Top combination screen backed by TopPairTripleAdapter, with the straight/box spinner and
 * tracking but no number type spinner; its trackers record one digit fewer than the pick size.
 */
package lottery.gui.fragment.filter;

import lottery.gui.R;
import lottery.gui.adapter.filter.TopCombinationAdapter;
import lottery.gui.adapter.filter.TopPairTripleAdapter;

public class TopPairTripleFragment extends TopCombinationsFragment {

	@Override
	protected int getMenuLayoutId() {
		return R.menu.gm_pc_filter_menu;
	}

	@Override
	protected TopCombinationAdapter getTopCombinationAdapter(boolean isBoxNums) {
		return new TopPairTripleAdapter(getActivity(), numbers, system_numbers, pickType, isBoxNums);
	}

	@Override
	protected int getNoOfDigit() {
		// One less than the pick count; for example, a pick type with 3 picks records 2 digits in
		// each tracker.
		return pickType.getNoOfPicks() - 1;
	}

	/**
	 * Without the type spinner, filtering and trackers use NumberType.Number.
	 */
	@Override
	protected boolean isNumberTypeFilterActive() {
		return false;
	}

	@Override
	protected boolean isStraightBoxFilterActive() {
		return true;
	}

	@Override
	protected boolean isTrackerActive() {
		return true;
	}
}
