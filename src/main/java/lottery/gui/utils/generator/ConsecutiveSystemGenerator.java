/*
 * Computes appearance statistics for consecutive-digit numbers in a list of draws and writes them
 * into a stats card view. setUpStats scans system_numbers, stores each matching index in
 * longest_gaps in ascending order, and derives the total, average, due, last-appeared and
 * longest-gap texts from those indexes. The index of a draw in the list is shown as how many draws
 * ago it appeared, and the same index picks its date from system_dates. The static helpers filter
 * number lists with the same consecutive rule.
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

public class ConsecutiveSystemGenerator {
	Context context = null;
	String name = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;
	PickType pickType = null;
	View view = null;
	/**
	 * Matching draw indexes, appended in ascending order by setUpStats. The list is not reset
	 * between calls.
	 */
	ArrayList<Integer> longest_gaps = new ArrayList<Integer>();
	public int lastAppeared = 0;
	public int longestGap = 0;
	public String getLastAppearedLongStr = "N/A";
	public String getLongestGapLongStr = "N/A";
	public String getTotalAppearedLongStr = "N/A";
	public String getAverageLongStr ="N/A";
	public String getDueLongStr = "N/A";
	
	public ConsecutiveSystemGenerator(Context context,String name,ArrayList<String> system_numbers,ArrayList<String> system_dates,PickType pickType,View view){
		this.context = context;
		this.name = name;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.view = view;
	}
	
	/**
	 * Leaves name and view null, so only methods that do not touch the view suit an instance built
	 * this way.
	 */
	public ConsecutiveSystemGenerator(Context context,ArrayList<String> system_numbers,ArrayList<String> system_dates,PickType pickType){
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
	}
	
	/**
	 * Keeps, in their original order, the numbers that pass isConsecutiveNumber.
	 */
	public static ArrayList<String> generateRedNumbers(ArrayList<String> numbers,PickType pickType){
		ArrayList<String> redNumbers = new ArrayList<String>();
		for (int i = 0; i < numbers.size(); i++) {
			String topNumber = numbers.get(i);
			if(ConsecutiveSystemGenerator.isConsecutiveNumber(topNumber, pickType)){
				redNumbers.add(topNumber);
			}
		}
		return redNumbers;
	}
	
	/**
	 * Builds the expected run from the leading digit and compares it with the whole string. For
	 * pick3, a leading 3 gives "345", so "345" passes and "354" fails. Any other pick type adds a
	 * fourth digit, and a leading 8 in pick3 gives "8910", which no three-digit string can equal.
	 */
	public static boolean isConsecutiveNumber(String numberStr,PickType pickType){
		DigitCounter dc = new DigitCounter(numberStr);
		String dcString = dc.convertToArray()[0];//Get the leading number of the number
		String combine = "";
		if(pickType == PickType.pick3){
			combine = dcString+""+(Integer.parseInt(dcString) + 1)+""+(Integer.parseInt(dcString) + 2);
			if(numberStr.equalsIgnoreCase(combine)){
				return true;
			}
		}else{
			combine = dcString+""+(Integer.parseInt(dcString) + 1)+""+(Integer.parseInt(dcString) + 2)+""+(Integer.parseInt(dcString) + 3); 
			if(numberStr.equalsIgnoreCase(combine)){
				return true;
			}
		}
		return false; 
	}
	
	/**
	 * Returns every entry of destStr that DigitMatcher.isDuplicate pairs with sourceStr.
	 */
	public static ArrayList<String> getDuplicates(String sourceStr,ArrayList<String> destStr){
		ArrayList<String> duplicates = new ArrayList<String>();
		for (int i = 0; i < destStr.size(); i++) {
			if(DigitMatcher.isDuplicate(sourceStr, destStr.get(i))){
				duplicates.add(destStr.get(i));
			}
		}
		return duplicates;
	}
	
	/**
	 * Scans system_numbers rather than destStr. For each match it appends sourceStr itself to
	 * destStr and the match position to indexs.
	 */
	public void getDuplicates(String sourceStr,ArrayList<String> destStr,ArrayList<Integer> indexs){
		for (int i = 0; i < this.system_numbers.size(); i++) {
			if(DigitMatcher.isDuplicate(sourceStr, this.system_numbers.get(i))){
				destStr.add(sourceStr);
				indexs.add(i);
			}
		}
	}
	
	/**
	 * isConsec true counts draws that are both consecutive and non-decreasing. false counts draws
	 * that DigitMatcher.isDuplicate pairs with any ascending run of consecutive digits, in any
	 * digit order.
	 */
	public void setUpStats(boolean isConsec){
		
		ArrayList<String> duplicates = new ArrayList<String>();//New array for duplicates
		
		int lastAppeared = -1;
		
		//Collect the draw indexes used for the longest gap
		if(isConsec){//For consec system
			for (int i = 0; i < this.system_numbers.size(); i++) {
				String topNumber = this.system_numbers.get(i);
				if(isConsecutiveNumber(topNumber, this.pickType) && isStraightNumber(topNumber)){
					duplicates.add(topNumber);
					this.longest_gaps.add(i);
				}
			}
		}
		if(!isConsec){//For redNumbers
			ArrayList<String> redConsecmasters = new ArrayList<String>();
			
			// Eight runs of three digits for pick3 and seven runs of four for any other pick type.
			if(this.pickType == PickType.pick3){
				redConsecmasters.add("012");
				redConsecmasters.add("123");
				redConsecmasters.add("234");
				redConsecmasters.add("345");
				redConsecmasters.add("456");
				redConsecmasters.add("567");
				redConsecmasters.add("678");
				redConsecmasters.add("789");
			}else{
				redConsecmasters.add("0123");
				redConsecmasters.add("1234");
				redConsecmasters.add("2345");
				redConsecmasters.add("3456");
				redConsecmasters.add("4567");
				redConsecmasters.add("5678");
				redConsecmasters.add("6789");
			}
			
			for (int i = 0; i < this.system_numbers.size(); i++) {
				String topNumber = this.system_numbers.get(i);
				// Each master a draw matches adds that draw and its index once more.
				for (int j = 0; j < redConsecmasters.size(); j++) {
					if(DigitMatcher.isDuplicate(topNumber,redConsecmasters.get(j))){
						duplicates.add(this.system_numbers.get(i));
						this.longest_gaps.add(i);
					}
				}
			}
		}
		
		
		int totalOccurance = duplicates.size();
		
		if(totalOccurance > 0){
			// The smallest stored index is the most recent appearance, counted in draws from the
			// start of the list.
			lastAppeared = this.longest_gaps.get(0);
		}
		
		String avg = "N/A";
		String due = "N/A";
		String total = "Appeared "+totalOccurance+" time"+Utils.getPrural(totalOccurance);
		String lasted = "N/A";
		int avg_value = 0;
		int due_value = 0;
		int last_value = lastAppeared;
		String longest = "N/A";
		
		if(totalOccurance != 0){
			// Integer division: 10 appearances give an average of 36 draws.
			avg_value = 365/totalOccurance;//Average will be one year period
			avg = "Avg "+avg_value+" draw"+Utils.getPrural(avg_value);			
		}
		if(totalOccurance != 0){
			// With an average of 36, last appearing 40 draws ago gives -4, shown as "Past due 4
			// draws"; last appearing 30 draws ago gives "Due in 6 draws".
			due_value = avg_value - lastAppeared;
			if(due_value < 0){//Already past due
				int value =  due_value*-1;
				due = "Past due "+ value +" draw"+Utils.getPrural(value);
			}else{
				due = "Due in " + due_value+" draw"+Utils.getPrural(due_value);				
			}
		}
		if(totalOccurance!=0 && lastAppeared != -1){
			lasted = "Last "+lastAppeared+" draw"+Utils.getPrural(lastAppeared)+" ago";
		}else{
			lasted = "N/A";
		}
	
		if(totalOccurance != 0){
			// getLongestGap ignores its argument and works from longest_gaps.
			int value = this.getLongestGap(duplicates);
			if(value > 0){
				longest = "Longest gap "+value+" draw"+Utils.getPrural(value);
			}else{
				longest = "N/A";
			}			
		}
		
		((TextView)this.view.findViewById(R.id.name)).setText(this.name);
		((TextView)this.view.findViewById(R.id.total)).setText(total);
		((TextView)this.view.findViewById(R.id.due)).setText(due);
		((TextView)this.view.findViewById(R.id.lastAppeared)).setText(lasted);
		((TextView)this.view.findViewById(R.id.average)).setText(avg);
		((TextView)this.view.findViewById(R.id.longestGap)).setText(longest);
		
		if(last_value != -1){
			//Number : Appeared on 
			String name = this.system_numbers.get(last_value);
			String date = this.system_dates.get(last_value);
			// Drops the first five characters of the date, so a shorter date string throws.
			date = date.substring(5);
			String lastDraww = "Last # Appeared: <b>"+name+"</b>, ";
			Spanned spannedLastDraww = Html.fromHtml(lastDraww + date);
			((TextView)this.view.findViewById(R.id.lastDraw)).setText(spannedLastDraww == null ? "" : spannedLastDraww);
			((TextView)this.view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
		}else{
			((TextView)this.view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
		}
		
	    // Green shows only when due_value is above zero. Due exactly now, or no appearances at
	    // all, shows red.
	    boolean status = (due_value > 0)? true:false;
		((TextView)this.view.findViewById(R.id.status)).setBackgroundColor(this.context.getResources().getColor(status ? R.color.green_light:R.color.red_light));
		
	}
	
	/**
	 * Returns the largest difference between neighbouring stored indexes; for example, [2, 9, 15]
	 * gives 7. With fewer than two indexes it returns 0, which setUpStats shows as N/A.
	 */
	public int getLongestGap(ArrayList<String> duplicates){
		int longestGap = 0;
		if(this.longest_gaps.size() > 1){
			for (int i = 0; i < this.longest_gaps.size()-1; i++) {
				int no = this.longest_gaps.get(i);
				int no_prev = this.longest_gaps.get(i+1);
				int value = no_prev - no;
				if(longestGap < value){
					longestGap = value;
				}
			}
		}
		return longestGap;
	}
	
	public ArrayList<String> getStraightNumbers(ArrayList<String> numbers){
		ArrayList<String> stright = new ArrayList<String>();
		for (int i = 0; i < numbers.size(); i++) {
			String topNumber = numbers.get(i);
			if(isStraightNumber(topNumber)){
				stright.add(topNumber);
			}
		}
		return stright;
	}
	
	/**
	 * True when the digits never decrease from left to right: "112" passes and "120" fails. A
	 * single digit or an empty array passes.
	 */
	public boolean isStraightNumber(String numberStr){
		String[] numberArray = new DigitCounter(numberStr).convertToArray();
		int i = 0;
		while (i < (numberArray.length-1)) {
			int diff = Integer.parseInt(numberArray[i+1]) - Integer.parseInt(numberArray[i]);
			if(diff < 0){//Digits must not decrease from left to right
				return false;
			}
			 i++;
		}
		return true;
	}
}
