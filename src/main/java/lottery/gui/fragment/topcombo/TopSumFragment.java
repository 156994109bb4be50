/*
 * Shows TopSumAdapter data with both spinners hidden and the base menu; the straight/box flag is
 * ignored, so every filter uses Number and the checked groups.
 */
package lottery.gui.fragment.topcombo;

import lottery.gui.adapter.topcombo.TopCombinationAdapter;
import lottery.gui.adapter.topcombo.TopSumAdapter;

public class TopSumFragment extends TopCombinationsFragment {

    @Override
    protected TopCombinationAdapter getTopCombinationAdapter(boolean selectedFilter) {
        return new TopSumAdapter(getActivity(), numbers, pickType);
    }

    @Override
    protected boolean isTrackerActive() {
        return false;
    }

    @Override
    protected boolean isNumberTypeFilterActive() {
        return false;
    }

    @Override
    protected boolean isStraightBoxFilterActive() {
        return false;
    }
}
