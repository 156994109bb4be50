/*
 * Shared screen for ranked combination lists: it reads the draws, pick type, draw time and state
 * id from the activity's extras and asks a subclass for the TopCombinationAdapter to show.
 * Subclasses also turn on or off the straight/box spinner, which rebuilds the adapter, and the
 * number type spinner. A multi-choice dialog of appearance groups, sized from the adapter's
 * maximum appearance, and the chosen number type together form the filter passed to
 * adapter.filter. The menu copies the filtered numbers or stores one time tracker per checked
 * group in TimeTrackerDB.
 */
package lottery.gui.fragment.filter;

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
import lottery.gui.adapter.filter.TopCombinationAdapter;

public abstract class TopCombinationsFragment extends Fragment {

	protected ArrayList<String> numbers;
	protected ArrayList<String> system_numbers;
	protected TopCombinationAdapter adapter;
	/**
	 * Builder kept so that each tap on the groups button shows a dialog backed by the same
	 * checked-items array.
	 */
	private AlertDialog.Builder appeardCountDialog;
	private Spinner numberTypeFilter;
	protected Spinner straightBoxFilter;
	private Button appearedCountFilter;
	/**
	 * Parallel arrays: index 0 is the "any" group, and index i, from 1 up to the maximum
	 * appearance, is the group of combinations seen i times. They are sized once in onCreateView.
	 */
	private String[] appearedCountFilterValues;
	private boolean[] appearedCountFilterCheckedItems;
	/**
	 * Entries are NumberType names, so filter() can turn the spinner's selected text back into the
	 * enum with valueOf.
	 */
	private String[] numberTypeFilterValues = { NumberType.Number.name(), NumberType.Single.name(),
			NumberType.Double.name(), NumberType.Triple.name() };
	private String[] straightBoxFilterValues = { "Straight", "Box" };
	View view = null;
	protected PickType pickType;
	protected DrawTime drawTime;
	protected int stateId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_top_combinations, container, false);
		
		Bundle bundle = getActivity().getIntent().getExtras();
		numbers = bundle.getStringArrayList("numbers");
		system_numbers = bundle.getStringArrayList("system_numbers");
		drawTime = (DrawTime) bundle.getSerializable("drawTime");
		pickType = (PickType) bundle.getSerializable("pickType");
		stateId = bundle.getInt("state_id");

		appearedCountFilter = (Button) view.findViewById(R.id.appearedCountFilter);
		numberTypeFilter = (Spinner) view.findViewById(R.id.numberTypeFilter);
		straightBoxFilter = (Spinner) view.findViewById(R.id.straightBoxFilter);
		
		// The straight/box listener rebuilds the adapter on every selection, which drops any
		// filter, so it re-applies the current filters when they are ready.
		if(isStraightBoxFilterActive()) {
			ArrayAdapter<String> numberTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
					straightBoxFilterValues);
			numberTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			straightBoxFilter.setAdapter(numberTypeAdapter);
			straightBoxFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
					setAdapter();
					// Until onCreateView has set up the groups and the number type spinner, its
					// own first filter stands.
					if (appearedCountFilterCheckedItems != null && (numberTypeFilter.getAdapter() != null || !isNumberTypeFilterActive()))
						filter();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// Position 1 is Box; setAdapter treats every position other than 0 as box.
			straightBoxFilter.setSelection(1); //by default box filter
		}
		else {
			straightBoxFilter.setVisibility(View.GONE);
		}

		setAdapter();

		// The groups are sized from the adapter built just above; a later straight/box switch
		// rebuilds the adapter but not these arrays.
		int maximumAppearance = adapter.getMaximumAppearance();

		int appearedSize = maximumAppearance + 1;

		appearedCountFilterValues = new String[appearedSize];

		appearedCountFilterCheckedItems = new boolean[appearedSize];

		boolean isLottosuperApp = getActivity().getPackageName().startsWith("com.example.lottosuper");

		// Only the "any" group starts checked. For example, a maximum appearance of 3 gives four
		// entries: "Any Times", then "1 time", "2 time" and "3 time", each with Utils.getPrural's
		// suffix appended, or X, A, B and C when the package name has the prefix checked above.
		appearedCountFilterCheckedItems[0] = true;
		appearedCountFilterValues[0] = isLottosuperApp ? "X" : "Any Times";

		for (int i = 1; i <= maximumAppearance; i++) {
			// (char) (i + 'A' - 1) maps 1 to A, 2 to B and so on.
			appearedCountFilterValues[i] = isLottosuperApp ? String.valueOf((char) (i + 'A' - 1)) : i + " time"
					+ Utils.getPrural(i);
		}

		// Ticks only update the array through appearedCountFilterListener; the list changes only
		// when Ok calls filter().
		appeardCountDialog = new AlertDialog.Builder(getActivity()).setTitle("Select Groups")
				.setMultiChoiceItems(appearedCountFilterValues, appearedCountFilterCheckedItems, appearedCountFilterListener)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						filter();
					}
				});

		appearedCountFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appeardCountDialog.show();
			}
		});

		if(isNumberTypeFilterActive()) {
			ArrayAdapter<String> numberTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
					numberTypeFilterValues);
			numberTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			numberTypeFilter.setAdapter(numberTypeAdapter);
			numberTypeFilter.setOnItemSelectedListener(filterItemSelectedListener);
		}
		else {
			numberTypeFilter.setVisibility(View.GONE);
		}

		// Initial filter uses the Number type with only the "any" group checked.
		adapter.filter(NumberType.Number, appearedCountFilterCheckedItems);
		setHasOptionsMenu(true);
		return view;
	}
	
	/**
	 * The subclass builds the adapter and the list's adapter is replaced on each call; position 0
	 * means Straight, and any other position means box.
	 */
	protected void setAdapter() {
		if(straightBoxFilter.getSelectedItemPosition() == 0) {
			adapter = getTopCombinationAdapter(false); //straight nums
		} else {
			adapter = getTopCombinationAdapter(true);  //box nums
		}
		ListView listView = view.findViewById(R.id.list);
		listView.setAdapter(adapter);
	}

	protected abstract TopCombinationAdapter getTopCombinationAdapter(boolean isBoxNums);
	protected abstract boolean isNumberTypeFilterActive();
	protected abstract boolean isStraightBoxFilterActive();
	protected abstract boolean isTrackerActive();

	/**
	 * Reads the spinner only when the subclass shows it; otherwise the filter always uses
	 * NumberType.Number.
	 */
	private void filter() {
		NumberType numberType = NumberType.Number;
		if (isNumberTypeFilterActive()) {
			numberType = NumberType.valueOf((String) numberTypeFilter.getSelectedItem());
		}
		adapter.filter(numberType, appearedCountFilterCheckedItems);
	}

	/**
	 * Collects the number of each entry the adapter currently lets through, in the adapter's
	 * order.
	 */
	public List<String> getFilteredNumbers() {
		List<String> filteredNumbers = new ArrayList<>();
		for (PastDrawInfo s : adapter.getFilteredData()) {
			filteredNumbers.add(s.number);
		}
		return filteredNumbers;
	}

	public void onCopyClick() {
		CopyPasteUtil.copy(getActivity(), getFilteredNumbers());
	}

	private AdapterView.OnItemSelectedListener filterItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			filter();
		}

		// With nothing selected, the list falls back to the Number type with the current groups.
		public void onNothingSelected(AdapterView<?> parent) {
			adapter.filter(NumberType.Number, appearedCountFilterCheckedItems);
		}
	};

	private DialogInterface.OnMultiChoiceClickListener appearedCountFilterListener = new DialogInterface.OnMultiChoiceClickListener() {
		public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
			// Writes straight into the array the dialog was built with, so ticks are kept between
			// showings.
			appearedCountFilterCheckedItems[indexSelected] = isChecked;
		}
	};

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(getMenuLayoutId(), menu);
	}

	protected int getMenuLayoutId() {
		return R.menu.gm_pc_filter_menu;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.copy) {
			onCopyClick();
			return true;
		} else if (item.getItemId() == R.id.tracker) {
			// Adds one tracker per checked group from index 1 up, so the "any" group at 0 is never
			// tracked. For example, with groups 2 and 3 checked, two rows with counts 2 and 3 are
			// inserted and the toast confirms; with none checked, nothing is inserted and the
			// toast asks for a selection.
			int counter = 0;
			for (int i = 1; i < appearedCountFilterCheckedItems.length; i++) {
				if (appearedCountFilterCheckedItems[i]) {
					counter++;
					track(i, isNumberTypeFilterActive() ? NumberType.valueOf((String) numberTypeFilter
							.getSelectedItem()) : NumberType.Number);
				}
			}

			Toast.makeText(getActivity(), counter > 0 ? "Time Tracker Added" : "Please select one or more groups",
					Toast.LENGTH_SHORT).show();
			return false;
		}

		return false;
	}

	/**
	 * Digit count stored with each tracker; subclasses for smaller combinations lower it.
	 */
	protected int getNoOfDigit() {
		return pickType.getNoOfPicks();
	}
	
	private void track(int count, NumberType numberType) {
		// Each call opens a TimeTrackerDB on the activity and inserts one row holding the state,
		// pick type, draw time, group count, number type and digit count, with 0L as the first
		// value.
		new TimeTrackerDB(getActivity()).insert(new TimeTracker(0L, stateId, pickType, drawTime, count, numberType,
				getNoOfDigit()));
	}
}
