/*
 * Finds red draws, which share at least one fewer common digits than the pick count with the next
 * draw in the list as counted by DigitMatcher, and summarises how often and how recently they
 * occur. SetUpRedbox writes the summary into the TextViews of the held view and colours the status
 * view. SetRedNumberStat computes the same values into the public fields without touching any
 * view. Both append red indexes to longest_gaps, which getLongestGap reads and nothing here
 * clears, so a second call on one instance also sees the first call's indexes. The static methods
 * apply the same red rule to any list.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class RedNumbers365Generator {
	Context context = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null; 
	PickType pickType = null;
	View view = null;
	/**
	 * Indexes of red draws in ascending order. They are appended by SetUpRedbox or
	 * SetRedNumberStat and read by getLongestGap.
	 */
	ArrayList<Integer> longest_gaps  = new ArrayList<Integer>();
	
	
	/**
	 * Filled only by SetRedNumberStat; until then they keep these initial values.
	 */
	public int lastAppeared = 0;
	public int longestGap = 0;
	public int totalAppeared = 0;
	
	/**
	 * These texts stay "N/A" until SetRedNumberStat runs, and some stay "N/A" afterwards when
	 * there are no red draws.
	 */
	public String getLastAppearedLongStr = "N/A";
	public String getLongestGapLongStr = "N/A";
	public String getTotalAppearedLongStr = "N/A";
	public String getAverageLongStr = "N/A";
	public String getDueLongStr = "N/A";
	
	/**
	 * Leaves view null. On an instance built this way only SetRedNumberStat and the static methods
	 * work, because SetUpRedbox and setTitle read the view.
	 */
	public RedNumbers365Generator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates,
			PickType pickType) {
		super();
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
	}
	public RedNumbers365Generator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates,
			PickType pickType, View view) {
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.view = view;
	}
	
	public void SetUpRedbox() {
		
		ArrayList<String> redStats = new ArrayList<String>();
		
		// a draw is red when it shares at least all but one digit with the next draw in the list
		int minCommonDigits = pickType.getNoOfPicks() - 1; 
		// The last draw has no successor, so it is never red. With fewer than two draws the loop
		// does not run and every text except the total stays "N/A".
		for (int i = 0; i < (system_numbers.size() - 1); i++) {
			String digits1 = system_numbers.get(i);
			String digits2 = system_numbers.get(i+1);
			
			if (new DigitMatcher(digits1, digits2).getNumberOfCommonDigits() >= minCommonDigits) {
				redStats.add(system_numbers.get(i));
				longest_gaps.add(i);
			}
		}
		
		int no_of_red_stats = redStats.size();
		// The smallest red index. The texts read an index as draws ago, so index 0 stands for the
		// latest draw.
		int lastAppeared = -1;
		if (no_of_red_stats > 0) {
			lastAppeared = longest_gaps.get(0);
		}
		int longestGap = 0;
		String totalStr = "Appeared " + no_of_red_stats + " time" + Utils.getPrural(no_of_red_stats);
		String averageStr = "N/A";
		int average = 0;
		if (no_of_red_stats != 0) {
			// Integer division of 365 by the count: 5 red draws give 73 and 3 give 121.
			average = 365/no_of_red_stats;
			averageStr = "Avg " + average + " draw" + Utils.getPrural(average);
		}
		
		int due = 0;
		String dueStr = "N/A";
		if (no_of_red_stats != 0) {
			// With an average of 73, a last appearance 10 draws ago gives "Due in 63", and one 80
			// draws ago gives "Past due 7".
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
			if (lastAppeared != -1) {
				lastAppearedStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
			}
		}
		
		String longestGapStr = "N/A";
		if (no_of_red_stats != 0) {
			// A single red draw gives a gap of 0, which the check below leaves as "N/A".
			longestGap = getLongestGap(redStats);
			if (longestGap > 0) {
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
			// Drops the first five characters of the stored date. A date string shorter than five
			// characters throws here.
			lastAppDate = lastAppDate.substring(5);
			String lastDrawInfo = "Last # Appeared: <b>" + system_numbers.get(lastAppeared) + "</b>" + ", " + lastAppDate;
			Spanned spLastDraw = Html.fromHtml(lastDrawInfo);
	        
			((TextView)view.findViewById(R.id.lastDraw)).setText(spLastDraw == null ? "" : spLastDraw);
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
		}
		else {
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
		}
		
		// A due of exactly 0, which includes the case with no red draws, colours the status with
		// red_light.
		boolean isDue = (due > 0);
		((TextView)view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(isDue?R.color.green_light:R.color.red_light));
	}
	
	public void setTitle(String title) {
		((TextView)view.findViewById(R.id.name)).setText(title);
	}
	/**
	 * Runs the same computation as SetUpRedbox, but stores lastAppeared, longestGap, totalAppeared
	 * and the string fields for callers to read afterwards.
	 */
	public void SetRedNumberStat() {
		
		
		ArrayList<String> redStats = new ArrayList<String>();
		int minCommonDigits = pickType.getNoOfPicks() - 1; 
		for (int i = 0; i < (system_numbers.size()-1); i++) {
			String digits1 = system_numbers.get(i);
			String digits2 = system_numbers.get(i+1);
			
			if (new DigitMatcher(digits1, digits2).getNumberOfCommonDigits() >= minCommonDigits) {
				redStats.add(system_numbers.get(i));
				longest_gaps.add(i);
			}
		}
		totalAppeared = redStats.size();
		lastAppeared = -1;
		if (totalAppeared > 0) {
			lastAppeared = longest_gaps.get(0);
		}
		getTotalAppearedLongStr = "Appeared " + totalAppeared + " time" + Utils.getPrural(totalAppeared);
		getAverageLongStr = "N/A";
		int average = 0;
		if (totalAppeared != 0) {
			average = 365/totalAppeared;
			getAverageLongStr = "Avg " + average + " draw" + Utils.getPrural(average);
		}
		
		getDueLongStr = "N/A";
		int due = 0;
		if (totalAppeared != 0) {
			due = average - lastAppeared;
			if (due < 0) {
				int more_due = -due;
				getDueLongStr = "Past due " + more_due + " draw" + Utils.getPrural(more_due);
			}
			else {
				getDueLongStr = "Due in " + due + " draw" + Utils.getPrural(due);
			}
		}
		
		getLastAppearedLongStr = "N/A";
		if (totalAppeared != 0) {
			if (lastAppeared == -1) {
				getLastAppearedLongStr = "N/A";
			}
			else {
				getLastAppearedLongStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
			}
		}
		
		getLongestGapLongStr = "N/A";
		if (totalAppeared != 0) {
			longestGap = getLongestGap(redStats);
			if (longestGap > 0) {
				getLongestGapLongStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
			}
		}
	}
	
	/**
	 * Returns the index of the first draw equal to lookFor ignoring case, or -1 when there is
	 * none.
	 */
	public int getIndexs(String lookFor) {
		for(int i = 0; i < system_numbers.size(); i++) {
			String number = system_numbers.get(i);
			if (number.equalsIgnoreCase(lookFor))
				return i;
		}
		return -1;
	}
	/**
	 * Ignores redStats and returns the largest difference between consecutive entries of
	 * longest_gaps: indexes [2, 7, 9] give 5. Fewer than two entries give 0.
	 */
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
	 * Uses the same red rule as the instance methods. For the same input its result lines up entry
	 * for entry with getRedStats, and RedNumbersSystemGenerator relies on that pairing.
	 */
	public static ArrayList<Integer> getRedStatsIndexes(ArrayList<String> system_numbers, PickType pickTyper) {
		ArrayList<Integer> redStatsIndexes = new ArrayList<Integer>();
		int minCommonDigits = pickTyper.getNoOfPicks() - 1; 
		for (int i = 0; i < (system_numbers.size()-1); i++) {
			String digits1 = system_numbers.get(i);
			String digits2 = system_numbers.get(i+1);
			
			if (new DigitMatcher(digits1, digits2).getNumberOfCommonDigits() >= minCommonDigits) {
				redStatsIndexes.add(i);
			}
		}
		return redStatsIndexes;
	}
	public static ArrayList<String> getRedStats(ArrayList<String> system_numbers, PickType pickType) {
		ArrayList<String> statNumbers = new ArrayList<String>();
		int minCommonDigits = pickType.getNoOfPicks() - 1; 
		for (int i = 0; i < (system_numbers.size()-1); i++) {
			String digits1 = system_numbers.get(i);
			String digits2 = system_numbers.get(i+1);
			
			if (new DigitMatcher(digits1, digits2).getNumberOfCommonDigits() >= minCommonDigits) {
				statNumbers.add(system_numbers.get(i));
			}
		}
		return statNumbers;
	}
	public static boolean hasNumber(ArrayList<String> system_numbers, String number) {
		for (int i = 0; i < system_numbers.size(); i++) {
			if (system_numbers.get(i).equalsIgnoreCase(number)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Each Integer element is unboxed for ==, so values are compared, not references.
	 */
	public static boolean hasNumber(ArrayList<Integer> system_numbers, int number) {
		for (int i = 0; i < system_numbers.size(); i++) {
			if (system_numbers.get(i) == number) {
				return true;
			}
		}
		return false;
	}
}
