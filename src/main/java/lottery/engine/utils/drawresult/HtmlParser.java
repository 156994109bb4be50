package lottery.engine.utils.drawresult;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.Result;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.comparator.SortedListMerger;
import lottery.engine.utils.parser.MillsNumberRankParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * This class is responsible for downloading the draw results of a state and
 * extracting them from the returned documents
 */
public class HtmlParser {

	private static final String TAG = HtmlParser.class.getName();

	/**
	 * This contains the list of draw results of the last load
	 */
	private ArrayList<Result> results = new ArrayList<Result>();
	/**
	 * These are the lists handed to afterLoading; in single draw-time mode they become the midday
	 * or evening lists themselves, not copies.
	 */
	private ArrayList<String> numbers = new ArrayList<String>();
	private ArrayList<String> dates = new ArrayList<String>();

	/**
	 * The per-draw-time lists are appended to by every load and never cleared, so calling start()
	 * again adds to the earlier entries.
	 */
	private ArrayList<String> middayNumbers = new ArrayList<String>();
	private ArrayList<String> middayDates = new ArrayList<String>();

	private ArrayList<String> eveningNumbers = new ArrayList<String>();
	private ArrayList<String> eveningDates = new ArrayList<String>();

	/**
	 * Every loader ever started is kept so stop() can cancel all of them.
	 */
	private ArrayList<DataLoader> tasks = new ArrayList<DataLoader>();
	DataLoader dataLoader = null;

	private DrawTime drawTime;
	private PickType pickType;
	private Limit limit;
	private int stateId;

	private DrawInfo drawInfo;

	public DataLoaderCallback callback;
	
	Context context;

	/**
	 * With autoStart, start() runs last so every field, including the callback, is set before the
	 * loader uses it.
	 */
	public HtmlParser(int stateId, PickType pickType, DrawTime drawTime,
			Limit limit, DataLoaderCallback callback, boolean autoStart) {
		this.stateId = stateId;
		this.pickType = pickType;
		this.drawTime = drawTime;
		this.limit = limit;
		this.callback = callback;
		drawInfo = DrawInfo.DRAWS.get(stateId);
		if (autoStart)
			start();
	}
	
	public HtmlParser(int stateId, PickType pickType, DrawTime drawTime,
			Limit limit, DataLoaderCallback callback, boolean autoStart, Context context) {
		this.stateId = stateId;
		this.pickType = pickType;
		this.drawTime = drawTime;
		this.limit = limit;
		this.callback = callback;
		this.context = context;
		drawInfo = DrawInfo.DRAWS.get(stateId);
		if (autoStart)
			start();
	}

	public HtmlParser(int stateId, PickType pickType, DrawTime drawTime,
			Limit limit, DataLoaderCallback callback) {
		this(stateId, pickType, drawTime, limit, callback, true);
	}
	
	public HtmlParser(int stateId, PickType pickType, DrawTime drawTime,
			Limit limit, DataLoaderCallback callback, Context context) {
		this(stateId, pickType, drawTime, limit, callback, true, context);
	}

	/**
	 * AsyncTask.execute must be called on the main thread; each call starts a new loader.
	 */
	public void start() {
		dataLoader = (DataLoader) new DataLoader().execute();
		tasks.add(dataLoader);
	}

	/**
	 * Stop the background loader thread that was responsible for fetching the
	 * web page and extracting the draw results
	 */
	public void stop() {
		// Clearing the callback first means no further progress or completion calls reach the
		// caller, even if the task completes before the cancel takes effect.
		callback = null;
		for (int i = 0; i < tasks.size(); i++) {
			if (tasks.get(i) != null)
				tasks.get(i).cancel(true);
		}
	}

	/**
	 * Background task responsible for downloading and parsing the web page for
	 * draw results
	 */
	private class DataLoader extends AsyncTask<Void, String, Void> {

		private boolean error = false;

