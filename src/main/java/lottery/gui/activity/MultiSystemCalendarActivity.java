/*
 * Shows on a month calendar the past draws where each of three number systems would have hit, for
 * the state, pick type and draw time passed in by the intent. Each Box/Straight spinner choice
 * starts a background Load that empties six parallel date/draw lists. It refills them by sliding a
 * YEAR-entry window over the reconstructed history in Dump and testing the window's generated
 * candidates against the draw just before it. When the newest Load finishes, the process methods
 * color each hit date by which systems share it and mark today, while the came-out text built in
 * the same pass backs the three menu dialogs.
 */
package lottery.gui.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Holder;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.gui.R;
import lottery.gui.cache.Dump;
import lottery.gui.utils.DialogUtility;
import lottery.gui.utils.generator.DrGenerator;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.generator.VpNumberGenerator;

import sun.bob.mcalendarview.MCalendarView;
import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.vo.DateData;

/**
 * Holds the lists that the background Load writes and the UI thread later reads; each *_dates list
 * is index-aligned with its *_draws list, so entry i of one pairs with entry i of the other.
 */
public class MultiSystemCalendarActivity extends AppCompatActivity {
    /**
     * Length of the sliding history window; each get*Data pass also needs at least this many
     * reconstructed dates before it computes anything, and being public static it applies to every
     * instance.
     */
    public static int YEAR = 364;
    MCalendarView calendar;
    Spinner win_type;
    int year = 0;
    int month = 0;
    /**
     * Key into DrawInfo.DRAWS; it and the two fields below are replaced in onCreate by intent
     * extras.
     */
    private int state_id;
    private PickType pick_type = PickType.pick3;
    private DrawTime draw_time = DrawTime.midday;

    /**
     * Hit dates per system, in the weekday-comma-month-day-comma-year form that the process
     * methods compare and publish parses.
     */
    ArrayList<String> money_dates = new ArrayList<>();
    ArrayList<String> tynic_dates = new ArrayList<>();
    ArrayList<String> vp_system_dates = new ArrayList<>();

    /**
     * Winning numbers, aligned by index with the matching *_dates list.
     */
    ArrayList<String> money_draws = new ArrayList<>();
    ArrayList<String> tynic_draws = new ArrayList<>();
    ArrayList<String> vp_system_draws = new ArrayList<>();

    /**
     * Placed in every day's info text as the draw result.
     */
    String draw_result = "";

    /**
     * Set by the spinner and read by every backtest pass to choose digit matching or exact
     * matching.
     */
    WIN_TYPE draw_win_type = WIN_TYPE.BOX;

    /**
     * The most recently started Load; a finished task compares itself with this and stops if it
     * has been replaced.
     */
    Load current_load;

    /**
     * HTML text for the three came-out dialogs, rebuilt by each backtest pass.
     */
    String money_came_out_info = "";
    String tynic_came_out_info = "";
    String vp_system_came_out_info = "";

