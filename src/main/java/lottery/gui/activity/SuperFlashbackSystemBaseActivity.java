/*
 * Shows a screen for one selected draw: system numbers generated from that draw, plus straight and
 * red/box statistics over the listener's draw history. State id, draw time and pick type come from
 * the launching intent, and the extras also build the NumberDateHolder that
 * ActionBarNavigationListener uses to drive the spinner. This activity is the listener's callback,
 * so afterItemSelected is where flashbackNumbers and adapter are first assigned and later rebuilt.
 * The copy, red copy and filter menu items read those fields, so they only produce output after a
 * selection. Subclasses supply the heading and help text, and a null help string hides the help
 * item.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.StringUtils;
import lottery.gui.R;
import lottery.gui.adapter.RowAdapter;
import lottery.gui.utils.generator.RedNumbers365Generator;
import lottery.gui.utils.generator.SuperFlashbackSystemGenerator;
import lottery.gui.view.ActionBarNavigationListener;
import lottery.gui.view.NonScrollableListView;

public abstract class SuperFlashbackSystemBaseActivity extends AppCompatActivity
		implements ActionBarNavigationListener.NavigationListenerCallback {
	/**
	 * Stays 0 when the intent has no "state_id" extra; it is passed on to the filter screen.
	 */
	int stateId = 0;
	private ActionBarNavigationListener listener;
	private PickType pickType;
	private TextView previousDrawNumber;
	private TextView previousDrawDate;
	/**
	 * Read from the intent, but the filter screen is given listener.getDrawTime() instead of this
	 * field.
	 */
	DrawTime drawTime = null;
	private View straightStatView;
	private View boxStatView;

	private View redStatView;
	private ArrayList<String> flashbackNumbers;
	private NonScrollableListView listView;
	RowAdapter adapter = null;
	private TextView headingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goldmine_system);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
		}
		straightStatView = findViewById(R.id.statStraight);
		boxStatView = findViewById(R.id.statBox);
		redStatView = findViewById(R.id.redBox);
		headingView = (TextView) findViewById(R.id.heading);
		listView = (NonScrollableListView) findViewById(android.R.id.list);
		headingView.setText(getHeading());
		previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
		previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);
		stateId = getIntent().getIntExtra("state_id", stateId);
		drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		NumberDateHolder numberDateHolder = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(numberDateHolder, this);
		// The spinner and the holder go to the listener, which reports selections back through
		// afterItemSelected.
		listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner), numberDateHolder);
	}

	private void openNumberFilter() {
		Intent intent = new Intent(this, GmPcFilterActivity.class);
		intent.putExtra("name", getHeading() + " Filter");
		intent.putExtra("state_id", stateId);
		intent.putStringArrayListExtra("system_numbers", flashbackNumbers);
		intent.putStringArrayListExtra("numbers", listener.getNumbers());
		intent.putStringArrayListExtra("dates", listener.getDates());
		intent.putExtra("pickType", pickType);
		intent.putExtra("drawTime", listener.getDrawTime());
		// The intent is always built but only started when system numbers exist. Before the first
		// selection the list is null and nothing opens. After an empty generation the list holds
		// the single "No draws." placeholder, so the filter still opens and receives that
		// placeholder.
		if (flashbackNumbers != null && flashbackNumbers.size() > 0) {
			startActivity(intent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.super_flashback_system, menu);
		// A subclass that returns null has no help text, so its help item is hidden.
		if (getHelpString() == null) {
			menu.findItem(R.id.help).setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.number_filter) {
			openNumberFilter();
			return true;
		} else if (item.getItemId() == R.id.help) {
			DialogUtility.showHtmlHelpDialog(this, getHelpString());
			return true;
		} else if (item.getItemId() == R.id.copy) {
			// Copies the system numbers one per line; after an empty generation this is the "No
			// draws." placeholder.
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(flashbackNumbers, "\n"));
			return true;
		} else if (item.getItemId() == R.id.red_copy) {
			// Uses the adapter built in afterItemSelected, so this item depends on a selection
			// having happened first.
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void afterItemSelected(int position) {
		// Element 0 of the listener's numbers and dates is shown as the previous draw and seeds
		// the system numbers. Both lists must be non-empty when this runs.
		String number = listener.getNumbers().get(0);
		String date = listener.getDates().get(0);
		previousDrawNumber.setText(number);
		previousDrawDate.setText(date);
		flashbackNumbers = SuperFlashbackSystemGenerator.generateSystemNumbers(number, pickType);
		// An empty result is replaced by one placeholder line, so the list, copy and filter show
		// "No draws." instead of nothing.
		if (flashbackNumbers.size() == 0) {
			flashbackNumbers.add("No draws.");
		}
		adapter = new RowAdapter(this, pickType, flashbackNumbers, number);
		listView.setAdapter(adapter);
		// The statistics view built here is flagged as primary.
		boolean primary = true;
		new SuperFlashbackSystemGenerator(this, "Straight", listener.getNumbers(), listener.getDates(), pickType, straightStatView, primary).setUpStraightStats();
		// The box statistics view is hidden; the red view is titled "Box" after SetUpRedbox runs
		// and carries the box figures instead.
		boxStatView.setVisibility(View.GONE);
		RedNumbers365Generator generator = new RedNumbers365Generator(this, listener.getNumbers(), listener.getDates(), pickType, redStatView);
		generator.SetUpRedbox();
		generator.setTitle("Box");
	}

	/**
	 * Used both for the heading view and to name the filter screen, as heading + " Filter".
	 */
	protected abstract String getHeading();

	protected abstract String getHelpString();
}
