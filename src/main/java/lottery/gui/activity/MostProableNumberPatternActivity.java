/*
 * Shows patterns built from two numbers passed in the intent, "single" and "double", each expanded
 * by MostProbablePatternGenerator. An action-bar dropdown chooses single, double or both. The
 * selection handler stores the shown list in patterns, which Copy later reads, so Copy always
 * copies what is currently listed.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.generator.MostProbablePatternGenerator;
import lottery.gui.R;

public class MostProableNumberPatternActivity extends AppCompatActivity {

	/**
	 * The order sets the ids the navigation handler tests: 0 single, 1 double, anything else both,
	 * and index 2 is the initial selection.
	 */
	private static final String[] OPTIONS = { "Single", "Double", "Both" };

	/**
	 * Aliases singlePatterns or doublePatterns directly for the first two choices, so it must be
	 * treated as read-only.
	 */
	private List<String> patterns;
	private List<String> singlePatterns;
	private List<String> doublePatterns;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proable_number_pattern);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if(getSupportActionBar()!=null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
		}
		SpinnerAdapter adapter = new ArrayAdapter<String>(getSupportActionBar().getThemedContext(),android.R.layout.simple_spinner_item, OPTIONS);
		((ArrayAdapter<String>) adapter).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		String most = getIntent().getStringExtra("single");
		String secondMost = getIntent().getStringExtra("double");

		singlePatterns = new MostProbablePatternGenerator(most).generateNumbers();
		doublePatterns = new MostProbablePatternGenerator(secondMost).generateNumbers();
		ActionBar.OnNavigationListener navigationListener = new ActionBar.OnNavigationListener() {
			@Override
			public boolean onNavigationItemSelected(int i, long l) {

				// The id is tested rather than the position; ArrayAdapter reports each item's
				// position as its id, so both give the same value.
				if (l == 0) {
					patterns = singlePatterns;
				} else if (l == 1) {
					patterns = doublePatterns;
				} else {
					// A new list is built for Both so that addAll leaves the two source lists
					// unchanged.
					patterns = new ArrayList<>();
					patterns.addAll(singlePatterns);
					patterns.addAll(doublePatterns);
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(),		        android.R.layout.simple_list_item_1, patterns);
				((ListView) findViewById(R.id.list)).setAdapter(adapter);
				return false;
			}
		};

		// Set up the action bar to show a dropdown list.
		ActionBar bar = getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		bar.setDisplayShowTitleEnabled(false);
		bar.setListNavigationCallbacks(adapter, navigationListener);
		// Selecting Both on creation makes it the first list shown and sets patterns before Copy
		// can be used.
		bar.setSelectedNavigationItem(2);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.proable_number_pattern, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if(item.getItemId()==R.id.copy){
			// Copies the list last assigned by the dropdown handler.
			CopyPasteUtil.copy(this, patterns);
			return true;
		}
		return false;
	}
}
