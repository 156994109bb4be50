/*
 * Counts the draws that DigitMatcher reports as single-to-double when it is given the next draw
 * first and the draw itself second, and shows how often and how recently that happens.
 * setUpSingleToDoubleStat collects those indexes into longest_gaps and derives the count, the
 * 365-based average, the due, the last appearance and the longest gap. It writes them into the
 * held view under the title "S2D 1 key#". getLongestGap reads longest_gaps, which nothing here
 * clears. The static methods apply the same test or a membership check to any list.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class SingleToDouble365Generator {
	Context context = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null; 
	View view = null;
	ArrayList<Integer> longest_gaps  = new ArrayList<Integer>();
	
	public SingleToDouble365Generator(Context context,
			ArrayList<String> system_numbers,
			ArrayList<String> system_dates, View view) {
		super();
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.view = view;
	}
	
	public void setUpSingleToDoubleStat() {
		ArrayList<String> singleToDoubleStats = new ArrayList<String>();
		
		for (int i = 0; i < (system_numbers.size() - 1); i++) {
			String digits1 = system_numbers.get(i);
			String digits2 = system_numbers.get(i+1);
			
			// The next draw is the first argument and the current draw the second.
			// getSingleToDoubleIndexes uses the same order, so the two agree.
			if (new DigitMatcher(digits2, digits1).isSingleToDouble()) {
				singleToDoubleStats.add(system_numbers.get(i));
				longest_gaps.add(i);
			}
		}
		
		int no_of_s2d_stats = singleToDoubleStats.size();
		int lastAppeared = -1;
		if (no_of_s2d_stats > 0) {
			// The smallest matching index. The texts read it as draws ago, so index 0 stands for
			// the latest draw.
			lastAppeared = longest_gaps.get(0);
		}
		int longestGap = 0;
		String totalStr = "Appeared " + no_of_s2d_stats + " time" + Utils.getPrural(no_of_s2d_stats);
		String averageStr = "N/A";
		int average = 0;
		if (no_of_s2d_stats != 0) {
			// Integer division: 4 matches give 91.
			average = 365/no_of_s2d_stats;
			averageStr = "Avg " + average + " draw" + Utils.getPrural(average);
		}
		
		int due = 0;
		String dueStr = "N/A";
		if (no_of_s2d_stats != 0) {
			// With an average of 91, a last appearance 100 draws ago gives "Past due 9".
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
		if (no_of_s2d_stats != 0) {
			if (lastAppeared != -1) {
				lastAppearedStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
			}
		}
		
		String longestGapStr = "N/A";
		if (no_of_s2d_stats != 0) {
			// A single match gives a gap of 0, which the check below leaves as "N/A".
			longestGap = getLongestGap(singleToDoubleStats);
			if (longestGap > 0) {
				longestGapStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
			}
		}
		
		((TextView)view.findViewById(R.id.name)).setText("S2D 1 key#");
		((TextView)view.findViewById(R.id.total)).setText(totalStr);
		((TextView)view.findViewById(R.id.due)).setText(dueStr);
		((TextView)view.findViewById(R.id.lastAppeared)).setText(lastAppearedStr);
		((TextView)view.findViewById(R.id.average)).setText(averageStr);
		((TextView)view.findViewById(R.id.longestGap)).setText(longestGapStr);
		
		
		if (lastAppeared!=-1) {
			String lastAppDate = system_dates.get(lastAppeared);
			// Drops the first five characters of the stored date, and throws when the string is
			// shorter than five characters.
			lastAppDate = lastAppDate.substring(5);
			String lastDrawInfo = "Last # Appeared: <b>" + system_numbers.get(lastAppeared) + "</b>" + ", " + lastAppDate;
			Spanned spLastDraw = Html.fromHtml(lastDrawInfo);
	        
			((TextView)view.findViewById(R.id.lastDraw)).setText(spLastDraw == null ? "" : spLastDraw);
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
		}
		else {
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
		}
		
		// A due of 0, including the case with no matches, colours the status with red_light.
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
	/**
	 * Ignores its argument and returns the largest step between consecutive entries of
	 * longest_gaps, or 0 when there are fewer than two entries.
	 */
	public int getLongestGap(ArrayList<String> singleToDoubleStats) {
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
	 * Applies the same test as setUpSingleToDoubleStat. The last draw has no successor, so it is
	 * never included.
	 */
	public static ArrayList<Integer> getSingleToDoubleIndexes(ArrayList<String> system_numbers) {
		ArrayList<Integer> singleToDoubleIndexes = new ArrayList<Integer>();
		for (int i = 0; i < (system_numbers.size() - 1); i++) {
			String digits1 = system_numbers.get(i);
			String digits2 = system_numbers.get(i+1);
			
			if (new DigitMatcher(digits2, digits1).isSingleToDouble()) {
				singleToDoubleIndexes.add(i);
			}
		}
		return singleToDoubleIndexes;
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
