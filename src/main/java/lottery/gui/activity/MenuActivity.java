/*
 * Shows the tool menu for one state and pick type, loads that game's past draws through an
 * HtmlParser, and starts the chosen tool screen with those draws in its intent. onCreate reads the
 * pick type and state id from the launching intent, binds each menu item to a click handler, then
 * calls startLoadingData. The parser's callback covers the menu with a progress view until loading
 * ends, and closes the screen if no draws come back or the network fails. A tapped item either
 * copies the parser's lists into its intent through putInformation, or hands the intent to
 * DrawTimePickerDialog through onDrawTimeSelect; three items first check a purchase on one package
 * variant. Items are hidden per package-name variant and for pick 4, and the collapsing app bar
 * switches the title and the refresh and help actions as it scrolls.
 */
package lottery.gui.activity;

import america.data.America;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import lottery.analyst.lib.ResultActivity;
import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.AssetUtil;
import lottery.engine.utils.CopyPasteUtil;
import lottery.engine.utils.DialogUtility;
import lottery.engine.utils.Holder;
import lottery.engine.utils.drawresult.HtmlParser;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.gui.R;
import lottery.gui.activity.backtest.BackTestActivity;
import lottery.gui.activity.backtest.PreFilteredBackTestActivity;
import lottery.gui.activity.tracker.MenuTrackerActivity;
import lottery.gui.utils.MenuMaker;
import lottery.gui.view.DrawTimePickerDialog;

/**
 * Keeps one HtmlParser per load in htmlParser. Every launch handler reads that parser's lists at
 * tap time, not at bind time, so a refresh changes the data for all later launches without
 * rebinding any listener.
 */
