/*
 * Shows a list of per-item past-draw statistics passed in the intent, with a summary header for
 * the whole group. onCreate sets up the toolbar and calls loadData. loadData gets the list and the
 * draw count through getStats and getNoOfDraws, which subclasses may override, then fills the list
 * adapter. It then computes a group aggregate with PastDrawInfo.getGroupPastDrawInfo and writes it
 * into the header views.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.gui.R;
import lottery.gui.adapter.PastDrawInfoAdapter;

public class StatActivity extends AppCompatActivity {

    private PastDrawInfoAdapter adapter;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_draw_info_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadData();
    }

    protected void loadData() {
        List<PastDrawInfo> pastDrawInfos = getStats();
        // Read before the null check; -1 when the intent lacks the extra.
        int noOfStats = getNoOfDraws();
        // Without data, the list and the header stay as the layout inflated them.
        if (pastDrawInfos == null) {
            return;
        }
        adapter = new PastDrawInfoAdapter(this, pastDrawInfos, noOfStats);
        ListView statList = (ListView) findViewById(R.id.list);
        statList.setAdapter(adapter);

        PastDrawInfo groupPastDrawInfo = PastDrawInfo.getGroupPastDrawInfo(pastDrawInfos);

        TextView status = (TextView) findViewById(R.id.status);
        TextView name = (TextView) findViewById(R.id.name);
        TextView total_item = (TextView) findViewById(R.id.total);
        TextView average_item = (TextView) findViewById(R.id.average);
        TextView due_item = (TextView) findViewById(R.id.due);
        TextView last_item = (TextView) findViewById(R.id.lastAppeared);
        View longestGap_item = findViewById(R.id.longestGap);

        // The longest-gap row is not filled for the group summary and is hidden.
        longestGap_item.setVisibility(View.GONE);

        // The header reuses an item layout, so its name field gets a fixed label.
        name.setText("Group Details");
        total_item.setText(groupPastDrawInfo.getTotalAppearedLongStr());
        average_item.setText(groupPastDrawInfo.getAverageLongStr(noOfStats));
        due_item.setText(groupPastDrawInfo.getDueLongStr(noOfStats));
        last_item.setText(groupPastDrawInfo.getLastAppearedLongStr());

        // A negative due value paints the status red; zero or more paints it green.
        if (groupPastDrawInfo.getDue(noOfStats) < 0) {
            status.setBackgroundColor(this.getResources().getColor(R.color.red_light));
        } else {
            status.setBackgroundColor(this.getResources().getColor(R.color.green_light));
        }
    }

    protected int getNoOfDraws() {
        return getIntent().getIntExtra("no_of_draws", -1);
    }

    protected List<PastDrawInfo> getStats() {
        // Expects a parcelable list under "data"; a missing extra yields null, which loadData
        // handles.
        return getIntent().getParcelableArrayListExtra("data");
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
