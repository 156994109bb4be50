/*
 * Shows one lottery draw history as a list of per-draw entries, one list for each analysis system,
 * with a menu bar of tools over the list. onCreate reads the state, pick type and draw time from
 * the intent and starts a load: an HtmlParser fetches about two years of draws and reports to the
 * callback, which hands the draw lists to a Process task. Process builds one entry per 365-draw
 * window, off the UI thread, and then shows them through an adapter. The current system's list,
 * system_numbers and system_dates are shared with the stats, history, calendar and date-scroll
 * tools. Any reload must go through startLoadingData, which stops the previous parser and Process
 * before emptying the list they fill.
 */
package lottery.analyst.lib;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lottery.analyst.lib.adapters.GreenMoneyAdapter;
import lottery.analyst.lib.adapters.LotteryDataAdapter;
import lottery.analyst.lib.adapters.PlatinumCashAdapter;
import lottery.analyst.lib.generator.LotteryDataGenerator;
import lottery.analyst.lib.helper.SystemDateScroller;
import lottery.analyst.lib.helper.SystemHistory;
import lottery.analyst.lib.helper.SystemStatistics;
import lottery.analyst.lib.menubar.MenuManager;
import lottery.analyst.lib.model.LotteryData;
import lottery.analyst.lib.temp.Temp;
import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.Utils;
import lottery.engine.utils.drawresult.HtmlParser;
import lottery.gui.R;
import lottery.gui.utils.generator.GreenMoneyGenerator;
import lottery.gui.utils.generator.PlatinumGenerator;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.generator.VpNumberGenerator;

public class ResultActivity extends AppCompatActivity {

    /**
     * Read from the intent with a default of 0, then used to look up DrawInfo.DRAWS and passed
     * unchanged to the parser, adapters and helper tools.
     */
    private int state_id;
    private PickType pick_type;
    /**
     * The midday initializer is overwritten in onCreate by the intent extra, which may be null;
     * null is shown as midday in the subtitle.
     */
    private DrawTime draw_time = DrawTime.midday;

    /**
     * The parser for the latest load; startLoadingData stops it before replacing it.
     */
    private HtmlParser htmlParser;
    /**
     * The background run for the latest load; startLoadingData also uses this object as a lock to
     * wait for its doInBackground to finish.
     */
    private Process process;
    /**
     * Set to this in onCreate, before any callback or tool can use it.
     */
    private Context context;

    /**
     * Picks which of the per-system lists below every method reads, fills, clears and shows. It
     * starts as Combo.
     */
    Tracker.Type system_type = Tracker.Type.Combo;

    /**
     * Copies of the full parsed draw and date lists, set in afterLoading. The menu tools drop the
     * last 365 of each, so the remaining items line up one to one with the entries Process built.
     */
    ArrayList<String> system_numbers, system_dates;

    RecyclerView rv;
    /**
     * Only the green money adapter is kept in a field; the other show methods use local adapters.
     */
    GreenMoneyAdapter adapter;

    DrawInfo draw_info;

    /**
     * Each per-system list stays null until Process first runs for that system. It is then cleared
     * in place on reload instead of being replaced. switchSystems reads null as never computed.
     */
    ArrayList<PlatinumCash> platinum_cashes;
    ArrayList<GreenMoney> green_monies;

    ArrayList<LotteryData> tynic_numbers, money_numbers, consecutive_numbers, paid_numbers, vp_numbers,
            combo_numbers, custom_numbers, rundown_numbers;

    Spinner systems;

