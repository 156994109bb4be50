/*
 * Shows the single tracks of one state tracker with hit statistics, and for Rank trackers can turn
 * the tracked ranks into numbers. onCreate reads the state row id, state name, state id, pick
 * type, draw time and tracker type from the extras written by StateTrackListActivity, loads the
 * StateTrack through TrackerDB, and fills the summary views from the adapter's group details
 * before binding the list. For Rank trackers a button runs loadNumbersFromRank, which fetches
 * recent draws with HtmlParser, ranks the balls, converts each track value into a number, and
 * offers to copy the result or track it as a Number tracker.
 */
package lottery.gui.activity.tracker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lottery.engine.database.TrackerDB;
import lottery.engine.entity.BallRank;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.Track;
import lottery.engine.entity.track.Tracker;
import lottery.engine.entity.track.TrackerGroupDetails;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.MillsRankToNumberConverter;
import lottery.engine.utils.RankToNumberConverter;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.drawresult.HtmlParser;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.gui.R;
import lottery.gui.adapter.tracker.TrackAdapter;

public class TrackListActivity extends AppCompatActivity {

    ListView list = null;
    private long stateRankId;
    private PickType pickType;
    private DrawTime drawTime;
    private String stateName;
    private Context context;
    private int stateId;
    private TextView stateNameView;
    private Tracker.Type trackerType;
    private TrackAdapter adapter;
    private StateTrack stateTrack;
    private TextView totalView;
    private TextView groupTotal;
    private TextView groupAverage;
    private TextView groupLastAppeared;
    private TextView groupDue;
    private Button numberButton;
    /**
     * Kept in a field so the load callback can read parser.getNumbers() once loading ends.
     */
    private HtmlParser parser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        context = this;
        // Both ids fall back to 0 when their extras are absent; "_id" picks the state-track row
        // that getStateTracks loads.
        stateRankId = getIntent().getLongExtra("_id", 0);
        stateName = getIntent().getStringExtra("state_name");
        stateId = getIntent().getIntExtra("state_id", 0);
        // valueOf needs the enum name, which the sender writes with name().
        pickType = PickType.valueOf(getIntent().getStringExtra("pick_type"));
        drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));

        stateNameView = (TextView) findViewById(R.id.trackName);
        stateNameView.setText(stateName);
        stateNameView.setText(stateName + "  \n(" + pickType.toString().toUpperCase(Locale.getDefault()) + ")  ("
                + drawTime.toString().toUpperCase(Locale.getDefault()) + ")");

        trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));

        // The title blanked above is set here from the tracker type's toString, if the action bar
        // exists.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(trackerType + " Tracker");


        TrackerDB db = new TrackerDB(this);

        // The adapter and the rank conversion both read this one StateTrack, loaded for the row id
        // and tracker type.
        stateTrack = db.getStateTracks(stateRankId, trackerType);

        adapter = new TrackAdapter(this, stateTrack);


        totalView = (TextView) findViewById(R.id.total);
        groupTotal = (TextView) findViewById(R.id.groupTotal);
        groupAverage = (TextView) findViewById(R.id.groupAverage);
        groupLastAppeared = (TextView) findViewById(R.id.grouplastAppeared);
        groupDue = (TextView) findViewById(R.id.groupDue);

        numberButton = (Button) findViewById(R.id.numbers);


        // Group details come from the adapter, so it has to be built before the summary text.
        TrackerGroupDetails groupDetails = adapter.getGroupDetails();

        // The plural "s" is added only when the total exceeds 1, so 1 shows "1 draw" and 0 shows
        // "0 draw".
        totalView.setText("Showing statistics for last " + (adapter.getTotal()) + " draw" + (adapter.getTotal() > 1 ? "s" : ""));
        groupTotal.setText(groupDetails.getCount() + " time" + (groupDetails.getCount() > 1 ? "s" : ""));
        // An average of zero or less, or a negative last-appeared value, is shown as N/A.
        groupAverage.setText(groupDetails.getAverage() > 0 ? groupDetails.getAverage() + " draws" : "N/A");
        groupLastAppeared.setText((groupDetails.getLastAppeared() >= 0) ? groupDetails.getLastAppeared() + " draws ago"
                : "N/A");
        // Due is N/A with no hits; otherwise a negative value reads as past due, so -4 gives "Past
        // due (4 draws ago)" and 5 gives "In 5 draws".
        groupDue.setText((groupDetails.getCount() == 0) ?
                "N/A"
                :
                (groupDetails.getDue() < 0 ? "Past due (" + (-groupDetails.getDue()) + " draws ago)"
                        : "In " + groupDetails.getDue() + " draws"));


        // Only Rank trackers hold ranks that can be converted, so the button is made visible and
        // wired up for them alone.
        if (trackerType == Tracker.Type.Rank) {
            numberButton.setVisibility(View.VISIBLE);
            numberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNumbersFromRank();
                }
            });
        }

        list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Returning false leaves any other item to the default menu handling.
        return false;
    }

    private void loadNumbersFromRank() {
        // Fetches draws for this state, pick type and draw time; the callback shows a progress
        // dialog around the load and builds the result when it ends.
        parser = new HtmlParser(stateId, pickType, drawTime, Limit.ten, new HtmlParser.DataLoaderCallback() {

            // Created in beforeLoading, so onNetworkError and afterLoading need beforeLoading to
            // have run first.
            private ProgressDialog dialog;

            @Override
            public void onNetworkError() {
                dialog.cancel();
                Toast.makeText(context, "Error loading data", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void beforeLoading() {
                dialog = new ProgressDialog(context);
                dialog.setMessage("Loading..");
                dialog.setIndeterminate(true);
                dialog.show();
            }

            @Override
            public void publishProgress(String loadedDraw) {

            }

            @Override
            public void afterLoading(List<String> middayNumbers, List<String> eveningNumbers) {
                dialog.cancel();


                // Ball ranks are built from the draws held by parser, not from the midday and
                // evening lists passed to this method.
                List<BallRank> ballRanks = new MillsBallRankGenerator(pickType, parser.getNumbers()).getBallRanks();
                RankToNumberConverter converter = new MillsRankToNumberConverter(ballRanks);

                List<String> numbers = new ArrayList<>();
                // Each track value is a rank, converted through the ball ranks to a number and
                // kept in track order.
                for (Track t : stateTrack.getTrackValues()) {
                    numbers.add(converter.convert(t.getTrackValue()));
                }

                // One number per line; the same string is shown, copied, or sent as "track_value".
                final String result = StringUtils.getCollectionAsString(numbers, "\n");

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Numbers");
                builder.setMessage(result);
                builder.setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CopyPasteUtil.copy(context, result);
                    }
                });
                // The negative button is labelled Track: it opens NewTrackActivity preset as a
                // Number tracker for the same state, pick type and draw time.
                builder.setNegativeButton("Track", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(TrackListActivity.this, NewTrackActivity.class);
                        intent.putExtra("track_type", Tracker.Type.Number.name());
                        intent.putExtra("track_value", result);
                        intent.putExtra("state_id", stateId);
                        intent.putExtra("pick_type", pickType.name());
                        intent.putExtra("time", drawTime.name());
                        startActivity(intent);
                    }
                });
                builder.show();
            }
        });
    }
}
