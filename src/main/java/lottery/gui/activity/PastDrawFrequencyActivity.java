/*
 * Counts how often each draw, or a digit pair, triple or split taken from it, occurs among the
 * first RESULT_SIZE entries of the numbers list passed in the intent, and lists the keys by
 * descending count. The spinner picks which part of each draw becomes the key, and getFrequency
 * rebuilds the shared state: frequency, appearances, straight_ranks and total_counts.
 * loadStatistics and copyDialog only read that state, so getFrequency must run first, which
 * onCreate does. The toolbar menu opens a window-size dialog that reruns getFrequency, a
 * statistics view grouped by count, and a copy dialog that can expand partial keys into full draws
 * or pass them through probableFilter.
 */
package lottery.gui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.model.StraightRank;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.gui.R;
import lottery.gui.adapter.PastDrawInfoAdapter;
import lottery.gui.adapter.StraightDrawResultAdapter;

public class PastDrawFrequencyActivity extends AppCompatActivity {
    public enum LIST_TYPE {LIST, PAST_DRAW_INFO}

    private ArrayList<String> dates;
    private PickType pickType;
    Spinner spinner;
    /**
     * Defaults to 0, and onCreate keeps that value when the state_id extra is absent.
     */
    int stateId = 0;
    DrawTime drawTime = null;
    /**
     * Draw strings from the numbers extra, in the order given. Every window starts at index 0, and
     * every index stored in appearances or in a rank's APPEARANCE points into this list.
     */
    private ArrayList<String> numbers;
    /**
     * Number of entries, counted from index 0, that getFrequency counts. onCreate replaces the
     * initial 30 with numbers.size() - 1, and the day dialogs set 10 to 240 or size - 1.
     * getFrequency caps it with Math.min against the list size.
     */
    int RESULT_SIZE = 30;
    /**
     * The position of each label is the n that getFrequency and copyDialog switch on, so
     * reordering labels changes which digits are sliced.
     */
    private String[] spinnerItems;
    /**
     * The day dialogs read this only to pre-check their current option. YEAR matches the size - 1
     * window that onCreate sets.
     */
    SELECTION days = SELECTION.YEAR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_draws_frequency);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Draw Frequency");
        }

        // getSerializableExtra and getStringArrayListExtra return null when an extra is absent.
        // The numbers extra must be present because its size is read below.
        stateId = getIntent().getIntExtra("state_id", stateId);
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");

        // Any pickType other than pick3 gets the six-label list, but getFrequency slices only
        // pick3 and pick4 draws, so for any other type every position counts whole draws.
        if (pickType == PickType.pick3) {
            spinnerItems = new String[] {"Winning Draw", "Front Pair (2)", "Back Pair (2)", "Split Pair"};
        } else {
            spinnerItems = new String[] {"Winning Draw", "Front Pair (2)", "Front Pair (3)",
                    "Back Pair (2)", "Back Pair (3)", "Split Pair"};
        }

        spinner = (Spinner) findViewById(R.id.numberOfBalls);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        // The listener acts only once the list has an adapter, so selecting position 0 here does
        // not by itself rebuild anything.
        spinner.setOnItemSelectedListener(listener);
        spinner.setSelection(0);
        // With 366 draws the window is 365, so every entry except the last one is counted.
        RESULT_SIZE = numbers.size() - 1;
        // Called directly so the first list does not depend on a spinner callback. It reads the
        // spinner position, which is 0 at this point, so whole draws are counted first.
        getFrequency();
    }

    /**
     * Key to number of occurrences inside the current window.
     */
    HashMap<String, Integer> frequency;
    /**
     * Key to the indices where it occurs. For every key the list size equals its frequency value,
     * and loadStatistics groups keys by that size.
     */
    HashMap<String, ArrayList<Integer>> appearances;
    /**
     * One rank per key in descending count order. The copy actions read RANK_VALUE and COUNT from
     * it.
     */
    ArrayList<StraightRank> straight_ranks;
    ArrayList<Integer> total_counts;
    /**
     * Reruns whichever view the list currently shows, using the new slice mode.
     */
    Spinner.OnItemSelectedListener listener = new Spinner.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // A frequency list is rebuilt in place. A statistics view is rebuilt from freshly
            // counted data, so loadStatistics never reads counts from the previous slice mode.
            ListAdapter adapter = ((ListView) findViewById(R.id.list)).getAdapter();
            if (adapter != null) {
                if (adapter instanceof StraightDrawResultAdapter) {
                    getFrequency();
                } else if (adapter instanceof PastDrawInfoAdapter) {
                    getFrequency();
                    loadStatistics();
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public void getFrequency() {
        ((LinearLayout) findViewById(R.id.title_holder)).setVisibility(View.VISIBLE);

        // Which part of each draw becomes the key. The meaning of each position depends on
        // pickType, matching spinnerItems.
        int n = spinner.getSelectedItemPosition();

        // Fresh maps on each call, so keys from an earlier slice mode or window never carry over.
        frequency = new HashMap<>();
        appearances = new HashMap<>();
        frequency.clear();
        appearances.clear();

        String range_str;
        // The window is capped at numbers.size(). Index 0 is the first entry of numbers, and
        // only the first RESULT_SIZE entries are counted. Each key's appearance list grows in
        // ascending index order.
        for (int i = 0; i < numbers.subList(0, Math.min(RESULT_SIZE, numbers.size())).size();i ++) {
            String num = numbers.get(i);

            String combo = num;
            // For pick3, if convertToArray yields [5,7,2] for "572", then position 1 gives "57",
            // position 2 gives "72", and position 3 gives "5-2".
            if (pickType == PickType.pick3) {
                if (n == 0) combo = "" + num;
                else if (n == 1) {//front 2
                    int[] ps = DigitCounter.convertToArray(num);
                    // The leading "" makes + concatenate the digits. Without it 5 + 7 would be
                    // added to 12 instead of forming "57".
                    combo = "" + ps[0] + ps[1];
                } else if (n == 2) { //back 2
                    int[] ps = DigitCounter.convertToArray(num);
                    combo = "" + ps[1] + ps[2];
                } else if (n == 3) { //split 2
                    int[] ps = DigitCounter.convertToArray(num);
                    combo = ps[0] + "-" + ps[2];
                }
            }

            // For pick4, if the digits are [1,2,3,4], positions 1 to 5 give "12", "123", "34",
            // "234" and "1--4". Position 0 keeps the draw string unchanged.
            if (pickType == PickType.pick4) {
                if (n == 0) combo = "" + num;
                else if (n == 1) {//front 2
                    int[] ps = DigitCounter.convertToArray(num);
                    combo = "" + ps[0] + ps[1];
                } else if (n == 2) { //front 3
                    int[] ps = DigitCounter.convertToArray(num);
                    combo = "" + ps[0] + ps[1] + ps[2];
                } else if (n == 3) { //back 2
                    int[] ps = DigitCounter.convertToArray(num);
                    combo = "" + ps[2] + ps[3];
                } else if (n == 4) { //back 3
                    int[] ps = DigitCounter.convertToArray(num);
                    combo = "" + ps[1] + ps[2] + ps[3];
                } else if (n == 5) { //split 2
                    int[] ps = DigitCounter.convertToArray(num);
                    combo = ps[0] + "--" + ps[3];
                }
            }
            range_str = combo;

            // Count and index list are updated together, which keeps each list's size equal to its
            // count.
            if (frequency.containsKey(range_str)) {
                frequency.put(range_str, frequency.get(range_str) + 1);
                ArrayList<Integer> apps = appearances.get(range_str);
                apps.add(i);
                appearances.put(range_str, apps);
            } else {
                frequency.put(range_str, 1);
                ArrayList<Integer> indexes = new ArrayList<>();
                indexes.add(i);
                appearances.put(range_str, indexes);
            }
        }

        // Keys with equal counts come out in HashMap iteration order, because the sort only
        // compares counts and keeps the incoming order of ties.
        List<Map.Entry<String, Integer>> sortedEntries = new ArrayList<>(frequency.entrySet());
        Collections.sort(sortedEntries, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> item1, Map.Entry<String, Integer> item2) {
                // Comparing item2 to item1 reverses the natural order, so the highest count comes
                // first.
                return item2.getValue().compareTo(item1.getValue());
            }
        });

        straight_ranks = new ArrayList<>();
        total_counts = new ArrayList<>();
        straight_ranks.clear();
        total_counts.clear();

        for(Map.Entry<String, Integer> r : sortedEntries) {
            StraightRank rank = new StraightRank();
            rank.RANK_VALUE = r.getKey();
            rank.COUNT = r.getValue();
            // Because sortedEntries is already sorted, total_counts ends up holding each distinct count once,
            // in descending order. copyDialog and loadStatistics index into it in that order.
            if (!total_counts.contains(rank.COUNT))
                total_counts.add(rank.COUNT);

            // Scans the whole list from index 0, not just the window. Because the window also
            // starts at 0, the first match is the key's first index in appearances.
            for(int k = 0; k < numbers.size(); k ++) {
                String prev_num = numbers.get(k);

                String combo = prev_num;
                // The slicing must produce the same strings as the counting loop above. If the two
                // ever differ, no index matches and no APPEARANCE is assigned.
                if (pickType == PickType.pick3) {
                    if (n == 0) combo = "" + prev_num;
                    else if (n == 1) {//front 2
                        int[] ps = DigitCounter.convertToArray(prev_num);
                        // ps[0] + "" + ps[1] yields the same string as "" + ps[0] + ps[1] above.
                        // The "" keeps the + from adding the digits.
                        combo = ps[0] + "" + ps[1];
                    } else if (n == 2) { //back 2
                        int[] ps = DigitCounter.convertToArray(prev_num);
                        combo = ps[1] + "" + ps[2];
                    } else if (n == 3) { //split 2
                        int[] ps = DigitCounter.convertToArray(prev_num);
                        combo = ps[0] + "-" + ps[2];
                    }
                }

                if (pickType == PickType.pick4) {
                    if (n == 0) combo = "" + prev_num;
                    else if (n == 1) {//front 2
                        int[] ps = DigitCounter.convertToArray(prev_num);
                        combo = ps[0] + "" + ps[1];
                    } else if (n == 2) { //front 3
                        int[] ps = DigitCounter.convertToArray(prev_num);
                        combo = ps[0] + "" + ps[1] + "" + ps[2];
                    } else if (n == 3) { //back 2
                        int[] ps = DigitCounter.convertToArray(prev_num);
                        combo = ps[2] + "" + ps[3];
                    } else if (n == 4) { //back 3
                        int[] ps = DigitCounter.convertToArray(prev_num);
                        combo = ps[1] + "" + ps[2] + "" + ps[3];
                    } else if (n == 5) { //split 2
                        int[] ps = DigitCounter.convertToArray(prev_num);
                        combo = ps[0] + "--" + ps[3];
                    }
                }

                range_str = combo;
                if (rank.RANK_VALUE.equalsIgnoreCase(range_str)) {
                    rank.APPEARANCE = k;
                    // Stopping at the first match keeps the lowest index.
                    break;
                }
            }

            straight_ranks.add(rank);
        }

        // A new adapter replaces whatever the list showed, including a statistics view.
        StraightDrawResultAdapter adapter = new StraightDrawResultAdapter(this);
        adapter.setData(straight_ranks);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
    }

    private void selectDaysDialogList() {
        // Maps the current window back to its dialog row. TEN_DAYS keeps row 0.
        int selectedIndex = 0;
        switch (days) {
            case TEN_DAYS: break;
            case FIFTEEN_DAYS: selectedIndex = 1; break;
            case THIRTY_DAYS: selectedIndex = 2; break;
            case SIXTY_DAYS: selectedIndex = 3; break;
            case NINETY_DAYS: selectedIndex = 4; break;
            case ONE_20: selectedIndex = 5; break;
            case ONE_80: selectedIndex = 6; break;
            case TWO_40: selectedIndex = 7; break;
            case YEAR: selectedIndex = 8; break;
        }

        String[] days_list = new String[] {"10 days", "15 days", "30 days", "60 days", "90 days",
                "120 days", "180 days", "240 days", "Year"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A choice takes effect immediately and redraws the frequency list. The OK button only
        // closes the dialog.
        builder.setSingleChoiceItems(days_list, selectedIndex,  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int position) {
                        switch(position) {
                            case 0:
                                days = SELECTION.TEN_DAYS;
                                // Ten days sets RESULT_SIZE to 10, so only numbers[0] through
                                // numbers[9] are counted.
                                RESULT_SIZE = 10;
                                getFrequency();
                                break;
                            case 1:
                                days = SELECTION.FIFTEEN_DAYS;
                                RESULT_SIZE = 15;
                                getFrequency();
                                break;
                            case 2:
                                days = SELECTION.THIRTY_DAYS;
                                RESULT_SIZE = 30;
                                getFrequency();
                                break;
                            case 3:
                                days = SELECTION.SIXTY_DAYS;
                                RESULT_SIZE = 60;
                                getFrequency();
                                break;
                            case 4:
                                days = SELECTION.NINETY_DAYS;
                                RESULT_SIZE = 90;
                                getFrequency();
                                break;
                            case 5:
                                days = SELECTION.ONE_20;
                                RESULT_SIZE = 120;
                                getFrequency();
                                break;
                            case 6:
                                days = SELECTION.ONE_80;
                                RESULT_SIZE = 180;
                                getFrequency();
                                break;
                            case 7:
                                days = SELECTION.TWO_40;
                                RESULT_SIZE = 240;
                                getFrequency();
                                break;
                            case 8:
                                days = SELECTION.YEAR;
                                // YEAR recomputes the window from the current list size instead of
                                // using a fixed number.
                                RESULT_SIZE = numbers.size() - 1;
                                getFrequency();
                                break;
                        }
                    }
                }
        ).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });

        Dialog dialog = builder.create();
        Window w = dialog.getWindow();
        // Bottom gravity places the dialog along the lower edge of the screen.
        w.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Same choices as selectDaysDialogList, but each choice calls loadStatistics only.
     */
    private void selectDaysDialog2() {
        int selectedIndex = 0;
        switch (days) {
            case TEN_DAYS: break;
            case FIFTEEN_DAYS: selectedIndex = 1; break;
            case THIRTY_DAYS: selectedIndex = 2; break;
            case SIXTY_DAYS: selectedIndex = 3; break;
            case NINETY_DAYS: selectedIndex = 4; break;
            case ONE_20: selectedIndex = 5; break;
            case ONE_80: selectedIndex = 6; break;
            case TWO_40: selectedIndex = 7; break;
            case YEAR: selectedIndex = 8; break;
        }

        String[] days_list = new String[] {"10 days", "15 days", "30 days", "60 days", "90 days",
                "120 days", "180 days", "240 days", "Year"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(days_list, selectedIndex,  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int position) {
                        switch(position) {
                            case 0:
                                days = SELECTION.TEN_DAYS;
                                RESULT_SIZE = 10;
                                // loadStatistics does not recount. It reuses appearances and
                                // total_counts from the last getFrequency, so the new RESULT_SIZE
                                // reaches only the window size given to the adapter.
                                loadStatistics();
                                break;
                            case 1:
                                days = SELECTION.FIFTEEN_DAYS;
                                RESULT_SIZE = 15;
                                loadStatistics();
                                break;
                            case 2:
                                days = SELECTION.THIRTY_DAYS;
                                RESULT_SIZE = 30;
                                loadStatistics();
                                break;
                            case 3:
                                days = SELECTION.SIXTY_DAYS;
                                RESULT_SIZE = 60;
                                loadStatistics();
                                break;
                            case 4:
                                days = SELECTION.NINETY_DAYS;
                                RESULT_SIZE = 90;
                                loadStatistics();
                                break;
                            case 5:
                                days = SELECTION.ONE_20;
                                RESULT_SIZE = 120;
                                loadStatistics();
                                break;
                            case 6:
                                days = SELECTION.ONE_80;
                                RESULT_SIZE = 180;
                                loadStatistics();
                                break;
                            case 7:
                                days = SELECTION.TWO_40;
                                RESULT_SIZE = 240;
                                loadStatistics();
                                break;
                            case 8:
                                days = SELECTION.YEAR;
                                RESULT_SIZE = numbers.size() - 1;
                                loadStatistics();
                                break;
                        }
                    }
                }
        ).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });

        Dialog dialog = builder.create();
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private void copyDialog() {
        int n = spinner.getSelectedItemPosition();
        // Complex slices are one digit short of a full draw: pick3 pairs and split (positions 1 to
        // 3), or pick4 triples (positions 2 and 4). The combo actions turn these into full-length
        // draws by appending a digit.
        boolean isComplex = false;
        if (pickType == PickType.pick3) {
            if (n == 1 || n == 2 || n == 3) isComplex = true;
        } else {
            if (n == 2 || n == 4) isComplex = true;
        }

        final ArrayList<Integer> selections = new ArrayList<>();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // Row 0 is "All times", and row i for i ≥ 1 stands for total_counts.get(i - 1).
        ArrayList<Object> numbers_list = new ArrayList<>();
        ArrayList<Object> isSelected = new ArrayList<>();
        numbers_list.add("All times");
        isSelected.add(false);
        for (Integer i : total_counts) {
            numbers_list.add(i + " time" + Utils.getPrural(i));
            isSelected.add(false);
        }
        String[] nums = new String[numbers_list.size()];
        boolean[] nums2 = new boolean[isSelected.size()];
        nums = numbers_list.toArray(nums);
        for (int i = 0; i < isSelected.size(); i ++) {
            boolean b = (boolean) isSelected.get(i);
            nums2[i] = b;
        }
        builder.setCancelable(true);
        // Every row starts unchecked.
        builder.setMultiChoiceItems(nums, nums2,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        // selections keeps rows in the order they were checked, and the contains
                        // check stops a row from being added twice.
                        if (isChecked) {
                            if (!selections.contains(which))
                                selections.add(which);
                        }else if (selections.contains(which)) {
                            // Integer.valueOf selects remove(Object), which deletes the row number
                            // itself. remove(int) would delete by position.
                            selections.remove(Integer.valueOf(which));
                        }
                    }
                });
        builder.setPositiveButton(R.string.copy,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        String p = "";
                        // Checking "All times" overrides every other checked row and copies all
                        // keys in rank order.
                        if (selections.contains(0)) {
                            for (StraightRank rank : straight_ranks) {
                                String rankValue = rank.RANK_VALUE;
                                p += rankValue + ",\n";
                            }
                        } else {
                            // Output follows the order rows were checked. With total_counts
                            // [5,3,1], checking "3 times" (row 2) reads total_counts.get(1) = 3
                            // and copies every key counted three times.
                            for (Integer c : selections) {
                                int co = total_counts.get(c - 1);
                                for (StraightRank rank : straight_ranks) {
                                    String rankValue = rank.RANK_VALUE;
                                    if (co == rank.COUNT) {
                                        // Each copied value is followed by ",\n".
                                        p += rankValue + ",\n";
                                    }
                                }
                            }
                        }
                        CopyPasteUtil.copy(PastDrawFrequencyActivity.this, p);
                    }
                });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });

        if (isComplex) {
            if (pickType == PickType.pick3) {
                // Pick3 combo copy on the neutral slot. The pick3 case also enters the block
                // below, whose setNeutralButton call replaces this one in the same slot.
                builder.setNeutralButton(R.string.combo_copy, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        String p = "";
                        if (selections.contains(0)) {
                            for (StraightRank rank : straight_ranks) {
                                String rankValue = rank.RANK_VALUE;
                                // Dashes are removed before expanding, so "5-2" becomes "52" and
                                // yields "520," through "529,".
                                if (rankValue.contains("-")) rankValue = rankValue.replace("-", "");
                                p += getCombos(rankValue);
                            }
                        } else {
                            for (Integer c : selections) {
                                int co = total_counts.get(c - 1);
                                for (StraightRank rank : straight_ranks) {
                                    String rankValue = rank.RANK_VALUE;
                                    if (rankValue.contains("-")) rankValue = rankValue.replace("-", "");
                                    if (co == rank.COUNT) {
                                        p += getCombos(rankValue);
                                    }
                                }
                            }
                        }
                        CopyPasteUtil.copy(PastDrawFrequencyActivity.this, p);
                    }
                });
            }

            // Covers pick3 too. setNegativeButton replaces Cancel with combo copy, and
            // setNeutralButton puts probable filter in the neutral slot, so a complex dialog ends
            // with Copy, Combo copy and Probable filter.
            if (pickType == PickType.pick4 || pickType == PickType.pick3) {
                builder.setNegativeButton(R.string.combo_copy, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        String p = "";
                        if (selections.contains(0)) {
                            for (StraightRank rank : straight_ranks) {
                                String rankValue = rank.RANK_VALUE;
                                if (rankValue.contains("-")) rankValue = rankValue.replace("-", "");
                                p += getCombos(rankValue);
                            }
                        } else {
                            for (Integer c : selections) {
                                int co = total_counts.get(c - 1);
                                for (StraightRank rank : straight_ranks) {
                                    String rankValue = rank.RANK_VALUE;
                                    if (rankValue.contains("-")) rankValue = rankValue.replace("-", "");
                                    if (co == rank.COUNT) {
                                        p += getCombos(rankValue);
                                    }
                                }
                            }
                        }
                        CopyPasteUtil.copy(PastDrawFrequencyActivity.this, p);
                    }
                });

                // Collects the selected keys without expanding them and hands them to
                // probableFilter.
                builder.setNeutralButton(R.string.probable_filter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        ArrayList<String> combos = new ArrayList<>();
                        if (selections.contains(0)) {
                            for (StraightRank rank : straight_ranks) {
                                String rankValue = rank.RANK_VALUE;
                                if (rankValue.contains("-")) rankValue = rankValue.replace("-", "");
                                combos.add(rankValue);
                            }

                            probableFilter(combos);
                        } else {
                            for (Integer c : selections) {
                                int co = total_counts.get(c - 1);
                                for (StraightRank rank : straight_ranks) {
                                    String rankValue = rank.RANK_VALUE;
                                    if (rankValue.contains("-")) rankValue = rankValue.replace("-", "");
                                    if (co == rank.COUNT) {
                                        combos.add(rankValue);
                                    }
                                }
                            }
                            probableFilter(combos);
                        }
                    }
                });
            }
        }
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void probableFilter(ArrayList<String> combos) {
        // Takes the first Limit.skip.getNoOfDays() draws, so numbers must hold at least that many
        // entries for subList to accept the bound.
        List<String> subNums = numbers.subList(0, Limit.skip.getNoOfDays());
        MostProbableNumberGenerator generator = new MostProbableNumberGenerator(subNums, pickType);
        String maxNum = generator.generate(0);
        String list = "";
        ArrayList<String> commonList = new ArrayList<>();
        for (String x : combos) {
            // Keeps only combos that share at least two digits with maxNum, as counted by
            // DigitMatcher.
            int n = new DigitMatcher(x, maxNum).getNumberOfCommonDigits();
            if (n >= 2) {
                commonList.add(x);
                list += x + "\n";
            }
        }

        // The marker is shown when nothing is kept, and only a non-empty result gets the copy
        // buttons.
        if (list.isEmpty()) list = "<EMPTY>";
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(list);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // Kept entries each end with "\n", so a non-empty list can never equal the marker.
        if (!list.equalsIgnoreCase("<EMPTY>")) {
            builder.setPositiveButton(R.string.copy, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                    String p = "";
                    for (String c : commonList) {
                        p += c + ",\n";
                    }
                    CopyPasteUtil.copy(PastDrawFrequencyActivity.this, p);
                }
            });
            builder.setNeutralButton(R.string.combo_copy, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                    String p = "";
                    for (String c : commonList) {
                        // Expands each kept value with getCombos, giving ten lines per value.
                        p += getCombos(c);
                    }
                    CopyPasteUtil.copy(PastDrawFrequencyActivity.this, p);
                }
            });
        }

        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Appends each digit 0-9 to the given prefix, one entry per line
    private String getCombos(String prefix) {
        // For prefix "52" this returns "520,\n" through "529,\n", ten entries in all, each ending
        // with a comma.
        String str = "";
        for (int i = 0; i < 10; i++) {
            str += prefix + i + ",\n";
        }

        return str;
    }

    /**
     * Constant order matches the rows of days_list, which the dialogs use to map a choice to a row
     * and back.
     */
    public static enum SELECTION {TEN_DAYS, FIFTEEN_DAYS, THIRTY_DAYS, SIXTY_DAYS, NINETY_DAYS,
        ONE_20, ONE_80, TWO_40, YEAR};

    public int getLongestGap(ArrayList<Integer> list) {
        ((LinearLayout) findViewById(R.id.title_holder)).setVisibility(View.GONE);
        int longest = 0;
        // Compares neighbours in the given order, and a negative step never raises the result. For
        // [2,9,4,11] the steps are 7, -5 and 7, giving 7. An empty or one-element list gives 0.
        for(int i = 0; i < list.size() - 1; i ++) {
            int n1 = list.get(i);
            int n2 = list.get(i + 1);

            int diff = n2 - n1;
            if (diff > longest) longest = diff;
        }

        return longest;
    }

    private void loadStatistics() {
        ArrayList<PastDrawInfo> infos = new ArrayList<PastDrawInfo>();
        // One row per distinct count, in the descending order of total_counts.
        for(Integer counts : total_counts) {
            ArrayList<Integer> count_numbers = new ArrayList<>();
            // The local appearances shadows the field inside this loop. Each entry's value is
            // still the field's list for that key.
            for(Map.Entry<String, ArrayList<Integer>> number : appearances.entrySet()) {
                ArrayList<Integer> appearances = number.getValue();
                int size = appearances.size();
                // counts is unboxed, so this compares numbers rather than Integer identity.
                if (counts == size) {
                    // Index lists of all keys with this count are concatenated in HashMap order,
                    // so the combined list is not sorted as a whole.
                    count_numbers.addAll(appearances);
                }
            }

            // Starting at 3000, min ends as the smallest collected index whenever one lies below
            // that start.
            int min = 3000;
            for(int num : count_numbers) {
                if (num < min) {
                    min = num;
                    String n = numbers.get(num);
                }
            }

            PastDrawInfo info = new PastDrawInfo();
            info.number = counts + " Count";
            info.longestGap = getLongestGap(count_numbers);
            info.lastAppeared = min;
            // Equals count times number of keys: two keys seen three times each give 6.
            info.totalAppeared = count_numbers.size();
            infos.add(info);
        }

        PastDrawInfoAdapter adapter = new PastDrawInfoAdapter(PastDrawFrequencyActivity.this, infos,
                numbers.subList(0, Math.min(RESULT_SIZE, numbers.size())).size());
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.past_draw_frequency, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // The window dialog always redraws the frequency list, even when statistics were showing.
        if (id == R.id.filter) {
            selectDaysDialogList();
            return true;
        }

        // Builds statistics from the state left by the last getFrequency, with the current slice
        // mode and window.
        if (id == R.id.stat) {
            loadStatistics();
            return true;
        }

        if (id == R.id.copy) {
            copyDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
