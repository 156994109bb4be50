package lottery.gui.activity.tracker;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import lottery.gui.R;
import lottery.gui.fragment.listener.MyListTabListener;
import lottery.gui.fragment.tracker.PatternTrackerFragment;
import lottery.gui.fragment.tracker.TimeTrackerListFragment;

/**
 * The per-game Tracker: a Patterns tab (PatternTrackerFragment) and a Times tab
 * (TimeTrackerListFragment). Both fragments read the draws and the game from this screen's
 * extras, the ones MenuActivity.putInformation sets.
 */
public class MenuTrackerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Action bar tabs need the window's own action bar; a Toolbar action bar has no tabs.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        findViewById(R.id.toolbar).setVisibility(View.GONE);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Tracker");
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.addTab(actionBar.newTab().setText("Patterns")
                .setTabListener(new MyListTabListener(new PatternTrackerFragment())));
        actionBar.addTab(actionBar.newTab().setText("Times")
                .setTabListener(new MyListTabListener(new TimeTrackerListFragment())));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
