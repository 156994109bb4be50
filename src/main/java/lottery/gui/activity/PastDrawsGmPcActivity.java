/*
 * Shows past draws with Green Money and Platinum Cash history for one state, pick type and draw
 * list passed in the launching intent. onCreate starts a chain of four background Process tasks:
 * Green Money midday, Green Money evening, Platinum Cash midday, then Platinum Cash evening. Each
 * task's onPostExecute starts the next one. Each task calls processTracker, which finds the
 * matching tracker, rebuilds its results and stores them in one of four result lists. Only the
 * last task hides the progress view and builds the adapter from all four lists. onFilterClick
 * later rebuilds the adapter over a sub-range of draws without reloading those lists.
 */
package lottery.gui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.database.GreenMoneyDB;
import lottery.engine.database.PlatinumCashDB;
import lottery.engine.database.TrackerDB;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.model.Result;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.gui.R;
import lottery.gui.activity.tracker.GreenMoneyTrackListActivity;
import lottery.gui.activity.tracker.PlatinumCashTrackListActivity;
import lottery.gui.adapter.PastDrawsGmPcAdapter;
import lottery.gui.utils.generator.GreenMoneyStatisticsGenerator;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;

public class PastDrawsGmPcActivity extends AppCompatActivity {
    /**
     * Text field for the 1-based first row of the filter range, read only by onFilterClick.
     */
    private EditText fromButton;
    private EditText toButton;

    private PickType pickType;

    private PastDrawsGmPcAdapter adapter;
    /**
     * Starts as the whole numbers list and is replaced by a sub-list after a filter; both the
     * adapter and the copy menu action read it.
     */
    private List<String> filteredNumbers;
    private List<String> filteredDates;
    private ArrayList<String> numbers;
    private ArrayList<String> dates;

    /**
     * State from the "state_id" extra, default 0; processTracker uses it to choose which state
     * entry of a tracker applies.
     */
    int state_id = 0;
    RecyclerView rv = null;
    TrackerDB tracker_db = null;
    GreenMoneyDB gm_db = null;
    PlatinumCashDB pc_db = null;

