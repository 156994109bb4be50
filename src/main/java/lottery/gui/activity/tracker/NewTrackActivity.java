/*
 * Lets the user set up a lottery tracker of the type named in the launching intent, choose pick
 * type, draw time and states, and save it. On save, a background thread fetches each chosen
 * state's draws with an HtmlParser one state at a time. It blocks on the shared stateTracks list
 * until TrackerCallback has turned that state's draws into a StateTrack and notified it. The
 * callback also builds GreenMoney or PlatinumCash rows for those types, and posts a notification
 * when a system's gap statistics hit their trigger. Once every state has reported, an AsyncTask
 * writes the tracker, its state tracks and any such rows to the databases and closes the screen.
 */
package lottery.gui.activity.tracker;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.database.GreenMoneyDB;
import lottery.engine.database.PlatinumCashDB;
import lottery.engine.database.TrackerDB;
import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.BoxDrawNumber;
import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.entity.drawitem.Sum;
import lottery.engine.entity.track.NumberTrack;
import lottery.engine.entity.track.RankTrack;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.SumTrack;
import lottery.engine.entity.track.Track;
import lottery.engine.entity.track.TrackAppearance;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DrawItemConverter;
import lottery.engine.utils.StatisticsUtility;
import lottery.engine.utils.drawresult.HtmlParser;
import lottery.engine.utils.factory.MillsBoxDrawNumberFactory;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.factory.MillsItemFactory;
import lottery.engine.utils.factory.MillsSumFactory;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.engine.utils.generator.NextAppearanceStatGenerator;
import lottery.engine.utils.parser.MillsNumberRankParserOld;
import lottery.gui.R;
import lottery.gui.activity.DoubleFlashSystemActivity;
import lottery.gui.activity.DrFullActivity;
import lottery.gui.activity.FlashCountActivity;
import lottery.gui.activity.GoldmineSystemActivity;
import lottery.gui.activity.MainActivity;
import lottery.gui.activity.Money4LifeActivity;
import lottery.gui.activity.Paid4LifeActivity;
import lottery.gui.activity.StateListActivity;
import lottery.gui.activity.Straight4LifeActivity;
import lottery.gui.activity.Tynic34SystemActivity;
import lottery.gui.activity.VpDoublesSystemActivity;
import lottery.gui.activity.VpSystemActivity;
import lottery.gui.utils.generator.DrGenerator;
import lottery.gui.utils.generator.FiveTimesGenerator;
import lottery.gui.utils.generator.GreenMoneyGenerator;
import lottery.gui.utils.generator.PlatinumGenerator;
import lottery.gui.utils.generator.RedNumbers365Generator;
import lottery.gui.utils.generator.SingleToDoubleRGenerator;
import lottery.gui.utils.generator.Straight4LifeGenerator;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.generator.VpNumberGenerator;
import lottery.gui.utils.view.NotificationUtil;

/**
 * The tracks box holds one value per line, but only the SuperSum, Rank, Sum and Number paths of
 * TrackerCallback read those values; every other type computes its results from the fetched draws
 * alone.
 */
