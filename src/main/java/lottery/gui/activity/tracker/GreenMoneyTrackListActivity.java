/*
 * Shows a scrollable list of per-draw records for one tracker and state rank, plus four statistics
 * panels, rebuilding the records from rows saved in GreenMoneyDB. A background ReConstruct task
 * deduplicates the saved rows by draw date and stitches their comma-joined past-draw strings into
 * one combined numbers list and one dates list. It then walks that combined list toward index 0,
 * reusing a stored record for each date or generating and inserting a new one. The results go to
 * the adapter and to loadStatistics on the UI thread, and are also kept in the Dump cache. Refresh
 * starts TrackersNotificationService, and the broadcast receiver, registered only between onResume
 * and onPause, reruns the rebuild when the "processing.draws.stopped" action arrives; static forms
 * of the rebuild, save and preference-reading steps do the same work without any views.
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
import android.util.Log;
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

import lottery.engine.database.GreenMoneyDB;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.utils.Holder;
import lottery.engine.utils.PreferenceUtility;
import lottery.engine.utils.ServiceUtility;
import lottery.gui.R;
import lottery.gui.adapter.tracker.GreenMoneyTrackerAdapter;
import lottery.gui.cache.Dump;
import lottery.gui.service.TrackersNotificationService;
import lottery.gui.utils.generator.GreenMoneyGenerator;
import lottery.gui.utils.generator.GreenMoneyStatisticsGenerator;

/**
 * Holds the identifiers read from the launching intent; trackerId and stateRankId are the keys for
 * every GreenMoneyDB lookup and insert, cast to int at each use.
 */
public class GreenMoneyTrackListActivity extends AppCompatActivity {

    /**
     * Extra key under which the launching intent carries the tracker id, also reused by refresh
     * when starting the service.
     */
    public static final String TRACKER_ID = "TRACKER_ID";

    private Context context;
    private long trackerId;
    private long stateRankId;
    private String stateName;
    private int stateId;
    private PickType pickType;
    private DrawTime drawTime;
    private Tracker.Type trackerType;
    private StateTrack stateTrack;

    private View stat_1_view;
    private View stat_2_view;
    private View stat_3_view;
    private View stat_4_view;

    RecyclerView rv = null;

    GreenMoneyTrackerAdapter adapter = null;

    GreenMoneyDB gmDB = null;
    /**
     * Set by refresh and cleared by the receiver; onResume reads it to tell whether a refresh may
     * have finished while the screen was paused.
     */
    private boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_money_track_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        new Holder().initializeHolder(getApplicationContext());
        context = this;


