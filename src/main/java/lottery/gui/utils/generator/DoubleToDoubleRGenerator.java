/*
 * Finds the draws whose next draw in the list shares at least the pick count minus one digits with
 * them and that DigitMatcher reports as double-to-double. It then fills a "Double To Double R"
 * stats card using the same total, average, due, last-appeared and longest-gap rules as the
 * consecutive generator. The indexes of matching draws collect in longest_gaps in ascending order,
 * and index 0 of the list counts as the latest draw. Static helpers return the matching indexes,
 * and they look up numbers or indexes in lists.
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

public class DoubleToDoubleRGenerator {
	Context context = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;
	PickType pickType = null;
	View view = null;
	ArrayList<Integer> longest_gaps = new ArrayList<Integer>();
	
	public DoubleToDoubleRGenerator(Context context,ArrayList<String> system_numbers,ArrayList<String> system_dates,PickType pickType,View view){
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.view = view;
	}
	
	public void setUpDoubleToDoubleStat(){
		
		ArrayList<String> matchNumbers = new ArrayList<String>();//New array
		
		int lastAppeared = -1;
		// Pick3 needs 2 shared digits and pick4 needs 3.
		int numberOfInd = this.pickType.getNoOfPicks() - 1;
		// Each draw is compared with the one after it, so the loop stops one short of the end, and
		// a list with fewer than two draws yields no match.
		for (int i = 0; i < system_numbers.size()-1; i++) {
			String currentNumber = this.system_numbers.get(i);
			String nextNumber = this.system_numbers.get(i+1);
			if(((new DigitMatcher(currentNumber, nextNumber).getNumberOfCommonDigits() >= numberOfInd) && (new DigitMatcher(currentNumber, nextNumber).isDoubleToDouble()))){
				matchNumbers.add(currentNumber);
				this.longest_gaps.add(i);
			}
		}
		
		int totalOccurance = matchNumbers.size();
		
		if(totalOccurance > 0){
			// The smallest stored index is the most recent match and becomes the "draws ago"
			// value.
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
			// For example, 5 matches give 365 / 5 = 73.
			avg_value = 365/totalOccurance;//Average will be one year period
			avg = "Avg "+avg_value+" draw"+Utils.getPrural(avg_value);			
		}
		if(totalOccurance != 0){
			// With an average of 73, a last match 80 draws ago gives -7, shown as "Past due 7
			// draws".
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
			// The argument is ignored, and the gap comes from longest_gaps.
			int value = this.getLongestGap(matchNumbers);
			if(value > 0){
				longest = "Longest gap "+value+" draw"+Utils.getPrural(value);
			}else{
				longest = "N/A";
			}			
		}
		
		
		
		((TextView)this.view.findViewById(R.id.name)).setText("Double To Double R");
		((TextView)this.view.findViewById(R.id.total)).setText(total);
		((TextView)this.view.findViewById(R.id.due)).setText(due);
		((TextView)this.view.findViewById(R.id.lastAppeared)).setText(lasted);
		((TextView)this.view.findViewById(R.id.average)).setText(avg);
		((TextView)this.view.findViewById(R.id.longestGap)).setText(longest);
		
		if(last_value != -1){
			//Number : Appeared on 
			String name = this.system_numbers.get(last_value);
			String date = this.system_dates.get(last_value);
			date = date.substring(5); //remove the year prefix from the date
			String lastDraww = "Last # Appeared: <b>"+name+"</b>, ";
			Spanned spannedLastDraww = Html.fromHtml(lastDraww + date);
			((TextView)this.view.findViewById(R.id.lastDraw)).setText(spannedLastDraww == null ? "" : spannedLastDraww);
			((TextView)this.view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
		}else{
			((TextView)this.view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
		}
		
		// Green shows only when the pattern is due in one or more draws; otherwise the status is
		// red.
		boolean status = (due_value > 0)? true:false;
		((TextView)this.view.findViewById(R.id.status)).setBackgroundColor(this.context.getResources().getColor(status ? R.color.green_light:R.color.red_light));
		
	}

	/**
	 * Returns the first index whose number equals numberStr, ignoring case, or -1 when none does.
	 */
	public int getIndexs(String numberStr){
		for (int i = 0; i < this.system_numbers.size(); i++) {
			if(this.system_numbers.get(i).equalsIgnoreCase(numberStr)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Largest difference between neighbouring stored indexes, or 0 when fewer than two are stored.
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
	
	/**
	 * Applies the same rule as setUpDoubleToDoubleStat but only returns the matching indexes,
	 * leaving the fields and the view untouched.
	 */
	public static ArrayList<Integer> getDoubleToDoubleIndexes(ArrayList<String> system_numbers,PickType pickType){
		
		ArrayList<Integer> matchNumbers = new ArrayList<Integer>();//New array
		
		int numberOfInd = pickType.getNoOfPicks() - 1;
		for (int i = 0; i < system_numbers.size()-1; i++) {
			String currentNumber = system_numbers.get(i);
			String nextNumber = system_numbers.get(i+1);
			if(((new DigitMatcher(currentNumber, nextNumber).getNumberOfCommonDigits() >= numberOfInd) && (new DigitMatcher(currentNumber, nextNumber).isDoubleToDouble()))){
				matchNumbers.add(i);
			}
		}
		
		return matchNumbers;
		
	}
	
	/**
	 * Linear search that compares numbers ignoring case.
	 */
	public static boolean hasNumber(ArrayList<String> numbers,String numberStr){
		for (int i = 0; i < numbers.size(); i++) {
			if(numbers.get(i).equalsIgnoreCase(numberStr)){
				return true;
			}
		}
		return false;
	}
	
	public static boolean hasNumber(ArrayList<Integer> indexs,int index){
		for (int i = 0; i < indexs.size(); i++) {
			// intValue() compares the numeric values, so the result does not depend on whether the
			// Integer objects are the same instance.
			if(indexs.get(i).intValue() == index){
				return true;
			}
		}
		return false;
	}
}
