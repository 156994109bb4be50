/*
 * Lists generated numbers and highlights those that share enough digits with a draw number,
 * collecting each highlighted one into a list that callers can read. Highlighting and collection
 * both happen inside getView, so red_numbers only holds numbers from rows that have been drawn on
 * screen so far. The static isRedNumber applies a fixed threshold per pick type without any view.
 * hasNumber keeps red_numbers free of duplicates.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.gui.R;

public class RowAdapter extends BaseAdapter {

	/**
	 * The constructor must set this to a non-null value, since getView calls getNoOfPicks on it.
	 */
	private PickType pickType = null;
	
	private final Context context;
	/**
	 * The draw number that every row is compared against.
	 */
	private String number;
	
	private ArrayList<String> items;
	
	
	/**
	 * Filled only by getView, once per distinct highlighted number.
	 */
	private ArrayList<String> red_numbers =  new ArrayList<String>();
	
	public RowAdapter(Context context, PickType pt, ArrayList<String> values, String number) {
		this.context = context;
		this.items = values;
		this.number = number;
		this.pickType = pt;
	}

	public ArrayList<String> getRedNumbers(){
		return red_numbers;
	}

	
	public ArrayList<String>  getSystemNumbers(){
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused. This means every row
		// starts with default styling before the red check, so no stale red carries over from
		// another position.
		convertView = View.inflate(context, R.layout.list_item_simple_row, null);		
		final String simple_number = items.get(position);
		
		TextView textView = (TextView) convertView.findViewById(R.id.text);
		textView.setText(simple_number);
		// One fewer than the number of picks, so a type with 3 picks highlights a row that shares
		// at least 2 digits.
		int RED_DIGITS = pickType.getNoOfPicks() - 1;		
		// check if the digits match with the draw_number and colour it red
		DigitMatcher digitMatcher = new DigitMatcher(number, simple_number);
		if (digitMatcher.getNumberOfCommonDigits() >= RED_DIGITS) {
			((TextView) convertView.findViewById(R.id.text)).setTextColor(Color.RED);
			((TextView) convertView.findViewById(R.id.text)).setTypeface(null,Typeface.BOLD_ITALIC);
			
			String potential_red_number = simple_number;
			// Scrolling re-renders the same rows, and this check keeps each number in red_numbers
			// only once.
			if(hasNumber(red_numbers , potential_red_number) == false){
				red_numbers.add(potential_red_number);				
			}
		}

		return convertView;
	}

	/**
	 * Counts the distinct characters from the first three (pick3) or first four (pick4) positions
	 * of gen_number that also occur in draw_number. It returns true at 2 or 3 matches
	 * respectively, and returns false for any other pick type.
	 */
	public static boolean isRedNumber(String draw_number, String gen_number, PickType pickType){
		// Each character of gen_number becomes one digit, so "012" yields three digits.
		String[] combination_digits = gen_number.split("(?<=.)");

		PickType pick3 = PickType.pick3;
		if(pickType == pick3){
			String matched_digits = "";
			int matched_total = 0;
			
			// An empty gen_number splits to one empty string. That string is never counted,
			// because matched_digits.contains("") is true, so the result is false.
			if(combination_digits.length > 0){
				String digit = combination_digits[0];
				if(digit != null && draw_number.contains(digit)) {
					// A character already counted is skipped. Draw "123" with "113" counts 1 and
					// 3, for a total of 2, and returns true.
					if(matched_digits.contains(combination_digits[0]) == false){
						matched_total++;
						matched_digits += combination_digits[0]; 
					}
				}				
			}
			if(combination_digits.length > 1){
				String digit = combination_digits[1];
				if(digit != null && draw_number.contains(digit)) {
					if(matched_digits.contains(combination_digits[1]) == false){
						matched_total++;
						matched_digits += combination_digits[1]; 
					}
				}				
			}
			if(combination_digits.length > 2){
				String digit = combination_digits[2];
				if(digit != null && draw_number.contains(digit)) {
					if(matched_digits.contains(combination_digits[2]) == false){
						matched_total++;
						matched_digits += combination_digits[2]; 
					}
				}				
			}
			if(matched_total >= 2)
				return true;
			
		}
		

		
		PickType pick4 = PickType.pick4;
		if(pickType == pick4){
			String matched_digits = "";
			int matched_total = 0;
			
			if(combination_digits.length > 0){
				String digit = combination_digits[0];
				if(digit != null && draw_number.contains(digit)) {
					if(matched_digits.contains(combination_digits[0]) == false){
						matched_total++;
						matched_digits += combination_digits[0]; 
					}
				}				
			}
			if(combination_digits.length > 1){
				String digit = combination_digits[1];
				if(digit != null && draw_number.contains(digit)) {
					if(matched_digits.contains(combination_digits[1]) == false){
						matched_total++;
						matched_digits += combination_digits[1]; 
					}
				}				
			}
			if(combination_digits.length > 2){
				String digit = combination_digits[2];
				if(digit != null && draw_number.contains(digit)) {
					if(matched_digits.contains(combination_digits[2]) == false){
						matched_total++;
						matched_digits += combination_digits[2]; 
					}
				}				
			}
			// Characters past the fourth position are never examined, so "12345" is judged on
			// "1234" only.
			if(combination_digits.length > 3){
				String digit = combination_digits[3];
				if(digit != null && draw_number.contains(digit)) {
					if(matched_digits.contains(combination_digits[3]) == false){
						matched_total++;
						matched_digits += combination_digits[3]; 
					}
				}				
			}
			if(matched_total >= 3)
				return true;
			
		}
		
		return false;
	}

	/**
	 * A linear scan that compares while ignoring case. It returns true on the first equal entry
	 * and false for an empty list.
	 */
	public boolean hasNumber(ArrayList<String> array, String number){
		for(int i = 0 ; i < array.size() ; i++){
			String item = array.get(i);
			if(item.equalsIgnoreCase(number))
				return true;
		}
		return false;
	}

	

}
