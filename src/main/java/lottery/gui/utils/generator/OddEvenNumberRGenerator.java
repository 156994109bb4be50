/*
 * Counts the places where a draw shares nearly all its digits with the draw after it in the list
 * and is made only of even or only of odd digits, then shows the resulting statistics in a layout.
 * SetUpOddEvenStat records those indices, derives count, average, due, last-appearance and
 * longest-gap texts, and fills the view. getOddEvenStatsIndexes does the same scan statically and
 * returns just the indices. The remaining methods are lookups and digit tests built on
 * DigitMatcher and DigitCounter.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class OddEvenNumberRGenerator {

	Context context = null;
	String name = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;

	PickType pickType = null;
	View view = null;
	/**
	 * Ascending indices i where the pair at i and i+1 qualified. getLongestGap reads them, and the
	 * first entry serves as the last-appeared index.
	 */
	ArrayList<Integer> longest_gaps = new ArrayList<Integer>();

	/**
	 * 
	 * @param system_numbers Winning numbers throughout the year
	 * @param system_dates Winning dates throughout the year
	 */
	public OddEvenNumberRGenerator(Context context, String name, ArrayList<String> system_numbers,
								   ArrayList<String> system_dates, PickType pickType, View view) {
		this.context = context;
		this.name = name;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.view = view;

	}

	public void SetUpOddEvenStat() {
		// go through system_numbers and retrieve total matching
		// store number in matching list
		ArrayList<String> matching = new ArrayList<String>();
		int k = pickType.getNoOfPicks();
		int i = 0;

		// The loop stops one short of the end because each step also reads the next draw. The last
		// draw is only ever the second of a pair, and lists of size 0 or 1 yield no matches.
		while (i < system_numbers.size() - 1) {
			String y = system_numbers.get(i);
			String x = system_numbers.get(i + 1);

			// get common number of similar pairs
			DigitMatcher dm = new DigitMatcher(y, x);

			// The threshold is one less than the pick count: for a three-pick type, a pair
			// qualifies when DigitMatcher reports at least 2 common digits. Only the earlier draw
			// y is then tested for parity.
			if (dm.getNumberOfCommonDigits() >= (k - 1)) {

				// Any name other than Even, compared case-insensitively, selects the odd test.
				if (name.equalsIgnoreCase("Even")) {
					if (isEvenNumber(y)) {
						matching.add(y);
						longest_gaps.add(i);
					}
				} else {
					if (isOddNumber(y)) {
						matching.add(y);
						longest_gaps.add(i);
					}
				}

			}

			i++;

		}// end of while loop

		int totalAppearedInt = matching.size();

		// get last appeared draws
		int lastDrawAppeared = -1;
		if (totalAppearedInt > 0)
			lastDrawAppeared = longest_gaps.get(0);
		String totalAppearedStr = "Appeared " + totalAppearedInt + " time" + Utils.getPrural(totalAppearedInt);
		String averageStr = "N/A";
		int avg = 0;
		if (totalAppearedInt != 0) {
			avg = 365 / totalAppearedInt;
			averageStr = "Avg " + avg + " draw" + Utils.getPrural(avg);
		}

		String dueStr = "N/A";
		int avg_due = 0;
		if (totalAppearedInt != 0) {
			// Take two matches with the first at index 300: avg is 182, and the due value is 182 -
			// 300 = -118, shown as past due 118 draws.
			avg_due = avg - lastDrawAppeared;

			if (avg_due < 0) {
				avg_due = -avg_due;
				dueStr = "Past due " + avg_due + " draw" + Utils.getPrural(avg_due);
			} else {
				dueStr = "Due in " + avg_due + " draw" + Utils.getPrural(avg_due);
			}
		}

		String lastAppearedStr = "N/A";
		if (totalAppearedInt != 0 && lastDrawAppeared != -1)
			lastAppearedStr = "Last " + lastDrawAppeared + " draw" + Utils.getPrural(lastDrawAppeared) + " ago";

		String longestGapStr = "N/A";
		if (totalAppearedInt != 0) {
			int longestGap = getLongestGap(matching);

			if (longestGap > 0)
				longestGapStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);

		}

		TextView nameTV = (TextView) view.findViewById(R.id.name);
		nameTV.setText(name);

		TextView totalTV = (TextView) view.findViewById(R.id.total);
		totalTV.setText(totalAppearedStr);

		TextView statusTV = null;
		boolean isDue = false;
		if (avg_due > 0)
			isDue = true;

		TextView dueTV = (TextView) view.findViewById(R.id.due);
		dueTV.setText(dueStr);

		statusTV = (TextView) view.findViewById(R.id.status);

		TextView lastAppearedTV = (TextView) view.findViewById(R.id.lastAppeared);
		lastAppearedTV.setText(lastAppearedStr);

		TextView averageTV = (TextView) view.findViewById(R.id.average);
		averageTV.setText(averageStr);

		TextView longestGapTV = (TextView) view.findViewById(R.id.longestGap);
		longestGapTV.setText(longestGapStr);

		// The index is looked up in both lists, so system_dates must line up with system_numbers.
		// Each date must also be at least five characters long for substring(5).
		if (lastDrawAppeared != -1) {
			Spanned lastAppearDrawSP = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(lastDrawAppeared)
					+ "</b>, " + system_dates.get(lastDrawAppeared).substring(5));
			CharSequence s = lastAppearDrawSP == null ? "" : lastAppearDrawSP;
			TextView lastDrawTV = (TextView) view.findViewById(R.id.lastDraw);
			lastDrawTV.setText(s);
			lastDrawTV.setVisibility(View.VISIBLE);
		} else {
			TextView lastDrawTV = (TextView) view.findViewById(R.id.lastDraw);
			lastDrawTV.setVisibility(View.INVISIBLE);
		}

		int number_on_list_color = isDue == true ? context.getResources().getColor(R.color.green_light)
				: context.getResources().getColor(R.color.red_light);
		statusTV.setBackgroundColor(number_on_list_color);

	}// end of function

	/**
	 * Linear, case-insensitive search that returns the first matching index.
	 */
	public int getIndexs(String number) {
		// get the position
		for (int i = 0; i < system_numbers.size(); i++) {
			if (system_numbers.get(i).equalsIgnoreCase(number)) {
				return i; // position of number found in the list
			}
		}

		return -1;// could not find number in the list
	}

	public int getLongestGap(ArrayList<String> matchingRanks) {

		int max_gap = 0;
		for (int index = 0; index < (longest_gaps.size() - 1); index++) {
			// difference between current element and the next
			int difference = longest_gaps.get(index + 1) - longest_gaps.get(index);

			if (difference > max_gap)
				max_gap = difference;
		}

		return max_gap;
	}

	/**
	 * Stops at the first candidate sharing at least the pick count minus one digits with
	 * red_number. An empty list returns false.
	 */
	public boolean matchesRedNumber(ArrayList<String> yellow_matches, String red_number) {
		int k = pickType.getNoOfPicks();

		for (int index = 0; index < yellow_matches.size(); index++) {

			String rank_yellow_number = yellow_matches.get(index);

			// get number of matching pairs
			DigitMatcher dm = new DigitMatcher(rank_yellow_number, red_number);

			if (dm.getNumberOfCommonDigits() >= (k - 1)) {
				return true;
			}
		}
		return false;
	}

	public static ArrayList<Integer> getOddEvenStatsIndexes(ArrayList<String> system_numbers, PickType pickType, String title_G) {
		ArrayList<Integer> indexes_green = new ArrayList<Integer>();
		// go through system_numbers and retrieve total matching
		int k = pickType.getNoOfPicks();
		int i = 0;

		while (i < system_numbers.size() - 1) {
			String y = system_numbers.get(i);
			String x = system_numbers.get(i + 1);

			// get common number of similar pairs
			DigitMatcher dm = new DigitMatcher(y, x);

			if (dm.getNumberOfCommonDigits() >= (k - 1)) {

				if (title_G.equalsIgnoreCase("Even")) {
					if (isEvenNumber(y)) {
						indexes_green.add(i);
					}
				} else {
					if (isOddNumber(y)) {
						indexes_green.add(i);
					}
				}
			}

			i++;
		}// end of while loop
		return indexes_green;
	}

	/**
	 * Every piece must parse as an int and be even. A non-numeric piece makes Integer.parseInt
	 * throw NumberFormatException. With no pieces, both this method and isOddNumber return true.
	 */
	public static boolean isEvenNumber(String number) {
		DigitCounter dc = new DigitCounter(number);

		String pairNumbers[] = dc.convertToArray();

		for (int j = 0; j < pairNumbers.length; j++) {
			int numVal = Integer.parseInt(pairNumbers[j]);
			if (!isEven(numVal)) {
				return false;
			}
		}

		return true;
	}

	public static boolean isOddNumber(String number) {
		DigitCounter dc = new DigitCounter(number);

		String pairNumbers[] = dc.convertToArray();

		for (int j = 0; j < pairNumbers.length; j++) {
			int numVal = Integer.parseInt(pairNumbers[j]);
			if (isEven(numVal)) {
				return false;
			}
		}

		return true;
	}
	
	public static boolean isEven(int x) {
		// Tests the lowest bit, so negative values are classified correctly too.
		return (x & 1) == 0;
	}

}// end of class
