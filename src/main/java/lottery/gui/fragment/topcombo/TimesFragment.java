/*
 * Shows TopPairTripleAdapter data for the time system and hands the filtered rows to the hosting
 * TimeSystemActivity. The number type spinner is hidden, so filtering always uses Number with the
 * groups checked in the dialog. The result is kept in items and passed to openData. setActivity
 * must run before the group dialog's OK is pressed, since the hook dereferences activity.
 */
package lottery.gui.fragment.topcombo;

import java.util.ArrayList;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.NumberType;
import lottery.gui.R;
import lottery.gui.activity.TimeSystemActivity;
import lottery.gui.adapter.topcombo.TopCombinationAdapter;
import lottery.gui.adapter.topcombo.TopPairTripleAdapter;

public class TimesFragment extends TopCombinationsFragment {

    TimeSystemActivity activity = null;
    ArrayList<PastDrawInfo> items = new ArrayList<>();

    public void setActivity(TimeSystemActivity activity) {
        this.activity = activity;
    }

    @Override
    protected int getMenuLayoutId() {
        return R.menu.empty_menu;
    }

    @Override
    protected TopCombinationAdapter getTopCombinationAdapter(boolean selectedFilter) {
        return new TopPairTripleAdapter(getActivity(), numbers, pickType, selectedFilter);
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

    @Override
    protected void filterForTimesSystem() {
        NumberType numberType = isNumberTypeFilterActive() ? NumberType.valueOf((String) numberTypeFilter.getSelectedItem()) : NumberType.Number;
        adapter.filter(numberType, appearedCountFilterCheckedItems);
        // A Straight/Box change refilters the adapter but does not refresh items; only the
        // dialog's OK does, so items stays empty until then.
        items = adapter.getFilteredData();
        activity.openData(items);
    }

    @Override
    protected int getNoOfDigit() {
        return pickType.getNoOfPicks() - 1;
    }

    public ArrayList<PastDrawInfo> getItems() {
        return items;
    }
}
