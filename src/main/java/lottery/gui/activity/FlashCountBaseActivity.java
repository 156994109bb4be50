/*
 * Shows draw history for one lottery game with a set of statistic panels above a list of numbers,
 * some of which are marked by one chosen statistic. onCreate binds the views and reads the pick
 * type and draw data from the launching Intent. It then wraps the draw data in a NumberDateHolder
 * and gives it to ActionBarNavigationListener, which drives the toolbar spinner and later supplies
 * the numbers and dates lists. When the listener calls afterItemSelected, the previous-draw
 * labels, the list and every panel are rebuilt from those lists. Statistic menu items only change
 * LIST_TYPE and rebuild the list through loadList. Subclasses supply the heading and the help
 * text.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.StringUtils;
import lottery.gui.R;
import lottery.gui.adapter.FlashCountRowAdapter;
import lottery.gui.utils.generator.DoubleToDoubleRGenerator;
import lottery.gui.utils.generator.DoubleToSingle365Generator;
import lottery.gui.utils.generator.DoubleToSingleRGenerator;
import lottery.gui.utils.generator.FiveTimesGenerator;
import lottery.gui.utils.generator.OddEvenNumberRGenerator;
import lottery.gui.utils.generator.RedNumbers365Generator;
import lottery.gui.utils.generator.SingleToDouble365Generator;
import lottery.gui.utils.generator.SingleToDoubleRGenerator;
import lottery.gui.utils.generator.Straight4LifeGenerator;
import lottery.gui.view.ActionBarNavigationListener;
import lottery.gui.view.NonScrollableListView;

public abstract class FlashCountBaseActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback {

    private NonScrollableListView listView;
    /**
     * Sole source of the numbers and dates lists that every generator, the list and the copy
     * actions read.
     */
    private ActionBarNavigationListener listener;
    private TextView headingView;
    private View redStatView;
    private View singleToDoubleRView;
    private View doubleToSingleRView;
    private View singleToDouble365View;
    private View doubleToSingle365View;
    private View oddRView;
    private View evenRView;
    private View doubleToDoubleRView;
    private View fiveTimesView;
    private View straight4LifeView;
    /**
     * Read from the "pickType" extra; null when that extra is absent, and passed unchanged to the
     * generators that take it.
     */
    private PickType pickType;
    private TextView previousDrawNumber;

    private TextView previousDrawDate;


    /**
     * Null until loadList first runs; the red and blue copy actions read whichever adapter was
     * built last.
     */
    FlashCountRowAdapter adapter = null;

    /**
     * Code for loadList's index source, 0 to 9, matching the order of the statistic menu branches.
     * It defaults to 0 (red stats) and keeps its value across spinner selections, so a new
     * selection reloads the same kind of list.
     */
    int LIST_TYPE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_count);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        straight4LifeView = findViewById(R.id.straight4LifeView);
        fiveTimesView = findViewById(R.id.fiveTimesView);

        oddRView = findViewById(R.id.oddRView);
        evenRView = findViewById(R.id.evenRView);

        singleToDoubleRView = findViewById(R.id.singleToDoubleRView);

        doubleToSingleRView = findViewById(R.id.doubleToSingleRView);

        singleToDouble365View = findViewById(R.id.singleToDouble365View);

        doubleToDoubleRView = findViewById(R.id.doubleToDoubleRView);

        doubleToSingle365View = findViewById(R.id.doubleToSingle365View);

        redStatView = findViewById(R.id.redStatView);
        headingView = (TextView) findViewById(R.id.heading);
        listView = (NonScrollableListView) findViewById(android.R.id.list);
        // getHeading is a subclass hook, so it runs here during onCreate, before the draw data has
        // been read.
        headingView.setText(getHeading());
        previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
        previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);

        pickType = (PickType) getIntent().getSerializableExtra("pickType");

        // The holder is built from all Intent extras and is handed both to the listener and to
        // setUpActionBar, which wires the spinner.
        final NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner), holder);

        ((FloatingActionButton) findViewById(R.id.scroll_down)).setVisibility(View.VISIBLE);
        ((FloatingActionButton) findViewById(R.id.scroll_up)).setVisibility(View.VISIBLE);

        ((FloatingActionButton) findViewById(R.id.scroll_down)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Hides the button, then after a 50 ms delay on a Handler bound to the current
                // thread shows it again and scrolls the ScrollView to its bottom.
                view.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        ((ScrollView) (findViewById(R.id.scroll))).fullScroll(View.FOCUS_DOWN);
                    }
                }, 50);

            }
        });

        ((FloatingActionButton) findViewById(R.id.scroll_up)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Mirror of the scroll-down handler, but scrolls to the top.
                view.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        ((ScrollView) (findViewById(R.id.scroll))).fullScroll(View.FOCUS_UP);
                    }
                }, 50);

            }
        });

    }


    /**
     * Text for the heading view, read once in onCreate.
     */
    protected abstract String getHeading();

    /**
     * Returning null removes the help item from the menu; otherwise the text is shown as HTML in
     * the help dialog.
     */
    protected abstract String getHelpString();

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.flash_count, menu);

        // Checked only when the menu is built, so the help item's presence does not change later.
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
        if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getHelpString());
            return true;
        }
        // Copies every number the listener holds, one per line, not only the marked ones.
        if (item.getItemId() == R.id.copy) {
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(listener.getNumbers(), "\n"));
            return true;
        }

        // Reads the adapter from the last loadList call, so the copied red numbers follow the
        // current LIST_TYPE.
        if (item.getItemId() == R.id.red_copy) {
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
            return true;
        }

        if (item.getItemId() == R.id.blue_copy) {
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getBlueNumbers(), "\n"));
            return true;
        }

        // Each statistic item stores its code and rebuilds the list. For example, the odd item
        // sets 6, and loadList then builds the adapter from the "Odd" indexes.
        if (item.getItemId() == R.id.redStatView) {
            LIST_TYPE = 0;
            loadList();
            return true;
        }

        if (item.getItemId() == R.id.singleToDoubleRView) {
            LIST_TYPE = 1;
            loadList();
            return true;
        }

        if (item.getItemId() == R.id.doubleToSingleRView) {
            LIST_TYPE = 2;
            loadList();
            return true;
        }

        if (item.getItemId() == R.id.doubleToDoubleView) {
            LIST_TYPE = 3;
            loadList();
            return true;
        }

        if (item.getItemId() == R.id.singleToDouble365View) {
            LIST_TYPE = 4;
            loadList();
            return true;
        }

        if (item.getItemId() == R.id.doubleToSingle365View) {
            LIST_TYPE = 5;
            loadList();
            return true;
        }

        if (item.getItemId() == R.id.oddRView) {
            LIST_TYPE = 6;
            loadList();
            return true;
        }

        if (item.getItemId() == R.id.evenRView) {
            LIST_TYPE = 7;
            loadList();
            return true;
        }

        if (item.getItemId() == R.id.fiveTimesView) {
            LIST_TYPE = 8;
            loadList();
            return true;
        }

        if (item.getItemId() == R.id.straight4LifeView) {
            LIST_TYPE = 9;
            loadList();
            return true;
        }


        // Returning false leaves unmatched items to the default handling.
        return false;
    }

    @Override
    public void afterItemSelected(final int position) {
        final String previousDrawNo = listener.getNumbers().get(0);
        final String previousDrawDat = listener.getDates().get(0);

        previousDrawNumber.setText(previousDrawNo);
        previousDrawDate.setText(previousDrawDat);

        // Rebuilds the list with the current LIST_TYPE, so the chosen statistic survives a spinner
        // change.
        loadList();

        // Each generator gets the same numbers and dates and fills only the panel view passed to
        // it. The two 365 variants take no pick type.
        RedNumbers365Generator numbers365Generator = new RedNumbers365Generator(this, listener.getNumbers(), listener.getDates(), pickType, redStatView);
        numbers365Generator.SetUpRedbox();

        SingleToDoubleRGenerator singleToDoubleRGenerator = new SingleToDoubleRGenerator(this, "Single To Double R", listener.getNumbers(), listener.getDates(), pickType, singleToDoubleRView);
        singleToDoubleRGenerator.setUpSingleToDoubleStat();

        DoubleToSingleRGenerator doubleToSingleRGenerator = new DoubleToSingleRGenerator(this, listener.getNumbers(), listener.getDates(), pickType, doubleToSingleRView);
        doubleToSingleRGenerator.setUpDoubleToSingleStat();

        DoubleToDoubleRGenerator doubleToDoubleRGenerator = new DoubleToDoubleRGenerator(this, listener.getNumbers(), listener.getDates(), pickType, doubleToDoubleRView);
        doubleToDoubleRGenerator.setUpDoubleToDoubleStat();

        SingleToDouble365Generator singleToDouble365Generator = new SingleToDouble365Generator(this, listener.getNumbers(), listener.getDates(), singleToDouble365View);
        singleToDouble365Generator.setUpSingleToDoubleStat();

        DoubleToSingle365Generator doubleToSingle365Generator = new DoubleToSingle365Generator(this, listener.getNumbers(), listener.getDates(), doubleToSingle365View);
        doubleToSingle365Generator.setUpDoubleToSingleStat();

        OddEvenNumberRGenerator oddNumberRGenerator = new OddEvenNumberRGenerator(this, "Odd", listener.getNumbers(), listener.getDates(), pickType, oddRView);
        oddNumberRGenerator.SetUpOddEvenStat();

        OddEvenNumberRGenerator evenNumberRGenerator = new OddEvenNumberRGenerator(this, "Even", listener.getNumbers(), listener.getDates(), pickType, evenRView);
        evenNumberRGenerator.SetUpOddEvenStat();

        FiveTimesGenerator fiveTimesGenerator = new FiveTimesGenerator(this, "5 Times", listener.getNumbers(), listener.getDates(), pickType, fiveTimesView, false, 5);
        fiveTimesGenerator.setUpFiveTimesStat();


        Straight4LifeGenerator straight4LifeGenerator = new Straight4LifeGenerator(this, "Straight 4 Life", listener.getNumbers(), listener.getDates(), pickType, straight4LifeView, true, 2);
        straight4LifeGenerator.setUpStraight4LifeStat();

    }


    /**
     * Builds a new FlashCountRowAdapter over the full numbers list plus one generator's index
     * list. Codes 0–7 and 9 pass the indexes as the third argument with null as the fourth; code 8
     * does the reverse. A code outside 0–9 leaves the adapter and the list unchanged.
     */
    private void loadList() {

        if (LIST_TYPE == 0) {
            adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
                    RedNumbers365Generator.getRedStatsIndexes(listener.getNumbers(), pickType), null);
            listView.setAdapter(adapter);
        }

        if (LIST_TYPE == 1) {
            adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
                    SingleToDoubleRGenerator.getSingleToDoubleIndexes(listener.getNumbers(), pickType), null);
            listView.setAdapter(adapter);
        }

        if (LIST_TYPE == 2) {
            adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
                    DoubleToSingleRGenerator.getDoubleToSingleIndexes(listener.getNumbers(), pickType), null);
            listView.setAdapter(adapter);
        }

        if (LIST_TYPE == 3) {
            adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
                    DoubleToDoubleRGenerator.getDoubleToDoubleIndexes(listener.getNumbers(), pickType), null);
            listView.setAdapter(adapter);
        }

        // Codes 4, 5, 8 and 9 compute their indexes from the numbers alone, without the pick type.
        if (LIST_TYPE == 4) {
            adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
                    SingleToDouble365Generator.getSingleToDoubleIndexes(listener.getNumbers()), null);
            listView.setAdapter(adapter);
        }

        if (LIST_TYPE == 5) {
            adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
                    DoubleToSingle365Generator.getDoubleToSingleIndexes(listener.getNumbers()), null);
            listView.setAdapter(adapter);
        }

        if (LIST_TYPE == 6) {
            adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
                    OddEvenNumberRGenerator.getOddEvenStatsIndexes(listener.getNumbers(), pickType, "Odd"), null);
            listView.setAdapter(adapter);
        }

        if (LIST_TYPE == 7) {
            adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
                    OddEvenNumberRGenerator.getOddEvenStatsIndexes(listener.getNumbers(), pickType, "Even"), null);
            listView.setAdapter(adapter);
        }

        // The Five Times indexes go into the fourth constructor argument, which is left null for
        // every other code.
        if (LIST_TYPE == 8) {
            adapter = new FlashCountRowAdapter(this, listener.getNumbers(), null,
                    FiveTimesGenerator.getFiveTimestatsIndexes(listener.getNumbers()));
            listView.setAdapter(adapter);
        }

        if (LIST_TYPE == 9) {
            adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
                    Straight4LifeGenerator.getStraight4LifeIndexes(listener.getNumbers()), null);
            listView.setAdapter(adapter);
        }

    }
}
