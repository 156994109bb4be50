/*
 * Shows the rank calculator list for the draws handed over in the hosting activity's intent extras
 * and lets the user narrow it to the first N draws. onCreateView reads numbers, dates and
 * pickType, builds a RankCalculatorAdapter over all of them and wires three floating buttons:
 * convert opens RankToDrawNumberActivity, and the other two scroll the list to either end. In the
 * options menu, the filter item opens a range dialog whose choices call getFrequency, which swaps
 * in an adapter over a prefix of both lists. The scroll buttons and the top-ranks item then use
 * that current adapter, while convert and copy always use the full lists.
 */
package lottery.gui.fragment.backtest;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.gui.R;
import lottery.gui.activity.PastDrawFrequencyActivity;
import lottery.gui.activity.RankToDrawNumberActivity;
import lottery.gui.activity.TopRankActivity;
import lottery.gui.adapter.RankCalculatorAdapter;

public class RankBackTestFragment extends Fragment {

	ListView list = null;
	private RankCalculatorAdapter adapter;
	/**
	 * Root view inflated in onCreateView; the click handlers and getFrequency look the list up
	 * through it, so it must be set before any of them run.
	 */
	View view = null;
	private List<String> numbers;
	private List<String> dates;
	/**
	 * Number of leading entries of numbers and dates shown after a range is picked. It starts at
	 * 30 but only takes effect once the dialog calls getFrequency, so the first list shows every
	 * draw.
	 */
	int RESULT_SIZE = 30;
	/**
	 * Range currently chosen; it only decides which row is pre-checked when the range dialog
	 * opens, so Year is checked the first time.
	 */
	PastDrawFrequencyActivity.SELECTION days = PastDrawFrequencyActivity.SELECTION.YEAR;
	private PickType pickType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_rank_calculator, container, false);
		setHasOptionsMenu(true);

		// Extras come from the hosting activity's intent, not from fragment arguments, so that
		// intent must carry the numbers, dates and pickType keys.
		Bundle bundle = getActivity().getIntent().getExtras();
		numbers = bundle.getStringArrayList("numbers");
		dates = bundle.getStringArrayList("dates");
		pickType = (PickType) bundle.getSerializable("pickType");
		
		// This first adapter covers the full lists; getFrequency later replaces it with one over a
		// prefix.
		adapter = new RankCalculatorAdapter(getActivity(), numbers, dates, pickType);
		ListView listView = (ListView) view.findViewById(R.id.list);
		listView.setAdapter(adapter);
		
		((FloatingActionButton) view.findViewById(R.id.scroll_down))
				.setVisibility(View.VISIBLE);
		((FloatingActionButton) view.findViewById(R.id.scroll_up)).setVisibility(View.VISIBLE);

		((FloatingActionButton) view.findViewById(R.id.convert))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// The button is hidden and shown again 50 ms later through a Handler on
						// the current (main) thread, just before the next screen starts.
						v.setVisibility(View.INVISIBLE);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								v.setVisibility(View.VISIBLE);
								Intent i = new Intent(getActivity(), RankToDrawNumberActivity.class);
								// Passes copies of the full lists, not the prefix chosen through
								// the range filter.
								i.putStringArrayListExtra("numbers", new ArrayList<String>(numbers));
								i.putStringArrayListExtra("dates", new ArrayList<String>(dates));
								i.putExtra("pickType", pickType);
								startActivity(i);
							}
						}, 50L);
					}
				});

		((FloatingActionButton) view.findViewById(R.id.scroll_down))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						v.setVisibility(View.INVISIBLE);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								v.setVisibility(View.VISIBLE);
								ListView listView = (ListView) view
										.findViewById(R.id.list);
								// Reads the count of whichever adapter is current, so after
								// filtering it scrolls to the last entry of the shown prefix.
								listView.smoothScrollToPosition(adapter.getCount() - 1);
							}
						}, 50L);
					}
				});
		
		((FloatingActionButton) view.findViewById(R.id.scroll_up))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						v.setVisibility(View.INVISIBLE);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								v.setVisibility(View.VISIBLE);
								ListView listView = (ListView) view
										.findViewById(R.id.list);
								listView.smoothScrollToPosition(0);
							}
						}, 50L);
					}
				});

		return view;
	}

	/**
	 * Opens a single-choice range dialog at the bottom of the screen; a tap applies the range at
	 * once, and OK only closes the dialog.
	 */
	private void selectDaysDialogList() {
		// Maps the current range to its row in items. TEN_DAYS has no case and keeps 0, which is
		// the "10 days" row; for example, SIXTY_DAYS gives 3, the "60 days" row.
		int tempDays = 0;
		switch (days) {
		case FIFTEEN_DAYS:
			tempDays = 1;
			break;

		case THIRTY_DAYS:
			tempDays = 2;
			break;

		case SIXTY_DAYS:
			tempDays = 3;
			break;

		case NINETY_DAYS:
			tempDays = 4;
			break;

		case ONE_20:
			tempDays = 5;
			break;

		case ONE_80:
			tempDays = 6;
			break;

		case TWO_40:
			tempDays = 7;
			break;

		case YEAR:
			tempDays = 8;
			break;

		default:
			break;
		}

		String[] items = { "10 days", "15 days", "30 days", "60 days",
				"90 days", "120 days", "180 days", "240 days", "Year" };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Each tap sets days and RESULT_SIZE and rebuilds the list without waiting for OK, so the
		// index cases below must stay in the same order as items.
		builder.setSingleChoiceItems(items, tempDays, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {
						switch (index) {
						case 0:
							days = PastDrawFrequencyActivity.SELECTION.TEN_DAYS;
							RESULT_SIZE = 10;
							getFrequency();
							break;
						case 1:
							days = PastDrawFrequencyActivity.SELECTION.FIFTEEN_DAYS;
							RESULT_SIZE = 15;
							getFrequency();
							break;
						case 2:
							days = PastDrawFrequencyActivity.SELECTION.THIRTY_DAYS;
							RESULT_SIZE = 30;
							getFrequency();
							break;
						case 3:
							days = PastDrawFrequencyActivity.SELECTION.SIXTY_DAYS;
							RESULT_SIZE = 60;
							getFrequency();
							break;
						case 4:
							days = PastDrawFrequencyActivity.SELECTION.NINETY_DAYS;
							RESULT_SIZE = 90;
							getFrequency();
							break;
						case 5:
							days = PastDrawFrequencyActivity.SELECTION.ONE_20;
							RESULT_SIZE = 120;
							getFrequency();
							break;
						case 6:
							days = PastDrawFrequencyActivity.SELECTION.ONE_80;
							RESULT_SIZE = 180;
							getFrequency();
							break;
						case 7:
							days = PastDrawFrequencyActivity.SELECTION.TWO_40;
							RESULT_SIZE = 240;
							getFrequency();
							break;
						case 8:
							days = PastDrawFrequencyActivity.SELECTION.YEAR;
							// Year shows every draw but one; with an empty list this is -1, which
							// getFrequency clamps to 0.
							RESULT_SIZE = numbers.size() - 1;
							getFrequency();
							break;

						default:
							break;
						}
					}
				})
				.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		Dialog dialog = builder.create();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	private void getFrequency() {
		// never take more draws than are available
		int size = Math.max(0, Math.min(RESULT_SIZE, Math.min(numbers.size(), dates.size())));
		// subList returns views backed by the original lists, so the adapter sees the first size
		// entries without copying. For example, RESULT_SIZE 60 with 45 numbers and 45 dates gives
		// size 45, and Year with 45 numbers gives 44.
		adapter = new RankCalculatorAdapter(getActivity(), numbers.subList(0, size),
				dates.subList(0, size), pickType);
		ListView listView = (ListView) view.findViewById(R.id.list);
		listView.setAdapter(adapter);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.rank_calculator_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.help) {
			DialogUtility.showHtmlHelpDialog(getActivity(), getString(R.string.helpRankCalculator));
			return true;
		} else if (item.getItemId() == R.id.topRanks) {
			onTopRanksClick();
			return true;
		} else if (item.getItemId() == R.id.filter) {
			selectDaysDialogList();
			return true;
		} else if (item.getItemId() == R.id.copy_draws) {
			// Copies every draw in numbers, each followed by a newline, whatever range is picked.
			String temp = "";
			for (int i = 0; i < numbers.size(); i++) {
				temp += numbers.get(i) + "\n";
			}
			CopyPasteUtil.copy(getActivity(), temp);
			return true;
		} else
			return false;
	}

	public void onTopRanksClick() {
		Intent i = new Intent(getActivity(), TopRankActivity.class);
		// Uses whichever adapter is current, so the ranks reflect the range last picked in the
		// dialog, or all draws if none was picked.
		ArrayList<Rank> ranks = adapter.getRanks();
		i.putParcelableArrayListExtra("data", new MillsBoxRankFactory().createList(ranks));
		i.putExtra("pickType", pickType);
		startActivity(i);
	}

	public enum SELECTION {
		TEN_DAYS, FIFTEEN_DAYS, THIRTY_DAYS, SIXTY_DAYS, NINETY_DAYS,
		ONE_20, ONE_80, TWO_40, YEAR
	}
}
