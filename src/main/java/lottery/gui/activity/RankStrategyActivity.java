/*
 * Ranks the listener's draw numbers, keeps the leading rank patterns, turns them back into draw
 * numbers and shows them with group statistics. On each spinner selection an AsyncTask runs in
 * three steps. It first shows a progress view, then does the ranking and conversion on a
 * background thread, then fills the result text and five statistic views on the UI thread.
 * Subclasses supply join, which merges the history with the converted numbers into the final list.
 * The copy menu item copies the displayed result text.
 */
package lottery.gui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DrawItemConverter;
import lottery.engine.utils.Holder;
import lottery.engine.utils.MillsRankToNumberConverter;
import lottery.engine.utils.NumberDateHolder;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.factory.MillsBoxDrawNumberFactory;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.factory.MillsItemFactory;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.engine.utils.parser.MillsNumberRankParser;
import lottery.engine.utils.parser.NumberParser;
import lottery.gui.R;
import lottery.gui.view.ActionBarNavigationListener;

/**
 * Displays the result of a rank strategy.
 *
 * @see MillsPastDrawInfoGenerator
 */
public abstract class RankStrategyActivity extends AppCompatActivity
        implements ActionBarNavigationListener.NavigationListenerCallback {
    private static final String TAG = RankStrategyActivity.class.getName();

    protected ActionBarNavigationListener listener;
    private TextView totalView, dueView, averageView, longestGapView,
            lastAppearedView;
    private TextView resultView;
    /**
     * Read from the "pickType" intent extra; it drives how numbers are parsed, ranked, converted
     * and joined.
     */
    private PickType pickType;
    /**
     * Toggled in opposite ways by the task so only the progress container or the results are
     * visible at once.
     */
    private View progressContainer, mainViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_strategy);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(this, (Spinner) findViewById(R.id.spinner),
                holder);
        pickType = (PickType) getIntent()
                .getSerializableExtra("pickType");
        progressContainer = findViewById(R.id.progressContainer);
        mainViewContainer = findViewById(R.id.mainViewContainer);
        resultView = (TextView) findViewById(R.id.result);
        totalView = (TextView) findViewById(R.id.total);
        averageView = (TextView) findViewById(R.id.average);
        dueView = (TextView) findViewById(R.id.due);
        longestGapView = (TextView) findViewById(R.id.longestGap);
        lastAppearedView = (TextView) findViewById(R.id.lastAppeared);
    }

    @Override
    public void afterItemSelected(int position) {
        Log.i(TAG, "actionbar list item selected");
        new AsyncTask<Void, Void, String>() {
            // Written in doInBackground and read in onPostExecute, which AsyncTask runs on the UI
            // thread after the background work completes, so both are set by then.
            private List<String> result;
            private PastDrawInfo groupPastDrawInfo;


            @Override
            protected void onPreExecute() {
                progressContainer.setVisibility(View.VISIBLE);
                mainViewContainer.setVisibility(View.GONE);
            }

            @Override
            protected String doInBackground(Void... params) {
                Log.i(TAG, "Background thread started execution");
                List<BoxRank> boxRanks = new ArrayList<BoxRank>();
                MillsItemFactory millsRankFactory = new MillsBoxRankFactory();
                MillsBallRankGenerator generator = new MillsBallRankGenerator(pickType,
                        listener.getNumbers());
                int historyLen = Holder.maxBall;
                NumberParser parser = new MillsNumberRankParser(pickType);
                // The last historyLen draws are not ranked, which keeps i + historyLen a valid
                // index for the window passed to getRank. With 100 draws and a history length of
                // 30, indices 0 to 69 are ranked; with fewer draws than the history length,
                // nothing is.
                for (int i = 0; i < listener.getNumbers().size() - historyLen; i++) {
                    String item = listener.getNumbers().get(i);
                    // Each draw's rank is rendered to a string and rebuilt as a BoxRank by the
                    // factory, giving a list parallel to the ranked draws.
                    boxRanks.add((BoxRank) millsRankFactory.create(generator
                            .getRank(parser.getBalls(item), i + 1, historyLen).toString(), pickType));
                }
                // Statistics are built per rank pattern from the box ranks, then sorted by
                // PastDrawInfo's natural order so the first entries are the ones kept below.
                List<PastDrawInfo> pastDrawInfos = MillsPastDrawInfoGenerator.generatePastDrawInfos(boxRanks, 2, millsRankFactory);
                Collections.sort(pastDrawInfos);
                List<String> result_nums = new ArrayList<String>();
                int listlimit = 7;
                // Keeps at most the first seven sorted patterns, or all of them when there are
                // fewer.
                for (int index = 0; index < pastDrawInfos.size(); index++) {
                    if (index < listlimit) {
                        result_nums.add(pastDrawInfos.get(index).number);
                    }
                }

                Log.d("Ranks", result_nums.toString());
                // The rank-to-ball table comes from the list limited by Limit.ten rather than the
                // full history, so converted numbers follow the rankings of that shorter window.
                ArrayList<String> limited_input = Limit.ten.limitList(listener.getNumbers());
                List<BallRank> ballRanks = new MillsBallRankGenerator(pickType,
                        limited_input).getBallRanks();
                MillsRankToNumberConverter converter = new MillsRankToNumberConverter(ballRanks);
                List<String> result_nums2 = new ArrayList<String>();
                for (String rank : result_nums) {
                    result_nums2.add(converter.convert(rank));
                }
                Log.d("RanksNumber", result_nums2.toString());
                // join decides the list that is shown; the group statistics below measure that
                // list against the full history.
                result = join(listener.getNumbers(), result_nums2, pickType);
                MillsBoxDrawNumberFactory numberFactory = new MillsBoxDrawNumberFactory();
                DrawItemConverter converter1 = new DrawItemConverter(numberFactory);
                groupPastDrawInfo = MillsPastDrawInfoGenerator.generateGroupPastDrawInfo(
                        converter1.convertToDrawNumber(result, pickType),
                        converter1.convertToDrawNumber(listener.getNumbers(), pickType));
                // One result per line, later set as the result view's text.
                return StringUtils.getCollectionAsString(result, "\n");
            }

            @Override
            protected void onPostExecute(String data) {
                progressContainer.setVisibility(View.GONE);
                mainViewContainer.setVisibility(View.VISIBLE);
                resultView.setText(data);
                // The full history length is the base for the average and due values.
                int total = listener.getNumbers().size();
                totalView.setText(groupPastDrawInfo.getTotalAppearedStr());
                averageView.setText(groupPastDrawInfo.getAverageStr(total));
                dueView.setText(groupPastDrawInfo.getDueStr(total));
                longestGapView.setText(groupPastDrawInfo.getLongestGapStr());
                lastAppearedView.setText(groupPastDrawInfo.getLastAppearedStr());
                // A negative due value shows in red and anything else in black; the colour is set
                // on every run so an earlier red does not linger.
                if(groupPastDrawInfo.getDue(total) < 0) {
                    dueView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    dueView.setTextColor(getResources().getColor(android.R.color.black));
                }
            }
        }.execute();
    }

    /**
     * Implemented by subclasses to combine the history, the converted rank numbers and the pick
     * type into the displayed list; it is called on the background thread.
     */
    public abstract List<String> join(List<String> numbers,
                                      List<String> result_nums, PickType pickType);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rank_strategy, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.copy) {
            // Copies the result text exactly as currently displayed.
            CopyPasteUtil.copy(this, resultView.getText().toString());
            return true;
        }
        return false;
    }
}
