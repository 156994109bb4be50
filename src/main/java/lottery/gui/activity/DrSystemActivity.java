/*
 * Abstract base screen for a draw-system view: subclasses supply the combination builder, heading,
 * help text and next-appearance callback, and this class lays out the results. onCreate reads the
 * state, draw time and pick type from the launching intent and hands the draw history to an
 * ActionBarNavigationListener. That listener is given this activity as its callback, and
 * afterItemSelected rebuilds the combination list, the straight and box statistics, the red box
 * and the top-key panel from the listener's numbers and dates. Tapping the key number or key sum
 * cell opens a dialog that narrows the stored combinations and swaps in a new adapter. The menu
 * can copy the shown lists or open a filter screen.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.Utils;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.engine.utils.generator.NextAppearanceStatGenerator;
import lottery.gui.R;
import lottery.gui.adapter.RowAdapter;
import lottery.gui.utils.generator.KeysGenerator;
import lottery.gui.utils.generator.MostProbableNumberPastDrawInfoGenerator;
import lottery.gui.utils.generator.RedNumbers365Generator;
import lottery.gui.utils.view.ViewUtil;
import lottery.gui.view.ActionBarNavigationListener;
import lottery.gui.view.NonScrollableListView;

public abstract class DrSystemActivity extends AppCompatActivity
		implements ActionBarNavigationListener.NavigationListenerCallback {

	private View topkeysView;
	private View rowKeyView;
	private View straightStatView;
	private View boxStatView;
	private View redStatView;
	private TextView previousDrawNumber;
	private TextView previousDrawDate;
	private TextView headingView;
	private NonScrollableListView listView;
	/**
	 * Set by getDrCombos in afterItemSelected and read by openNumberFilter and by the key dialog,
	 * which both work from the last selection's combinations.
	 */
	private ArrayList<String> doubleCombos;
	private PickType pickType;
	/**
	 * Stays 0 unless the intent carries a "state_id" extra, and is forwarded unchanged to the
	 * filter screen.
	 */
	int stateId = 0;
	DrawTime drawTime = null;

	/**
	 * Replaced whenever the list contents change, so the copy menu items act on whichever list is
	 * on screen.
	 */
	RowAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dr_system);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Show the Up button in the action bar.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
		}
		topkeysView = findViewById(R.id.topkeysView);
		rowKeyView = findViewById(R.id.row_key);
		straightStatView = findViewById(R.id.statStraight);
		boxStatView = findViewById(R.id.statBox);
		redStatView = findViewById(R.id.redBox);
		headingView = (TextView) findViewById(R.id.heading);
		listView = (NonScrollableListView) findViewById(android.R.id.list);
		headingView.setText(getHeading());
		previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
		previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);
		// The state id, draw time and pick type come from the launching intent; pickType is then
		// passed to every generator and adapter below.
		stateId = getIntent().getIntExtra("state_id", stateId);
		drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		// Built from all intent extras; the listener keeps it and is the source of the numbers and
		// dates used in afterItemSelected.
		NumberDateHolder numberDateHolder = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(numberDateHolder, this);
		Spinner s = (Spinner) findViewById(R.id.spinner);
		// Wires the spinner to the listener; this activity was passed as its callback, so
		// selections end up in afterItemSelected.
		listener.setUpActionBar(this, s, numberDateHolder);
		TextView keyNo = (TextView) rowKeyView.findViewById(R.id.number);
		keyNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// hide view for a small amount to produce a 'blink' effect that
				// the user is selecting the view.
				v.setVisibility(View.INVISIBLE);
				// The 50 ms delay lets the hidden state show before the view returns and the
				// dialog opens.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// restore visibility
						v.setVisibility(View.VISIBLE);
						enterKeyValueDialog(KeysGenerator.KEY_NUMBER);
					}
				}, 50);
			}
		});
		TextView keySum = (TextView) rowKeyView.findViewById(R.id.sum);
		keySum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// hide view for a small amount to produce a 'blink' effect that
				// the user is selecting the view.
				v.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// restore visibility
						v.setVisibility(View.VISIBLE);
						enterKeyValueDialog(KeysGenerator.KEY_SUM);
					}
				}, 50);
			}
		});
	}

	/**
	 * Passes the current combinations and the listener's history to the filter screen; the name
	 * extra is the heading plus " Filter", for example "Paid 4 Life Filter". The draw time sent is
	 * the listener's, not the field read in onCreate.
	 */
	private void openNumberFilter() {
		Intent intent = new Intent(this, GmPcFilterActivity.class);
		intent.putExtra("name", getHeading() + " Filter");
		intent.putExtra("state_id", stateId);
		intent.putStringArrayListExtra("system_numbers", doubleCombos);
		intent.putStringArrayListExtra("numbers", listener.getNumbers());
		intent.putStringArrayListExtra("dates", listener.getDates());
		intent.putExtra("pickType", pickType);
		intent.putExtra("drawTime", listener.getDrawTime());
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.dr_system, menu);
		// A subclass that returns null help text gets no help item.
		if (getHelpString() == null) {
			menu.removeItem(R.id.help);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Respond to the action bar's Up/Home button
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		if (id == R.id.number_filter) {
			openNumberFilter();
			return true;
		}
		if (id == R.id.help) {
			// The help body is the subclass text followed by the shared top-key explanation
			// string.
			DialogUtility.showHtmlHelpDialog(this, getHelpString() + getString(R.string.helptopkeykey));
			return true;
		}
		if (item.getItemId() == R.id.copy) {
			// Copies the adapter's system numbers one per line; adapter is set by
			// afterItemSelected or by the key dialog.
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getSystemNumbers(), "\n"));
			return true;
		}
		if (item.getItemId() == R.id.red_copy) {
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
			return true;
		}
		return false;
	}

	@Override
	public void afterItemSelected(int position) {
		// Every panel is rebuilt from the listener's current history, with index 0 taken as the
		// latest draw.
		doubleCombos = getDrCombos(listener.getNumbers(), pickType);
		NextAppearanceStatGenerator.DetailedStat straightNextAppearanceStat = getStraightPastDrawInfo(
				listener.getNumbers(), pickType);
		populatePastDrawInfoView("Straight", straightStatView, straightNextAppearanceStat);

		NextAppearanceStatGenerator.DetailedStat boxNextAppearanceStat = getBoxPastDrawInfo(listener.getNumbers(),
				pickType);
		populatePastDrawInfoView("Box", boxStatView, boxNextAppearanceStat);

		String mostRecentDrawNumber = listener.getNumbers().get(0);
		String date = listener.getDates().get(0);
		previousDrawNumber.setText(mostRecentDrawNumber);
		previousDrawDate.setText(date);

		// A fresh adapter is built for the whole combination list, with the latest draw passed
		// alongside it.
		adapter = new RowAdapter(this, pickType, doubleCombos, mostRecentDrawNumber);

		listView.setAdapter(adapter);

		// SetUpRedbox fills redStatView from the full history.
		new RedNumbers365Generator(this, listener.getNumbers(), listener.getDates(), pickType, redStatView)
				.SetUpRedbox();

		// Only the first Limit.skip.getNoOfDays() draws feed the top-key generator; subList throws
		// IndexOutOfBoundsException if the history is shorter.
		List<String> numbers = listener.getNumbers().subList(0,
				Limit.skip.getNoOfDays());
		MostProbableNumberGenerator generator = new MostProbableNumberGenerator(
				numbers, pickType);
		String topKey1 = generator.generate(0);
		TextView textView1 = (TextView) findViewById(R.id.number1);
		// The key goes through Utils.insertIn with a two-space argument; the position labels below
		// have three slots for pick3 and four for other pick types.
		textView1.setText(Utils.insertIn(topKey1, "  "));
		String pos = pickType == PickType.pick3 ? " 1. 2. 3."
				: " 1. 2. 3. 4.";
		TextView textView2 = (TextView) findViewById(R.id.positions1);
		textView2.setText(pos);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("Top Key #s");
		// The "Paid 4 Life" heading, compared without case, uses generator index 1 and the double
		// variant of the info panel; any other heading uses index 0 and the single variant.
		if (getHeading().equalsIgnoreCase("Paid 4 Life")) {
			String topKey2 = generator.generate(1);
			TextView textView3 = (TextView) findViewById(R.id.number1);
			textView3.setText(Utils.insertIn(topKey2, "  "));
		}
		if (getHeading().equalsIgnoreCase("Paid 4 Life")) {
			getTopKey3digitDouble(topkeysView, listener.getNumbers(), pickType);
		} else {
			getTopKey3digitSingle(topkeysView, listener.getNumbers(), pickType);
		}
	}

	/**
	 * For pick3 shows the third entry (index 2) of generate(0), otherwise the fourth (index 3); a
	 * shorter list hides the panel, so a pick3 result with two entries hides it.
	 */
	private void getTopKey3digitSingle(View v, ArrayList<String> numbers,
			PickType pickType) {
		MostProbableNumberPastDrawInfoGenerator mostProbableNumberPastDrawInfoUtil = new MostProbableNumberPastDrawInfoGenerator(
				numbers, Limit.skip.getNoOfDays(), pickType);

		if (pickType == PickType.pick3) {
			if (mostProbableNumberPastDrawInfoUtil.generate(0).size() >= 3) {
				setView(v,
						mostProbableNumberPastDrawInfoUtil.generate(0).get(2),
						numbers.size());
			} else {
				v.setVisibility(View.GONE);
			}

		} else {
			if (mostProbableNumberPastDrawInfoUtil.generate(0).size() >= 4) {
				setView(v,
						mostProbableNumberPastDrawInfoUtil.generate(0).get(3),
						numbers.size());
			} else {
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same as getTopKey3digitSingle but reads generate(1), so the third or fourth entry must exist
	 * in that list.
	 */
	private void getTopKey3digitDouble(View v, ArrayList<String> numbers,
			PickType pickType) {
		MostProbableNumberPastDrawInfoGenerator mostProbableNumberPastDrawInfoUtil = new MostProbableNumberPastDrawInfoGenerator(
				numbers, Limit.skip.getNoOfDays(), pickType);
		if (pickType == PickType.pick3) {
			if (mostProbableNumberPastDrawInfoUtil.generate(1).size() >= 3) {
				setView(v,
						mostProbableNumberPastDrawInfoUtil.generate(1).get(2),
						numbers.size());
			} else {
				v.setVisibility(View.GONE);
			}

		} else {
			if (mostProbableNumberPastDrawInfoUtil.generate(1).size() >= 4) {
				setView(v,
						mostProbableNumberPastDrawInfoUtil.generate(1).get(3),
						numbers.size());
			} else {
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * noOfDraws is the full history length and feeds the average and due strings. A negative due
	 * value colours the status cell red_light; zero or more colours it green_light.
	 */
	private void setView(View v,
			AppearancePastDrawInfo appearancePastDrawInfo, int noOfDraws) {
		TextView status = (TextView) v.findViewById(R.id.status);
		TextView number = (TextView) v.findViewById(R.id.name);
		TextView total = (TextView) v.findViewById(R.id.total);
		TextView average = (TextView) v.findViewById(R.id.average);
		TextView due = (TextView) v.findViewById(R.id.due);
		TextView lastAppeared = (TextView) v.findViewById(R.id.lastAppeared);
		number.setText("Top Keys");
		total.setText(appearancePastDrawInfo.getTotalAppearedLongStr());
		average.setText(appearancePastDrawInfo.getAverageLongStr(noOfDraws));
		due.setText(appearancePastDrawInfo.getDueLongStr(noOfDraws));
		lastAppeared
				.setText(appearancePastDrawInfo.getLastAppearedLongStr());
		if (appearancePastDrawInfo instanceof AppearancePastDrawInfo) {
			TextView longestGap = (TextView) v.findViewById(R.id.longestGap);
			longestGap.setText(appearancePastDrawInfo.getLongestGapLongStr());
		} else {
			v.findViewById(R.id.longestGap).setVisibility(View.GONE);
		}
		if (appearancePastDrawInfo.getDue(noOfDraws) < 0)
			status.setBackgroundColor(getResources()
					.getColor(R.color.red_light));
		else
			status.setBackgroundColor(getResources()
					.getColor(R.color.green_light));
	}

	/**
	 * Subclasses decide which combinations form the system from the draw history; the result
	 * becomes doubleCombos.
	 */
	protected abstract ArrayList<String> getDrCombos(
			List<String> numberList, PickType pickType);

	/**
	 * The straight and box variants differ only in the boolean passed to the generator, false here
	 * and true for box; both pass Limit.skip.getNoOfDays() and the subclass callback.
	 */
	protected NextAppearanceStatGenerator.DetailedStat getStraightPastDrawInfo(List<String> numbers,
			PickType pickType) {
		return new NextAppearanceStatGenerator().getNextAppearanceStats(numbers, Limit.skip.getNoOfDays(),
				pickType, false, getNextAppearanceStateCallable());
	}

	protected NextAppearanceStatGenerator.DetailedStat getBoxPastDrawInfo(List<String> numbers,
			PickType pickType) {
		return new NextAppearanceStatGenerator().getNextAppearanceStats(numbers, Limit.skip.getNoOfDays(),
				pickType, true, getNextAppearanceStateCallable());
	}

	/**
	 * Returning null removes the help menu item.
	 */
	protected abstract String getHelpString();

	/**
	 * Also compared with "Paid 4 Life" to choose the top-key variant, and used in the filter
	 * screen title.
	 */
	protected abstract String getHeading();

	protected abstract NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable();
	
	private void populatePastDrawInfoView(String mode, View view,
			NextAppearanceStatGenerator.DetailedStat nextAppearanceStat) {
		ViewUtil.populateDetailedPastDrawInfoView(this, mode, view, nextAppearanceStat, listener.getNumbers(), listener.getDates());
	}
	
	/**
	 * These must match the arguments the key number and key sum click listeners pass:
	 * KeysGenerator.KEY_NUMBER (1) and KeysGenerator.KEY_SUM (2).
	 */
	private final int SYSTEM_DIGIT = 1;
	private final int SYSTEM_SUM = 2;
	// Accepts only digits and '-' characters.
	InputFilter filter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Any one rejected character makes the method return "", which drops the whole
			// inserted text; returning null keeps it. Pasting "12-5" passes, while "12a" is
			// dropped entirely.
			for (int i = start; i < end; i++) {
				if (!Character.isDigit(source.charAt(i))
						&& !Character.toString(source.charAt(i)).equals("-")) {
					return "";
				}
			}
			return null;
		}
	};
	private ActionBarNavigationListener listener;

	/**
	 * Builds a non-cancelable dialog with one single-line field; only sum mode gets the
	 * digit-and-dash filter, so digit mode checks its input in the OK handler instead.
	 */
	private void enterKeyValueDialog(final int KEY_TYPE) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		final EditText input = new EditText(this);
		input.setText("");
		input.setSingleLine(true);
		input.setMaxLines(1);
		if (KEY_TYPE == SYSTEM_SUM) {
			input.setFilters(new InputFilter[] { filter });
		}
		alert.setView(input);
		alert.setCancelable(false);
		alert.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String value = input.getText().toString();
						// Blank or whitespace-only input shows a message and returns before any
						// list is built.
						if (value.trim().isEmpty()) {
							DialogUtility.showDialog(DrSystemActivity.this,
									"Please enter a number");
							return;
						} else {
							ArrayList<String> digitKeyNumbers = null;
							if (KEY_TYPE == SYSTEM_DIGIT) {
								// Anything but a single digit is rejected, so "10" and "a" are
								// refused.
								if (value.length() > 1 || !Character.isDigit(value.charAt(0))) {
									DialogUtility
											.showDialog(DrSystemActivity.this,
													"Please enter a digit between 0-9");
									return;
								}
								digitKeyNumbers = KeysGenerator.getKeyNumbers(
										doubleCombos, value);
							}

							// Sum mode gets its list from KeysGenerator.getKeySums on doubleCombos
							// and the typed value, while digit mode uses the list built above. The
							// new adapter replaces the old one, so the copy menu then copies this
							// narrowed list.
							ArrayList<String> keyNumbers = (KEY_TYPE == SYSTEM_SUM) ? KeysGenerator
									.getKeySums(doubleCombos, value) : digitKeyNumbers;
							adapter = new RowAdapter(DrSystemActivity.this, pickType, keyNumbers,
									listener.getNumbers().get(0));
							listView.setAdapter(adapter);

							// Scrolls back to the top so the new list starts in view.
							ScrollView scroll = (ScrollView) findViewById(R.id.scroll);
							scroll.fullScroll(ScrollView.FOCUS_UP);
							scroll.smoothScrollTo(0, 0);
							dialog.dismiss();
							return;
						}
					}
				});
		alert.show();
	}

}
