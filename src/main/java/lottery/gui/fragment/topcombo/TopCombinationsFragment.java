/*
 * Lists combinations built from the past draws in the host activity's intent and lets the user
 * narrow them by appearance group, number type and straight/box, copy the result or save trackers.
 * onCreateView reads the extras, builds the adapter through the subclass's
 * getTopCombinationAdapter, sizes the group choices from the adapter's highest appearance count
 * and applies a first filter. Each later spinner change or dialog OK pushes the current number
 * type and the shared appearedCountFilterCheckedItems array into the adapter. Subclass hooks
 * decide which controls are shown, the menu, and the digit count stored with trackers.
 */
package lottery.gui.fragment.topcombo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.database.TimeTrackerDB;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.track.TimeTracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.NumberType;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.Utils;
import lottery.gui.R;
import lottery.gui.adapter.topcombo.TopCombinationAdapter;

public abstract class TopCombinationsFragment extends Fragment {

    /**
     * Past draw numbers from the "numbers" extra; every adapter is built from them.
     */
    protected ArrayList<String> numbers;
    protected PickType pickType;
    protected DrawTime drawTime;
    /**
     * Read from the "state_id" extra and stored with each new tracker.
     */
    protected int stateId;

    public Spinner numberTypeFilter;
    /**
     * Entries are enum names, so filter() turns the selection back into a NumberType with valueOf;
     * Number comes first, matching the starting filter in onCreateView.
     */
    private String[] numberTypeFilterValues = {NumberType.Number.name(), NumberType.Single.name(), NumberType.Double.name(), NumberType.Triple.name()};
    public Spinner straightBoxFilter;
    /**
     * Position 0 is Straight and 1 is Box; setAdapter passes false only for position 0.
     */
    private String[] straightBoxFilterValues = {"Straight", "Box"};

    protected TopCombinationAdapter adapter;
    private AlertDialog.Builder appeardCountDialog;

    public Button appearedCountFilter;
    /**
     * One flag per group: index 0 is the any entry and index i stands for i appearances. The
     * dialog, filter() and the tracker menu all share this array.
     */
    public boolean[] appearedCountFilterCheckedItems;
    private String[] appearedCountFilterValues;

