/*
 * Converts each draw's rank string into a number by mapping rank positions to balls ranked over
 * the first ten draws. It counts how often each converted value recurs and lists the distinct
 * values by descending count. RankCalculatorAdapter supplies the rank strings,
 * MillsBallRankGenerator the rank-to-ball table, and StraightDrawResultAdapter the display. A
 * straight/box radio choice switches the matching rule and rebuilds the list. The copy menu opens
 * a multi-choice dialog that copies the values whose count is selected, using the counts gathered
 * by updateList.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.PickType;
import lottery.engine.model.StraightRank;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.gui.R;
import lottery.gui.adapter.RankCalculatorAdapter;
import lottery.gui.adapter.StraightDrawResultAdapter;
import lottery.gui.adapter.StraightRankAdapter;

public class RankToDrawNumberActivity extends AppCompatActivity {
    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    private PickType pickType;
    private Spinner spinner;
    private StraightRankAdapter adapter;
    private String[] spinnerItems;
    /**
     * After updateList, holds the distinct converted values in descending count order; the copy
     * dialog reads it.
     */
    ArrayList<StraightRank> straight_ranks;
    ArrayList<Rank> ranks;
    /**
     * Distinct COUNT values in the order first met in the sorted list, so highest first; dialog
     * item n, counted from 1, maps to index n - 1.
     */
    ArrayList<Integer> total_counts;
    RankCalculatorAdapter rank_calculator_adapter;
    ArrayList<String> rankValues;
    /**
     * True counts only identical values as repeats; false switches updateList to its digit
     * comparison.
     */
    boolean is_straight = true;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_straight_ranks);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Ranks To Draw Number");
        }
        // updateList indexes both lists by the same position, so they are expected to be parallel,
        // and numbers needs at least ten entries for its subList call.
        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");

        RadioGroup rg = (RadioGroup) findViewById(R.id.straight_box);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int childID) {
                if (childID == R.id.straight) {
                    is_straight = true;
                } else if(childID == R.id.box) {
                    is_straight = false;
                }
                updateList();
            }
        });

        spinner = (Spinner) findViewById(R.id.numberOfBalls);
        spinner.setVisibility(View.GONE);
        updateList();
    }

    /**
     * Ranks are 1-based strings: rank "3" returns the ball of ballRanks.get(2). A rank outside 1
     * to ballRanks.size(), or any text not equal to such a number (such as "03"), yields "0".
     */
    private String rankToNumber(List<BallRank> ballRanks, String rank) {
        for (int i = 0; i < ballRanks.size(); i++) {
            if (rank.equalsIgnoreCase(String.valueOf(i + 1))) {
                return String.valueOf(ballRanks.get(i).getBall());
            }
        }
        return "0";
    } // determine corresponding number of a given rank value

    private void updateList() {
        rank_calculator_adapter = new RankCalculatorAdapter(this, numbers, dates, pickType);
        ranks = rank_calculator_adapter.getRanks();
        rankValues = new ArrayList<String>(rank_calculator_adapter.getRankValues());
        // subList(0, 10) throws IndexOutOfBoundsException when numbers has fewer than ten entries.
        List<BallRank> ballRanks = new MillsBallRankGenerator(pickType, numbers.subList(0, 10)).getBallRanks();
        String date, number;
        straight_ranks = new ArrayList<StraightRank>();
        ArrayList<String> rank_values_ = new ArrayList<String>();
        // Position i of rankValues is paired with numbers.get(i) and dates.get(i), and APPEARANCE
        // records that position.
        for (int i = 0; i < rankValues.size(); i++) {
            number = numbers.get(i);
            date = dates.get(i);
            String ranks = rankValues.get(i);
            // A rank string like "2-5-1" splits into "2", "5" and "1"; each piece maps to a ball
            // and the balls are concatenated, so with balls 7, 3 and 9 at ranks 2, 5 and 1 the
            // value is "739". Empty pieces from leading, trailing or doubled dashes are skipped.
            String[] ranks_ = ranks.split("-");
            StraightRank straight_rank = new StraightRank();
            straight_rank.DATE = date;
            straight_rank.NUMBER = number;
            straight_rank.APPEARANCE = i;
            String rank_value_str = "";
            for(String rank : ranks_) {
                if (rank.isEmpty()) {
                    continue;
                }
                rank_value_str += rankToNumber(ballRanks, rank);
            }
            // A draw whose pieces were all empty produces no value and is left out of both lists,
            // keeping straight_ranks and rank_values_ the same length.
            if (!rank_value_str.isEmpty()) {
                straight_rank.RANK_VALUE = rank_value_str;
                straight_ranks.add(straight_rank);
                rank_values_.add(rank_value_str);
            }
        }
        StraightRank straight_rank;
        String rank_str;
        // Every converted value, duplicates included, is compared with every entry, and each match
        // adds one to that entry's COUNT. With values "123", "123" and "456" in straight mode,
        // each "123" entry gains 2 and "456" gains 1. The pass is quadratic in the number of
        // draws.
        for (String rank : rank_values_) {
            for (int i = 0; i < straight_ranks.size(); i++) {
                straight_rank = straight_ranks.get(i);
                rank_str = straight_rank.RANK_VALUE;
                if(is_straight) {
                    if (rank.equalsIgnoreCase(rank_str)) {
                        straight_rank.COUNT += 1;
                    }
                } else {
                    // In box mode, a match is counted when the common digits found between the two
                    // values are as many as the digits of the entry's value.
                    DigitCounter number1 = new DigitCounter(rank);
                    DigitCounter number2 = new DigitCounter(rank_str);
                    List<?> common_digits = DigitMatcher.getCommonDigits(number1.convertToArray(), number2.convertToArray());
                    if (common_digits.size() == number2.convertToArray().length) {
                        straight_rank.COUNT += 1;
                    }
                }
            }
        }
        // Sorting first means the deduplication pass below keeps the first-sorted entry for each
        // value and meets counts from highest to lowest.
        Collections.sort(straight_ranks, new Comparator<StraightRank>() {
            public int compare(StraightRank o1, StraightRank o2) {
                return Integer.valueOf(o2.COUNT).compareTo(o1.COUNT);
            }
        }); // descending order of counts

        StraightRank sr1, sr2;
        ArrayList<StraightRank> new_ranks = new ArrayList<StraightRank>();
        total_counts = new ArrayList<Integer>();
        // Each entry is checked against the kept entries for the same RANK_VALUE, ignoring case;
        // only an unseen value is kept, and its COUNT joins total_counts when that count is not
        // yet present.
        for (int i = 0; i < straight_ranks.size(); i++) {
            sr1 = straight_ranks.get(i);
            int j = 0;
            for (j = 0; j < new_ranks.size(); j++) {
                sr2 = new_ranks.get(j);
                if (sr2.RANK_VALUE.equalsIgnoreCase(sr1.RANK_VALUE)) {
                    break;
                }
            }
            if (j >= new_ranks.size()) {
                new_ranks.add(sr1);
                int k = 0;
                for (k = 0; k < total_counts.size(); k++) {
                    if (total_counts.get(k) == sr1.COUNT) {
                        break;
                    }
                }
                if (k >= total_counts.size()) {
                    total_counts.add(sr1.COUNT);
                }
            }
        }
        // The deduplicated entries replace the list's contents, so the field holds exactly what is
        // shown and what the copy dialog reads.
        straight_ranks.clear();
        straight_ranks.addAll(new_ranks);
        StraightDrawResultAdapter adapter = new StraightDrawResultAdapter(this);
        adapter.setData(straight_ranks);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
    }

    /**
     * Item 0 is "All times" and item n maps to total_counts.get(n - 1); all boxes start unchecked,
     * and selections records checked indices in tap order without duplicates.
     */
    private void copyDialog() {
        final ArrayList<Integer> selections = new ArrayList<Integer>();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ArrayList<String> array_items = new ArrayList<String>();
        ArrayList<Boolean> state_items = new ArrayList<Boolean>();
        array_items.add("All times");
        state_items.add(false);
        for (Integer item : total_counts) {
            array_items.add(item + " time" + Utils.getPrural(item));
            state_items.add(false);
        }
        String[] items = array_items.toArray(new String[array_items.size()]);
        boolean[] state = new boolean[state_items.size()];
        for (int i = 0; i < state_items.size(); i++) {
            state[i] = state_items.get(i);
        }
        builder.setMultiChoiceItems(items, state,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            if (!selections.contains(which)) {
                                selections.add(which);
                            }
                        } else if (selections.contains(which)) {
                            selections.remove(Integer.valueOf(which));
                        }
                    }
                });
        builder.setPositiveButton(R.string.copy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String result = "";
                // Choosing "All times" copies every value and ignores any other choice; each value
                // is followed by a comma and a newline.
                if (selections.contains(0)) {
                    for (StraightRank straight_rank : straight_ranks) {
                        String number = straight_rank.RANK_VALUE;
                        result += number + ",\n";
                    }
                } else {
                    // With counts [3, 2, 1], checking "2 times" (index 2) copies every value whose
                    // COUNT is 2. Values are appended in selection order, so ticking "1 time"
                    // before "3 times" puts the single-count values first.
                    for (Integer selection : selections) {
                        int count = total_counts.get(selection - 1);
                        for (StraightRank straight_rank : straight_ranks) {
                            String number = straight_rank.RANK_VALUE;
                            if (count == straight_rank.COUNT) {
                                result += number + ",\n";
                            }
                        }
                    }
                }
                CopyPasteUtil.copy(RankToDrawNumberActivity.this, result);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.straight_rank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.copy) {
            copyDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