		@Override
		protected Void doInBackground(Void... params) {
			// Reset on each load; the single draw-time branch refills it from the parse, and the
			// combined branch from the merged list.
			results = new ArrayList<Result>();
			try {

				if (drawTime == DrawTime.midday || drawTime == DrawTime.evening) {

					// A null address skips the fetch, and numbers and dates keep their earlier
					// contents.
					String url = ResultFinder.getUrl(drawInfo, pickType, drawTime, limit);
					if (url != null) {
						publishProgress("Fetching " + drawTime.name() + " result");
						Document document = ResultFinder.query(url);
						publishProgress("Preparing " + drawTime.name() + " result");
						
						if (drawTime == DrawTime.midday) {
							results = parse(document, middayNumbers,
									middayDates);
							numbers = middayNumbers;
							dates = middayDates;
						} else {
							results = parse(document, eveningNumbers,
									eveningDates);
							numbers = eveningNumbers;
							dates = eveningDates;
						}
					}

				} else {
					String urlMH = ResultFinder.getUrl(drawInfo, pickType,
							DrawTime.midday, limit);
					String urlEH = ResultFinder.getUrl(drawInfo, pickType,
							DrawTime.evening, limit);

					Document documentMH = null;
					Document documentEH = null;

					if (urlMH != null) {
						publishProgress("Fetching midday results");
						documentMH = ResultFinder.query(urlMH);
					}

					if (urlEH != null) {
						publishProgress("Fetching evening results");
						documentEH = ResultFinder.query(urlEH);
					}

					publishProgress("Preparing midday results");
					// A null document gives an empty list, so the merge still runs with that side
					// empty.
					ArrayList<Result> middayResult = parse(documentMH,
							middayNumbers, middayDates, " MID");
					
					publishProgress("Preparing evening results");
					ArrayList<Result> eveningResult = parse(documentEH,
							eveningNumbers, eveningDates, " EVE");

					publishProgress("Merging results together");
					// The merger requires each list to be ordered already by Result.compareTo.
					List<Result> mergedList = new SortedListMerger<Result>(middayResult, eveningResult).merge();
					results = new ArrayList<Result>(mergedList);
					
					numbers = new ArrayList<String>();
					dates = new ArrayList<String>();
					
					for (Result r : mergedList) {
						numbers.add(r.number);
						dates.add(r.date);
					}
				}

				publishProgress("Finished");
				
			} catch (IOException e) {
				// Only fetch failures reach this point and are reported through onNetworkError;
				// parse errors are swallowed inside parse.
				e.printStackTrace();
				error = true;
			}
			
			Log.v(TAG, "Parsing finished");
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// For example, "Finished" is shown as "Finished...".
			String msg = progress[0]+"...";
			if( callback != null ) callback.publishProgress(msg);
		}

		@Override
		protected void onPreExecute() {
			if( callback != null ) callback.beforeLoading();
		}

		@Override
		protected void onPostExecute(Void result) {

			// Runs on the main thread; when the callback has been cleared, the loaded lists are
			// not delivered.
			if( callback != null ) { 
				if( error ) callback.onNetworkError();
				else
					callback.afterLoading(numbers, dates);
			}

		}

	}

	private ArrayList<Result> parse(Document document,
			ArrayList<String> numberHolder, ArrayList<String> dateHolder) {
		return parse(document, numberHolder, dateHolder, "");
	}

	/**
	 * Parse the draw results from the table rows of a web page
	 */
	private ArrayList<Result> parse2(Document document,
			ArrayList<String> numberHolder, ArrayList<String> dateHolder, String textBeforeDateValue) {

		// A row counts only if it has both list items and a time element; rows missing either are
		// skipped.
		ArrayList<Result> result = new ArrayList<Result>();
		if (document == null)
			return result;

		MillsNumberRankParser parser = new MillsNumberRankParser(pickType);
		Elements elements = document.select("tr");

		for (Element element : elements) {

			Elements listItems = element.select("ul").select("li");
			String ball = "";

			for (int a = 0; a < listItems.size(); a++) {
				// The li texts are joined with no separator before being split into balls.
				ball += listItems.get(a).text();
			}

			String date = element.select("time").text();

			if (ball.isEmpty() || date.isEmpty())
				continue;

			date = date.toUpperCase();

			if (date != null) {
				date += textBeforeDateValue;
			}

			String num = parser.toNumber(parser.getBalls(ball));
			result.add(new Result(num, date));
			numberHolder.add(num);
			dateHolder.add(date);
		}

		return result;

	}

