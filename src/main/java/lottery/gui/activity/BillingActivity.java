/*
 * Runs the purchase of one in-app product through BillingProcessor and records owned products as
 * int flags in the app's private SharedPreferences. The product id comes in as an intent extra
 * under KEY_PRODUCT_ID. Once billing initialises, the purchase starts at once, and the purchase
 * button can start it again. A successful purchase stores 1 under that id and closes the screen,
 * while errors or cancel just close it. isPurchased reads the flag, and VerifyAdPurchase resets it
 * from restored purchase history.
 */
package lottery.gui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;

import lottery.gui.R;

public class BillingActivity extends AppCompatActivity {
	/**
	 * Static, so VerifyAdPurchase and the activity share it: the most recent creation replaces it,
	 * and onDestroy releases whatever it holds then.
	 */
	static BillingProcessor bp;
	
 	/**
 	 * PRODUCT_ID is set in onCreate and then read by purchaseProduct and by the purchase callback.
 	 */
 	private static String LICENSE_KEY = "YOUR_LICENSE_KEY",
 						  PRODUCT_ID;
 	public static String USER_ID = "YOUR_MERCHANT_ID";
 	
	public static String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
 	
 	/**
 	 * Ids a caller can pass under KEY_PRODUCT_ID. Once bought, the id also becomes the preference
 	 * key for that product's flag.
 	 */
 	public static String PRODUCT_ID_MATCH_DRAW_PICK_3 = "match_draw_pick_3.2018";
 	public static String PRODUCT_ID_MATCH_DRAW_PICK_4 = "match_draw_pick_4.2018";
 	public static String PRODUCT_ID_MATCH_SUM_PICK_3 = "match_sum_pick_3.2018";
 	public static String PRODUCT_ID_MATCH_SUM_PICK_4 = "match_sum_pick_4.2018";
 	public static String PRODUCT_ID_PREVIOUS_DRAW_PICK_3 = "previous_draw_pick_3.2018";
 	public static String PRODUCT_ID_PREVIOUS_DRAW_PICK_4 = "previous_draw_pick_4.2018";
 	
 	public static String PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS = "pick_3_singles_and_key_numbers.2018";
 	public static String PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS = "pick_4_singles_and_key_numbers.2018";
 	public static String PRODUCT_ID_PICK_3_DOUBLES_AND_KEY_NUMBERS = "pick_3_doubles_and_key_numbers.2018";
 	public static String PRODUCT_ID_PICK_4_DOUBLES_AND_KEY_NUMBERS = "pick_4_doubles_and_key_numbers.2018";
 	public static String PRODUCT_ID_PICK_4_TRIPLES_AND_KEY_NUMBERS = "pick_4_triples_and_key_numbers.2018";
 	
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
		}

		// Callers must supply the id under KEY_PRODUCT_ID: the chained calls do no null checks.
		PRODUCT_ID = getIntent().getExtras().getCharSequence(KEY_PRODUCT_ID).toString();
		
		// Without the billing service, a dialog closes the screen on OK. The return skips creating
		// bp, so purchaseProduct is never reached.
		if (!BillingProcessor.isIabServiceAvailable(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage(getString(R.string.prompt_no_playstore))
					.setNegativeButton(getString(R.string.okay), 
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									finish();
								}
							});
			AlertDialog dialog = builder.create();
			dialog.show();
			return;
		}
		bp = new BillingProcessor(this, LICENSE_KEY, USER_ID, 
				new BillingProcessor.IBillingHandler() {
					@Override
					public void onProductPurchased(String productId, 
							PurchaseInfo details) {
						// Writes the flag under the id this screen was opened with, not the
						// productId argument.
						saveIntegerPrefrence(BillingActivity.this, 
								BillingActivity.PRODUCT_ID, 
								1);
						finish();
					}
					
					@Override
					public void onBillingError(int errorCode, 
							Throwable error) {
						finish();
					}
					
					@Override
					public void onBillingInitialized() {
						// Starts the purchase as soon as the library is ready, without waiting for
						// the button.
						purchaseProduct();
					}
	
					@Override
					public void onPurchaseHistoryRestored() {}
				});
		
		final Button purchase = (Button) findViewById(R.id.remove_ads);
		final Button cancel = (Button) findViewById(R.id.cancel);
		
		purchase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The button is hidden, then shown again 50 ms later just before the purchase
				// starts.
				v.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						purchaseProduct();
					}
				}, 50);				
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				v.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						finish();
					}
				}, 50);				
			}
		});
	}
	
	/**
	 * Needs bp to exist, which holds only after the service check in onCreate passes.
	 */
	private void purchaseProduct() {
		bp.purchase(BillingActivity.this, PRODUCT_ID);
	}
	
	public static void saveIntegerPrefrence(Context context, String key, 
			int value) {
		// The preference file is named after the package, and getIntegerPrefrence reads the same
		// file. apply writes asynchronously.
		SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public static int getIntegerPrefrence(Context context, String key, 
			int defaultValue) {
		SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), 
				Context.MODE_PRIVATE);
		return pref.getInt(key, defaultValue);
	}

	/**
	 * Only a stored 1 counts; a missing key falls back to 0 and reads as not purchased.
	 */
	public static boolean isPurchased(Context context, String productId) {
		return getIntegerPrefrence(context, productId, 0) == 1;
	}
	
	/**
	 * Replaces the shared bp. When the library restores purchase history, it writes 1 or 0 for the
	 * given id, so a product no longer owned loses its flag.
	 */
	public static void VerifyAdPurchase(final Activity context, final String PRODUCT_ID) {
		bp = new BillingProcessor(context, LICENSE_KEY, USER_ID, 
				new BillingProcessor.IBillingHandler() {
					@Override
					public void onProductPurchased(String productId, 
							PurchaseInfo details) {}
					
					@Override
					public void onBillingError(int errorCode, 
							Throwable error) {}
					
					@Override
					public void onBillingInitialized() {}
	
					@Override
					public void onPurchaseHistoryRestored() {
						if (bp != null)
							if (bp.isPurchased(PRODUCT_ID))
								saveIntegerPrefrence(context, PRODUCT_ID, 1);
							else
								saveIntegerPrefrence(context, PRODUCT_ID, 0);
					}
		});
	}
	
	@Override
	public void onDestroy() {
		// Releases the shared processor, which may be one that VerifyAdPurchase created.
		if (bp != null)
			bp.release();
		super.onDestroy();
	}
	
	@Override
    public void onStop() {
        super.onStop();
    }
 
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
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
