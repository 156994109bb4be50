/*
 * Lists the saved pattern strategies for the pick type passed to the activity, and opens a detail
 * screen for a tapped strategy or a creation screen from the options menu. pickType is read once
 * in onCreateView. The adapter is rebuilt on every onResume, so a strategy added on the creation
 * screen shows up when the user comes back. The empty text view is shown only when the adapter has
 * no items.
 */
package lottery.gui.fragment.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import lottery.engine.entity.PatternStrategy;
import lottery.engine.enums.PickType;
import lottery.gui.R;
import lottery.gui.activity.PatternActivity;
import lottery.gui.activity.tracker.NewPatternTrackerActivity;
import lottery.gui.adapter.PatternStrategyAdapter;

public class PatternTrackerFragment extends Fragment  implements AdapterView.OnItemClickListener {
    View view = null;
    private PickType pickType;
    private PatternStrategyAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_pattern_tracker, container, false);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked.
        setHasOptionsMenu(true);
        Intent intent = getActivity().getIntent();
        pickType = (PickType) intent.getSerializableExtra("pickType");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh adapter on every resume picks up strategies created or changed while this screen
        // was in the background.
        adapter = new PatternStrategyAdapter(getActivity(), pickType);
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);
        ((ListView) view.findViewById(R.id.list)).setOnItemClickListener(this);
        if (adapter.getCount() > 0) {
            ( (TextView) view.findViewById(R.id.empty)).setVisibility(View.GONE);
        } else {
            ( (TextView) view.findViewById(R.id.empty)).setVisibility(View.VISIBLE);
        }
    }

    public void onNewPatternClick() {
        Intent intent = new Intent(getActivity(), NewPatternTrackerActivity.class);
        // The creation screen receives the same pick type, so a new strategy is saved for the list
        // this fragment shows.
        intent.putExtra("pickType", pickType);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        PatternStrategy item = (PatternStrategy)adapter.getItem(position);
        Intent patternIntent = new Intent(getActivity(), PatternActivity.class);
        patternIntent.putExtra("name", item.getName());
        patternIntent.putExtra("id", item.getId());
        // The hosting activity's extras are copied after name and id, so if that intent already
        // holds either key, its value replaces the one set above.
        patternIntent.putExtras(getActivity().getIntent());
        startActivity(patternIntent);
    }


    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pattern_tracker_menu, menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only for the new-pattern item; any other item returns false so other
        // handlers can process it.
        switch (item.getItemId()) {
        case R.id.newPattern:
            onNewPatternClick();
            return true;
        default:
            break;
        }
        return false;
    }
}
