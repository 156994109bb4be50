/*
 * Top combination screen backed by TopSumAdapter with neither spinner shown, so only the
 * appearance groups filter the list.
 */
package lottery.gui.fragment.filter;

import lottery.gui.adapter.filter.TopCombinationAdapter;
import lottery.gui.adapter.filter.TopSumAdapter;

public class TopSumFragment extends TopCombinationsFragment {

	@Override
	protected TopCombinationAdapter getTopCombinationAdapter(boolean isBoxNums) {
		// isBoxNums is not used here; the straight/box spinner is hidden for this screen.
		return new TopSumAdapter(getActivity(), numbers, system_numbers, pickType);
	}

	@Override
	protected boolean isNumberTypeFilterActive() {
		return false;
	}

	@Override
	protected boolean isStraightBoxFilterActive() {
		return false;
	}

	@Override
	protected boolean isTrackerActive() {
		return false;
	}

}
