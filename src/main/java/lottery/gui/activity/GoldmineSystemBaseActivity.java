/*
 * Shows generated system numbers for the chosen draw history, with straight, box and red statistic
 * panels, and can open a filter screen. onCreate binds the views, reads the state id, draw time
 * and pick type, and hands the Intent extras to ActionBarNavigationListener, which drives the
 * spinner. When the listener calls afterItemSelected, goldmineNumbers, the list adapter and the
 * panels are rebuilt from the listener's lists. The copy and filter actions read goldmineNumbers
 * and the adapter, which stay null until the first selection. Subclasses supply the heading and
 * help text.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.StringUtils;
import lottery.gui.R;
import lottery.gui.adapter.RowAdapter;
import lottery.gui.utils.generator.FiveTimesGenerator;
import lottery.gui.utils.generator.RedNumbers365Generator;
import lottery.gui.view.ActionBarNavigationListener;
import lottery.gui.view.NonScrollableListView;

public abstract class GoldmineSystemBaseActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback {

    private NonScrollableListView listView;
    private ActionBarNavigationListener listener;
    /**
     * Replaced on every selection; the copy and filter actions read it.
     */
    private ArrayList<String> goldmineNumbers;
    private TextView headingView;
    private View redStatView;
    private PickType pickType;
    private View straightStatView;
    private View boxStatView;
    private TextView previousDrawNumber;

    private TextView previousDrawDate;

    int stateId = 0;
    DrawTime drawTime = null;
    /**
     * Null until afterItemSelected runs; the red copy action reads it.
     */
    RowAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goldmine_system);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        straightStatView = findViewById(R.id.statStraight);
        boxStatView = findViewById(R.id.statBox);
        redStatView = findViewById(R.id.redBox);
        headingView = (TextView) findViewById(R.id.heading);
        listView = (NonScrollableListView) findViewById(android.R.id.list);
        headingView.setText(getHeading());
        previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
        previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);

        // Defaults to 0 when the extra is absent; only forwarded to the filter screen. drawTime is
        // null when absent; the filter screen gets the spinner's draw time instead.
        stateId = getIntent().getIntExtra("state_id", stateId);
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");

        final NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner), holder);

    }

    /**
     * Used for the heading view and as the prefix of the filter screen's name, for example heading
     * plus " Filter".
     */
    protected abstract String getHeading();

    protected abstract String getHelpString();

    /**
     * Opens the filter with the system numbers and the current draw data. It does nothing while
     * goldmineNumbers is null or empty, or holds only the "No draws." placeholder.
     */
    private void openNumberFilter() {
        Intent intent = new Intent(this, GmPcFilterActivity.class);
        intent.putExtra("name", getHeading() + " Filter");
        intent.putExtra("state_id", stateId);
        intent.putStringArrayListExtra("system_numbers", goldmineNumbers);
        intent.putStringArrayListExtra("numbers", listener.getNumbers());
        intent.putStringArrayListExtra("dates", listener.getDates());
        intent.putExtra("pickType", pickType);
        intent.putExtra("drawTime", listener.getDrawTime());

        if (goldmineNumbers != null && goldmineNumbers.size() > 0
                && !(goldmineNumbers.size() == 1 && "No draws.".equals(goldmineNumbers.get(0))))
            startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.goldmine_system, menu);
        // remove help option if there is no help text
        if (getHelpString() == null) {
            menu.removeItem(R.id.help);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // Opening the filter can silently do nothing; see openNumberFilter's guard.
        if (item.getItemId() == R.id.number_filter) {
            openNumberFilter();
            return true;
        }
        if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getHelpString());
            return true;
        }
        if (item.getItemId() == R.id.copy) {
            // Copies the system numbers one per line.
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(goldmineNumbers, "\n"));
            return true;
        }

        if (item.getItemId() == R.id.red_copy) {
            // Copies the red numbers held by the adapter built at the last selection.
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
            return true;
        }
        return false;
    }

    @Override
    public void afterItemSelected(final int position) {

        // The first number and date are shown as the previous draw; both lists must be non-empty.
        final String previousDrawNo = listener.getNumbers().get(0);
        final String previousDrawDat = listener.getDates().get(0);

        previousDrawNumber.setText(previousDrawNo);
        previousDrawDate.setText(previousDrawDat);

        // The previous draw number is passed along with the full numbers list, and the result
        // replaces the list from the last selection.
        goldmineNumbers = FiveTimesGenerator.generateSystemNumbers(listener.getNumbers(), pickType, previousDrawNo);

        // A placeholder row so the list is never blank. It also flows into copy.
        if (goldmineNumbers.size() == 0) {
            goldmineNumbers.add("No draws.");
        }

        // The adapter also receives the previous draw number and the pick type.
        adapter = new RowAdapter(this, pickType, goldmineNumbers, previousDrawNo);
        listView.setAdapter(adapter);

        // Both generators read the same lists and count of 5; they differ only in label, target
        // panel and the flag, which is true for Straight and false for Box.
        FiveTimesGenerator fiveTimesGeneratorStraight = new FiveTimesGenerator(this, "Straight", listener.getNumbers(), listener.getDates(), pickType, straightStatView, true, 5);
        fiveTimesGeneratorStraight.setUpFiveTimesStat();

        FiveTimesGenerator fiveTimesGeneratorBox = new FiveTimesGenerator(this, "Box", listener.getNumbers(), listener.getDates(), pickType, boxStatView, false, 5);
        fiveTimesGeneratorBox.setUpFiveTimesStat();

        RedNumbers365Generator numbers365Generator = new RedNumbers365Generator(this, listener.getNumbers(), listener.getDates(), pickType, redStatView);
        numbers365Generator.SetUpRedbox();



    }
}