    View view = null;
    protected ArrayList<String> dates;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_top_combinations, container, false);
        // The host intent must carry extras, since the bundle is used without a null check.
        Bundle bundle = getActivity().getIntent().getExtras();
        numbers = bundle.getStringArrayList("numbers");
        dates = bundle.getStringArrayList("dates");
        drawTime = (DrawTime) bundle.getSerializable("drawTime");

        pickType = (PickType) bundle.getSerializable("pickType");

        stateId = bundle.getInt("state_id");

        appearedCountFilter = (Button) view.findViewById(R.id.appearedCountFilter);
        numberTypeFilter = (Spinner) view.findViewById(R.id.numberTypeFilter);
        straightBoxFilter = (Spinner) view.findViewById(R.id.straightBoxFilter);

        if (isStraightBoxFilterActive()) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, straightBoxFilterValues);
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            straightBoxFilter.setAdapter(adapter);
            straightBoxFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Switching between Straight and Box replaces the adapter outright, so the
                    // filter has to be applied again to the new one.
                    setAdapter();
                    // Until onCreateView has set up the groups and the number type spinner, its
                    // own first filter stands.
                    if (appearedCountFilterCheckedItems != null && (numberTypeFilter.getAdapter() != null || !isNumberTypeFilterActive()))
                        filter();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Selects Box, so the setAdapter call below builds the true variant; the listener's
            // null check keeps this selection from filtering before the groups exist.
            straightBoxFilter.setSelection(1);
        } else {
            straightBoxFilter.setVisibility(View.GONE);
        }

        setAdapter();

        // Sizes the groups from the adapter: a maximum of 3 appearances gives four entries, index
        // 0 for any and 1 to 3 for each count.
        int maximumAppearanceCount = adapter.getMaximumAppearance();

        int size = maximumAppearanceCount + 1;
        appearedCountFilterValues = new String[size];
        appearedCountFilterCheckedItems = new boolean[size];

        boolean isSuper = getActivity().getPackageName().startsWith("com.example.lottosuper");
        // The any entry starts checked, and the starting filter below uses it.
        appearedCountFilterCheckedItems[0] = true;
        appearedCountFilterValues[0] = isSuper ? "X" : "Any Times";
        for (int i = 1; i <= maximumAppearanceCount; i++) {
            // Group labels are letters (A, B, C, ...) in the super variant, counts otherwise
            appearedCountFilterValues[i] = isSuper ? String.valueOf((char) (i + 64)) : (i + " time" + Utils.getPrural(i));
        }

        // The dialog is built once, so its choices keep the size computed here even if setAdapter
        // later swaps in an adapter with a different maximum.
        appeardCountDialog = new AlertDialog.Builder(getActivity())
                .setTitle("Select Groups")
                .setMultiChoiceItems(appearedCountFilterValues, appearedCountFilterCheckedItems, appearedCountFilterListener)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Checks land in the array as soon as they are toggled; only OK refilters
                        // the adapter and runs the time-system hook.
                        filter();
                        filterForTimesSystem();
                    }
                });

        appearedCountFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appeardCountDialog.show();
            }
        });

        if (isNumberTypeFilterActive()) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, numberTypeFilterValues);
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            numberTypeFilter.setAdapter(adapter);

            // Each selection refilters and then runs the time-system hook.
            numberTypeFilter.setOnItemSelectedListener(filterItemSelectedListener);
        } else {
            numberTypeFilter.setVisibility(View.GONE);
        }

        // Starting filter: Number type with only the initially checked groups.
        adapter.filter(NumberType.Number, appearedCountFilterCheckedItems);
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Any straight/box position other than 0, including no selection when that spinner is hidden,
     * builds the true variant. The new adapter is attached to the list unfiltered, so callers must
     * filter it again.
     */
    protected void setAdapter() {
        if (straightBoxFilter.getSelectedItemPosition() == 0)
            adapter = getTopCombinationAdapter(false);
        else
            adapter = getTopCombinationAdapter(true);
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);
    }

    protected abstract boolean isNumberTypeFilterActive();

    protected abstract boolean isStraightBoxFilterActive();

    protected abstract TopCombinationAdapter getTopCombinationAdapter(boolean selectedFilter);

    private AdapterView.OnItemSelectedListener filterItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            filter();
            filterForTimesSystem();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // With nothing chosen the checked groups still apply, with the number type back at
            // Number.
            adapter.filter(NumberType.Number, appearedCountFilterCheckedItems);
        }
    };
    private DialogInterface.OnMultiChoiceClickListener appearedCountFilterListener =
            new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                    // Keeps the shared array in step with each toggle, before OK is pressed.
                    appearedCountFilterCheckedItems[which] = isChecked;
                }
            };

    private void filter() {
        NumberType numberType = isNumberTypeFilterActive() ? NumberType.valueOf((String) numberTypeFilter.getSelectedItem()) : NumberType.Number;
        adapter.filter(numberType, appearedCountFilterCheckedItems);
    }

    public List<String> getFilteredNumbers() {
        List<String> results = new ArrayList<>();
        // Returns just the number of each row that passes the current filter, in the adapter's
        // filtered order.
        List<PastDrawInfo> filteredData = adapter.getFilteredData();
        for (PastDrawInfo p : filteredData)
            results.add(p.number);
        return results;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(getMenuLayoutId(), menu);
    }

    public void onCopyClick() {
        CopyPasteUtil.copy(getActivity(), getFilteredNumbers());
    }

    protected int getMenuLayoutId() {
        return R.menu.top_combination_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy) {
            onCopyClick();
            return true;
        } else if (item.getItemId() == R.id.tracker) {
            // Index 0 is the "any" group, so tracking starts at 1
            int count = 0;
            // Example: with groups 2 and 3 checked, two trackers are stored, with visited counts 2
            // and 3 and the current number type.
            for (int i = 1; i < appearedCountFilterCheckedItems.length; i++) {
                if (appearedCountFilterCheckedItems[i]) {
                    count++;
                    track(i, isNumberTypeFilterActive() ? NumberType.valueOf((String) numberTypeFilter.getSelectedItem()) : NumberType.Number);
                }
            }

            Toast.makeText(getActivity(), count > 0 ? "Time Tracker Added" : "Please select one or more groups", Toast.LENGTH_SHORT).show();
            return false;
        }

        return false;
    }

    protected int getNoOfDigit() {
        // Subclasses for pairs and triples override this with the pick count minus one.
        return pickType.getNoOfPicks();
    }

    private void track(int vistedCount, NumberType type) {
        // Each call opens its own TimeTrackerDB and inserts one row.
        new TimeTrackerDB(getActivity()).insert(new TimeTracker(0l, stateId, pickType, drawTime, vistedCount, type, getNoOfDigit()));
    }

    protected abstract boolean isTrackerActive();

    /**
     * Hook run after filter() on dialog OK and on number type changes; empty here.
     */
    protected void filterForTimesSystem() {
    }
}
