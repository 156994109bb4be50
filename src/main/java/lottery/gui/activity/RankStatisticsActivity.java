/*
 * Builds a frequency table of the box ranks the draws came out with. onCreate reads the pick type
 * and the intent extras and hands them to ActionBarNavigationListener, which fills the toolbar
 * spinner. Each spinner selection calls afterItemSelected back. That method takes the listener's
 * current numbers, ranks every draw that has a full history behind it, turns the ranks into
 * PastDrawInfo rows, sorts them and shows them in the list.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.engine.utils.parser.MillsNumberRankParser;
import lottery.engine.utils.parser.NumberParser;
import lottery.gui.R;
import lottery.gui.adapter.PastDrawInfoAdapter;
import lottery.gui.view.ActionBarNavigationListener;

/**
 * Statistics of the box ranks the draws came out with: each draw is ranked against the
 * Holder.maxBall draws before it, and every rank gets its count, average, due and last appearance,
 * most frequent first.
 */
public class RankStatisticsActivity extends AppCompatActivity implements ActionBarNavigationListener.NavigationListenerCallback {

    /**
     * Created in onCreate and read again on every spinner callback, which takes its draws from
     * here rather than from the selected position.
     */
    protected ActionBarNavigationListener listener;
    private PickType pickType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_statistics);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Rank Statistics");
        }
        // Must be set before the listener's first selection callback, because the generator and
        // parser built there both take it.
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner), holder);
    }

    @Override
    public void afterItemSelected(int position) {
        // The listener returns the draws of the currently selected entry, so the position argument
        // itself is not needed here.
        List<String> numbers = listener.getNumbers();
        MillsBallRankGenerator generator = new MillsBallRankGenerator(pickType, numbers);
        MillsBoxRankFactory rankFactory = new MillsBoxRankFactory();
        NumberParser parser = new MillsNumberRankParser(pickType);
        // As in RankStrategyActivity: the last Holder.maxBall draws have no history to be ranked
        // against.
        List<BoxRank> boxRanks = new ArrayList<>();
        // If the list holds Holder.maxBall draws or fewer, the bound is zero or negative and
        // boxRanks stays empty. With 100 draws and a window of 30, indices 0 to 69 are ranked.
        for (int i = 0; i < numbers.size() - Holder.maxBall; i++) {
            // Draw i is parsed into balls and ranked with i + 1 and Holder.maxBall as the window
            // arguments, matching the newest-first order the class comment describes. The rank is
            // then turned into its string and rebuilt as a BoxRank for this pick type.
            boxRanks.add(rankFactory.create(generator.getRank(parser.getBalls(numbers.get(i)), i + 1, Holder.maxBall).toString(), pickType));
        }
        List<PastDrawInfo> pastDrawInfos = MillsPastDrawInfoGenerator.generatePastDrawInfos(boxRanks);
        // Sorts in place by PastDrawInfo's own ordering; the adapter also gets the number of
        // ranked draws, boxRanks.size(), to set the counts against.
        Collections.sort(pastDrawInfos);
        ((ListView) findViewById(R.id.list)).setAdapter(new PastDrawInfoAdapter(this, pastDrawInfos, boxRanks.size()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