    /**
     * Hit dates handed to the dialogs alongside the HTML; each pass replaces these lists rather
     * than appending to them.
     */
    ArrayList<String> money_4_life_copy_list = new ArrayList<>();
    ArrayList<String> tynic_copy_list = new ArrayList<>();
    ArrayList<String> vp_system_copy_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_system_calendar);

        // With no extra, 0 is used as the DrawInfo.DRAWS key.
        state_id = getIntent().getIntExtra("state_id", 0);
        pick_type = (PickType)getIntent().getSerializableExtra("pickType");
        draw_time = (DrawTime)getIntent().getSerializableExtra("drawTime");

        DrawInfo info = DrawInfo.DRAWS.get(state_id);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(info.getStateName() + "");

            // Any pick type other than pick4 is labeled PICK 3 and any draw time other than
            // evening is labeled MIDDAY.
            String pickType = pick_type == PickType.pick4 ? "(PICK 4)" : "(PICK 3)";
            String drawTime = draw_time == DrawTime.evening ? "(EVENING)" : "(MIDDAY)";

            getSupportActionBar().setSubtitle(pickType + "  " + drawTime);
        }

        // Runs before the spinner listener below can start any Load.
        new Holder().initializeHolder(getApplicationContext());

        calendar = findViewById(R.id.calendar);
        // Keeps year and month in step with the month the calendar shows.
        calendar.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                MultiSystemCalendarActivity.this.month = month;
                MultiSystemCalendarActivity.this.year = year;
            }
        });
        calendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData date) {
            }
        });

        win_type = findViewById(R.id.win_type);
        // Position 0 maps to BOX and any other position to STRAIGHT, so the order of this array
        // must match the branch below.
        String[] items = new String[] { "Box", "Straight" };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        win_type.setAdapter(adapter);
        win_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                if(pos == 0) {
                    // box
                    draw_win_type = WIN_TYPE.BOX;
                } else {
                    // straight
                    draw_win_type = WIN_TYPE.STRAIGHT;
                }
                // This listener is the only place a Load starts; each selection replaces
                // current_load, so a task still running from an earlier choice finds itself stale
                // when it finishes and skips drawing.
                current_load = new Load();
                current_load.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Both progress helpers look the views up on each call; hideProgress uses GONE so the
     * indicator takes no layout space.
     */
    private void showProgress(String title) {
        TextView progress_text = findViewById(R.id.progress_text);
        progress_text.setText(title);

        LinearLayout progress_indicator = findViewById(R.id.progress_indicator);
        progress_indicator.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        LinearLayout progress_indicator = findViewById(R.id.progress_indicator);
        progress_indicator.setVisibility(View.GONE);
    }

    /**
     * Runs on the UI thread after a Load finishes. Marks are cleared first so dates from an
     * earlier win type do not linger. Money, Tynic and Vp dates are then marked in that order,
     * each later pass skipping dates an earlier one handled, and today is marked last in gray.
     */
    private void load() {
        calendar.clearMarkedDates();

        processMoneySystem();
        processTynicSystem();
        processVpSystem();

        final TextView today = findViewById(R.id.today);
        // Gives the today label the same gray used for today's mark.
        today.setBackgroundColor(Color.GRAY);

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the +1 gives the 1-based month that publish also passes
        // to DateData.
        DateData todayDate = new DateData(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        todayDate.setMarkStyle(new MarkStyle(1, Color.GRAY));
        calendar.markDate(todayDate);
    }

    /**
     * Appends fixed sample entries to all six lists: 9 money, 22 Tynic and 13 Vp pairs, each draw
     * at the same index as its date.
     */
    private void generateDummyDraws() {
        money_dates.add("TUESDAY, FEB 08, 2022");
        money_dates.add("SATURDAY, FEB 05, 2022");
        money_dates.add("SUNDAY, JAN 30, 2022");
        money_dates.add("FRIDAY, JAN 21, 2022");
        money_dates.add("THURSDAY, JAN 20, 2022");
        money_dates.add("TUESDAY, JAN 18, 2022");
        money_dates.add("SUNDAY, JAN 09, 2022");
        money_dates.add("TUESDAY, JAN 04, 2022");
        money_dates.add("WEDNESDAY, DEC 29, 2021");

        money_draws.add("756");
        money_draws.add("710");
        money_draws.add("047");
        money_draws.add("404");
        money_draws.add("401");
        money_draws.add("407");
        money_draws.add("042");
        money_draws.add("345");
        money_draws.add("361");

        tynic_dates.add("THURSDAY, FEB 17, 2022");
        tynic_dates.add("SUNDAY, FEB 13, 2022");
        tynic_dates.add("SATURDAY, FEB 12, 2022");
        tynic_dates.add("FRIDAY, FEB 11, 2022");
        tynic_dates.add("MONDAY, FEB 07, 2022");
        tynic_dates.add("SUNDAY, FEB 06, 2022");
        tynic_dates.add("FRIDAY, FEB 04, 2022");
        tynic_dates.add("THURSDAY, FEB 03, 2022");
        tynic_dates.add("TUESDAY, FEB 01, 2022");
        tynic_dates.add("SATURDAY, JAN 29, 2022");
        tynic_dates.add("TUESDAY, JAN 25, 2022");
        tynic_dates.add("WEDNESDAY, JAN 19, 2022");
        tynic_dates.add("SUNDAY, JAN 16, 2022");
        tynic_dates.add("THURSDAY, JAN 13, 2022");
        tynic_dates.add("WEDNESDAY, JAN 12, 2022");
        tynic_dates.add("SATURDAY, JAN 08, 2022");
        tynic_dates.add("WEDNESDAY, JAN 05, 2022");
        tynic_dates.add("MONDAY, JAN 03, 2022");
        tynic_dates.add("SUNDAY, JAN 02, 2022");
        tynic_dates.add("SATURDAY, JAN 01, 2022");
        tynic_dates.add("FRIDAY, DEC 31, 2021");
        tynic_dates.add("TUESDAY, DEC 28, 2021");

        tynic_draws.add("105");
        tynic_draws.add("137");
        tynic_draws.add("148");
        tynic_draws.add("539");
        tynic_draws.add("718");
        tynic_draws.add("035");
        tynic_draws.add("856");
        tynic_draws.add("712");
        tynic_draws.add("829");
        tynic_draws.add("827");
        tynic_draws.add("058");
        tynic_draws.add("467");
        tynic_draws.add("047");
        tynic_draws.add("089");
        tynic_draws.add("328");
        tynic_draws.add("028");
        tynic_draws.add("407");
        tynic_draws.add("305");
        tynic_draws.add("428");
        tynic_draws.add("647");
        tynic_draws.add("389");
        tynic_draws.add("524");

        vp_system_dates.add("TUESDAY, FEB 15, 2022");
        vp_system_dates.add("THURSDAY, FEB 10, 2022");
        vp_system_dates.add("MONDAY, JAN 31, 2022");
        vp_system_dates.add("FRIDAY, JAN 28, 2022");
        vp_system_dates.add("WEDNESDAY, JAN 26, 2022");
        vp_system_dates.add("SUNDAY, JAN 23, 2022");
        vp_system_dates.add("SATURDAY, JAN 22, 2022");
        vp_system_dates.add("MONDAY, JAN 17, 2022");
        vp_system_dates.add("SATURDAY, JAN 15, 2022");
        vp_system_dates.add("FRIDAY, JAN 14, 2022");
        vp_system_dates.add("FRIDAY, JAN 07, 2022");
        vp_system_dates.add("THURSDAY, DEC 30, 2021");
        vp_system_dates.add("MONDAY, DEC 27, 2021");

        vp_system_draws.add("469");
        vp_system_draws.add("239");
        vp_system_draws.add("136");
        vp_system_draws.add("689");
        vp_system_draws.add("389");
        vp_system_draws.add("258");
        vp_system_draws.add("357");
        vp_system_draws.add("147");
        vp_system_draws.add("159");
        vp_system_draws.add("267");
        vp_system_draws.add("028");
        vp_system_draws.add("289");
        vp_system_draws.add("138");
    }

    /**
     * Marks every money date, choosing its color by which other systems hit on the same date
     * string. The checks run in sequence and later ones overwrite earlier ones: also in Tynic
     * gives one fixed color, also in Vp gives Color.RED, in all three gives Color.BLACK. For
     * example, a date in money and Vp but not Tynic passes only the second check and stays red.
     */
    private void processMoneySystem() {
        for(int loop = 0; loop < money_dates.size(); ++ loop) {
            String date = money_dates.get(loop);
            int color = Color.parseColor("#8ABD00"); // default

            String info = "<b>" + "Draw date" + "</b>" + " - " + date + "<b>" + "Draw result" + "</b>" + " - " + draw_result + "<br><br>";
            String numbers = money_draws.get(loop) + " [Money 4 life]<br>";

            // indexOf returns the first position, so if a date string occurs twice in the Tynic
            // list, its first draw is the one used.
            if(tynic_dates.contains(date)) {
                color = Color.parseColor("#964B00");
                numbers = money_draws.get(loop) + " [Money 4 life]<br>" +
                        tynic_draws.get(tynic_dates.indexOf(date)) + " [Tynic 3/4 System]<br>";
            }

            if(vp_system_dates.contains(date)) {
                numbers = money_draws.get(loop) + " [Money 4 life]<br>" +
                        vp_system_draws.get(vp_system_dates.indexOf(date)) + " [Vp System]<br>";
                color = Color.RED;
            }

            // Overrides both branches above so all three systems' draws are listed together.
            if(tynic_dates.contains(date) && vp_system_dates.contains(date)) {
                numbers = money_draws.get(loop) + " [Money 4 life]<br>" +
                        tynic_draws.get(tynic_dates.indexOf(date)) + " [Tynic 3/4 System]<br>" +
                        vp_system_draws.get(vp_system_dates.indexOf(date)) + " [Vp System]<br>";
                color = Color.BLACK;
            }

            publish(date, color, info + numbers);
        }
    }

    /**
     * Marks Tynic dates not already handled as money dates, using a second color when Vp hit the
     * same date. Matching is by exact string, so the same day written differently would count as
     * two dates.
     */
    private void processTynicSystem() {
        for(int loop = 0; loop < tynic_dates.size(); ++ loop) {
            String date = tynic_dates.get(loop);

            if(money_dates.contains(date)) { // we already covered it
                continue;
            }

            int color = Color.parseColor("#0BA7ED");

            String info = "<b>" + "Draw date" + "</b>" + " - " + date + "<b>" + "Draw result" + "</b>" + " - " + draw_result + "<br><br>";
            // loop can index tynic_draws directly because the two Tynic lists are kept aligned.
            String numbers = tynic_draws.get(loop) + " [Tynic 3/4 System]<br>";

            if(vp_system_dates.contains(date)) {
                color = Color.parseColor("#9932CC");
                numbers = tynic_draws.get(loop) + " [Tynic 3/4 System]<br>" +
                        vp_system_draws.get(vp_system_dates.indexOf(date)) + " [Vp System]<br>";
            }

            publish(date, color, info + numbers);
        }
    }

    /**
     * Marks dates only Vp hit; a date also in the money or Tynic list already got a combined color
     * from the passes that run before this one in load.
     */
    private void processVpSystem() {
        for(int loop = 0; loop < vp_system_dates.size(); ++ loop) {
            String date = vp_system_dates.get(loop);

            if(money_dates.contains(date) || tynic_dates.contains(date)) { // Tynic and money covered it
                continue;
            }

            int color = Color.parseColor("#FFBB33");

            String info = "<b>" + "Draw date" + "</b>" + " - " + date + "<b>" + "Draw result" + "</b>" + " - " + draw_result + "<br><br>";
            String numbers = vp_system_draws.get(loop) + " [Vp System]<br>";

            publish(date, color, info + numbers);
        }
    }

    /**
     * Turns a display date string into a calendar day and marks it with the given color. A string
     * that fails to parse is logged and left unmarked, and the remaining dates are still
     * processed.
     */
    private void publish(String date, int color, String info) {
        try {
            // strip the weekday, e.g. "TUESDAY, FEB 08, 2022" -> "FEB 08  2022"
            date = date.substring(date.indexOf(",") + 1);
            date = date.replace(",", " ").trim();

            // Locale.ENGLISH lets the English month abbreviation parse whatever the device
            // language is.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);

            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(date));

            DateData drawDate = new DateData(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            drawDate.setMarkStyle(new MarkStyle(1, color));
            calendar.markDate(drawDate);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
    }

    /**
     * Builds the money candidates for one window. The first Limit.skip.getNoOfDays() entries feed
     * MostProbableNumberGenerator, and its generate(0) result seeds
     * DrGenerator.generateMoneyNumbers. A window shorter than that count makes subList throw
     * IndexOutOfBoundsException.
     */
    protected ArrayList<String> getMoney4Life(List<String> numbers, PickType pickType) {
        List<String> skip_numbers = numbers.subList(0, Limit.skip.getNoOfDays());

        MostProbableNumberGenerator mostProbableNumberGenerator = new MostProbableNumberGenerator(skip_numbers, pickType);
        String number = mostProbableNumberGenerator.generate(0);

        DrGenerator drGenerator = new DrGenerator();
        ArrayList<String> drGenerated = drGenerator.generateMoneyNumbers(number, pickType);

        return drGenerated;
    }

    /**
     * Backtests the money system over the history in Dump on the Load's background thread. For
     * each start index begin, the YEAR entries from begin onward form the window, and the entry at
     * begin - 1, just before it in list order, is the draw tested; begin 0 has no such entry, so
     * it only generates.
     */
    private void getMoney4LifeSystemData() {
        // With too few dates the method returns at once: the came-out fields keep their previous
        // values and the lists Load emptied stay empty.
        if(Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        // These locals shadow the fields and are assigned at the end, so each field is swapped in
        // one step rather than grown in place.
        ArrayList<String> money_4_life_copy_list = new ArrayList<>();
        String money_came_out_info = "";

        // With 400 reconstructed numbers, end = begin + 364 stays below 400 up to begin 35, so
        // begins 1 through 35 are tested at most, and fewer if green_money_size is smaller.
        for(int begin = 0; begin < Dump.instance().green_money_size; ++ begin) {
            int end = begin + MultiSystemCalendarActivity.YEAR;
            if(end >= Dump.instance().re_construct_system_numbers.size()) {
                break; // we cant generate for a range of YEAR days
            }

            List<String> past_numbers = Dump.instance().re_construct_system_numbers.subList(begin, end);
            List<String> past_dates = Dump.instance().re_construct_system_dates.subList(begin, end); // for testing only

            ArrayList<String> money_4_life = getMoney4Life(past_numbers, pick_type); // general process
            if(begin == 0) {
                // do nothing
            } else {
                String lastNumber = Dump.instance().re_construct_system_numbers.get(begin - 1);
                String lastDate = Dump.instance().re_construct_system_dates.get(begin - 1);

                // lets see if result in money life box is same as 'lastNumber'
                String winningNumber = "";
                boolean hit = false;

                for(int loop = 0; loop < money_4_life.size(); ++ loop) {
                    String systemNumber = money_4_life.get(loop);
                    // In BOX mode a candidate hits when the DigitMatcher common-digit count
                    // reaches the pick type's getNoOfPicks value; in STRAIGHT mode it must equal
                    // the drawn number, ignoring case.
                    if(draw_win_type == WIN_TYPE.BOX) {
                        int box_score = pick_type.getNoOfPicks();
                        DigitMatcher digitMatcher = new DigitMatcher(systemNumber, lastNumber);
                        if (digitMatcher.getNumberOfCommonDigits() >= box_score) {
                            hit = true;
                        }
                    } else {
                        if(money_4_life.get(loop).equalsIgnoreCase(lastNumber)) {
                            hit = true;
                        }
                    }

                    // The first hit ends the scan, so at most one winning number is recorded per
                    // tested draw.
                    if(hit) {
                        winningNumber = systemNumber;
                        break;
                    }
                }

                if(hit) {
                    money_4_life_copy_list.add(lastDate + "");

                    // Taking the text after the first comma drops the weekday; a date with no
                    // comma gives indexOf -1, so the whole string is kept.
                    money_came_out_info += "<b>" + winningNumber + "</b> [ " + lastNumber + " *** " + lastDate.substring(lastDate.indexOf(",") + 1) + " ]<br><br>";

                    // Draw and date are appended together so the two money lists stay
                    // index-aligned for processMoneySystem.
                    money_draws.add(winningNumber);
                    money_dates.add(lastDate);
                }
            }
        }

        this.money_came_out_info = money_came_out_info;
        this.money_4_life_copy_list = money_4_life_copy_list;
    }

    /**
     * Same sliding-window backtest as the money pass, but the candidates come from
     * TynicNumberGenerator over the window's first Limit.skip.getNoOfDays() entries, and hits fill
     * the Tynic lists and dialog fields.
     */
    private void getTynic34SystemData() {
        if(Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> tynic_copy_list = new ArrayList<>();
        String tynic_came_out_info = "";

        for(int begin = 0; begin < Dump.instance().green_money_size; ++ begin) {
            int end = begin + MultiSystemCalendarActivity.YEAR;
            if(end >= Dump.instance().re_construct_system_numbers.size()) {
                break; // we cant generate for a range of YEAR days
            }

            List<String> past_numbers = Dump.instance().re_construct_system_numbers.subList(begin, end);
            List<String> past_dates = Dump.instance().re_construct_system_dates.subList(begin, end); // for testing only

            // Tynic 3/4 System
            List<String> skip_numbers = past_numbers.subList(0, Limit.skip.getNoOfDays());
            TynicNumberGenerator tynicNumberGenerator = new TynicNumberGenerator(skip_numbers, pick_type);
            ArrayList<String> tynic_numbers = tynicNumberGenerator.generateTynicNumbers();

            if(begin == 0) {
                // do nothing
            } else {
                String lastNumber = Dump.instance().re_construct_system_numbers.get(begin - 1);
                String lastDate = Dump.instance().re_construct_system_dates.get(begin - 1);

                // lets see if a tynic number matches 'lastNumber'
                String winningNumber = "";
                boolean hit = false;

                for(int loop = 0; loop < tynic_numbers.size(); ++ loop) {
                    String systemNumber = tynic_numbers.get(loop);
                    if(draw_win_type == WIN_TYPE.BOX) {
                        int box_score = pick_type.getNoOfPicks();
                        DigitMatcher digitMatcher = new DigitMatcher(systemNumber, lastNumber);
                        if (digitMatcher.getNumberOfCommonDigits() >= box_score) {
                            hit = true;
                        }
                    } else {
                        if(tynic_numbers.get(loop).equalsIgnoreCase(lastNumber)) {
                            hit = true;
                        }
                    }

                    if(hit) {
                        winningNumber = systemNumber;
                        break;
                    }
                }

                if(hit) {
                    tynic_copy_list.add(lastDate + "");

                    tynic_came_out_info += "<b>" + winningNumber + "</b> [ " + lastNumber + " *** " + lastDate.substring(lastDate.indexOf(",") + 1) + " ]<br><br>";

                    // Appended as a pair so tynic_dates and tynic_draws stay aligned.
                    tynic_draws.add(winningNumber);
                    tynic_dates.add(lastDate);
                }
            }
        }

        this.tynic_came_out_info = tynic_came_out_info;
        this.tynic_copy_list = tynic_copy_list;
    }

    /**
     * Same backtest again with VpNumberGenerator candidates. The three passes read Dump
     * independently, so one date can be hit by several systems; those hits are merged only later,
     * when the process methods mark the date.
     */
    private void getVpSystemData() {
        if(Dump.instance().re_construct_system_dates.size() < YEAR) {
            return;
        }

        ArrayList<String> vp_system_copy_list = new ArrayList<>();
        String vp_system_came_out_info = "";

        for(int begin = 0; begin < Dump.instance().green_money_size; ++ begin) {
            int end = begin + MultiSystemCalendarActivity.YEAR;
            if(end >= Dump.instance().re_construct_system_numbers.size()) {
                break; // we cant generate for a range of YEAR days
            }

            List<String> past_numbers = Dump.instance().re_construct_system_numbers.subList(begin, end);
            List<String> past_dates = Dump.instance().re_construct_system_dates.subList(begin, end); // for testing only

            // VP System
            List<String> skip_numbers = past_numbers.subList(0, Limit.skip.getNoOfDays());
            VpNumberGenerator vpNumberGenerator = new VpNumberGenerator(skip_numbers, pick_type);
            ArrayList<String> vp_system_numbers = vpNumberGenerator.generateVpNumbers();

            if(begin == 0) {
                // do nothing
            } else {
                String lastNumber = Dump.instance().re_construct_system_numbers.get(begin - 1);
                String lastDate = Dump.instance().re_construct_system_dates.get(begin - 1);

                // lets see if a vp system number matches 'lastNumber'
                String winningNumber = "";
                boolean hit = false;

                for(int loop = 0; loop < vp_system_numbers.size(); ++ loop) {
                    String systemNumber = vp_system_numbers.get(loop);
                    if(draw_win_type == WIN_TYPE.BOX) {
                        int box_score = pick_type.getNoOfPicks();
                        DigitMatcher digitMatcher = new DigitMatcher(systemNumber, lastNumber);
                        if (digitMatcher.getNumberOfCommonDigits() >= box_score) {
                            hit = true;
                        }
                    } else {
                        if(vp_system_numbers.get(loop).equalsIgnoreCase(lastNumber)) {
                            hit = true;
                        }
                    }

                    if(hit) {
                        winningNumber = vp_system_numbers.get(loop);
                        break;
                    }
                }

                if(hit) {
                    vp_system_copy_list.add(lastDate + "");

                    vp_system_came_out_info += "<b>" + winningNumber + "</b> [ " + lastNumber + " *** " + lastDate.substring(lastDate.indexOf(",") + 1) + " ]<br><br>";

                    // Appended as a pair so the Vp lists stay index-aligned for processVpSystem.
                    vp_system_draws.add(winningNumber);
                    vp_system_dates.add(lastDate);
                }
            }
        }

        this.vp_system_came_out_info = vp_system_came_out_info;
        this.vp_system_copy_list = vp_system_copy_list;
    }

    /**
     * Inflates the menu holding the three came-out items handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.multi_system_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.money_4_life_cameouts) {
            DialogUtility.showHtmlDialog(this, "Money 4 life came outs", money_came_out_info, money_4_life_copy_list);

            return true;
        }

        if (item.getItemId() == R.id.tynic_34_system_cameouts) {
            DialogUtility.showHtmlDialog(this, "Tynic 3/4 came outs", tynic_came_out_info, tynic_copy_list);

            return true;
        }

        if (item.getItemId() == R.id.vp_system_cameouts) {
            DialogUtility.showHtmlDialog(this, "Vp system came outs", vp_system_came_out_info, vp_system_copy_list);

            return true;
        }


        return false;
    }

    /**
     * BOX counts shared digits and STRAIGHT needs the exact number; the spinner decides which one
     * the backtests use.
     */
    public enum WIN_TYPE {
        BOX,
        STRAIGHT
    }

    /**
     * Background reload for one spinner choice; its results go into the activity's fields rather
     * than the String result, which is always null.
     */
    public class Load extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Shows the indicator on the UI thread before the work starts.
            showProgress(getString(R.string.action_load));
        }

        @Override
        protected String doInBackground(String... parms) {
            // All six lists are emptied before the passes append, so hits from an earlier win type
            // do not mix in.
            money_dates.clear();
            money_draws.clear();

            tynic_dates.clear();
            tynic_draws.clear();

            vp_system_dates.clear();
            vp_system_draws.clear();

            // The three passes run one after another on this same background thread.
            getMoney4LifeSystemData();
            getTynic34SystemData();
            getVpSystemData();

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A newer task may already be refilling the lists in the background; only the latest
            // task reads them.
            if (this != current_load) {
                return;
            }

            // Only the latest task hides the indicator, so it stays up while a newer task is still
            // working.
            hideProgress();
            load();
        }
    }
}
