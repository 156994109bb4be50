/*
 * Builds and shows a day's system numbers from past draws passed in the intent, with one subset
 * highlighted. onCreate reads the state id, draw time, pick type, numbers and dates, hands copies
 * of the lists to PlatinumGenerator and keeps its full and grey lists. It renders the full list as
 * HTML, with grey entries highlighted by paintGrey. Menu actions reuse those two lists to filter
 * odd/even numbers, pick numbers sharing digits with the latest draw, copy plain or permuted
 * forms, or open a filter screen. The dialog-based copy paths preview text in
 * combinationCopyDisplayDialog before it reaches the clipboard.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitMatcher;
import lottery.gui.R;
import lottery.gui.utils.OddEvenNumberUtility;
import lottery.gui.utils.generator.PlatinumGenerator;

public class PlatinumSystemActivity extends AppCompatActivity {

	private PickType pickType;
	private ArrayList<String> numbers, dates;
	/**
	 * Defaults to 0 when the extra is absent; only forwarded to the filter screen.
	 */
	int stateId = 0;
	DrawTime drawTime = null;
	/**
	 * Both lists are set once in onCreate from the generator; every menu action reads them.
	 */
	ArrayList<String> full_numbers = null;
	ArrayList<String> grey_numbers = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_mills_system);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Platinum Cash System");
		
		// The title differs when the app's package name equals aunt.shirley, ignoring case.
		if(getPackageName().equalsIgnoreCase("aunt.shirley"))
			getSupportActionBar().setTitle("Aunt Shirley");

		this.stateId = getIntent().getIntExtra("state_id", this.stateId);
		drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		numbers = getIntent().getStringArrayListExtra("numbers");
		dates = getIntent().getStringArrayListExtra("dates");
		// create system numbers
		PlatinumGenerator g = new PlatinumGenerator(this, new ArrayList<String>(numbers), 
				new ArrayList<String>(dates), pickType);
		// The generator gets copies of numbers and dates, so the field lists forwarded to the
		// filter screen are separate objects.
		full_numbers = g.getFullNumbers();
		grey_numbers = g.getGreyNumbers();
		// This local shadows the numbers field, which keeps the raw draws. The list is joined with
		// commas because paintGrey splits on commas.
		String numbers = paintGrey(TextUtils.join(",", full_numbers), grey_numbers);

		String title = "<b>Today's Pick<br/>";
		if(getPackageName().equalsIgnoreCase("aunt.shirley"))
			title = "<b>Today's Dream Pick<br/>";
		
		((TextView) findViewById(R.id.title))
		.setText(Html.fromHtml(title + getDate(dates.get(0)) + "</b>"));
		((TextView) findViewById(R.id.data)).setText(Html
				.fromHtml("<b>" + numbers + "</b>"));
	}

	/**
	 * Only the suffix comes from the argument, " MID" if it ends with "MID" and " EVE" otherwise.
	 * The date part is today's date from Calendar, in the form "EEEE, MMM d, yyyy".
	 */
	private String getDate(String time) {
		String t = time.endsWith("MID") ? " MID" : " EVE";
		return DateFormat.format("EEEE, MMM d, yyyy", Calendar.getInstance())
				.toString() + t;
	}

	/**
	 * Splits on commas with any surrounding whitespace and wraps every entry equal to a grey
	 * number in a styled span. The entries are joined back with ", ". For "123,456" and grey
	 * ["456"], only 456 gains the span and non-breaking spaces. A wrapped entry no longer equals
	 * its number, so a value listed twice in grey_numbers is wrapped once.
	 */
	public static String paintGrey(String allNumbers, List<String> grey_numbers) {
		List<String> full_list = Arrays.asList(allNumbers.split("\\s*,\\s*"));

		for (int i = 0; i < grey_numbers.size(); i++) {
			String number = grey_numbers.get(i);
			for (int j = 0; j < full_list.size(); j++) {
				if (full_list.get(j).equals(number)) {
					full_list.set(j,
							"<span style='background-color: #add8e6;'><font color='#00008B'>&nbsp;"
									+ full_list.get(j)
									+ "&nbsp;</font></span>");
				}
			}
		}

		return TextUtils.join(", ", full_list);
	}

	private void openNumberFilter() {
		Intent filterIntent = new Intent(PlatinumSystemActivity.this,
				GmPcFilterActivity.class);
		filterIntent.putExtra("name", "Platinum Cash Filter");
		filterIntent.putExtra("state_id", this.stateId);
		filterIntent.putStringArrayListExtra("system_numbers", full_numbers);
		filterIntent.putStringArrayListExtra("numbers", this.numbers);
		filterIntent.putStringArrayListExtra("dates", this.dates);
		filterIntent.putExtra("pickType", pickType);
		filterIntent.putExtra("drawTime", drawTime);
		startActivity(filterIntent);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.platinum_cash_system_menu, menu);
		// The shared menu's help item is removed, so this screen never shows it.
		menu.removeItem(R.id.help);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.filter) {
			filterDialog();
			return true;
		} else if (item.getItemId() == R.id.number_filter) {
			openNumberFilter();
			return true;
		} else if (item.getItemId() == R.id.red_copy) {
			redCopyDialog();
			return true;
		} else if (item.getItemId() == R.id.combination_copy) {
			combinationCopyDialog();
			return true;
		} else if (item.getItemId() == R.id.grey_copy) {
			// Grey numbers, one per line, go straight to the clipboard without a preview dialog.
			String regular_nos_list = "";
			for (int i = 0; i < grey_numbers.size(); i++)
				regular_nos_list = regular_nos_list + grey_numbers.get(i) + "\n";
			CopyPasteUtil.copy(this, regular_nos_list);
			return true;
		} else if (item.getItemId() == R.id.copy) {
			String full_nos_list = "";
			for (int i = 0; i < full_numbers.size(); i++)
				full_nos_list = full_nos_list + full_numbers.get(i) + "\n";
			CopyPasteUtil.copy(this, full_nos_list);
			return true;
		}

		return false;
	}

	private void filterDialog() {
		// Keeps numbers OddEvenNumberUtility accepts as all-even or all-odd, in full_numbers
		// order.
		final ArrayList<String> came_out = new ArrayList<>();
		for (int i = 0; i < full_numbers.size(); i++)
			if (OddEvenNumberUtility.areEvenNumber(full_numbers.get(i))
					|| OddEvenNumberUtility.areOddNumber(full_numbers.get(i)))
				came_out.add(full_numbers.get(i));

		String message = "\n";
		for (int i = 0; i < came_out.size(); i++) {
			String item = "";
			// Filtered numbers that are also grey get a " play straight" tag in the message.
			if (grey_numbers.contains(came_out.get(i)))
				item = " play straight";
			message = message + came_out.get(i) + item + "\n";

		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Filter")
				.setMessage(message)
				.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("Copy Regular", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String copy = "";
						for (int i = 0; i < came_out.size(); i++)
							copy = copy + came_out.get(i) + "\n";
						combinationCopyDisplayDialog(copy);
					}
				})
				.setNegativeButton("Copy Straight Combo",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								String copy = "";
								for (int i = 0; i < came_out.size(); i++) {
									// Each filtered number expands to all its distinct digit
									// orderings, with a blank line between numbers.
									copy = copy
											+ getCombinations(came_out.get(i))
											+ "\n\n";
								}
								combinationCopyDisplayDialog(copy);
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void redCopyDialog() {
		// Index 0 is treated as the most recent draw; an empty list makes get throw.
		String mostRecent = numbers.get(0);
		final ArrayList<String> came_out = new ArrayList<>();
		for (int i = 0; i < full_numbers.size(); i++) {
			DigitMatcher digitMatcher = new DigitMatcher(mostRecent,
					full_numbers.get(i));
			int occurences = digitMatcher.getNumberOfCommonDigits();
			// A number counts only when DigitMatcher reports at least two common digits with that
			// draw.
			if (occurences >= 2)
				came_out.add(full_numbers.get(i));
		}

		// With no matches only a toast appears, no dialog.
		if (came_out.size() == 0) {
			Toast.makeText(this, "Red numbers not found!", Toast.LENGTH_SHORT)
					.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Item index 0 copies the matches as they are, index 1 copies their permutations.
			builder.setItems(new String[] { "Regular", "Straight Combo" },
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							String copy = "";

							if (which == 0) {
								for (int i = 0; i < came_out.size(); i++) {
									copy = copy + came_out.get(i) + "\n";
								}
								combinationCopyDisplayDialog(copy);
							} else if (which == 1) {
								for (int i = 0; i < came_out.size(); i++) {
									copy = copy
											+ getCombinations(came_out.get(i))
											+ "\n\n";
								}
								combinationCopyDisplayDialog(copy);
							}

						}
					}).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Same choice as redCopyDialog but over every full number, without filtering.
	 */
	private void combinationCopyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "Regular", "Straight Combo" },
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						String copy = "";

						if (which == 0) {
							for (int i = 0; i < full_numbers.size(); i++) {
								copy = copy + full_numbers.get(i) + "\n";
							}
							combinationCopyDisplayDialog(copy);
						} else if (which == 1) {
							for (int i = 0; i < full_numbers.size(); i++) {
								copy = copy + getCombinations(full_numbers.get(i))
										+ "\n\n";
							}
							combinationCopyDisplayDialog(copy);
						}

					}
				}).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The text is captured as final so the Copy button copies exactly what the dialog displays.
	 */
	private void combinationCopyDisplayDialog(final String copy) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(copy)
				.setPositiveButton(R.string.copy, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						CopyPasteUtil.copy(PlatinumSystemActivity.this, copy);
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	public String getCombinations(String original) {
		return join(permutations(original), "\n");
	}

	/**
	 * Removes each character in turn, permutes the rest recursively and prefixes the removed
	 * character. The HashSet drops repeats, so "123" yields 6 strings and "112" only 3. The empty
	 * string is the base case, and the result order is not fixed.
	 */
	public static Set<String> permutations(String original) {
		if (original.isEmpty()) {
			return Collections.singleton(original);
		}
		Set<String> permutations = new HashSet<String>();
		for (int a = 0; a < original.length(); a++) {
			String prefix = original.substring(0, a);
			for (String next : permutations(prefix + original.substring(a + 1))) {
				permutations.add(original.charAt(a) + next);
			}
		}
		return permutations;
	}

	/**
	 * Returns null for a null set and an empty string for an empty set; the delimiter goes only
	 * between elements.
	 */
	public static String join(Set<String> list, String delimiter) {
		String result = null;
		if (list != null) {
			StringBuilder sb = new StringBuilder();
			Iterator<String> it = list.iterator();
			if (it.hasNext()) {
				sb.append(it.next());
			}
			while (it.hasNext()) {
				sb.append(delimiter).append(it.next());
			}
			result = sb.toString();
		}
		return result;
	}

}
