/*
 * Shows how often the numbers picked by a saved TimeTracker appeared in recent draws, together
 * with group statistics. onCreate reads the tracker and the draw number lists from the intent
 * extras, then passes itself as a Worker to ProgressDialogController. load() filters the draws by
 * the tracker's draw time and number type, builds a TimeTrackerAdapter, and posts the list and
 * summary text with runOnUiThread, so it can run off the main thread. The menu deletes the tracker
 * from TimeTrackerDB after confirmation.
 */
package lottery.gui.activity.tracker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import lottery.engine.database.TimeTrackerDB;
import lottery.engine.entity.track.TimeTracker;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DrawFilter;
import lottery.engine.utils.Utils;
import lottery.gui.R;
import lottery.gui.adapter.tracker.TimeTrackerAdapter;
import lottery.gui.utils.view.ProgressDialogController;

public class TimeTrackerActivity extends AppCompatActivity implements ProgressDialogController.Worker {

    protected PickType pickType;
    protected int stateId;
    /**
     * The raw draw lists from the extras; load() passes all three to DrawFilter.
     */
    protected ArrayList<String> numbers, middayNumbers, eveningNumbers;
    private TimeTracker timeTracker;
    /**
     * Kept so the delete dialog's listener can build the database and the toast without naming the
     * outer class.
     */
    private Context context;
    private TimeTrackerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        // The "data" extra must hold a serialized TimeTracker, since load() uses it directly.
        timeTracker = (TimeTracker) getIntent().getSerializableExtra("data");
        Bundle b = getIntent().getExtras();
        pickType = (PickType) b.getSerializable("pickType");
        stateId = b.getInt("state_id");
        // getStringArrayList returns null for a key that is absent, and DrawFilter then receives
        // null for that list.
        numbers = b.getStringArrayList("numbers");
        middayNumbers = b.getStringArrayList("numbers_midday");
        eveningNumbers = b.getStringArrayList("numbers_evening");

        new ProgressDialogController(this, this).execute();
    }


    @Override
    public void load() {
        DrawFilter filter = new DrawFilter(numbers, null, middayNumbers, null, eveningNumbers, null);

        // noOfDraws counts every draw for the tracker's time before the number-type filter and is
        // shown as the window size in the summary.
        int noOfDraws = filter.getFilteredNumbers(timeTracker.getDrawTime()).size();

        // The same draws narrowed to the tracker's number type; the adapter computes all group
        // statistics from this list.
        ArrayList<String> filteredNumbers = filter.getFilteredNumbers(timeTracker.getDrawTime(), timeTracker.getNumberType());

        adapter = new TimeTrackerAdapter(this, filteredNumbers, timeTracker.getTimeCount(), noOfDraws, timeTracker.getNoOfDigits(), pickType);

        // Views may only be changed on the main thread, so every view update from load() is posted
        // here.
        runOnUiThread(new Runnable() {
            public void run() {
                ((ListView) findViewById(R.id.list)).setAdapter(adapter);
                ((TextView) findViewById(R.id.trackName)).setText(timeTracker.getTimeCount() + " time" + Utils.getPrural(timeTracker.getTimeCount()));

                TextView groupAverageView = (TextView) findViewById(R.id.groupAverage);
                TextView groupTotalView = (TextView) findViewById(R.id.groupTotal);
                TextView groupLastAppearedView = (TextView) findViewById(R.id.grouplastAppeared);
                TextView groupDueView = (TextView) findViewById(R.id.groupDue);
                TextView totalView = (TextView) findViewById(R.id.total);


                // When getGroupAverage returns -1 the summary views keep their layout text, so
                // totals appear only when there is an average.
                if (adapter.getGroupAverage() != -1) {
                    groupAverageView.setText(adapter.getGroupAverage() + " draws");
                    groupTotalView.setText(adapter.getGroupTotal() + " times");
                    groupLastAppearedView.setText(adapter.getGroupLastAppeared() + " draw" + Utils.getPrural(adapter.getGroupLastAppeared()) + " ago");

                    // A negative due value means overdue: -3 gives "Past due (3 draws ago)", while
                    // 2 gives "In 2 draw" plus the suffix from getPrural.
                    String messageSuffix = adapter.getGroupDue() < 0 ?
                            "Past due (" + (-adapter.getGroupDue())
                                    + " draw" + Utils.getPrural(-adapter.getGroupDue()) + " ago)"
                            : "In " + adapter.getGroupDue() + " draw" + Utils.getPrural(adapter.getGroupDue());
                    groupDueView.setText(messageSuffix);
                    totalView.setText("Showing statistics for last " + noOfDraws + " draws");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.time_tracker_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Deletion is confirmed first; only Yes removes the tracker by id, shows a toast and
        // closes the screen.
        if (item.getItemId() == R.id.delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TimeTrackerActivity.this);
            builder.setTitle("Delete")
                    .setMessage("Delete this time tracker?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TimeTrackerDB db = new TimeTrackerDB(context);
                            db.delete(timeTracker.getId());
                            Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
            return true;
        }
        // Returning false leaves any other item to the default menu handling.
        return false;
    }
}