    /**
     * Receives the parser's progress and results. A failure or an empty result closes the
     * activity; a success starts Process.
     */
    private HtmlParser.DataLoaderCallback callback = new HtmlParser.DataLoaderCallback() {

        @Override
        public void beforeLoading() {
            // Hides the list container while the download runs.
            showProgressBar();
        }

        @Override
        public void afterLoading(List<String> numbers, List<String> dates) {
            hideProgressBar();
            // Either list being empty counts as no record. The activity closes because there is
            // nothing to analyze.
            if (numbers.size() == 0 || dates.size() == 0) {
                Toast.makeText(
                        context,
                        "Sorry. " + htmlParser.getDrawInfo().getStateName() + " has no "
                                + htmlParser.getPickType().name() + " record.", Toast.LENGTH_SHORT)
                        .show();

                // The toast is shown before finish, so the message remains after the screen goes
                // away.
                ResultActivity.this.finish();

            } else {

                // The menu tools read these copies. Process gets the lists exactly as the parser
                // handed them over.
                ResultActivity.this.system_numbers = new ArrayList<String>(numbers);
                ResultActivity.this.system_dates = new ArrayList<String>(dates);

                process = new Process(numbers, dates);
                // The thread pool executor lets this task run without queuing behind other
                // AsyncTasks on the default serial executor.
                process.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        @Override
        public void onNetworkError() {
            // The progress panel is hidden before closing so it does not stay in front of the
            // list.
            hideProgressBar();
            Toast.makeText(context, "Error retrieving data. Please check your internet connection.",
                    Toast.LENGTH_SHORT).show();
            ResultActivity.this.finish();
        }

        // Parser status messages go into the same loading text view that Process later fills with
        // its percentage.
        @Override
        public void publishProgress(String msg) {
            ((TextView) findViewById(R.id.loading)).setText(msg);
        }
    };

    /**
     * Sets up a full-screen window, the toolbar, the list and the menu bar, then starts the first
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform rejects the call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the soft keyboard from opening on this screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_results_library);

        this.context = this;

        // The extra keys must match the ones the calendar screen receives from showCalendar.
        state_id = getIntent().getIntExtra("state_id", 0);
        pick_type = (PickType) getIntent().getSerializableExtra("pickType");
        draw_time = (DrawTime) getIntent().getSerializableExtra("drawTime");
        // draw_info must be set before the toolbar code below reads the state name from it.
        draw_info = DrawInfo.DRAWS.get(state_id);

        // ===============================================================
        // Setup Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("" + draw_info.getStateName());
            // Any pick type other than pick4, null included, is shown as PICK 3. Likewise, any
            // draw time other than evening is shown as MIDDAY.
            String pick = pick_type == PickType.pick4 ? "(PICK 4)" : "(PICK 3)";
            String time = draw_time == DrawTime.evening ? "(EVENING)" : "(MIDDAY)";
            getSupportActionBar().setSubtitle(pick + "  " + time);
        }
        // ===============================================================

        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        // Fixed size is allowed because item changes never resize the RecyclerView itself.
        rv.setHasFixedSize(true);

        // On a fresh activity every list is null, so this call starts the first load for the
        // default Combo system.
        switchSystems();

        systems = (Spinner) findViewById(R.id.systems);

        // These five checkboxes each set one flag on Temp.instance() that generateComboNumbers
        // reads for every window. Each change reloads all data. The first load uses whatever
        // values those flags already hold, because listeners fire only on later changes.
        CheckBox money_4_life = (CheckBox) findViewById(R.id.money_4_life);
        money_4_life.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Temp.instance().money_4_life = true;

                } else {
                    Temp.instance().money_4_life = false;
                }

                // A full reload is needed because entries built earlier were made with the old
                // flag value.
                startLoadingData();
            }
        });

        CheckBox paid_4_life = (CheckBox) findViewById(R.id.paid_4_life);
        paid_4_life.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Temp.instance().paid_4_life = true;

                } else {
                    Temp.instance().paid_4_life = false;
                }

                // A reload that is already running is stopped inside startLoadingData, so fast
                // toggling leaves only the last run filling the list.
                startLoadingData();
            }
        });

        // The two VP systems and the Tynic system use only the first Limit.skip days of each
        // window, unlike the Money and Paid lists.
        CheckBox tynic_system = (CheckBox) findViewById(R.id.tynic_34_system);
        tynic_system.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Temp.instance().tynic_34_system = true;

                } else {
                    Temp.instance().tynic_34_system = false;
                }

                startLoadingData();
            }
        });

        CheckBox vp_system = (CheckBox) findViewById(R.id.vp_system);
        vp_system.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Temp.instance().vp_system = true;

                } else {
                    Temp.instance().vp_system = false;
                }

                startLoadingData();
            }
        });

        // Doubles come from the same VpNumberGenerator as the VP system, through a separate
        // method.
        CheckBox vp_doubles_system = (CheckBox) findViewById(R.id.vp_doubles_system);
        vp_doubles_system.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Temp.instance().vp_doubles = true;

                } else {
                    Temp.instance().vp_doubles = false;
                }

                startLoadingData();
            }
        });

        // ===============================================================
        // Setup MenuBar
        MenuManager menu = new MenuManager(this, (LinearLayout) findViewById(R.id.menu_bar));

        // The order of these calls matters: the switch below numbers its cases by the position
        // each entry is added in.
        menu.addMenu(R.string.statistics, R.drawable.data);
        menu.addMenu(R.string.history, R.drawable.history);
        menu.addMenu(R.string.calendar, R.drawable.calendar);
        menu.addMenu(R.string.refresh, R.drawable.refresh);
        menu.addMenu(R.string.scroll_up, R.drawable.arrow_up);
        menu.addMenu(R.string.scroll_down, R.drawable.arrow_down);
        menu.addMenu(R.string.scroll_by_date, R.drawable.pick_calendar);

        // The menu bar holder stays hidden until a run yields entries, so these actions can only
        // run once the shared lists are filled.
        menu.setMenuClickListener(new MenuManager.MenuClickListener() {
            @Override
            public void onMenuItemClicked(int menuId) {
                // Item ids are matched as 1 through 7, in the same order as the addMenu calls
                // above.
                switch (menuId) {
                    case 1:
                        showStats();
                        break;

                    case 2:
                        showHistory();
                        break;

                    case 3:
                        showCalendar();
                        break;

                    case 4:
                        // Refresh throws away the current system's entries and rebuilds them from
                        // a fresh download.
                        startLoadingData();
                        break;

                    case 5:
                        scrollUp();
                        break;

                    case 6:
                        scrollDown();
                        break;

                    case 7:
                        scrollByDate();
                        break;
                }
            }
        });
        // ===============================================================
    }

    /**
     * Rebuilds the subtitle so that it also shows the number of entries. For example, pick4
     * evening with 35 entries gives "(PICK 4)  (EVENING) (35 DRAW" plus the upper-cased
     * Utils.getPrural result for 35, then ")".
     */
    private void updateTitle(int count) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("" + draw_info.getStateName());
            String pick = pick_type == PickType.pick4 ? "(PICK 4)" : "(PICK 3)";
            String time = draw_time == DrawTime.evening ? "(EVENING)" : "(MIDDAY)";
            // The suffix from Utils.getPrural is upper-cased with the device locale.
            String s = "(" + count + " DRAW" + Utils.getPrural(count).toUpperCase(Locale.getDefault()) + ")";
            getSupportActionBar().setSubtitle(pick + "  " + time + " " + s);
        }
    }

