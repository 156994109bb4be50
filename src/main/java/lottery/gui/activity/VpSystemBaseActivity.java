/*
 * Base screen for VP number systems: subclasses provide the title, the generated numbers and the
 * straight and box next-appearance statistics, and this class lays them out. Each spinner choice
 * reported by ActionBarNavigationListener calls afterItemSelected. That method regenerates
 * vpNumbers, fills the statistic panels, the red box and the RowAdapter list, and computes the
 * wheeling digits. The number and sum keys open a dialog that replaces the list with a
 * KeysGenerator subset of vpNumbers. The menu copies from whichever adapter is current or passes
 * vpNumbers on to GmPcFilterActivity.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.generator.NextAppearanceStatGenerator;
import lottery.gui.R;
import lottery.gui.adapter.RowAdapter;
import lottery.gui.utils.generator.KeysGenerator;
import lottery.gui.utils.generator.RedNumbers365Generator;
import lottery.gui.utils.view.ViewUtil;
import lottery.gui.view.ActionBarNavigationListener;
import lottery.gui.view.NonScrollableListView;

public abstract class VpSystemBaseActivity extends AppCompatActivity
		implements ActionBarNavigationListener.NavigationListenerCallback {

	private TextView headerView;
	private View rowKeyView;
	private TextView previousDrawNumber;
	private TextView previousDrawDate;
	private View straightStatView;
	private View boxStatView;
	private View redStatView;
	private NonScrollableListView listView;
	protected PickType pickType;
	/**
	 * The latest generated list, set only in afterItemSelected and read by the filter intent and
	 * the key dialogs.
	 */
	private ArrayList<String> vpNumbers;
	protected ActionBarNavigationListener listener;
	/**
	 * Stays 0 when the intent carries no state_id; it is forwarded unchanged to the filter screen.
	 */
	int stateId=0;
	DrawTime drawTime = null;
	/**
	 * Replaced by afterItemSelected and by each accepted key dialog; both copy actions read from
	 * whichever adapter is current.
	 */
	RowAdapter adapter =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vp_system);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
		}
		
		headerView = (TextView) findViewById(R.id.heading);
		headerView.setText(getName());
		rowKeyView = findViewById(R.id.row_key);
		straightStatView = findViewById(R.id.statStraight);
		boxStatView = findViewById(R.id.statBox);
		redStatView = findViewById(R.id.redBox);
		listView = (NonScrollableListView) findViewById(android.R.id.list);
		previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
		previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);
		stateId = getIntent().getIntExtra("state_id", stateId);
		drawTime=(DrawTime) getIntent().getSerializableExtra("drawTime");
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(holder, this);
		listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner),
				holder);
		
		//Adding listeners to number and sum keys
		((TextView) rowKeyView.findViewById(R.id.number)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Hides the key for 50 ms as click feedback, then restores it and opens the dialog
				// from the posted runnable.
				view.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						view.setVisibility(View.VISIBLE);
						// KEY_NUMBER selects the digit-key filter; KEY_SUM selects the sum filter.
						enterKeyValueDialog(KeysGenerator.KEY_NUMBER);
					}
				}, 50);
			}
		});
		((TextView) rowKeyView.findViewById(R.id.sum)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				view.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						view.setVisibility(View.VISIBLE);
						enterKeyValueDialog(KeysGenerator.KEY_SUM);
					}
				}, 50);
			}
		});
	}

	private void openNumberFilter() {
		Intent intent = new Intent(this, GmPcFilterActivity.class);
		// Passes the current vpNumbers as system_numbers together with the full draw and date
		// history, so the filter sees the latest spinner selection.
		intent.putExtra("name", getName() + " Filter");
		intent.putExtra("state_id", stateId);
		intent.putStringArrayListExtra("system_numbers", vpNumbers);
		intent.putStringArrayListExtra("numbers", listener.getNumbers());
		intent.putStringArrayListExtra("dates", listener.getDates());
		intent.putExtra("pickType", pickType);
		intent.putExtra("drawTime", listener.getDrawTime());
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.vp_system, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}else if (item.getItemId() == R.id.number_filter) {
			openNumberFilter();
			return true;
		} else if (item.getItemId() == R.id.help) {
			DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpVpSystem) + getString(R.string.helprednumbers));
			return true;
		} else if (item.getItemId() == R.id.copy) {
			CopyPasteUtil.copy(this,
					StringUtils.getCollectionAsString(
							adapter.getSystemNumbers(), "\n"));
			return true;
		} else if (item.getItemId() == R.id.red_copy) {
			CopyPasteUtil.copy(this,
					StringUtils.getCollectionAsString(adapter.getRedNumbers(),
							"\n"));
			return true;
		}
		// Items not handled here go to the superclass instead of returning false.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void afterItemSelected(int selectedPosition) {
		// vpNumbers must be refreshed first, because the adapter, the wheeling digits and later
		// key dialogs all read it.
		vpNumbers = getVpNumbers();
		NextAppearanceStatGenerator.DetailedStat straightPastDrawInfo = getVpStraightPastDrawInfo();
		populatePastDrawInfoView("Straight", straightStatView,
				straightPastDrawInfo);

		NextAppearanceStatGenerator.DetailedStat boxPastDrawInfo = getVpBoxPastDrawInfo();
		populatePastDrawInfoView("Box", boxStatView, boxPastDrawInfo);
		ArrayList<String> numbers = listener.getNumbers();
		String previousNumber = numbers.get(0);
		String previousDate = listener.getDates().get(0);
		previousDrawNumber.setText(previousNumber);
		previousDrawDate.setText(previousDate);
		adapter=new RowAdapter(this, pickType, vpNumbers,
				previousNumber);
		listView.setAdapter(adapter);
		new RedNumbers365Generator(this, listener.getNumbers(),
				listener.getDates(), pickType, redStatView).SetUpRedbox();
		// The doubles variant is recognised by its title string, and the wheeling row is hidden
		// for it.
		if (getName().equalsIgnoreCase(
				getString(R.string.title_activity_vp_doubles_system))) {

			((TextView) this.findViewById(R.id.title)).setVisibility(View.GONE);
			((TextView) this.findViewById(R.id.number)).setVisibility(View.GONE);
		} else {
			// Counts how many vpNumbers contain each digit; a digit repeated inside one number
			// counts once for that number.
			HashMap<String, Integer> digitCounts = new HashMap<String, Integer>();
			digitCounts.put("0", 0);
			digitCounts.put("1", 0);
			digitCounts.put("2", 0);
			digitCounts.put("3", 0);
			digitCounts.put("4", 0);
			digitCounts.put("5", 0);
			digitCounts.put("6", 0);
			digitCounts.put("7", 0);
			digitCounts.put("8", 0);
			digitCounts.put("9", 0);

			String[] arr = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
			for (int i = 0; i < vpNumbers.size(); i++) {
				String number = vpNumbers.get(i);
				for (int j = 0; j < 10; j++) {
					if (number.contains(arr[j])) {
						digitCounts.put(arr[j], digitCounts.get(arr[j]) + 1);
					}
				}
			}
			String newWheelingNumbers = "";
			// The map always holds ten keys, so k runs from 0 to 9 and appends each digit seen at
			// least once; for example ["123","145"] gives "12345".
			for (int k = 0; k < digitCounts.size(); k++) {
				if (digitCounts.get(k + "") >= 1)
					newWheelingNumbers += k;
			}
			((TextView) this.findViewById(R.id.title)).setText("Wheeling #s");
			((TextView) this.findViewById(R.id.number)).setText(newWheelingNumbers);
		}
	}

	private void populatePastDrawInfoView(String header, View statView,
			NextAppearanceStatGenerator.DetailedStat pastDrawInfo) {
		ViewUtil.populateDetailedPastDrawInfoView(this, header, statView,
				pastDrawInfo, listener.getNumbers(), listener.getDates());
	}

	protected abstract ArrayList<String> getVpNumbers();

	protected abstract NextAppearanceStatGenerator.DetailedStat getVpStraightPastDrawInfo();

	protected abstract NextAppearanceStatGenerator.DetailedStat getVpBoxPastDrawInfo();

	protected abstract String getName();

	/**
	 * Used only for sum keys. If any character in an insertion is neither a digit nor '-', it
	 * returns "" and the whole insertion is dropped; null keeps the input unchanged.
	 */
	InputFilter filter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!Character.isDigit(source.charAt(i))
						&& !Character.toString(source.charAt(i)).equals("-")) {
					return "";
				}
			}
			return null;
		}
	};

	private void enterKeyValueDialog(final int KEY_TYPE) {
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		input.setText("");

		input.setSingleLine(true);
		input.setMaxLines(1);
		// Digit keys get no input filter; they are checked when OK is pressed.
		if (KEY_TYPE == KeysGenerator.KEY_SUM)
			input.setFilters(new InputFilter[] { filter });

		alert.setView(input);

		// The dialog cannot be dismissed with back or an outside touch; it closes once the OK
		// button is pressed.
		alert.setCancelable(false);

		alert.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String keyValue = input.getText().toString();
						// Blank or whitespace-only input shows a message instead of filtering.
						if (!keyValue.trim().isEmpty()) {
							
							ArrayList<String> numbers = null;
							if (KEY_TYPE == KeysGenerator.KEY_NUMBER) {
								// A digit key must be exactly one digit.
								if (keyValue.length() > 1 || !Character.isDigit(keyValue.charAt(0))) {
									DialogUtility.showDialog(
											VpSystemBaseActivity.this,
											"Please enter a digit between 0-9");
									return;
								}
								// vpNumbers itself is not reassigned, so each key dialog filters
								// the last generated list and not a previous filter result.
								numbers = KeysGenerator.getKeyNumbers(vpNumbers, keyValue);
							} 
							if (KEY_TYPE == KeysGenerator.KEY_SUM) {								
								numbers = KeysGenerator.getKeySums(vpNumbers, keyValue); 
							}
							// Passes the latest draw, as afterItemSelected does; the list then
							// scrolls back to the top so the new rows are visible.
							adapter = new RowAdapter(VpSystemBaseActivity.this, pickType, numbers, listener.getNumbers().get(0));
							listView.setAdapter(adapter);
							((ScrollView) findViewById(R.id.scroll)).fullScroll(ScrollView.FOCUS_UP);
							((ScrollView) findViewById(R.id.scroll)).smoothScrollTo(0, 0);
							dialog.dismiss();
						}else{
							DialogUtility.showDialog(VpSystemBaseActivity.this, "Please enter a number");
						}
					}
				});
		alert.show();
	}
}
