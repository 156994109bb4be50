/*
 * Ranks digit groups taken from past draws by how often they occur in a second list of numbers,
 * and lets the user copy the ranked values to the clipboard. The spinner's position and the
 * straight/box radio group both lead into updateList. updateList asks getStraightRanks to build
 * one candidate StraightRank per past draw through getRank, then counts matches against every
 * number, sorts by count, removes repeated values and shows the result. The ranked list and the
 * distinct counts are kept in fields, so copyDialog offers and copies whatever the last updateList
 * produced.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.NumberOrientaiton;
import lottery.engine.enums.PickType;
import lottery.engine.model.StraightRank;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;
import lottery.gui.adapter.StraightDrawResultAdapter;
import lottery.gui.adapter.StraightRankAdapter;

public class TopComboRankActivity extends AppCompatActivity {
    /**
     * Past draws from the intent extra "data"; each draw's number yields one candidate rank, or
     * none, per updateList call.
     */
    public ArrayList<AppearancePastDrawInfo> appearancePastDrawInfos;
    /**
     * Working list rebuilt by every updateList call; after it returns, it holds one entry per
     * distinct rank value, in descending count order.
     */
    ArrayList<StraightRank> straight_ranks;
    /**
     * Distinct COUNT values of the shown ranks in descending order; copyDialog lists them after an
     * "All times" entry, so dialog index n maps to entry n - 1 here.
     */
    ArrayList<Integer> total_counts;
    /**
     * True matches rank values as contiguous substrings, false matches them as digit sets in any
     * order; toggled by the radio group.
     */
    boolean is_straight = true;
    private String[] spinnerItems;
    private Spinner spinner;
    private ArrayList<String> dates;
    private ArrayList<String> numbers;
    private StraightRankAdapter adapter;
    private PickType pickType;
    /**
     * Every spinner selection recomputes the whole list for the chosen position.
     */
    AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            updateList(i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_straight_ranks);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Top Combo Ranks");
        }
        // numbers is the list searched for matches, and its indices become each rank's APPEARANCE;
        // pickType decides both the spinner labels and how positions map to rank types.
        appearancePastDrawInfos = getIntent().getParcelableArrayListExtra("data");
        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        // The order of these labels must match the index checks in updateList; adding or
        // reordering a label without changing that mapping shows the wrong ranks.
        if (pickType == PickType.pick3) {
            spinnerItems = new String[]{"All 3 ranks", "Front 2 top ranks", "Back 2 top ranks"};
        } else {
            spinnerItems = new String[]{"All 4 ranks", "Front 2 top ranks", "Front 3 top ranks", "Back 2 top ranks", "Back 3 top ranks"};
        }
        RadioGroup group = (RadioGroup) findViewById(R.id.straight_box);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Switching mode keeps the current spinner position and recomputes the counts.
                if (i == R.id.straight)
                    is_straight = true;
                else if (i == R.id.box)
                    is_straight = false;
                updateList(spinner.getSelectedItemPosition());
            }
        });

        spinner = (Spinner) findViewById(R.id.numberOfBalls);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(TopComboRankActivity.this,
                android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(listener);
        // Selecting position 0 normally makes the spinner report a selection, which runs the first
        // updateList and fills total_counts before the copy menu is used.
        spinner.setSelection(0);
    }

    /**
     * Rebuilds and shows the ranks for spinner position i under the current straight/box mode.
     */
    private void updateList(int i) {
        // Stays null when pickType is neither pick3 nor pick4; getRank then adds nothing and the
        // list is empty.
        StraightRankAdapter.RankType rankType = null;
        if (pickType == PickType.pick3) {
            if (i == 0) {
                rankType = StraightRankAdapter.RankType.PICK_3_ALL_RANKS;
            } else if (i == 1) {
                rankType = StraightRankAdapter.RankType.PICK_3_FRONT_2;
            } else if (i == 2) {
                rankType = StraightRankAdapter.RankType.PICK_3_BACK_2;
            }
        }
        if (pickType == PickType.pick4) {
            if (i == 0) {
                rankType = StraightRankAdapter.RankType.PICK_4_ALL_RANKS;
            } else if (i == 1) {
                rankType = StraightRankAdapter.RankType.PICK_4_FRONT_2;
            } else if (i == 2) {
                rankType = StraightRankAdapter.RankType.PICK_4_FRONT_3;
            } else if (i == 3) {
                rankType = StraightRankAdapter.RankType.PICK_4_BACK_2;
            } else if (i == 4) {
                rankType = StraightRankAdapter.RankType.PICK_4_BACK_3;
            }

        }
        // A new list per call keeps counts from an earlier mode or position out of this result.
        straight_ranks = new ArrayList<>();
        straight_ranks.clear();
        getStraightRanks(rankType);

        // Each candidate counts how many numbers match it. APPEARANCE starts at -1 and takes the
        // index of the first matching number, so it records the earliest match in list order.
        for (int j = 0; j < numbers.size(); j++) {
            String num = numbers.get(j);
            for (StraightRank rank : straight_ranks) {
                String val = rank.RANK_VALUE;
                if (is_straight) {
                    // Straight mode needs the digits adjacent and in order: value "23" matches
                    // "1234" but not "3214".
                    if (num.contains(val)) {
                        rank.COUNT = rank.COUNT + 1;
                        if (rank.APPEARANCE == -1)
                            rank.APPEARANCE = j;
                    }
                } else {
                    // Box mode treats both strings as digit arrays and counts a match when the
                    // common-digit count equals the value's length, so "23" can match "3214".
                    DigitCounter counter = new DigitCounter(num);
                    String[] nums = counter.convertToArray();

                    DigitCounter counter1 = new DigitCounter(val);
                    String[] vals = counter1.convertToArray();

                    if (DigitMatcher.getCommonDigits(nums, vals).size() == vals.length) {
                        rank.COUNT = rank.COUNT + 1;
                        if (rank.APPEARANCE == -1)
                            rank.APPEARANCE = j;
                    }
                }
            }
        }

        // Sorts by COUNT, highest first; the sort is stable, so ties keep the order of the past
        // draws.
        Collections.sort(straight_ranks, new Comparator<StraightRank>() {
            @Override
            public int compare(StraightRank rank, StraightRank t1) {
                return Integer.valueOf(t1.COUNT).compareTo(Integer.valueOf(rank.COUNT));
            }
        });

        // keep only the first rank of each rank value, and collect the distinct counts
        ArrayList<StraightRank> results = new ArrayList<>();
        // Because the list is sorted, the first copy of each value is kept, and each new count is
        // appended in descending order. Two candidates with the same value are counted against the
        // same numbers, so their counts are equal.
        total_counts = new ArrayList<>();
        for (int j = 0; j < straight_ranks.size(); j++) {
            StraightRank r = straight_ranks.get(j);
            boolean found = false;
            for (int k = 0; k < results.size(); k++) {
                // Rank values are digit strings, so ignoring case changes nothing here.
                if (results.get(k).RANK_VALUE.equalsIgnoreCase(r.RANK_VALUE)) {
                    found = true;
                    break;
                }
            }
            if (found)
                continue;
            results.add(r);

            boolean duplicate = false;
            for (int g = 0; g < total_counts.size(); g++) {
                if (total_counts.get(g) == r.COUNT) {
                    duplicate = true;
                    break;

                }
            }
            if (!duplicate)
                total_counts.add(r.COUNT);
        }
        // Swaps the deduplicated results into the field that copyDialog reads.
        straight_ranks.clear();
        straight_ranks.addAll(results);

        StraightDrawResultAdapter drawResultAdapter = new StraightDrawResultAdapter(TopComboRankActivity.this);
        drawResultAdapter.setData(straight_ranks);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(drawResultAdapter);
    }

    /**
     * Passes each past draw's number to getRank with an empty date, appearance -1 and count 0, the
     * starting state that updateList's counting loop relies on.
     */
    private void getStraightRanks(StraightRankAdapter.RankType rankType) {
        for (AppearancePastDrawInfo drawInfo : appearancePastDrawInfos) {
            String num = drawInfo.number;
            getRank(rankType, num, "", -1, 0);
        }
    }

    /**
     * Adds one StraightRank for number under the given rank type. Front and back types cut the
     * value from fixed digit positions, so a pick3 number needs 3 digits and a pick4 number needs
     * 4.
     */
    public void getRank(StraightRankAdapter.RankType rankType, String number, String date, int appearance, int count) {
        if (rankType == StraightRankAdapter.RankType.PICK_3_ALL_RANKS) {
            StraightRank allRank = new StraightRank();
            allRank.DATE = date;
            allRank.NUMBER = number;
            allRank.APPEARANCE = appearance;
            allRank.COUNT = count;
            allRank.RANK_VALUE = number;
            // The full number is added only when NumberOrientaiton.isLow accepts its digits; other
            // numbers add no candidate.
            if (NumberOrientaiton.isLow(DigitCounter.convertToArray(allRank.RANK_VALUE)))
                straight_ranks.add(allRank);
        }
        if (rankType == StraightRankAdapter.RankType.PICK_3_FRONT_2) {
            StraightRank frontRank = new StraightRank();
            frontRank.DATE = date;
            frontRank.NUMBER = number;
            frontRank.APPEARANCE = appearance;
            frontRank.COUNT = count;
            int[] digits = DigitCounter.convertToArray(number);
            frontRank.RANK_VALUE = "" + digits[0] + digits[1];
            straight_ranks.add(frontRank);
        }
        if (rankType == StraightRankAdapter.RankType.PICK_3_BACK_2) {
            StraightRank backRank = new StraightRank();
            backRank.DATE = date;
            backRank.NUMBER = number;
            backRank.APPEARANCE = appearance;
            backRank.COUNT = count;
            int[] digits = DigitCounter.convertToArray(number);
            // Pick 3 back two uses positions 1 and 2: for "582" the value is "82".
            backRank.RANK_VALUE = "" + digits[1] + digits[2];
            straight_ranks.add(backRank);
        }
        if (rankType == StraightRankAdapter.RankType.PICK_4_ALL_RANKS) {
            StraightRank allRank = new StraightRank();
            allRank.DATE = date;
            allRank.NUMBER = number;
            allRank.APPEARANCE = appearance;
            allRank.COUNT = count;
            allRank.RANK_VALUE = number;
            if (NumberOrientaiton.isLow(DigitCounter.convertToArray(allRank.RANK_VALUE)))
                straight_ranks.add(allRank);
        }
        if (rankType == StraightRankAdapter.RankType.PICK_4_FRONT_2) {
            StraightRank frontRank = new StraightRank();
            frontRank.DATE = date;
            frontRank.NUMBER = number;
            frontRank.APPEARANCE = appearance;
            frontRank.COUNT = count;
            int[] digits = DigitCounter.convertToArray(number);
            frontRank.RANK_VALUE = "" + digits[0] + digits[1];
            straight_ranks.add(frontRank);
        }
        if (rankType == StraightRankAdapter.RankType.PICK_4_FRONT_3) {
            StraightRank frontRank = new StraightRank();
            frontRank.DATE = date;
            frontRank.NUMBER = number;
            frontRank.APPEARANCE = appearance;
            frontRank.COUNT = count;
            int[] digits = DigitCounter.convertToArray(number);
            frontRank.RANK_VALUE = "" + digits[0] + digits[1] + digits[2];
            straight_ranks.add(frontRank);
        }
        if (rankType == StraightRankAdapter.RankType.PICK_4_BACK_2) {
            StraightRank backRank = new StraightRank();
            backRank.DATE = date;
            backRank.NUMBER = number;
            backRank.APPEARANCE = appearance;
            backRank.COUNT = count;
            int[] digits = DigitCounter.convertToArray(number);
            // Pick 4 back two uses positions 2 and 3: for "5829" the value is "29".
            backRank.RANK_VALUE = "" + digits[2] + digits[3];
            straight_ranks.add(backRank);
        }
        if (rankType == StraightRankAdapter.RankType.PICK_4_BACK_3) {
            StraightRank backRank = new StraightRank();
            backRank.DATE = date;
            backRank.NUMBER = number;
            backRank.APPEARANCE = appearance;
            backRank.COUNT = count;
            int[] digits = DigitCounter.convertToArray(number);
            // Pick 4 back three uses positions 1 to 3: for "5829" the value is "829".
            backRank.RANK_VALUE = "" + digits[1] + digits[2] + digits[3];
            straight_ranks.add(backRank);
        }
    }

    /**
     * Shows a multi-choice list of "All times" plus one entry per distinct count, and copies the
     * matching rank values, each followed by ",\n".
     */
    private void copyDialog() {
        final ArrayList<Integer> selections = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(TopComboRankActivity.this);
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Boolean> selected = new ArrayList<>();
        items.add("All times");
        selected.add(false);
        for (Integer c : total_counts) {
            items.add("" + c + " time" + Utils.getPrural(c));
            selected.add(false);
        }
        String[] strings = items.toArray(new String[items.size()]);
        boolean[] selectedItems = new boolean[selected.size()];
        for (int index = 0; index < selected.size(); index++) {
            selectedItems[index] = selected.get(index);
        }
        builder.setMultiChoiceItems(strings, selectedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                // selections holds the checked indices in the order they were checked, which sets
                // the order of the copied groups.
                if (b) {
                    if (!selections.contains(i)) {
                        selections.add(i);
                    }
                } else if (selections.contains(i)) {
                    selections.remove(Integer.valueOf(i));
                }
            }
        });
        builder.setPositiveButton(R.string.copy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                String res = "";
                // "All times" overrides any other checks and copies every shown rank once.
                if (selections.contains(0)) {
                    for (StraightRank rank : straight_ranks) {
                        res += rank.RANK_VALUE + ",\n";
                    }
                } else {
                    for (Integer n : selections) {
                        // Subtracts one to skip "All times": with counts [5, 3, 1], checking "3
                        // times" gives n = 2 and option = total_counts.get(1) = 3.
                        int option = total_counts.get(n - 1);
                        for (StraightRank r : straight_ranks) {
                            String rank_val = r.RANK_VALUE;
                            if (option == r.COUNT)
                                res += rank_val + ",\n";
                        }
                    }
                }
                // With nothing checked, res stays empty and an empty string is copied.
                CopyPasteUtil.copy(TopComboRankActivity.this, res);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });
        builder.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.straight_rank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the copy item opens the count-selection dialog.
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
