/*
 * Shows a numbered list of top sub-numbers for a pick game, each followed by extra digits the user
 * picks from spinners. When the action-bar navigation reports a selection, afterItemSelected runs
 * load on a background AsyncTask, which builds a TopSubNumberGenerator from the listener's draws
 * and the subclass's counts; back on the UI thread, appendDigits joins each top number with the
 * spinners' current items. Subclasses decide the digit count, list size, title, whether a
 * single/double toggle appears, and whether the stats and help menu items appear. Switching
 * single/double rebuilds the spinners before reloading, because isDouble changes both the spinner
 * count and the generator call.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.Holder;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.StringUtils;
import lottery.gui.R;
import lottery.gui.utils.generator.TopSubNumberGenerator;
import lottery.gui.view.ActionBarNavigationListener;

public abstract class TopSubNumberActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback {
    private static final String TAG = TopSubNumberActivity.class.getCanonicalName();

    public static final String TOP_NUMBER = "top_numbers";
    /**
     * Last list shown in resultView and the list the copy menu item copies; it is rebuilt after
     * each load and on each spinner change.
     */
    protected List<String> result;
    protected ActionBarNavigationListener listener;
    protected PickType pickType;
    /**
     * Set only after load has assigned topNumbers, so the spinner listener can rely on it to know
     * appendDigits has a list to read; nothing here sets it back to false.
     */
    protected boolean topNumbersCalculated = false;
    protected ArrayList<String> topNumbers;
    private View progressContainer;
    private View mainViewContainer;
    private TextView listTitleView;
    private TextView resultView;
    private TextView previousDrawNumber;
    private TextView previousDrawDate;
    /**
     * Written only by initSpinners and read by getUserInputDigits and load, so it must be set
     * before either of them runs.
     */
    private boolean isDouble;
    private RadioGroup singleDoubleGroup;
    private LinearLayout digitSelectorContainer;
    /**
     * Starts empty so that appendDigits adds nothing when no spinners have been built.
     */
    private Spinner[] digitSelectors = new Spinner[0];
    private List<PastDrawInfo> pastDrawInfos;
    private final static String[] DIGITS = new String[Holder.maxBall + 1];

    // "x" first, followed by the digits 0 .. maxBall - 1
    static {
        DIGITS[0] = "x";
        for (int i = 1; i < DIGITS.length; i++) {
            DIGITS[i] = String.valueOf(i - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_sum_number);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        NumberDateHolder numberDateHolder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(numberDateHolder, this);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        listener.setUpActionBar(this, spinner, numberDateHolder);

        // Must be read before getUserInputDigits runs below, since that method reads pickType.
        pickType = (PickType) getIntent().getSerializableExtra("pickType");

        progressContainer = findViewById(R.id.progressContainer);
        mainViewContainer = findViewById(R.id.mainViewContainer);

        listTitleView = (TextView) findViewById(R.id.listTitle);
        resultView = (TextView) findViewById(R.id.result);
        previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
        previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);

        digitSelectorContainer = (LinearLayout) findViewById(R.id.digitSelectorContainer);

        singleDoubleGroup = (RadioGroup) findViewById(R.id.singleDouble);
        // Without the toggle, isDouble stays false and the group is hidden.
        if (doubleEnabled()) {
            singleDoubleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    refresh();
                }
            });
        } else {
            singleDoubleGroup.setVisibility(View.GONE);
        }

        // isDouble is still false here, so the spinner count is the single-mode count; with zero
        // input digits the empty digitSelectors array is kept.
        if (getUserInputDigits() != 0)
            initSpinners(0);

    }

    protected int getUserInputDigits() {
        // Positions left for the user after the top number and, in double mode, one more. Example:
        // a pick type with 4 picks and a 2-digit top number gives 4 - 2 - 0 = 2 spinners in single
        // mode and 1 in double mode.
        return pickType.getNoOfPicks() - getNoOfDigitInTopNumber() - (isDouble ? 1 : 0);
    }

    protected abstract int getNoOfDigitInTopNumber();

    protected abstract int getNoOfTopNumbers();

    protected abstract String getListTitle();

    protected abstract boolean doubleEnabled();

    /**
     * By default every draw the listener holds; subclasses may narrow it, and the statistics count
     * follows it unless also overridden.
     */
    protected int getNoOfDrawsToConsider() {
        return listener.getNumbers().size();
    }

    @Override
    public void afterItemSelected(int position) {
        Log.d(TAG, "actionbar list item selected");

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                progressContainer.setVisibility(View.VISIBLE);
                mainViewContainer.setVisibility(View.GONE);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                Log.i(TAG, "Background thread started execution");
                // load writes topNumbers and pastDrawInfos on the background thread, and
                // onPostExecute reads them after it finishes.
                load();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                progressContainer.setVisibility(View.GONE);
                mainViewContainer.setVisibility(View.VISIBLE);

                // Uses whatever the spinners hold at the moment the load finishes.
                result = appendDigits();
                resultView.setText(StringUtils.getCollectionAsNumberedString(result, "\n"));

                // Index 0 is shown as the most recent draw, so both lists must be non-empty.
                String mostRecentDrawNumber = listener.getNumbers().get(0);
                String mostRecentDrawDateTime = listener.getDates().get(0);
                previousDrawNumber.setText(mostRecentDrawNumber);
                previousDrawDate.setText(mostRecentDrawDateTime);

            }
        }.execute();

        // Runs right away, before the background task completes.
        listTitleView.setText(getListTitle());
    }

    protected void load() {
        TopSubNumberGenerator topSubNumberGenerator = new TopSubNumberGenerator(listener.getNumbers(), pickType,
                getNoOfDrawsToConsider(), getNoOfDigitInTopNumber(), getNoOfTopNumbers());
        // isDouble selects single or double generation and was fixed by the last initSpinners
        // call.
        topNumbers = topSubNumberGenerator.getNumbers(isDouble);
        pastDrawInfos = topSubNumberGenerator.getPastDrawInfos();
        // Set after topNumbers is assigned so the spinner listener never sees the flag without the
        // list.
        topNumbersCalculated = true;
        Log.d("Top Numbers", topNumbers.toString());
    }

    /**
     * Appends each spinner's selected text in container order. Example: top number "12" with
     * spinners on "x" and "5" gives "12x5".
     */
    protected List<String> appendDigits() {
        List<String> numbers = new ArrayList<>();
        for (String number : topNumbers) {
            String sub_number = number;
            for (Spinner spinner : digitSelectors) {
                sub_number += spinner.getSelectedItem();
            }
            numbers.add(sub_number);
        }
        return numbers;
    }

    private void refresh() {
        // The single-digit button maps to index 0 and anything else to 1; initSpinners must run
        // before the reload because it sets isDouble, which load reads.
        initSpinners(singleDoubleGroup.getCheckedRadioButtonId() == R.id.singleDigit ? 0 : 1);

        // Reloads the current action-bar selection so the new mode takes effect.
        afterItemSelected(getSupportActionBar().getSelectedNavigationIndex());
    }

    private void initSpinners(int selectedIndex) {
        digitSelectorContainer.removeAllViews();
        // isDouble is set before the array is sized because getUserInputDigits reads it.
        isDouble = doubleEnabled() ? selectedIndex == 1 : false;
        digitSelectors = new Spinner[getUserInputDigits()];
        // One shared params object with weight 1 lets the spinners split the row width equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        for (int i = 0; i < digitSelectors.length; i++) {
            digitSelectors[i] = new Spinner(this);
            digitSelectors[i].setLayoutParams(layoutParams);
            initializeSpinner(digitSelectors[i]);
            digitSelectorContainer.addView(digitSelectors[i]);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_sum_number, menu);

        if (!statEnabled()) {
            MenuItem stat = menu.findItem(R.id.stat);
            stat.setVisible(false);
        }
        // The same getHelpString value later supplies the help dialog text, so null means there is
        // no help item.
        if (getHelpString() == null) {
            MenuItem helpMenu = menu.findItem(R.id.help);
            helpMenu.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.copy) {
            CopyPasteUtil.copy(this, result);
            return true;
        } else if (id == R.id.stat) {
            Intent statIntent = new Intent(this, StatActivity.class);
            // StatActivity receives the renamed statistics list and the draw count used for them.
            statIntent.putParcelableArrayListExtra("data", getStatistics());
            statIntent.putExtra("no_of_draws", getNoOfDrawsToConsiderForStatistics());
            startActivity(statIntent);
            return true;
        } else if (id == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getHelpString());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initializeSpinner(Spinner spinner) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, DIGITS);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener may fire while spinners are being set up, before any load, so it
                // only re-appends once topNumbers exists.
                if (topNumbersCalculated) {
                    result = appendDigits();
                    resultView.setText(StringUtils.getCollectionAsNumberedString(result, "\n"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    protected abstract boolean statEnabled();

    protected abstract String getHelpString();

    protected int getNoOfDrawsToConsiderForStatistics() {
        return getNoOfDrawsToConsider();
    }

    public ArrayList<PastDrawInfo> getStatistics() {
        // The new list holds the same PastDrawInfo objects, so the renamed labels also show in
        // this.pastDrawInfos.
        ArrayList<PastDrawInfo> pastDrawInfos = new ArrayList<>(this.pastDrawInfos);
        for (int i = 0; i < pastDrawInfos.size(); i++) {
            // Labels follow list order: the third entry becomes "Number 3".
            pastDrawInfos.get(i).number = String.format("Number %d", (i + 1));
        }
        return pastDrawInfos;
    }

    public void onPatternStrategyClick(View v) {
        Intent intent = new Intent(this, PatternStrategyActivity.class);
        // Forwards every extra this activity was started with.
        intent.putExtras(getIntent());
        startActivity(intent);
    }
}
