/*
 * Lists the states covered by one saved tracker and routes taps and deletion from there. onCreate
 * reads the tracker type, id and name from the launching intent, loads the Tracker through
 * TrackerDB, and gives its state ids to a StateTrackAdapter shown in a vertical RecyclerView.
 * onListItemClicked takes the adapter's Pair for a row and starts one of three detail activities,
 * chosen by tracker type, passing on the tracker's draw time and pick type. The delete menu action
 * asks for confirmation, removes the tracker from TrackerDB and, for two of the types, the
 * matching record from a type-specific store, then closes the screen.
 */
package lottery.gui.activity.tracker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.Locale;

import lottery.engine.database.GreenMoneyDB;
import lottery.engine.database.PlatinumCashDB;
import lottery.engine.database.TrackerDB;
import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.track.Tracker;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.gui.R;
import lottery.gui.adapter.tracker.StateTrackAdapter;

public class StateTrackListActivity extends AppCompatActivity {

    RecyclerView rv = null;
    /**
     * Opened in onCreate and used again by delete(), so it lives for the whole activity.
     */
    TrackerDB db = null;
    /**
     * Loaded once in onCreate; its pick type, draw time and state ids drive the header, the list
     * and the extras sent on click.
     */
    private Tracker stateTrack;
    /**
     * Becomes -1 when the intent has no "_id" extra, and that value is passed straight to
     * getTracker and deleteTracker.
     */
    private long trackerId;
    private String trackerName;
    private StateTrackAdapter adapter;
    private TextView trackerNameView;
    private Tracker.Type trackerType;
    private TextView stateTrackInfoView;
    private Button deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_track_list);


        // valueOf needs "track_type" to match a Tracker.Type constant name exactly; an unknown
        // name throws IllegalArgumentException and a missing extra throws NullPointerException.
        trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));
        trackerId = getIntent().getLongExtra("_id", -1);
        trackerName = getIntent().getStringExtra("name");
        db = new TrackerDB(this);
        stateTrack = db.getTracker(trackerId);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The default title is the enum's toString plus " Tracker"; the checks below run in order
        // and overwrite it, so a matching package name wins over a type-specific title.
        setTitle(trackerType + " Tracker");

        if (trackerType == Tracker.Type.GreenMoney)
            setTitle("Green Money Tracker");
        if (trackerType == Tracker.Type.PlatinumCash)
            setTitle(getString(R.string.platinum_cash_tracker));

        if (getPackageName().equalsIgnoreCase("client.alpha"))
            setTitle("Dream Tracker");

        if (getPackageName().equalsIgnoreCase("client.beta"))
            setTitle("Dream Tracker");

        trackerNameView = (TextView) findViewById(R.id.name);
        // The header puts the tracker name on one line and then the pick type and draw time in
        // parentheses, upper-cased with the default locale; it dereferences stateTrack, so
        // getTracker must return a tracker for trackerId.
        trackerNameView.setText(trackerName + "  \n(" + stateTrack.getPickType().toString().toUpperCase(Locale.getDefault()) + ")  ("
                + stateTrack.getDrawTime().toString().toUpperCase(Locale.getDefault()) + ")");

        // Lookup the Recycler View in activity layout
        rv = (RecyclerView) findViewById(R.id.rv);
        // Set layout manager to position the items
        rv.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(rv.getContext(),
                DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(mDividerItemDecoration);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        rv.setHasFixedSize(true);

        // onListItemClicked reads each row back from this adapter with getItem, expecting a Pair.
        adapter = new StateTrackAdapter(this, stateTrack.getStateIds());
        rv.setAdapter(adapter);
    }


    /**
     * Only the Yes button deletes; No just dismisses the dialog.
     */
    private void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete").setMessage("Do you want to delete " + trackerName + "?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tracker row is removed for every type; the type-specific deletes
                        // below reuse the same id narrowed to int.
                        db.deleteTracker(trackerId);

                        // GreenMoney and PlatinumCash trackers also keep a record in their own
                        // store under the tracker id, removed here through a model object that
                        // carries only that id.
                        if (trackerType == Tracker.Type.GreenMoney) {
                            GreenMoneyDB greenMoneyDB = new GreenMoneyDB(StateTrackListActivity.this);
                            GreenMoney greenMoney = new GreenMoney();
                            greenMoney.GREEN_MONEY_ID = (int) trackerId;
                            greenMoneyDB.deleteGreenMoney(greenMoney);
                        }

                        if (trackerType == Tracker.Type.PlatinumCash) {
                            PlatinumCashDB platinumCashDB = new PlatinumCashDB(StateTrackListActivity.this);
                            PlatinumCash platinumCash = new PlatinumCash();
                            platinumCash.GREEN_MONEY_ID = (int) trackerId;
                            platinumCashDB.deletePlatinumCash(platinumCash);
                        }

                        Toast.makeText(StateTrackListActivity.this, trackerName + " Deleted", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }).setNegativeButton("No", null);
        builder.show();
    }

    public void onListItemClicked(int position) {

        // The Pair's first field is the state-track row id and its second is an Integer state id.
        Pair item = (Pair) adapter.getItem(position);

        // The cast requires second to be an Integer, and DrawInfo.DRAWS.get must find an entry for
        // it, or getStateName throws NullPointerException.
        String stateName = DrawInfo.DRAWS.get((Integer) ((Pair<?, ?>) item).second).getStateName();

        Intent intent;
        // GreenMoney and PlatinumCash screens also receive TRACKER_ID; every other type goes to
        // TrackListActivity, which reads only the common extras below.
        if (trackerType == Tracker.Type.GreenMoney) {
            intent = new Intent(this, GreenMoneyTrackListActivity.class);
            intent.putExtra("TRACKER_ID", trackerId);
        } else if (trackerType == Tracker.Type.PlatinumCash) {
            intent = new Intent(this, PlatinumCashTrackListActivity.class);
            intent.putExtra("TRACKER_ID", trackerId);
        } else {
            intent = new Intent(this, TrackListActivity.class);
        }
        // Enums are sent by name() so the receiver can rebuild them with valueOf.
        intent.putExtra("track_type", trackerType.name());
        intent.putExtra("state_name", stateName);
        // The Serializable cast picks the putExtra overload for Object-typed Pair fields;
        // TrackListActivity reads "_id" with getLongExtra and "state_id" with getIntExtra, which
        // match only when the boxed values are Long and Integer.
        intent.putExtra("_id", (Serializable) ((Pair<?, ?>) item).first);
        intent.putExtra("state_id", (Serializable) ((Pair<?, ?>) item).second);
        intent.putExtra("time", stateTrack.getDrawTime().name());
        intent.putExtra("pick_type", stateTrack.getPickType().name());
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.state_track_list_menu, menu);

        // For these two package names the delete item is hidden, so delete() cannot be reached
        // from the menu.
        if (getPackageName().equalsIgnoreCase("client.alpha")) {
            menu.findItem(R.id.delete).setVisible(false);
        }

        if (getPackageName().equalsIgnoreCase("client.beta")) {
            menu.findItem(R.id.delete).setVisible(false);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.delete) {
            delete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