    /**
     * Shows the current system's list if one was already built, or starts a load if it never was.
     */
    private void switchSystems() {
        if (system_type == Tracker.Type.GreenMoney) {
            // Null means this system was never computed in this activity, so a full load is
            // started.
            if (green_monies == null) {
                startLoadingData();

            } else {
                // An empty list, such as one cleared by a reload still in progress, leaves the
                // screen and the hidden menu bar as they are.
                if (green_monies.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showGreenMoney(green_monies);
                }
            }
        }

        if (system_type == Tracker.Type.PlatinumCash) {
            if (platinum_cashes == null) {
                startLoadingData();
            } else {
                if (platinum_cashes.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showPlatinumCash(platinum_cashes);
                }
            }
        }

        if (system_type == Tracker.Type.Tynic) {
            if (tynic_numbers == null) {
                startLoadingData();

            } else {
                if (tynic_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(tynic_numbers);
                }
            }
        }

        if (system_type == Tracker.Type.Money4Life) {
            if (money_numbers == null) {
                startLoadingData();

            } else {
                if (money_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(money_numbers);
                }
            }
        }

        if (system_type == Tracker.Type.Consecutive) {
            if (consecutive_numbers == null) {
                startLoadingData();

            } else {
                if (consecutive_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(consecutive_numbers);
                }
            }
        }

        if (system_type == Tracker.Type.Paid4Life) {
            if (paid_numbers == null) {
                startLoadingData();

            } else {
                if (paid_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(paid_numbers);
                }
            }
        }

        if (system_type == Tracker.Type.VpSystem) {
            if (vp_numbers == null) {
                startLoadingData();

            } else {
                if (vp_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(vp_numbers);
                }
            }
        }

        if (system_type == Tracker.Type.Combo) {
            if (combo_numbers == null) {
                startLoadingData();

            } else {
                if (combo_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(combo_numbers);
                }
            }
        }

        if (system_type == Tracker.Type.Custom) {
            if (custom_numbers == null) {
                startLoadingData();

            } else {
                if (custom_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(custom_numbers);
                }
            }
        }

        if (system_type == Tracker.Type.Rundown) {
            if (rundown_numbers == null) {
                startLoadingData();

            } else {
                if (rundown_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(rundown_numbers);
                }
            }
        }
    }

    /**
     * Empties the current system's list in place, so Process appends fresh entries instead of
     * adding to the previous run. A load or count still running for the previous settings is
     * stopped first, and the list is emptied only once that count has returned, so one run alone
     * fills it. The other systems' lists are left untouched. The menu bar stays hidden until a
     * run yields entries.
     */
    private void startLoadingData() {
        if (htmlParser != null) {
            htmlParser.stop();
        }
        if (process != null) {
            // cancel(false) does not interrupt the worker thread. The loop in doInBackground
            // checks isCancelled before each window and stops there.
            process.cancel(false);
            synchronized (process) {
                // doInBackground holds this lock until it returns
            }
        }
        ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.GONE);

        // Only the current system's list is emptied. Because it is cleared in place, an adapter
        // still bound to it now holds an empty list.
        if (system_type == Tracker.Type.GreenMoney) {
            if (green_monies != null) {
                green_monies.clear();
            }
        }

        if (system_type == Tracker.Type.PlatinumCash) {
            if (platinum_cashes != null) {
                platinum_cashes.clear();
            }
        }