public class MenuActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of this screen. Only the frequency_picks handler
     * draws from it, with one nextInt(10) per digit.
     */
    private static Random random = new Random();
    /**
     * Each menu item is a LinearLayout found by id in onCreate and given its own click listener.
     * The field names match their ids except top_balls, which is bound to R.id.top_ball.
     */
    protected LinearLayout time_system;
    protected LinearLayout mills_strategy;
    protected LinearLayout straight_strategy;
    protected LinearLayout tracker;
    protected LinearLayout copy_pick_3_combo;
    protected LinearLayout copy_pick_4_combo;
    protected LinearLayout dr_doubles_system;
    protected LinearLayout vp_doubles_system;
    protected LinearLayout dr_system;
    protected LinearLayout vp_system;
    protected LinearLayout tynic_34_system;
    protected LinearLayout green_mill_system;
    protected LinearLayout rank_calculator;
    protected LinearLayout top_3_and_4;
    protected LinearLayout goldmine_system;
    protected LinearLayout consecutive_system;
    protected LinearLayout straight_4_life;
    protected LinearLayout money_4_life;
    protected LinearLayout paid_4_life;
    protected LinearLayout past_draws_gm_pc;
    protected LinearLayout hot_7;
    protected LinearLayout super_hot;
    protected LinearLayout top_combo;
    protected LinearLayout past_draws_frequency;
    protected LinearLayout odd_even_statistics;
    protected LinearLayout double_flash_system;
    protected LinearLayout flash_count_system;
    protected LinearLayout super_flash_back_system;
    protected LinearLayout double_statistics;
    protected LinearLayout rank_statistics;
    protected LinearLayout tynic_filter_system;
    protected LinearLayout gp_match_tool;
    protected LinearLayout platinum_cash_system;
    protected LinearLayout wheel_strategy;
    protected LinearLayout hot_numbers;
    protected LinearLayout top_balls;
    protected LinearLayout matched_sums;
    protected LinearLayout lucky_number;
    protected LinearLayout multi_system;
    protected LinearLayout number_frequency;
    protected LinearLayout frequency_picks;
    protected LinearLayout back_test;
    protected LinearLayout generate_pattern;
    protected LinearLayout pre_filtered_back_test;
    protected LinearLayout previous_draw_strategy;
    protected LinearLayout multi_system_copy;
    protected LinearLayout strategy_key;
    protected LinearLayout past_draws;
    protected LinearLayout past_draws_dna;
    protected LinearLayout matched_draws;
    protected LinearLayout pattern_strategy;

    /**
     * Set to this activity in onCreate before loading starts, so the loader callback's toasts and
     * the random-number TextView have a Context. It stays null until that assignment.
     */
    Context context = null;

    MenuMaker mm = null;
    AppBarLayout appBarLayout = null;
    CollapsingToolbarLayout collapsingToolbar = null;
    Toolbar toolbar = null;
    /**
     * Read from the launching intent's "pickType" extra. It chooses the purchase product ids, the
     * digit count of the random number, the title text, and whether disableForPick4 runs.
     */
    private PickType pickType;
    /**
     * Taken from the "state_id" extra, defaulting to 0 when the extra is absent. It keys
     * DrawInfo.DRAWS and is passed to the parser and to the draw-time dialog.
     */
    private int stateId;
    /**
     * Looked up once in onCreate; only its state name is used, for the map image and both title
     * texts.
     */
    private DrawInfo drawInfo;
    /**
     * Becomes the collapsing toolbar title once the bar is collapsed, and is cleared from it again
     * when the bar expands.
     */
    private String text_for_tool_bar;
    /**
     * Starts true to match the bar's state at launch. The offset listener flips it, and
     * onCreateOptionsMenu reads it to show or hide refresh and help.
     */
    private boolean appBarExpanded = true;
    /**
     * The menu last given to onCreateOptionsMenu; it stays null until the first inflation.
     */
    private Menu collapsedMenu;
    /**
     * Hidden on the first package variant checked in onCreate, together with DISABLE_LOTTO_PRO.
     * Being empty, it adds nothing to what that set hides.
     */
    private final int[] DISABLE_LOTTO = new int[]{
    };

    /**
     * Ids hidden on both the first and the second package variant checked in onCreate.
     * straight_4_life appears twice, which only sets the same view GONE twice with the same
     * result. Every id must exist in activity_menu, since disable calls setVisibility on each
     * findViewById result without a null check.
     */
    private final int[] DISABLE_LOTTO_PRO = new int[]{
            R.id.tracker,
            R.id.hot_7,
            R.id.hot_numbers,
            R.id.super_hot,
            R.id.top_3_and_4,
            R.id.lucky_number,
            R.id.straight_strategy,
            R.id.mills_strategy,
            R.id.wheel_strategy,
            R.id.double_statistics,
            R.id.rank_statistics,
            R.id.top_combo,
            R.id.odd_even_statistics,
            R.id.copy_pick_3_combo,
            R.id.copy_pick_4_combo,
            R.id.flash_count_system,
            R.id.consecutive_system,
            R.id.double_flash_system,
            R.id.goldmine_system,
            R.id.super_flash_back_system,
            R.id.straight_4_life,
            R.id.money_4_life,
            R.id.paid_4_life,
            R.id.straight_4_life,
            R.id.dr_system,
            R.id.dr_doubles_system,
            R.id.vp_doubles_system,
            R.id.vp_system,
            R.id.tynic_34_system,
            R.id.platinum_cash_system,
            R.id.green_mill_system,
            R.id.tynic_filter_system,
            R.id.past_draws_dna,
            R.id.past_draws_frequency,
            R.id.gp_match_tool,
            R.id.past_draws_gm_pc
    };
    /**
     * Ids hidden for any package whose name starts with the super34 prefix, before the suffix
     * checks hide their own extra sets.
     */
    private final int[] DISABLE_SUPER = new int[]{
            R.id.previous_draw_strategy,
            R.id.strategy_key,
            R.id.back_test,
            R.id.pre_filtered_back_test,
            R.id.generate_pattern,
            R.id.mills_strategy,
            R.id.wheel_strategy,
            R.id.matched_draws,
            R.id.rank_statistics,
            R.id.matched_sums,
            R.id.multi_system,
            R.id.frequency_picks,
            R.id.green_mill_system,
            R.id.copy_pick_3_combo,
            R.id.copy_pick_4_combo,
            R.id.past_draws_frequency,
            R.id.gp_match_tool
    };
    /**
     * The one extra id hidden when such a package name also ends with sub.
     */
    private final int[] DISABLE_SUPER_SUBSCRIPTION = new int[]{
            R.id.hot_numbers
    };
    /**
     * Used when the package name ends with key; it is empty, so only DISABLE_SUPER is hidden for
     * those packages.
     */
    private final int[] DISABLE_SUPER_KEY = new int[]{

    };
    /**
     * Replaced by each startLoadingData call. The launch handlers, onDrawTimeSelect and the loader
     * callback all read whichever parser is current.
     */
    private HtmlParser htmlParser;
    /**
     * Receives the loading events of the parser built in startLoadingData. Every method here
     * touches this activity's views or context, so loading must begin after setContentView and
     * after context is set.
     */
    private HtmlParser.DataLoaderCallback callback = new HtmlParser.DataLoaderCallback() {
        @Override
        public void beforeLoading() {
            // Covers the menu with the progress container while the draws load.
            showProgressBar();
        }

        @Override
        public void afterLoading(List<String> data, List<String> dates) {
            // With no draws there is nothing for any tool to work on, so the screen closes after a
            // toast such as "Sorry. <state name> has no pick4 record.", where pick4 is the enum
            // name. hideProgressBar still runs afterwards, because finish does not end this
            // method.
            if (data.size() == 0) {
                Toast.makeText(context, "Sorry. " + htmlParser.getDrawInfo().getStateName() + " has no " + htmlParser.getPickType().name() + " record.", Toast.LENGTH_SHORT).show();
                finish();
            }
            hideProgressBar();
        }

        @Override
        public void onNetworkError() {
            // Restores the menu view first, then reports the failure and closes the screen, so no
            // tool can be opened with empty lists.
            hideProgressBar();
            Toast.makeText(context, "Error retrieving data. Please check your internet connection.", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void publishProgress(String message) {
            // Looks up the loading label on every progress message and shows the parser's text as
            // it is given.
            TextView loading = findViewById(R.id.loading);
            loading.setText(message);
        }
    };

    /**
     * Hides each listed item with GONE, so it also takes no room in the layout. An empty array
     * leaves every item as it was.
     */
    private void disable(int[] ids) {
        for (int id : ids) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    /**
     * For pick 4 games the items passed to createMenu as 3 Mills Strategy and Tynic Filter System
     * are hidden, whatever the package variant.
     */
    private void disableForPick4() {
        findViewById(R.id.mills_strategy).setVisibility(View.GONE);
        findViewById(R.id.tynic_filter_system).setVisibility(View.GONE);
    }

    /**
     * Does not start the target itself. It gives the intent to DrawTimePickerDialog along with the
     * combined, midday and evening numbers and dates as six separate lists. pickType and stateId
     * come from this activity's fields here, while putInformation takes them from the parser.
     */
    public void onDrawTimeSelect(final Intent graph) {
        DrawTimePickerDialog dialog = new DrawTimePickerDialog(context, graph, stateId,
                htmlParser.getNumbers(), htmlParser.getDates(),
                htmlParser.getMiddayNumbers(), htmlParser.getMiddayDates(),
                htmlParser.getEveningNumbers(), htmlParser.getEveningDates(),
                pickType, true
        );
        dialog.show();
    }

    /**
     * Copies the parser's lists into the intent under fixed keys: pickType, state_id, and six
     * string lists for all, midday and evening numbers and dates. Those keys are what every
     * putInformation target reads. It uses whatever the current parser holds at the moment the
     * item is tapped.
     */
    public void putInformation(final Intent intent) {
        intent.putExtra("pickType", htmlParser.getPickType());
        intent.putExtra("state_id", htmlParser.getStateId());
        intent.putStringArrayListExtra("numbers", htmlParser.getNumbers());
        intent.putStringArrayListExtra("dates", htmlParser.getDates());
        intent.putStringArrayListExtra("numbers_midday", htmlParser.getMiddayNumbers());
        intent.putStringArrayListExtra("dates_midday", htmlParser.getMiddayDates());
        intent.putStringArrayListExtra("numbers_evening", htmlParser.getEveningNumbers());
        intent.putStringArrayListExtra("dates_evening", htmlParser.getEveningDates());
    }

    /**
     * Uses the same keys as the other overload, but each of the six lists first goes through
     * limit.limitList. Only number frequency and strategy key call it, both with Limit.ten; every
     * other putInformation caller sends the lists unchanged.
     */
    public void putInformation(final Intent intent, final Limit limit) {
        intent.putExtra("pickType", htmlParser.getPickType());
        intent.putExtra("state_id", htmlParser.getStateId());
        intent.putStringArrayListExtra("numbers", limit.limitList(htmlParser.getNumbers()));
        intent.putStringArrayListExtra("dates", limit.limitList(htmlParser.getDates()));
        intent.putStringArrayListExtra("numbers_midday", limit.limitList(htmlParser.getMiddayNumbers()));
        intent.putStringArrayListExtra("dates_midday", limit.limitList(htmlParser.getMiddayDates()));
        intent.putStringArrayListExtra("numbers_evening", limit.limitList(htmlParser.getEveningNumbers()));
        intent.putStringArrayListExtra("dates_evening", limit.limitList(htmlParser.getEveningDates()));
    }

    /**
     * Calls BillingActivity.VerifyAdPurchase once for each of eleven product ids, covering pick 3
     * and pick 4 products, including the ids that gate matched draws, matched sums and previous
     * draw strategy. onResume runs it only on the first package variant.
     */
    public void validatePurchase() {
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_3_DOUBLES_AND_KEY_NUMBERS);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_4_DOUBLES_AND_KEY_NUMBERS);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_4_TRIPLES_AND_KEY_NUMBERS);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_4);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_3);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_4);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PREVIOUS_DRAW_PICK_3);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PREVIOUS_DRAW_PICK_4);
    }

    /**
     * Builds a new parser for both draw times with Limit.year and the shared callback. The field
     * is overwritten, so later launches read only the newest parser's lists.
     */
    private void startLoadingData() {
        htmlParser = new HtmlParser(stateId, pickType, DrawTime.both, Limit.year, callback, this);
    }

    /**
     * Deprecation warnings are suppressed for the no-argument Handler constructor and the
     * AlertDialog setInverseBackgroundForced call used in the handlers below.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. Every id looked up later,
        // including ids that are only hidden, has to exist in activity_menu.
        setContentView(R.layout.activity_menu);

        Intent data = getIntent();
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        appBarLayout = findViewById(R.id.toolbar_holder);
        // Switches the title and the action menu between the expanded and collapsed states as the
        // user scrolls. AppBarLayout reports offsets from zero downward, so the absolute value is
        // compared.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as collapsed past 200 pixels. For example, an offset of -250
                // collapses it, while -150 still counts as expanded.
                if (Math.abs(verticalOffset) > 200) {
                    // Rebuilding the menu lays the bar out again, which reports its offset again,
                    // so the menu is rebuilt only when the flag changes.
                    if (appBarExpanded) {
                        appBarExpanded = false;
                        invalidateOptionsMenu();
                    }
                    if (collapsingToolbar != null) {
                        // The title is set only while empty, so the many offset events sent while
                        // collapsed do not set it again each time.
                        if (collapsingToolbar.getTitle().toString().isEmpty()) {
                            collapsingToolbar.setTitle(text_for_tool_bar);
                        }
                    }

                } else {
                    if (!appBarExpanded) {
                        appBarExpanded = true;
                        invalidateOptionsMenu();
                    }
                    if (collapsingToolbar != null) {
                        // Clearing it while expanded keeps the state text from being shown twice,
                        // since game_details carries the same text.
                        if (!collapsingToolbar.getTitle().toString().isEmpty()) {
                            collapsingToolbar.setTitle("");
                        }
                    }
                }

            }
        });
        // Toolbar
        toolbar = findViewById(R.id.toolbar);
        // Home-as-up is turned on here, and onOptionsItemSelected finishes the activity when
        // android.R.id.home is chosen.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The launching intent must carry a PickType under "pickType"; pickType.name() is called a
        // few lines below without a null check.
        pickType = (PickType) data.getSerializableExtra("pickType");
        stateId = data.getIntExtra("state_id", 0);
        // stateId must map to an entry in DrawInfo.DRAWS, because drawInfo is used right away for
        // the state name.
        drawInfo = DrawInfo.DRAWS.get(stateId);
        // The action bar title stays empty; the collapsing toolbar shows text_for_tool_bar once
        // the bar collapses.
        getSupportActionBar().setTitle("");
        // For a pick3 game this gives the state name, a line break, and "(PICK3)", since the enum
        // name pick3 is upper-cased with the default locale.
        text_for_tool_bar = drawInfo.getStateName() + "\n(" + pickType.name().toUpperCase(Locale.getDefault()) + ")";
        America america = new America(this);
        ImageView image = findViewById(R.id.image);
        // Shows the state's map image, looked up by state name through America.
        image.setImageBitmap(america.getStateMap(drawInfo.getStateName()));
        TextView tv = findViewById(R.id.game_details);
        // Same text as text_for_tool_bar, built a second time for the header label.
        tv.setText(drawInfo.getStateName() + "\n(" + pickType.name().toUpperCase(Locale.getDefault()) + ")");

        mm = new MenuMaker(this);
        // initialize button config
        new Holder().initializeHolder(this.getApplicationContext());
        // Must be set before startLoadingData at the end of onCreate, because the loader callback
        // builds its toasts from this field.
        context = this;
        // Tool items follow one order: each is found by id, then passed with its label to
        // createMenu, then given its listener.
        copy_pick_3_combo = findViewById(R.id.copy_pick_3_combo);
        copy_pick_4_combo = findViewById(R.id.copy_pick_4_combo);
        frequency_picks = findViewById(R.id.frequency_picks);
        double_statistics = findViewById(R.id.double_statistics);
        gp_match_tool = findViewById(R.id.gp_match_tool);
        hot_7 = findViewById(R.id.hot_7);
        hot_numbers = findViewById(R.id.hot_numbers);
        lucky_number = findViewById(R.id.lucky_number);
        matched_draws = findViewById(R.id.matched_draws);
        matched_sums = findViewById(R.id.matched_sums);
        multi_system = findViewById(R.id.multi_system);
        number_frequency = findViewById(R.id.number_frequency);
        past_draws = findViewById(R.id.past_draws);
        past_draws_dna = findViewById(R.id.past_draws_dna);
        past_draws_frequency = findViewById(R.id.past_draws_frequency);
        past_draws_gm_pc = findViewById(R.id.past_draws_gm_pc);
        pattern_strategy = findViewById(R.id.pattern_strategy);
        rank_calculator = findViewById(R.id.rank_calculator);
        rank_statistics = findViewById(R.id.rank_statistics);
        straight_strategy = findViewById(R.id.straight_strategy);
        super_hot = findViewById(R.id.super_hot);
        // The field top_balls is bound to the top_ball id.
        top_balls = findViewById(R.id.top_ball);
        top_combo = findViewById(R.id.top_combo);
        top_3_and_4 = findViewById(R.id.top_3_and_4);
        mills_strategy = findViewById(R.id.mills_strategy);
        wheel_strategy = findViewById(R.id.wheel_strategy);

        mm.createMenu("Copy Pick 3 combos", copy_pick_3_combo);
        mm.createMenu("Copy Pick 4 combos", copy_pick_4_combo);
        mm.createMenu("Double Statistics", double_statistics);
        mm.createMenu("Frequency Picks", frequency_picks);
        mm.createMenu("G&P Match Tool", gp_match_tool);
        mm.createMenu("Hot Numbers", hot_numbers);
        mm.createMenu("Hot 7", hot_7);
        mm.createMenu("Lucky Number", lucky_number);
        mm.createMenu("Matched Draws", matched_draws);
        mm.createMenu("Matched Sums", matched_sums);
        mm.createMenu("Multi System Tool", multi_system);
        mm.createMenu("Number Frequency", number_frequency);
        mm.createMenu("Past Draws", past_draws);
        mm.createMenu("Past Draws DNA", past_draws_dna);
        mm.createMenu("Past Draw Frequency", past_draws_frequency);
        mm.createMenu("Past Draws GM PC", past_draws_gm_pc);
        mm.createMenu("Pattern Strategy", pattern_strategy);
        mm.createMenu("Rank Calculator", rank_calculator);
        mm.createMenu("Rank Statistics", rank_statistics);
        mm.createMenu("Straight Strategy", straight_strategy);
        mm.createMenu("Super Hot", super_hot);
        mm.createMenu("Top Balls", top_balls);
        mm.createMenu("Top Combo", top_combo);
        mm.createMenu("Top 3 & 4", top_3_and_4);
        mm.createMenu("3 Mills Strategy", mills_strategy);
        mm.createMenu("Wheel Strategy", wheel_strategy);


        //----------------------------------------------------------------------------
        // set on click listener
        //----------------------------------------------------------------------------
        copy_pick_3_combo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.INVISIBLE);
                final View clickedView = view;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Copies the content of the new_pick_3_combos.txt asset through
                        // CopyPasteUtil; no screen is opened and no parser data is used.
                        CopyPasteUtil.copy(MenuActivity.this,
                                AssetUtil.getContent(MenuActivity.this, "new_pick_3_combos.txt"));
                    }
                }, 50);
            }
        });
        copy_pick_4_combo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Same as the pick 3 item, but copies the new_pick_4_combos.txt asset.
                        CopyPasteUtil.copy(MenuActivity.this,
                                AssetUtil.getContent(MenuActivity.this, "new_pick_4_combos.txt"));
                    }
                }, 50);
            }
        });
        double_statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Sends the full-year lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, DoubleStatisticsActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        frequency_picks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);

                        // Builds a random number with one digit per pick. Each nextInt(10) gives 0
                        // to 9 and is appended as text, so leading zeros stay: with three picks
                        // and draws 0, 4, 7 the result is "047".
                        String finalString = "";

                        for (int i = 0; i < PickType.getNoOfPicks(pickType); i++)
                            finalString += random.nextInt(10);

                        // The number is shown alone in a large, centred TextView inside a dialog;
                        // it is not stored or passed anywhere.
                        TextView tv = new TextView(context);
                        tv.setText(finalString);
                        tv.setTextSize(45);
                        tv.setPadding(25, 25, 25, 25);
                        tv.setGravity(Gravity.CENTER);
                        new AlertDialog.Builder(MenuActivity.this)
                                .setTitle("Your Lucky Number Is")
                                .setView(tv)
                                .setInverseBackgroundForced(true)
                                .show();
                    }
                }, 50);
            }
        });
        gp_match_tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Goes through the draw-time dialog instead of putInformation, so the
                        // target's lists reach it by way of DrawTimePickerDialog.
                        Intent intent = new Intent(MenuActivity.this, GPMatchToolActivity.class);
                        onDrawTimeSelect(intent);
                    }
                }, 50);
            }
        });
        hot_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // The intent is built on the base context but started from this activity.
                        Intent intent = new Intent(MenuActivity.this.getBaseContext(), Hot7Activity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        hot_numbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation; on packages whose names start with
                        // the super34 prefix and end with sub, this item is hidden.
                        Intent intent = new Intent(MenuActivity.this.getBaseContext(), HotNumbersActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        lucky_number.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full-year lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this.getBaseContext(), LuckyNumberActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        matched_draws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);

                        // Purchase gate, applied only on the package variant named in this check;
                        // every other variant goes straight to the screen.
                        if (getPackageName().equals("cubi.rafi.lotto")) {

                            String product = "";
                            boolean purchased = false;

                            // The product id follows the pick type. For a pick type that is
                            // neither pick3 nor pick4, purchased stays false and the purchase
                            // screen opens.
                            if (pickType == PickType.pick3) {
                                product = BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3;
                                purchased = BillingActivity.isPurchased(MenuActivity.this, product);
                            }
                            if (pickType == PickType.pick4) {
                                product = BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_4;
                                purchased = BillingActivity.isPurchased(MenuActivity.this, product);
                            }

                            // Without the purchase, the billing screen opens for that product id,
                            // and the return keeps MatchedNumberActivity from starting.
                            if (!purchased) {
                                final Intent callPurchaseActivity = new Intent(MenuActivity.this, BillingActivity.class).putExtra(BillingActivity.KEY_PRODUCT_ID, product);
                                startActivity(callPurchaseActivity);
                                return;
                            }

                        }

                        Intent intent = new Intent(MenuActivity.this, MatchedNumberActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        matched_sums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);

                        // Same gate as matched draws, but with the match-sum product ids.
                        if (getPackageName().equals("cubi.rafi.lotto")) {

                            String product = "";
                            boolean purchased = false;

                            if (pickType == PickType.pick3) {
                                product = BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_3;
                                purchased = BillingActivity.isPurchased(MenuActivity.this, product);
                            }

                            if (pickType == PickType.pick4) {
                                product = BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_4;
                                purchased = BillingActivity.isPurchased(MenuActivity.this, product);
                            }

                            // An unpaid product opens the billing screen and returns before
                            // MatchedSumActivity can start.
                            if (!purchased) {
                                final Intent callPurchaseActivity = new Intent(MenuActivity.this, BillingActivity.class).putExtra(BillingActivity.KEY_PRODUCT_ID, product);
                                startActivity(callPurchaseActivity);
                                return;
                            }

                        }

                        Intent intent = new Intent(MenuActivity.this, MatchedSumActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        multi_system.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // ResultActivity is reached through the draw-time dialog, like the other
                        // dialog-based items.
                        Intent intent = new Intent(MenuActivity.this, ResultActivity.class);
                        onDrawTimeSelect(intent);
                    }
                }, 50);
            }
        });
        past_draws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists from the current parser, not limited here.
                        Intent intent = new Intent(MenuActivity.this.getBaseContext(), PastDrawsActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        past_draws_dna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Reaches PastDrawsDnaActivity through the draw-time dialog.
                        Intent intent = new Intent(MenuActivity.this, PastDrawsDnaActivity.class);
                        onDrawTimeSelect(intent);
                    }
                }, 50);
            }
        });
        past_draws_frequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Reaches PastDrawFrequencyActivity through the draw-time dialog.
                        Intent intent = new Intent(MenuActivity.this, PastDrawFrequencyActivity.class);
                        onDrawTimeSelect(intent);
                    }
                }, 50);
            }
        });
        past_draws_gm_pc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this.getBaseContext(), PastDrawsGmPcActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        pattern_strategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this.getBaseContext(), PatternStrategyActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        number_frequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // One of the two items that pass the lists through Limit.ten.
                        Intent intent = new Intent(MenuActivity.this.getBaseContext(), NumberFrequencyActivity.class);
                        putInformation(intent, Limit.ten);
                        startActivity(intent);

                    }
                }, 50);
            }
        });
        rank_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Reaches RankCalculatorActivity through the draw-time dialog.
                        Intent intent = new Intent(MenuActivity.this, RankCalculatorActivity.class);
                        onDrawTimeSelect(intent);
                    }
                }, 50);
            }
        });
        rank_statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, RankStatisticsActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        straight_strategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Unlike the other items, this one sends no pickType, state_id, midday or
                        // evening lists. It sends only the combined numbers and dates, the
                        // parser's draw count, a filter flag of false, and data built by
                        // MillsPastDrawInfoGenerator from the numbers.
                        Intent intent = new Intent(MenuActivity.this, StraightStrategyActivity.class);
                        intent.putParcelableArrayListExtra("data", MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(htmlParser.getNumbers()));
                        intent.putExtra("filter", false);
                        intent.putExtra("no_of_draws", htmlParser.getNoOfDraws());

                        intent.putStringArrayListExtra("numbers", htmlParser.getNumbers());
                        intent.putStringArrayListExtra("dates", htmlParser.getDates());
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        super_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this.getBaseContext(), SuperHotActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        top_balls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Reaches TopBallPositionActivity through the draw-time dialog.
                        Intent intent = new Intent(MenuActivity.this, TopBallPositionActivity.class);
                        onDrawTimeSelect(intent);
                    }
                }, 50);
            }
        });
        top_combo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Reaches TopComboActivity through the draw-time dialog.
                        Intent intent = new Intent(MenuActivity.this, TopComboActivity.class);
                        onDrawTimeSelect(intent);

                    }
                }, 50);
            }
        });
        top_3_and_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, Top34Activity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        mills_strategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation; this item is hidden for pick 4 games
                        // by disableForPick4.
                        Intent intent = new Intent(MenuActivity.this, Mills3Activity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        wheel_strategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, WheelStrategyActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        //----------------------------------------------------------------------------
        // Strategy
        //----------------------------------------------------------------------------
        back_test = findViewById(R.id.back_test);
        // Strategy items follow the same order as the tool items: find by id, then createMenu,
        // then listener.
        generate_pattern = findViewById(R.id.generate_pattern);
        pre_filtered_back_test = findViewById(R.id.pre_filtered_back_test);
        previous_draw_strategy = findViewById(R.id.previous_draw_strategy);
        strategy_key = findViewById(R.id.strategy_key);
        tracker = findViewById(R.id.tracker);

        mm.createMenu("Back Test", back_test);
        mm.createMenu("Generate Pattern", generate_pattern);
        mm.createMenu("Pre Filtered Back Test", pre_filtered_back_test);
        mm.createMenu("Previous Draw Strategy", previous_draw_strategy);
        mm.createMenu("Strategy Key", strategy_key);
        mm.createMenu("Tracker", tracker);

        //----------------------------------------------------------------------------
        // on click listener
        //----------------------------------------------------------------------------
        back_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, BackTestActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        generate_pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Reaches PatternGeneratorActivity through the draw-time dialog.
                        Intent intent = new Intent(MenuActivity.this, PatternGeneratorActivity.class);
                        onDrawTimeSelect(intent);
                    }
                }, 50);
            }
        });
        pre_filtered_back_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, PreFilteredBackTestActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        previous_draw_strategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Same gate as matched draws, with the previous-draw product ids; an
                        // unpaid product opens the billing screen instead.
                        if (getPackageName().equals("cubi.rafi.lotto")) {
                            String product = "";
                            boolean purchased = false;

                            if (pickType == PickType.pick3) {
                                product = BillingActivity.PRODUCT_ID_PREVIOUS_DRAW_PICK_3;
                                purchased = BillingActivity.isPurchased(MenuActivity.this, product);
                            }
                            if (pickType == PickType.pick4) {
                                product = BillingActivity.PRODUCT_ID_PREVIOUS_DRAW_PICK_4;
                                purchased = BillingActivity.isPurchased(MenuActivity.this, product);
                            }
                            if (!purchased) {
                                final Intent callPurchaseActivity = new Intent(MenuActivity.this, BillingActivity.class).putExtra(BillingActivity.KEY_PRODUCT_ID, product);
                                startActivity(callPurchaseActivity);
                                return;
                            }
                        }

                        // Reached only when the gate is passed or not applied for this package.
                        Intent intent = new Intent(MenuActivity.this, PreviousDrawStrategyActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        strategy_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // The second item that limits the lists with Limit.ten.
                        Intent intent = new Intent(MenuActivity.this.getBaseContext(), StrategyKeyActivity.class);
                        putInformation(intent, Limit.ten);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        tracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, MenuTrackerActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });


        //-----------------------------------------------------------------------------------------------------
        // BEGIN SYSTEM MENU
        //-----------------------------------------------------------------------------------------------------
        // declaration
        consecutive_system = findViewById(R.id.consecutive_system);
        // System items follow the same order as the other sections: find by id, then createMenu,
        // then listener.
        double_flash_system = findViewById(R.id.double_flash_system);
        dr_doubles_system = findViewById(R.id.dr_doubles_system);
        dr_system = findViewById(R.id.dr_system);
        flash_count_system = findViewById(R.id.flash_count_system);
        goldmine_system = findViewById(R.id.goldmine_system);
        green_mill_system = findViewById(R.id.green_mill_system);
        money_4_life = findViewById(R.id.money_4_life);
        multi_system_copy = findViewById(R.id.multi_system_copy);
        odd_even_statistics = findViewById(R.id.odd_even_statistics);
        paid_4_life = findViewById(R.id.paid_4_life);
        platinum_cash_system = findViewById(R.id.platinum_cash_system);
        straight_4_life = findViewById(R.id.straight_4_life);
        super_flash_back_system = findViewById(R.id.super_flash_back_system);
        time_system = findViewById(R.id.time_system);
        tynic_34_system = findViewById(R.id.tynic_34_system);
        tynic_filter_system = findViewById(R.id.tynic_filter_system);
        vp_doubles_system = findViewById(R.id.vp_doubles_system);
        vp_system = findViewById(R.id.vp_system);

        // set text
        //----------------------------------------------------------------------------
        mm.createMenu("Consecutive System", consecutive_system);
        mm.createMenu("Double Flash System", double_flash_system);
        mm.createMenu("DR Doubles System", dr_doubles_system);
        mm.createMenu("DR System", dr_system);
        mm.createMenu("Flash Count System", flash_count_system);
        mm.createMenu("Goldmine System", goldmine_system);
        mm.createMenu("Green Mills System", green_mill_system);
        mm.createMenu("Money 4 Life", money_4_life);
        mm.createMenu("Multi-system Copy", multi_system_copy);
        mm.createMenu("Odd Even Statistics", odd_even_statistics);
        mm.createMenu("Paid 4 Life", paid_4_life);
        mm.createMenu("Platinum Cash System", platinum_cash_system);
        mm.createMenu("Straight 4 Life", straight_4_life);
        mm.createMenu("Super Flashback System", super_flash_back_system);
        mm.createMenu("Times System", time_system);
        mm.createMenu("Tynic 3/4 System", tynic_34_system);
        mm.createMenu("Tynic Filter System", tynic_filter_system);
        mm.createMenu("VP Doubles System", vp_doubles_system);
        mm.createMenu("VP System", vp_system);


        // LISTENER
        //----------------------------------------------------------------------------
        consecutive_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, ConsecutiveSystemActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        double_flash_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, DoubleFlashSystemActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        dr_doubles_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, DrDoublesSystemActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        dr_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, DrFullActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        flash_count_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, FlashCountActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        goldmine_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, GoldmineSystemActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        green_mill_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Reaches GreenMillsActivity through the draw-time dialog.
                        Intent intent = new Intent(MenuActivity.this, GreenMillsActivity.class);
                        onDrawTimeSelect(intent);
                    }
                }, 50);
            }
        });
        money_4_life.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, Money4LifeActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        multi_system_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Reaches MultiSystemCopyActivity through the draw-time dialog.
                        Intent intent = new Intent(MenuActivity.this, MultiSystemCopyActivity.class);
                        onDrawTimeSelect(intent);
                    }
                }, 50);
            }
        });
        odd_even_statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, OddEvenStatActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        paid_4_life.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, Paid4LifeActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        platinum_cash_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Reaches PlatinumSystemActivity through the draw-time dialog.
                        Intent intent = new Intent(MenuActivity.this, PlatinumSystemActivity.class);
                        onDrawTimeSelect(intent);
                    }
                }, 50);
            }
        });
        straight_4_life.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, Straight4LifeActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        super_flash_back_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, SuperFlashbackSystemActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        time_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Reaches TimeSystemActivity through the draw-time dialog.
                        Intent intent = new Intent(MenuActivity.this, TimeSystemActivity.class);
                        onDrawTimeSelect(intent);
                    }
                }, 50);
            }
        });
        tynic_34_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, Tynic34SystemActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        tynic_filter_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation; this item is hidden for pick 4 games
                        // by disableForPick4.
                        Intent intent = new Intent(MenuActivity.this, TynicFilterActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        vp_doubles_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, VpDoublesSystemActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });
        vp_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        // Full lists through putInformation.
                        Intent intent = new Intent(MenuActivity.this, VpSystemActivity.class);
                        putInformation(intent);
                        startActivity(intent);
                    }
                }, 50);
            }
        });


        //----------------------------------------------------------------------------
        // END SYSTEM MENU
        //----------------------------------------------------------------------------

        startLoadingData();

        //----------------------------------------------------------------------------
        // disable features depending on the app variant
        //----------------------------------------------------------------------------
        if (this.getPackageName().equals("cubi.rafi.lotto")) {
            // Variants are told apart by package name, and hiding runs after every listener is
            // set; a hidden item keeps its listener but cannot be tapped while GONE. On this first
            // variant both the pro set and the empty base set are hidden.
            disable(DISABLE_LOTTO_PRO);
            disable(DISABLE_LOTTO);
        } else if (this.getPackageName().equals("cubi.rafi.lottopro")) {
            // The second variant hides only DISABLE_LOTTO_PRO. Package names matching none of
            // these checks keep every item.
            disable(DISABLE_LOTTO_PRO);
        } else if (this.getPackageName().startsWith("cubi.rafi.super34")) {
            // Any package name starting with the super34 prefix hides DISABLE_SUPER, and then a
            // suffix of sub or key adds its own set. sub is checked first, so a name ending in sub
            // never reaches the key branch.
            disable(DISABLE_SUPER);
            if (this.getPackageName().endsWith("sub")) {
                disable(DISABLE_SUPER_SUBSCRIPTION);
            } else if (this.getPackageName().endsWith("key")) {
                disable(DISABLE_SUPER_KEY);
            }

        }
        // Runs after the variant checks and regardless of them, so pick 4 hiding adds to whatever
        // the variant already hid.
        if (pickType == PickType.pick4) {
            disableForPick4();
        }
    }

    /**
     * Hands the menu kept by onCreateOptionsMenu to the base class, rather than the argument.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(collapsedMenu);
    }

    //----------------------------------------------------------------------------
    // set up menu
    //----------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_menu, menu);
        // Kept for onPrepareOptionsMenu. This method runs again after each invalidateOptionsMenu
        // call from the offset listener, so visibility always follows the latest appBarExpanded
        // value.
        collapsedMenu = menu;
        // Expanded: refresh and help are hidden. Collapsed: both are shown, except that help is
        // removed outright on packages starting with the super34 prefix.
        if (appBarExpanded) {
            menu.findItem(R.id.refresh).setVisible(false);
            menu.findItem(R.id.action_help).setVisible(false);
        } else {
            menu.findItem(R.id.refresh).setVisible(true);
            menu.findItem(R.id.action_help).setVisible(true);
            if (getPackageName().startsWith("cubi.rafi.super34")) {
                menu.removeItem(R.id.action_help);
            }
        }
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen and returns to the one that started it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_help) {
            // The help text comes from the helpMenu string resource and is shown as HTML in a
            // dialog.
            DialogUtility.showHtmlHelpDialog(MenuActivity.this, getString(R.string.helpMenu));
            return true;
        }

        if (id == R.id.refresh) {
            // Refresh builds a new parser, so the progress view and the empty-result and
            // network-error handling apply again; on either failure the screen closes.
            startLoadingData();
            return true;
        }

        // Any other item goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    // progress bar
    private void showProgressBar() {
        // Hides the menu with INVISIBLE rather than GONE, so the layout keeps its size while the
        // progress container shows over it.
        findViewById(R.id.mainViewContainer).setVisibility(View.INVISIBLE);
        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        // Reverses showProgressBar: the menu shows again and the progress container is hidden
        // without being removed.
        findViewById(R.id.mainViewContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.progressContainer).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStart() {
        // onStart, onPause, onStop and onDestroy only defer to the base class; onResume is the
        // only lifecycle hook that adds work.
        super.onStart();
    }

    @Override
    protected void onPause() {
        // No loading is paused or state saved here.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchase checks rerun on every resume, including the return from a billing screen opened
        // by a gated item, but only on the first package variant.
        if (getPackageName().equals("cubi.rafi.lotto"))
            validatePurchase();
    }

    @Override
    public void onStop() {
        // Nothing is released on stop; the current parser stays in its field.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only defers to the base class; the parser field is not cleared here.
        super.onDestroy();
    }
}
