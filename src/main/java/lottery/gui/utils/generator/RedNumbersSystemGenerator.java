/*
 * Shows red-number statistics limited to the red draws that the method_numbers list matches. Each
 * method number is paired with the first red draw of system_numbers that shares at least one fewer
 * common digits than the pick count with it, and that draw's index in system_numbers is collected.
 * The collected indexes are sorted and feed the same count, average, due, last-appeared and
 * longest-gap texts as RedNumbers365Generator, which are written into the held view.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class RedNumbersSystemGenerator {
	Context context = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;
	ArrayList<String> method_numbers = null;
	PickType pickType = null;
	View view = null;
	/**
	 * Appended to by SetUpRedbox and never cleared, so repeated calls mix in earlier indexes.
	 */
	ArrayList<Integer> longest_gaps  = new ArrayList<Integer>();
	public RedNumbersSystemGenerator(Context context,
			ArrayList<String> system_numbers,
			ArrayList<String> system_dates, ArrayList<String> method_numbers,PickType pickType,
			View view) {
		super();
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.method_numbers = method_numbers;
		this.pickType = pickType;
		this.view = view;
	}
	
	public void SetUpRedbox() {
		ArrayList<String> redStats = RedNumbers365Generator.getRedStats(system_numbers, pickType);
		ArrayList<String> scenarioRedStats = new ArrayList<String>();
		// Both lists come from the same scan, so redStats.get(k) is the draw found at position
		// redStatsIndexes.get(k) of system_numbers.
		ArrayList<Integer> redStatsIndexes = RedNumbers365Generator.getRedStatsIndexes(system_numbers, pickType);
		for (int i = 0; i < method_numbers.size(); i++) {
			String scenario = method_numbers.get(i);
			boolean match = matchesRedNumber(redStats, scenario);
			if (match) {
				// matchesRedNumber has just returned true for the same arguments, so this finds
				// that same first match and the 0 fallback is not reached here.
				int index = getRedNumberIndex(redStats, scenario);
				String gap = redStats.get(index);
				scenarioRedStats.add(gap);
				// Several method numbers that match the same red draw add its index more than
				// once, and those repeats produce gaps of 0.
				longest_gaps.add(redStatsIndexes.get(index));
			}
		}
		
		int no_of_red_stats = scenarioRedStats.size();
		// Sorting ascending is needed because the order of method_numbers has nothing to do with
		// draw order. Afterwards get(0) is the smallest index, which the texts read as the latest
		// draw.
		Collections.sort(longest_gaps, new Comparator<Integer>() {
			@Override
			public int compare(Integer num1, Integer num2) {
				return num1-num2;
			}
			
		});
		int lastAppeared = -1;
		int longestGap = 0;
		if (no_of_red_stats > 0) {
			lastAppeared = longest_gaps.get(0);
		}
		String totalStr = "Appeared " + no_of_red_stats + " time" + Utils.getPrural(no_of_red_stats);
		String averageStr = "N/A";
		int average = 0;
		if (no_of_red_stats != 0) {
			// The count is of matched method numbers, not distinct draws, so repeats lower the
			// average.
			average = 365/no_of_red_stats;
			averageStr = "Avg " + average + " draw" + Utils.getPrural(average);
		}
		
		int due = 0;
		String dueStr = "N/A";
		if (no_of_red_stats != 0) {
			due = average - lastAppeared;
			if (due < 0) {
				int more_due = -due;
				dueStr = "Past due " + more_due + " draw" + Utils.getPrural(more_due);
			}
			else {
				dueStr = "Due in " + due + " draw" + Utils.getPrural(due);
			}
		}
		
		String lastAppearedStr= "N/A";
		if (no_of_red_stats != 0) {
			if (lastAppeared == -1) {
				lastAppearedStr = "N/A";
			}
			else {
				lastAppearedStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
			}
		}
		
		String longestGapStr = "N/A";
		if (no_of_red_stats != 0) {
			longestGap = getLongestGap(scenarioRedStats);
			// getLongestGap never returns less than 0, so this branch runs whenever there is a
			// match, and a single match shows a gap of 0.
			if (longestGap != -1) {
				longestGapStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
			}
		}
		
		((TextView)view.findViewById(R.id.name)).setText("Red Numbers");
		((TextView)view.findViewById(R.id.total)).setText(totalStr);
		((TextView)view.findViewById(R.id.due)).setText(dueStr);
		((TextView)view.findViewById(R.id.lastAppeared)).setText(lastAppearedStr);
		((TextView)view.findViewById(R.id.average)).setText(averageStr);
		((TextView)view.findViewById(R.id.longestGap)).setText(longestGapStr);
		
		
		if (lastAppeared!=-1) {
			String lastAppDate = system_dates.get(lastAppeared);
			lastAppDate = lastAppDate.substring(5);
			String lastDrawInfo = "Last # Appeared: <b>" + system_numbers.get(lastAppeared) + "</b>" + ", " + lastAppDate;
			Spanned spLastDraw = Html.fromHtml(lastDrawInfo);
	        
			((TextView)view.findViewById(R.id.lastDraw)).setText(spLastDraw == null ? "" : spLastDraw);
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
		}
		else {
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
		}
		
		boolean isDue = (due > 0);
		((TextView)view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(isDue?R.color.green_light:R.color.red_light));
	}

	public int getIndexs(String lookFor) {
		for(int i = 0; i < system_numbers.size(); i++) {
			String number = system_numbers.get(i);
			if (number.equalsIgnoreCase(lookFor))
				return i;
		}
		return -1;
	}
	public int getLongestGap(ArrayList<String> redStats) {
		int longestGap = 0;
		for (int i = 0; i < (longest_gaps.size() - 1); i++) {
			int gap1 = longest_gaps.get(i);
			int gap2 = longest_gaps.get(i+1);
			int gap = gap2-gap1;
			if (gap > longestGap)
				longestGap = gap;
		}
		return longestGap;
	}
	/**
	 * The parameter shadows the field of the same name. SetUpRedbox passes the red draws, and this
	 * reports whether any of them shares enough digits with scenario.
	 */
	public boolean matchesRedNumber(ArrayList<String> system_numbers, String scenario) {
		int minCommonDigits = pickType.getNoOfPicks() - 1; 
		for (int i = 0; i < system_numbers.size(); i++) {
			String digits1 = system_numbers.get(i);
			String digits2 = scenario;
			
			if (new DigitMatcher(digits1, digits2).getNumberOfCommonDigits() >= minCommonDigits) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Runs the same scan as matchesRedNumber and returns the first matching position in the given
	 * list, or 0 when nothing matches.
	 */
	public int getRedNumberIndex(ArrayList<String> system_numbers, String scenario) {
		int minCommonDigits = pickType.getNoOfPicks() - 1; 
		for (int i = 0; i < system_numbers.size(); i++) {
			String digits1 = system_numbers.get(i);
			String digits2 = scenario;
			
			if (new DigitMatcher(digits1, digits2).getNumberOfCommonDigits() >= minCommonDigits) {
				return i;
			}
		}
		return 0;
	}
}
