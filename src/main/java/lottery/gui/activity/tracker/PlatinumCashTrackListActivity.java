/*
 * Shows the Platinum Cash tracker entries for one tracker and state rank. It rebuilds a full draw
 * history from the saved records and creates any entries that are missing. On create, intent
 * extras fix the tracker identity, and a ReConstruct background task loads the stored records and
 * merges their past-draw lists into one history. It then generates and saves an entry for every
 * date from the first record's draw date down to index 0, and on the UI thread binds the reversed
 * list and fills three statistics panels. Refresh starts TrackersNotificationService, and the
 * "processing.draws.stopped" broadcast, registered only between onResume and onPause, hides the
 * progress bar and runs the rebuild again.
 */
package lottery.gui.activity.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import lottery.engine.database.PlatinumCashDB;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.PlatinumCash;
import lottery.engine.model.Result;
import lottery.engine.utils.PreferenceUtility;
import lottery.engine.utils.ServiceUtility;
import lottery.gui.R;
import lottery.gui.adapter.tracker.PlatinumCashTrackerAdapter;
import lottery.gui.service.TrackersNotificationService;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;
import lottery.gui.utils.generator.PlatinumGenerator;

/**
 * Screen state comes from the launching intent. The static helpers below are also reachable
 * without an instance, for callers that rebuild or parse the same data without UI.
 */
public class PlatinumCashTrackListActivity extends AppCompatActivity {

	/**
	 * Intent extra key for the tracker id; refresh() passes the same literal key to the service.
	 */
	public static final String TRACKER_ID = "TRACKER_ID";

