/*
 * Shows TopNumberAdapter data with both the number type and straight/box spinners active. Its menu
 * adds entries that open the pattern and rank screens with the adapter's combination data, while
 * other items fall back to the base copy and tracker handling.
 */
package lottery.gui.fragment.topcombo;

import android.content.Intent;
import android.view.MenuItem;

import lottery.gui.R;
import lottery.gui.activity.TimesStraightPatternActivity;
import lottery.gui.activity.TopComboRankActivity;
import lottery.gui.adapter.topcombo.TopCombinationAdapter;
import lottery.gui.adapter.topcombo.TopNumberAdapter;

public class TopNumberFragment extends TopCombinationsFragment {

    /**
     * Shadows the base field; the base stores whatever getTopCombinationAdapter returns, so both
     * fields hold the same adapter that is on screen.
     */
    private TopCombinationAdapter adapter;

    @Override
    protected TopCombinationAdapter getTopCombinationAdapter(boolean selectedFilter) {
        adapter = new TopNumberAdapter(getActivity(), numbers, pickType, selectedFilter);
        return adapter;
    }

    @Override
    protected int getMenuLayoutId() {
        return R.menu.top_number_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.timePattern || item.getItemId() == R.id.straightPattern) {
            Intent intent = new Intent(getActivity(), TimesStraightPatternActivity.class);
            intent.putStringArrayListExtra("numbers", numbers);
            // Passes the spinner position, so 0 means Straight and 1 Box.
            intent.putExtra("filter", straightBoxFilter.getSelectedItemPosition());
            intent.putParcelableArrayListExtra("data", adapter.getTopCombinationData());
            // One intent serves both menu entries; type tells the activity which pattern to show.
            intent.putExtra("type", (item.getItemId() == R.id.timePattern) ? TimesStraightPatternActivity.TIME_PATTERN : TimesStraightPatternActivity.STRAIGHT_PATTERN);
            // count is the highest appearance count, and no_of_draws is the number of past draws,
            // so 50 numbers give 50.
            intent.putExtra("count", adapter.getMaximumAppearance());
            intent.putExtra("no_of_draws", numbers.size());
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.top_combo_ranks) {
            Intent intent = new Intent(getActivity(), TopComboRankActivity.class);
            intent.putStringArrayListExtra("numbers", numbers);
            intent.putStringArrayListExtra("dates", dates);
            intent.putExtra("pickType", pickType);
            intent.putParcelableArrayListExtra("data", adapter.getTopCombinationData());
            startActivity(intent);
            return true;
        }
        // Copy and tracker items are handled by the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isTrackerActive() {
        return true;
    }

    @Override
    protected boolean isNumberTypeFilterActive() {
        return true;
    }

    @Override
    protected boolean isStraightBoxFilterActive() {
        return true;
    }
}
