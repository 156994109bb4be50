/*
 * Generates system numbers from past draws and shows them with statistics for the chosen game.
 * onCreate reads the state, draw time and pick type from the intent. It wraps the extras in a
 * NumberDateHolder and sets up the spinner through ActionBarNavigationListener, passing this
 * activity as the callback. afterItemSelected treats the first number and date as the previous
 * draw, generates the list, builds the adapter and fills the stat panels. Menu actions use
 * straight4life and the adapter from the latest selection. Subclasses give the heading and the
 * help text; null help hides the help item.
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
import lottery.gui.utils.generator.RedNumbers365Generator;
import lottery.gui.utils.generator.Straight4LifeGenerator;
import lottery.gui.view.ActionBarNavigationListener;
import lottery.gui.view.NonScrollableListView;

public abstract class Straight4LifeBaseActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback {

    private View straightStatView;
    private View boxStatView;
    private View redStatView;
    /**
     * Holds the list from the latest selection: the generated numbers, or a single "No draws."
     * entry when none come back.
     */
    private ArrayList<String> straight4life;
    private ActionBarNavigationListener listener;
    private NonScrollableListView listView;
    private TextView headingView;
    /**
     * Keeps 0 when the intent has no "state_id" extra.
     */
    int stateId = 0;
    DrawTime drawTime = null;
    private PickType pickType;
    private TextView previousDrawNumber;
    private TextView previousDrawDate;
    RowAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_straight_4_life_system);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar title is blanked; the subclass heading goes into the heading view
            // instead.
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

        stateId = getIntent().getIntExtra("state_id", stateId);
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        // The holder is built from all intent extras and shared by the listener and the spinner
        // setup.
        NumberDateHolder numberDateHolder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(numberDateHolder, this);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        listener.setUpActionBar(this, spinner, numberDateHolder);
    }

    protected abstract String getHeading();

    /**
     * Sends the system numbers together with the raw numbers, the dates, the pick type and the
     * listener's current draw time, not the drawTime field read in onCreate.
     */
    private void openNumberFilter() {
        Intent intent = new Intent(this, GmPcFilterActivity.class);
        intent.putExtra("name", getHeading() + " Filter");
        intent.putExtra("state_id", stateId);
        intent.putStringArrayListExtra("system_numbers", straight4life);
        intent.putStringArrayListExtra("numbers", listener.getNumbers());
        intent.putStringArrayListExtra("dates", listener.getDates());
        intent.putExtra("pickType", pickType);
        intent.putExtra("drawTime", listener.getDrawTime());
        // The "No draws." placeholder is not a system number, so the filter stays closed when it is
        // the only entry.
        if (straight4life != null && straight4life.size() > 0
                && !(straight4life.size() == 1 && "No draws.".equals(straight4life.get(0)))) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.goldmine_system, menu);
        // Subclasses without help return null, and the help item is removed.
        if (getHelpString() == null) {
            menu.removeItem(R.id.help);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.number_filter) {
            openNumberFilter();
            return true;
        }
        if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getHelpString());
            return true;
        }
        if (item.getItemId() == R.id.copy) {
            // Copies whatever the list holds, one entry per line, including the "No draws." text
            // when that is the only entry.
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(straight4life, "\n"));
            return true;
        }
        if (item.getItemId() == R.id.red_copy) {
            // The red numbers come from the adapter built in the latest afterItemSelected.
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
            return true;
        }
        return false;
    }

    protected abstract String getHelpString();

    @Override
    public void afterItemSelected(int pos) {
        // Index 0 of the listener's numbers and dates is shown and used as the previous draw.
        String pdn = listener.getNumbers().get(0);
        String pdd = listener.getDates().get(0);
        previousDrawNumber.setText(pdn);
        previousDrawDate.setText(pdd);

        // The previous draw number goes to both the generator and the adapter alongside the full
        // number list.
        straight4life = Straight4LifeGenerator.generateSystemNumbers(listener.getNumbers(), pickType, pdn);
        // An empty result becomes a single "No draws." row. Copy then sees that text as well.
        if (straight4life.size() == 0) {
            straight4life.add("No draws.");
        }
        adapter = new RowAdapter(this, pickType, straight4life, pdn);
        listView.setAdapter(adapter);

        // Straight and box stats are built the same way and differ only in label and target view.
        final Straight4LifeGenerator straightStat = new Straight4LifeGenerator(this, "Straight", listener.getNumbers(), listener.getDates(), pickType, straightStatView, false, 2);
        straightStat.setUpStraight4LifeStat();
        final Straight4LifeGenerator boxStat = new Straight4LifeGenerator(this, "Box", listener.getNumbers(), listener.getDates(), pickType, boxStatView, false, 2);
        boxStat.setUpStraight4LifeStat();
        // The box panel is still set up, then hidden.
        boxStatView.setVisibility(View.GONE);

        RedNumbers365Generator redNumbers365Generator = new RedNumbers365Generator(this, listener.getNumbers(), listener.getDates(), pickType, redStatView);
        // The red box is filled from the same numbers and dates as the stat panels.
        redNumbers365Generator.SetUpRedbox();
    }
}