    /**
     * The four result lists start empty, so if a tracker lookup finds nothing the adapter still
     * gets an empty list for that draw rather than null.
     */
    private ArrayList<GreenMoney> green_numbers_mid = new ArrayList<>();
    private ArrayList<GreenMoney> green_numbers_eve = new ArrayList<>();
    private ArrayList<PlatinumCash> platinum_cash_mid = new ArrayList<>();
    private ArrayList<PlatinumCash> platinum_cash_eve = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_draws_gm_pc);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tracker_db = new TrackerDB(this);
        gm_db = new GreenMoneyDB(this);
        pc_db = new PlatinumCashDB(this);

        fromButton = (EditText) findViewById(R.id.from);
        toButton = (EditText) findViewById(R.id.to);

        state_id = getIntent().getIntExtra("state_id", 0);

        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        filteredNumbers = numbers;
        filteredDates = dates;

        rv = (RecyclerView) findViewById(R.id.rv);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        rv.addItemDecoration(itemDecoration);
        rv.setHasFixedSize(true);

        // Only the first task is started here; the rest are started one after another from
        // Process.onPostExecute.
        process(Tracker.Type.GreenMoney, DrawTime.midday, "Fetching Green Money\nmidday result ...");
    }

    public void onFilterClick(View view) {
        String fromStr = fromButton.getText().toString();
        String toStr = toButton.getText().toString();

        // A blank field leaves the current list unchanged and shows no message.
        if (toStr.length() == 0 || fromStr.length() == 0)
            return;

        try {
            int from = Integer.parseInt(fromStr);
            int to = Integer.parseInt(toStr);

            // Converts to a 0-based index clamped to the list; e.g. with 10 draws, "3" gives
            // max(0, min(2, 9)) = 2, and "0" or a negative value gives 0.
            from = Math.max(0, Math.min(from - 1, numbers.size() - 1));
            // Keeps to at or after from and inside the list; with from = 2 and "5" this is min(9,
            // max(2, 4)) = 4, while "1" gives 2, a single row. With an empty list both bounds
            // become 0 and -1, so the sub-lists below are empty.
            to = Math.min(numbers.size() - 1, Math.max(from, to - 1));
            // subList's end is exclusive, hence to + 1; dates is cut with the same bounds so each
            // row keeps its date.
            filteredNumbers = numbers.subList(from, to + 1);
            filteredDates = dates.subList(from, to + 1);

            // Reuses the four result lists already loaded by the Process chain instead of
            // reloading them.
            adapter = new PastDrawsGmPcAdapter(this, filteredNumbers, filteredDates,
                    green_numbers_mid,
                    green_numbers_eve,
                    platinum_cash_mid,
                    platinum_cash_eve);
            rv.setAdapter(adapter);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter a valid range", Toast.LENGTH_SHORT).show();
        }
    }

    private BroadcastReceiver draw_processor = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("processing.draws.stopped")) {
                ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
                progress.setVisibility(View.GONE);            //disappear the progressBar
            }
        }
    };

    /**
     * A new Process is made for every step because an AsyncTask instance can be executed only
     * once.
     */
    public void process(Tracker.Type type, DrawTime time, String info ) {
        Process process = new Process(type, time, info);
        process.execute();
    }

    /**
     * One load step for a single tracker type and draw time; info is the text shown while it runs.
     */
    public class Process extends AsyncTask<String, Integer, String> {
        Tracker.Type tracker_type;
        DrawTime draw_time;
        String info;

        public Process(Tracker.Type type, DrawTime time, String info) {
            tracker_type = type;
            draw_time = time;
            this.info = info;
        }

        @Override
        protected void onPreExecute() {
            showProgressBar(info);
        }

        @Override
        protected String doInBackground(String... datas) {
            // Runs off the UI thread and writes one of the four result lists; the value returned
            // is not used.
            processTracker(tracker_type, draw_time);
            return null;
        }

        /*                  show result                */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Chains the steps in a fixed order; any pair not matched by the three branches,
            // including Platinum Cash evening, is treated as the last step.
            if (tracker_type == Tracker.Type.GreenMoney &&
                    draw_time == DrawTime.midday) {
                process(Tracker.Type.GreenMoney, DrawTime.evening, "Fetching Green Money\nevening result ...");
            }
            else if (tracker_type == Tracker.Type.GreenMoney &&
                    draw_time == DrawTime.evening) {
                process(Tracker.Type.PlatinumCash, DrawTime.midday, "Fetching Platinum Cash\nmidday result ...");
            }
            else if (tracker_type == Tracker.Type.PlatinumCash &&
                    draw_time == DrawTime.midday) {
                process(Tracker.Type.PlatinumCash, DrawTime.evening, "Fetching Platinum Cash\nevening result ...");
            }
            else {
                // Runs only after all four loads, so the adapter sees every result list filled or
                // left empty.
                hideProgressBar();
                adapter = new PastDrawsGmPcAdapter(PastDrawsGmPcActivity.this, filteredNumbers, filteredDates,
                        green_numbers_mid,
                        green_numbers_eve,
                        platinum_cash_mid,
                        platinum_cash_eve);
                rv.setAdapter(adapter);
            }
        }
    }

    private void showProgressBar(String info) {
        // Hides the filter row and the list while loading, so no filter can be applied to
        // half-loaded data.
        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.loading)).setText(info);
        ((LinearLayout)findViewById(R.id.filter_holder)).setVisibility(View.GONE);

        if (rv != null)
            rv.setVisibility(View.GONE);
    }

    private void hideProgressBar() {
        // Uses INVISIBLE rather than GONE, so the progress container keeps its space in the
        // layout.
        findViewById(R.id.progressContainer).setVisibility(View.INVISIBLE);
        ((LinearLayout)findViewById(R.id.filter_holder)).setVisibility(View.VISIBLE);

        if (rv != null)
            rv.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the tracker with the activity's pick type and the given draw time whose state entries
     * include this.state_id. It then rebuilds that tracker's result and replaces the matching
     * result list with the history from a statistics generator.
     */
    private void processTracker(Tracker.Type type, DrawTime time) {
        List<Tracker> tracker_list = tracker_db.getAllTrackers(type);
        long tracker_id = -1;
        long state_draw_id = -1;
        // Local variable that shadows the field; it is set only from an entry equal to
        // this.state_id, so -1 means no match was found.
        int state_id = -1;
        for(int y = 0; y < tracker_list.size(); y++) {
            if (tracker_list.get(y).getPickType() == pickType &&
                    tracker_list.get(y).getDrawTime() == time) {
                List<Pair<Long, Integer>> state_ids = tracker_list.get(y).getStateIds();
                for (int z = 0; z < state_ids.size(); z++) {
                    // Later matches overwrite earlier ones, so when several trackers or entries
                    // match, the last one in list order wins.
                    if (state_ids.get(z).second == this.state_id) {
                        state_id = state_ids.get(z).second;
                        state_draw_id = state_ids.get(z).first;
                        tracker_id = tracker_list.get(y).getId();
                    }
                }
            }
        }

        // Returns early without touching the result list, so it keeps its initial empty value.
        if (tracker_id == -1 || state_id == -1 || state_draw_id == -1)
            return;

        if (type == Tracker.Type.GreenMoney && time == DrawTime.midday) {
            /*              green                   */
            Result res = GreenMoneyTrackListActivity.reConstruct(this, gm_db, pickType, tracker_id, state_draw_id);
            // The reconstructed list only seeds the generator; it is replaced two lines below by
            // the generator's history.
            green_numbers_mid = res.green_numbers;
            GreenMoneyStatisticsGenerator gm = new GreenMoneyStatisticsGenerator(
                    this,
                    "",
                    res.system_numbers,
                    res.system_dates,
                    green_numbers_mid,
                    pickType,
                    null);
            green_numbers_mid = gm.getGreenHistory();
        }

        if (type == Tracker.Type.GreenMoney && time == DrawTime.evening) {
            /*              green evening                   */
            Result res = GreenMoneyTrackListActivity.reConstruct(this, gm_db, pickType, tracker_id, state_draw_id);
            // Same steps as the midday branch, but it writes green_numbers_eve.
            green_numbers_eve = res.green_numbers;
            GreenMoneyStatisticsGenerator gm = new GreenMoneyStatisticsGenerator(
                    this,
                    "",
                    res.system_numbers,
                    res.system_dates,
                    green_numbers_eve,
                    pickType,
                    null);
            green_numbers_eve = gm.getGreenHistory();
        }

        if (type == Tracker.Type.PlatinumCash && time == DrawTime.midday) {
            /*              pc              */
            Result res = PlatinumCashTrackListActivity.reConstruct(this, pc_db, pickType, tracker_id, state_draw_id);
            // The Platinum Cash branches follow the Green Money steps, taking their history from
            // getGreyHistory.
            platinum_cash_mid = res.platinum_cash;
            PlatinumCashStatisticsGenerator pc = new PlatinumCashStatisticsGenerator(
                    this,
                    "",
                    res.system_numbers,
                    res.system_dates,
                    platinum_cash_mid,
                    pickType,
                    null);
            platinum_cash_mid = pc.getGreyHistory();
        }

        if (type == Tracker.Type.PlatinumCash && time == DrawTime.evening) {
            /*              pc evening              */
            Result res = PlatinumCashTrackListActivity.reConstruct(this, pc_db, pickType, tracker_id, state_draw_id);
            platinum_cash_eve = res.platinum_cash;
            PlatinumCashStatisticsGenerator pc = new PlatinumCashStatisticsGenerator(
                    this,
                    "",
                    res.system_numbers,
                    res.system_dates,
                    platinum_cash_eve,
                    pickType,
                    null);
            platinum_cash_eve = pc.getGreyHistory();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.past_draw_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if(item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpPastDraws));

            return true;
        } else if(item.getItemId() == R.id.copy) {
            // Copies only the rows in the current filter range, or all rows if no filter has been
            // applied.
            CopyPasteUtil.copy(this, filteredNumbers);

            return true;
        }

        return false;
    }
}
