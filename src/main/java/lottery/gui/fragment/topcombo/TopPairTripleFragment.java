/*
 * Lists TopPairTripleAdapter data with straight/box active and the number type fixed at Number,
 * under its own menu.
 */
package lottery.gui.fragment.topcombo;

import lottery.gui.R;
import lottery.gui.adapter.topcombo.TopCombinationAdapter;
import lottery.gui.adapter.topcombo.TopPairTripleAdapter;

public class TopPairTripleFragment extends TopCombinationsFragment {

    @Override
    protected int getMenuLayoutId() {
        return R.menu.top_pair_triple_menu;
    }

    @Override
    protected TopCombinationAdapter getTopCombinationAdapter(boolean selectedFilter) {
        return new TopPairTripleAdapter(getActivity(), numbers, pickType, selectedFilter);
    }

    @Override
    protected int getNoOfDigit() {
        // Trackers store one digit fewer than the pick size, so a pick-4 game stores 3.
        return pickType.getNoOfPicks() - 1;
    }

    @Override
    protected boolean isTrackerActive() {
        return true;
    }

    @Override
    protected boolean isNumberTypeFilterActive() {
        return false;
    }

    @Override
    protected boolean isStraightBoxFilterActive() {
        return true;
    }
}
