/*
 * Shows appearance statistics for a period typed into a text field, computed by
 * PreviousDrawStrategyGenerator over the draw numbers held by the action-bar navigation listener.
 * The generator is built in onCreate and rebuilt whenever the spinner selection changes. Creation,
 * each selection change and each filter click call load, which reads the period and fills five
 * text views.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.utils.NumberDateHolder;
import lottery.gui.R;
import lottery.gui.utils.generator.PreviousDrawStrategyGenerator;
import lottery.gui.view.ActionBarNavigationListener;

public class PreviousDrawStrategyActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback {
	protected ActionBarNavigationListener listener;
	private PreviousDrawStrategyGenerator generator;
	private EditText periodField;
	private TextView totalView, dueView, averageView, longestGapView,
			lastAppearedView;
	/**
	 * Size of the listener's current number list, set in afterItemSelected and passed as the base
	 * for the due and average strings.
	 */
	private int total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_previous_draw_strategy);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
		}
		periodField = (EditText) findViewById(R.id.period);
		totalView = (TextView) findViewById(R.id.total);
		dueView = (TextView) findViewById(R.id.due);
		averageView = (TextView) findViewById(R.id.average);
		longestGapView = (TextView) findViewById(R.id.longestGap);
		lastAppearedView = (TextView) findViewById(R.id.lastAppeared);
		// The intent extras are wrapped in a holder that seeds both the listener and the spinner
		// setup, so the numbers the generator sees come from those extras.
		NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(holder, this);
		listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner),
				holder);
		generator = new PreviousDrawStrategyGenerator(listener.getNumbers());
		load();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.previous_draw_strategy, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void afterItemSelected(int position) {
		// A new generator is needed because it is constructed from the listener's number list,
		// which changes with the selected item.
		generator = new PreviousDrawStrategyGenerator(listener.getNumbers());
		total = listener.getNumbers().size();
		load();
	}

	/**
	 * Takes a View so it fits a click handler's signature; it reloads using whatever period is
	 * currently typed.
	 */
	public void onFilterClick(View v) {
		load();
	}

	private void load() {
		String pattern = periodField.getText().toString();
		// An empty period leaves the views with their previous text; any other text must parse as
		// an int, since Integer.parseInt throws otherwise.
		if (pattern.length() != 0) {
			AppearancePastDrawInfo pastDrawInfo = generator
					.generate(Integer.parseInt(pattern));
			totalView.setText(pastDrawInfo.getTotalAppearedStr());
			dueView.setText(pastDrawInfo.getDueStr(total));
			averageView.setText(pastDrawInfo.getAverageStr(total));
			longestGapView.setText(pastDrawInfo.getLongestGapStr());
			lastAppearedView.setText(pastDrawInfo.getLastAppearedStr());
		}
	}
}
