/*
 * Shows a skip-pattern strategy screen for one pick type. onCreate wires the views and builds an
 * action-bar spinner listener from the intent extras. Each time the spinner selection changes,
 * afterItemSelected slices the listener's first Limit.skip day count of numbers. From that slice
 * it builds the skip-pattern list and two most-probable numbers for the header. The two numbers
 * are stored in fields so the pattern menu item can forward them. The past-draw menu item forwards
 * the listener's full number list instead.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.Holder;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.Utils;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.gui.R;
import lottery.gui.adapter.SkipPatternAdapter;
import lottery.gui.utils.generator.SkipPatternGenerator;
import lottery.gui.view.ActionBarNavigationListener;

public class PatternStrategyActivity extends AppCompatActivity
        implements ActionBarNavigationListener.NavigationListenerCallback {

    private PickType pickType;
    private TextView infoView, number1View, number2View,
            positions1View, positions2View;
    private SkipPatternAdapter adapter;
    protected ActionBarNavigationListener listener;
    /**
     * Results of generator.generate(0) and generate(1); they stay null until afterItemSelected
     * first runs, and are sent as the "single" and "double" extras.
     */
    private String singleNumber, doubleNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_strategy);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // Later compared with PickType.pick3 to pick the position labels, and forwarded to the
        // past-draw screen.
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        infoView = (TextView) findViewById(R.id.info);
        number1View = (TextView) findViewById(R.id.number1);
        number2View = (TextView) findViewById(R.id.number2);
        positions1View = (TextView) findViewById(R.id.positions1);
        positions2View = (TextView) findViewById(R.id.positions2);

        // setup action bar navigation
        NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
        // The holder built from the same extras seeds the listener, which calls back
        // afterItemSelected on this activity when the spinner selection changes.
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this,
                (Spinner) findViewById(R.id.spinner), holder);
    }

    private void showPastDrawInfo() {
        Intent intent = new Intent(this, MostProbablePastDrawInfoActivity.class);
        intent.putStringArrayListExtra("numbers", listener.getNumbers());
        // The step sent is the same day count afterItemSelected uses to slice its range, so both
        // screens look at the same window.
        intent.putExtra("step", Limit.skip.getNoOfDays());
        intent.putExtra("pickType", pickType);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.skip_pattern_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.pattern) {
            Intent intent = new Intent(this, MostProableNumberPatternActivity.class);
            intent.putExtra("single", singleNumber);
            intent.putExtra("double", doubleNumber);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpSkipPattern));
            return true;
        } else if (item.getItemId() == R.id.pastDrawInfo) {
            showPastDrawInfo();
            return true;
        }
        return false;
    }

    @Override
    public void afterItemSelected(int position) {
        // subList is a view of the first getNoOfDays entries and throws IndexOutOfBoundsException
        // when the listener holds fewer numbers than that.
        List<String> range =
                listener.getNumbers().subList(0, Limit.skip.getNoOfDays());
        List<String> skipPatterns = SkipPatternGenerator.generate(range, Holder.maxBall);

        MostProbableNumberGenerator generator =
                new MostProbableNumberGenerator(range, pickType);

        // Argument 0 gives the value shown and forwarded as "single", 1 the value for "double".
        singleNumber = generator.generate(0);
        doubleNumber = generator.generate(1);

        // A fresh adapter replaces the previous one on every selection, so the list always
        // reflects the latest range.
        adapter = new SkipPatternAdapter(this, skipPatterns);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);

        String name = DrawTime.getName(position);
        // Joins the pick type's enum name with the draw name and uppercases the whole string.
        infoView.setText(new String(pickType.name() + " " + name).toUpperCase());
        number1View.setText(Utils.insertIn(singleNumber, "  "));
        number2View.setText(Utils.insertIn(doubleNumber, "  "));
        // Three position labels for pick3, four for every other pick type; both number rows share
        // the same labels.
        String positions = pickType == PickType.pick3 ? " 1. 2. 3." : " 1. 2. 3. 4.";
        positions1View.setText(positions);
        positions2View.setText(positions);
    }

}
