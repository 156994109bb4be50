/*
 * Shows the time trackers for the state and pick type that the base class read from the intent. A
 * tapped tracker opens TimeTrackerActivity with the tracker plus every extra this activity
 * received. The adapter is rebuilt on each onResume, and the empty view is shown only when the
 * adapter has no items.
 */
package lottery.gui.fragment.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import lottery.engine.entity.track.TimeTracker;
import lottery.gui.R;
import lottery.gui.activity.tracker.TimeTrackerActivity;
import lottery.gui.adapter.tracker.TimeTrackerListAdapter;

public class TimeTrackerListFragment extends MenuTrackerFragment {

    private TimeTrackerListAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();

        // stateId and pickType are filled by the base onCreateView, which runs before onResume.
        adapter = new TimeTrackerListAdapter(getActivity(), stateId, pickType);
        getList().setAdapter(adapter);
        getList().setOnItemClickListener(this);

        if (adapter.getCount() > 0) {

            getEmpty().setVisibility(View.GONE);
        } else {
            getEmpty().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

        TimeTracker item = (TimeTracker) adapter.getItem(pos);
        Intent myIntent = new Intent(getActivity(), TimeTrackerActivity.class);
        myIntent.putExtra("data", item);
        // Forwarding the whole bundle gives the detail screen the same state, pick type and draw
        // lists that this screen was started with.
        Bundle b = getActivity().getIntent().getExtras();
        myIntent.putExtras(b);
        startActivity(myIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_tracker;
    }
}
