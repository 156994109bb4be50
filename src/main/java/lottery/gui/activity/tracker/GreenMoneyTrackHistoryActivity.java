/*
 * Shows the green-money history of one tracker for one state rank. onCreate reads the tracker id,
 * state rank id, state, pick type, draw time and tracker type from the Intent extras, sets the
 * title and the header, and then calls loadGreenMoneyHistory once. That method reads the saved
 * rows from GreenMoneyDB, sorts them and fetches system numbers and dates with helpers from
 * GreenMoneyTrackListActivity, builds the history with GreenMoneyStatisticsGenerator and shows it
 * in a RecyclerView. onResume does not reload, so the list reflects the data as it was when the
 * screen was created.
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

import lottery.engine.database.GreenMoneyDB;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.gui.R;
import lottery.gui.adapter.tracker.GreenMoneyHistoryAdapter;
import lottery.gui.service.TrackersNotificationService;
import lottery.gui.utils.generator.GreenMoneyStatisticsGenerator;

public class GreenMoneyTrackHistoryActivity extends AppCompatActivity {
	public static final String TRACKER_ID = "TRACKER_ID";
	RecyclerView		rv = null;
	GreenMoneyHistoryAdapter adapter = null;
	GreenMoneyDB		gmDB = null;

	// Intent Extras
    private long trackerId;// TRACKER_ID - The unique ID used for the tracker
	private long		stateRankId;// _id
	private String 		stateName;	// state_name
	private int 		stateId;	// state_id
	private PickType	pickType;	// pick_type
	private DrawTime	drawTime;	// time
	private StateTrack 	stateTrack;
	private Tracker.Type	trackerType;	// track_type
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

		// A missing tracker id falls back to -1, a missing state rank id to 0.
		trackerId = getIntent().getLongExtra(TRACKER_ID, -1);
		stateRankId = getIntent().getLongExtra("_id", 0);
		stateName = getIntent().getStringExtra("state_name");
		stateId = getIntent().getIntExtra("state_id", 0);
		// Enum.valueOf throws NullPointerException when the extra is missing and
		// IllegalArgumentException when the name matches no constant, so the caller has to supply
		// pick_type, time and track_type.
		pickType  = PickType.valueOf(getIntent().getStringExtra("pick_type"));
		drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));

		trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));
		if (trackerType == Tracker.Type.GreenMoney) {
			setTitle("Green Money History");
		}
		// This package-name check runs after the tracker-type check, so when both match, its title
		// is the one kept.
		if(getPackageName().equalsIgnoreCase("uncle.billie")) {
			setTitle("Dream History");
		}

		TextView trackName = (TextView) findViewById(R.id.trackName);
		// The state name goes on the first line; the pick type and draw time follow on the next
		// line, upper-cased in the default locale.
		trackName.setText(stateName + "  \n("+pickType.toString().toUpperCase(Locale.getDefault())+")  ("+drawTime.toString().toUpperCase(Locale.getDefault())+")");

		gmDB = new GreenMoneyDB(context);

		loadGreenMoneyHistory();
	}

	private void loadGreenMoneyHistory () {
		// The long ids are cast to int for the database query and for each helper below; the same
		// tracker and state rank pair selects the saved rows, the numbers and the dates.
		ArrayList<GreenMoney> sysGreenList = gmDB.getGreenMoney((int) trackerId, (int) stateRankId);
		ArrayList<GreenMoney> pickGreenList = GreenMoneyTrackListActivity.sortSavedGreenMoneyData(sysGreenList);
		ArrayList<String> systemNumbers = GreenMoneyTrackListActivity.getSystemNumbers(this, (int) trackerId, (int) stateRankId);
		ArrayList<String> systemDates = GreenMoneyTrackListActivity.getSystemDates(this, (int) trackerId, (int) stateRankId);
		// The generator gets the sorted rows together with the system numbers and dates; its
		// history output is what the list shows.
		GreenMoneyStatisticsGenerator gmGenerator = new GreenMoneyStatisticsGenerator(this, "", systemNumbers, systemDates, pickGreenList, pickType, null);
		ArrayList<GreenMoney> greenHistory = gmGenerator.getGreenHistory();

		rv = (RecyclerView) findViewById(R.id.rv);
		rv.setLayoutManager(new LinearLayoutManager(this));
		rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		rv.setHasFixedSize(true);
		// Reverse the green history before passing it to the adapter
		adapter = new GreenMoneyHistoryAdapter(this, TrackersNotificationService.reverseGreenMoney(greenHistory));
		rv.setAdapter(adapter);
	}

	// Super Methods
	// -------------------------------------------------------------
	@Override
	protected void onPause () {
		super.onPause();
	}

	@Override
	protected void onResume () {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home){
			finish();
			return true;
		}

		return false;
	}

	/**
	 * Returning true without inflating a menu leaves the toolbar with only the up button, which
	 * onOptionsItemSelected handles.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
