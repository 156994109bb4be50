/*
 * Shows a pattern for a list of past-draw appearance records in one of two forms: a time pattern,
 * with one row per NumberType except Number, or a straight pattern, with one row per orientation
 * except None. Either form is shown as a pattern string plus a list of PastDrawInfo rows. onCreate
 * gathers the records, first from the getAppearanceInfo hook and then from the "data" extra if
 * present, along with the numbers, draw count, type and straight/box filter from the intent, then
 * calls select. select filters the records by appearance count, runs TimesStraightPatternGenerator
 * and fills the list, using two helpers that look up positions in the shared numbers list.
 * Subclasses steer it through getAppearanceInfo, filteringEnabled and getOwner.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.NumberOrientaiton;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.NumberType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;
import lottery.gui.adapter.PastDrawInfoAdapter;
import lottery.gui.utils.generator.TimesStraightPatternGenerator;

/**
 * This {@code TimesStraightPatternActivity} shows past draw data of
 * straight times in a tabular form.
 */

public class TimesStraightPatternActivity extends AppCompatActivity {

    /**
     * Values of the "type" extra; any value other than TIME_PATTERN is handled as the straight
     * pattern, both for the title and in select.
     */
    public static final int TIME_PATTERN = 1;
    public static final int STRAIGHT_PATTERN = 2;

    /**
     * Records fed to the generator; a subclass may fill them in getAppearanceInfo, a "data" extra
     * replaces them, and they must be non-null before select runs because select reads them
     * directly.
     */
    public ArrayList<AppearancePastDrawInfo> appearancePastDrawInfos;

    /**
     * Draw numbers indexed by position; both lastAppeared helpers report the position in this list
     * of a matching number.
     */
    private ArrayList<String> numbers;

    private TextView patternView;

    private Spinner timesCountSelector;

    /**
     * Handed to PastDrawInfoAdapter; -1 when the "no_of_draws" extra is absent.
     */
    private int noOfDraws;

    private int patternType;

    /**
     * Most recent pattern string built by select, shown both in patternView and in the
     * full-pattern dialog.
     */
    private String pattern;

    /**
     * Highest appearance count offered in the spinner, read from the "count" extra.
     */
    private int maxAppearance;

    /**
     * 0 means numbers must match exactly, ignoring case; any other value switches to box matching
     * via DigitMatcher.isBoxNumber.
     */
    private int straightBoxFilter;

    /**
     * Hook run in onCreate before the intent is read, so a "data" extra, when present, overrides
     * whatever the subclass sets here.
     */
    protected void getAppearanceInfo() {
        // Subclasses set appearancePastDrawInfos here.
    }