        // Missing extras fall back to -1 for the tracker id and 0 for the state rank id and state
        // id. The three enum extras have no fallback, so a missing or unknown name makes valueOf
        // throw and the screen fails to open.
        trackerId = getIntent().getLongExtra(TRACKER_ID, -1);
        stateRankId = getIntent().getLongExtra("_id", 0);
        stateName = getIntent().getStringExtra("state_name");
        stateId = getIntent().getIntExtra("state_id", 0);
        pickType = PickType.valueOf(getIntent().getStringExtra("pick_type"));
        drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));
        trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));

        if(trackerType == Tracker.Type.GreenMoney)
            setTitle("Green Money Tracker");

        // This package-name check runs after the tracker-type check, so for that package it
        // overrides the title set just above.
        if(getPackageName().equalsIgnoreCase("uncle.billie"))
            setTitle("Dream Tracker");

        if(getPackageName().equalsIgnoreCase("uncle.billie"))
            ((TextView)findViewById(R.id.dream_info)).setVisibility(View.VISIBLE);

        // The text set here is a placeholder; loadStatistics replaces it once the statistics are
        // built.
        if(getPackageName().equalsIgnoreCase("uncle.billie"))
            ((TextView)findViewById(R.id.dream_info)).setText("Uncle Billies Last Dream\nCome True.\n\nNot Available.");


        stat_1_view = findViewById(R.id.stat_1_view);
        stat_2_view = findViewById(R.id.stat_2_view);
        stat_3_view = findViewById(R.id.stat_3_view);
        stat_4_view = findViewById(R.id.stat_4_view);

        ((TextView)findViewById(R.id.trackName)).setText(stateName + "  " +
                "\n(" +  pickType.toString().toUpperCase(Locale.getDefault()) + ")" + "  " +
                "(" + drawTime.toString().toUpperCase(Locale.getDefault()) + ")");
        rv = (RecyclerView)findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv.setHasFixedSize(true);

        gmDB = new GreenMoneyDB(context);

        // The rebuild reads the database and runs the generators, so it goes to the thread pool;
        // it needs gmDB, the ids and the views set above, which is why it is started last.
        new ReConstruct().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Deduplicates saved rows by DRAW_DATE while keeping their order. The first row for a date is
     * kept only when FULL_NUMBERS and GREEN_NUMBERS are both non-null and non-empty. A later row
     * for an already stored date replaces it without that check and moves to the end of the order.
     * Example: rows A(d1), B(d2), C(d1) give [B, C].
     */
    public static ArrayList<GreenMoney> sortSavedGreenMoneyData(ArrayList<GreenMoney> greenMoneyList){

        //LinkedHashMap preserve the ordering of elements in which they are inserted
        LinkedHashMap<String, GreenMoney> drawDateMap = new LinkedHashMap<>();

        for(int x = 0; x < greenMoneyList.size(); x++) {

            String drawDate = greenMoneyList.get(x).DRAW_DATE;

            if (!drawDateMap.containsKey(drawDate)) {

                if (greenMoneyList.get(x).FULL_NUMBERS == null || greenMoneyList.get(x).GREEN_NUMBERS == null ||
                        greenMoneyList.get(x).FULL_NUMBERS.isEmpty() || greenMoneyList.get(x).GREEN_NUMBERS.isEmpty()) {

                }
                else {
                    //store GreenMoney
                    drawDateMap.put(drawDate, greenMoneyList.get(x));
                }
            }
            else{
                //replace older GreenMoney data
                drawDateMap.remove(drawDate);
                // Removing first matters: put on an existing key in a LinkedHashMap keeps the old
                // position, so only remove then put moves the replacement to the end.
                drawDateMap.put(drawDate, greenMoneyList.get(x));
            }
        }

        ArrayList<GreenMoney> gms = new ArrayList<>();

        for (GreenMoney greenMoney : drawDateMap.values()) {
            gms.add(greenMoney);
        }

        return gms;
    }

    /**
     * Merges two overlapping histories whose entries run in the same order. It finds where
     * last_dates begins inside previous_dates and, if that point is past index 0, returns
     * previous's entries before it followed by all of last. Example: previous dates [d5, d4, d3,
     * d2] and last dates [d3, d2, d1] give index 2 and [d5, d4, d3, d2, d1]. When the head is at
     * index 0 or missing (-1), the previous lists themselves are returned, not copies.
     */
    private static lottery.engine.model.Result reconstructDrawAndDates(final ArrayList<String> last_numbers,
                                                                       final ArrayList<String> last_dates,
                                                                       final ArrayList<String> previous_numbers,
                                                                       final ArrayList<String> previous_dates){


        lottery.engine.model.Result result = new lottery.engine.model.Result();

        // indexOf compares with equals, so the head date must match an entry exactly; dates from
        // extractDrawDates are all upper-cased, which keeps both sides in the same form.
        int last_draw_date_idx = previous_dates.indexOf(last_dates.get(0));


        if (last_draw_date_idx > 0) {

            // Copies are needed because subList is a view, and appending to it would alter
            // previous_numbers itself.
            ArrayList<String> numbers = new ArrayList<>(previous_numbers.subList(0, last_draw_date_idx));
            ArrayList<String> dates = new ArrayList<>(previous_dates.subList(0, last_draw_date_idx));

            //larger numbers
            numbers.addAll(last_numbers);
            dates.addAll(last_dates);

            result.system_numbers = numbers;
            result.system_dates = dates;
        }
        else {
            result.system_numbers = previous_numbers;
            result.system_dates = previous_dates;
        }

        return result;
    }

    /**
     * Splits a comma-joined draws string, trimming spaces around each comma, into a new list;
     * "123, 456 ,789" gives 123, 456 and 789. Trailing empty pieces are dropped by split, but an
     * empty string yields one empty entry, so the list is never empty. A null string throws.
     */
    public static ArrayList<String> extractDrawNumbers(final String previousDraws){

        ArrayList<String> numbers = new ArrayList<>();

        ArrayList<String> draws_list = new ArrayList<>(Arrays.asList(previousDraws.split("\\s*,\\s*")));
        for(int idx = 0; idx < draws_list.size(); idx++){
            numbers.add(draws_list.get(idx));
        }

        return numbers;
    }

    /**
     * Splits like extractDrawNumbers, then turns each '*' back into a comma and upper-cases the
     * entry with the default locale, undoing the encoding done in saveGreenMoneyForDate. Example:
     * "ab*cd, ef" gives the two entries "AB,CD" and "EF".
     */
    public static ArrayList<String> extractDrawDates(final String previousDrawsDates){

        ArrayList<String> dates = new ArrayList<>();

        ArrayList<String> dates_list = new ArrayList<>(Arrays.asList(previousDrawsDates.split("\\s*,\\s*")));

        for(int idx = 0; idx < dates_list.size(); idx++){
            if(dates_list.get(idx).contains("*"))
                dates_list.set(idx,  dates_list.get(idx).replace("*", ",").toUpperCase(Locale.getDefault()));
        }

        for(int idx = 0; idx < dates_list.size(); idx++){
            dates.add(dates_list.get(idx));
        }

        return dates;
    }

    /**
     * Runs the instance reConstruct off the UI thread; the pre and post steps show and hide the
     * shared progress bar and info text. The adapter and statistics are applied inside reConstruct
     * through runOnUiThread, not in onPostExecute.
     */
    public class ReConstruct extends AsyncTask<String, Integer, String>{

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            ((ProgressBar)findViewById(R.id.progress)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.info)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.info)).setText("Loading Data\nPlease wait ...");
        }

        @Override
        protected String doInBackground(String... strings) {

            // The task returns no value; results leave only through the Dump cache and the
            // UI-thread runnable.
            reConstruct();

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);

            ((ProgressBar)findViewById(R.id.progress)).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.info)).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.info)).setText("");
        }
    }

    /**
     * Rebuilds the combined history and the per-date records, then hands them to the UI. With no
     * saved rows it does nothing and the list stays empty. One row supplies its own lists; up to
     * 300 rows stitch row 0 with the last row; beyond that, row 0 is stitched with every 300th row
     * and finally with the last row.
     */
    private void reConstruct(){

        ArrayList<String> system_numbers = new ArrayList<>();
        ArrayList<String> system_dates = new ArrayList<>();


        ArrayList<GreenMoney> gms = sortSavedGreenMoneyData(gmDB.getGreenMoney((int)trackerId, (int)stateRankId));

        if(gms.size() > 0) {

            ArrayList<String> result_1_numbers = extractDrawNumbers(gms.get(0).PAST_DRAWS);
            ArrayList<String> result_1_dates = extractDrawDates(gms.get(0).PAST_DRAWS_DATES);

            if(gms.size() == 1){
                system_numbers = result_1_numbers;
                system_dates = result_1_dates;
            }
            else if(gms.size() <= 300){

                ArrayList<String> l_large_1_numbers = extractDrawNumbers(gms.get(gms.size() - 1).PAST_DRAWS);
                ArrayList<String> l_large_1_dates = extractDrawDates(gms.get(gms.size() - 1).PAST_DRAWS_DATES);

                lottery.engine.model.Result new_results = reconstructDrawAndDates(result_1_numbers, result_1_dates,
                        l_large_1_numbers, l_large_1_dates);

                system_numbers = new_results.system_numbers;
                system_dates = new_results.system_dates;
            }
            else if(gms.size() > 300){

                // Example with 750 rows: the factor is 2, so rows 300 and 600 are merged in, end
                // stops at 600, and row 749 is merged after the loop. With 600 rows only row 300
                // is merged in the loop, and row 599 follows.
                int int_division_factor  = gms.size() / 300;
                int start = 1;
                int end = start * 300;

                ArrayList<String> last_result_numbers = result_1_numbers;
                ArrayList<String> last_result_dates = result_1_dates;

                // The second condition keeps end a valid index when the size is an exact multiple
                // of 300, where i * 300 would equal the size.
                for (int i = start; i <= int_division_factor && i * 300 < gms.size(); i++) {

                    end = i * 300;

                    ArrayList<String> result_numbers = extractDrawNumbers(gms.get(end).PAST_DRAWS);
                    ArrayList<String> result_dates = extractDrawDates(gms.get(end).PAST_DRAWS_DATES);

                    // The running result is passed as last, so each new row contributes only its
                    // entries that come before the running list's first date.
                    lottery.engine.model.Result new_results = reconstructDrawAndDates(last_result_numbers,
                            last_result_dates, result_numbers, result_dates);

                    //update
                    last_result_numbers = new_results.system_numbers;
                    last_result_dates = new_results.system_dates;
                }

                if (gms.size() > end) {

                    ArrayList<String> l_large_1_numbers = extractDrawNumbers(gms.get(gms.size() - 1).PAST_DRAWS);
                    ArrayList<String> l_large_1_dates = extractDrawDates(gms.get(gms.size() - 1).PAST_DRAWS_DATES);

                    lottery.engine.model.Result new_results = reconstructDrawAndDates(last_result_numbers, last_result_dates, l_large_1_numbers, l_large_1_dates);

                    //last result
                    system_numbers = new_results.system_numbers;
                    system_dates = new_results.system_dates;
                }
                else {
                    //last result
                    system_numbers = last_result_numbers;
                    system_dates = last_result_dates;
                }
            }

            // The walk starts at the first row's own draw date within the combined dates; if that
            // date is absent, indexOf gives -1, the loop does not run and the list stays empty.
            // Records are collected from that index down to 0, in that order.
            int old_dd = system_dates.indexOf(gms.get(0).DRAW_DATE);
            ArrayList<GreenMoney> greenMoneyList = new ArrayList<>();

            for(int i = old_dd; i>= 0; i--){

                // A record already stored for this date is reused as it is, so only dates without
                // one pay for the generator and the insert.
                ArrayList<GreenMoney> existingGms = gmDB.getGreenMoney(system_dates.get(i), (int)trackerId, (int)stateRankId);
                //check database
                if(existingGms.size() > 0){
                    //return stored green money
                    greenMoneyList.add(existingGms.get(0));
                    continue;
                }

                // mid is the window length: the record for index i is built from entries i to
                // i+361 of the combined lists, or fewer near the end.
                int mid = 362;
                int upperLimit = i + mid;

                // upperLimit is an exclusive subList end, clamped to size so the final entry is
                // kept. Example: with 400 dates and i = 100, upperLimit is 400 and the
                // window holds 300 draws.
                if(upperLimit > system_dates.size()) {
                    upperLimit = system_dates.size();
                }

                // The copies detach each window from the combined lists, which stay in use
                // afterwards for Dump and the statistics.
                GreenMoney midProcess = saveGreenMoneyForDate(new ArrayList<String>(system_numbers.subList(i, upperLimit)),
                        new ArrayList<String>(system_dates.subList(i, upperLimit)));

                //add
                greenMoneyList.add(midProcess);

            }

            // The combined lists and the record count are kept in the shared Dump instance as well
            // as being shown here.
            Dump.instance().re_construct_system_numbers = system_numbers;
            Dump.instance().re_construct_system_dates = system_dates;

            int gms_size = greenMoneyList.size();
            Dump.instance().green_money_size = gms_size;

            // Final references are needed because the anonymous Runnable can capture only
            // effectively final locals, and system_numbers was reassigned above.
            final ArrayList<String> _system_numbers = system_numbers;
            final ArrayList<String> _system_dates = system_dates;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The adapter gets the records through
                    // TrackersNotificationService.reverseGreenMoney, while loadStatistics gets
                    // them in collection order. A new adapter replaces any earlier one, which is
                    // how a rerun after a refresh updates the list.
                    adapter = new GreenMoneyTrackerAdapter(GreenMoneyTrackListActivity.this, pickType, drawTime,
                            stateId, TrackersNotificationService.reverseGreenMoney(greenMoneyList));

                    // The adapter is given the same progress bar and info text that the task and
                    // refresh use.
                    adapter.setProgressDisplay(((ProgressBar)findViewById(R.id.progress)),
                            ((TextView)findViewById(R.id.info)));

                    rv.setAdapter(adapter);

                    loadStatistics(greenMoneyList, _system_numbers, _system_dates);
                }
            });
        }
    }

    /**
     * Runs GreenMoneyGenerator on one window whose index 0 is the draw the record is for, stores
     * the full, green and gold lists as comma-joined strings, and inserts the record into gmDB
     * before returning it. The whole window is kept in PAST_DRAWS and PAST_DRAWS_DATES so later
     * rebuilds can split it back with extractDrawNumbers and extractDrawDates. Both lists must be
     * non-empty or get(0) throws.
     */
    private GreenMoney saveGreenMoneyForDate(final ArrayList<String> numbers, final ArrayList<String> draw_dates){

        //process green money
        GreenMoneyGenerator gmGenerator = new GreenMoneyGenerator(this, new ArrayList<String>(numbers),
                new ArrayList<String>(draw_dates), pickType);

        ArrayList<String> fullNumbers = gmGenerator.getFullNumbers();
        ArrayList<String> greenNumbers = gmGenerator.getGreenNumbers();
        ArrayList<String> goldNumbers = gmGenerator.getGoldNumbers();

        //convert to string
        String fn_str = TextUtils.join(",", fullNumbers);
        String gn_str = TextUtils.join(",", greenNumbers);
        String golden_numbers = TextUtils.join(",", goldNumbers);

        //get essential data
        String drawDate = draw_dates.get(0);
        String drawResult = numbers.get(0);

        GreenMoney gm = new GreenMoney();
        gm.GREEN_MONEY_ID = (int)trackerId;
        gm.STATE_ID = (int)stateRankId;
        gm.DRAW_DATE = drawDate;
        gm.DRAW_RESULT = drawResult;
        gm.GREEN_NUMBERS = gn_str;
        gm.GOLD_NUMBERS = golden_numbers;
        gm.FULL_NUMBERS = fn_str;
        gm.GROUP_TWO_TOP_RANKS = gmGenerator.getGroupTwoTopRanks();
        gm.PAST_DRAWS = TextUtils.join(",", numbers);

        ArrayList<String> tmpCopy = new ArrayList<>();
        tmpCopy.addAll(draw_dates);

        //commas inside dates are stored as '*'
        for(int i = 0; i < tmpCopy.size(); i++){
            if(tmpCopy.get(i).contains(","))
                tmpCopy.set(i, tmpCopy.get(i).replace(",", "*"));
        }

        // Without the '*' step, a date containing a comma would split into two entries when read
        // back, and the dates would no longer line up with PAST_DRAWS.
        String pastDrawDatesStr = TextUtils.join(",", tmpCopy);
        gm.PAST_DRAWS_DATES = pastDrawDatesStr;

        //save to database
        gmDB.insertGreenMoney(gm);

        return gm;
    }


    /**
     * Fills the four stat views from the same records and combined lists, each generator choosing
     * its statistics through its own setter. It also changes the dream_info text, so it is called
     * from the UI-thread runnable in reConstruct.
     */
    private void loadStatistics(ArrayList<GreenMoney> gms, ArrayList<String> numbers, ArrayList<String> dates){

        GreenMoneyStatisticsGenerator greenStatGen = new GreenMoneyStatisticsGenerator(this, "Money Green",
                numbers, dates, gms, pickType, stat_1_view);
        greenStatGen.setGreenMoneyStatistics();

        GreenMoneyStatisticsGenerator fullStatGen = new GreenMoneyStatisticsGenerator(this, "Full system",
                numbers, dates, gms, pickType, stat_2_view);
        fullStatGen.setFullSystemStatistics();

        if(getPackageName().equalsIgnoreCase("uncle.billie"))
            ((TextView)findViewById(R.id.dream_info)).setVisibility(View.VISIBLE);

        // Reads the full-system generator's last-appeared text after setFullSystemStatistics has
        // run, replacing the placeholder set in onCreate.
        if(getPackageName().equalsIgnoreCase("uncle.billie"))
            ((TextView)findViewById(R.id.dream_info)).setText("Uncle Billies Last Dream\nCome True.\n\n" + fullStatGen.getLastAppearedLongStr);

        GreenMoneyStatisticsGenerator straightStatGen = new GreenMoneyStatisticsGenerator(this, "Straight",
                numbers, dates, gms, pickType, stat_3_view);
        straightStatGen.setStraightStatistics();

        GreenMoneyStatisticsGenerator goldStatGen = new GreenMoneyStatisticsGenerator(this, "Gold",
                numbers, dates, gms, pickType, stat_4_view);
        goldStatGen.setGoldStatistics();
    }


    /**
     * Logs content in pieces of at most 4000 characters, recursing on the rest; 9000 characters go
     * out as 4000, 4000 and 1000, each a separate Log.d call under the same tag.
     */
    public static void largeLog(String tag, String content) {
        if (content.length() > 4000) {
            Log.d(tag, content.substring(0, 4000));
            largeLog(tag, content.substring(4000));
        } else {
            Log.d(tag, content);
        }
    }


    /**
     * Starts TrackersNotificationService for this tracker and state rank and shows the progress
     * text. The list is not rebuilt here; that happens when the receiver sees the stop action, or
     * in onResume if the service ended while the screen was paused.
     */
    private void refresh(){

        Intent service = new Intent(this, TrackersNotificationService.class);
        service.putExtra(TRACKER_ID, trackerId);
        service.putExtra("STATE_RANK_ID", stateRankId);
        startService(service);
        refreshing = true;

        ((ProgressBar)findViewById(R.id.progress)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.info)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.info)).setText("Refreshing Data\nPlease wait ...");
    }


    /**
     * Reads the comma-joined draws stored under the preference key "<TID>_<SRID>_draws", for
     * example "5_2_draws", and splits it like extractDrawNumbers; a missing preference gives an
     * empty list.
     */
    public  static ArrayList<String> getSystemNumbers(Context context, int TID, int SRID) {

        ArrayList<String> system_numbers = new ArrayList<>();

        String prefString = PreferenceUtility.getStringPrefrence(context, TID +"_" + SRID + "_draws", null);
        if(prefString == null)
            return system_numbers;

        List<String> resultArr = Arrays.asList(prefString.split("\\s*,\\s*"));

        for(int i = 0; i < resultArr.size(); i++)
            system_numbers.add(resultArr.get(i));

        return system_numbers;
    }


    /**
     * Same for the "_dates" key, turning '*' back into commas; unlike extractDrawDates it does not
     * upper-case the entries. Arrays.asList allows set, so the in-place replacement works although
     * that list's size is fixed.
     */
    public  static ArrayList<String> getSystemDates(Context context, int TID, int SRID) {

        ArrayList<String> system_dates = new ArrayList<>();

        String prefString = PreferenceUtility.getStringPrefrence(context, TID +"_" + SRID + "_dates", null);
        if(prefString == null)
            return system_dates;

        List<String> resultArr = Arrays.asList(prefString.split("\\s*,\\s*"));

        for(int i = 0; i < resultArr.size(); i++){
            if(resultArr.get(i).contains("*"))
                resultArr.set(i, resultArr.get(i).replace("*", ","));
        }

        for(int i = 0; i < resultArr.size(); i++){
            system_dates.add(resultArr.get(i));
        }


        return system_dates;
    }


    /**
     * Pairs the stored draws and dates into a date-to-draw map. It returns an empty map when
     * either preference is missing or the two lists differ in length, so a caller never gets a
     * partly paired map. A date that appears twice keeps the later draw.
     */
    public static HashMap<String, String> getPastDrawsData(Context context, int TID, int SRID){

        HashMap<String, String> pastDrawsMap = new  HashMap<>();

        String draws = PreferenceUtility.getStringPrefrence(context, TID +"_" + SRID + "_draws", null);
        String dates = PreferenceUtility.getStringPrefrence(context, TID +"_" + SRID + "_dates", null);

        if(draws == null || dates == null)
            return pastDrawsMap;

        List<String> drawArr = Arrays.asList(draws.split("\\s*,\\s*"));
        List<String> datesArr = Arrays.asList(dates.split("\\s*,\\s*"));

        if(drawArr.size() != datesArr.size())
            return pastDrawsMap;

        for(int i = 0; i < datesArr.size(); i++){
            if(datesArr.get(i).contains("*"))
                datesArr.set(i, datesArr.get(i).replace("*", ","));
        }

        for(int i = 0; i < drawArr.size(); i++){
            pastDrawsMap.put(datesArr.get(i), drawArr.get(i));
        }

        return pastDrawsMap;
    }


    /**
     * Paired with registration in onResume, so broadcasts arrive only while the screen is in the
     * foreground. A stop broadcast sent while paused is made up for in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(draw_processor);
    }


    /**
     * Reacts only to the stop action: clears refreshing, hides the progress text and starts a
     * fresh ReConstruct so the list and statistics are rebuilt from the database.
     */
    private BroadcastReceiver draw_processor = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("processing.draws.stopped")){
                refreshing = false;

                ((ProgressBar)findViewById(R.id.progress)).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.info)).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.info)).setText("");

                new ReConstruct().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // From Android 14 (target 34) a receiver of the app's own broadcast must be registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(draw_processor, new IntentFilter("processing.draws.stopped"), Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(draw_processor, new IntentFilter("processing.draws.stopped"));

        // The built intent carries the same action so the equals check in onReceive passes;
        // without this call, a stop broadcast missed while unregistered would leave refreshing set
        // and the progress text showing.
        if (refreshing && !ServiceUtility.isServiceRunning(this, TrackersNotificationService.class))
            draw_processor.onReceive(this, new Intent("processing.draws.stopped"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.green_money_tracker_menu, menu);
        // The shared menu resource includes a help item that this screen removes.
        menu.removeItem(R.id.help);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }

        if(item.getItemId() == R.id.refresh){
            refresh();
            return true;
        }

        // The history screen receives a copy of all extras from this screen's launching intent, so
        // it gets the same ids, names and enum strings.
        if(item.getItemId() == R.id.history){
            Intent view = new Intent(this, GreenMoneyTrackHistoryActivity.class);
            view.putExtras(getIntent());
            startActivity(view);
            return true;
        }

        // Unhandled items return false without calling the superclass.
        return false;
    }

    /**
     * Same rebuild as the instance reConstruct for callers without this activity: it takes the
     * database, pick type and ids as arguments, touches no views or Dump, and returns the records
     * with the combined lists in a Result. With no saved rows the returned Result has none of
     * these fields set here.
     */
    public static lottery.engine.model.Result reConstruct(Context context, GreenMoneyDB gmDB, PickType pickType,
                                                          long trackerId, long stateRankId){

        lottery.engine.model.Result finalResult = new lottery.engine.model.Result();

        ArrayList<String> system_numbers = new ArrayList<>();
        ArrayList<String> system_dates = new ArrayList<>();


        ArrayList<GreenMoney> gms = sortSavedGreenMoneyData(gmDB.getGreenMoney((int)trackerId, (int)stateRankId));

        if(gms.size() > 0) {

            ArrayList<String> result_1_numbers = extractDrawNumbers(gms.get(0).PAST_DRAWS);
            ArrayList<String> result_1_dates = extractDrawDates(gms.get(0).PAST_DRAWS_DATES);

            if(gms.size() == 1){
                system_numbers = result_1_numbers;
                system_dates = result_1_dates;
            }
            else if(gms.size() <= 300){

                ArrayList<String> l_large_1_numbers = extractDrawNumbers(gms.get(gms.size() - 1).PAST_DRAWS);
                ArrayList<String> l_large_1_dates = extractDrawDates(gms.get(gms.size() - 1).PAST_DRAWS_DATES);

                lottery.engine.model.Result new_results = reconstructDrawAndDates(result_1_numbers, result_1_dates,
                        l_large_1_numbers, l_large_1_dates);

                system_numbers = new_results.system_numbers;
                system_dates = new_results.system_dates;
            }
            else if(gms.size() > 300){

                int int_division_factor  = gms.size() / 300;
                int start = 1;
                int end = start * 300;

                ArrayList<String> last_result_numbers = result_1_numbers;
                ArrayList<String> last_result_dates = result_1_dates;

                for (int i = start; i <= int_division_factor && i * 300 < gms.size(); i++) {

                    end = i * 300;

                    ArrayList<String> result_numbers = extractDrawNumbers(gms.get(end).PAST_DRAWS);
                    ArrayList<String> result_dates = extractDrawDates(gms.get(end).PAST_DRAWS_DATES);

                    lottery.engine.model.Result new_results = reconstructDrawAndDates(last_result_numbers,
                            last_result_dates, result_numbers, result_dates);

                    //update
                    last_result_numbers = new_results.system_numbers;
                    last_result_dates = new_results.system_dates;
                }

                if (gms.size() > end) {

                    ArrayList<String> l_large_1_numbers = extractDrawNumbers(gms.get(gms.size() - 1).PAST_DRAWS);
                    ArrayList<String> l_large_1_dates = extractDrawDates(gms.get(gms.size() - 1).PAST_DRAWS_DATES);

                    lottery.engine.model.Result new_results = reconstructDrawAndDates(last_result_numbers, last_result_dates, l_large_1_numbers, l_large_1_dates);

                    //last result
                    system_numbers = new_results.system_numbers;
                    system_dates = new_results.system_dates;
                }
                else {
                    //last result
                    system_numbers = last_result_numbers;
                    system_dates = last_result_dates;
                }
            }

            int old_dd = system_dates.indexOf(gms.get(0).DRAW_DATE);
            ArrayList<GreenMoney> greenMoneyList = new ArrayList<>();

            for(int i = old_dd; i>= 0; i--){

                ArrayList<GreenMoney> existingGms = gmDB.getGreenMoney(system_dates.get(i), (int)trackerId, (int)stateRankId);
                //check database
                if(existingGms.size() > 0){
                    //return stored green money
                    greenMoneyList.add(existingGms.get(0));
                    continue;
                }

                int mid = 362;
                int upperLimit = i + mid;

                if(upperLimit > system_dates.size()) {
                    upperLimit = system_dates.size();
                }

                // The static saveGreenMoneyForDate inserts each new record, so this call writes to
                // gmDB even though it also returns the data.
                GreenMoney midProcess = saveGreenMoneyForDate(context, new ArrayList<String>(system_numbers.subList(i, upperLimit)),
                        new ArrayList<String>(system_dates.subList(i, upperLimit)), gmDB, pickType, trackerId,stateRankId);

                //add
                greenMoneyList.add(midProcess);

            }


            //update result
            finalResult.green_numbers = greenMoneyList;
            finalResult.system_numbers = system_numbers;
            finalResult.system_dates = system_dates;
        }

        return finalResult;
    }

    /**
     * Static form of the instance saveGreenMoneyForDate, with the context, database, pick type and
     * ids passed in; it builds, encodes and inserts the record the same way.
     */
    private static GreenMoney saveGreenMoneyForDate(Context context, final ArrayList<String> numbers,
                                                    final ArrayList<String> draw_dates,
                                                    GreenMoneyDB gmDB, PickType pickType, long trackerId, long stateRankId){

        //process green money
        GreenMoneyGenerator gmGenerator = new GreenMoneyGenerator(context, new ArrayList<String>(numbers),
                new ArrayList<String>(draw_dates), pickType);

        ArrayList<String> fullNumbers = gmGenerator.getFullNumbers();
        ArrayList<String> greenNumbers = gmGenerator.getGreenNumbers();
        ArrayList<String> goldNumbers = gmGenerator.getGoldNumbers();

        //convert to string
        String fn_str = TextUtils.join(",", fullNumbers);
        String gn_str = TextUtils.join(",", greenNumbers);
        String golden_numbers = TextUtils.join(",", goldNumbers);

        //get essential data
        String drawDate = draw_dates.get(0);
        String drawResult = numbers.get(0);

        GreenMoney gm = new GreenMoney();
        gm.GREEN_MONEY_ID = (int)trackerId;
        gm.STATE_ID = (int)stateRankId;
        gm.DRAW_DATE = drawDate;
        gm.DRAW_RESULT = drawResult;
        gm.GREEN_NUMBERS = gn_str;
        gm.GOLD_NUMBERS = golden_numbers;
        gm.FULL_NUMBERS = fn_str;
        gm.GROUP_TWO_TOP_RANKS = gmGenerator.getGroupTwoTopRanks();
        gm.PAST_DRAWS = TextUtils.join(",", numbers);

        ArrayList<String> tmpCopy = new ArrayList<>();
        tmpCopy.addAll(draw_dates);

        //commas inside dates are stored as '*'
        for(int i = 0; i < tmpCopy.size(); i++){
            if(tmpCopy.get(i).contains(","))
                tmpCopy.set(i, tmpCopy.get(i).replace(",", "*"));
        }

        String pastDrawDatesStr = TextUtils.join(",", tmpCopy);
        gm.PAST_DRAWS_DATES = pastDrawDatesStr;

        //save to database
        gmDB.insertGreenMoney(gm);

        return gm;
    }
}
