/*
 * Turns each string of R.array.preFiltered into a button in the preFiltered container. A tap
 * starts PreFilteredBackTestKeyListActivity with all of this screen's extras plus the tapped
 * filter's name.
 */
package lottery.gui.activity.backtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lottery.gui.R;

/**
 * Lists the pre-filtered number files (R.array.preFiltered); the one tapped opens its keys in
 * PreFilteredBackTestKeyListActivity, with this screen's draws passed along.
 */
public class PreFilteredBackTestActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_filtered);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Pre-filtered Back Test");
		}
		// One button is added per entry, in array order; an empty array leaves the container
		// empty.
		String[] filterNames = getResources().getStringArray(R.array.preFiltered);
		LinearLayout preFilteredContainer = (LinearLayout) findViewById(R.id.preFiltered);
		for (String filterName : filterNames) {
			Button button = new Button(this);
			button.setText(filterName);
			// The click listener reads the filter name back from the tapped view's tag, so one
			// listener shape serves every button.
			button.setTag(filterName);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The key list and the result screen read the draws from these extras.
					Intent intent = new Intent(PreFilteredBackTestActivity.this, PreFilteredBackTestKeyListActivity.class);
					// Copies every extra of the incoming intent. It runs before the "filter" put,
					// so a "filter" key already present in those extras is overwritten.
					intent.putExtras(getIntent());
					intent.putExtra("filter", (String) v.getTag());
					startActivity(intent);
				}
			});
			preFilteredContainer.addView(button);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
