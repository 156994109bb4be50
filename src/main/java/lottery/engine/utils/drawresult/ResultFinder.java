/*
 * Builds the request addresses for draw results and downloads them as jsoup documents. getUrl
 * picks one of four fixed endpoints by pick type and draw time, then appends a normalized state
 * code and a day-count limit as query parameters; HtmlParser hands that address to query. getUrl2
 * instead builds page addresses on another site from the relative paths that DrawInfo supplies,
 * with special layouts for a few states. largeLog splits long text across several log calls.
 */
package lottery.engine.utils.drawresult;

import android.util.Log;

import java.io.IOException;

import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * This class builds the addresses that the draw results are fetched from and
 * downloads the documents behind them
 */
public class ResultFinder {

	/**
	 * the base url of the website
	 */
	public static final String ADDRESS = "https://www.lotteryusa.com/lottery/";
	
	/**
	 * Suffix to be added onto the base url of the website
	 */
	public static final String WEBPAGE_TYPE = ".html";
		
	/**
	 * One endpoint per pairing of pick type and draw time; getUrl chooses among them and may swap
	 * their host for another server.
	 */
	public static final String PICK_4_MIDDAY_WEB_URL = "http://draws.example/results/get_pick_4_midday_results.php";
	public static final String PICK_3_MIDDAY_WEB_URL = "http://draws.example/results/get_pick_3_midday_results.php";
	public static final String PICK_4_EVENING_WEB_URL = "http://draws.example/results/get_pick_4_evening_results.php";
	public static final String PICK_3_EVENING_WEB_URL = "http://draws.example/results/get_pick_3_evening_results.php";
	
	/**
	 * Returns the results url for the given state, pick type and draw time
	 */
	public static String getUrl(DrawInfo drawInfo, PickType pickType,
			DrawTime drawTime, Limit limit) {
		
		// Stays null when the pick type and draw time match none of the four pairs.
		String url = null;
			
			if( pickType == PickType.pick3 && drawTime == DrawTime.midday ) url = PICK_3_MIDDAY_WEB_URL;
			else if( pickType == PickType.pick3 && drawTime == DrawTime.evening ) url = PICK_3_EVENING_WEB_URL;
			else if( pickType == PickType.pick4 && drawTime == DrawTime.midday ) url = PICK_4_MIDDAY_WEB_URL;
			else if( pickType == PickType.pick4 && drawTime == DrawTime.evening ) url = PICK_4_EVENING_WEB_URL;

			// State codes are normalized before use: OR and IN become three-letter forms and the
			// listed full names become two-letter codes, while any other code passes through
			// unchanged. Matching ignores case, so "or" also becomes ORR.
			String state = drawInfo.getStateCode(); 
			if (state.equalsIgnoreCase("OR"))
				state = "ORR";
			if (state.equalsIgnoreCase("IN"))
				state = "INN";
			if (state.equalsIgnoreCase("puerto-rico"))
				state = "PR";
			if (state.equalsIgnoreCase("district-of-columbia"))
				state = "DC";
			if (state.equalsIgnoreCase("kansas"))
				state = "KS";
			if (state.equalsIgnoreCase("new-hampshire"))
				state = "NH";
			if (state.equalsIgnoreCase("texas"))
				state = "TX";

			if (state.equalsIgnoreCase("washington")) {
				state = "WA";
			}
			
			// For a DrawInfo whose code is texas this builds ?state_code=TX, and the next line
			// adds &limit= with the day count from Limit.getNoOfDays.
			String stateParam = "?state_code="+state;
			String limitParam = "&limit="+Limit.getNoOfDays(limit);
			
			// The system property draws.server points the four addresses at another server.
			return url.replace("http://draws.example", System.getProperty("draws.server", "http://draws.example"))+stateParam+limitParam;

	}
	
	public static Document query(String url)  throws IOException {
		
				// Waits up to 60 seconds, sends a desktop browser user agent, and lets IOException
				// reach the caller; HtmlParser's loader turns it into a network error callback.
				Document document =  Jsoup.connect(url).timeout( 60000 )
						    .header("User-Agent","Mozilla/5.0 (X11; Ubuntu; Linux i686; rv:21.0) Gecko/20100101 Firefox/22.0")
						    .get();
	
		return document;
	
	}

	/**
	 * 
	 * @param drawInfo - The draw information
	 * @param pickType - The pick type
	 * @param drawTime - The draw time
	 * @param limit - The limit
	 * @return The address that contains the required web page document
	 */
	
