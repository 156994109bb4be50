/*
 * Shows three-digit values produced by TynicNumberGenerator from recent draws, keeping only those
 * found in a fixed list, and lets the user copy them. onCreate hides the unused panels of a shared
 * layout and wires the spinner through ActionBarNavigationListener. Each spinner choice calls
 * afterItemSelected, which regenerates the values, filters them into filtered_tynic_numbers and
 * shows the latest draw. The copy menu item reads that field, so it relies on afterItemSelected
 * having run at least once.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.NumberDateHolder;
import lottery.gui.R;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.view.ActionBarNavigationListener;
import lottery.gui.view.NonScrollableListView;

public class TynicFilterActivity extends AppCompatActivity
		implements ActionBarNavigationListener.NavigationListenerCallback {

	private TextView heading;
	private View topkeysView;
	private View rowKeyView;
	private TextView previousDrawNumber;
	private TextView previousDrawDate;
	private View straightStatView;
	private View boxStatView;
	private View redStatView;
	private NonScrollableListView listView;
	private PickType pickType;
	private ActionBarNavigationListener listener;
	/**
	 * Written by afterItemSelected and read by the copy action; a new list replaces it on each
	 * spinner selection.
	 */
	ArrayList<String> filtered_tynic_numbers;
	private ArrayList<String> tynicNumbers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tynic34_system);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
		}
		topkeysView = findViewById(R.id.topkeysView);
		rowKeyView = findViewById(R.id.row_key);
		straightStatView = findViewById(R.id.statStraight);
		boxStatView = findViewById(R.id.statBox);
		redStatView = findViewById(R.id.redBox);
		listView = (NonScrollableListView) findViewById(android.R.id.list);
		// The layout is shared with another screen, so the key row and the straight, box and red
		// statistic views are hidden here.
		topkeysView.setVisibility(View.GONE);
		rowKeyView.setVisibility(View.GONE);

		straightStatView.setVisibility(View.GONE);
		boxStatView.setVisibility(View.GONE);
		redStatView.setVisibility(View.GONE);
		heading = (TextView) findViewById(R.id.heading);
		previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
		previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);
		heading.setText(getString(R.string.activity_tynic_filter_system));
		// The holder is built from the intent extras; the listener uses it to fill the spinner and
		// calls afterItemSelected when a choice is made.
		NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(holder, this);
		listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner),
				holder);
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tynic34_system, menu);
		// Help and red copy have no handler in onOptionsItemSelected, so they are hidden from the
		// shared menu.
		menu.findItem(R.id.help).setVisible(false);
		menu.findItem(R.id.red_copy).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.copy) {
			// Builds one value per line, each followed by a newline, e.g. ["145","236"] gives
			// "145\n236\n".
			String test = "";
			for (int i = 0; i < filtered_tynic_numbers.size(); i++) {
				test = test + filtered_tynic_numbers.get(i) + "\n";
			}
			CopyPasteUtil.copy(this, test);

		}
		// The copy branch also ends here, so every item except home returns false.
		return false;
	}

	@Override
	public void afterItemSelected(int selectedPosition) {
		// Only the first Limit.skip.getNoOfDays() numbers from the listener feed the generator;
		// subList throws IndexOutOfBoundsException if the listener holds fewer draws.
		tynicNumbers = new TynicNumberGenerator(listener.getNumbers().subList(0,
				Limit.skip.getNoOfDays()), pickType).generateTynicNumbers();
		filtered_tynic_numbers = new ArrayList<String>();
		for(int i=0;i<tynicNumbers.size();i++){
			// The test is a substring search over the whole list text, so a value is kept when its
			// characters appear anywhere in it; for example "145" is kept and "012" is not.
			if("015, 016, 017,  018,  019,  025,  027,  029,  035, 036,  037,  038, 039, 045, 047,  049,  056,  057,  058, 059,  067, 069, 078, 079, 089, 125, 126, 127, 128, 129, 136, 138, 145, 146, 147, 148, 149, 156, 158, 167, 168, 169,  178,  189, 235, 236, 237, 238, 239, 245, 247, 249, 256, 257, 258, 259, 267, 269, 278, 279, 289, 345, 346, 347, 348, 349, 356, 358, 367, 368, 369, 378,  389, 456, 457, 458, 459, 467, 469,  478, 479, 489,".contains(tynicNumbers.get(i))){
				filtered_tynic_numbers.add(tynicNumbers.get(i));
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.list_item_simple_center, filtered_tynic_numbers);
		listView.setAdapter(adapter);
		// Index 0 is shown as the previous draw; an empty number or date list would throw here.
		String previousNumber = listener.getNumbers().get(0);
		String previousDate = listener.getDates().get(0);
		previousDrawNumber.setText(previousNumber);
		previousDrawDate.setText(previousDate);
	}
}
