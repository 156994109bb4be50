/*
 * Finds the draws that share at least as many digits with a given number as the pick type has
 * picks, and turns their positions into summary text: count, average spacing, due status, last
 * appearance and longest gap. generate resets the shared index list before scanning, stores each
 * text in a public field and returns the last-appeared text. getLongestGap reads the list that
 * generate filled.
 */
package lottery.gui.utils.generator;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;

/**
 *
 * Generate statistical data
 *
 *
 */
public class MyRankGenerator {
	String rank_value="";
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;

	PickType pickType = null;
	/**
	 * Despite its name, this holds the ascending indices of matching draws in system_numbers, not
	 * gaps.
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
	 *
	 * @param system_numbers Winning numbers throughout the year
	 * @param system_dates Winning dates throughout the year
	 */
	public String generate(String rank_value,
						   ArrayList<String> system_numbers,
							   ArrayList<String> system_dates,PickType pickType) {
		this.rank_value=rank_value;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType=pickType;
		longest_gaps.clear();
		longestGap = 0;

		ArrayList<String> matchingRanks = new ArrayList<String>();

		int no_of_pairs = pickType.getNoOfPicks();
		for (int i = 0; i < system_numbers.size(); i++) {
			String number = system_numbers.get(i);

			DigitMatcher dm = new DigitMatcher(number,rank_value);

			if(dm.getNumberOfCommonDigits() >= no_of_pairs)
			{
				matchingRanks.add(system_numbers.get(i)); //retrieve the ranks that match the rank of the member
				longest_gaps.add(i);
			}
		}//end of for loop

		int totalAppearedInt = matchingRanks.size();

		//get last appeared draws
		int  lastDrawAppeared = -1;
		if(totalAppearedInt > 0)
			lastDrawAppeared = longest_gaps.get(0);
		String totalAppearedStr = "Appeared " + totalAppearedInt + " time" + Utils.getPrural(totalAppearedInt);
		String averageStr = "N/A";
		int avg = 0;
		if (totalAppearedInt != 0) {
			// This is integer division over a fixed 365. Matches at indices 2, 7 and 20 give 365/3
			// = 121, and a due value of 121 - 2 = 119, shown as due in 119 draws. A lowest index
			// above avg makes the value negative and flips it to past due.
			avg =  365/totalAppearedInt;
			averageStr = "Avg " + avg + " draw" + Utils.getPrural(avg);
		}

		String dueStr = "N/A";
		if (totalAppearedInt != 0) {
			int avg_due = avg - lastDrawAppeared;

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
		if (totalAppearedInt != 0 ) {
			longestGap = getLongestGap(matchingRanks);

			if (longestGap > 0)
				longestGapStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);

		}
		lastAppeared = lastDrawAppeared;
		getLastAppearedLongStr = lastAppearedStr;
		getLongestGapLongStr = longestGapStr;
		getTotalAppearedLongStr = totalAppearedStr;
		getAverageLongStr = averageStr;
		getDueLongStr = dueStr;
		return lastAppearedStr;

	}

	public int getLongestGap(ArrayList<String> matchingRanks)
	{

		int max_gap=0;
		// Works on the stored indices. With indices 2, 7 and 20 the gaps are 5 and 13, so the
		// result is 13. A single match leaves 0, which keeps the text as N/A.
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