    /**
     * When false, the spinner is hidden and select always uses every record; subclasses override
     * this to turn filtering off.
     */
    protected boolean filteringEnabled() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_times_straight_pattern);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Runs before the extras are read so that the intent's "data" list takes precedence.
        getAppearanceInfo();

        if (getIntent() != null && getIntent().hasExtra("data")) {
            appearancePastDrawInfos =
                    getIntent().getParcelableArrayListExtra("data");
        }
        noOfDraws = getIntent().getIntExtra("no_of_draws", -1);
        patternType = getIntent().getIntExtra("type", -1);
        numbers = getIntent().getStringArrayListExtra("numbers");
        straightBoxFilter = getIntent().getIntExtra("filter", 0);

        if (patternType == TIME_PATTERN) {
            this.setTitle("Time Pattern");
        } else {
            this.setTitle("Straight Pattern");
        }

        patternView = findViewById(R.id.pattern);
        timesCountSelector = findViewById(R.id.timesCount);

        if (filteringEnabled()) {
            this.maxAppearance = getIntent().getIntExtra("count", 0);
            this.patternType = getIntent().getIntExtra("type", 0);

            // A build with this particular package name labels counts with letters instead of "n
            // times".
            boolean isLottoSuper = getPackageName().equals("cubi.rafi.lottosuper");

            // Position 0 is "Any Times", so spinner position k stands for records seen exactly k
            // times; select relies on this by treating the position itself as the count.
            ArrayList<String> items = new ArrayList<>();
            items.add("Any Times");

            for (int i = 1; i <= maxAppearance; i++) {
                if (isLottoSuper) {
                    // Count 1 becomes (char) 65, which is 'A'; count 2 becomes 'B', and so on.
                    items.add(String.valueOf((char) (i + 64)));
                } else {
                    items.add(i + " time" + Utils.getPrural(i));
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            timesCountSelector.setAdapter(adapter);

            timesCountSelector.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            select(pos);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
            });
            // Starts by showing all records, matching the "Any Times" entry.
            select(0);
        } else {
            timesCountSelector.setVisibility(View.GONE);
            // Without filtering, select ignores its count argument.
            select(0);
        }
    }

    /**
     * Returns three positions in numbers, at indexes 0, 1 and 2 for Single, Double and Triple;
     * each is -1 when nothing matched. For each type it walks infos in order and stops at the
     * first record of that type that matches any entry of numbers, keeping the position of the
     * first matching entry. Example: if the first Double record is "112" and numbers holds "112"
     * only at position 4, index 1 becomes 4. This is the first match found, not the smallest
     * position over all records.
     */
    private int[] getTimePatternLastAppeared(List<AppearancePastDrawInfo> infos) {

        int[] lastAppearance = new int[3];

        for (int i = 0; i < lastAppearance.length; i++) {
            lastAppearance[i] = -1;
        }

        // Set on a match so that the outer loop stops too; it is reset before each of the next two
        // passes.
        boolean finished = false;
        for (AppearancePastDrawInfo info : infos) {
            if (NumberType.getNumberType(info.number) == NumberType.Single) {
                for (int i = 0; i < numbers.size(); i++) {
                    boolean match = false;
                    if (straightBoxFilter == 0) {
                        if (info.number.equalsIgnoreCase(numbers.get(i))) {
                            lastAppearance[0] = i;
                            match = true;
                        }
                    } else {
                        if (DigitMatcher.isBoxNumber(info.number, numbers.get(i))) {
                            lastAppearance[0] = i;
                            match = true;
                        }
                    }

                    if (match) {
                        finished = true;
                        break;
                    }
                }
            }

            if (finished) {
                break;
            }
        }

        finished = false;
        for (AppearancePastDrawInfo info : infos) {
            if (NumberType.getNumberType(info.number) == NumberType.Double) {
                for (int i = 0; i < numbers.size(); i++) {
                    boolean match = false;
                    if (straightBoxFilter == 0) {
                        if (info.number.equalsIgnoreCase(numbers.get(i))) {
                            lastAppearance[1] = i;
                            match = true;
                        }
                    } else {
                        if (DigitMatcher.isBoxNumber(info.number, numbers.get(i))) {
                            lastAppearance[1] = i;
                            match = true;
                        }
                    }

                    if (match) {
                        finished = true;
                        break;
                    }
                }
            }

            if (finished) {
                break;
            }
        }

        finished = false;

        for (AppearancePastDrawInfo info : infos) {
            if (NumberType.getNumberType(info.number) == NumberType.Triple) {
                for (int i = 0; i < numbers.size(); i++) {
                    boolean match = false;
                    if (straightBoxFilter == 0) {
                        if (info.number.equalsIgnoreCase(numbers.get(i))) {
                            lastAppearance[2] = i;
                            match = true;
                        }
                    } else {
                        if (DigitMatcher.isBoxNumber(info.number, numbers.get(i))) {
                            lastAppearance[2] = i;
                            match = true;
                        }
                    }
                    if (match) {
                        finished = true;
                        break;
                    }
                }
            }

            if (finished) {
                break;
            }
        }
        return lastAppearance;
    }

    /**
     * Returns two positions in numbers, index 0 for High and index 1 for Low, each -1 when nothing
     * matched. Every record is compared with every entry. On a match the orientation comes from
     * the digits of the numbers entry, not of the record, and the smallest such position over all
     * records is kept. 1000 serves as the not-found marker and becomes -1 at the end, so only
     * positions below 1000 can be recorded.
     */
    private int[] getStraightPatternLastAppeared(List<AppearancePastDrawInfo> infos) {

        int[] lastAppearance = new int[2];

        for (int i = 0; i < lastAppearance.length; i++) {
            lastAppearance[i] = 1000;
        }

        // First pass: High orientation into index 0.
        for (AppearancePastDrawInfo info : infos) {
            for (int i = 0; i < numbers.size(); i++) {
                if (straightBoxFilter == 0) {
                    if (info.number.equalsIgnoreCase(numbers.get(i))) {
                        int digits[] = DigitCounter.convertToArray(numbers.get(i));
                        if (NumberOrientaiton.isHigh(digits)) {
                            if (i < lastAppearance[0]) {
                                lastAppearance[0] = i;
                            }
                        }
                    }
                } else {
                    if (DigitMatcher.isBoxNumber(info.number, numbers.get(i))) {
                        int digits[] = DigitCounter.convertToArray(numbers.get(i));
                        if (NumberOrientaiton.isHigh(digits)) {
                            if (i < lastAppearance[0]) {
                                lastAppearance[0] = i;
                            }
                        }
                    }
                }
            }
        }

        // Second pass: the same scan for Low orientation into index 1.
        for (AppearancePastDrawInfo info : infos) {
            for (int i = 0; i < numbers.size(); i++) {
                if (straightBoxFilter == 0) {
                    if (info.number.equalsIgnoreCase(numbers.get(i))) {
                        int digits[] = DigitCounter.convertToArray(numbers.get(i));
                        if (NumberOrientaiton.isLow(digits)) {
                            if (i < lastAppearance[1]) {
                                lastAppearance[1] = i;
                            }
                        }
                    }
                } else {
                    if (DigitMatcher.isBoxNumber(info.number, numbers.get(i))) {
                        int digits[] = DigitCounter.convertToArray(numbers.get(i));
                        if (NumberOrientaiton.isLow(digits)) {
                            if (i < lastAppearance[1]) {
                                lastAppearance[1] = i;
                            }
                        }
                    }
                }
            }
        }

        for (int i = 0; i < lastAppearance.length; i++) {
            if (lastAppearance[i] == 1000) {
                lastAppearance[i] = -1;
            }
        }
        return lastAppearance;
    }

    /**
     * Rebuilds the pattern text, the list rows and the More button for one spinner position. Count
     * 0 keeps all records; any other count keeps only records whose totalAppeared equals it.
     * Example: count 2 with records that appeared 1, 2 and 2 times keeps the last two.
     */
    private void select(int count) {
        List<AppearancePastDrawInfo> matched = new ArrayList<>();
        if (filteringEnabled()) {
            if (count == 0) {
                // Uses the field's list itself rather than a copy.
                matched = appearancePastDrawInfos;
            } else {
                for (AppearancePastDrawInfo info : appearancePastDrawInfos) {
                    if (info.totalAppeared == count) {
                        matched.add(info);
                    }
                }
            }
        } else {
            matched = appearancePastDrawInfos;
        }

        TimesStraightPatternGenerator generator =
                new TimesStraightPatternGenerator(matched);
        generator.generate();
        List<PastDrawInfo> infos = new ArrayList<>();

        // Time pattern: one row per NumberType except Number, each labelled with the enum name.
        if (patternType == TIME_PATTERN) {
            for (NumberType numberType : NumberType.values()) {
                if (numberType == NumberType.Number) {
                    continue;
                }
                PastDrawInfo info =
                        generator.getTimesPatternInfo(numberType);
                info.number = numberType.name();
                infos.add(info);
            }
            pattern = generator.getTimesPatternAsString();

            // Position i of the helper's array is applied to row i, so the rows must come out in
            // Single, Double, Triple order; empty rows keep the value the generator gave them.
            int[] lastAppeared = getTimePatternLastAppeared(matched);
            for (int i = 0; i < lastAppeared.length; i++) {
                if (!infos.get(i).isEmpty()) {
                    infos.get(i).lastAppeared = lastAppeared[i];
                }
            }
        } else {
            // Straight pattern: one row per orientation except None.
            for (NumberOrientaiton orientaiton : NumberOrientaiton.values()) {
                if (orientaiton == NumberOrientaiton.None) {
                    continue;
                }
                PastDrawInfo info =
                        generator.getStraightPatternInfo(orientaiton);
                info.number = orientaiton.name();
                infos.add(info);
            }
            pattern = generator.getStraightPatternAsString();
            int[] straightLastAppeared = getStraightPatternLastAppeared(matched);
            // Row 0 takes the High position and row 1 the Low position, so the orientation order,
            // minus None, must put High before Low.
            for (int i = 0; i < straightLastAppeared.length; i++) {
                if (!infos.get(i).isEmpty()) {
                    infos.get(i).lastAppeared = straightLastAppeared[i];
                }
            }
            // A subclass that returns an owner also gets the time-pattern rows appended below the
            // straight rows, built the same way as in the time branch.
            if (getOwner() != null) {
                List<PastDrawInfo> timePatternInfos = new ArrayList<>();
                for (NumberType numberType : NumberType.values()) {
                    if (numberType == NumberType.Number) {
                        continue;
                    }
                    PastDrawInfo info =
                            generator.getTimesPatternInfo(numberType);
                    info.number = numberType.name();
                    timePatternInfos.add(info);
                }

                int[] timeLastAppeared = getTimePatternLastAppeared(matched);
                for (int i = 0; i < timeLastAppeared.length; i++) {
                    if (!timePatternInfos.get(i).isEmpty()) {
                        timePatternInfos.get(i).lastAppeared = timeLastAppeared[i];
                    }
                }

                infos.addAll(timePatternInfos);
            }
        }

        patternView.setText(pattern);
        PastDrawInfoAdapter adapter =
                new PastDrawInfoAdapter(this, infos, noOfDraws);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);

        Button more = findViewById(R.id.more);

        // Patterns longer than 150 characters get a More button that opens the whole text in a
        // dialog; shorter ones hide the button.
        if (pattern.length() > 150) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFullPatternDialog();
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }
    }

    private List<PastDrawInfo> generatePattern(int count) {

        List<AppearancePastDrawInfo> matched = new ArrayList<>();

        for (AppearancePastDrawInfo info : appearancePastDrawInfos) {
            if (info.totalAppeared == count) {
                matched.add(info);
            }
        }

        List<PastDrawInfo> single = new ArrayList<>();
        List<PastDrawInfo> dobule = new ArrayList<>();
        List<PastDrawInfo> tripple = new ArrayList<>();

        List<PastDrawInfo> pattern = new ArrayList<>();

        if (patternType == TIME_PATTERN) {
            for (AppearancePastDrawInfo info : matched) {
                PastDrawInfo temp = new PastDrawInfo();
                temp.number = info.number;
                temp.lastAppeared = info.lastAppeared;
                temp.longestGap = info.longestGap;
                temp.totalAppeared = info.totalAppeared;

                if (NumberType.getNumberType(temp.number) == NumberType.Single) {
                    single.add(temp);
                } else if (NumberType.getNumberType(temp.number) == NumberType.Double) {
                    dobule.add(temp);
                } else if (NumberType.getNumberType(temp.number) == NumberType.Triple) {
                    tripple.add(temp);
                }
            }
        }

        return pattern;
    }

    /**
     * Hook that returns null here, which leaves out the extra time rows in the straight pattern;
     * subclasses may return a value to include them.
     */
    protected String getOwner() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Up/Home closes the screen rather than navigating to a parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public with a single View parameter, the shape that an android:onClick layout attribute
     * requires.
     */
    public void onPatternClick(View view) {
        showFullPatternDialog();
    }

    /**
     * Shows the whole pattern string held in the pattern field; OK simply closes the dialog.
     */
    private void showFullPatternDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Pattern")
                .setMessage(pattern)
                .setPositiveButton("OK", null)
                .show();
    }
}
