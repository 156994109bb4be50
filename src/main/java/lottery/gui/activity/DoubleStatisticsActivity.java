/*
 * Statistics screen for doubles. After each selection from the navigation listener it reloads
 * through StatActivity. Its getStats converts the past draw numbers with MillsBoxDrawNumberFactory
 * and matches them against the ten double patterns {0,0} to {9,9}.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DrawItemConverter;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.PastDrawInfoGenerator;
import lottery.engine.utils.factory.MillsBoxDrawNumberFactory;
import lottery.gui.R;
import lottery.gui.view.ActionBarNavigationListener;

public class DoubleStatisticsActivity extends StatActivity implements ActionBarNavigationListener.NavigationListenerCallback {

    private ActionBarNavigationListener listener;

    private PickType pickType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The listener gets the draw history from the intent extras and this activity as its
        // callback.
        NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner), holder);
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
    }

    @Override
    protected int getNoOfDraws() {

        // Reports zero draws while the listener has not yet been assigned.
        return listener == null ? 0 : listener.getNoOfDraws();
    }

    @Override
    protected List<PastDrawInfo> getStats() {
        // Without a listener, or with no numbers, there is nothing to compare, so null is
        // returned.
        if (listener != null && !listener.getNumbers().isEmpty()) {
            MillsBoxDrawNumberFactory doubleDrawNumberFactory = new MillsBoxDrawNumberFactory();
            DrawItemConverter converter = new DrawItemConverter<>(doubleDrawNumberFactory);

            List doubleDrawNumberList = converter.convertToDrawNumber(listener.getNumbers(), pickType);
            List subDrawNumbers = new ArrayList<>();
            // Builds one pattern per digit, so i = 3 gives {3, 3}.
            for(int i = 0; i < 10; i++) {
                subDrawNumbers.add(doubleDrawNumberFactory.create(new int[]{i, i}));
            }
            // Each pattern is matched against the converted draws using the same factory, with 2
            // passed alongside the two-digit patterns.
            List<PastDrawInfo> stats = PastDrawInfoGenerator.generateSubDrawItemPastDrawInfos(subDrawNumbers, doubleDrawNumberList, 2, doubleDrawNumberFactory);
            return stats;
        }
        return null;
    }

    @Override
    public void afterItemSelected(int position) {
       // Each selection rebuilds the stats through StatActivity's loadData.
       loadData();
    }
}
