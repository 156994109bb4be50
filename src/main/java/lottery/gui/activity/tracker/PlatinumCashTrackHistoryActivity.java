/*
 * Shows one tracker's platinum cash history for one state. onCreate reads the tracker id, state
 * row id, state name, pick type, draw time and tracker type from extras and sets the header. It
 * then calls loadPlatinumCashHistory. That method takes the saved entries from PlatinumCashDB and
 * sorts them with static helpers of PlatinumCashTrackListActivity, which also supply the system
 * numbers, dates and reversal. It passes them to PlatinumCashStatisticsGenerator and shows the
 * resulting history in a RecyclerView, newest first.
 */
package lottery.gui.activity.tracker;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import lottery.engine.database.PlatinumCashDB;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.PlatinumCash;
import lottery.gui.R;
import lottery.gui.adapter.tracker.PlatinumCashHistoryAdapter;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;

/**
 * Shows the platinum cash history for one tracker and state, built from the extras that
 * PlatinumCashTrackListActivity forwards, listed newest first.
 */
public class PlatinumCashTrackHistoryActivity extends AppCompatActivity {
	/**
	 * Extra key under which the caller passes the tracker id.
	 */
	public static final String TRACKER_ID = "TRACKER_ID";
	/**
	 * The list view, adapter and database helper are null until loadPlatinumCashHistory and
	 * onCreate assign them.
	 */
	RecyclerView		rv = null;
	PlatinumCashHistoryAdapter adapter = null;
	PlatinumCashDB		pcDB = null;

	// Intent Extras
	private long trackerId;// TRACKER_ID - The unique ID used for the tracker
	/**
	 * The row id of the tracked state, used with trackerId as the key for every database and
	 * helper call below.
	 */
	private long		stateRankId;// _id
	private String 		stateName;	// state_name
	private int 		stateId;	// state_id
	private PickType	pickType;	// pick_type
	private DrawTime	drawTime;	// time
	private Tracker.Type	trackerType;	// track_type
	/**
	 * Set to this activity in onCreate and used to open the database.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_money_history);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar()!=null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		context = this;

		// Defaults to -1 when the caller sent no tracker id.
		trackerId = getIntent().getLongExtra(TRACKER_ID, -1);
		stateRankId = getIntent().getLongExtra("_id", 0);
		stateName = getIntent().getStringExtra("state_name");
		stateId = getIntent().getIntExtra("state_id", 0);
		// Enum.valueOf throws on a null or unknown name, so the pick_type, time and track_type
		// extras must carry exact enum constant names.
		pickType  = PickType.valueOf(getIntent().getStringExtra("pick_type"));
		drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));

		trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));
		// Only the PlatinumCash tracker type gets this title; any other type keeps the default
		// title.
		if (trackerType == Tracker.Type.PlatinumCash) {
			setTitle("Platinum Cash History");
		}

		TextView trackName = (TextView) findViewById(R.id.trackName);
		// Shows the state name, then on a new line the pick type and draw time upper-cased in the
		// device locale, each in parentheses.
		trackName.setText(stateName + "  \n("+pickType.toString().toUpperCase(Locale.getDefault())+")  ("+drawTime.toString().toUpperCase(Locale.getDefault())+")");

		pcDB = new PlatinumCashDB(context);

		loadPlatinumCashHistory();
	}

	private void loadPlatinumCashHistory () {
		// The same inputs the track list gives its statistics generator: the saved entries, sorted,
		// and the system numbers and dates of this tracker and state.
		ArrayList<PlatinumCash> sysPlatinumList = pcDB.getPlatinumCash((int) trackerId, (int) stateRankId);
		ArrayList<PlatinumCash> pickPlatinumList = PlatinumCashTrackListActivity.sortSavedPlatinumCashData(sysPlatinumList);
		ArrayList<String> systemNumbers = PlatinumCashTrackListActivity.getSystemNumbers(this, (int) trackerId, (int) stateRankId);
		ArrayList<String> systemDates = PlatinumCashTrackListActivity.getSystemDates(this, (int) trackerId, (int) stateRankId);
		PlatinumCashStatisticsGenerator pcGenerator = new PlatinumCashStatisticsGenerator(this, "", systemNumbers, systemDates, pickPlatinumList, pickType, null);
		// The rows shown come from getGreyHistory on the generator built from these lists.
		ArrayList<PlatinumCash> platinumHistory = pcGenerator.getGreyHistory();

		rv = (RecyclerView) findViewById(R.id.rv);
		rv.setLayoutManager(new LinearLayoutManager(this));
		rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		// Tells the RecyclerView that item changes do not change its own size, so it can skip
		// relayout for them.
		rv.setHasFixedSize(true);
		// Reverse the history before passing it to the adapter
		adapter = new PlatinumCashHistoryAdapter(this, PlatinumCashTrackListActivity.reversePlatinumCash(platinumHistory));
		rv.setAdapter(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home){
			finish();
			return true;
		}

		// Other items are reported as unhandled without calling the superclass.
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu is shown but has no items.
		return true;
	}
}
