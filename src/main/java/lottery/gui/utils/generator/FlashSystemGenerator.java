/*
 * Generates candidate numbers from past draws and shows statistics on consecutive draw pairs. The
 * static `generateSystemNumbers` overloads send each draw to `generatePick3` or `generatePick4`,
 * which branch on the count from `DigitMatcher.getNumberOfMatchingDigits`. These build
 * combinations that double a digit and normalise each one with `sortString` and `arrayToString`.
 * `setUpStraightStats` scans neighbouring `system_numbers`, records the indexes of qualifying
 * pairs in `longest_gaps`, and derives average, due, last and longest-gap texts for the view from
 * those indexes. It needs the constructor that supplies `name` and `view`.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class FlashSystemGenerator {

	Context context = null;
	String name = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;
	PickType pickType = null;
	View view = null;
	
	/**
	 * Pair indexes appended by `setUpStraightStats` and read by `getLongestGap`.
	 */
	ArrayList<Integer> longest_gaps = new ArrayList<Integer>();
	
	public int lastAppeared = 0;
	public int longestGap = 0;
	public String getLastAppearedLongStr = "N/A";
	public String getLongestGapLongStr = "N/A";
	public String getTotalAppearedLongStr = "N/A";
	public String getAverageLongStr = "N/A";
	public String getDueLongStr = "N/A";
	
	public FlashSystemGenerator(Context context, String name, ArrayList<String> system_numbers, 
			ArrayList<String> system_dates, PickType pickType, View view){
		this.context = context;
		this.name = name;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.view = view;
	}
	
	/**
	 * Leaves `name` and `view` null, so `setUpStraightStats`, which writes into `view`, needs the
	 * other constructor.
	 */
	public FlashSystemGenerator(Context context, ArrayList<String> system_numbers, 
			ArrayList<String> system_dates, PickType pickType){
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
	}
	
	/**
	 * Concatenates the lists for each draw in order; any "No numbers available" message is
	 * included as an ordinary entry.
	 */
	public static ArrayList<String> generateSystemNumbers(ArrayList<String> last7, PickType pickType){
		ArrayList<String> result = new ArrayList<String>();
		
		for(int i = 0; i < last7.size(); i++){
			result.addAll(generateSystemNumbers(last7.get(i), pickType));
		}
		
		return result;
	}
	
	public static ArrayList<String> generateSystemNumbers(String last, PickType pickType){
		// Any pick type other than `pick3` is handled as pick 4.
		return pickType == PickType.pick3 ? generatePick3(last) : generatePick4(last);
	}
	
	private static ArrayList<String> generatePick3(String last){
		ArrayList<String> result = new ArrayList<String>();
		int nDigits = DigitMatcher.getNumberOfMatchingDigits(last);
		
		// Only counts of 1 and 2 produce numbers; every other count returns the single message
		// entry.
		if(nDigits != 1 && nDigits != 2){
			result.add("No numbers available this draw.");
			return result;
		}
		else if(nDigits == 1){//generate flash from 1 digit of last appeared no
			// Each of the three sorted pieces is doubled in turn and combined with each remaining
			// piece, giving six results.
			String[] sorted = sortString(last);
			
			for(int i = 0; i < 3; i++){
				String doubles = sorted[i];
				String[] others = getOtherNumbers(i, sorted);
				
				String case1 = doubles + doubles + others[0];
				String case2 = doubles + doubles + others[1];
				
				result.add(arrayToString(sortString(case1)));
				result.add(arrayToString(sortString(case2)));
			}
		}
		
		if(nDigits == 2){
			String uniqueDigits = DigitMatcher.getUniqueDigits(last);
			// For two unique pieces x ≤ y this yields xxy and xyy, which are already in ascending
			// order.
			String[] sorted = sortString(uniqueDigits);
			
			String case1 = sorted[0] + sorted[0] + sorted[1];
			String case2 = sorted[0] + sorted[1] + sorted[1];
			
			result.add(case1);
			result.add(case2);
		}
		
		return result;
	}
	
	private static ArrayList<String> generatePick4(String last){
		ArrayList<String> result = new ArrayList<String>();
		int nDigits = DigitMatcher.getNumberOfMatchingDigits(last);
		
		// A count above 2 returns the message; a count of 0 or below matches neither branch that
		// follows and returns an empty list.
		if(nDigits > 2){
			result.add("No numbers available this draw.");
			return result;
		}
		
		String[] sorted = sortString(last);
		
		if(DigitMatcher.getNumberOfMatchingDigits(last) == 1){//generate flash from 1 digit of 
			//last appeared no
			for(int i = 0; i < 4; i++){
				String doubles = sorted[i];
				String[] others = getOtherNumbers(i, sorted);
				
				String case1 = doubles + doubles + others[0] + others[1];
				String case2 = doubles + doubles + others[0] + others[2];
				String case3 = doubles + doubles + others[2] + others[1];
				
				result.add(arrayToString(sortString(case1)));
				result.add(arrayToString(sortString(case2)));
				result.add(arrayToString(sortString(case3)));
			}
		}
		else if(DigitMatcher.getNumberOfMatchingDigits(last) == 2){
			String uniqueDigits = DigitMatcher.getUniqueDigits(last);
			String[] split = new DigitCounter(uniqueDigits).convertToArray();
			
			// Two unique pieces give only the message. Otherwise pieces 0 to 2 are used: three
			// cases double two pieces each, and three cases double one piece and add the other
			// two.
			if(split.length == 2){
				result.add("No numbers available this draw.");
			}
			else{
				String case1 = split[2]+split[2]+split[1]+split[1];
				String case2 = split[2]+split[2]+split[0]+split[0];
				String case3 = split[1]+split[1]+split[0]+split[0];
				String case4 = split[2]+split[2]+split[1]+split[0];
				String case5 = split[1]+split[1]+split[0]+split[2];
				String case6 = split[0]+split[0]+split[1]+split[2];
				
				result.add(arrayToString(sortString(case1)));
				result.add(arrayToString(sortString(case2)));
				result.add(arrayToString(sortString(case3)));
				result.add(arrayToString(sortString(case4)));
				result.add(arrayToString(sortString(case5)));
				result.add(arrayToString(sortString(case6)));
			}
		}
		
		return result;
	}
	
	/**
	 * Copies `arr` without the entry at `index` and sorts the copy; an `index` outside `arr`
	 * overflows `result` and throws.
	 */
	public static String[] getOtherNumbers(int index, String[] arr){
		String[] result = new String[arr.length - 1];
		
		int count = 0;
		
		for(int j = 0; j < arr.length; j++){
			if(j != index){
				result[count] = arr[j];
				count++;
			}
		}
		
		Arrays.sort(result);
		
		return result;
	}
	
	public static String[] sortString(String uniqueDigits){
		DigitCounter test = new DigitCounter(uniqueDigits);
		String[] split = test.convertToArray();
		Arrays.sort(split);
		
		return split;
	}
	
	public static String arrayToString(String[] sorted){
		String result = "";
		
		for(int i = 0; i < sorted.length; i++){
			result += sorted[i];
		}
		
		return result;
	}
	
	public void setUpStraightStats(){
		ArrayList<String> straightStats = new ArrayList<String>();
		int noOfPicks = pickType.getNoOfPicks();
		// For example, pick 4 requires 3 common digits between neighbouring draws.
		int matchNumber = noOfPicks - 1;
		
		// Stops one short of the end so that `i+1` is valid; the index recorded is that of the
		// earlier draw in the pair.
		for(int i = 0; i < system_numbers.size() - 1; i++){
			String first = system_numbers.get(i);
			String second = system_numbers.get(i+1);
			
			int nMatch = new DigitMatcher(first, second).getNumberOfCommonDigits();
			
			if(nMatch >= matchNumber){
				// The arguments are in the opposite order to the common-digit check above:
				// `second` comes first here.
				if(new DigitMatcher(second, first).isSingleToDouble()){
					if(isStraightNumber(first)){
						straightStats.add(first);
						longest_gaps.add(i);
					}
				}
			}
		}
		
		int lastIdx = -1;

		if(straightStats.size() > 0){
			// On a fresh instance this first entry is the smallest qualifying index, because the
			// loop runs upward.
			lastIdx = longest_gaps.get(0);
		}
		String totalAppeared = "Appeared " + straightStats.size() + " time" +
				Utils.getPrural(straightStats.size());
		String average = "N/A";
		
		int drawAvg = 0;
		
		if(straightStats.size() != 0){
			// Integer division; for example, 5 matches give 73.
			drawAvg = 365 / straightStats.size();
		
			average = "Avg " + drawAvg + " draw" + Utils.getPrural(drawAvg);
		}
		
		String due = "N/A";
		
		if(straightStats.size() != 0){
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
		
		if(straightStats.size() != 0){
			if(lastIdx == -1){
				lastAppeared = "N/A";
			}
			else{
				lastAppeared = "Last " + lastIdx + " draw" + Utils.getPrural(lastIdx) + " ago";
			}
		}
		
		String longestGap = "N/A";
		
		if(straightStats.size() != 0){
			int longest = getLongestGap(straightStats);
			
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
			String datestr = system_dates.get(lastIdx).substring(5);
			Spanned text = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(lastIdx) + "</b>, " + datestr);
			((TextView)view.findViewById(R.id.lastDraw)).setText(text == null ? "":text);
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
		}
		else{
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
		}
		
		// Green only when matches exist and `drawAvg - lastIdx` is positive; a zero difference or
		// no matches gives red.
		boolean overDue = straightStats.size() == 0 || drawAvg - lastIdx <= 0? false : true;
		
		((TextView)view.findViewById(R.id.status))
			.setBackgroundColor(context.getResources().getColor(overDue ? R.color.green_light : R.color.red_light));
	}
	
	/**
	 * Same rule as in `FiveTimesGenerator`: the largest positive step between neighbouring entries
	 * of `longest_gaps`, or 0.
	 */
	public int getLongestGap(ArrayList<String> straightStats){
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
	 * Keeps the inputs that pass `isStraightNumber`, in their original order.
	 */
	public ArrayList<String> getStraightNumbers(ArrayList<String> fromNumbers){
		ArrayList<String> result = new ArrayList<String>();
		
		for(int i = 0; i < fromNumbers.size(); i++){
			if(isStraightNumber(fromNumbers.get(i))){
				result.add(fromNumbers.get(i));
			}
		}
		
		return result;
	}
	
	/**
	 * True when the parsed pieces never decrease; zero or one piece also counts as true.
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
