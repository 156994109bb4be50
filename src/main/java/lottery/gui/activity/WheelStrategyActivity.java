/*
 * Shows one wheel for the current pick type and how often it has matched past draws. onCreate
 * reads the pick type and draws from the intent and fills a wheel-size spinner. Picking a size, or
 * a new draw time from the action bar spinner, starts a ProgressDialogController with this
 * activity as its Worker, whose work method is load(). load builds the wheel from the first
 * Limit.skip.getNoOfDays() draws, scores it against every draw as box numbers, and posts the
 * figures to the views. The spinner position, wheelOptions and pickType are shared between
 * onCreate and load.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.BoxDrawNumber;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DrawItemConverter;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.factory.MillsBoxDrawNumberFactory;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.gui.R;
import lottery.gui.utils.generator.WheelGenerator;
import lottery.gui.utils.view.ProgressDialogController;
import lottery.gui.view.ActionBarNavigationListener;

public class WheelStrategyActivity extends AppCompatActivity
        implements ActionBarNavigationListener.NavigationListenerCallback, ProgressDialogController.Worker {
    private ActionBarNavigationListener listener;
    private PickType pickType;
    private Spinner wheelSelector;
    /**
     * Display labels for the wheel-size spinner, kept index-for-index with wheelOptions.
     */
    private List<String> wheelSelectorValues;
    /**
     * Wheel sizes matching wheelSelectorValues, so a spinner position maps straight to a size.
     */
    private List<Integer> wheelOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_strategy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this,(Spinner) findViewById(R.id.spinner), holder);
        wheelSelector = (Spinner) findViewById(R.id.wheelSelector);
        wheelSelectorValues = new ArrayList<>();
        wheelOptions = new ArrayList<>();
        // Sizes run from one more than the pick count up to 10; with 3 picks this gives 4 to 10,
        // seven entries. A pick count of 10 or more leaves both lists empty.
        for(int i = (pickType.getNoOfPicks() + 1); i <= 10; i++) {
            wheelSelectorValues.add(i + " wheel");
            wheelOptions.add(i);
        }
        //uses android standard spinner adapters
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, wheelSelectorValues);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wheelSelector.setAdapter(dataAdapter);
        // Android reports the spinner's initial selection once it is laid out, so this listener
        // also triggers the first load.
        wheelSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //recalculate the wheel whenever a wheel size is selected
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                new ProgressDialogController(WheelStrategyActivity.this, WheelStrategyActivity.this).execute();
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wheel_strategy, menu);
        return true;
    }

    @Override
    public void afterItemSelected(int selected) {
        new ProgressDialogController(this, this).execute();
    }

    public void load() {
        // The selected position indexes the parallel wheelOptions list to get the numeric wheel
        // size.
        int wheelSelected = wheelOptions.get(wheelSelector.getSelectedItemPosition());
        // Only the first Limit.skip.getNoOfDays() draws feed the generator; subList throws if
        // fewer draws than that were loaded.
        WheelGenerator generator = new WheelGenerator(listener.getNumbers().subList(0, Limit.skip.getNoOfDays()), pickType);
        final String wheel = generator.getWheel(wheelSelected);
        DrawItemConverter converter = new DrawItemConverter<>(new MillsBoxDrawNumberFactory());
        List<BoxDrawNumber> drawNumbers = converter.convertToDrawNumber(listener.getNumbers(), pickType);
        // The generated wheel string becomes a single BoxDrawNumber, which is then compared with
        // every draw in the full list.
        BoxDrawNumber wheelNumber = (BoxDrawNumber) converter.convertToDrawNumber(wheel, pickType);
        final PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(wheelNumber, drawNumbers, pickType.getNoOfPicks(), new MillsBoxDrawNumberFactory());
        final TextView name = (TextView) findViewById(R.id.name);
        final TextView total = (TextView) findViewById(R.id.total);
        final TextView average = (TextView) findViewById(R.id.average);
        final TextView due = (TextView) findViewById(R.id.due);
        final TextView longestGap = (TextView) findViewById(R.id.longestGap);
        final TextView lastAppeared = (TextView) findViewById(R.id.lastAppeared);
        // Average and due are computed against the full draw count, not the shorter list the wheel
        // was built from.
        final int totalDraws = listener.getNumbers().size();
        // load may run off the main thread, so only the view updates are posted to it.
        runOnUiThread(new Runnable() {//update views in the GUI thread
            @Override
            public void run() {
                name.setText(wheel);
                total.setText(pastDrawInfo.getTotalAppearedStr());
                average.setText(pastDrawInfo.getAverageStr(totalDraws));
                due.setText(pastDrawInfo.getDueStr(totalDraws));
                longestGap.setText(pastDrawInfo.getLongestGapStr());
                lastAppeared.setText(pastDrawInfo.getLastAppearedStr());
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