	/**
	 * A method that is called after the website is loaded in order to extract
	 * the draw results
	 * 
	 * @param document
	 *            - The web page document that contains the draw results
	 * @param numberHolder
	 *            - An array for storing the draw results (numbers)
	 * @param dateHolder
	 *            - An array for storing the date for each result
	 * @param textBeforeDateValue
	 *            - A string describing when (e.g. midday or evening) the draw happened
	 * @return An array of results
	 */
	private ArrayList<Result> parse(Document document,
			ArrayList<String> numberHolder, ArrayList<String> dateHolder, String textBeforeDateValue) {
		ArrayList<Result> results = new ArrayList<Result>();

		if (document != null) {
			try {
				JSONObject obj = new JSONObject(document.text());
				if (obj.has("code")) {
					String code = obj.getString("code");
					// Only a response whose code is "200" (in any case) yields draws; anything
					// else gives an empty list.
					if (code != null && code.equalsIgnoreCase("200")) {
						JSONArray arr = obj.getJSONArray("draws");
						for (int i = 0; i < arr.length(); i++) {
							JSONObject iObj = arr.getJSONObject(i);
							String date = iObj.getString("draw_date");
							String result = iObj.getString("draw_result");

							// The draw-time suffix is added before the whole date is upper-cased
							// with the default locale.
							if (date != null)
								date += textBeforeDateValue;

							date = date.toUpperCase(Locale.getDefault());
							results.add(new Result(result, date));
							numberHolder.add(result);
							dateHolder.add(date);
						}
					}

				}
			} catch (Exception e) {
				// Any error stops the loop, and entries already added stay in the returned list
				// and in both holders.
				e.printStackTrace();
			}

		}

		return results;
	}

	public ArrayList<Result> getResults() {
		return results;
	}

	public ArrayList<String> getNumbers() {
		return numbers;
	}

	public ArrayList<String> getMiddayNumbers() {
		return middayNumbers;
	}

	public ArrayList<String> getMiddayDates() {
		return middayDates;
	}

	public ArrayList<String> getEveningNumbers() {
		return eveningNumbers;
	}

	public ArrayList<String> getEveningDates() {
		return eveningDates;
	}

	public ArrayList<String> getDates() {
		return dates;
	}

	public String getLastNumber() {
		// Requires a non-empty results list; otherwise get(0) throws IndexOutOfBoundsException.
		return results.get(0).number;
	}

	public DrawTime getDrawTime() {
		return drawTime;
	}

	public PickType getPickType() {
		return pickType;
	}

	public DrawInfo getDrawInfo() {
		return drawInfo;
	}

	public int getNoOfDraws() {
		return numbers.size();
	}

	public int getNoOfMiddayDraws() {
		return middayNumbers.size();
	}

	public int getNoOfEveningDraws() {
		return eveningNumbers.size();
	}

	public int getStateId() {
		return stateId;
	}

	public interface DataLoaderCallback {
		/**
		 * 
		 * @param state Brief description of the status of the application
		 */
		public void publishProgress(String state);
		void beforeLoading();
		/**
		 * Receives the parser's own lists, not copies.
		 */
		void afterLoading(List<String> numbers, List<String> dates);
		void onNetworkError();
	}

	/**
	 * Interleaves the elements of the two provided lists
	 * 
	 * @param a
	 *            The first list of elements
	 * @param b
	 *            The second list of elements
	 * @return An interleaved list of elements
	 */
	public static <T> ArrayList<T> joinList(ArrayList<T> a, ArrayList<T> b) {
		ArrayList<T> joinedList = new ArrayList<T>();

		// Alternates a and b, then appends the rest of the longer list: [1,2,3] and [x] give
		// [1,x,2,3].
		for (int i = 0; i < a.size() || i < b.size(); i += 1) {
			if (i < a.size())
				joinedList.add(a.get(i));
			if (i < b.size())
				joinedList.add(b.get(i));
		}

		return joinedList;
	}

}
