/*
 * Builds a screen of generated system numbers for one pick type from the draw numbers and dates
 * passed in the intent, then offers menu actions that copy subsets of them. onCreate gives copies
 * of the numbers and dates to GreenMoneyGenerator and keeps its full, green and gold lists in
 * fields. It colours gold entries and then green entries in one HTML line, and lists as fire balls
 * each group that appears exactly three times. Every menu handler reads those fields, so each
 * relies on onCreate having run. Most copy actions offer a choice between a plain list and
 * straight combinations, then show a preview dialog that copies only when confirmed.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import lottery.engine.model.DrawCount;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitMatcher;
import lottery.gui.R;
import lottery.gui.adapter.tracker.GreenMoneyTrackerAdapter;
import lottery.gui.utils.DialogUtility;
import lottery.gui.utils.OddEvenNumberUtility;
import lottery.gui.utils.generator.GreenMoneyGenerator;

public class GreenMillsActivity extends AppCompatActivity
{
	/**
	 * Draw dates from the intent. Only the first entry is used here, to pick the title suffix, and
	 * the whole list is forwarded to the filter screen.
	 */
	private ArrayList<String> dates;
	/**
	 * Draw numbers from the intent. The first entry is the reference for the red numbers, and the
	 * whole list is forwarded to the filter screen.
	 */
	private ArrayList<String> numbers;
	private PickType pickType;
	/**
	 * Stays 0 when the intent has no state_id extra. It is only forwarded to the filter screen.
	 */
	int stateId = 0;
	/**
	 * Read from the intent and only forwarded to the filter screen.
	 */
	DrawTime drawTime = null;
	/**
	 * full_numbers, green_numbers and gold_numbers stay null until onCreate fills them from the
	 * generator.
	 */
	ArrayList<String> full_numbers = null;
	/**
	 * onCreate fills this with every member of each group that appears exactly three times, and
	 * the fireball copy action reads it.
	 */
	ArrayList<String> fire_balls = new ArrayList<>();
	ArrayList<String> green_numbers = null;
	ArrayList<String> gold_numbers = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_mills_system);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Green Mills System");

		// Only this one package name changes the title, and the heading below.
		if (getPackageName().equalsIgnoreCase("uncle.billie"))
		{
			getSupportActionBar().setTitle("Uncle Billies");
		}

		// numbers and dates must be present in the intent, because they are copied immediately
		// below. stateId keeps 0 when its extra is absent.
		stateId = getIntent().getIntExtra("state_id", stateId);
		drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		numbers = getIntent().getStringArrayListExtra("numbers");
		dates = getIntent().getStringArrayListExtra("dates");

		// The generator receives copies, so the lists it works on are separate from the numbers
		// and dates fields that are forwarded elsewhere.
		GreenMoneyGenerator greenMoney = new GreenMoneyGenerator(this, new ArrayList<>(numbers), new ArrayList<>(dates), pickType);
		full_numbers = greenMoney.getFullNumbers();
		green_numbers = greenMoney.getGreenNumbers();
		gold_numbers = greenMoney.getGoldNumbers();

		// Gold is applied first. paintGreen then compares entries by exact text, so a number that
		// is both gold and green keeps only its gold colour.
		String painted_gold_numbers = paintGold(TextUtils.join(",", full_numbers), gold_numbers);
		String painted_green_numbers = paintGreen(painted_gold_numbers, green_numbers);

		// The heading opens a bold tag that the setText call below closes after the date.
		String ids = "<b>Today's Pick<br/>";

		if (getPackageName().equalsIgnoreCase("uncle.billie"))
		{
			ids = "<b>Today's Dream Pick<br/>";
		}

		((TextView) findViewById(R.id.title)).setText(Html.fromHtml(ids + getDate(dates.get(0)) + "</b>"));
		((TextView) findViewById(R.id.data)).setText(Html.fromHtml("<b>" + painted_green_numbers + "</b>"));

		// Reset before the scan so the list holds only the fire balls from this pass.
		fire_balls.clear();
		ArrayList<DrawCount> full_number_appearances = DigitMatcher.getDrawAppearances(full_numbers);
		for (int i = 0; i < full_number_appearances.size(); i++)
		{
			// Only groups counted exactly three times qualify; a count of 2 or 4 is skipped.
			if (full_number_appearances.get(i).COUNT == 3)
			{
				// APPEARANCES is a ", "-joined string, so splitting on that exact separator
				// recovers its members. For example, "123, 231, 312" gives three entries.
				ArrayList<String> temp = new ArrayList<>(Arrays.asList(full_number_appearances.get(i).APPEARANCES.split(", ")));
				fire_balls.addAll(temp);

				TextView fire_ball = new TextView(GreenMillsActivity.this);
				fire_ball.setGravity(Gravity.CENTER);
				fire_ball.setTextAppearance(GreenMillsActivity.this, android.R.style.TextAppearance_Medium);
				fire_ball.setPadding(5, 5, 5, 5);
				fire_ball.setText(Html.fromHtml("<b>" + full_number_appearances.get(i).APPEARANCES + "</b>"));
				// The same fire icon, at 68 by 68, is placed both left and right of the text.
				fire_ball.setCompoundDrawables(GreenMoneyTrackerAdapter.getDrawable(this, R.drawable.fire, 68, 68), null, GreenMoneyTrackerAdapter.getDrawable(this, R.drawable.fire, 68, 68), null);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				((LinearLayout) findViewById(R.id.fire_ball)).addView(fire_ball, lp);
			}
		}
	}

	/**
	 * The date is the device's current date, not one read from drawCode. drawCode only picks the
	 * suffix: a code ending in "MID" gives " MID", and any other code gives " EVE".
	 */
	public static String getDate(String drawCode)
	{
		String draw = drawCode.endsWith("MID") ? " MID" : " EVE";

		CharSequence now = DateFormat.format("EEEE, MMM d, yyyy", Calendar.getInstance());
		return now.toString() + draw;
	}

	/**
	 * Wraps in a gold font tag every entry of the comma-separated input that exactly equals an
	 * element of listElement, then rejoins with ", ". The split drops spaces around commas, so
	 * "123 ,456" with ["456"] gives "123, <font color='#FFD700'>456</font>". An element listed
	 * twice is wrapped only once, because after the first pass the entry no longer matches.
	 */
	public static String paintGold(String input, List<String> listElement)
	{
		String[] str = input.split("\\s*,\\s*");
		// Arrays.asList returns a fixed-size list backed by the array, so set works in place,
		// while add or remove would throw.
		List<String> lst = Arrays.asList(str);
		for (int i = 0; i < listElement.size(); i++)
		{
			String s = listElement.get(i);
			for (int j = 0; j < lst.size(); j++)
			{
				if (lst.get(j).equals(s))
				{
					lst.set(j, "<font color='#FFD700'>" + lst.get(j) + "</font>");
				}
			}
		}
		return TextUtils.join(", ", lst);
	}

	/**
	 * Works like paintGold but with a green font tag. Entries already wrapped by paintGold contain
	 * no commas, so they survive the split intact, match nothing here and stay gold.
	 */
	public static String paintGreen(String input, List<String> listElement)
	{
		String[] str = input.split("\\s*,\\s*");
		List<String> lst = Arrays.asList(str);
		for (int i = 0; i < listElement.size(); i++)
		{
			String s = listElement.get(i);
			for (int j = 0; j < lst.size(); j++)
			{
				if (lst.get(j).equals(s))
				{
					lst.set(j, "<font color='#279524'>" + lst.get(j) + "</font>");
				}
			}
		}
		return TextUtils.join(", ", lst);
	}

	/**
	 * Opens GmPcFilterActivity with the full system numbers plus the received numbers, dates,
	 * state, pick type and draw time, so that screen starts from the same inputs as this one.
	 */
	private void openNumberFilter()
	{
		Intent openIntent = new Intent(this, GmPcFilterActivity.class);
		openIntent.putExtra("name", "Green Money Filter");
		openIntent.putExtra("state_id", stateId);
		openIntent.putStringArrayListExtra("system_numbers", full_numbers);
		openIntent.putStringArrayListExtra("numbers", numbers);
		openIntent.putStringArrayListExtra("dates", dates);
		openIntent.putExtra("pickType", pickType);
		openIntent.putExtra("drawTime", drawTime);
		startActivity(openIntent);
	}

	/**
	 * Copies straight to the clipboard, with no preview. It needs more than one green number. Each
	 * group from DigitMatcher.getDrawAppearances is reduced to its distinct members, and only
	 * groups left with two or more contribute, each member followed by ",\n".
	 */
	private void greenDuplicateCopy()
	{
		if (green_numbers.size() <= 1)
		{
			DialogUtility.showDialog(this, "No Green Duplicate");
		}
		else
		{
			ArrayList<String> copy = new ArrayList<>();

			ArrayList<DrawCount> numberAppearances = DigitMatcher.getDrawAppearances(green_numbers);
			for (int i = 0; i < numberAppearances.size(); i++)
			{
				ArrayList<String> numAppear = new ArrayList<>(Arrays.asList(numberAppearances.get(i).APPEARANCES.split(", ")));
				numAppear = removeDuplicates(numAppear);

				if (numAppear.size() > 1)
				{
					copy.addAll(numAppear);
				}
			}

			// If no group qualifies, an empty message is still passed to CopyPasteUtil.copy.
			String msg = "";

			for (String g : copy)
			{
				msg = msg + g + ",\n";
			}

			CopyPasteUtil.copy(this, msg);
		}
	}

	/**
	 * Copies every fire ball, each followed by ",\n"; for example, ["123","321"] gives
	 * "123,\n321,\n". An empty list shows a dialog instead.
	 */
	private void fireballDuplicateCopy()
	{
		if (fire_balls.size() == 0)
		{
			DialogUtility.showDialog(this, "No Fireball Duplicate");
		}
		else
		{
			ArrayList<String> duplicates = new ArrayList<>();
			duplicates.addAll(fire_balls);

			String msg = "";

			for (String g : duplicates)
			{
				msg = msg + g + ",\n";
			}

			CopyPasteUtil.copy(this, msg);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.green_mills_system_menu, menu);
		return true;
	}

	/**
	 * Each handled branch returns true; an unknown id returns false so other handlers can process
	 * it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		else if (item.getItemId() == R.id.number_filter)
		{
			openNumberFilter();
			return true;
		}
		else if (item.getItemId() == R.id.filter)
		{
			filterDialog();
			return true;
		}
		else if (item.getItemId() == R.id.gold_copy)
		{
			goldCopyDialog();
			return true;
		}
		else if (item.getItemId() == R.id.red_copy)
		{
			redCopyDialog();
			return true;
		}
		else if (item.getItemId() == R.id.combination_copy)
		{
			combinationCopyDialog();
			return true;
		}
		else if (item.getItemId() == R.id.green_copy)
		{
			greenCopyDialog();
			return true;
		}
		else if (item.getItemId() == R.id.green_duplicate_copy)
		{
			greenDuplicateCopy();
			return true;
		}
		else if (item.getItemId() == R.id.fire_duplicate_copy)
		{
			fireballDuplicateCopy();
			return true;
		}
		else if (item.getItemId() == R.id.copy)
		{
			// Copies all full numbers, one per line with a trailing newline, skipping the chooser
			// and preview that the other copy actions use.
			String msg = "";

			for (int i = 0; i < full_numbers.size(); i++)
			{
				msg = msg + full_numbers.get(i) + "\n";
			}

			CopyPasteUtil.copy(this, msg);
			return true;
		}
		else if (item.getItemId() == R.id.help)
		{
			DialogUtility.showHtmlDialog(this, this.getString(R.string.help_green_mill));
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Shows the full numbers for which either OddEvenNumberUtility check returns true, and tags
	 * those that are also green or gold with " play straight". The tag appears only in the
	 * displayed message; both copy buttons build their text from the untagged filter list.
	 */
	private void filterDialog()
	{
		// Final so the button listeners below can read it after this method returns.
		final ArrayList<String> filter = new ArrayList<>();

		for (int i = 0; i < full_numbers.size(); i++)
		{
			if (OddEvenNumberUtility.areEvenNumber(full_numbers.get(i)) || OddEvenNumberUtility.areOddNumber(full_numbers.get(i)))
			{
				filter.add(full_numbers.get(i));
			}
		}

		// The leading newline only pads the dialog text.
		String msg = "\n";

		for (int i = 0; i < filter.size(); i++)
		{
			String line = filter.get(i);

			if (green_numbers.contains(filter.get(i)) || gold_numbers.contains(filter.get(i)))
			{
				line = line + " play straight";
			}

			msg = msg + line + "\n";
		}

		final AlertDialog.Builder filterDialog = new AlertDialog.Builder(GreenMillsActivity.this);
		filterDialog.setTitle("Filter").setMessage(msg).setNeutralButton("cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss();
			}
		}).setPositiveButton("Copy Regular", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss();

				String msg = "";

				for (int i = 0; i < filter.size(); i++)
				{
					msg = msg + filter.get(i) + "\n";
				}

				combinationCopyDisplayDialog(msg);
			}
		}).setNegativeButton("Copy Straight Combo", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss();

				String msg = "";

				for (int i = 0; i < filter.size(); i++)
				{
					// Each number's combinations form one block, and blocks are separated by a
					// blank line.
					msg = msg + getCombinations(filter.get(i)) + "\n\n";
				}

				combinationCopyDisplayDialog(msg);
			}
		});

		AlertDialog dialog = filterDialog.create();
		dialog.show();
	}

	/**
	 * Offers the gold numbers as a plain list or as straight combinations, then shows the chosen
	 * text in the preview dialog. An empty list shows a toast and no dialog.
	 */
	private void goldCopyDialog()
	{
		if (gold_numbers.size() == 0)
		{
			Toast.makeText(GreenMillsActivity.this, "Gold Numbers not found!", Toast.LENGTH_SHORT).show();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] {"Regular", "Straight Combo"}, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();

				String msg = "";

				// which is the index in the item array: 0 is "Regular" and 1 is "Straight Combo".
				switch (which)
				{
					case 0:
						for (int i = 0; i < gold_numbers.size(); i++)
						{
							msg = msg + gold_numbers.get(i) + "\n";
						}

						combinationCopyDisplayDialog(msg);
						break;
					case 1:
						for (int i = 0; i < gold_numbers.size(); i++)
						{
							msg = msg + getCombinations(gold_numbers.get(i)) + "\n\n";
						}

						combinationCopyDisplayDialog(msg);
						break;
				}
			}
		}).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}


	/**
	 * Follows the same flow as goldCopyDialog, over the green numbers.
	 */
	private void greenCopyDialog()
	{
		if (green_numbers.size() == 0)
		{
			Toast.makeText(GreenMillsActivity.this, "Green Numbers not found!", Toast.LENGTH_SHORT).show();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] {"Regular", "Straight Combo"}, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();

				String msg = "";

				switch (which)
				{
					case 0:
						for (int i = 0; i < green_numbers.size(); i++)
						{
							msg = msg + green_numbers.get(i) + "\n";
						}

						combinationCopyDisplayDialog(msg);
						break;
					case 1:
						for (int i = 0; i < green_numbers.size(); i++)
						{
							msg = msg + getCombinations(green_numbers.get(i)) + "\n\n";
						}

						combinationCopyDisplayDialog(msg);
						break;
				}
			}
		}).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Red numbers are recomputed on each call. They are the full numbers that share at least two
	 * digits with the first entry of numbers, as counted by DigitMatcher.getNumberOfCommonDigits.
	 * If none are found, a toast replaces the chooser.
	 */
	private void redCopyDialog()
	{
		String recent = numbers.get(0);

		// Final so the chooser listener can read it.
		final ArrayList<String> red_numbers = new ArrayList<>();

		for (int i = 0; i < full_numbers.size(); i++)
		{
			DigitMatcher obj = new DigitMatcher(recent, full_numbers.get(i));

			int common_digit = obj.getNumberOfCommonDigits();

			if (common_digit >= 2)
			{
				red_numbers.add(full_numbers.get(i));
			}
		}

		if (red_numbers.size() == 0)
		{
			Toast.makeText(GreenMillsActivity.this, "Red numbers not found!", Toast.LENGTH_SHORT).show();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] {"Regular", "Straight Combo"}, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();

				String msg = "";

				switch (which)
				{
					case 0:
						for (int i = 0; i < red_numbers.size(); i++)
						{
							msg = msg + red_numbers.get(i) + "\n";
						}

						combinationCopyDisplayDialog(msg);
						break;
					case 1:
						for (int i = 0; i < red_numbers.size(); i++)
						{
							msg = msg + getCombinations(red_numbers.get(i)) + "\n\n";
						}

						combinationCopyDisplayDialog(msg);
						break;
				}
			}
		}).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * The same chooser, over all full numbers. It has no empty check, so an empty list gives an
	 * empty preview.
	 */
	private void combinationCopyDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] {"Regular", "Straight Combo"}, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();

				String msg = "";

				switch (which)
				{
					case 0:
						for (int i = 0; i < full_numbers.size(); i++)
						{
							msg = msg + full_numbers.get(i) + "\n";
						}

						combinationCopyDisplayDialog(msg);
						break;
					case 1:
						for (int i = 0; i < full_numbers.size(); i++)
						{
							msg = msg + getCombinations(full_numbers.get(i)) + "\n\n";
						}

						combinationCopyDisplayDialog(msg);
						break;
				}
			}
		}).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Previews the text built by the choosers. The clipboard is written only when the copy button
	 * is pressed; cancel just closes the dialog.
	 */
	private void combinationCopyDisplayDialog(final String copy)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(copy).setPositiveButton(R.string.copy, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				CopyPasteUtil.copy(GreenMillsActivity.this, copy);
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Lists the set returned by PlatinumSystemActivity.permutations one entry per line, in that
	 * set's iteration order.
	 */
	public String getCombinations(String number)
	{
		String straightCombo = "";
		Set<String> r = PlatinumSystemActivity.permutations(number);
		straightCombo = join(r, "\n");
		return straightCombo;
	}

	/**
	 * The HashSet drops arrangements that repeat when characters repeat. So "112" yields 3 strings
	 * (112, 121, 211) rather than 3! = 6, while "123" yields all 6.
	 */
	public static Set<String> permutations(String s)
	{
		// If the string is empty, its only permutation is empty
		if (s.isEmpty())
		{
			return Collections.singleton(s);
		}

		Set<String> set = new HashSet<String>();
		// Put each character in front of every permutation of the remaining characters
		for (int i = 0; i < s.length(); i++)
		{
			for (String tail : permutations(s.substring(0, i) + s.substring(i + 1)))
			{
				set.add(s.charAt(i) + tail);
			}
		}
		return set;
	}

	/**
	 * Puts the delimiter between entries, with none at either end. For example, {"12","21"} with
	 * "\n" gives "12\n21" in iteration order. An empty set gives "" and a null set gives null.
	 */
	public static String join(Set<String> r, String delimiter)
	{
		String combo = null;
		if (r != null)
		{
			StringBuilder sb = new StringBuilder();
			Iterator<String> iter = r.iterator();
			if (iter.hasNext())
			{
				sb.append(iter.next());
				while (iter.hasNext())
				{
					sb.append(delimiter);
					sb.append(iter.next());
				}
			}
			combo = sb.toString();
		}

		return combo;
	}

	/**
	 * Replaces the contents of the given list in place with its distinct values and returns that
	 * same list. The order becomes the HashSet's, not the original order.
	 */
	private ArrayList<String> removeDuplicates(ArrayList<String> list)
	{
		HashSet<String> hash_list = new HashSet<>(list);
		list.clear();
		list.addAll(hash_list);
		return list;
	}
}
