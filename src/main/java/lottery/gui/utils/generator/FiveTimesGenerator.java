/*
 * Builds statistics for numbers whose match count against the system numbers equals `times`, and
 * offers static helpers that group and filter such numbers. `setUpFiveTimesStat` and `setAllStats`
 * follow the same path. Each takes candidates and their indexes from `RedNumbers365Generator`,
 * keeps the candidates whose `getNumberOfTimes` result equals `times` (and that pass
 * `isStraightNumber` when `isStraight` is set), and appends each kept index to `longest_gaps`.
 * From these they derive an average spacing over 365 draws, a due figure, the latest index and the
 * longest gap. The first method writes the results into a view; the second stores them in public
 * fields. The static methods group numbers under earlier keys that hold all their digits, and keep
 * only groups with exactly four members.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class FiveTimesGenerator {
	Context context = null;
	String name = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;
	PickType pickType = null;
	View view = null;
	boolean isStraight = false;
	/**
	 * The exact count a candidate's `getNumberOfTimes` result must equal to be kept; the
	 * constructors with arguments overwrite this default.
	 */
	int times = 5;
	
	/**
	 * Indexes of kept candidates, in the order the loop meets them. It is only ever appended to,
	 * so calling a stats method twice on one instance makes it hold both runs' indexes.
	 */
	ArrayList<Integer> longest_gaps = new ArrayList<Integer>();
	
	/**
	 * Set by `setAllStats`; `lastAppeared` becomes -1 there when nothing matched.
	 */
	public int lastAppeared = 0;
	public int longestGap = 0;
	public int totalAppeared = 0;
	/**
	 * Display texts set by `setAllStats`; each stays "N/A" when no candidate matched.
	 */
	public String getLastAppearedLongStr = "N/A";
	public String getLongestGapLongStr = "N/A";
	public String getTotalAppearedLongStr = "N/A";
	public String getAverageLongStr = "N/A";
	public String getDueLongStr = "N/A";
	
	/**
	 * `system_numbers`, `pickType` and `view` stay null here, so the stats methods need one of the
	 * other constructors.
	 */
	public FiveTimesGenerator(){
		
	}
	
	/**
	 * Supplies everything `setUpFiveTimesStat` needs: `view` for the text fields, `name` for the
	 * title and `context` for the status colour.
	 */
	public FiveTimesGenerator(Context context, String name, ArrayList<String> system_numbers, 
			ArrayList<String> system_dates, PickType pickType, View view, boolean isStraight, int times){
		this.context = context;
		this.name = name;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.view = view;
		this.isStraight = isStraight;
		this.times = times;
	}
	
	/**
	 * Leaves `name` and `view` null, which suits `setAllStats` because it writes only to fields.
	 */
	public FiveTimesGenerator(Context context, ArrayList<String> system_numbers, 
			ArrayList<String> system_dates, PickType pickType, boolean isStraight, int times){
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.isStraight = isStraight;
		this.times = times;
	}
	
	public void setUpFiveTimesStat(){
		ArrayList<String> result = new ArrayList<String>();
		ArrayList<String> fiveTimes365 = RedNumbers365Generator.getRedStats(system_numbers, pickType);
		// Read at the same position `i` as `fiveTimes365`, so this list must be at least as long
		// as the candidate list.
		ArrayList<Integer> fiveTimesStatsIdx = 
				RedNumbers365Generator.getRedStatsIndexes(system_numbers, pickType);
		
		for(int i = 0; i < fiveTimes365.size(); i++){
			if(FiveTimesGenerator.getNumberOfTimes(system_numbers, fiveTimes365.get(i)) == times){
				// This check and the one below cannot both be true, so each candidate is added at
				// most once.
				if(this.isStraight && isStraightNumber(fiveTimes365.get(i))){
					result.add(fiveTimes365.get(i));
					longest_gaps.add(fiveTimesStatsIdx.get(i));
				}
				
				if(!this.isStraight){
					result.add(fiveTimes365.get(i));
					longest_gaps.add(fiveTimesStatsIdx.get(i));
				}
			}
		}
		
		int lastIdx = -1;

		if(result.size() > 0){
			// The first recorded index is shown as the number of draws since the last appearance.
			lastIdx = longest_gaps.get(0);
		}
		String totalAppeared = "Appeared " + result.size() + " time" + Utils.getPrural(result.size());
		String average = "N/A";
		
		int drawAvg = 0;
		
		if(result.size() != 0){
			// Integer division; for example, 3 matches give 365 / 3 = 121.
			drawAvg = 365 / result.size();
		
			average = "Avg " + drawAvg + " draw" + Utils.getPrural(drawAvg);
		}
		
		String due = "N/A";
		
		if(result.size() != 0){
			// With `drawAvg` 121 and `lastIdx` 130 the difference is -9, which gives "Past due 9
			// draw…"; with `lastIdx` 100 it gives "Due in 21 draw…".
			int drawsUntilDue = drawAvg - lastIdx;
		
			if(drawsUntilDue < 0){
				drawsUntilDue = -drawsUntilDue;
				due = "Past due " + drawsUntilDue + " draw" + Utils.getPrural(drawsUntilDue);
			}
			else{
				due = "Due in " + drawsUntilDue + " draw" + Utils.getPrural(drawsUntilDue);
			}
		}
		
		String lastAppeared = "N/A";
		
		if(result.size() != 0){
			if(lastIdx != -1){
				lastAppeared = "Last " + lastIdx + " draw" + Utils.getPrural(lastIdx) + " ago";
			}
		}
		
		String longestGap = "N/A";
		
		if(result.size() != 0){
			int longest = getLongestGap(result);
			
			// A single match leaves no pair of indexes, so the gap is 0 and the text stays "N/A".
			if(longest > 0){
				longestGap = "Longest gap " + longest + " draw" + Utils.getPrural(longest);
			}
		}
		
		((TextView)view.findViewById(R.id.name)).setText(name);
		((TextView)view.findViewById(R.id.total)).setText(totalAppeared);
		((TextView)view.findViewById(R.id.due)).setText(due);
		((TextView)view.findViewById(R.id.lastAppeared)).setText(lastAppeared);
		((TextView)view.findViewById(R.id.average)).setText(average);
		((TextView)view.findViewById(R.id.longestGap)).setText(longestGap);
		
		if(lastIdx != -1){
			// Drops the first five characters of the stored date; a date string shorter than five
			// characters would throw here.
			String datestr = system_dates.get(lastIdx).substring(5);
			Spanned text = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(lastIdx) + "</b>, " + datestr);
			((TextView)view.findViewById(R.id.lastDraw)).setText(text == null ? "":text);
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
		}
		else{
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
		}
		
		// Green only when matches exist and `drawAvg - lastIdx` is positive. A difference of
		// exactly 0 reads "Due in 0 draw…" but is coloured red, as is the no-match case.
		boolean overDue = result.size() != 0 && (drawAvg - lastIdx) > 0? true : false;
		
		((TextView)view.findViewById(R.id.status))
			.setBackgroundColor(context.getResources().getColor(overDue ? R.color.green_light : R.color.red_light));
	}
	
	/**
	 * Uses the same selection as `setUpFiveTimesStat`, but stores the results in the public fields
	 * and touches no view or context.
	 */
	public void setAllStats(){
		ArrayList<String> result = new ArrayList<String>();
		ArrayList<String> fiveTimes365 = RedNumbers365Generator.getRedStats(system_numbers, pickType);
		ArrayList<Integer> fiveTimesStatsIdx = 
				RedNumbers365Generator.getRedStatsIndexes(system_numbers, pickType);
		
		for(int i = 0; i < fiveTimes365.size(); i++){
			if(FiveTimesGenerator.getNumberOfTimes(system_numbers, fiveTimes365.get(i)) == times){
				if(this.isStraight && isStraightNumber(fiveTimes365.get(i))){
					result.add(fiveTimes365.get(i));
					longest_gaps.add(fiveTimesStatsIdx.get(i));
				}
				
				if(!this.isStraight){
					result.add(fiveTimes365.get(i));
					longest_gaps.add(fiveTimesStatsIdx.get(i));
				}
			}
		}
		
		totalAppeared = result.size();
		
		lastAppeared = -1;

		if(result.size() > 0){
			lastAppeared = longest_gaps.get(0);
		}
		getTotalAppearedLongStr = "Appeared " + totalAppeared + " time" + Utils.getPrural(totalAppeared);
		getAverageLongStr = "N/A";
		
		int drawAvg = 0;
		
		if(totalAppeared != 0){
			drawAvg = 365 / totalAppeared;
		
			getAverageLongStr = "Avg " + drawAvg + " draw" + Utils.getPrural(drawAvg);
		}
		
		getDueLongStr = "N/A";
		
		if(totalAppeared != 0){
			int drawsUntilDue = drawAvg - lastAppeared;
		
			if(drawsUntilDue < 0){
				drawsUntilDue = -drawsUntilDue;
				getDueLongStr = "Past due " + drawsUntilDue + " draw" + Utils.getPrural(drawsUntilDue);
			}
			else{
				getDueLongStr = "Due in " + drawsUntilDue + " draw" + Utils.getPrural(drawsUntilDue);
			}
		}
		
		getLastAppearedLongStr = "N/A";
		
		if(totalAppeared != 0){
			if(lastAppeared == -1){
				getLastAppearedLongStr = "N/A";
			}
			else{
				getLastAppearedLongStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
			}
		}
		
		getLongestGapLongStr = "N/A";
		
		if(totalAppeared != 0){
			// Assigns the public `longestGap` field, not a local variable.
			longestGap = getLongestGap(result);
			
			if(longestGap > 0){
				getLongestGapLongStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
			}
		}
	}
	
	/**
	 * Returns the largest positive difference between neighbouring entries of `longest_gaps`. For
	 * example, [3, 10, 40] gives differences 7 and 30, so the result is 30. A list of fewer than
	 * two entries, or one that never increases, gives 0.
	 */
	public int getLongestGap(ArrayList<String> fiveTimes){
		int longestGap = 0;
		
		for(int i = 0; i < longest_gaps.size() - 1; i++){
			int gap = longest_gaps.get(i+1) - longest_gaps.get(i);
			
			if(gap > longestGap){
				longestGap = gap;
			}
		}
		
		return longestGap;
	}
	
	/**
	 * Groups numbers the same way `generateSystemNumbers` does and returns the first index of each
	 * group with exactly four members. The order follows `HashMap` iteration and is not sorted.
	 */
	public static ArrayList<Integer> getFiveTimestatsIndexes(ArrayList<String> fiveTimesStat){
		ArrayList<Integer> result = new ArrayList<Integer>();
		HashMap<String, Integer> groupCounts = new HashMap<String, Integer>();
		HashMap<String, Integer> groupFirstIndex = new HashMap<String, Integer>();
		
		for(int i = 0; i < fiveTimesStat.size(); i++){
			boolean add = true;
			String number = fiveTimesStat.get(i);
			String groupKey = number;
			
			// count the number against the first stored key holding all of its digits
			for(Map.Entry<String, Integer> group : groupCounts.entrySet()){
				// `HashMap` iteration order is unspecified, so when several keys qualify, which
				// group absorbs the number depends on hashing.
				if(new DigitMatcher(number, group.getKey()).getNumberOfCommonDigits() >= number.length()){
					groupKey = group.getKey();
					add = false;
					break;
				}
			}
			
			if(!add){
				groupCounts.put(groupKey, groupCounts.get(groupKey) + 1);
			}
			else{
				groupCounts.put(number, 1);
				// The first index is stored only when a group is created, so later members never
				// overwrite it.
				groupFirstIndex.put(number, i);
			}
		}
		
		for(Map.Entry<String, Integer> group : groupCounts.entrySet()){
			// Groups with any count other than 4 are dropped.
			if(group.getValue() == 4){
				result.add(groupFirstIndex.get(group.getKey()));
			}
		}
		
		return result;
	}
	
	/**
	 * Groups `fiveTimesStat` like `getFiveTimestatsIndexes`, then keeps each four-member group's
	 * first number when it shares at least `npicks - 1` digits with `lastPlayedNo`. Each kept
	 * number is returned with its digits reordered by `sortString`.
	 */
	public static ArrayList<String> generateSystemNumbers(ArrayList<String> fiveTimesStat, PickType picktype, String lastPlayedNo){
		ArrayList<String> result = new ArrayList<String>();
		ArrayList<Integer> compatible = new ArrayList<Integer>();
		ArrayList<Integer> groupIndexes = new ArrayList<Integer>();
		
		HashMap<String, Integer> groupCounts = new HashMap<String, Integer>();
		HashMap<String, Integer> groupFirstIndex = new HashMap<String, Integer>();
		
		for(int i = 0; i < fiveTimesStat.size(); i++){
			boolean add = true;
			String number = fiveTimesStat.get(i);
			String groupKey = number;
			
			// count the number against the first stored key holding all of its digits
			for(Map.Entry<String, Integer> group : groupCounts.entrySet()){
				if(new DigitMatcher(number, group.getKey()).getNumberOfCommonDigits() >= number.length()){
					groupKey = group.getKey();
					add = false;
					break;
				}	
			}
			
			if(!add){
				groupCounts.put(groupKey, groupCounts.get(groupKey) + 1);
			}
			else{
				groupCounts.put(number, 1);
				groupFirstIndex.put(number, i);
			}
		}
		
		for(Map.Entry<String, Integer> group : groupCounts.entrySet()){
			if(group.getValue() == 4){
				groupIndexes.add(groupFirstIndex.get(group.getKey()));
			}
		}

		// Sorts the indexes ascending so the output follows each group's first appearance;
		// subtraction is safe because list indexes are non-negative.
		Collections.sort(groupIndexes, new Comparator<Integer>(){
			@Override
			public int compare(Integer lhs, Integer rhs) {
				return lhs - rhs;
			}
			
		});
		
		int npicks = picktype.getNoOfPicks();
		// For example, a pick type with 3 picks needs 2 common digits.
		int match = npicks - 1;
		
		for(int i = 0; i < groupIndexes.size(); i++){
			String number = fiveTimesStat.get(groupIndexes.get(i));
			
			if(new DigitMatcher(number, lastPlayedNo).getNumberOfCommonDigits() >= match){
				result.add(sortString(number));
				compatible.add(groupIndexes.get(i));
			}
		}
		
		return result;
	}
	
	/**
	 * Sorts the pieces `DigitCounter.convertToArray` returns as strings, then joins them back
	 * together.
	 */
	public static String sortString(String str){
		DigitCounter counter = new DigitCounter(str);
		String[] arr = counter.convertToArray();
		Arrays.sort(arr);
		
		String result = "";
		
		for(int i = 0; i < arr.length; i++){
			result += arr[i];
		}
		
		return result;
	}
	
	/**
	 * Counts the entries whose common-digit count with `block` reaches the entry's own length. An
	 * empty list gives 0.
	 */
	public static int getNumberOfTimes(ArrayList<String> system_numbers, String block){
		int result = 0;
		
		for(int i = 0; i < system_numbers.size(); i++){
			String iter = system_numbers.get(i);
			int match = iter.length();
			
			if(new DigitMatcher(iter, block).getNumberOfCommonDigits() >= match){
				result++;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns true when the pieces, parsed as integers, never decrease from one to the next; zero
	 * or one piece also gives true. A piece that is not an integer throws `NumberFormatException`.
	 */
	public boolean isStraightNumber(String str){
		DigitCounter test = new DigitCounter(str);
		String [] arr = test.convertToArray();
		
		for(int i = 0; i < arr.length-1; i++){
			if(Integer.parseInt(arr[i+1]) - Integer.parseInt(arr[i]) < 0){
				return false;
			}
		}
		
		return true;
	}
}
