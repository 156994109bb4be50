/*
 * Builds one button for each entry of the preFiltered string array, labelled and tagged with that
 * entry's text. Tapping a button opens FilteredValuesActivity with the tag as the "filter" extra.
 * Under one specific package name, the tap first checks a billing product chosen by the button's
 * position and opens BillingActivity instead when that product is not purchased. The options menu
 * offers up navigation and an HTML help dialog.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lottery.engine.utils.DialogUtility;
import lottery.gui.R;

/**
 * Lets user choose from the ready to use filters for a game.
 * 
 * 
 * @see FilteredValuesActivity
 */
public class PreFilteredActivity extends AppCompatActivity {
	private String[] filterNames;
	private Button[] filterButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_filtered);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// filterNames and filterButtons share indices, so button i shows and carries
		// filterNames[i]; an empty array yields no buttons at all.
		filterNames = getResources().getStringArray(R.array.preFiltered);
		filterButtons = new Button[filterNames.length];
		LinearLayout preFilteredContainer = (LinearLayout) findViewById(R.id.preFiltered);
		for(int i = 0; i < filterNames.length; i++) {
			filterButtons[i] = new Button(this);
			filterButtons[i].setText(filterNames[i]);
			filterButtons[i].setTag(filterNames[i]);
			// Copied into a final local so the anonymous listener can still read the loop index
			// that selects the billing product.
			final int position = i;
			filterButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The purchase gate applies only when the running package name equals this
					// value; under any other package every button goes straight to the filter
					// screen.
					if (getPackageName().equals("com.example.lotto")) {
						
						String productId = "";
						boolean purchased = false;
						
						if (position == 0) {
							productId = BillingActivity.PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS;
							purchased = BillingActivity.isPurchased(PreFilteredActivity.this, productId);
						}
						
						if (position == 1) {
							productId = BillingActivity.PRODUCT_ID_PICK_3_DOUBLES_AND_KEY_NUMBERS;
							purchased = BillingActivity.isPurchased(PreFilteredActivity.this, productId);
						}
						
						if (position == 2) {
							productId = BillingActivity.PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS;
							purchased = BillingActivity.isPurchased(PreFilteredActivity.this, productId);
						}
						
						if (position == 3) {
							productId = BillingActivity.PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS;
							purchased = BillingActivity.isPurchased(PreFilteredActivity.this, productId);							
						}

						if (position == 4) {
							productId = BillingActivity.PRODUCT_ID_PICK_4_TRIPLES_AND_KEY_NUMBERS;
							purchased = BillingActivity.isPurchased(PreFilteredActivity.this, productId);
						}

						// An unpurchased product redirects to BillingActivity with the product id
						// as extra and returns, so the filter screen is not opened on that tap.
						if (!purchased) {
							startActivity(new Intent(PreFilteredActivity.this, BillingActivity.class).putExtra(BillingActivity.KEY_PRODUCT_ID, productId));
							return;
						}
					}
					
					Intent intent = new Intent(getBaseContext(), FilteredValuesActivity.class);
					// The tag holds the same string as the label, so the filter passed on is the
					// array entry itself.
					intent.putExtra("filter", (String) v.getTag());
					startActivity(intent);
				}
			});
			preFilteredContainer.addView(filterButtons[i]);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pre_filtered_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		if (item.getItemId() == R.id.help) {
			DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpPreFiltered));
			return true;
		}
		// Returning false leaves any other menu item unhandled here.
		return false;
	}
}
