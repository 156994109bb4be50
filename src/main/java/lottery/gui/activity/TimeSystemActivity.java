/*
 * Shows a state's pick screen with two panels: a TimesFragment list of past draws, and a data
 * panel that prints the working list full_numbers. openData fills full_numbers from a list of
 * PastDrawInfo and keeps that list in items, so refresh can rebuild it later. Filter keeps entries
 * that share at least two digits with a predicted number, and combo then appends each digit 0–9 to
 * every entry; each step replaces full_numbers in place. The filter and number-filter menu items
 * stay hidden until combo has run. Those items hand full_numbers to GmPcFilterActivity or to an
 * odd/even dialog with copy options.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.gui.R;
import lottery.gui.fragment.topcombo.TimesFragment;
import lottery.gui.utils.OddEvenNumberUtility;

public class TimeSystemActivity extends AppCompatActivity {

    private ActionBar actionBar;
    private PickType pickType;
    private ArrayList<String> numbers;
    private ArrayList<String> dates;

    /**
     * Stays 0 when the launching intent carries no "state_id".
     */
    int stateId = 0;
    DrawTime drawTime = null;
    TimesFragment fragment = null;

    /**
     * This is the last list passed to openData, stored by reference, and refresh rebuilds
     * full_numbers from it.
     */
    ArrayList<PastDrawInfo> items = new ArrayList<>();
    /**
     * Working list shown in the data panel; openData, filter and combo each clear and refill it.
     */
    ArrayList<String> full_numbers = new ArrayList<>();
    /**
     * When true, onCreateOptionsMenu hides the filter and number_filter items; only combo sets it
     * to false.
     */
    boolean hide_menu = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_times_system);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        stateId = getIntent().getIntExtra("state_id", stateId);
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");

        TextView title_tv = findViewById(R.id.title);
        // Requires a non-empty "dates" extra, because only the first date goes into the title.
        title_tv.setText(Html.fromHtml("<b>" + "Today's Pick" + "<br/>" + GreenMillsActivity.getDate(dates.get(0)) + "</b>"));

        fragment = new TimesFragment();
        // The fragment is given this activity before it is attached.
        fragment.setActivity(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

        Button list_btn = findViewById(R.id.list);
        list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Each button hides itself, then runs its action after a 50 ms delay on the main
                // thread, showing itself again just before the action.
                view.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        showList();
                        // Going back to the list hides the filter menu items again.
                        updateMenu(true);
                    }
                }, 50);
            }
        });

        Button refresh_btn = findViewById(R.id.refresh);
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        // Reloading from items discards any filter or combo results and restores
                        // the unfiltered numbers.
                        openData(items);
                        updateMenu(true);
                    }
                }, 50);
            }
        });

        Button filter_btn = findViewById(R.id.filter);
        filter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        filter();
                    }
                }, 50);
            }
        });

        Button combo_btn = findViewById(R.id.combo);
        combo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        combo();
                    }
                }, 50);
            }
        });

    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, which reads hide_menu, so the
     * flag must be set first.
     */
    private void updateMenu(boolean flag){
        hide_menu = flag;
        invalidateOptionsMenu();
    }

    public void combo(){
        // Only the first entry's length is checked. If it already has the full pick length (3 for
        // pick3, 4 for pick4), combo does nothing; an empty list passes through.
        if(full_numbers.size() > 0){
            if(pickType == PickType.pick3 && full_numbers.get(0).length() == 3){
                return;
            }
            if(pickType == PickType.pick4 && full_numbers.get(0).length() == 4){
                return;
            }
        }

        ArrayList<String> result = new ArrayList<>();

        for(String n:full_numbers){
            // Each entry grows into ten, so the list becomes ten times longer, e.g. "12" gives
            // "120" through "129".
            ArrayList<String> combo = getCombos(n);
            result.addAll(combo);
        }

        full_numbers.clear();
        full_numbers.addAll(result);
        String data =  TextUtils.join(", ", full_numbers);

        TextView data_tv = findViewById(R.id.data);
        data_tv.setText(Html.fromHtml("<br><br><b>" + data + "</b>"));

        // An empty result replaces the joined text with the [EMPTY] marker.
        if(full_numbers.size() == 0){
            TextView data_set = findViewById(R.id.data);
            data_set.setText(Html.fromHtml("<br><br><b>" + " [EMPTY] " + "</b>"));
        }

        showData();

        // After combo, the filter and number_filter menu items become visible.
        updateMenu(false);
    }

    private ArrayList<String> getCombos(String n){
        ArrayList<String> result = new ArrayList<>();
        // j runs from 0 to 9, so "45" gives "450", "451", …, "459".
        for(int j = 0; j < 10; j++){
            String e = n + j;
            result.add(e);
        }
        return result;
    }

    public void filter(){
        // Runs only when the first entry is one digit short of the pick length (2 characters for
        // pick3, 3 for pick4) or when the list is empty.
        if(full_numbers.size() > 0){
            if(pickType == PickType.pick3 && full_numbers.get(0).length() != 2){
                return;
            }
            if(pickType == PickType.pick4 && full_numbers.get(0).length() != 3){
                return;
            }
        }

        // Takes the first Limit.skip.getNoOfDays() entries of numbers; subList throws if numbers
        // holds fewer than that.
        List<String> pick3sublist2 = numbers.subList(0, Limit.skip.getNoOfDays());
        // A single predicted number is computed once and compared with every entry.
        String predict25 = new MostProbableNumberGenerator(pick3sublist2, pickType).generate(0);

        ArrayList<String> result = new ArrayList<>();
        for (String n : full_numbers) {
            DigitMatcher matchResult25 = new DigitMatcher(n, predict25);
            int commonNumbers25 = matchResult25.getNumberOfCommonDigits();
            // Entries with at least two digits in common with the prediction, as counted by
            // DigitMatcher, are kept in their original order.
            if (commonNumbers25 >= 2) {
                result.add(n);
            }
        }

        full_numbers.clear();
        full_numbers.addAll(result);
        String data =  TextUtils.join(", ", full_numbers);

        TextView data_tv = findViewById(R.id.data);
        data_tv.setText(Html.fromHtml("<br><br><b>" + data + "</b>"));

        if(full_numbers.size() == 0){
            TextView data_set = findViewById(R.id.data);
            data_set.setText(Html.fromHtml("<br><br><b>" + " [EMPTY] " + "</b>"));
        }

        showData();
    }

    /**
     * showList and showData toggle the two panels so that exactly one is visible at a time.
     */
    public void showList(){
        LinearLayout data_view = findViewById(R.id.data_container);
        data_view.setVisibility(View.GONE);

        LinearLayout list_view = findViewById(R.id.fragment_container);
        list_view.setVisibility(View.VISIBLE);
    }

    public void showData(){
        LinearLayout data_view = findViewById(R.id.data_container);
        data_view.setVisibility(View.VISIBLE);

        LinearLayout list_view = findViewById(R.id.fragment_container);
        list_view.setVisibility(View.GONE);
    }

    /**
     * Stores the list reference itself in items, then copies each entry's number into full_numbers
     * in list order.
     */
    public void openData(ArrayList<PastDrawInfo> list){
        items = list;
        full_numbers.clear();
        for(PastDrawInfo info:items){
            full_numbers.add(info.number);
        }

        String data =  TextUtils.join(", ", full_numbers);

        TextView data_tv = findViewById(R.id.data);
        data_tv.setText(Html.fromHtml("<br><br><b>" + data + "</b>"));

        if(full_numbers.size() == 0){
            TextView data_set = findViewById(R.id.data);
            data_set.setText(Html.fromHtml("<br><br><b>" + " [EMPTY] " + "</b>"));
        }

        showData();
    }

    private void openNumberFilter(){
        // With no numbers, nothing is launched.
        if(full_numbers.size() == 0){
            return;
        }
        Intent myIntent = new Intent(this, GmPcFilterActivity.class);
        myIntent.putExtra("name", "Time System Filter");
        myIntent.putExtra("state_id", stateId);
        // The filter screen receives the current working list along with the draw history, dates,
        // state, pick type and draw time.
        myIntent.putStringArrayListExtra("system_numbers", full_numbers);
        myIntent.putStringArrayListExtra("numbers", numbers);
        myIntent.putStringArrayListExtra("dates", dates);
        myIntent.putExtra("pickType", pickType);
        myIntent.putExtra("drawTime", drawTime);
        startActivity(myIntent);
    }

    private void filterDialog(){

        if(full_numbers.size() == 0){
            return;
        }

        final ArrayList<String> filter_numbers = new ArrayList<>();
        // Keeps only entries for which OddEvenNumberUtility reports all-even or all-odd, in their
        // original order.
        for(int d=0;d<full_numbers.size();d++){
            if(OddEvenNumberUtility.areEvenNumber(full_numbers.get(d)) || OddEvenNumberUtility.areOddNumber(full_numbers.get(d))){
                filter_numbers.add(full_numbers.get(d));
            }
        }

        // The message starts with a newline and puts one number on each line.
        String data = "\n";
        for(int i=0;i<filter_numbers.size();i++){
            data = data + filter_numbers.get(i) + "\n";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Filter")
                .setMessage(data)
                .setNeutralButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Copy Regular", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        String num = "";
                        for(int i=0;i<filter_numbers.size();i++){
                            num = num + filter_numbers.get(i) + "\n";
                        }
                        combinationCopyDisplayDialog(num);
                    }
                })
                .setNegativeButton("Copy Straight Combo", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        String data = "";
                        for(int i=0;i<filter_numbers.size();i++){
                            // Each number's permutations become a block, and blocks are separated
                            // by a blank line.
                            data = data + getCombinations(filter_numbers.get(i)) + "\n\n";
                        }
                        combinationCopyDisplayDialog(data);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The text is copied to the clipboard only when the copy button is pressed; cancel just closes
     * the dialog.
     */
    private void combinationCopyDisplayDialog(String text){
        // A final local lets the anonymous listener capture the text.
        final String combo = text;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text)
                .setPositiveButton(R.string.copy, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        CopyPasteUtil.copy(TimeSystemActivity.this, combo);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public String getCombinations(String number_to_break) {
        // The permutations come back as a Set, so they are joined in that set's iteration order.
        Set<String> str_to_break_set = PlatinumSystemActivity.permutations(number_to_break);
        String str_combinations = join(str_to_break_set, "\n");
        return str_combinations;
    }

    /**
     * Returns null for a null set and "" for an empty one. The delimiter goes only between items,
     * so {"a","b"} with "\n" gives "a\nb".
     */
    public static String join(Set<String> stringSet, String delimeter) {
        String result = null;
        if (stringSet != null) {
            StringBuilder outBuilder = new StringBuilder();
            for (Iterator<String> iterator = stringSet.iterator(); iterator.hasNext (); ) {
                outBuilder.append(iterator.next());
                if (iterator.hasNext()) {
                    outBuilder.append(delimeter);
                }
            }
            result = outBuilder.toString();
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.time_system_menu, menu);
        // The menu is inflated fresh on every invalidation, so both items are set explicitly each
        // time.
        if(hide_menu == true){
            menu.findItem(R.id.filter).setVisible(false);
            menu.findItem(R.id.number_filter).setVisible(false);
        }else{
            menu.findItem(R.id.filter).setVisible(true);
            menu.findItem(R.id.number_filter).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }else if(item.getItemId() == R.id.number_filter){
            openNumberFilter();
            return true;
        }else if(item.getItemId() == R.id.filter){
            filterDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
