/*
 * Shows a frequency list for a set of numbers: the pick type and numbers come from the fragment's
 * arguments and go straight into a NumberFrequencyAdapter bound to the layout's ListView.
 */
package lottery.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.gui.R;
import lottery.gui.adapter.NumberFrequencyAdapter;

public class NumberFrequencyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_number_frequency_list, container, false);

        // The creator must have set arguments with both "pickType" and "numbers" before the view
        // is built; getArguments() returns null when none were set.
        PickType pickType = (PickType) getArguments().getSerializable("pickType");

        ArrayList<String> numbers =  getArguments().getStringArrayList("numbers");

        NumberFrequencyAdapter adapter = new NumberFrequencyAdapter(getActivity(), numbers, pickType);

        ListView listView = (ListView) rootView.findViewById(R.id.list);

        listView.setAdapter(adapter);

        return rootView;
    }

}
