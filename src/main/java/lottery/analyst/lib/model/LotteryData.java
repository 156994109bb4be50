package lottery.analyst.lib.model;

import java.util.ArrayList;

/**
 * Plain holder for one draw and its derived number groups. Every String starts null and every list
 * starts empty, so readers must handle null before using a string field.
 */
public class LotteryData {

	public String DRAW_DATE = null;
	public String DRAW_RESULT = null;// digit one to digit four of draw result
	public ArrayList<String> money_4_life_array = new ArrayList<String>();
	public ArrayList<String> paid_4_life_array = new ArrayList<String>();
	public ArrayList<String> tynic_34_system_array = new ArrayList<String>();
	public ArrayList<String> vp_system_array = new ArrayList<String>();
	public ArrayList<String> vp_doubles_array = new ArrayList<String>();
	
	public String PAST_DRAWS = null;// past draws
	public String PAST_DRAWS_DATES = null;// past draw dates
	public String FULL_NUMBERS = null;// hot (full key) and cold numbers
	public String GREEN_NUMBERS = null;// hot numbers (green color)

	public String GOLD_NUMBERS = null;// hot numbers (gold color)

	public String GREY_NUMBERS = null;// grey color numbers
	public String RED_NUMBERS = null;// red numbers
	public String BLUE_NUMBERS = null;// blue numbers

	public String HISTORY_NUMBER = null;// number as in green, red, blue, etc
	public String HISTORY_DATE = null;// date of the number
	public String HISTORY_TYPE = null;// type of number that is pick3 or pick4

}
