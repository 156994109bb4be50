/*
 * Top combination screen for whole numbers, with both spinners and tracking on, that builds a
 * TopNumberAdapter for straight or box counts. It adds two pattern menu items that pass the draws,
 * the straight/box choice and the current adapter's data to TimesStraightPatternActivity.
 */
package lottery.gui.fragment.filter;

import android.content.Intent;
import android.view.MenuItem;

import lottery.gui.R;
import lottery.gui.activity.TimesStraightPatternActivity;
import lottery.gui.adapter.filter.TopCombinationAdapter;
import lottery.gui.adapter.filter.TopNumberAdapter;

public class TopNumberFragment extends TopCombinationsFragment {

	/**
	 * Shadows the base class's adapter field; after each setAdapter both point at the same object,
	 * because the base stores what the method below returns.
	 */
	private TopCombinationAdapter adapter;

	@Override
	protected TopCombinationAdapter getTopCombinationAdapter(boolean isBoxNums) {
		adapter = new TopNumberAdapter(getActivity(), numbers, system_numbers, pickType, isBoxNums);
		return adapter;
	}

	@Override
	protected int getMenuLayoutId() {
		return R.menu.gm_pc_filter_menu;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both pattern items open the same activity and differ only in the type extra. filter
		// carries the straight/box position (0 Straight, 1 Box), count carries the current
		// adapter's maximum appearance, and no_of_draws carries the total number of draws.
		if (item.getItemId() == R.id.timePattern || item.getItemId() == R.id.straightPattern) {
			Intent i = new Intent(getActivity(), TimesStraightPatternActivity.class);
			i.putStringArrayListExtra("numbers", numbers);
			i.putExtra("filter", straightBoxFilter.getSelectedItemPosition());
			i.putParcelableArrayListExtra("data", adapter.getTopCombinationData());
			i.putExtra("type", (item.getItemId() == R.id.timePattern) ? TimesStraightPatternActivity.TIME_PATTERN : TimesStraightPatternActivity.STRAIGHT_PATTERN);
			i.putExtra("count", adapter.getMaximumAppearance());
			i.putExtra("no_of_draws", numbers.size());
			startActivity(i);
			return true;
		} else {
			// Copy and tracker items are handled by the base class.
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected boolean isNumberTypeFilterActive() {
		return true;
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
