/*
 * Selects numbers by how often they occur in a history list and derives statistics from their
 * positions. The instance methods count each number in a HashMap and keep the first index of those
 * seen exactly twice. They sort those indexes ascending and append them to longest_gaps.
 * setUpStraight4LifeStat then writes count, average, due, last and longest-gap text into a View,
 * while setAllStats stores the same values in public fields. Static helpers return first indexes
 * of twice-seen numbers or the numbers seen once, and isStraightNumber tests that digits never
 * decrease.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class Straight4LifeGenerator {
	Context context = null;
	String name = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;
	PickType pickType = null;
	View view = null;
	boolean isStraight = false;
	int times = 5;
	/**
	 * Holds the sorted first indexes of twice-seen numbers. Both stat methods append to it and
	 * getLongestGap reads it, and nothing here clears it between calls.
	 */
	ArrayList<Integer> longest_gaps = new ArrayList<Integer>();
	public int lastAppeared = 0, longestGap = 0;
	public int totalAppeared = 0;
	public String getLastAppearedLongStr = "N/A", getLongestGapLongStr = "N/A", getTotalAppearedLongStr = "N/A", getAverageLongStr = "N/A", getDueLongStr = "N/A";;

	/**
	 * Leaves every reference null, so on such an instance only methods that read no such field,
	 * like isStraightNumber and getLongestGap, can run.
	 */
	public Straight4LifeGenerator() {}

	/**
	 * This is the constructor setUpStraight4LifeStat needs, since that method writes name and
	 * results into view.
	 */
	public Straight4LifeGenerator(Context ctx, String name, ArrayList<String> numbers, ArrayList<String> dates, PickType pickType, View mainV, boolean isStraight, int times) {
		context = ctx;
		this.name = name;
		system_numbers = numbers;
		system_dates = dates;
		this.pickType = pickType;
		view = mainV;
		this.isStraight = isStraight;
		this.times = times;
	}
	
	public Straight4LifeGenerator(Context ctx, ArrayList<String> numbers, ArrayList<String> dates, PickType pickType, boolean isStraight, int times) {
		context = ctx;
		system_numbers = numbers;
		system_dates = dates;
		this.pickType = pickType;
		this.isStraight = isStraight;
		this.times = times;
	}
	
	/**
	 * Shows stats for numbers that appear exactly twice, taken at their first index
	 */
	public void setUpStraight4LifeStat(){
		ArrayList<String> straight4Life = new ArrayList<String>();
		ArrayList<Integer> unique_indexes = new ArrayList<Integer>();
		// unique_numbers counts occurrences of each exact string, and unique_numbers_indexes keeps
		// the index where each string was first seen.
		HashMap<String, Integer> unique_numbers = new HashMap<String, Integer>();
		HashMap<String, Integer> unique_numbers_indexes = new HashMap<String, Integer>();
		
		for (int x = 0; x < system_numbers.size(); x ++){
			String strSmallNumber = system_numbers.get(x);
			if (unique_numbers.containsKey(strSmallNumber)){
				unique_numbers.put(strSmallNumber, unique_numbers.get(strSmallNumber) + 1);
			}else{
				unique_numbers.put(strSmallNumber, 1);
				// Only the first occurrence records an index; later repeats only raise the count.
				// With A at 0 and 4, the stored index is 0.
				unique_numbers_indexes.put(strSmallNumber, x);
			}
		}
		
		for (Map.Entry<String, Integer> entry: unique_numbers.entrySet()) { 
		    // The count must be exactly two, so a number seen three times is left out. The Integer
		    // value is unboxed for the comparison.
		    if (entry.getValue() == 2) {
		    	unique_indexes.add(unique_numbers_indexes.get(entry.getKey()));
		    }
		}
		
		// HashMap iteration order is unspecified, so this sort is what puts the smallest first
		// index at position 0. The subtraction cannot overflow for non-negative list positions.
		Collections.sort(unique_indexes, new Comparator<Integer>() {
			@Override
			public int compare(Integer lhs, Integer rhs) {
				return lhs - rhs;
			}
		});
		
		for (int x = 0; x < unique_indexes.size(); x++) {
			straight4Life.add(system_numbers.get(unique_indexes.get(x)));
			longest_gaps.add(unique_indexes.get(x));
		}
		
		//get last appeared
		int last_index = -1;
		if (straight4Life.size() > 0){
			// The smallest first index is treated as the most recent, counted in draws back from
			// the start of the list.
			last_index = longest_gaps.get(0); //Most recent
		}

		//get total appeared
		int size = straight4Life.size();
		String total_appeared = "Appeared " + size 
								+ " time" + Utils.getPrural(size);
		
		String average = "N/A";
		int avg_val = 0;
		if (size != 0){
			// Four twice-seen numbers give 365 / 4 = 91 under integer division. The size check
			// avoids dividing by zero.
			avg_val = 365 / size;
			average = "Avg " +  avg_val + " draw" + Utils.getPrural(avg_val);
		}
		
		//get due
		String due = "N/A";
		int due_val = 0;
		if (size != 0){
			// With first indexes 3, 10 and 40, avg is 121 and last_index is 3, so due_val is 118,
			// shown as "Due in 118".
			due_val = avg_val - last_index;
			if (due_val < 0){
				int past_due_val = -(due_val);
				due = "Past due " + past_due_val + " draw" + Utils.getPrural(past_due_val);
			}else{
				due = "Due in " + due_val + " draw" + Utils.getPrural(due_val);
			}
		}
		
		//last appeared
		String last_appeared = "N/A";
		if (size != 0 && last_index != -1){
			last_appeared = "Last " + last_index + " draw" + Utils.getPrural(last_index) + " ago";
		}
		
		//Longest gap
		String longest_gap = "N/A";
		if (size != 0){
			// With sorted indexes 0, 7 and 9 the steps are 7 and 2, giving a longest gap of 7.
			int gapLongest = getLongestGap(straight4Life);
			if (gapLongest > 0){
				longest_gap =  "Longest gap " + gapLongest + " draw" + Utils.getPrural(gapLongest);
			}
		}
		
		((TextView) view.findViewById(R.id.name)).setTypeface(null, Typeface.BOLD);
		((TextView) view.findViewById(R.id.name)).setText(name);
		((TextView) view.findViewById(R.id.total)).setText(total_appeared);
		((TextView) view.findViewById(R.id.due)).setText(due);
		((TextView) view.findViewById(R.id.lastAppeared)).setText(last_appeared);
		((TextView) view.findViewById(R.id.average)).setText(average);
		((TextView) view.findViewById(R.id.longestGap)).setText(longest_gap);
		 
		if (last_index != -1){
			// The date must be at least five characters long for substring(5), and system_dates
			// must line up with system_numbers by index.
			String lastDrawStr = "Last # Appeared: <b>" + system_numbers.get(last_index) + "</b>, " + system_dates.get(last_index).substring(5);
			CharSequence cissLastDraw = Html.fromHtml(lastDrawStr);
			((TextView) view.findViewById(R.id.lastDraw)).setText((cissLastDraw != null ) ? cissLastDraw : "");
			((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
		}else{
			((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
		}
		
		// Green only for a positive due_val. Past due, due now, and no hits all show red.
		boolean bValue = (due_val > 0) ? true : false;
		((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor((bValue) ? R.color.green_light : R.color.red_light));
	}

	/**
	 * Runs the same selection and formulas as setUpStraight4LifeStat, but stores the results in
	 * the public fields, so view and name may be null. lastAppeared is -1 when no number occurs
	 * exactly twice.
	 */
	public void setAllStats(){
		ArrayList<String> straight4Life = new ArrayList<String>();
		ArrayList<Integer> unique_indexes = new ArrayList<Integer>();
		HashMap<String, Integer> unique_numbers = new HashMap<String, Integer>();
		HashMap<String, Integer> unique_numbers_indexes = new HashMap<String, Integer>();

		for (int x = 0; x < system_numbers.size(); x ++){
			String strSmallNumber = system_numbers.get(x);
			if (unique_numbers.containsKey(strSmallNumber)){
				unique_numbers.put(strSmallNumber, unique_numbers.get(strSmallNumber) + 1);
			}else{
				unique_numbers.put(strSmallNumber, 1);
				unique_numbers_indexes.put(strSmallNumber, x);
			}
		}

		for (Map.Entry<String, Integer> entry: unique_numbers.entrySet()) {
			if (entry.getValue() == 2) {
				unique_indexes.add(unique_numbers_indexes.get(entry.getKey()));
			}
		}

		Collections.sort(unique_indexes, new Comparator<Integer>() {
			@Override
			public int compare(Integer lhs, Integer rhs) {
				return lhs - rhs;
			}
		});

		for (int x = 0; x < unique_indexes.size(); x++) {
			straight4Life.add(system_numbers.get(unique_indexes.get(x)));
			longest_gaps.add(unique_indexes.get(x));
		}

		//get total appeared
		int size = totalAppeared = straight4Life.size();

    //get last appeared
    int last_index = lastAppeared = -1;
    if (totalAppeared > 0){
      last_index = lastAppeared = longest_gaps.get(0); //Most recent
    }

		getTotalAppearedLongStr = "Appeared " + totalAppeared
								+ " time" + Utils.getPrural(totalAppeared);
		
		int avg_val = 0, due_val = 0;
		getAverageLongStr = "N/A";
		if (totalAppeared != 0){
			avg_val = 365 / totalAppeared;
      getAverageLongStr = "Avg " +  avg_val + " draw" + Utils.getPrural(avg_val);
		}
		
		//get due
		getDueLongStr = "N/A";
		if (totalAppeared != 0){
			due_val = avg_val - last_index;
			if (due_val < 0){
				int past_due_val = -(due_val);
				getDueLongStr = "Past due " + past_due_val + " draw" + Utils.getPrural(past_due_val);
			}else{
				getDueLongStr = "Due in " + due_val + " draw" + Utils.getPrural(due_val);
			}
		}

		//last appeared
	  getLastAppearedLongStr = "N/A";
		if (totalAppeared != 0){
      if (last_index == -1){
        getLastAppearedLongStr = "N/A";
      }else{
        getLastAppearedLongStr = "Last " + last_index + " draw" + Utils.getPrural(last_index) + " ago";
      }
		}
		
		//Longest gap
		getLongestGapLongStr = "N/A";
		if (totalAppeared != 0){
			longestGap = getLongestGap(straight4Life);
			if (longestGap > 0){
        getLongestGapLongStr =  "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
			}
		}
	}
	
	/**
	 * Returns the largest difference between neighbouring entries of longest_gaps, or 0 when there
	 * are fewer than two.
	 */
	public int getLongestGap(ArrayList<String> ss2dNumbers){
		int max = 0;
	
		for (int g = 0; g < longest_gaps.size() - 1; g++ ){
			int n1, n2, gap = 0;
			n1 = longest_gaps.get(g);
			n2 = longest_gaps.get(g + 1);
			
			gap = n2 - n1;

			if (gap > max){
				max = gap;
			}
		}
		
		return max;
	}
	
	/**
	 * Unlike the instance methods, this does not sort, so the returned indexes follow HashMap
	 * iteration order.
	 */
	public static ArrayList<Integer> getStraight4LifeIndexes(ArrayList<String> system_numbers){
		ArrayList<Integer> indexesNumbered = new ArrayList<Integer>();
		HashMap<String, Integer> unique_numbers = new HashMap<String, Integer>();
		HashMap<String, Integer> unique_numbers_indexes = new HashMap<String, Integer>();

		for (int x = 0; x < system_numbers.size(); x ++){
			String strSmallNumber = system_numbers.get(x);
			if (unique_numbers.containsKey(strSmallNumber)){
				unique_numbers.put(strSmallNumber, unique_numbers.get(strSmallNumber) + 1);
			}else{
				unique_numbers.put(strSmallNumber, 1);
				unique_numbers_indexes.put(strSmallNumber, x);
			}
		}

		for (Map.Entry<String, Integer> entry: unique_numbers.entrySet()) {
			if (entry.getValue() == 2) {
				indexesNumbered.add(unique_numbers_indexes.get(entry.getKey()));
			}
		}

		return indexesNumbered;
	}

  /**
   * Returns the entries that occur exactly once in system_numbers, ordered by their position. For
   * example, [A, B, A, C] gives [B, C].
   */
  public static ArrayList<String> generateSystemNumbers(ArrayList<String> system_numbers, PickType pickType, String mode){
    ArrayList<String> numbers = new ArrayList<String>();
    ArrayList<Integer> unique_indexes = new ArrayList<Integer>();
    ArrayList<Integer> longest_gaps = new ArrayList<Integer>();

    HashMap<String, Integer> unique_numbers = new HashMap<String, Integer>();
    HashMap<String, Integer> unique_numbers_indexes = new HashMap<String, Integer>();

    for (int x = 0; x < system_numbers.size(); x ++){
      String strSmallNumber = system_numbers.get(x);
      if (unique_numbers.containsKey(strSmallNumber)){
        unique_numbers.put(strSmallNumber, unique_numbers.get(strSmallNumber) + 1);
      }else{
        unique_numbers.put(strSmallNumber, 1);
        unique_numbers_indexes.put(strSmallNumber, x);
      }
    }

    for (Map.Entry<String, Integer> entry: unique_numbers.entrySet()) {
      if (entry.getValue() == 1) {
        unique_indexes.add(unique_numbers_indexes.get(entry.getKey()));
      }
    }

    Collections.sort(unique_indexes, new Comparator<Integer>() {
      @Override
      public int compare(Integer lhs, Integer rhs) {
        return lhs - rhs;
      }
    });

    for (int x = 0; x < unique_indexes.size(); x++) {
      numbers.add(system_numbers.get(unique_indexes.get(x)));
      longest_gaps.add(unique_indexes.get(x));
    }

    return numbers;
  }

	/**
	 * Returns false at the first element smaller than the one before it, so only non-decreasing
	 * sequences pass. An array of 1, 3, 2, 4 fails at the step from 3 to 2, while arrays of zero
	 * or one element pass.
	 */
	public boolean isStraightNumber(String digits)
	{
		String[] arrDigits = new DigitCounter(digits).convertToArray();
		
		for (int x = 0; x < arrDigits.length - 1; x++) {
			// Integer.parseInt throws NumberFormatException if an element is not a decimal
			// integer.
			int current = Integer.parseInt(arrDigits[x]);
			int next = Integer.parseInt(arrDigits[x + 1]);
			
			if (next - current < 0) return false;
		}
		
		return true;
	}
}
