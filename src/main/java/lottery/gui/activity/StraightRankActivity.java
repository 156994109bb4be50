/*
 * Ranks candidate digit groups by how often they occur in the rank values computed from the draw
 * numbers and dates passed in the intent, and lists them most frequent first. onCreate builds
 * those rank values once through RankCalculatorAdapter. Each change of the spinner (which
 * positions to rank) or of the straight/box radio choice reruns updateList. updateList rebuilds
 * the candidates, counts them against the rank values, sorts them, drops duplicates and shows
 * them. It also records the distinct counts in total_counts, which the copy dialog offers as
 * choices, so a copy always reflects the list last shown.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.PickType;
import lottery.engine.model.StraightRank;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;
import lottery.gui.adapter.RankCalculatorAdapter;
import lottery.gui.adapter.StraightDrawResultAdapter;
import lottery.gui.adapter.StraightRankAdapter;

public class StraightRankActivity extends AppCompatActivity {
    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    private PickType pickType;
    private Spinner spinner;
    private String[] spinnerItems;
    /**
     * Candidates for the current spinner and straight/box choice, replaced on every updateList;
     * after it returns, the list holds one entry per RANK_VALUE in descending COUNT order, and
     * copyDialog reads it.
     */
    ArrayList<StraightRank> straight_ranks;
    ArrayList<Rank> ranks;
    /**
     * Rank strings computed once in onCreate; a candidate's COUNT grows by one for each of these
     * it matches.
     */
    ArrayList<String> rankValues;
    RankCalculatorAdapter rank_calculator_adapter;
    private StraightRankAdapter adapter;
    /**
     * True counts a rank value only when it contains the candidate text as written; false (box)
     * matches on shared digits instead.
     */
    boolean is_straight = true;
    /**
     * Distinct COUNT values of the listed candidates, largest first; entry i here is item i+1 in
     * the copy dialog, after the leading "All times" item.
     */
    ArrayList<Integer> total_counts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_straight_ranks);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Straight Ranks");
        }

        Intent intent = getIntent();
        numbers = intent.getStringArrayListExtra("numbers");
        dates = intent.getStringArrayListExtra("dates");
        pickType = (PickType) intent.getSerializableExtra("pickType");

        rank_calculator_adapter = new RankCalculatorAdapter(this, numbers, dates, pickType);
        ranks = rank_calculator_adapter.getRanks();
        rankValues = new ArrayList<String>(rank_calculator_adapter.getRankValues());
        // Spinner positions are mapped to rank types by position in updateList, so the order of
        // these labels must match the if-chains there; pick 3 gets three choices and any other
        // pick type gets five.
        if (pickType == PickType.pick3)
            spinnerItems = new String[]{"All 3 ranks", "Front 2 top ranks", "Back 2 top ranks"};
        else
            spinnerItems = new String[]{"All 4 ranks", "Front 2 top ranks", "Front 3 top ranks", "Back 2 top ranks", "Back 3 top ranks"};

        RadioGroup rg = (RadioGroup) findViewById(R.id.straight_box);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The checked button picks the matching rule, and the list is rebuilt at once for
                // the spinner's current position.
                if (checkedId == R.id.straight) {
                    is_straight = true;
                } else if (checkedId == R.id.box) {
                    is_straight = false;
                }
                updateList(spinner.getSelectedItemPosition());

            }
        });


        spinner = findViewById(R.id.numberOfBalls);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(listener);
        // Position 0 is the all-ranks choice; the listener turns a selection into an updateList
        // call.
        spinner.setSelection(0);


    }


    /**
     * Created as a field initializer, so it already exists when onCreate attaches it; the selected
     * position goes straight to updateList.
     */
    AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            updateList(position);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * number_of_balls is a spinner position, mapped per pick type: for pick 4, position 2 gives
     * PICK_4_FRONT_3 and position 3 gives PICK_4_BACK_2; any other pick type or position leaves
     * rank_type null, which is passed on as is.
     */
    private void updateList(int number_of_balls) {
        StraightRankAdapter.RankType rank_type = null;
        if (pickType == PickType.pick3) {
            if (number_of_balls == 0)
                rank_type = StraightRankAdapter.RankType.PICK_3_ALL_RANKS;
            else if (number_of_balls == 1)
                rank_type = StraightRankAdapter.RankType.PICK_3_FRONT_2;
            else if (number_of_balls == 2)
                rank_type = StraightRankAdapter.RankType.PICK_3_BACK_2;


        }
        if (pickType == PickType.pick4) {
            if (number_of_balls == 0)
                rank_type = StraightRankAdapter.RankType.PICK_4_ALL_RANKS;
            else if (number_of_balls == 1)
                rank_type = StraightRankAdapter.RankType.PICK_4_FRONT_2;
            else if (number_of_balls == 2)
                rank_type = StraightRankAdapter.RankType.PICK_4_FRONT_3;
            else if (number_of_balls == 3)
                rank_type = StraightRankAdapter.RankType.PICK_4_BACK_2;
            else if (number_of_balls == 4)
                rank_type = StraightRankAdapter.RankType.PICK_4_BACK_3;


        }

        // A new adapter is made on every call, and the counts below are added onto the COUNT
        // values its candidates carry.
        adapter = new StraightRankAdapter(this, numbers, dates, pickType, rank_type);
        straight_ranks = adapter.getStraightRanks();
        // Every rank value is tested against every candidate, so each candidate's COUNT ends as
        // the number of rank values that match it.
        for (String rank : rankValues)
            for (StraightRank straight_rank : straight_ranks) {
                String straight_rank_string = straight_rank.RANK_VALUE;

                if (is_straight) {
                    // Straight is a plain substring test: with the rank value "1-2-3", the
                    // candidate "1-2" counts and "2-1" does not.
                    if (rank.contains(straight_rank_string)) {
                        straight_rank.COUNT++;

                    }
                } else {
                    // Box splits both strings on "-" and counts the candidate when the common
                    // digits DigitMatcher returns are as many as the candidate's parts.
                    String[] box_string = rank.split("-");
                    String[] straight_string = straight_rank_string.split("-");
                    if (DigitMatcher.getCommonDigits(box_string, straight_string).size() == straight_string.length)
                        straight_rank.COUNT++;
                }
            }

        // Descending by COUNT; Collections.sort is stable, so candidates with equal counts keep
        // the adapter's order.
        Collections.sort(straight_ranks, new Comparator<StraightRank>() {
            @Override
            public int compare(StraightRank s1, StraightRank s2) {
                return Integer.valueOf(s2.COUNT).compareTo(s1.COUNT);
            }
        });
        // Keeps the first entry for each RANK_VALUE, compared ignoring case; because the list is
        // already sorted, the kept entry has the highest count among its duplicates, and skipped
        // duplicates never reach total_counts.
        ArrayList<StraightRank> unique = new ArrayList<StraightRank>();
        total_counts = new ArrayList<Integer>();
        for (int i = 0; i < straight_ranks.size(); i++) {
            StraightRank straight_rank = straight_ranks.get(i);
            boolean exists = false;
            for (int j = 0; j < unique.size(); j++) {
                if (unique.get(j).RANK_VALUE.equalsIgnoreCase(straight_rank.RANK_VALUE)) {
                    exists = true;
                    break;
                }
            }
            if (exists) continue;
            unique.add(straight_rank);

            // Each distinct count is added once, in the order entries arrive, so kept counts 5, 5,
            // 3, 0 give total_counts [5, 3, 0].
            exists = false;
            for (int j = 0; j < total_counts.size(); j++) {
                if (total_counts.get(j) == straight_rank.COUNT) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                total_counts.add(straight_rank.COUNT);
            }
        }
        // The field's list is refilled in place, so copyDialog sees only the deduplicated, sorted
        // entries.
        straight_ranks.clear();
        straight_ranks.addAll(unique);

        // This local adapter shadows the field of the same name; the field still holds the
        // StraightRankAdapter.
        StraightDrawResultAdapter adapter = new StraightDrawResultAdapter(this);
        adapter.setData(straight_ranks);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);


    }


    /**
     * Builds a multi-choice dialog whose item 0 is "All times" and whose item i is the count
     * total_counts[i-1] with its pluralised word; selections records the checked indices in the
     * order they were checked.
     */
    private void copyDialog() {

        final ArrayList<Integer> selections = new ArrayList<>();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Boolean> initial = new ArrayList<>();
        items.add("All times");
        initial.add(false);
        for (Integer total : total_counts) {
            items.add(total + " time" + Utils.getPrural(total));
            initial.add(false);

        }
        String[] order_array = items.toArray(new String[items.size()]);
        // Every item starts unchecked.
        boolean[] selected = new boolean[initial.size()];
        for (int index = 0; index < initial.size(); index++) {
            selected[index] = initial.get(index);
        }
        alertDialog.setMultiChoiceItems(order_array, selected, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    // The contains check keeps an index from being stored twice, and
                    // remove(Integer.valueOf(which)) removes by value, not by list position.
                    if (!selections.contains(which)) {
                        selections.add(which);
                    }
                } else if (selections.contains(which)) {
                    selections.remove(Integer.valueOf(which));
                }
            }
        });
        alertDialog.setPositiveButton(R.string.copy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String result = "";
                // "All times" overrides any other checks: every listed RANK_VALUE is copied, each
                // followed by ",\n".
                if (selections.contains(0)) {

                    for (StraightRank ranks : straight_ranks) {
                        String num = ranks.RANK_VALUE + ",\n";
                        result += num;
                    }
                } else {
                    // Each checked count copies the candidates with exactly that COUNT: with
                    // total_counts [5, 3, 0], checking "3 times" (index 2) reads
                    // total_counts.get(1) = 3. Several checks append in the order checked, and no
                    // checks at all yields an empty string.
                    for (Integer val : selections) {
                        int selected_val = total_counts.get(val - 1);
                        for (StraightRank ranks : straight_ranks) {
                            String num = ranks.RANK_VALUE;

                            if (selected_val == ranks.COUNT) {
                                result += num + ",\n";
                            }
                        }
                    }
                }

                // The result is copied even when it is empty.
                CopyPasteUtil.copy(StraightRankActivity.this, result);

            }
        });
        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.straight_rank_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the copy item opens the selection dialog.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.copy) {
            copyDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
