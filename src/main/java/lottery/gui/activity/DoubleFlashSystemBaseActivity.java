/*
 * Base screen for the double flash system. onCreate prepares the toolbar and views and passes the
 * intent's draw history to an ActionBarNavigationListener with this activity as callback. On each
 * selection, afterItemSelected takes the first draw number, generates the flash system numbers
 * from it and lists them. It then fills three stat views: straight stats from
 * FlashSystemGenerator, the box view from SingleToDoubleRGenerator and the red box from
 * RedNumbers365Generator. Subclasses give only the heading and help text.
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
import lottery.gui.adapter.RowAdapter;
import lottery.gui.utils.generator.FlashSystemGenerator;
import lottery.gui.utils.generator.RedNumbers365Generator;
import lottery.gui.utils.generator.SingleToDoubleRGenerator;
import lottery.gui.view.ActionBarNavigationListener;
import lottery.gui.view.NonScrollableListView;

public abstract class DoubleFlashSystemBaseActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback{

    /**
     * Replaced on each selection and null before the first one; the red-copy action reads its red
     * numbers.
     */
    RowAdapter adapter = null;

    private TextView headingView;

    private TextView previousDrawNumber, previousDrawDate;

    private PickType pickType;

    /**
     * Generated from the previous draw on each selection and copied one per line by the copy
     * action.
     */
    private ArrayList<String> flashNumbers;

    private NonScrollableListView listView;

    private View straightStatView, boxStatView, redStatView;

    private ActionBarNavigationListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_flash_system);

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

        // pickType is null if the intent has no "pickType" extra; it is passed unchanged to the
        // adapter and every generator.
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        // One holder from the intent extras goes both to the listener's constructor and to
        // setUpActionBar with the toolbar spinner.
        NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner), holder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.double_flash_system, menu);

        // Without help text the help item is removed from the menu entirely.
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
        if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getHelpString());
            return true;
        }

        // Copies the flash numbers, one per line.
        if(item.getItemId() == R.id.copy) {
            String content = StringUtils.getCollectionAsString(flashNumbers, "\n");
            CopyPasteUtil.copy(this, content);
            return true;
        }

        if(item.getItemId() == R.id.red_copy) {

            // Copies the adapter's red numbers, one per line.
            String content = StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n");
            CopyPasteUtil.copy(this, content);
            return true;
        }
        return false;
    }

    @Override
    public void afterItemSelected(int position) {
        // The listener's first number and date are treated as the previous draw, so an empty list
        // would throw here.
        String number = listener.getNumbers().get(0);
        String date = listener.getDates().get(0);
        previousDrawNumber.setText(number);
        previousDrawDate.setText(date);
        
        // The flash list depends only on that single number and the pick type; the adapter also
        // receives the number itself.
        flashNumbers = FlashSystemGenerator.generateSystemNumbers(number, pickType);
        adapter = new RowAdapter(this, pickType, flashNumbers, number);
        listView.setAdapter(adapter);
        // The stat generators all read the full number and date lists, not just the first draw.
        FlashSystemGenerator generator = new FlashSystemGenerator(this, "Straight", listener.getNumbers(), listener.getDates(), pickType, straightStatView);
        generator.setUpStraightStats();

        // The box stat view is filled by SingleToDoubleRGenerator under the "Box" label.
        SingleToDoubleRGenerator box = new SingleToDoubleRGenerator(this, "Box", listener.getNumbers(), listener.getDates(), pickType, boxStatView);
        box.setUpSingleToDoubleStat();

        RedNumbers365Generator redgenerator = new RedNumbers365Generator(this, listener.getNumbers(), listener.getDates(), pickType, redStatView);
        redgenerator.SetUpRedbox();
    }

    /**
     * Returning null removes the help menu item.
     */
    protected abstract String getHelpString();

    protected abstract String getHeading();


}
