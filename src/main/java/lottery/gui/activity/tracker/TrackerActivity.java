/*
 * Shows the saved trackers of one Tracker.Type, chosen by the string extra "track_type", which
 * must name a Tracker.Type constant. onCreate sets up the toolbar, the title and the list layout
 * once. onResume builds a fresh TrackerAdapter each time the screen comes back, so trackers made
 * in NewTrackActivity appear without extra wiring. The options menu either opens that creation
 * screen, passing the same type on, or shows the type's help text. For the two partner package
 * names, both of those menu actions are hidden.
 */
package lottery.gui.activity.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lottery.engine.entity.track.Tracker;
import lottery.engine.utils.DialogUtility;
import lottery.gui.R;
import lottery.gui.adapter.tracker.TrackerAdapter;

public class TrackerActivity extends AppCompatActivity {

    /**
     * Set in onCreate; onResume depends on it already being set, which holds because the lifecycle
     * runs onCreate first.
     */
    RecyclerView rv = null;
    private TrackerAdapter adapter;
    private Tracker.Type trackerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Enum valueOf needs the exact constant name, so a missing or misspelled extra throws here
        // instead of showing an empty list.
        trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));

        // The default title is the constant name plus " Tracker", so Sum gives "Sum Tracker". The
        // two blocks below replace it for GreenMoney and PlatinumCash, and a matching partner
        // package name replaces that again, because the last setTitle call wins.
        setTitle(trackerType.name() + " Tracker");
        if (trackerType == Tracker.Type.GreenMoney) {//setting the title for this type
            setTitle("Green Money Tracker");
            if (getPackageName().equalsIgnoreCase("partner.alpha"))
                setTitle("Partner Alpha Tracker");
        }
        if (trackerType == Tracker.Type.PlatinumCash) {//setting the title for this type
            setTitle(getString(R.string.platinum_cash_tracker));
            if (getPackageName().equalsIgnoreCase("partner.beta"))
                setTitle("Partner Beta Tracker");
        }

        rv = findViewById(R.id.rv);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Tells RecyclerView that changes to the adapter's content don't change the view's own
        // size, so it can skip a layout pass for them.
        rv.setHasFixedSize(true);
    }

    /**
     * Passes the current type's name as "track_type", the same key and format that onCreate reads,
     * so the new tracker gets this screen's type.
     */
    public void onNewTrackerClick() {
        Intent intent = new Intent(getBaseContext(), NewTrackActivity.class);
        intent.putExtra("track_type", trackerType.name());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter on every resume rebuilds the list for trackerType, picking up trackers
        // added or changed while another screen was in front.
        adapter = new TrackerAdapter(this, trackerType);
        rv.setAdapter(adapter);
        // The empty-state prompt is visible only when the freshly built adapter has no rows.
        if (adapter.getItemCount() > 0)
            ((TextView) findViewById(R.id.prompt)).setVisibility(View.GONE);
        else
            ((TextView) findViewById(R.id.prompt)).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tracker, menu);
        // For these package names both the new-tracker and help items are hidden, leaving the rest
        // of the menu as inflated.
        if (getPackageName().equalsIgnoreCase("partner.alpha")) {
            MenuItem actionNewTracker = menu.findItem(R.id.newTracker);
            actionNewTracker.setVisible(false);

            MenuItem actionHelp = menu.findItem(R.id.help);
            actionHelp.setVisible(false);
        }
        if (getPackageName().equalsIgnoreCase("partner.beta")) {
            MenuItem actionNewTracker = menu.findItem(R.id.newTracker);
            actionNewTracker.setVisible(false);

            MenuItem actionHelp = menu.findItem(R.id.help);
            actionHelp.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.help) {
            // Types with no branch below, such as GreenMoney and PlatinumCash, fall back to
            // showing the app_name string as their help text.
            int stringId = R.string.app_name;
            if (trackerType == Tracker.Type.Number)
                stringId = R.string.helpNumberTracker;
            else if (trackerType == Tracker.Type.Rank)
                stringId = R.string.helpRankTracker;
            else if (trackerType == Tracker.Type.Sum)
                stringId = R.string.helpSumTracker;
            else if (trackerType == Tracker.Type.Money4Life)
                stringId = R.string.helpMoney4lifeTracker;
            else if (trackerType == Tracker.Type.Tynic)
                stringId = R.string.helpTynicTracker;
            else if (trackerType == Tracker.Type.RedNumbers)
                stringId = R.string.helprednumbersTracker;
            else if (trackerType == Tracker.Type.VpDoubles)
                stringId = R.string.helpvpdoublesTracker;
            else if (trackerType == Tracker.Type.VpSystem)
                stringId = R.string.helpvpsystemTracker;
            else if (trackerType == Tracker.Type.DrSystem)
                stringId = R.string.helpdrsystemracker;
            else if (trackerType == Tracker.Type.Paid4Life)
                stringId = R.string.helppaid4lifeTracker;
            else if (trackerType == Tracker.Type.GoldmineSystem)
                stringId = R.string.helpgoldmineTracker;
            else if (trackerType == Tracker.Type.DoubleFlashSystem)
                stringId = R.string.helpdoubleflashTracker;
            else if (trackerType == Tracker.Type.SuperSum)
                stringId = R.string.helpsupersum;
            else if (trackerType == Tracker.Type.Straight4Life)
                stringId = R.string.helpstraight4lifeTracker;

            DialogUtility.showHtmlHelpDialog(this, getResources().getString(stringId));
            return true;
        }
        if (item.getItemId() == R.id.newTracker) {
            onNewTrackerClick();
            return true;
        }

        // Returning false leaves unhandled items for other handlers to process.
        return false;
    }

}