public class NewTrackActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used for toasts and database helpers, including from
     * the save thread and the AsyncTask.
     */
    private Context context;
    private EditText nameField;
    private EditText tracksField;
    /**
     * Both radio groups are read in onSaveClick; a group with nothing checked leaves the matching
     * field as the intent set it.
     */
    private RadioGroup pickTypeGroup;
    private RadioGroup drawTimeGroup;
    private Button selectStatesButton;
    /**
     * Shows how many states the last StateListActivity result selected.
     */
    private TextView stateCountView;
    /**
     * onCreate calls trackType.name() directly, so the launching intent must carry a valid
     * track_type; the value also picks which branch of TrackerCallback.afterLoading runs.
     */
    private Tracker.Type trackType;
    /**
     * Optional prefilled tracks text from the intent, copied into tracksField in onCreate.
     */
    private String trackValue;
    /**
     * pickType and drawTime start from the intent's pick_type and time extras and are overwritten
     * in onSaveClick by the checked radio button; either may still be null if neither source sets
     * it.
     */
    private PickType pickType;
    private DrawTime drawTime;
    /**
     * During a save, refers to the parser of the state being loaded; the posted start runnable and
     * the callback's notifications read it, and the save thread's wait keeps the next state from
     * replacing it before this one finishes.
     */
    private HtmlParser htmlParser = null;

    /**
     * Reads the intent extras, sets the title and labels, hides the tracks box for types that
     * don't use it, preselects the radio buttons and wires the state picker; no draws are loaded
     * here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tracker);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        trackValue = getIntent().getStringExtra("track_value");
        // Each enum extra is parsed with valueOf, which throws IllegalArgumentException for a name
        // that isn't a constant of that enum; an absent extra leaves its field null.
        if (getIntent().getStringExtra("track_type") != null) {
            trackType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));
        }
        if (getIntent().getStringExtra("pick_type") != null) {
            pickType = PickType.valueOf(getIntent().getStringExtra("pick_type"));
        }
        if (getIntent().getStringExtra("time") != null) {
            drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));
        }

        // The default title is the constant name plus " Tracker"; the two checks below replace it
        // for GreenMoney and PlatinumCash.
        setTitle(trackType.name() + " Tracker");
        if (trackType == Tracker.Type.GreenMoney) {
            setTitle("Green Money Tracker");
        }
        if (trackType == Tracker.Type.PlatinumCash) {
            setTitle(getString(R.string.platinum_cash_tracker));
        }

        context = this;

        TextView trackTypeView = (TextView) findViewById(R.id.trackType);
        // The label above the tracks box is the constant name with an "s" appended, so Rank
        // becomes Ranks.
        trackTypeView.setText(trackType.name() + "s");

        nameField = (EditText) findViewById(R.id.name);
        pickTypeGroup = (RadioGroup) findViewById(R.id.pickType);
        drawTimeGroup = (RadioGroup) findViewById(R.id.drawTime);
        selectStatesButton = (Button) findViewById(R.id.selectStates);
        stateCountView = (TextView) findViewById(R.id.stateConut);
        tracksField = (EditText) findViewById(R.id.ranks);

        // None of these types read the entered values in TrackerCallback, so the tracks box and
        // its label are hidden for them.
        if (trackType == Tracker.Type.GreenMoney || trackType == Tracker.Type.PlatinumCash || trackType == Tracker.Type.GoldmineSystem ||
                trackType == Tracker.Type.Straight4Life || trackType == Tracker.Type.RedNumbers || trackType == Tracker.Type.DrSystem ||
                trackType == Tracker.Type.Paid4Life || trackType == Tracker.Type.VpSystem ||
                trackType == Tracker.Type.VpDoubles || trackType == Tracker.Type.Tynic || trackType == Tracker.Type.Money4Life || trackType == Tracker.Type.DoubleFlashSystem) {
            tracksField.setVisibility(View.GONE);
            trackTypeView.setVisibility(View.GONE);
        }

        // Even when the box is hidden, it still receives trackValue, so onSaveClick passes that
        // text on as the values array.
        if (trackValue != null) {
            tracksField.setText(trackValue);
        }

        // Preselects from the intent so an unchanged save keeps the same settings; a value with no
        // matching button leaves its group unchecked.
        if (drawTime != null) {
            if (drawTime == DrawTime.midday) {
                drawTimeGroup.check(R.id.midday);
            } else if (drawTime == DrawTime.evening) {
                drawTimeGroup.check(R.id.evening);
            }
        }

        if (pickType != null) {
            if (pickType == PickType.pick3) {
                pickTypeGroup.check(R.id.pick3);
            } else if (pickType == PickType.pick4) {
                pickTypeGroup.check(R.id.pick4);
            }
        }


        // The button hides itself for 50 ms, then shows again and opens StateListActivity with
        // request code 1.
        selectStatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(getBaseContext(), StateListActivity.class);
                        // The result arrives in onActivityResult, which reads the choice from
                        // StateListActivity.selected rather than from the returned Intent.
                        startActivityForResult(intent, 1);
                    }
                }, 50);

            }
        });
    }

    /**
     * Called from the save menu item. It copies the checked radio buttons into pickType and
     * drawTime, splits the tracks text into lines and hands them to saveTracker. The screen
     * switches to the progress view only when saveTracker returns without throwing.
     */
    public void onSaveClick() {

        // A group with nothing checked keeps the intent's value here, possibly null.
        if (pickTypeGroup.getCheckedRadioButtonId() == R.id.pick3) {
            pickType = PickType.pick3;
        } else if (pickTypeGroup.getCheckedRadioButtonId() == R.id.pick4) {
            pickType = PickType.pick4;
        }

        if (drawTimeGroup.getCheckedRadioButtonId() == R.id.midday) {
            drawTime = DrawTime.midday;
        } else if (drawTimeGroup.getCheckedRadioButtonId() == R.id.evening) {
            drawTime = DrawTime.evening;
        }

        String tracksStr = tracksField.getText().toString().trim();
        // Splitting an empty or all-whitespace box yields one empty string, so values always has
        // at least one entry; lines are not trimmed here, though the Sum and SuperSum paths trim
        // each one.
        String[] tracksArr = tracksStr.split("\n");
        try {
            // tags has the same length as values and its entries stay null; TrackerCallback reads
            // tags[index] as the tag of each Rank, Sum and Number track.
            String[] tracks = new String[tracksArr.length];
            // stateIndexes is the field set by onActivityResult and stays null until states have
            // been picked.
            saveTracker(pickType, drawTime, trackType, stateIndexes, tracksArr, tracks);
        } catch (IllegalStateException alert) {
            Toast.makeText(context, "Please select one or more states", Toast.LENGTH_SHORT).show();
            return;
        } catch (Exception alert) {
            Toast.makeText(context, "Error saving. Please check if all values are correct", Toast.LENGTH_SHORT).show();
            alert.printStackTrace();
            return;
        }

        // The progress view stays up until the AsyncTask in saveTracker finishes and closes the
        // activity.
        findViewById(R.id.mainViewContainer).setVisibility(View.INVISIBLE);
        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.new_track, menu);

        //Green money & Platinum Cash donot need paste option
        if ((trackType == Tracker.Type.GreenMoney || trackType == Tracker.Type.PlatinumCash)) {
            menu.findItem(R.id.paste).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation just finishes; nothing entered is saved.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.save) {
            onSaveClick();
            return true;
        }
        // Paste fills the tracks box through CopyPasteUtil; onCreateOptionsMenu hides this item
        // for GreenMoney and PlatinumCash.
        if (item.getItemId() == R.id.paste) {
            CopyPasteUtil.paste(context, tracksField);
            return true;
        }
        // Items not handled above are reported as not consumed.
        return false;
    }

    /**
     * Checks that states were chosen, then does all fetching on a new thread. For each state in
     * order, the thread posts that state's HtmlParser start to the UI thread. It then waits on
     * stateTracks until TrackerCallback.afterLoading adds one StateTrack and calls notify, so
     * states load strictly one after another. values are the user's lines and tags their labels,
     * shared by every state's callback.
     */
    private void saveTracker(final PickType pickType, final DrawTime drawTime,
                             final Tracker.Type trackType, List<Integer> stateIndexes, final String[] values, final String[] tags) {

        // Thrown synchronously so onSaveClick can show the select-states toast before any thread
        // starts.
        if (stateIndexes == null || stateIndexes.isEmpty()) {
            throw new IllegalStateException();
        }

        // The callbacks fill these three lists and the code after the loop reads them; stateTracks
        // also serves as the monitor that pairs each wait with a callback's notify.
        final List<StateTrack> stateTracks = new ArrayList<>();
        // For GreenMoney, gms gets exactly one entry per state, and pcs does the same for
        // PlatinumCash, as an empty object when a state returned no draws; for other types both
        // stay empty.
        final ArrayList<GreenMoney> gms = new ArrayList<>();
        final ArrayList<PlatinumCash> pcs = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Iterates the field rather than the stateIndexes parameter; onSaveClick passes
                // that same field, so both hold the same list there.
                for (int stateIndex : NewTrackActivity.this.stateIndexes) {
                    TrackerCallback callback = new TrackerCallback(stateIndex, pickType, trackType, values, tags, stateTracks, gms, pcs);
                    // Assigning the field lets this state's notifications, which pass htmlParser
                    // on, read the numbers and dates this parser fetched.
                    htmlParser = new HtmlParser(stateIndex, pickType, drawTime, Limit.year, callback, false);

                    // Wait until the callback has added this state's track
                    synchronized (stateTracks) {
                        // Started while holding the monitor, so the callback can't notify before
                        // the wait below releases it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                htmlParser.start();
                            }
                        });
                        try {
                            // Here DrawInfo.DRAWS supplies only the state name for the log lines.
                            DrawInfo drawInfo = DrawInfo.DRAWS.get(stateIndex);
                            String name = drawInfo.getStateName();
                            Log.i("Tracker", "Waiting.. " + name);
                            // wait releases the monitor so the callback can enter its synchronized
                            // block, and the thread resumes after that state's StateTrack has been
                            // added. An interrupt is logged and the loop moves on to the next
                            // state.
                            stateTracks.wait();
                            Log.i("Tracker", "Notified! " + name);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Built after every state has reported, with id 0 and the name typed into
                // nameField; insertTracker receives it together with every collected StateTrack.
                final Tracker rankTrack = new Tracker(0, nameField.getText().toString(),
                        pickType, drawTime, null, trackType, null);
                final TrackerDB db = new TrackerDB(context);
                final GreenMoneyDB gmDB = new GreenMoneyDB(context);
                final PlatinumCashDB pcDB = new PlatinumCashDB(context);
                // Database writes run in the AsyncTask's background step, while the toast and
                // finish run in onPostExecute.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        Log.i("Tracker", "inserting into DB");
                    }

                    @Override
                    protected Void doInBackground(Void... params) {

                        // The returned ids go straight to the GreenMoney and PlatinumCash inserts
                        // alongside gms and pcs, which hold one entry per state in the order the
                        // states were loaded.
                        ArrayList<Long> trackerIds = db.insertTracker(rankTrack, stateTracks);

                        if (trackType == Tracker.Type.GreenMoney) {
                            gmDB.insertGreenMoney(trackerIds, gms);
                        }
                        if (trackType == Tracker.Type.PlatinumCash) {
                            pcDB.insertPlatinumCash(trackerIds, pcs);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
                        // Closing the activity here is what ends the progress view shown by
                        // onSaveClick.
                        finish();
                    }
                }.execute();
            }
        }).start();
    }

    /**
     * Positions in StateListActivity.selected of the chosen states; null until onActivityResult
     * runs, and replaced as a whole on each result.
     */
    private List<Integer> stateIndexes;
    /**
     * State names indexed by state id, used to prefix notification headings in
     * showTrackerNotification.
     */
    String[] states = DrawInfo.getStateNames();

    /**
     * Runs for any request and result code, a cancelled picker included, and rebuilds the list
     * from the static selected flags: flags true, false, true give the list [0, 2] and the label
     * "2 states selected".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        stateIndexes = new ArrayList<>();
        for (int i = 0; i < StateListActivity.selected.length; i++) {
            if (StateListActivity.selected[i]) {
                stateIndexes.add(i);
            }
        }
        stateCountView.setText(stateIndexes.size() + " states selected");
    }


    /**
     * Receives one state's fetched draws, turns them into a StateTrack for that state, appends it
     * to the shared stateTracks list and notifies the save thread waiting on that list. Depending
     * on trackType, it also fills gms or pcs or posts a system notification. saveTracker creates
     * one instance per state.
     */
    class TrackerCallback implements HtmlParser.DataLoaderCallback {

        private int stateId;
        private PickType pickType;
        private Tracker.Type trackType;
        private String[] values;
        private String[] tags;
        private List<StateTrack> stateTracks;
        private ArrayList<GreenMoney> gms;
        ArrayList<PlatinumCash> pcs;


        public TrackerCallback(int stateId, PickType pickType, Tracker.Type trackType,
                               String[] values, String[] tags, List<StateTrack> stateTracks, ArrayList<GreenMoney> gms, ArrayList<PlatinumCash> pcs) {
            this.stateId = stateId;
            this.pickType = pickType;
            this.trackType = trackType;
            this.values = values;
            this.tags = tags;
            this.stateTracks = stateTracks;
            this.gms = gms;
            this.pcs = pcs;
        }

        @Override
        public void beforeLoading() {
        }

        /**
         * nums and dates are parallel lists of draw results and their dates, and index 0 is stored
         * as the latest draw for GreenMoney and PlatinumCash rows. All work runs while holding the
         * stateTracks monitor, which the waiting save thread released, and ends with one add and
         * notify so the save thread can move on.
         */
        @Override
        public void afterLoading(List<String> nums, List<String> dates) {
            List boxRanks;
            List drawNumbers;
            List sums;
            List<TrackAppearance> trackAppearances = new ArrayList<>();
            List<Track> tracks = new ArrayList<>();
            MillsItemFactory rankFactory = new MillsBoxRankFactory();
            MillsItemFactory drawNumberFactory = new MillsBoxDrawNumberFactory();
            MillsSumFactory sumFactory = new MillsSumFactory();
            synchronized (stateTracks) {
                // Ranks, box draw numbers and sums are computed for every tracker type; the
                // SuperSum, Rank, Number and Sum branches below compare the entered values against
                // these.
                boxRanks = new MillsBallRankGenerator(pickType, nums).getBoxRanks();
                drawNumbers = new DrawItemConverter<>(drawNumberFactory).convertToDrawNumber(nums, pickType);
                sums = new DrawItemConverter<>(sumFactory).convertToDrawNumber(nums, pickType);
                // firstDraw ends up as the first history item of whichever branch adds appearances
                // first, or null when no branch adds any.
                String firstDraw = null;

                // SuperSum records a track only for a sum that has appeared at least once, and may
                // notify; each valid line appends the full sum history to trackAppearances again.
                if (trackType == Tracker.Type.SuperSum) {
                    for (int index = 0; index < values.length; index++) {
                        String sumStr = values[index].trim();
                        if (MillsNumberRankParserOld.isValidSum(sumStr)) {
                            Sum sum = new Sum(Integer.parseInt(sumStr));
                            for (int nIndex = 0; nIndex < sums.size(); nIndex++) {
                                String num = sums.get(nIndex).toString();
                                String date = dates.get(nIndex);
                                firstDraw = firstDraw == null ? num : firstDraw;

                                trackAppearances.add(new TrackAppearance(0L, 0L, num, date));
                            }
                            PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(sums, sum, sumFactory);
                            if (pastDrawInfo.totalAppeared != 0) {
                                // Converts the generator's lastAppeared into the value stored and
                                // tested here: 365 draws with a pastDrawInfo.lastAppeared of 355
                                // give 10.
                                int lastAppeared = nums.size() - pastDrawInfo.lastAppeared;
                                String gapString = pastDrawInfo.getLastAppearedLongStr() + ". " + pastDrawInfo.getLongestGapLongStr() + ".\n\n";

                                // Fires only when the gap is exactly five short of the longest
                                // gap: with longestGap 20, a lastAppeared of 15 notifies, while 14
                                // or 16 do not.
                                if (pastDrawInfo.longestGap - lastAppeared == 5) {
                                    String message = gapString;
                                    String title = getNotiificationTitle(" Super Sum tracker  <" + sumStr + ">", pickType);
                                    Intent intent = new Intent(NewTrackActivity.this, MainActivity.class);
                                    showTrackerNotification(htmlParser, title, message, stateId, intent);
                                }
                                // Unlike the Sum branch, SuperSum stores the longest-gap string
                                // where the other tracks keep their tag.
                                tracks.add(new SumTrack(0, sumStr, pastDrawInfo.getLongestGapLongStr(), lastAppeared, pastDrawInfo.totalAppeared));
                            }
                        }
                    }
                }

                // With no draws, as after a network error, an empty PlatinumCash still goes into
                // pcs so the list keeps one entry per state.
                if (trackType == Tracker.Type.PlatinumCash) {
                    if (nums.size() == 0 || dates.size() == 0) {
                        pcs.add(new PlatinumCash());
                    } else {
                        // The generator gets its own ArrayList copies of nums and dates.
                        PlatinumGenerator pg = new PlatinumGenerator(NewTrackActivity.this, new ArrayList<String>(nums), new ArrayList<String>(dates), this.pickType);

                        ArrayList<String> fullNumbers = pg.getFullNumbers();
                        ArrayList<String> greyNumbers = pg.getGreyNumbers();
                        String fullNumbersStr = TextUtils.join(",", fullNumbers);
                        String greyNumbersStr = TextUtils.join(",", greyNumbers);
                        // Index 0 of dates and nums is stored as this row's draw date and result.
                        String drawDate = dates.get(0);
                        String drawResult = nums.get(0);
                        String pastDraws = TextUtils.join(",", nums);

                        // Commas inside a date become "*", so joining the dates with "," keeps one
                        // field per draw, and splitting PAST_DRAWS_DATES on "," returns one entry
                        // per date.
                        ArrayList<String> commaRemovedDates = new ArrayList<>();
                        commaRemovedDates.addAll(dates);
                        for (int i = 0; i < commaRemovedDates.size(); i++) {
                            String date = commaRemovedDates.get(i);
                            if (date.contains(",")) {
                                date = date.replace(",", "*");
                                commaRemovedDates.set(i, date);
                            }
                        }
                        String pastDrawDates = TextUtils.join(",", commaRemovedDates);

                        PlatinumCash gnDatum = new PlatinumCash();
                        gnDatum.DRAW_DATE = drawDate;
                        gnDatum.DRAW_RESULT = drawResult;
                        // The grey numbers are stored in the GREEN_NUMBERS field.
                        gnDatum.GREEN_NUMBERS = greyNumbersStr;
                        gnDatum.FULL_NUMBERS = fullNumbersStr;
                        gnDatum.PAST_DRAWS = pastDraws;
                        gnDatum.PAST_DRAWS_DATES = pastDrawDates;
                        gnDatum.GROUP_TWO_TOP_RANKS = pg.getGroupTwoTopRanks();

                        pcs.add(gnDatum);
                    }
                }

                // Same shape as the PlatinumCash branch, with green and gold numbers in place of
                // grey ones and one GreenMoney per state in gms.
                if (trackType == Tracker.Type.GreenMoney) {
                    if (nums.size() == 0 || dates.size() == 0) {
                        gms.add(new GreenMoney());
                    } else {
                        GreenMoneyGenerator gmg = new GreenMoneyGenerator(NewTrackActivity.this, new ArrayList<String>(nums), new ArrayList<String>(dates), this.pickType);
                        ArrayList<String> fullNumbers = gmg.getFullNumbers();
                        ArrayList<String> greenNumbers = gmg.getGreenNumbers();
                        ArrayList<String> goldNumbers = gmg.getGoldNumbers();
                        String fullNumbersStr = TextUtils.join(",", fullNumbers);
                        String greenNumbersStr = TextUtils.join(",", greenNumbers);
                        String goldNumbersStr = TextUtils.join(",", goldNumbers);
                        String drawDate = dates.get(0);
                        String drawResult = nums.get(0);
                        String pastDraws = TextUtils.join(",", nums);

                        ArrayList<String> commaRemovedDates = new ArrayList<>();
                        commaRemovedDates.addAll(dates);
                        for (int i = 0; i < commaRemovedDates.size(); i++) {
                            String date = commaRemovedDates.get(i);
                            if (date.contains(",")) {
                                date = date.replace(",", "*");
                                commaRemovedDates.set(i, date);
                            }
                        }
                        String pastDrawDates = TextUtils.join(",", commaRemovedDates);

                        GreenMoney gnDatum = new GreenMoney();
                        gnDatum.DRAW_DATE = drawDate;
                        gnDatum.DRAW_RESULT = drawResult;
                        gnDatum.GREEN_NUMBERS = greenNumbersStr;
                        gnDatum.GOLD_NUMBERS = goldNumbersStr;
                        gnDatum.FULL_NUMBERS = fullNumbersStr;
                        gnDatum.PAST_DRAWS = pastDraws;
                        gnDatum.PAST_DRAWS_DATES = pastDrawDates;
                        gnDatum.GROUP_TWO_TOP_RANKS = gmg.getGroupTwoTopRanks();

                        gms.add(gnDatum);
                    }
                }
                // Straight4Life Tracker
                if (trackType == Tracker.Type.Straight4Life) {
                    // The system branches from here down to Tynic only notify and add nothing to
                    // tracks; an empty draw list skips them.
                    if (nums.size() > 0) {
                        Straight4LifeGenerator sg = new Straight4LifeGenerator(NewTrackActivity.this, new ArrayList<String>(nums), new ArrayList<String>(dates), this.pickType, false, 2);
                        sg.setAllStats();
                        int lastAppeared = sg.lastAppeared;
                        int longestGap = sg.longestGap;
                        int totalAppeared = sg.totalAppeared;
                        String gapString = sg.getLastAppearedLongStr + ". " + sg.getLongestGapLongStr + ".\n\n";
                        // Each system uses the same trigger as SuperSum, longestGap minus
                        // lastAppeared equal to 5, here taken from the generator's own fields; the
                        // notification opens that system's screen with the fetched draws that
                        // showTrackerNotification attaches.
                        if (longestGap - lastAppeared == 5) {
                            String message = gapString;
                            String title = getNotiificationTitle("Straight 4 Life System", pickType);
                            Intent intent = new Intent(NewTrackActivity.this, Straight4LifeActivity.class);
                            showTrackerNotification(htmlParser, title, message, stateId, intent);
                        }
                    }
                }

                // DoubleFlashSystem Tracker
                if (trackType == Tracker.Type.DoubleFlashSystem) {
                    if (nums.size() > 0) {
                        SingleToDoubleRGenerator sg = new SingleToDoubleRGenerator(NewTrackActivity.this, new ArrayList<String>(nums), new ArrayList<String>(dates), this.pickType);
                        sg.setAllStats();
                        int lastAppeared = sg.lastAppeared;
                        int longestGap = sg.longestGap;
                        int totalAppeared = sg.totalAppeared;
                        String gapString = sg.getLastAppearedLongStr + ". " + sg.getLongestGapLongStr + ".\n\n";
                        if (longestGap - lastAppeared == 5) {
                            String message = gapString;
                            String title = getNotiificationTitle("Double Flash System", pickType);
                            Intent intent = new Intent(NewTrackActivity.this, DoubleFlashSystemActivity.class);
                            showTrackerNotification(htmlParser, title, message, stateId, intent);
                        }
                    }
                }

                //Goldmine System Tracker
                if (trackType == Tracker.Type.GoldmineSystem) {
                    if (nums.size() > 0) {
                        FiveTimesGenerator fg = new FiveTimesGenerator(NewTrackActivity.this, new ArrayList<String>(nums), new ArrayList<String>(dates), this.pickType, false, 4);
                        fg.setAllStats();
                        int lastAppeared = fg.lastAppeared;
                        int longestGap = fg.longestGap;
                        int totalAppeared = fg.totalAppeared;
                        String gapString = fg.getLastAppearedLongStr + ". " + fg.getLongestGapLongStr + ".\n\n";
                        if (longestGap - lastAppeared == 5) {
                            String message = gapString;
                            String title = getNotiificationTitle("Goldmine System", pickType);
                            Intent intent = new Intent(NewTrackActivity.this, GoldmineSystemActivity.class);
                            showTrackerNotification(htmlParser, title, message, stateId, intent);
                        }
                    }
                }

                //Red Numbers Tracker
                if (trackType == Tracker.Type.RedNumbers) {
                    if (nums.size() > 0) {
                        // Red Numbers notifications open FlashCountActivity.
                        RedNumbers365Generator rng = new RedNumbers365Generator(NewTrackActivity.this, new ArrayList<String>(nums), new ArrayList<String>(dates), this.pickType);
                        rng.SetRedNumberStat();
                        int lastAppeared = rng.lastAppeared;
                        int longestGap = rng.longestGap;
                        int totalAppeared = rng.totalAppeared;
                        String gapString = rng.getLastAppearedLongStr + ". " + rng.getLongestGapLongStr + ".\n\n";
                        if (longestGap - lastAppeared == 5) {
                            String message = gapString;
                            String title = getNotiificationTitle("Red Numbers", pickType);
                            Intent intent = new Intent(NewTrackActivity.this, FlashCountActivity.class);
                            showTrackerNotification(htmlParser, title, message, stateId, intent);
                        }
                    }
                }

                // Dr System
                if (trackType == Tracker.Type.DrSystem) {
                    if (nums.size() > 0) {
                        // The callable turns a list of numbers into the numbers to play: the
                        // single most probable full number expanded by DrGenerator.
                        // getNextAppearanceStats receives it along with nums and the skip limit's
                        // day count, and its pastDrawInfo supplies the gap values.
                        NextAppearanceStatGenerator.NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                            @Override
                            public List<String> call(List<String> numbers, PickType pickType) {
                                MostProbableNumberGenerator numberGenerator = new MostProbableNumberGenerator(numbers, pickType);
                                String mostProbableFullNumber = numberGenerator.generate(1);
                                DrGenerator generator = new DrGenerator();
                                List<String> numbersToBePlayed = generator.generateFullDrNumbers(mostProbableFullNumber);
                                return numbersToBePlayed;
                            }
                        };

                        NextAppearanceStatGenerator.DetailedStat detailedStat = new NextAppearanceStatGenerator().getNextAppearanceStats(
                                nums, Limit.skip.getNoOfDays(), pickType, true, callable);

                        int lastAppeared = detailedStat.pastDrawInfo.lastAppeared;
                        int longestGap = detailedStat.pastDrawInfo.longestGap;
                        String gapString = detailedStat.pastDrawInfo.getLastAppearedLongStr() + ". " + detailedStat.pastDrawInfo.getLongestGapLongStr() + ".\n\n";
                        if (longestGap - lastAppeared == 5) {
                            String message = gapString;
                            String title = getNotiificationTitle("Dr system", pickType);
                            Intent intent = new Intent(NewTrackActivity.this, DrFullActivity.class);
                            showTrackerNotification(htmlParser, title, message, stateId, intent);
                        }
                    }
                }

                // Paid 4 Life
                if (trackType == Tracker.Type.Paid4Life) {
                    if (nums.size() > 0) {
                        // Same flow as DrSystem, with generatePaidNumbers producing the numbers to
                        // play.
                        NextAppearanceStatGenerator.NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                            @Override
                            public List<String> call(List<String> numbers, PickType pickType) {
                                MostProbableNumberGenerator numberGenerator = new MostProbableNumberGenerator(numbers, pickType);
                                String mostProbableFullNumber = numberGenerator.generate(1);
                                DrGenerator generator = new DrGenerator();
                                List<String> numbersToBePlayed = generator.generatePaidNumbers(mostProbableFullNumber);
                                return numbersToBePlayed;
                            }
                        };

                        NextAppearanceStatGenerator.DetailedStat detailedStat = new NextAppearanceStatGenerator().getNextAppearanceStats(
                                nums, Limit.skip.getNoOfDays(), pickType, true, callable);

                        int lastAppeared = detailedStat.pastDrawInfo.lastAppeared;
                        int longestGap = detailedStat.pastDrawInfo.longestGap;
                        String gapString = detailedStat.pastDrawInfo.getLastAppearedLongStr() + ". " + detailedStat.pastDrawInfo.getLongestGapLongStr() + ".\n\n";
                        if (longestGap - lastAppeared == 5) {
                            String message = gapString;
                            String title = getNotiificationTitle("Paid 4 Life", pickType);
                            Intent intent = new Intent(NewTrackActivity.this, Paid4LifeActivity.class);
                            showTrackerNotification(htmlParser, title, message, stateId, intent);
                        }
                    }
                }

                // Vp system
                if (trackType == Tracker.Type.VpSystem) {
                    if (nums.size() > 0) {
                        // VpSystem and VpDoubles both use VpNumberGenerator output as the numbers
                        // to play in the same next-appearance flow.
                        NextAppearanceStatGenerator.NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                            @Override
                            public List<String> call(List<String> numbers, PickType pickType) {
                                VpNumberGenerator generator = new VpNumberGenerator(numbers, pickType);
                                List<String> vpNumbers = generator.generateVpNumbers();
                                return vpNumbers;
                            }
                        };

                        NextAppearanceStatGenerator.DetailedStat detailedStat = new NextAppearanceStatGenerator().getNextAppearanceStats(
                                nums, Limit.skip.getNoOfDays(), pickType, true, callable);

                        int lastAppeared = detailedStat.pastDrawInfo.lastAppeared;
                        int longestGap = detailedStat.pastDrawInfo.longestGap;
                        String gapString = detailedStat.pastDrawInfo.getLastAppearedLongStr() + ". " + detailedStat.pastDrawInfo.getLongestGapLongStr() + ".\n\n";
                        if (longestGap - lastAppeared == 5) {
                            String message = gapString;
                            String title = getNotiificationTitle("VP System", pickType);
                            Intent intent = new Intent(NewTrackActivity.this, VpSystemActivity.class);
                            showTrackerNotification(htmlParser, title, message, stateId, intent);
                        }
                    }
                }

                // VpDoublesSystemActivity
                if (trackType == Tracker.Type.VpDoubles) {
                    if (nums.size() > 0) {
                        NextAppearanceStatGenerator.NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                            @Override
                            public List<String> call(List<String> numbers, PickType pickType) {
                                VpNumberGenerator generator = new VpNumberGenerator(numbers, pickType);
                                List<String> vpNumbers = generator.generateVpDoubleNumbers();
                                return vpNumbers;
                            }
                        };

                        NextAppearanceStatGenerator.DetailedStat detailedStat = new NextAppearanceStatGenerator().getNextAppearanceStats(
                                nums, Limit.skip.getNoOfDays(), pickType, true, callable);

                        int lastAppeared = detailedStat.pastDrawInfo.lastAppeared;
                        int longestGap = detailedStat.pastDrawInfo.longestGap;
                        String gapString = detailedStat.pastDrawInfo.getLastAppearedLongStr() + ". " + detailedStat.pastDrawInfo.getLongestGapLongStr() + ".\n\n";
                        if (longestGap - lastAppeared == 5) {
                            String message = gapString;
                            String title = getNotiificationTitle("VP Doubles System", pickType);
                            Intent intent = new Intent(NewTrackActivity.this, VpDoublesSystemActivity.class);
                            showTrackerNotification(htmlParser, title, message, stateId, intent);
                        }
                    }
                }

                //Money 4 Life
                if (trackType == Tracker.Type.Money4Life) {
                    if (nums.size() > 0) {
                        // Money4Life and Tynic supply their callable through a StatisticsUtility
                        // subclass and take their stats from getBoxPastDrawInfo rather than
                        // calling NextAppearanceStatGenerator directly.
                        StatisticsUtility utility = new StatisticsUtility() {
                            @Override
                            protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {
                                return new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                                    @Override
                                    public List<String> call(List<String> rankList, PickType pickType) {
                                        MostProbableNumberGenerator mpgen = new MostProbableNumberGenerator(rankList, pickType);
                                        String number = mpgen.generate(0);
                                        DrGenerator drgenerator = new DrGenerator();
                                        List<String> notificationNumbersStr = drgenerator.generateMoneyNumbers(number, pickType);
                                        return notificationNumbersStr;
                                    }
                                };
                            }
                        };
                        NextAppearanceStatGenerator.DetailedStat detailedStat = utility.getBoxPastDrawInfo(nums, pickType);

                        int lastAppeared = detailedStat.pastDrawInfo.lastAppeared;
                        int longestGap = detailedStat.pastDrawInfo.longestGap;
                        String gapString = detailedStat.pastDrawInfo.getLastAppearedLongStr() + ". " + detailedStat.pastDrawInfo.getLongestGapLongStr() + ".\n\n";
                        if (longestGap - lastAppeared == 5) {
                            String message = gapString;
                            String title = getNotiificationTitle("Money 4 Life", pickType);
                            Intent intent = new Intent(NewTrackActivity.this, Money4LifeActivity.class);
                            showTrackerNotification(htmlParser, title, message, stateId, intent);
                        }
                    }
                }

                //Tynics
                if (trackType == Tracker.Type.Tynic) {
                    if (nums.size() > 0) {
                        StatisticsUtility utility = new StatisticsUtility() {
                            @Override
                            protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {
                                return new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                                    @Override
                                    public List<String> call(List<String> rankList, PickType pickType) {
                                        TynicNumberGenerator generator = new TynicNumberGenerator(rankList, pickType);
                                        List<String> notificationNumbersStr = generator.generateTynicNumbers();
                                        return notificationNumbersStr;
                                    }
                                };
                            }
                        };
                        NextAppearanceStatGenerator.DetailedStat detailedStat = utility.getBoxPastDrawInfo(nums, pickType);

                        int lastAppeared = detailedStat.pastDrawInfo.lastAppeared;
                        int longestGap = detailedStat.pastDrawInfo.longestGap;
                        String gapString = detailedStat.pastDrawInfo.getLastAppearedLongStr() + ". " + detailedStat.pastDrawInfo.getLongestGapLongStr() + ".\n\n";
                        if (longestGap - lastAppeared == 5) {
                            String message = gapString;
                            String title = getNotiificationTitle("Tynic System", pickType);
                            Intent intent = new Intent(NewTrackActivity.this, Tynic34SystemActivity.class);
                            showTrackerNotification(htmlParser, title, message, stateId, intent);
                        }

                        // Pick 3 Tynic trackers get a second check on the raw
                        // pastDrawInfo.lastAppeared, firing at 10 or 12; it can post alongside the
                        // gap notification, and both use this state's id.
                        if (pickType == PickType.pick3) {
                            String message = detailedStat.pastDrawInfo.getLastAppearedLongStr();

                            if (detailedStat.pastDrawInfo.lastAppeared == 10 || detailedStat.pastDrawInfo.lastAppeared == 12) {
                                String title = getNotiificationTitle("Tynic System", pickType);
                                Intent intent = new Intent(NewTrackActivity.this, Tynic34SystemActivity.class);
                                showTrackerNotification(htmlParser, title, message, stateId, intent);
                            }
                        }
                    }
                }

                // Each entered line is tried against the Rank, Sum or Number rule for this
                // trackType; a line that fails to parse or validate adds no track, so tracks may
                // end up shorter than values.
                for (int index = 0; index < values.length; index++) {
                    if (trackType == Tracker.Type.Rank) {
                        // parseRank returning null for a line skips that line.
                        String rankStr = MillsNumberRankParserOld.parseRank(values[index], pickType, false);
                        if (rankStr != null) {
                            BoxRank rank = (BoxRank) rankFactory.create(rankStr, pickType);
                            // The whole rank history is appended for every valid line, so several
                            // lines give repeated appearances.
                            for (int rIndex = 0; rIndex < boxRanks.size(); rIndex++) {
                                String num = boxRanks.get(rIndex).toString();

                                // dates is read at the same position as boxRanks, so the two lists
                                // must line up.
                                String date = dates.get(rIndex);
                                firstDraw = firstDraw == null ? num : firstDraw;

                                trackAppearances.add(new TrackAppearance(0L, 0L, num, date));
                            }
                            PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(boxRanks, rank, rankFactory);

                            // -1 marks a value never seen in the fetched draws; otherwise this is
                            // the same nums.size() minus lastAppeared conversion as in SuperSum.
                            int lastAppeared = -1;

                            if (pastDrawInfo.totalAppeared != 0) {
                                lastAppeared = nums.size() - pastDrawInfo.lastAppeared;
                            }
                            // tags[index] pairs each track with the tag of its own line.
                            tracks.add(new RankTrack(0, rankStr, tags[index], lastAppeared, pastDrawInfo.totalAppeared));
                        }

                    }
                    if (trackType == Tracker.Type.Sum) {
                        String sumStr = values[index].trim();
                        if (MillsNumberRankParserOld.isValidSum(sumStr)) {
                            Sum sum = new Sum(Integer.parseInt(sumStr));
                            for (int sIndex = 0; sIndex < sums.size(); sIndex++) {
                                String num = sums.get(sIndex).toString();
                                String date = dates.get(sIndex);
                                firstDraw = firstDraw == null ? num : firstDraw;

                                trackAppearances.add(new TrackAppearance(0L, 0L, num, date));
                            }
                            PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(sums, sum, sumFactory);
                            int lastAppeared = -1;

                            if (pastDrawInfo.totalAppeared != 0) {
                                lastAppeared = nums.size() - pastDrawInfo.lastAppeared;
                            }
                            tracks.add(new SumTrack(0, sumStr, tags[index], lastAppeared, pastDrawInfo.totalAppeared));
                        }
                    }
                    // Number tracks store the raw draw strings from nums as appearances, while
                    // matching runs against the converted drawNumbers.
                    if (trackType == Tracker.Type.Number) {
                        String numberStr = MillsNumberRankParserOld.parseNumber(values[index], pickType, false);

                        if (MillsNumberRankParserOld.isValidNumber(numberStr)) {
                            BoxDrawNumber drawNumber = (BoxDrawNumber) drawNumberFactory.create(numberStr, pickType);
                            for (int dIndex = 0; dIndex < drawNumbers.size(); dIndex++) {
                                String num = nums.get(dIndex);
                                String date = dates.get(dIndex);
                                firstDraw = firstDraw == null ? num : firstDraw;

                                trackAppearances.add(new TrackAppearance(0L, 0L, num, date));
                            }
                            PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(drawNumbers, drawNumber, new MillsBoxDrawNumberFactory());
                            int lastAppeared = -1;

                            if (pastDrawInfo.totalAppeared != 0) {
                                lastAppeared = nums.size() - pastDrawInfo.lastAppeared;
                            }
                            // The track saves the normalized BoxDrawNumber text, not the line as
                            // typed.
                            tracks.add(new NumberTrack(0, drawNumber.toString(), tags[index], lastAppeared, pastDrawInfo.totalAppeared));
                        }
                    }
                }

                // Built with id 0 and nums.size() as the draw count for this state.
                StateTrack stateTrack = new StateTrack(0, stateId, nums.size(), firstDraw, tracks, trackAppearances);

                // Adding and notifying inside the same synchronized block is what releases the
                // save thread's wait for this state.
                stateTracks.add(stateTrack);
                stateTracks.notify();
            }
        }

        @Override
        public void publishProgress(String progress) {
        }

        /**
         * For GreenMoney and PlatinumCash, the empty lists also produce the placeholder row, and
         * every system branch is skipped.
         */
        @Override
        public void onNetworkError() {
            // Saved as a state with no draws yet, so its tracks are kept and the waiting thread
            // goes on.
            afterLoading(new ArrayList<String>(), new ArrayList<String>());
        }
    }


    /**
     * Builds the suffix of a notification heading. pick3 gives the PICK 3 form, and any other
     * value, null included, gives the PICK 4 form, so "Red Numbers" with pick4 becomes " (PICK 4 -
     * Red Numbers )".
     */
    public String getNotiificationTitle(String name, PickType pickType) {
        String title;

        if (pickType == PickType.pick3) {
            title = " (PICK 3 - " + name + " )";
        } else {
            title = " (PICK 4 - " + name + " )";
        }
        return title;
    }


    /**
     * Attaches the parser's pick type, the state id and the full, midday and evening number and
     * date lists to the target screen's intent. It then posts a notification headed by the state
     * name and title.
     */
    public void showTrackerNotification(HtmlParser htmlParser, String title, String message, int stateId, Intent intent) {

        intent.putExtra("pickType", htmlParser.getPickType());
        intent.putExtra("state_id", stateId);

        intent.putStringArrayListExtra("numbers", htmlParser.getNumbers());
        intent.putStringArrayListExtra("dates", htmlParser.getDates());
        intent.putStringArrayListExtra("numbers_midday", htmlParser.getMiddayNumbers());
        intent.putStringArrayListExtra("dates_midday", htmlParser.getMiddayDates());
        intent.putStringArrayListExtra("numbers_evening", htmlParser.getEveningNumbers());
        intent.putStringArrayListExtra("dates_evening", htmlParser.getEveningDates());

        // NEW_TASK lets the screen start from the notification outside this activity's task, which
        // closes once saving ends.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // stateId indexes states directly: stateId 2 with title " (PICK 3 - Goldmine System )"
        // gives states[2], two spaces, then that title.
        String heading = states[stateId] + "  " + title;
        showNotification(heading, message, stateId, intent);
    }

    /**
     * The state id is the PendingIntent request code, so each state has its own PendingIntent, and
     * with FLAG_UPDATE_CURRENT a later notification for the same state replaces the extras of the
     * earlier one. The sound is the raw jingle resource, addressed by an android.resource URI.
     */
    private void showNotification(String title, String message, int id, Intent intent) {

        NotificationUtil.showNotification(getApplicationContext(), title, message,
                Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.jingle),
                PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