        if (system_type == Tracker.Type.Tynic) {
            if (tynic_numbers != null) {
                tynic_numbers.clear();
            }
        }

        if (system_type == Tracker.Type.Money4Life) {
            if (money_numbers != null) {
                money_numbers.clear();
            }
        }

        if (system_type == Tracker.Type.Consecutive) {
            if (consecutive_numbers != null) {
                consecutive_numbers.clear();
            }
        }

        if (system_type == Tracker.Type.Paid4Life) {
            if (paid_numbers != null) {
                paid_numbers.clear();
            }
        }

        if (system_type == Tracker.Type.VpSystem) {
            if (vp_numbers != null) {
                vp_numbers.clear();
            }
        }

        if (system_type == Tracker.Type.Combo) {
            if (combo_numbers != null) {
                combo_numbers.clear();
            }
        }

        if (system_type == Tracker.Type.Custom) {
            if (custom_numbers != null) {
                custom_numbers.clear();
            }
        }

        if (system_type == Tracker.Type.Rundown) {
            if (rundown_numbers != null) {
                rundown_numbers.clear();
            }
        }

        ((TextView) findViewById(R.id.loading)).setVisibility(View.VISIBLE);
        // The new parser gets the shared callback, whose afterLoading starts the next Process.
        // Limit.two_years sets how much history is asked for.
        htmlParser = new HtmlParser(state_id, pick_type, draw_time, Limit.two_years, callback, this);
    }

    /**
     * Opens the statistics tool for the current system's entries. With 400 draws there are 35
     * entries, so the tool gets the first 35 draws and dates, one per entry.
     */
    private void showStats() {
        // The subList end is positive here because the menu is visible only after at least one
        // entry exists, which needs more than 365 draws.
        SystemStatistics stats = new SystemStatistics(context, pick_type, draw_time, state_id,
                system_type, new ArrayList<String>(system_numbers.subList(0, system_numbers.size() - 365)),
                new ArrayList<String>(system_dates.subList(0, system_dates.size() - 365)));

        // Only the list matching system_type is handed over. The tool receives the same list
        // object, not a copy.
        if (system_type == Tracker.Type.GreenMoney) {
            stats.setGreenMonies(green_monies);
        }

        if (system_type == Tracker.Type.PlatinumCash) {
            stats.setPlatinumCashes(platinum_cashes);
        }

        if (system_type == Tracker.Type.Tynic) {
            stats.setLotteryData(tynic_numbers);
        }

        if (system_type == Tracker.Type.Money4Life) {
            stats.setLotteryData(money_numbers);
        }

        if (system_type == Tracker.Type.Consecutive) {
            stats.setLotteryData(consecutive_numbers);
        }

        if (system_type == Tracker.Type.Paid4Life) {
            stats.setLotteryData(paid_numbers);
        }

        if (system_type == Tracker.Type.VpSystem) {
            stats.setLotteryData(vp_numbers);
        }

        if (system_type == Tracker.Type.Combo) {
            stats.setLotteryData(combo_numbers);
        }

        if (system_type == Tracker.Type.Custom) {
            stats.setLotteryData(custom_numbers);
        }

        if (system_type == Tracker.Type.Rundown) {
            stats.setLotteryData(rundown_numbers);
        }

        stats.showStats();
    }

    /**
     * Opens the history tool, with the same trimmed draw lists and the current system's entries
     * that showStats passes.
     */
    private void showHistory() {
        SystemHistory history = new SystemHistory(context, pick_type, draw_time, state_id,
                system_type, new ArrayList<String>(system_numbers.subList(0, system_numbers.size() - 365)),
                new ArrayList<String>(system_dates.subList(0, system_dates.size() - 365)));

        if (system_type == Tracker.Type.GreenMoney) {
            history.setGreenMonies(green_monies);
        }

        if (system_type == Tracker.Type.PlatinumCash) {
            history.setPlatinumCashes(platinum_cashes);
        }

        if (system_type == Tracker.Type.Tynic) {
            history.setLotteryData(tynic_numbers);
        }

        if (system_type == Tracker.Type.Money4Life) {
            history.setLotteryData(money_numbers);
        }

        if (system_type == Tracker.Type.Consecutive) {
            history.setLotteryData(consecutive_numbers);
        }

        if (system_type == Tracker.Type.Paid4Life) {
            history.setLotteryData(paid_numbers);
        }

        if (system_type == Tracker.Type.VpSystem) {
            history.setLotteryData(vp_numbers);
        }

        if (system_type == Tracker.Type.Combo) {
            history.setLotteryData(combo_numbers);
        }

        if (system_type == Tracker.Type.Custom) {
            history.setLotteryData(custom_numbers);
        }

        if (system_type == Tracker.Type.Rundown) {
            history.setLotteryData(rundown_numbers);
        }

        history.showHistory();
    }

    /**
     * Starts the calendar screen. The entry lists go through Temp.instance(), while the draws,
     * dates and settings go as intent extras.
     */
    private void showCalendar() {
        // Both money lists are always handed over, even when another system is current, and may be
        // null.
        Temp.instance().green_monies = green_monies;
        Temp.instance().platinum_cashes = platinum_cashes;

        // Temp.instance().data is set only for systems built from LotteryData. For green money or
        // platinum cash it keeps whatever it held before.
        if (system_type == Tracker.Type.Tynic) {
            Temp.instance().data = tynic_numbers;
        }

        if (system_type == Tracker.Type.Money4Life) {
            Temp.instance().data = money_numbers;
        }

        if (system_type == Tracker.Type.Consecutive) {
            Temp.instance().data = consecutive_numbers;
        }

        if (system_type == Tracker.Type.Paid4Life) {
            Temp.instance().data = paid_numbers;
        }

        if (system_type == Tracker.Type.VpSystem) {
            Temp.instance().data = vp_numbers;
        }

        if (system_type == Tracker.Type.Combo) {
            Temp.instance().data = combo_numbers;
        }

        if (system_type == Tracker.Type.Custom) {
            Temp.instance().data = custom_numbers;
        }

        if (system_type == Tracker.Type.Rundown) {
            Temp.instance().data = rundown_numbers;
        }

        Intent intent = new Intent(context, SystemsCalendarActivity.class);
        intent.putExtra("pickType", pick_type);
        intent.putExtra("state_id", state_id);
        intent.putExtra("drawTime", draw_time);
        intent.putExtra("type", system_type);
        // Trimmed by 365 as in showStats, so the calendar gets one draw per entry.
        intent.putStringArrayListExtra("numbers", new ArrayList<String>(system_numbers.subList(0, system_numbers.size() - 365)));
        intent.putStringArrayListExtra("dates", new ArrayList<String>(system_dates.subList(0, system_dates.size() - 365)));
        startActivity(intent);
    }

    private void scrollUp() {
        // Guards against the menu being used before any list has been bound.
        if (rv != null && rv.getAdapter() != null) {
            rv.getLayoutManager().scrollToPosition(0);
        }
    }

    private void scrollDown() {
        if (rv != null && rv.getAdapter() != null) {
            // Targets the item just before the last one, based on the bound adapter's item count.
            rv.getLayoutManager().scrollToPosition(rv.getAdapter().getItemCount() - 2);
        }
    }

    /**
     * Opens a date picker that scrolls rv to the entry for the chosen date, searching the current
     * system's list.
     */
    private void scrollByDate() {
        SystemDateScroller scroller = new SystemDateScroller(context, rv, system_type);

        if (system_type == Tracker.Type.GreenMoney) {
            scroller.setGreenMonies(green_monies);
        }

        if (system_type == Tracker.Type.PlatinumCash) {
            scroller.setPlatinumCashes(platinum_cashes);
        }

        if (system_type == Tracker.Type.Tynic) {
            scroller.setLotteryData(tynic_numbers);
        }

        if (system_type == Tracker.Type.Money4Life) {
            scroller.setLotteryData(money_numbers);
        }

        if (system_type == Tracker.Type.Consecutive) {
            scroller.setLotteryData(consecutive_numbers);
        }

        if (system_type == Tracker.Type.Paid4Life) {
            scroller.setLotteryData(paid_numbers);
        }

        if (system_type == Tracker.Type.VpSystem) {
            scroller.setLotteryData(vp_numbers);
        }

        if (system_type == Tracker.Type.Combo) {
            scroller.setLotteryData(combo_numbers);
        }

        if (system_type == Tracker.Type.Custom) {
            scroller.setLotteryData(custom_numbers);
        }

        if (system_type == Tracker.Type.Rundown) {
            scroller.setLotteryData(rundown_numbers);
        }

        scroller.showDatePicker();
    }

    /**
     * Builds the current system's entries from the parsed draws on a pool thread, then binds them
     * to the list on the UI thread. Its lock is what startLoadingData waits on.
     */
    public class Process extends AsyncTask<String, Integer, String> {
        /**
         * The lists exactly as the parser delivered them. Windows taken from them are subList
         * views, not copies.
         */
        List<String> numbers, dates;

        public Process(List<String> numbers, List<String> dates) {
            super();
            this.numbers = numbers;
            this.dates = dates;
            // The title shows how many entries this run will produce. For example, 400 draws give
            // 35, and 365 or fewer give 0 instead of a negative count.
            updateTitle(Math.max(0, numbers.size() - 365));
        }

        @Override
        protected void onPreExecute() {
            // Both the parser and Process use the same progress panel, so it is shown again here.
            showProgressBar();
            ((TextView) findViewById(R.id.loading)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.loading)).setText("\nProcessing Draws.\nPlease wait...");
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // progress[0] is the whole percentage computed at the end of each loop pass.
            super.onProgressUpdate(progress);
            ((TextView) findViewById(R.id.loading)).setText(
                    "\nProcessing Draws (" + progress[0] + "%)\nPlease wait...");
        }

        /**
         * The synchronized method holds this task's monitor for the whole loop. startLoadingData
         * waits on the same monitor, so a new load cannot clear the list while this loop still
         * appends to it.
         */
        @Override
        protected synchronized String doInBackground(String... params) {
            // Each entry is generated from a sliding window of 365 draws; a cancelled run stops
            for (int i = 0; i < numbers.size() - 365 && !isCancelled(); i++) {
                // Lists are created here on first use, so only systems that have run get a
                // non-null list.
                if (system_type == Tracker.Type.GreenMoney) {
                    if (green_monies == null) {
                        green_monies = new ArrayList<>();
                    }
                    // Window i covers draws i to i+364. Its first draw is the one the entry stands
                    // for, and the other 364 draws are its history.
                    green_monies.add(generateGreenMoney(ResultActivity.this, numbers.subList(i, i + 365),
                            dates.subList(i, i + 365), pick_type));
                }

                if (system_type == Tracker.Type.PlatinumCash) {
                    if (platinum_cashes == null) {
                        platinum_cashes = new ArrayList<>();
                    }
                    platinum_cashes.add(generatePlatinumCash(ResultActivity.this, numbers.subList(i, i + 365),
                            dates.subList(i, i + 365), pick_type));
                }

                if (system_type == Tracker.Type.Tynic) {
                    if (tynic_numbers == null) {
                        tynic_numbers = new ArrayList<>();
                    }
                    tynic_numbers.add(LotteryDataGenerator.generateTynicNumbers(numbers.subList(i, i + 365),
                            dates.subList(i, i + 365), pick_type));
                }

                if (system_type == Tracker.Type.Money4Life) {
                    if (money_numbers == null) {
                        money_numbers = new ArrayList<>();
                    }
                    money_numbers.add(LotteryDataGenerator.generateMoneyNumbers(numbers.subList(i, i + 365),
                            dates.subList(i, i + 365), pick_type));
                }

                if (system_type == Tracker.Type.Consecutive) {
                    if (consecutive_numbers == null) {
                        consecutive_numbers = new ArrayList<>();
                    }
                    consecutive_numbers.add(LotteryDataGenerator.generateConsecutiveNumbers(numbers.subList(i, i + 365),
                            dates.subList(i, i + 365), pick_type));
                }

                if (system_type == Tracker.Type.Paid4Life) {
                    if (paid_numbers == null) {
                        paid_numbers = new ArrayList<>();
                    }
                    paid_numbers.add(LotteryDataGenerator.generatePaidNumbers(numbers.subList(i, i + 365),
                            dates.subList(i, i + 365), pick_type));
                }

                if (system_type == Tracker.Type.VpSystem) {
                    if (vp_numbers == null) {
                        vp_numbers = new ArrayList<>();
                    }
                    vp_numbers.add(LotteryDataGenerator.generateVpNumbers(numbers.subList(i, i + 365),
                            dates.subList(i, i + 365), pick_type));
                }

                if (system_type == Tracker.Type.Combo) {
                    if (combo_numbers == null) {
                        combo_numbers = new ArrayList<>();
                    }
                    // Combo entries depend on the Temp.instance() flags as they stand while this
                    // loop runs.
                    combo_numbers.add(generateComboNumbers(context, numbers.subList(i, i + 365),
                            dates.subList(i, i + 365), pick_type));
                }

                if (system_type == Tracker.Type.Rundown) {
                    if (rundown_numbers == null) {
                        rundown_numbers = new ArrayList<>();
                    }
                    rundown_numbers.add(LotteryDataGenerator.generateRundownNumbers(numbers.subList(i, i + 365),
                            dates.subList(i, i + 365), pick_type));
                }

                if (system_type == Tracker.Type.Custom) {
                    if (custom_numbers == null) {
                        custom_numbers = new ArrayList<>();
                    }
                }

                // Percent done is i over the window count. For example, with 465 draws there are
                // 100 windows, and i = 50 publishes 50. The last pass publishes 99.
                publishProgress((int) (((i) / ((double) numbers.size() - 365)) * 100));
            }
            return null;
        }

        /**
         * AsyncTask calls onCancelled instead of this method for a cancelled run, so a stopped run
         * never binds its list or shows the menu bar.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The loading text is both hidden and emptied, so old progress does not show on the
            // next load.
            hideProgressBar();

            ((TextView) findViewById(R.id.loading)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.loading)).setText("");

            // The menu bar appears only when this run produced at least one entry. Otherwise the
            // screen shows no entries and the tools stay unreachable.
            if (system_type == Tracker.Type.GreenMoney) {
                if (green_monies != null && green_monies.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showGreenMoney(green_monies);
                }
            }

            if (system_type == Tracker.Type.PlatinumCash) {
                if (platinum_cashes != null && platinum_cashes.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showPlatinumCash(platinum_cashes);
                }
            }

            if (system_type == Tracker.Type.Tynic) {
                if (tynic_numbers != null && tynic_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(tynic_numbers);
                }
            }

            if (system_type == Tracker.Type.Money4Life) {
                if (money_numbers != null && money_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(money_numbers);
                }
            }

            if (system_type == Tracker.Type.Consecutive) {
                if (consecutive_numbers != null && consecutive_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(consecutive_numbers);
                }
            }

            if (system_type == Tracker.Type.Paid4Life) {
                if (paid_numbers != null && paid_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(paid_numbers);
                }
            }

            if (system_type == Tracker.Type.VpSystem) {
                if (vp_numbers != null && vp_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(vp_numbers);
                }
            }

            if (system_type == Tracker.Type.Combo) {
                if (combo_numbers != null && combo_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(combo_numbers);
                }
            }

            if (system_type == Tracker.Type.Custom) {
                if (custom_numbers != null && custom_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(custom_numbers);
                }
            }

            if (system_type == Tracker.Type.Rundown) {
                if (rundown_numbers != null && rundown_numbers.size() > 0) {
                    ((LinearLayout) findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                    showLotteryData(rundown_numbers);
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the container's layout space, so the screen does not reflow when the list
     * comes back.
     */
    private void showProgressBar() {
        findViewById(R.id.container).setVisibility(View.INVISIBLE);
        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        findViewById(R.id.progressContainer).setVisibility(View.INVISIBLE);
    }

    /**
     * Builds one Combo entry from a window of draws, the first draw in the window being the one it
     * stands for. FULL_NUMBERS joins, with commas, the arrays from every enabled Temp.instance()
     * flag, in this fixed order: money, paid, Tynic, VP, VP doubles. Duplicates across systems are
     * kept. Each array is also stored in its own field. With no flag set, FULL_NUMBERS is an empty
     * join. The method is static and does not use the context parameter.
     */
    public static LotteryData generateComboNumbers(Context context, List<String> numbers,
                                                   List<String> dates, PickType pickType) {

        // The window must not be empty, or get(0) throws.
        String draw_date = dates.get(0);
        String draw_result = numbers.get(0);

        ArrayList<String> full_numbers = new ArrayList<>();
        LotteryData lotteryData = new LotteryData();

        if (Temp.instance().money_4_life) {
            ArrayList<String> money_4_life = LotteryDataGenerator.getMoney4Life(numbers, pickType);
            full_numbers.addAll(money_4_life);
            lotteryData.money_4_life_array = money_4_life;
        }

        if (Temp.instance().paid_4_life) {
            ArrayList<String> paid_4_life = LotteryDataGenerator.getPaid4Life(numbers, pickType);
            full_numbers.addAll(paid_4_life);
            lotteryData.paid_4_life_array = paid_4_life;
        }

        if (Temp.instance().tynic_34_system) {
            // Only the first Limit.skip days of the window are given to the Tynic generator.
            ArrayList<String> tynic_34_array = new TynicNumberGenerator(
                    numbers.subList(0, Limit.skip.getNoOfDays()), pickType).generateTynicNumbers();
            full_numbers.addAll(tynic_34_array);
            lotteryData.tynic_34_system_array = tynic_34_array;
        }

        if (Temp.instance().vp_system) {
            ArrayList<String> vp_system_array = new VpNumberGenerator(
                    numbers.subList(0, Limit.skip.getNoOfDays()), pickType).generateVpNumbers();
            full_numbers.addAll(vp_system_array);
            lotteryData.vp_system_array = vp_system_array;
        }

        if (Temp.instance().vp_doubles) {
            ArrayList<String> vp_doubles = new VpNumberGenerator(
                    numbers.subList(0, Limit.skip.getNoOfDays()), pickType).generateVpDoubleNumbers();
            full_numbers.addAll(vp_doubles);
            lotteryData.vp_doubles_array = vp_doubles;
        }

        String full_number_string = TextUtils.join(",", full_numbers);

        ArrayList<String> redNumbers = new ArrayList<String>();
        String red_number_string = TextUtils.join(",", redNumbers);

        lotteryData.DRAW_DATE = draw_date;
        lotteryData.DRAW_RESULT = draw_result;
        lotteryData.FULL_NUMBERS = full_number_string;
        lotteryData.RED_NUMBERS = red_number_string;
        // The whole window is also kept as comma-joined strings, so the entry carries its own
        // history.
        lotteryData.PAST_DRAWS = TextUtils.join(",", numbers);
        lotteryData.PAST_DRAWS_DATES = TextUtils.join(",", dates);

        return lotteryData;
    }

    /**
     * A new adapter is bound on each call, so a list rebuilt in place is shown again from scratch.
     */
    private void showGreenMoney(ArrayList<GreenMoney> list) {
        adapter = new GreenMoneyAdapter(ResultActivity.this, pick_type, draw_time, state_id, list);
        rv.setAdapter(adapter);
    }

    private void showPlatinumCash(ArrayList<PlatinumCash> list) {
        PlatinumCashAdapter adapter = new PlatinumCashAdapter(ResultActivity.this, pick_type,
                draw_time, state_id, list);
        rv.setAdapter(adapter);
    }

    /**
     * system_type is passed so the adapter knows which system the LotteryData entries came from.
     */
    private void showLotteryData(ArrayList<LotteryData> list) {
        LotteryDataAdapter adapter = new LotteryDataAdapter(ResultActivity.this, pick_type,
                draw_time, state_id, system_type, list);
        rv.setAdapter(adapter);
    }

    /**
     * Builds one platinum cash entry from a 365-draw window. The first draw and date name the
     * entry, and the generator's results are stored as comma-joined strings.
     */
    public PlatinumCash generatePlatinumCash(Context context, List<String> numbers, List<String> dates,
                                             PickType pickType) {

        // The window views are copied into new lists before the generator gets them. The activity
        // itself is passed as the context, not the context parameter.
        PlatinumGenerator platinum = new PlatinumGenerator(ResultActivity.this,
                new ArrayList<String>(numbers), new ArrayList<String>(dates), pickType);

        ArrayList<String> full_numbers = platinum.getFullNumbers();
        // The generator's grey numbers are stored in GREEN_NUMBERS below.
        ArrayList<String> green_numbers = platinum.getGreyNumbers();

        String full_number_string = TextUtils.join(",", full_numbers);
        String green_number_string = TextUtils.join(",", green_numbers);
        String draw_date = dates.get(0);
        String draw_result = numbers.get(0);

        PlatinumCash platinumCash = new PlatinumCash();
        // Both ids are left at 0 for every entry built here.
        platinumCash.GREEN_MONEY_ID = 0;
        platinumCash.STATE_ID = 0;
        platinumCash.DRAW_DATE = draw_date;
        platinumCash.DRAW_RESULT = draw_result;
        platinumCash.GREEN_NUMBERS = green_number_string;
        platinumCash.FULL_NUMBERS = full_number_string;
        platinumCash.GROUP_TWO_TOP_RANKS = platinum.getGroupTwoTopRanks();
        platinumCash.PAST_DRAWS = TextUtils.join(",", numbers);
        platinumCash.PAST_DRAWS_DATES = TextUtils.join(",", dates);

        return platinumCash;
    }

    /**
     * Builds one green money entry from a 365-draw window in the same way as generatePlatinumCash,
     * adding gold numbers. Here the context parameter is passed to the generator.
     */
    public GreenMoney generateGreenMoney(Context context, List<String> numbers, List<String> dates,
                                         PickType pickType) {

        GreenMoneyGenerator genMoney = new GreenMoneyGenerator(context, new ArrayList<String>(numbers),
                new ArrayList<String>(dates), pickType);

        ArrayList<String> full_numbers = genMoney.getFullNumbers();
        ArrayList<String> green_numbers = genMoney.getGreenNumbers();
        ArrayList<String> gold_numbers = genMoney.getGoldNumbers();

        String full_number_string = TextUtils.join(",", full_numbers);
        String green_number_string = TextUtils.join(",", green_numbers);
        String gold_number_string = TextUtils.join(",", gold_numbers);
        String draw_date = dates.get(0);
        String draw_result = numbers.get(0);

        GreenMoney greenMoney = new GreenMoney();
        // As with platinum cash, each entry gets 0 for both ids.
        greenMoney.GREEN_MONEY_ID = 0;
        greenMoney.STATE_ID = 0;
        greenMoney.DRAW_DATE = draw_date;
        greenMoney.DRAW_RESULT = draw_result;
        greenMoney.GREEN_NUMBERS = green_number_string;
        greenMoney.GOLD_NUMBERS = gold_number_string;
        greenMoney.FULL_NUMBERS = full_number_string;
        greenMoney.GROUP_TWO_TOP_RANKS = genMoney.getGroupTwoTopRanks();
        greenMoney.PAST_DRAWS = TextUtils.join(",", numbers);
        greenMoney.PAST_DRAWS_DATES = TextUtils.join(",", dates);

        return greenMoney;
    }

    /**
     * Returning true lets the options menu show, but nothing is added to it, so only the toolbar's
     * up arrow does anything.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow set in onCreate closes this screen instead of going to a parent activity.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These lifecycle overrides only call super; no load or task is stopped or resumed here.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