	/**
	 * Defaults to -1 when the extra is absent; it is cast to int for every database query and
	 * stored as GREEN_MONEY_ID on generated entries.
	 */
	private long trackerId;
	/**
	 * Read from the "_id" extra with default 0; it is cast to int for queries and stored as
	 * STATE_ID.
	 */
	private long stateRankId;
	private String stateName;
	private int stateId;
	private PickType pickType;
	private DrawTime drawTime;
	RecyclerView rv = null;
	PlatinumCashTrackerAdapter adapter = null;
	/**
	 * Created in onCreate before the first ReConstruct starts, because the background rebuild
	 * reads and writes through it.
	 */
	PlatinumCashDB pcDB = null;
	private Context context;
	private Tracker.Type trackerType;
	/**
	 * Panels 1 to 3 are filled by loadStatistics; panel 4 is hidden in onCreate.
	 */
	private View stat_1_view;
	private View stat_2_view;
	private View stat_3_view;
	private View stat_4_view;
	private StateTrack stateTrack;
	/**
	 * Set by refresh() and cleared when the stop broadcast is handled, so onResume can tell that a
	 * refresh was started but its end was not seen.
	 */
	private boolean refreshing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_money_track_list);
		// action bar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		context = this;
		// The enum valueOf calls below throw if an extra is missing or does not match a constant
		// name, so callers must pass all three.
		trackerId = getIntent().getLongExtra(TRACKER_ID, -1);
		stateRankId = getIntent().getLongExtra("_id", 0);
		stateName = getIntent().getStringExtra("state_name");
		stateId = getIntent().getIntExtra("state_id", 0);
		pickType = PickType.valueOf(getIntent().getStringExtra("pick_type"));
		drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));
		trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));
		if (trackerType == Tracker.Type.PlatinumCash) {
			this.setTitle(getString(R.string.platinum_cash_tracker));
		}

		// Under one specific package name, this title and the dream info text replace the tracker
		// title.
		if (getPackageName().equalsIgnoreCase("nora.quill")) {
			setTitle("Dream Tracker");
		}


		if (getPackageName().equalsIgnoreCase("nora.quill")) {
			((TextView) findViewById(R.id.dream_info)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.dream_info)).setText("Nora quill Last Dream\nCome True.\n\nNot Available.");
		}

		// statistics
		stat_1_view = findViewById(R.id.stat_1_view);
		stat_2_view = findViewById(R.id.stat_2_view);
		stat_3_view = findViewById(R.id.stat_3_view);
		stat_4_view = findViewById(R.id.stat_4_view);
		// Only three statistics generators are run, so the fourth panel stays hidden.
		stat_4_view.setVisibility(View.GONE);

		// name
		((TextView) findViewById(R.id.trackName)).setText(stateName + " (" + pickType + ") (" + drawTime + ")");
		// recyclerview
		rv = (RecyclerView) findViewById(R.id.rv);
		rv.setLayoutManager(new LinearLayoutManager(this));
		rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		rv.setHasFixedSize(true);
		//database
		pcDB = new PlatinumCashDB(context);
		// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting on
		// the default serial executor.
		new ReConstruct().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Deduplicates records by DRAW_DATE, keeping the last occurrence of each date, which moves to
	 * the position of that last occurrence. Example: dates A, B, A give the order B, A, where A is
	 * the third record.
	 */
	public static ArrayList<PlatinumCash> sortSavedPlatinumCashData(ArrayList<PlatinumCash> collected_data) {
		LinkedHashMap<String, PlatinumCash> hassMap = new LinkedHashMap<>();
		for (int i = 0; i < collected_data.size(); i++) {
			if (!hassMap.containsKey(collected_data.get(i).DRAW_DATE)) {
				// Records with null or empty number strings are skipped only when their date is
				// first seen; a later duplicate replaces the kept record without this check.
				if(collected_data.get(i).FULL_NUMBERS == null || collected_data.get(i).GREEN_NUMBERS == null)
					continue;
				if(collected_data.get(i).FULL_NUMBERS.isEmpty() || collected_data.get(i).GREEN_NUMBERS.isEmpty())
					continue;
				hassMap.put(collected_data.get(i).DRAW_DATE, collected_data.get(i));
			} else {
				// Removing before putting moves the key to the end of the LinkedHashMap; a plain
				// put would keep the key's original position.
				hassMap.remove(collected_data.get(i).DRAW_DATE);
				hassMap.put(collected_data.get(i).DRAW_DATE, collected_data.get(i));
			}
		}

		ArrayList<PlatinumCash> return_collected_data = new ArrayList<>();

		for(PlatinumCash pc :   hassMap.values()){
			return_collected_data.add(pc);
		}
		return return_collected_data;
	}


	/**
	 * Splices a newer history onto an older reference history. It finds where the first date of
	 * dates appears in the reference, keeps the reference entries before that point, and appends
	 * all of draws and dates. Example: reference dates [D5,D4,D3,D2] and dates [D3,D2,D1] give
	 * commonDate 2, so the result is [D5,D4,D3,D2,D1], with numbers spliced the same way.
	 */
	private static Result reconstructDrawAndDates(ArrayList<String> draws, ArrayList<String> dates,
	                                              ArrayList<String> re_construct_system_numbers,
	                                              ArrayList<String > re_construct_system_dates){
		Result result = new Result();

		int commonDate = re_construct_system_dates.indexOf(dates.get(0));
		// A value of -1 (date absent) or 0 (nothing precedes it) returns the reference lists
		// unchanged, and the new history is dropped.
		if (commonDate <= 0) {
			result.system_numbers = re_construct_system_numbers;
			result.system_dates = re_construct_system_dates;
			return result;
		}
		// Copies the prefixes so the addAll calls below do not write through subList into the
		// caller's reference lists.
		ArrayList<String> new_system_numbers = new ArrayList<>(re_construct_system_numbers.subList(0, commonDate));
		ArrayList<String> new_system_dates = new ArrayList<>(re_construct_system_dates.subList(0, commonDate));

		new_system_numbers.addAll(draws);
		new_system_dates.addAll(dates);

		result.system_numbers = new_system_numbers;
		result.system_dates = new_system_dates;

		return result;
	}

	/**
	 * The split pattern also trims whitespace around commas, so "12, 34 ,56" gives [12, 34, 56];
	 * trailing empty items are dropped by String.split.
	 */
	public static ArrayList<String> extractDrawNumbers(String drawNumbers) {
		ArrayList<String> draw_numbers = new ArrayList<>();
		List<String> draws_numbers_items = Arrays.asList(drawNumbers.split("\\s*,\\s*"));
		for (int i = 0; i < draws_numbers_items.size(); i++) {
			draw_numbers.add(draws_numbers_items.get(i));
		}
		return draw_numbers;
	}

	/**
	 * Parses a stored date list and restores commas that savePlatinumCashForDate encoded as '*'.
	 * Only the items that contained '*' are uppercased with the default locale.
	 */
	public static ArrayList<String> extractDrawDates(String drawDates) {
		ArrayList<String> draw_dates = new ArrayList<>();

		List<String> draws_dates_items = Arrays.asList(drawDates.split("\\s*,\\s*"));

		for (int i = 0; i < draws_dates_items.size(); i++) {
			if (draws_dates_items.get(i).contains("*")) {
				// The Arrays.asList view supports set, so items are rewritten in place.
				draws_dates_items.set(i, draws_dates_items.get(i).replace("*", ",").toUpperCase(Locale.getDefault()));
			}
		}

		for (int i = 0; i < draws_dates_items.size(); i++) {
			draw_dates.add(draws_dates_items.get(i));
		}
		return draw_dates;
	}

	/**
	 * Rebuilds the history and entry list for this screen on the worker thread, then hands the
	 * results to the UI thread. The records' PAST_DRAWS lists are merged by
	 * reconstructDrawAndDates, with the first deduplicated record's history as the starting base.
	 */
	private void reConstruct(){
		ArrayList<String> stay_system_numbers = new ArrayList<>();
		ArrayList<String > stay_system_dates = new ArrayList<>();

		// The long ids are narrowed to int to match the database query.
		final ArrayList<PlatinumCash> collected_data = sortSavedPlatinumCashData(pcDB.getPlatinumCash((int) trackerId, (int)stateRankId));
		if (collected_data.size() > 0) {

			ArrayList<String> draws_numbers = extractDrawNumbers(collected_data.get(0).PAST_DRAWS);
			ArrayList<String > draws_dates = extractDrawDates(collected_data.get(0).PAST_DRAWS_DATES);

			// With one record, its own history is the whole history.
			if (collected_data.size() == 1) {
				stay_system_numbers.addAll(draws_numbers);
				stay_system_dates.addAll((draws_dates));
			} else if (collected_data.size() <= 300) {
				ArrayList<String> re_construct_system_numbers = extractDrawNumbers(collected_data.get(collected_data.size() - 1).PAST_DRAWS);
				ArrayList<String> re_construct_system_dates = extractDrawDates(collected_data.get(collected_data.size() - 1).PAST_DRAWS_DATES);

				Result result = reconstructDrawAndDates(draws_numbers, draws_dates,
						re_construct_system_numbers, re_construct_system_dates);
				stay_system_numbers.addAll(result.system_numbers);
				stay_system_dates.addAll(result.system_dates);

			} else if (collected_data.size() > 300) {
				stay_system_dates.addAll(draws_dates);

				int collected_data_size = (collected_data.size() - 1) / 300;
				Result result;
				for (int i = 1; i <= collected_data_size; i++) {
					ArrayList<String> re_construct_system_numbers = extractDrawNumbers(collected_data.get(i * 300).PAST_DRAWS);
					ArrayList<String > re_construct_system_dates = extractDrawDates(collected_data.get(i * 300).PAST_DRAWS_DATES);
					result = reconstructDrawAndDates(draws_numbers, stay_system_dates, re_construct_system_numbers, re_construct_system_dates);
					// Numbers and dates are reassigned together, so each step merges onto the
					// history built by the previous step.
					draws_numbers = result.system_numbers;
					stay_system_dates = result.system_dates;
				}

				// add missing draws
				if (collected_data.size() > collected_data_size * 300) {
					ArrayList<String> re_construct_system_numbers = extractDrawNumbers(collected_data.get(collected_data.size() - 1).PAST_DRAWS);
					ArrayList<String > re_construct_system_dates = extractDrawDates(collected_data.get(collected_data.size() - 1).PAST_DRAWS_DATES);
					result = reconstructDrawAndDates(draws_numbers, stay_system_dates, re_construct_system_numbers, re_construct_system_dates);
					stay_system_numbers = result.system_numbers;
					stay_system_dates = result.system_dates;
				}
				else{
					stay_system_numbers.addAll(draws_numbers);
				}
			}

			// If the first record's draw date is not in the merged dates, indexOf returns -1, the
			// loop is skipped, and the adapter is given an empty list.
			int index = stay_system_dates.indexOf(collected_data.get(0).DRAW_DATE);
			// loop through re construct draws and update new platinum cash entries
			final ArrayList<PlatinumCash> gms = new ArrayList<>();
			// Walks from that date toward index 0, so the entries are collected in decreasing
			// index order.
			while (index >= 0) {
				String date = stay_system_dates.get(index);
				// An entry already stored for the date is reused, not generated again.
				ArrayList<PlatinumCash> pc = pcDB.getPlatinumCash(date, (int) trackerId, (int) stateRankId);

				if(pc.size() > 0){
					gms.add(pc.get(0));
				}
				else {
					//index end range
					int dataSize = index + 362;
					if (dataSize > stay_system_dates.size())
						dataSize = stay_system_dates.size();
					//an array list of up to 362 dates data from stay_system_dates
					ArrayList<String> draws = new ArrayList<>(stay_system_numbers.subList(index, dataSize));
					ArrayList<String> range_draws_dates = new ArrayList<>(stay_system_dates.subList(index, dataSize));
					//Save platinum cash entry at given index
					gms.add(savePlatinumCashForDate(draws, range_draws_dates));
				}
				index--;
			}

			// The lists are reassigned above, so final copies of the references are needed for the
			// anonymous Runnable.
			final ArrayList<String> re_construct_system_numbers_ = stay_system_numbers;
			final ArrayList<String> re_construct_system_dates_ = stay_system_dates;
			// generate statistics
			runOnUiThread(new Runnable() {
				public void run() {
					// The adapter shows the entries in reverse of collection order.
					adapter = new PlatinumCashTrackerAdapter(PlatinumCashTrackListActivity.this, pickType, reversePlatinumCash(gms));
					rv.setAdapter(adapter);

					loadStatistics(gms, re_construct_system_numbers_, re_construct_system_dates_);
				}
			});
		}
	}

	/**
	 * Generates one entry from a history window, where index 0 is the target date and its draw
	 * result. It fills the record from PlatinumGenerator's outputs, stores the window as
	 * comma-joined strings, inserts it through pcDB, and returns it.
	 */
	private PlatinumCash savePlatinumCashForDate(ArrayList<String> draws, ArrayList<String> draws_dates) {

		// The generator gets copies, so anything it does to its lists cannot affect the caller's
		// window.
		PlatinumGenerator greenGenerator = new PlatinumGenerator(this, new ArrayList<>(draws), new ArrayList<>(draws_dates), pickType);

		ArrayList<String> full_grey_numbers = greenGenerator.getFullNumbers();
		ArrayList<String> grey_numbers = greenGenerator.getGreyNumbers();

		String join_full_grey_numbers_string = TextUtils.join(",", full_grey_numbers);
		String join_grey_numbers_string = TextUtils.join(",", grey_numbers);
		String next_draw_date = draws_dates.get(0);
		String result = draws.get(0);

		PlatinumCash green_money = new PlatinumCash();
		green_money.GREEN_MONEY_ID = (int) trackerId;
		green_money.STATE_ID = (int) stateRankId;
		green_money.DRAW_DATE = next_draw_date;
		green_money.DRAW_RESULT = result;
		green_money.GREEN_NUMBERS = join_grey_numbers_string;
		green_money.FULL_NUMBERS = join_full_grey_numbers_string;
		green_money.GROUP_TWO_TOP_RANKS = greenGenerator.getGroupTwoTopRanks();
		String join_past_draw_numbers_string = TextUtils.join(",", draws);
		green_money.PAST_DRAWS = join_past_draw_numbers_string;

		// Commas inside a date are encoded as '*' so that the comma-joined PAST_DRAWS_DATES can be
		// split again; extractDrawDates reverses this.
		ArrayList<String> replace_draw_dates = new ArrayList<>();
		replace_draw_dates.addAll(draws_dates);
		for (int index = 0; index < replace_draw_dates.size(); index++) {
			if (replace_draw_dates.get(index).contains(",")) {
				replace_draw_dates.set(index, replace_draw_dates.get(index).replace(",", "*"));
			}
		}

		String join_past_draw_dates_string = TextUtils.join(",", replace_draw_dates);
		green_money.PAST_DRAWS_DATES = join_past_draw_dates_string;

		// save
		pcDB.insertPlatinumCash(green_money);


		return green_money;
	}

	/**
	 * Runs three statistics generators over the same history and entries. Each one has its own
	 * title and target panel and fills it through a different set method.
	 */
	private void loadStatistics(ArrayList<PlatinumCash> green_incomes, ArrayList<String> stay_system_numbers,
	                            ArrayList<String> stay_system_dates) {
		PlatinumCashStatisticsGenerator generator = new PlatinumCashStatisticsGenerator(this, "Platinum Cash", stay_system_numbers, stay_system_dates, green_incomes, pickType,
				stat_1_view);
		generator.setPlatinumCashStatistics();

		PlatinumCashStatisticsGenerator generator_full_system = new PlatinumCashStatisticsGenerator(this, "Full system", stay_system_numbers, stay_system_dates, green_incomes, pickType,
				stat_2_view);

		generator_full_system.setFullSystemStatistics();

		// Under the same specific package name, the dream info text shows the last-appeared string
		// from the full-system generator.
		if (getPackageName().equalsIgnoreCase("nora.quill")) {
			((TextView) findViewById(R.id.dream_info)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.dream_info)).setText("Nora Quill Last Dream\nCome True.\n\n" + generator_full_system.getLastAppearedLongStr);
		}

		PlatinumCashStatisticsGenerator generator_straight = new PlatinumCashStatisticsGenerator(this, "Straight", stay_system_numbers, stay_system_dates, green_incomes, pickType,
				stat_3_view);

		generator_straight.setStraightStatistics();
	}


	/**
	 * Starts the notification service for this tracker and state rank and shows the refresh
	 * progress. The list is rebuilt only when the stop broadcast arrives, or when onResume finds
	 * the service stopped.
	 */
	private void refresh() {
		//start service
		Intent intent = new Intent(this, TrackersNotificationService.class);
		intent.putExtra("TRACKER_ID", trackerId);
		intent.putExtra("STATE_RANK_ID",stateRankId);
		startService(intent);
		// Recorded so that onResume can recover if the stop broadcast arrives while the receiver
		// is unregistered.
		refreshing = true;

		// show progress
		ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
		progress.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.info)).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.info)).setText("Refreshing Data\nPlease wait ...");
	}



	/**
	 * Reads the comma-joined draws that preferences store under "<tracker>_<rank>_draws", for
	 * example "3_7_draws" for tracker 3 and rank 7. It returns an empty list when nothing is
	 * stored.
	 */
	public static ArrayList<String > getSystemNumbers(Context context, int tracker_id, int rank_id) {
		ArrayList<String> system_numbers = new ArrayList<String>();

		// return empty system numbers
		String draws = PreferenceUtility.getStringPrefrence(context, tracker_id + "_" + rank_id + "_draws", null);
		if (draws == null)
			return system_numbers;

		List<String> draws_items = Arrays.asList(draws.split("\\s*,\\s*"));
		for (int index = 0; index < draws_items.size(); index++) {
			system_numbers.add(draws_items.get(index));
		}

		return system_numbers;
	}

	/**
	 * Same as getSystemNumbers for the "_dates" key, restoring '*' to ','. Unlike
	 * extractDrawDates, it does not uppercase.
	 */
	public static ArrayList<String > getSystemDates(Context context, int tracker_id, int rank_id) {
		ArrayList<String> system_dates = new ArrayList<String >();
		// return empty system dates
		String dates = PreferenceUtility.getStringPrefrence(context, tracker_id + "_" + rank_id + "_dates", null);
		if (dates == null)
			return system_dates;

		List<String> draws_items = Arrays.asList(dates.split("\\s*,\\s*"));
		for (int i = 0; i < draws_items.size(); i++) {
			if (draws_items.get(i).contains("*")) {
				draws_items.set(i, draws_items.get(i).replace("*", ","));
			}
		}

		for (int index = 0; index < draws_items.size(); index++) {
			system_dates.add(draws_items.get(index));
		}

		return system_dates;
	}

	/**
	 * Maps each stored date to the draw at the same position. The map is empty when either
	 * preference is missing or the two lists differ in length.
	 */
	public static HashMap<String, String > getPastDrawsData(Context context, int tracker_id, int rank_id) {
		HashMap<String, String > draws_map = new HashMap<String, String>();
		String draws = PreferenceUtility.getStringPrefrence(context, tracker_id + "_" + rank_id + "_draws", null);
		String dates = PreferenceUtility.getStringPrefrence(context, tracker_id + "_" + rank_id + "_dates", null);

		if (draws == null || dates == null)
			return draws_map;

		List<String> draws_items = Arrays.asList(draws.split("\\s*,\\s*"));
		List<String> dates_items = Arrays.asList(dates.split("\\s*,\\s*"));

		if (draws_items.size() != dates_items.size())
			return draws_map;

		for (int i = 0; i < dates_items.size(); i++) {
			if (dates_items.get(i).contains("*")) {
				dates_items.set(i, dates_items.get(i).replace("*", ","));
			}
		}

		// If a date repeats, the later draw overwrites the earlier one in the map.
		for (int index = 0; index < draws_items.size(); index++) {
			draws_map.put(dates_items.get(index), draws_items.get(index));
		}

		return draws_map;
	}

	/**
	 * Returns a new reversed list and leaves the input unchanged; an empty input gives an empty
	 * list.
	 */
	public static ArrayList<PlatinumCash> reversePlatinumCash(ArrayList<PlatinumCash> greenIncomes) {
		ArrayList<PlatinumCash> reverseGreenIncomes = new ArrayList<>();
		int j = greenIncomes.size()-1;
		for(int i = 0; i < greenIncomes.size(); i++) {
			reverseGreenIncomes.add(greenIncomes.get(j));
			j--;
		}
		return reverseGreenIncomes;
	}

	/**
	 * Ends a refresh: it clears the flag, hides the progress, and starts a new rebuild so that
	 * data written by the service is shown.
	 */
	private BroadcastReceiver draw_processor = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("processing.draws.stopped")) {
				refreshing = false;
				// hide progress
				((ProgressBar) findViewById(R.id.progress)).setVisibility(View.GONE);
				((TextView)findViewById(R.id.info)).setVisibility(View.GONE);
				((TextView)findViewById(R.id.info)).setText("");
				new ReConstruct().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	};

	/**
	 * Shows the loading progress on the UI thread, runs the instance reConstruct on a worker
	 * thread, and hides the progress afterward.
	 */
	public class ReConstruct extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			// show progress
			((ProgressBar) findViewById(R.id.progress)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.info)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.info)).setText("Loading Data\nPlease wait ...");


		}

		@Override
		protected String doInBackground(String... args) {
			// Result binding is posted separately through runOnUiThread inside reConstruct, not
			// passed through onPostExecute.
			reConstruct();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// hide progress
			((ProgressBar) findViewById(R.id.progress)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.info)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.info)).setText("");
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so the receiver is active only while the screen
		// is in the foreground.
		unregisterReceiver(draw_processor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// From Android 14 (target 34) a receiver of the app's own broadcast must be registered as not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(draw_processor, new IntentFilter("processing.draws.stopped"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(draw_processor, new IntentFilter("processing.draws.stopped"));
		// A stop broadcast sent while paused is lost because the receiver was unregistered. If a
		// refresh was pending and the service is no longer running, the handler is called
		// directly.
		if (refreshing && !ServiceUtility.isServiceRunning(this, TrackersNotificationService.class))
			draw_processor.onReceive(this, new Intent("processing.draws.stopped"));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.green_money_tracker_menu, menu);
		// The inflated menu's help item is removed for this screen.
		menu.removeItem(R.id.help);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.refresh) {
			refresh();
			return true;
		} else if (item.getItemId() == R.id.history) {
			Intent intent = new Intent(this, PlatinumCashTrackHistoryActivity.class);
			// Forwards every extra of this screen's intent, so the history screen gets the same
			// tracker identity.
			intent.putExtras(getIntent());
			startActivity(intent);
			return true;
		}
		return false;
	}


	/**
	 * Static version of the rebuild for callers without this activity. It uses the given database
	 * and pick type, and returns the entries, numbers and dates in a Result. When no records are
	 * stored, the new Result is returned with none of these fields set.
	 */
	public static Result reConstruct(Context context, PlatinumCashDB database, PickType pickType,
	                                 long trackerId, long stateRankId) {
		Result result = new Result();
		ArrayList<String> stay_system_numbers = new ArrayList<>();
		ArrayList<String > stay_system_dates = new ArrayList<>();

		final ArrayList<PlatinumCash> collected_data = sortSavedPlatinumCashData(database.getPlatinumCash((int) trackerId, (int)stateRankId));
		if (collected_data.size() > 0) {

			ArrayList<String> draws_numbers = extractDrawNumbers(collected_data.get(0).PAST_DRAWS);
			ArrayList<String > draws_dates = extractDrawDates(collected_data.get(0).PAST_DRAWS_DATES);

			if (collected_data.size() == 1) {
				stay_system_numbers.addAll(draws_numbers);
				stay_system_dates.addAll((draws_dates));
			} else if (collected_data.size() <= 300) {
				ArrayList<String> re_construct_system_numbers = extractDrawNumbers(collected_data.get(collected_data.size() - 1).PAST_DRAWS);
				ArrayList<String> re_construct_system_dates = extractDrawDates(collected_data.get(collected_data.size() - 1).PAST_DRAWS_DATES);

				Result result_ = reconstructDrawAndDates(draws_numbers, draws_dates,
						re_construct_system_numbers, re_construct_system_dates);
				stay_system_numbers.addAll(result_.system_numbers);
				stay_system_dates.addAll(result_.system_dates);

			} else if (collected_data.size() > 300) {
				stay_system_dates.addAll(draws_dates);

				int collected_data_size = (collected_data.size() - 1) / 300;
				Result result_;
				for (int i = 1; i <= collected_data_size; i++) {
					ArrayList<String> re_construct_system_numbers = extractDrawNumbers(collected_data.get(i * 300).PAST_DRAWS);
					ArrayList<String > re_construct_system_dates = extractDrawDates(collected_data.get(i * 300).PAST_DRAWS_DATES);
					result_ = reconstructDrawAndDates(draws_numbers, stay_system_dates, re_construct_system_numbers, re_construct_system_dates);
					draws_numbers = result_.system_numbers;
					stay_system_dates = result_.system_dates;
				}

				// add missing draws
				if (collected_data.size() > collected_data_size * 300) {
					ArrayList<String> re_construct_system_numbers = extractDrawNumbers(collected_data.get(collected_data.size() - 1).PAST_DRAWS);
					ArrayList<String > re_construct_system_dates = extractDrawDates(collected_data.get(collected_data.size() - 1).PAST_DRAWS_DATES);
					result_ = reconstructDrawAndDates(draws_numbers, stay_system_dates, re_construct_system_numbers, re_construct_system_dates);
					stay_system_numbers = result_.system_numbers;
					stay_system_dates = result_.system_dates;
				}
				else{
					stay_system_numbers.addAll(draws_numbers);
				}
			}

			// As in the instance version, a missing draw date leaves the entry list empty.
			int index = stay_system_dates.indexOf(collected_data.get(0).DRAW_DATE);
			// loop through re construct draws and update new platinum cash entries
			final ArrayList<PlatinumCash> gms = new ArrayList<>();
			while (index >= 0) {
				String date = stay_system_dates.get(index);
				ArrayList<PlatinumCash> pc = database.getPlatinumCash(date, (int) trackerId, (int) stateRankId);

				if(pc.size() > 0){
					gms.add(pc.get(0));
				}
				else {
					//index end range
					int dataSize = index + 362;
					if (dataSize > stay_system_dates.size())
						dataSize = stay_system_dates.size();
					//an array list of up to 362 dates data from stay_system_dates
					ArrayList<String> draws = new ArrayList<>(stay_system_numbers.subList(index, dataSize));
					ArrayList<String> range_draws_dates = new ArrayList<>(stay_system_dates.subList(index, dataSize));
					//Save platinum cash entry at given index
					gms.add(savePlatinumCashForDate(context, draws, range_draws_dates, database,
							pickType, trackerId, stateRankId));
				}
				index--;
			}

			// The entries are in decreasing index order and are not reversed here.
			result.platinum_cash = gms;
			result.system_numbers = stay_system_numbers;
			result.system_dates  = stay_system_dates;

		}

		return result;
	}

	/**
	 * Static counterpart of savePlatinumCashForDate. It takes the tracker identity, pick type and
	 * database as parameters, and inserts and returns the generated entry in the same way.
	 */
	private static PlatinumCash savePlatinumCashForDate(Context context, ArrayList<String> draws,
	                                                    ArrayList<String> draws_dates, PlatinumCashDB database,
	                                                    PickType pickType, long trackerId, long stateRankId) {

		PlatinumGenerator greenGenerator = new PlatinumGenerator(context, new ArrayList<>(draws), new ArrayList<>(draws_dates), pickType);

		ArrayList<String> full_grey_numbers = greenGenerator.getFullNumbers();
		ArrayList<String> grey_numbers = greenGenerator.getGreyNumbers();

		String join_full_grey_numbers_string = TextUtils.join(",", full_grey_numbers);
		String join_grey_numbers_string = TextUtils.join(",", grey_numbers);
		String next_draw_date = draws_dates.get(0);
		String result = draws.get(0);

		PlatinumCash green_money = new PlatinumCash();
		green_money.GREEN_MONEY_ID = (int) trackerId;
		green_money.STATE_ID = (int) stateRankId;
		green_money.DRAW_DATE = next_draw_date;
		green_money.DRAW_RESULT = result;
		green_money.GREEN_NUMBERS = join_grey_numbers_string;
		green_money.FULL_NUMBERS = join_full_grey_numbers_string;
		green_money.GROUP_TWO_TOP_RANKS = greenGenerator.getGroupTwoTopRanks();
		String join_past_draw_numbers_string = TextUtils.join(",", draws);
		green_money.PAST_DRAWS = join_past_draw_numbers_string;

		ArrayList<String> replace_draw_dates = new ArrayList<>();
		replace_draw_dates.addAll(draws_dates);
		for (int index = 0; index < replace_draw_dates.size(); index++) {
			if (replace_draw_dates.get(index).contains(",")) {
				replace_draw_dates.set(index, replace_draw_dates.get(index).replace(",", "*"));
			}
		}

		String join_past_draw_dates_string = TextUtils.join(",", replace_draw_dates);
		green_money.PAST_DRAWS_DATES = join_past_draw_dates_string;

		// save
		database.insertPlatinumCash(green_money);

		return green_money;
	}
}
