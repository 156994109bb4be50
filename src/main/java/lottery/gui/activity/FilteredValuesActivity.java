package lottery.gui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lottery.gui.R;
import lottery.gui.adapter.PreFilteredAdapter;

/**
 * Shows the ready to use numbers of the filter named by the "filter" extra, read from the asset
 * file of that name.
 *
 * @see PreFilteredActivity
 */
public class FilteredValuesActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtered_values);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		String filter = getIntent().getStringExtra("filter");
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(filter);
		}
		((ListView) findViewById(R.id.list)).setAdapter(new PreFilteredAdapter(this, filter));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}
}
