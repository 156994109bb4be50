/*
 * Finds the draws in a history list where the entry at x and the entry at x+1 pass a DigitMatcher
 * test. The two entries must share at least one digit fewer than the pick count, and
 * isSingleToDouble must be true with the later entry first and false with the base entry first.
 * The matching indexes are collected in longest_gaps. From them the code derives a count, an
 * average of 365 divided by the count, a due value, the first index and the largest step between
 * indexes. setUpSingleToDoubleStat writes these as text into a View, setAllStats stores them in
 * public fields, and the static helpers run the same scan without instance state.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class SingleToDoubleRGenerator {
	 
	Context context = null;
	String name = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;
	PickType pickType = null;
	View view = null;
	/**
	 * Holds the base indexes of matching pairs, in ascending order within one scan.
	 * setUpSingleToDoubleStat and setAllStats append to it and getLongestGap reads it. Nothing
	 * here clears it, so a second call on the same instance appends a second set of indexes after
	 * the first.
	 */
	ArrayList<Integer> longest_gaps = new ArrayList<Integer>();
	/**
	 * These are filled by setAllStats. lastAppeared is -1 after a scan with no hits, and each
	 * *LongStr field stays "N/A" when its stat cannot be computed.
	 */
	public int lastAppeared = 0, longestGap = 0;
	public String getLastAppearedLongStr = "N/A", getLongestGapLongStr = "N/A", getTotalAppearedLongStr = "N/A", getAverageLongStr = "N/A", getDueLongStr = "N/A";;
	public int totalAppeared = 0;

	/**
	 * This constructor sets name and view, which setUpSingleToDoubleStat writes into. The shorter
	 * constructor below leaves both null, so it suits setAllStats only.
	 */
	public SingleToDoubleRGenerator(Context context, String name, ArrayList<String> system_numbers, ArrayList<String> system_dates, PickType pickType, View view) {
		this.context = context;
		this.name = name;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.view = view;
	}
	
	
	public SingleToDoubleRGenerator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates, PickType pickType) {
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
	}
	
	public void setUpSingleToDoubleStat(){
		ArrayList<String> single_to_double_numbers = new ArrayList<String>();
		// One mismatch is allowed: with a pick count of 3, a pair needs at least 2 common digits
		// before the single-to-double checks run.
		int stdValue = pickType.getNoOfPicks() - 1;
		
		for (int x = 0; x < system_numbers.size() - 1; x ++ ){
			String baseNumber = system_numbers.get(x);
			String nextNumber = system_numbers.get(x + 1);
			
			//Next draw must share all but at most one digit
			int matches = new DigitMatcher(baseNumber, nextNumber).getNumberOfCommonDigits();
			if (
					matches >= stdValue
				){
				DigitMatcher dmMatcherNext = new DigitMatcher(nextNumber, baseNumber);
				
				DigitMatcher dmMatcher = new DigitMatcher(baseNumber, nextNumber);
				// The test is directional. It must hold with the later entry first and fail with
				// the base first, so a pair that passes both ways is not counted.
				if (dmMatcherNext.isSingleToDouble() == true && dmMatcher.isSingleToDouble() == false ){	
					single_to_double_numbers.add(baseNumber);
					longest_gaps.add(x);
				}
			}
		}
		
		//get last appeared
		int last_index = -1;
		if (single_to_double_numbers.size() > 0){
			// Entries are read as newest first, so the smallest recorded index is the number of
			// draws back from the latest one.
			last_index = longest_gaps.get(0); //Most recent
		}

		//get total appeared
		int size = single_to_double_numbers.size();
		String total_appeared = "Appeared " + size 
								+ " time" + Utils.getPrural(size);
		
		String average = "N/A";
		int avg_val = 0;
		if (size != 0){
			// This is integer division over a 365 span, so 3 hits gives 121. The size check keeps
			// a scan with no hits from dividing by zero.
			avg_val = 365 / size;
			average = "Avg " +  avg_val + " draw" + Utils.getPrural(avg_val);
		}
		
		//get due
		String due = "N/A";
		int due_val = 0;
		if (size != 0){
			// Worked case: indexes 2, 5 and 11 give avg 121 and last_index 2, so due_val is 119
			// and the text reads "Due in 119". A last index above the average gives a negative
			// value, shown as "Past due".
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
			// With indexes 2, 5 and 11 the steps are 3 and 6, so the longest gap is 6. A single
			// hit has no step, so the result stays 0 and the text stays "N/A".
			int gapLongest = getLongestGap(single_to_double_numbers);
			if (gapLongest > 0){
				longest_gap =  "Longest gap " + gapLongest + " draw" + Utils.getPrural(gapLongest);
			}
		}
		
		((TextView) view.findViewById(R.id.name)).setText(name);
		((TextView) view.findViewById(R.id.total)).setText(total_appeared);
		((TextView) view.findViewById(R.id.due)).setText(due);
		((TextView) view.findViewById(R.id.lastAppeared)).setText(last_appeared);
		((TextView) view.findViewById(R.id.average)).setText(average);
		((TextView) view.findViewById(R.id.longestGap)).setText(longest_gap);
		if (last_index != -1){
			// substring(5) drops the first five characters of the stored date, so each date must
			// be at least five characters long. system_dates must line up with system_numbers by
			// index.
			String lastDrawStr = "Last # Appeared: <b>" + system_numbers.get(last_index) + "</b>, " + system_dates.get(last_index).substring(5);
			CharSequence cissLastDraw = Html.fromHtml(lastDrawStr);
			((TextView) view.findViewById(R.id.lastDraw)).setText((cissLastDraw != null ) ? cissLastDraw : "");
			((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
		}else{
			((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
		}
		
		// The status is green only when due_val is strictly positive. Zero, past due, and the
		// no-hit case where due_val stays 0 all show red.
		boolean bValue = (due_val > 0) ? true : false;
		((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor((bValue) ? R.color.green_light : R.color.red_light));
	}
	
	/**
	 * Linear search for the first entry equal to number, ignoring case. Returns -1 when there is
	 * no match.
	 */
	public int getIndexs(String number){
		for (int s = 0; s < system_numbers.size(); s++){
			if ( system_numbers.get(s).equalsIgnoreCase(number) ){
				return s;
			}
		}
		return -1;
	}
	
	/**
	 * Walks longest_gaps in order and keeps the largest difference between neighbours. With fewer
	 * than two entries the loop never runs and the result is 0.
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
   * Runs the same scan and formulas as setUpSingleToDoubleStat, but stores the results in the
   * public fields instead of a View, so it needs neither view nor name.
   */
  public void setAllStats(){
    ArrayList<String> single_to_double_numbers = new ArrayList<String>();
    int stdValue = pickType.getNoOfPicks() - 1;

    for (int x = 0; x < system_numbers.size() - 1; x ++ ){
      String baseNumber = system_numbers.get(x);
      String nextNumber = system_numbers.get(x + 1);

      //Next draw must share all but at most one digit
      int matches = new DigitMatcher(baseNumber, nextNumber).getNumberOfCommonDigits();

      if ( matches >= stdValue ){
        DigitMatcher dmMatcherNext = new DigitMatcher(nextNumber, baseNumber);

        DigitMatcher dmMatcher = new DigitMatcher(baseNumber, nextNumber);
        if (dmMatcherNext.isSingleToDouble() == true && dmMatcher.isSingleToDouble() == false ){
          single_to_double_numbers.add(baseNumber);
          longest_gaps.add(x);
        }
      }
    }

    //get last appeared
    lastAppeared = -1;
    if (single_to_double_numbers.size() > 0){
      lastAppeared = longest_gaps.get(0); //Most recent
    }

    //get total appeared
    int size = totalAppeared = single_to_double_numbers.size();
    getTotalAppearedLongStr = "Appeared " + size
        + " time" + Utils.getPrural(size);

    int avg_val = 0;
    getAverageLongStr = "N/A";
    if (totalAppeared != 0){
      avg_val = 365 / totalAppeared;
      getAverageLongStr = "Avg " +  avg_val + " draw" + Utils.getPrural(avg_val);
    }

    //get due
    int due_val = 0;
    getDueLongStr = "N/A";
    if (totalAppeared != 0){
      due_val = avg_val - lastAppeared;
      if (due_val < 0){
        int past_due_val = -(due_val);
        getDueLongStr = "Past due " + past_due_val + " draw" + Utils.getPrural(past_due_val);
      }else{
        getDueLongStr = "Due in " + due_val + " draw" + Utils.getPrural(due_val);
      }
    }

    //last appeared
    getLastAppearedLongStr = "N/A";
    if (totalAppeared != 0 ){
      if (lastAppeared == -1){
        getLastAppearedLongStr = "N/A";
      }else{
        getLastAppearedLongStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
      }
    }

    //Longest gap
    getLongestGapLongStr = "N/A";
    if (totalAppeared != 0){
      longestGap = getLongestGap(single_to_double_numbers);
      if (longestGap > 0){
        getLongestGapLongStr =  "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
      }
    }
  }

  /**
   * Runs the pair scan on its own and returns the matching base indexes in ascending order,
   * touching no instance state.
   */
  public static ArrayList<Integer> getSingleToDoubleIndexes(ArrayList<String> system_numbers, PickType pickType){
    ArrayList<Integer> indexesNumbered = new ArrayList<Integer>();
    int stdValue = pickType.getNoOfPicks() - 1;

    for (int x = 0; x < system_numbers.size() - 1; x ++ ){
      String baseNumber = system_numbers.get(x);
      String nextNumber = system_numbers.get(x + 1);

      //Next draw must share all but at most one digit
      int matches = new DigitMatcher(baseNumber, nextNumber).getNumberOfCommonDigits();

      if ( matches >= stdValue ){
        DigitMatcher dmMatcherNext = new DigitMatcher(nextNumber, baseNumber);

        DigitMatcher dmMatcher = new DigitMatcher(baseNumber, nextNumber);
        if (dmMatcherNext.isSingleToDouble() == true && dmMatcher.isSingleToDouble() == false ){
          indexesNumbered.add(x);
        }
      }
    }

    return indexesNumbered;
  }

  /**
   * Runs the same scan but returns the base entries themselves. A number that matches at several
   * positions appears once for each.
   */
  public static ArrayList<String> getSingleToDoubleNumbers(ArrayList<String> system_numbers, PickType pickType){
    ArrayList<String> single_to_double_numbers = new ArrayList<String>();
    int stdValue = pickType.getNoOfPicks() - 1;

    for (int x = 0; x < system_numbers.size() - 1; x ++ ){
      String baseNumber = system_numbers.get(x);
      String nextNumber = system_numbers.get(x + 1);

      //Next draw must share all but at most one digit
      int matches = new DigitMatcher(baseNumber, nextNumber).getNumberOfCommonDigits();

      if ( matches >= stdValue ){
        DigitMatcher dmMatcherNext = new DigitMatcher(nextNumber, baseNumber);

        DigitMatcher dmMatcher = new DigitMatcher(baseNumber, nextNumber);
        if (dmMatcherNext.isSingleToDouble() == true && dmMatcher.isSingleToDouble() == false ){
          single_to_double_numbers.add(system_numbers.get(x));
        }
      }
    }

    return single_to_double_numbers;
  }

  /**
   * Case-insensitive membership test. An empty list gives false.
   */
  public static boolean hasNumber(ArrayList<String> system_numbers, String number_to_find){
    for (int x = 0; x < system_numbers.size(); x ++) {
      if (system_numbers.get(x).equalsIgnoreCase(number_to_find)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Integer overload: the Integer from the list is unboxed for ==, so values are compared by
   * number.
   */
  public static boolean hasNumber(ArrayList<Integer> input_list, int number_to_find){
    for (int x = 0; x < input_list.size(); x ++)
    {
      if ( input_list.get(x) == number_to_find)
      {
        return true;
      }
    }

    return false;
  }
}
