/*
 * Base screen for back tests: the user types numbers, then through the options menu sends them to
 * a result activity, ranks them against midday or evening history, pastes text, or opens help.
 * onCreateView reads all draw histories, the draw time, pick type and state id from the hosting
 * activity's intent, so every menu action depends on it having run first. Subclasses supply only
 * the heading text and the result activity.
 */
package lottery.gui.fragment.backtest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.Holder;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.parser.MillsNumberRankParser;
import lottery.engine.utils.parser.NumberParser;
import lottery.gui.R;
import lottery.gui.utils.DialogUtility;
import lottery.gui.utils.generator.MyRankGenerator;

public abstract class BackTestFragment extends Fragment {

    private EditText numberView;
    private TextView headerView;

    /**
     * Filled from the activity's intent extras in onCreateView; a missing key leaves the field
     * null.
     */
    protected ArrayList<String> numbers;
    protected ArrayList<String> dates;

    protected ArrayList<String> midday_numbers;
    protected ArrayList<String> midday_dates;

    protected ArrayList<String> evening_numbers;
    protected ArrayList<String> evening_dates;

    protected DrawTime drawTime;
    protected PickType pickType;
    protected int stateId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(getLayoutId(), container, false);
        // Without this call onCreateOptionsMenu is not invoked, and go, rank, paste and help are
        // reachable only from that menu.
        this.setHasOptionsMenu(true);

        numberView = (EditText) v.findViewById(R.id.number);

        headerView = (TextView) v.findViewById(R.id.backTestHeading);

        numberView.requestFocus();

        headerView.setText(getName());

        Bundle bundle = getActivity().getIntent().getExtras();

        numbers = bundle.getStringArrayList("numbers");
        dates = bundle.getStringArrayList("dates");

        midday_numbers = bundle.getStringArrayList("numbers_midday");
        midday_dates = bundle.getStringArrayList("dates_midday");

        evening_numbers = bundle.getStringArrayList("numbers_evening");
        evening_dates = bundle.getStringArrayList("dates_evening");

        drawTime = (DrawTime)bundle.getSerializable("drawTime");
        pickType = (PickType)bundle.getSerializable("pickType");
        stateId = bundle.getInt("state_id");

        return v;
    }

    public void onGoClick() {
        String data = numberView.getText().toString().trim();

        if(data.length() == 0) {
            Toast.makeText(getActivity(), "Please input one or more numbers, each number in a seperate line", Toast.LENGTH_LONG).show();
            return;
        }

        // Any run of non-digits separates numbers, so "12 34\n5" becomes ["12", "34", "5"].
        String[] numbers = data.split("\\D+");

        Intent i = getResultIntent();

        i.putExtra("data", numbers);
        i.putExtra("name", getName());
        // The activity's extras are added after "data" and "name", so an incoming extra with
        // either key would replace the value set here; the result screen also gets the same
        // histories, draw time and pick type.
        i.putExtras(getActivity().getIntent().getExtras());
        startActivity(i);
    }

    public void getRanks() {

        String data = numberView.getText().toString().trim();

        if(data.length() == 0) {
            Toast.makeText(getActivity(), "Please input one or more numbers, each number in a seperate line", Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog's items are built from the midday and evening history sizes, and the index
        // tapped is passed to getTheRanks.
        final String items[] = DrawTime.getAppropriateDrawTimeStr(midday_numbers.size(), evening_numbers.size(), false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getTheRanks(which);
            }
        }).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void getTheRanks(int index) {

        ArrayList<String> saved_numbers;
        ArrayList<String> saved_dates;

        // Index 0 selects the midday history; any other index selects evening.
        if(index == 0) {
            saved_numbers = midday_numbers;
            saved_dates= midday_dates;

        } else {
            saved_numbers = evening_numbers;
            saved_dates= evening_dates;
        }

        String data = numberView.getText().toString().trim();

        String[] stArray = data.split("\\D+");

        ArrayList<String> numbers = new ArrayList<String>( Arrays.asList(stArray) );

        MillsBallRankGenerator rank;
        ArrayList<String> ranks= new ArrayList<String>();

        rank = new MillsBallRankGenerator(pickType, numbers);

        NumberParser parser = new MillsNumberRankParser(pickType);

        // A rank is computed only when more than maxBall numbers follow position i: with 10
        // numbers and maxBall 3, positions 0 to 6 get ranks and 7 to 9 get "---".
        for(int i =0;i<numbers.size();i++){
            int maxBall = Holder.maxBall;

            if(i + maxBall < numbers.size()){
                ranks.add(rank.getRank(parser.getBalls(numbers.get(i)), (i+1), maxBall).toString());
            } else{
                ranks.add("---");
            }
        }

        String text = "";

        for(int i = 0; i < ranks.size(); i++) {
            MyRankGenerator g = new MyRankGenerator();
            String r = ranks.get(i).toString();

            // Dashes are removed only from the value handed to MyRankGenerator; the bold label
            // keeps the rank as it was produced, so a "---" row passes an empty string.
            if(r.contains("-"))
                r = r.replace("-", "");

            // Each row is the bold rank, the typed number in parentheses and the generator's text,
            // separated by blank lines for the HTML dialog.
            text += "<b>" + ranks.get(i).toString() + "</b>  (" + numbers.get(i) + ")  " + g.generate(r, saved_numbers, saved_dates, pickType)
                    + "<br><br>";
        }

        DialogUtility.showHtmlDialog(getActivity(), text);
    }

    public void onPasteClick() {
        CopyPasteUtil.paste(getActivity(), numberView);

    }

    protected int getLayoutId() {
        return R.layout.back_test_fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.back_test_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.go) {
            onGoClick();
            return true;
        } else if(item.getItemId() == R.id.rank) {
            getRanks();
            return true;
        } else if(item.getItemId() == R.id.paste) {
            onPasteClick();
            return true;
        } else if(item.getItemId() == R.id.help) {
            DialogUtility.showHtmlDialog(getActivity(), getString(R.string.helpBackTest));
            return true;
        }

        return false;
    }

    /**
     * Subclasses give the heading text, also forwarded as "name", and the intent for the result
     * activity.
     */
    protected abstract String getName();
    protected abstract Intent getResultIntent();
}
