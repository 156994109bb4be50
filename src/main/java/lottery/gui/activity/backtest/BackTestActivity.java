/*
 * Hosts the four back-test tabs under an up-enabled toolbar. The labels and fragments are kept in
 * two arrays that FragmentTabs.show pairs by index, and the up arrow closes the screen.
 */
package lottery.gui.activity.backtest;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import lottery.gui.R;
import lottery.gui.view.FragmentTabs;
import lottery.gui.fragment.backtest.NumberBackTestFragment;
import lottery.gui.fragment.backtest.PatternBackTestFragment;
import lottery.gui.fragment.backtest.RankBackTestFragment;
import lottery.gui.fragment.backtest.SumBackTestFragment;

/**
 * Back test screen: one tab for each kind of back test. Every tab's fragment reads the draws from
 * this screen's intent, so the extras of MenuActivity.putInformation reach each of them.
 */
public class BackTestActivity extends AppCompatActivity {

    /**
     * Parallel to fragments: names[i] labels fragments[i], so both arrays must keep the same
     * length and order.
     */
    private final String[] names = {"Number", "Pattern", "Sum", "Rank"};
    /**
     * Built when the activity object is created, so each new instance of this screen gets fresh
     * fragment objects.
     */
    private final Fragment[] fragments = {new NumberBackTestFragment(), new PatternBackTestFragment(),
            new SumBackTestFragment(), new RankBackTestFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Back Test");
        }

        // Runs after setContentView, because the tab layout has to be looked up in the inflated
        // view.
        FragmentTabs.show(this, (TabLayout) findViewById(R.id.tabs), names, fragments);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