	public static String getUrl2(DrawInfo drawInfo, PickType pickType,
			DrawTime drawTime, Limit limit) {
		// Starts from the draw's own relative path for the pick type and draw time; null is
		// returned if DrawInfo has none or the pair matches nothing.
		String url = null;

		if (pickType == PickType.pick3 && drawTime == DrawTime.midday)
			url = drawInfo.getMiddayUrl3();
		else if (pickType == PickType.pick4 && drawTime == DrawTime.midday)
			url = drawInfo.getMiddayUrl4();
		else if (pickType == PickType.pick3 && drawTime == DrawTime.evening)
			url = drawInfo.getEveningUrl3();
		else if (pickType == PickType.pick4 && drawTime == DrawTime.evening)
			url = drawInfo.getEveningUrl4();

		if (url == null)
			return null;
		else {
			// Version 1 draws build a limit suffix of 10 or YEAR and then branch on the state
			// code; version 2 draws append /year only for the yearly limit and prefix the state
			// code; any other version returns the relative path unchanged.
			if (drawInfo.getVersion() == 1) {
				String limitUrl = null;

				if (limit == Limit.ten)
					limitUrl = url + "10";
				else
					limitUrl = url + "YEAR";

				// A state code of -1 places the page at the site root, with no state folder.
				if (drawInfo.getStateCode().equals("-1")) {
					url = "http://www.lotteryusa.com/" + limitUrl + WEBPAGE_TYPE;
				} else {
					
					// New Hampshire and Texas ignore limitUrl and rebuild from the relative path,
					// adding a trailing slash for ten draws or /year otherwise, under the state
					// code folder.
					if( drawInfo.getStateCode().equalsIgnoreCase("new-hampshire") || drawInfo.getStateCode().equalsIgnoreCase("texas")) {
						
						if (pickType == PickType.pick3 && drawTime == DrawTime.midday)
							url = drawInfo.getMiddayUrl3();
						else if (pickType == PickType.pick4 && drawTime == DrawTime.midday)
							url = drawInfo.getMiddayUrl4();
						else if (pickType == PickType.pick3 && drawTime == DrawTime.evening)
							url = drawInfo.getEveningUrl3();
						else if (pickType == PickType.pick4 && drawTime == DrawTime.evening)
							url = drawInfo.getEveningUrl4();
						
						if (limit == Limit.ten) {
							url += "/";
						} else {
							url += "/year";
						}
						
						return "http://www.lotteryusa.com/"+drawInfo.getStateCode()+ "/" + url;
					}
					
					else if( drawInfo.getStateCode().equalsIgnoreCase("texas")) {
						
						if (pickType == PickType.pick3 && drawTime == DrawTime.midday)
							url = drawInfo.getMiddayUrl3();
						else if (pickType == PickType.pick4 && drawTime == DrawTime.midday)
							url = drawInfo.getMiddayUrl4();
						else if (pickType == PickType.pick3 && drawTime == DrawTime.evening)
							url = drawInfo.getEveningUrl3();
						else if (pickType == PickType.pick4 && drawTime == DrawTime.evening)
							url = drawInfo.getEveningUrl4();
						
						if (limit == Limit.ten)
							url += "/";
						else
							url += "/year";

						return "http://www.lotteryusa.com/"+drawInfo.getStateCode()+"/year";
						
					}
					
					else if( drawInfo.getStateCode().equalsIgnoreCase("WI") ){
						String addition = "";
						
						if( pickType == PickType.pick3 && drawTime == DrawTime.midday ) addition = "daily-pick-3";
						else if( pickType == PickType.pick4 && drawTime == DrawTime.midday ) addition = "daily-pick-4";
						else if( pickType == PickType.pick3 && drawTime == DrawTime.evening ) addition = "daily-pick-3-evening";
						else if( pickType == PickType.pick4 && drawTime == DrawTime.evening ) addition = "daily-pick-4-evening";
						
						// Wisconsin and New Mexico use fixed game slugs instead of DrawInfo's
						// paths; for example pick 4 evening with a yearly limit gives
						// wisconsin/daily-pick-4-evening/year/.
						addition = limit == Limit.ten ? addition+"/" : addition+"/year";
						
						return "https://www.lotteryusa.com/wisconsin/" + addition +  "/"; 
					} 
					
					else if( drawInfo.getStateCode().equalsIgnoreCase("NM") ){
						
						String addition = "";
						
						if( pickType == PickType.pick3 && drawTime == DrawTime.midday ) addition = "midday-pick-3";
						else if( pickType == PickType.pick4 && drawTime == DrawTime.midday ) addition = "midday-pick-4";
						else if( pickType == PickType.pick3 && drawTime == DrawTime.evening ) addition = "pick-3";
						else if( pickType == PickType.pick4 && drawTime == DrawTime.evening ) addition = "pick-4";
						
						addition = limit == Limit.ten ? addition+"/" : addition+"/year";
						
						return "https://www.lotteryusa.com/new-mexico/"+addition+"/";
					}
					
					else url = ADDRESS + drawInfo.getStateCode() + "/"
					+ limitUrl + WEBPAGE_TYPE; 
				}

			} else if (drawInfo.getVersion() == 2) {

				// Only the yearly limit changes the path; every other limit keeps the relative
				// path as is.
				if (limit == Limit.year)
					url += "/year";

				url = "http://www.lotteryusa.com/" + drawInfo.getStateCode()
						+ "/" + url;
			}

		}

		return url;
	}

	/**
	 * Print a long text to the console by dividing it into several parts
	 * 
	 * @param tag
	 * @param str
	 */
	public static void largeLog(String tag, String str) {
		// Logs recursively in 4000-character chunks; a 9000-character string is logged as 4000,
		// 4000 and 1000, and a string of exactly 4000 goes out in one call.
		if (str.length() > 4e3) {
			Log.d(tag, str.substring(0, 4000));
			largeLog(tag, str.substring(4000));
		} else {
			Log.d(tag, str);
		}
	}



}
