/*
 * Classifies each draw by the even/odd pattern of its digit pieces and reports how often a given
 * pattern appears. getNumberMap builds the pattern, and getRedIndexes returns the indices whose
 * pattern matches. setupStatistics repeats that scan, computes count, average, due,
 * last-appearance and longest-gap figures, and writes them into the text views of the supplied
 * layout. setupStatistics relies on the title, view and context given to the six-argument
 * constructor; the four-argument one leaves title and view null.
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
import lottery.engine.utils.Utils;
import lottery.gui.R;

/**
 * 
 * Generate statistical data
 * 
 *
 */
public class OddEvenGenerator {
	Context context = null;
	String title = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;

	PickType pickType = null;
	View view = null;
	/**
	 * Ascending indices of draws whose pattern matched, appended by setupStatistics and read by
	 * getLongestGap.
	 */
	ArrayList<Integer> longest_gaps = new ArrayList<Integer>();

	public int lastAppeared = 0;

	public int longestGap = 0;
	public String getLastAppearedLongStr = "N/A";
	public String getLongestGapLongStr = "N/A";
	public String getTotalAppearedLongStr = "N/A";
	public String getAverageLongStr = "N/A";
	public String getDueLongStr = "N/A";

	/**
	 * mapDigit tests each piece against this string with contains. Any piece not found inside it
	 * maps to O.
	 */
	public static String even_numbers="02468";
	public static String odd_numbers="13579";

	/**
	 * 
	 * @param system_numbers Winning numbers throughout the year
	 * @param system_dates Winning dates throughout the year
	 */
	public OddEvenGenerator(Context context, String title, ArrayList<String> system_numbers,
			ArrayList<String> system_dates, PickType pickType, View view) {
		this.title = title;
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.view = view;

	}
	
	public OddEvenGenerator(Context context, ArrayList<String> system_numbers,
			ArrayList<String> system_dates, PickType pickType) {
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;

	}
	
	/**
	 * The comparison is case-insensitive, so a title of eoe matches a draw mapped to EOE. Indices
	 * come back in list order.
	 */
	public static ArrayList<Integer> getRedIndexes(ArrayList<String> system_numbers, String title_G)
	{
		ArrayList<Integer> indexes_green=new ArrayList<Integer>();
		for(int it=0;it < system_numbers.size();it++)
		{
			String number=system_numbers.get(it);
			String title= getNumberMap(number);

			if(title.equalsIgnoreCase(title_G))
			{
				indexes_green.add(it);
			}
		}
	  return indexes_green;
	}
	
	public void setupStatistics() {
		String title_G = title;
		ArrayList<String> matching_reds = new ArrayList<String>();

		for (int i = 0; i < system_numbers.size(); i++) {
			String number = system_numbers.get(i);
			String title = getNumberMap(number);

			if (title.equalsIgnoreCase(title_G)) {
				matching_reds.add(number);
				longest_gaps.add(i);
			}
		}// end of for loop

		int totalAppearedInt = matching_reds.size();

		// get last appeared draws
		int lastDrawAppeared = -1;
		if (totalAppearedInt > 0)
			lastDrawAppeared = longest_gaps.get(0);
		String totalAppearedStr = "Appeared " + totalAppearedInt + " time" + Utils.getPrural(totalAppearedInt);
		String averageStr = "N/A";
		int avg = 0;
		if (totalAppearedInt != 0) {
			// This uses the same arithmetic as the rank statistics. With matches at indices 0 and
			// 10, the average is 365/2 = 182 and the due value is 182 - 0 = 182.
			avg = 365 / totalAppearedInt;
			averageStr = "Avg " + avg + " draw" + Utils.getPrural(avg);
		}

		String dueStr = "N/A";
		int avg_due = 0;
		if (totalAppearedInt != 0) {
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
			int longestGap = getLongestGap(matching_reds);

			if (longestGap > 0)
				longestGapStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);

		}

		// Each findViewById call assumes the view holds a layout with these ids. A missing id
		// returns null, and the following setText then throws.
		TextView nameTV = (TextView) view.findViewById(R.id.name);
		nameTV.setText(title);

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

		// The index of the latest match is used in both system_numbers and system_dates, so the
		// two lists must stay parallel. Each date also needs at least five characters, because
		// substring(5) drops the first five.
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

		int number_on_list_color =
				isDue == true ? context.getResources().getColor(R.color.green_light)
						: context.getResources().getColor(R.color.red_light);
		statusTV.setBackgroundColor(number_on_list_color);

	}//end of function
	
	private void storeMappedDraw(String number, PickType pickType)
	{
	}
	
	/**
	 * Maps each piece from DigitCounter.convertToArray in order, so a draw whose pieces are 1, 2
	 * and 3 becomes OEO.
	 */
	public static String getNumberMap(String number)
	{
		DigitCounter dc = new DigitCounter(number);

		String pairNumbers[] = dc.convertToArray();

		String pairNumbersStr = "";
		for(int j=0;j < pairNumbers.length;j++)
		{
			String title= mapDigit(pairNumbers[j]);
			pairNumbersStr+=title;
		}
		
		return pairNumbersStr;
	}
	
	private static String mapDigit(String value)
	{
		if(even_numbers.contains(value))
		  return "E";
		else
		  return "O";
	}

	/**
	 * Returns the largest difference between consecutive stored indices. With fewer than two
	 * indices the loop body never runs and 0 is returned, which leaves the longest-gap text as
	 * N/A.
	 */
	public int getLongestGap(ArrayList<String> matchingRanks)
	{

		int max_gap=0;
		for(int index=0;index < (longest_gaps.size() -1);index++)
		{
			//difference between current element and the next
			int difference = longest_gaps.get(index + 1) - longest_gaps.get(index);

			if(difference > max_gap)
				max_gap = difference;
		}

		return max_gap;
	}

}
