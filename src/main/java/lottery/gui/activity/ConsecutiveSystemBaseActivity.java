/*
 * Base screen for a consecutive-digit system. onCreate builds the toolbar, finds the heading,
 * previous-draw, list and three stat views, and hands the intent's draw history to an
 * ActionBarNavigationListener with this activity as its callback. Each time that listener reports
 * a selection, afterItemSelected shows the first number and date, rebuilds the fixed list of
 * consecutive digit runs for the pick type, binds it to the list and fills the straight, box and
 * red stat views. Subclasses supply only the heading and help text. The copy menu actions read the
 * list and adapter that afterItemSelected last built.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.StringUtils;
import lottery.gui.R;
import lottery.gui.adapter.FlashCountRowAdapter;
import lottery.gui.utils.generator.ConsecutiveSystemGenerator;
import lottery.gui.utils.generator.RedNumbers365Generator;
import lottery.gui.view.ActionBarNavigationListener;
import lottery.gui.view.NonScrollableListView;

public abstract class ConsecutiveSystemBaseActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback{

    /**
     * Replaced on every selection and null until afterItemSelected first runs; the red-copy menu
     * action reads its red numbers.
     */
    FlashCountRowAdapter adapter = null;

    private TextView headingView;

    private TextView previousDrawNumber, previousDrawDate;

    private PickType pickType;

    /**
     * Rebuilt on every selection and joined with newlines by the copy action.
     */
    private ArrayList<String> consecutiveNumbers;

    private NonScrollableListView listView;

    private View straightStatView, boxStatView, redStatView;

    private ActionBarNavigationListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consecutive_system);

        Toolbar toolbar = findViewById(R.id.toolbar);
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

        // get the current picktype

        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        // One holder built from all intent extras goes both to the listener's constructor and to
        // setUpActionBar along with the toolbar spinner.
        NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner), holder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.consecutive_system, menu);

        // A null help string means the subclass has no help, so the help item is hidden rather
        // than removed.
        if (getHelpString() == null) {
            MenuItem item = menu.findItem(R.id.help);
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation simply closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getHelpString());
            return true;
        }

        // Copies the consecutive runs, one per line; the list is null until a selection has been
        // processed.
        if(item.getItemId() == R.id.copy) {
            String content = StringUtils.getCollectionAsString(consecutiveNumbers, "\n");
            CopyPasteUtil.copy(this, content);
            return true;
        }

        // Copies the adapter's red numbers, one per line.
        if(item.getItemId() == R.id.red_copy) {
            String content = StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n");
            CopyPasteUtil.copy(this, content);
            return true;
        }
        return false;
    }

    @Override
    public void afterItemSelected(int position) {
        // Entry 0 of the listener's numbers and dates is shown as the previous draw, so both lists
        // need at least one element here.
        String number = listener.getNumbers().get(0);
        String date = listener.getDates().get(0);
        previousDrawNumber.setText(number);
        previousDrawDate.setText(date);

        consecutiveNumbers = new ArrayList<>();
        // pick3 gets the eight three-digit runs 012 to 789. Every other pick type, including a
        // null pickType from a missing extra, gets the seven four-digit runs 0123 to 6789.
        if (pickType == PickType.pick3) {
            consecutiveNumbers.add("012");
            consecutiveNumbers.add("123");
            consecutiveNumbers.add("234");
            consecutiveNumbers.add("345");
            consecutiveNumbers.add("456");
            consecutiveNumbers.add("567");
            consecutiveNumbers.add("678");
            consecutiveNumbers.add("789");
        }
        else {
            consecutiveNumbers.add("0123");
            consecutiveNumbers.add("1234");
            consecutiveNumbers.add("2345");
            consecutiveNumbers.add("3456");
            consecutiveNumbers.add("4567");
            consecutiveNumbers.add("5678");
            consecutiveNumbers.add("6789");
        }

        // Both count lists handed to the adapter start empty.
        adapter = new FlashCountRowAdapter(this, consecutiveNumbers, new ArrayList<Integer>(), new ArrayList<Integer>());

        listView.setAdapter(adapter);

        // Both generators read the same full number and date lists. The "Straight" one is called
        // with true and the "Box" one with false, each drawing into its own stat view, and the red
        // box view is then filled by RedNumbers365Generator.
        ConsecutiveSystemGenerator generator = new ConsecutiveSystemGenerator(this, "Straight", listener.getNumbers(), listener.getDates(), pickType, straightStatView);
        generator.setUpStats(true);

        ConsecutiveSystemGenerator box = new ConsecutiveSystemGenerator(this, "Box", listener.getNumbers(), listener.getDates(), pickType, boxStatView);
        box.setUpStats(false);

        (new RedNumbers365Generator(this, listener.getNumbers(), listener.getDates(), pickType, redStatView)).SetUpRedbox();

    }

    /**
     * Returning null hides the help menu item.
     */
    protected abstract String getHelpString();

    /**
     * Set on the heading view once in onCreate.
     */
    protected abstract String getHeading();

}
