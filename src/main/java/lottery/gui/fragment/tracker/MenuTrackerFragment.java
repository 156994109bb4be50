/*
 * Base fragment for tracker screens: it inflates a layout chosen by the subclass, routes that
 * layout's list clicks to itself, and copies the hosting activity's intent extras into protected
 * fields for subclasses to read. The layout must contain views with the ids list and empty. The
 * fields and both view getters are valid only after onCreateView has run, so subclasses use them
 * from onResume onward.
 */
package lottery.gui.fragment.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.gui.R;

public abstract class MenuTrackerFragment extends Fragment implements AdapterView.OnItemClickListener  {
    protected int stateId;
    protected PickType pickType;
    protected ArrayList<String> dates;
    protected ArrayList<String> numbers;
    protected ArrayList<String> middayNumbers;
    protected ArrayList<String> middayDates;
    protected ArrayList<String> eveningNumbers;
    protected ArrayList<String> eveningDates;
    /**
     * Supplies the layout inflated in onCreateView; it must contain the list and empty views that
     * the getters below look up.
     */
    protected abstract int getLayoutId();
    View view = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(getLayoutId(), container, false);
        ((ListView) view.findViewById(R.id.list)).setOnItemClickListener(this);

        // Expects the launching intent to carry extras; pickType, state_id and the draw lists are
        // all read from that one bundle.
        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();
        pickType = (PickType) extras.getSerializable("pickType");
        stateId = extras.getInt("state_id");
        dates = extras.getStringArrayList("dates");
        numbers = extras.getStringArrayList("numbers");
        // The midday and evening lists use suffixed keys; any key missing from the bundle leaves
        // its field null.
        middayNumbers = extras.getStringArrayList("numbers_midday");
        middayDates = extras.getStringArrayList("dates_midday");
        eveningNumbers = extras.getStringArrayList("numbers_evening");
        eveningDates= extras.getStringArrayList("dates_evening");

        return view;
    }

    /**
     * Looks the view up again on each call and relies on view having been set by onCreateView.
     */
    public ListView getList() {
        return view.findViewById(R.id.list);
    }

    public TextView getEmpty() {
        return view.findViewById(R.id.empty);
    }

    /**
     * Does nothing by default; subclasses override it to react to taps on list rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
