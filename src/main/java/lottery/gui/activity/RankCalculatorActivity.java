/*
 * Lists past draws and their ranks from the "numbers", "dates" and "pickType" extras that onCreate
 * reads, and every other method relies on those fields. The filter item opens a period dialog.
 * Picking a row sets resultSize, and showPeriod then rebuilds RankCalculatorAdapter over the first
 * resultSize entries of both lists. The convert button and the top ranks item pass the lists or
 * the current adapter's ranks on to other screens.
 */
package lottery.gui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.gui.R;
import lottery.gui.adapter.RankCalculatorAdapter;

/**
 * Lists the draws of the chosen draw time with their ranks. Needs the extras "numbers", "dates"
 * and "pickType"; the convert button opens the straight ranks of the same draws.
 */
public class RankCalculatorActivity extends AppCompatActivity {

	/**
	 * Replaced on each period change, so the top ranks item works from the ranks of the rows shown
	 * at that moment.
	 */
	private RankCalculatorAdapter adapter;
	private ArrayList<String> numbers;
	private ArrayList<String> dates;
	private PickType pickType;
	// The number of draws shown; a period from the filter dialog changes it.
	private int resultSize;

	// Row order matches the sizes below; the last row, "Year", shows every draw.
	private static final String[] PERIODS = {"10 days", "15 days", "30 days", "60 days",
			"90 days", "120 days", "180 days", "240 days", "Year"};
	/**
	 * Eight sizes for the nine PERIODS rows, so the last row's index, 8, falls outside this array
	 * and is read as "Year".
	 */
	private static final int[] PERIOD_SIZES = {10, 15, 30, 60, 90, 120, 180, 240};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_calculator);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Rank Calculator");
		}

		Bundle bundle = getIntent().getExtras();
		numbers = bundle.getStringArrayList("numbers");
		dates = bundle.getStringArrayList("dates");
		pickType = (PickType) bundle.getSerializable("pickType");
		// Starts at the full count, so the dialog checks "Year" first unless the count equals a
		// size; with 30 draws it checks "30 days", index 2.
		resultSize = numbers.size();

		adapter = new RankCalculatorAdapter(this, numbers, dates, pickType);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);

		((FloatingActionButton) findViewById(R.id.convert)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Hidden for 50 ms as click feedback, like the other screens' buttons.
				v.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						// Gets the full lists, whatever period is being shown.
						Intent i = new Intent(RankCalculatorActivity.this, StraightRankActivity.class);
						i.putStringArrayListExtra("numbers", numbers);
						i.putStringArrayListExtra("dates", dates);
						i.putExtra("pickType", pickType);
						startActivity(i);
					}
				}, 50L);
			}
		});
	}

	private void selectDaysDialogList() {
		// Stays on the last row unless resultSize matches a size exactly; a resultSize of 60
		// checks index 3.
		int checked = PERIODS.length - 1;
		for (int i = 0; i < PERIOD_SIZES.length; i++) {
			if (PERIOD_SIZES[i] == resultSize)
				checked = i;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(PERIODS, checked, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int index) {
				// The choice takes effect at once, and OK only closes the dialog. "Year" gives 8,
				// which is not below 8, so every draw is shown.
				resultSize = index < PERIOD_SIZES.length ? PERIOD_SIZES[index] : numbers.size();
				showPeriod();
			}
		}).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		// Shows the period list at the bottom of the screen.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	/**
	 * Ranks the newest resultSize draws; never more than are available.
	 */
	private void showPeriod() {
		// Both lists are cut to the same length so numbers and dates stay paired. For example,
		// resultSize 90 with 40 numbers and 38 dates gives 38.
		int size = Math.min(resultSize, Math.min(numbers.size(), dates.size()));
		adapter = new RankCalculatorAdapter(this, numbers.subList(0, size), dates.subList(0, size), pickType);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.rank_calculator_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.help) {
			DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpRankCalculator));
			return true;
		} else if (item.getItemId() == R.id.topRanks) {
			Intent i = new Intent(this, TopRankActivity.class);
			// Built from the ranks of the adapter in use, so it follows the chosen period.
			i.putParcelableArrayListExtra("data", new MillsBoxRankFactory().createList(adapter.getRanks()));
			i.putExtra("pickType", pickType);
			startActivity(i);
			return true;
		} else if (item.getItemId() == R.id.filter) {
			selectDaysDialogList();
			return true;
		} else if (item.getItemId() == R.id.copy_draws) {
			// Copies every draw, not only the shown period, one per line with a trailing newline;
			// with no draws it copies an empty string.
			String temp = "";
			for (int i = 0; i < numbers.size(); i++) {
				temp += numbers.get(i) + "\n";
			}
			CopyPasteUtil.copy(this, temp);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
