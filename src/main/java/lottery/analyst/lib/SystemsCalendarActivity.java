package lottery.analyst.lib;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lottery.analyst.lib.generator.GreenMoneyStatisticsGenerator;
import lottery.analyst.lib.generator.LotteryDataStatisticsGenerator;
import lottery.analyst.lib.helper.SystemStatistics;
import lottery.analyst.lib.model.CalendarData;
import lottery.analyst.lib.model.LotteryData;
import lottery.analyst.lib.temp.Temp;
import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;
import lottery.gui.utils.DialogUtility;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;

import sun.bob.mcalendarview.MCalendarView;
import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.vo.DateData;

/**
 * Shows a calendar that marks the dates on which the chosen system's predictions hit. Above it, a
 * spinner picks one sub-system, which decides both the statistics panel shown and the marks drawn.
 * Inputs arrive as intent extras and as the lists held by Temp.instance().
 */
public class SystemsCalendarActivity extends AppCompatActivity
{
    MCalendarView calendar;

    //Get this month
    int year=0;
    int month=0;

    /**
     * These are assigned only in loadStats, not here. Every spinner callback dereferences them, so
     * loadStats must have run before the first selection is delivered.
     */
    private View stat_1_view, stat_2_view, stat_3_view, stat_4_view;

    private int state_id;
    private PickType pick_type = PickType.pick3;
    private DrawTime draw_time = DrawTime.midday;
    Tracker.Type system_type;

    /**
     * Filled only on the Combo path of loadCalendar, and cleared there on every reload. The click
     * listener installed by the three-argument publishDate reads this field at click time, not a
     * copy taken when it was installed.
     */
    ArrayList<CalendarData> calendar_data_list = new ArrayList<CalendarData>();

    ArrayList<LotteryData> data = new ArrayList<>();
    ArrayList<LotteryData> data_history = new ArrayList<>();

    ArrayList<GreenMoney> green_monies = new ArrayList<>();
    ArrayList<GreenMoney> green_money_history = new ArrayList<>();

    ArrayList<PlatinumCash> platinum_cashes = new ArrayList<>();
    ArrayList<PlatinumCash> platinum_cash_history = new ArrayList<>();

    ArrayList<String> system_numbers = new ArrayList<String>();
    ArrayList<String> system_dates = new ArrayList<String>();
    /**
     * Holds the size of whichever Temp list was copied last in onCreate. It is used only for the
     * draw count in the toolbar subtitle.
     */
    int draw_size=0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, or the platform throws.
        // That is why these window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_system_calendar_library);

        //Get the state id
        this.state_id = getIntent().getIntExtra("state_id",0);
        // These assignments replace the field defaults (pick3 and midday) with whatever the extras
        // hold. An absent extra gives null. getBoxCalendarData calls pick_type.getNoOfPicks(), so
        // the Combo box view relies on "pickType" being supplied.
        this.pick_type = (PickType)getIntent().getSerializableExtra("pickType");
        this.draw_time = (DrawTime)getIntent().getSerializableExtra("drawTime");
        this.system_type = (Tracker.Type)getIntent().getSerializableExtra("type");

        //Get the list date
        this.system_numbers = getIntent().getStringArrayListExtra("numbers");
        // Both lists are passed unchanged to the generators in loadStats. A missing extra leaves
        // them null rather than the empty lists from the field initialisers.
        this.system_dates = getIntent().getStringArrayListExtra("dates");

        //Get the draw info
        DrawInfo drawInfo = DrawInfo.DRAWS.get(this.state_id);


        // The three blocks run in a fixed order, and each overwrites draw_size. When several Temp
        // lists are non-null, the subtitle count comes from the last one: data wins over
        // platinum_cashes, which wins over green_monies.
        if(Temp.instance().green_monies!=null)
        {
            this.green_monies = SystemStatistics.reverseGreenMoney(Temp.instance().green_monies);
            this.draw_size = this.green_monies.size();
        }

        if(Temp.instance().platinum_cashes!=null)
        {
            this.platinum_cashes = SystemStatistics.reversePlatinumCash(Temp.instance().platinum_cashes);
            this.draw_size = this.platinum_cashes.size();
        }

        // this.data is the list read by every LotteryData-based system (Tynic through Rundown). It
        // stays an empty list when Temp holds none.
        if(Temp.instance().data!=null)
        {
            this.data = SystemStatistics.reverseLotteryData(Temp.instance().data);
            this.draw_size = this.data.size();
        }

        //Set support bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            //Stat
            Tracker.Type green_money = Tracker.Type.GreenMoney;
            Tracker.Type platinum_cash = Tracker.Type.PlatinumCash;
            Tracker.Type tynic = Tracker.Type.Tynic;
            Tracker.Type money_4_life = Tracker.Type.Money4Life;
            Tracker.Type consecutive = Tracker.Type.Consecutive;
            Tracker.Type paid_4_life = Tracker.Type.Paid4Life;
            Tracker.Type vp_system = Tracker.Type.VpSystem;
            Tracker.Type combo = Tracker.Type.Combo;
            Tracker.Type rundown = Tracker.Type.Rundown;

            //Set the title of the action bar
            getSupportActionBar().setTitle(""+drawInfo.getStateName());

            //Set the subtitle of the support bar
            String pickType = (pick_type== PickType.pick4)?"(PICK 4)":"(PICK 3)";
            String drawTime = (draw_time== DrawTime.evening)?"(EVENING)":"(MIDDAY)";
            // Builds the third subtitle part as "(" + count + " DRAW" + suffix + ")". The suffix
            // from Utils.getPrural is upper-cased in the default locale. The pick and draw-time
            // parts fall back to PICK 3 and MIDDAY for any value other than pick4 and evening,
            // including null.
            String drawNumbers = "("+draw_size+" DRAW"+ Utils.getPrural(draw_size).toUpperCase(Locale.getDefault())+")";
            getSupportActionBar().setSubtitle(pickType+"  "+drawTime+" "+drawNumbers);
        }

        //Set the calendar listener
        //Set the calendar view and populate
        calendar = (MCalendarView)findViewById(R.id.calendar);

        calendar.setOnMonthChangeListener(new OnMonthChangeListener()
        {
            @Override
            public void onMonthChange(int year, int month)
            {
                SystemsCalendarActivity.this.month = month;
                SystemsCalendarActivity.this.year = year;
            }
        });

        //Listener for the calendar on date click method
        calendar.setOnDateClickListener(new OnDateClickListener()
        {
            // A click does nothing here. On the Combo path, the three-argument publishDate
            // replaces this listener with one that opens the details dialog.
            @Override
            public void onDateClick(View view, DateData date)
            {

            }
        });

        //Set all of the methods that is called when the selection tab is changed
        if(system_type == Tracker.Type.GreenMoney)
        {
            Spinner spinner = (Spinner)findViewById(R.id.draw_type);

            // Spinner Drop down elements
            List<String> array = new ArrayList<String>();
            // The order of these entries is the position that onItemSelected and loadCalendar
            // receive: 0 Full system, 1 Straight, 2 Green numbers, 3 Gold numbers.
            array.add("Full system");
            array.add("Straight");
            array.add("Green numbers");
            array.add("Gold numbers");

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            // Spinner click listener
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                // The first callback arrives when the spinner is laid out, after onCreate has
                // returned, so loadStats has already set the stat views. Only GreenMoney uses all
                // four views. Its mapping (0→stat_3, 1→stat_4, 2→stat_1, 3→stat_2) must match the
                // view each generator received in loadStats.
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    //First set all of the visibility to gone
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);
                    stat_4_view.setVisibility(View.GONE);

                    //The set the visibility
                    if(position==0)//full system
                        stat_3_view.setVisibility(View.VISIBLE);
                    else if(position==1)//straight system
                        stat_4_view.setVisibility(View.VISIBLE);
                    else if(position==2)//green system
                        stat_1_view.setVisibility(View.VISIBLE);
                    else if(position==3)//gold system
                        stat_2_view.setVisibility(View.VISIBLE);

                    //Call the load calendar method for the green money
                    loadCalendar(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });

        }
        if(system_type == Tracker.Type.PlatinumCash)
        {
            Spinner spinner = (Spinner)findViewById(R.id.draw_type);

            // Spinner Drop down elements
            List<String> array = new ArrayList<String>();
            // Positions are 0 Full system, 1 Straight, 2 Grey numbers. Each maps directly to
            // stat_1, stat_2 and stat_3 as assigned in loadStats, and to the "Full", "Straight"
            // and "Grey" checks in loadCalendar.
            array.add("Full system");
            array.add("Straight");
            array.add("Grey numbers");

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            // Spinner click listener
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                // Only the first three views are hidden here, because PlatinumCash builds only
                // three panels. Position picks the panel first, then the same position is passed
                // on to loadCalendar for the marks.
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    //First set all of the visibility to gone
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    //The set the visibility
                    if(position==0)//full system
                        stat_1_view.setVisibility(View.VISIBLE);
                    else if(position==1)//straight system
                        stat_2_view.setVisibility(View.VISIBLE);
                    else if(position==2)//grey system
                        stat_3_view.setVisibility(View.VISIBLE);

                    //Call the load calendar method for the platinum cash
                    loadCalendar(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }
        if(system_type == Tracker.Type.Tynic)
        {
            Spinner spinner = (Spinner)findViewById(R.id.draw_type);

            // Spinner Drop down elements
            List<String> array = new ArrayList<String>();
            // Box, Straight, Red numbers in this order. Positions 0 to 2 select stat_1 to stat_3
            // and the "Box", "Straight" and "Red" history types in loadCalendar.
            array.add("Box");
            array.add("Straight");
            array.add("Red numbers");

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            // Spinner click listener
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    //First set all of the visibility to gone
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    //The set the visibility for each of the stat views
                    if(position==0)//box system
                        stat_1_view.setVisibility(View.VISIBLE);
                    else if(position==1)//straight system
                        stat_2_view.setVisibility(View.VISIBLE);
                    else if(position==2)//red numbers
                        stat_3_view.setVisibility(View.VISIBLE);

                    //Call the load calendar method
                    loadCalendar(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }

        if(system_type == Tracker.Type.Money4Life)
        {
            Spinner spinner = (Spinner)findViewById(R.id.draw_type);

            // Spinner Drop down elements
            List<String> array = new ArrayList<String>();
            // Same three entries and index meaning as the Tynic spinner. The panels come from the
            // same generator calls in loadStats.
            array.add("Box");
            array.add("Straight");
            array.add("Red numbers");

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            // Spinner click listener
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    //First set all of the visibility to gone
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    //The set the visibility for each of the stat views
                    if(position==0)//box system
                        stat_1_view.setVisibility(View.VISIBLE);
                    else if(position==1)//straight system
                        stat_2_view.setVisibility(View.VISIBLE);
                    else if(position==2)//red numbers
                        stat_3_view.setVisibility(View.VISIBLE);

                    //Call the load calendar method
                    loadCalendar(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }

        if(system_type == Tracker.Type.Consecutive)
        {
            Spinner spinner = (Spinner)findViewById(R.id.draw_type);

            // Spinner Drop down elements
            List<String> array = new ArrayList<String>();
            // Same three entries and index meaning as the Tynic spinner.
            array.add("Box");
            array.add("Straight");
            array.add("Red numbers");

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            // Spinner click listener
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    //First set all of the visibility to gone
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    //The set the visibility for each of the stat views
                    if(position==0)//box system
                        stat_1_view.setVisibility(View.VISIBLE);
                    else if(position==1)//straight system
                        stat_2_view.setVisibility(View.VISIBLE);
                    else if(position==2)//red numbers
                        stat_3_view.setVisibility(View.VISIBLE);

                    //Call the load calendar method
                    loadCalendar(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }

        if(system_type == Tracker.Type.Paid4Life)
        {
            Spinner spinner = (Spinner)findViewById(R.id.draw_type);

            // Spinner Drop down elements
            List<String> array = new ArrayList<String>();
            // Same three entries and index meaning as the Tynic spinner.
            array.add("Box");
            array.add("Straight");
            array.add("Red numbers");

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            // Spinner click listener
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    //First set all of the visibility to gone
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    //The set the visibility for each of the stat views
                    if(position==0)//box system
                        stat_1_view.setVisibility(View.VISIBLE);
                    else if(position==1)//straight system
                        stat_2_view.setVisibility(View.VISIBLE);
                    else if(position==2)//red numbers
                        stat_3_view.setVisibility(View.VISIBLE);

                    //Call the load calendar method
                    loadCalendar(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }

        if(system_type == Tracker.Type.VpSystem)
        {
            Spinner spinner = (Spinner)findViewById(R.id.draw_type);

            // Spinner Drop down elements
            List<String> array = new ArrayList<String>();
            // Same three entries and index meaning as the Tynic spinner.
            array.add("Box");
            array.add("Straight");
            array.add("Red numbers");

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            // Spinner click listener
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    //First set all of the visibility to gone
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    //The set the visibility for each of the stat views
                    if(position==0)//box system
                        stat_1_view.setVisibility(View.VISIBLE);
                    else if(position==1)//straight system
                        stat_2_view.setVisibility(View.VISIBLE);
                    else if(position==2)//red numbers
                        stat_3_view.setVisibility(View.VISIBLE);

                    //Call the load calendar method
                    loadCalendar(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }

        if(system_type == Tracker.Type.Combo)
        {
            Spinner spinner = (Spinner)findViewById(R.id.draw_type);

            // Spinner Drop down elements
            List<String> array = new ArrayList<String>();
            // Two entries only: 0 Box and 1 Straight. In loadCalendar these route to
            // getBoxCalendarData and getStraightCalendarData.
            array.add("Box");
            array.add("Straight");

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            // Spinner click listener
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                // Selecting an entry also rebuilds calendar_data_list through loadCalendar. After
                // a switch, a date click shows details for the newly chosen index only.
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    //First set all of the visibility to gone
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    //The set the visibility for each of the stat views
                    if(position==0)//box system
                        stat_1_view.setVisibility(View.VISIBLE);
                    else if(position==1)//straight system
                        stat_2_view.setVisibility(View.VISIBLE);
                    else if(position==2)
                        stat_3_view.setVisibility(View.VISIBLE);

                    //Call the load calendar method
                    loadCalendar(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }

        if(system_type == Tracker.Type.Rundown)
        {
            Spinner spinner = (Spinner)findViewById(R.id.draw_type);

            // Spinner Drop down elements
            List<String> array = new ArrayList<String>();
            // Two entries only, 0 Box and 1 Straight, matching the two panels built for Rundown in
            // loadStats.
            array.add("Box");
            array.add("Straight");

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            // Spinner click listener
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    //First set all of the visibility to gone
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    //The set the visibility for each of the stat views
                    if(position==0)//box system
                        stat_1_view.setVisibility(View.VISIBLE);
                    else if(position==1)//straight system
                        stat_2_view.setVisibility(View.VISIBLE);
                    else if(position==2)
                        stat_3_view.setVisibility(View.VISIBLE);

                    //Call the load calendar method
                    loadCalendar(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }
        //Call the load stats calendar method
        loadStats();
    }

    /**
     * Binds the stat views and fills the statistics panels for the current system type. It also
     * builds the history list that loadCalendar reads: green_money_history, platinum_cash_history
     * or data_history. The last call in each block uses a null view, because only its history
     * result is kept. onCreate calls this after wiring the spinners. That order still works,
     * because no selection callback runs before onCreate returns.
     */
    private void loadStats()
    {
        //Check the system type
        if(this.system_type == Tracker.Type.GreenMoney)
        {
            //Set each of the stat views
            this.stat_1_view = findViewById(R.id.stat_1_view);
            this.stat_2_view = findViewById(R.id.stat_2_view);
            this.stat_3_view = findViewById(R.id.stat_3_view);
            this.stat_4_view = findViewById(R.id.stat_4_view);

            //Set the visibility of the third stat views to visible
            this.stat_3_view.setVisibility(View.VISIBLE);

            //Load the green money statistics
            GreenMoneyStatisticsGenerator green_generator = new GreenMoneyStatisticsGenerator(this, "Green numbers", this.system_numbers, this.system_dates, this.green_monies, this.pick_type, this.stat_1_view);
            // Each panel gets its own generator. The label string and the target view must agree
            // with the spinner mapping in onCreate: Green→stat_1, Gold→stat_2, Full→stat_3,
            // Straight→stat_4.
            green_generator.setGreenMoneyStatistics();

            //Load the gold money statistics
            GreenMoneyStatisticsGenerator gold_generator = new GreenMoneyStatisticsGenerator(this, "Gold numbers", this.system_numbers, this.system_dates, this.green_monies, this.pick_type, this.stat_2_view);
            gold_generator.setGoldStatistics();

            //Load the full system statistics
            GreenMoneyStatisticsGenerator full_generator = new GreenMoneyStatisticsGenerator(this, "Full system", this.system_numbers, this.system_dates, this.green_monies, this.pick_type, this.stat_3_view);
            full_generator.setFullSystemStatistics();

            //Load the straight system statistics
            GreenMoneyStatisticsGenerator straight_generator = new GreenMoneyStatisticsGenerator(this, "Straight", this.system_numbers, this.system_dates, this.green_monies, this.pick_type, this.stat_4_view);
            straight_generator.setStraightStatistics();

            //Set the green money system history
            green_money_history = new GreenMoneyStatisticsGenerator(this, "", this.system_numbers, this.system_dates, this.green_monies, this.pick_type, null).getGreenHistory();
        }
        // Here the full system is shown at first through stat_1, because it is position 0 for
        // PlatinumCash. GreenMoney instead starts with stat_3, where its full system lives.
        if(this.system_type == Tracker.Type.PlatinumCash)
        {
           //Set each of the stat views
            this.stat_1_view = findViewById(R.id.stat_1_view);
            this.stat_2_view = findViewById(R.id.stat_2_view);
            this.stat_3_view = findViewById(R.id.stat_3_view);
            this.stat_4_view = findViewById(R.id.stat_4_view);

            //Set the visibility of the first stat views to visible
            this.stat_1_view.setVisibility(View.VISIBLE);

            //Load the full system statistics
            PlatinumCashStatisticsGenerator full_generator = new PlatinumCashStatisticsGenerator(this, "Full system", this.system_numbers, this.system_dates, this.platinum_cashes, this.pick_type, this.stat_1_view);
            full_generator.setFullSystemStatistics();

            //Load the straight system statistics
            PlatinumCashStatisticsGenerator straight_generator = new PlatinumCashStatisticsGenerator(this, "Straight", this.system_numbers, this.system_dates, this.platinum_cashes, this.pick_type, this.stat_2_view);
            straight_generator.setStraightStatistics();

            //Load the platinum cash statistics
            PlatinumCashStatisticsGenerator pc_generator = new PlatinumCashStatisticsGenerator(this, "Grey numbers", this.system_numbers, this.system_dates, this.platinum_cashes, this.pick_type, this.stat_3_view);
            pc_generator.setPlatinumCashStatistics();

            //Set the platinum cash system history
            platinum_cash_history = new PlatinumCashStatisticsGenerator(this, "", this.system_numbers, this.system_dates, this.platinum_cashes, this.pick_type, null).getGreyHistory();
        }
        // Tynic, Money4Life, Consecutive, Paid4Life and VpSystem all build the same Box, Straight
        // and Red panels from this.data. All five take their history from getTynicHistory, so
        // their marks differ only in colour.
        if(this.system_type == Tracker.Type.Tynic)
        {
            //Set each of the stat views
            this.stat_1_view = findViewById(R.id.stat_1_view);
            this.stat_2_view = findViewById(R.id.stat_2_view);
            this.stat_3_view = findViewById(R.id.stat_3_view);
            this.stat_4_view = findViewById(R.id.stat_4_view);

            //Set the visibility of the first stat views to visible
            this.stat_1_view.setVisibility(View.VISIBLE);

            //Set the box the straight add the red numbers
            LotteryDataStatisticsGenerator box_generator = new LotteryDataStatisticsGenerator(this, "Box", this.data, this.pick_type, this.stat_1_view);
            box_generator.setBoxStats();

            //Set the straight system
            LotteryDataStatisticsGenerator str_generator = new LotteryDataStatisticsGenerator(this, "Straight", this.data, this.pick_type, this.stat_2_view);
            str_generator.setStraightStats();

            //Set the red system
            LotteryDataStatisticsGenerator red_generator = new LotteryDataStatisticsGenerator(this, "Red Numbers", this.data, this.pick_type, this.stat_3_view);
            red_generator.setRedStats();

            //Get the data tynic history
            data_history = new LotteryDataStatisticsGenerator(this, "", this.data, this.pick_type, null).getTynicHistory();
        }
        if(this.system_type == Tracker.Type.Money4Life)
        {
            //Set each of the stat views
            this.stat_1_view = findViewById(R.id.stat_1_view);
            this.stat_2_view = findViewById(R.id.stat_2_view);
            this.stat_3_view = findViewById(R.id.stat_3_view);
            this.stat_4_view = findViewById(R.id.stat_4_view);

            //Set the visibility of the first stat views to visible
            this.stat_1_view.setVisibility(View.VISIBLE);

            //Set the box the straight add the red numbers
            LotteryDataStatisticsGenerator box_generator = new LotteryDataStatisticsGenerator(this, "Box", this.data, this.pick_type, this.stat_1_view);
            box_generator.setBoxStats();

            //Set the straight system
            LotteryDataStatisticsGenerator str_generator = new LotteryDataStatisticsGenerator(this, "Straight", this.data, this.pick_type, this.stat_2_view);
            str_generator.setStraightStats();

            //Set the red system
            LotteryDataStatisticsGenerator red_generator = new LotteryDataStatisticsGenerator(this, "Red Numbers", this.data, this.pick_type, this.stat_3_view);
            red_generator.setRedStats();

            //Get the data tynic history
            data_history = new LotteryDataStatisticsGenerator(this, "", this.data, this.pick_type, null).getTynicHistory();
        }

        if(this.system_type == Tracker.Type.Consecutive)
        {
            //Set each of the stat views
            this.stat_1_view = findViewById(R.id.stat_1_view);
            this.stat_2_view = findViewById(R.id.stat_2_view);
            this.stat_3_view = findViewById(R.id.stat_3_view);
            this.stat_4_view = findViewById(R.id.stat_4_view);

            //Set the visibility of the first stat views to visible
            this.stat_1_view.setVisibility(View.VISIBLE);

            //Set the box the straight add the red numbers
            LotteryDataStatisticsGenerator box_generator = new LotteryDataStatisticsGenerator(this, "Box", this.data, this.pick_type, this.stat_1_view);
            box_generator.setBoxStats();

            //Set the straight system
            LotteryDataStatisticsGenerator str_generator = new LotteryDataStatisticsGenerator(this, "Straight", this.data, this.pick_type, this.stat_2_view);
            str_generator.setStraightStats();

            //Set the red system
            LotteryDataStatisticsGenerator red_generator = new LotteryDataStatisticsGenerator(this, "Red Numbers", this.data, this.pick_type, this.stat_3_view);
            red_generator.setRedStats();

            //Get the data tynic history
            data_history = new LotteryDataStatisticsGenerator(this, "", this.data, this.pick_type, null).getTynicHistory();
        }

        if(this.system_type == Tracker.Type.Paid4Life)
        {
            //Set each of the stat views
            this.stat_1_view = findViewById(R.id.stat_1_view);
            this.stat_2_view = findViewById(R.id.stat_2_view);
            this.stat_3_view = findViewById(R.id.stat_3_view);
            this.stat_4_view = findViewById(R.id.stat_4_view);

            //Set the visibility of the first stat views to visible
            this.stat_1_view.setVisibility(View.VISIBLE);

            //Set the box the straight add the red numbers
            LotteryDataStatisticsGenerator box_generator = new LotteryDataStatisticsGenerator(this, "Box", this.data, this.pick_type, this.stat_1_view);
            box_generator.setBoxStats();

            //Set the straight system
            LotteryDataStatisticsGenerator str_generator = new LotteryDataStatisticsGenerator(this, "Straight", this.data, this.pick_type, this.stat_2_view);
            str_generator.setStraightStats();

            //Set the red system
            LotteryDataStatisticsGenerator red_generator = new LotteryDataStatisticsGenerator(this, "Red Numbers", this.data, this.pick_type, this.stat_3_view);
            red_generator.setRedStats();

            //Get the data tynic history
            data_history = new LotteryDataStatisticsGenerator(this, "", this.data, this.pick_type, null).getTynicHistory();
        }

        if(this.system_type == Tracker.Type.VpSystem)
        {
            //Set each of the stat views
            this.stat_1_view = findViewById(R.id.stat_1_view);
            this.stat_2_view = findViewById(R.id.stat_2_view);
            this.stat_3_view = findViewById(R.id.stat_3_view);
            this.stat_4_view = findViewById(R.id.stat_4_view);

            //Set the visibility of the first stat views to visible
            this.stat_1_view.setVisibility(View.VISIBLE);

            //Set the box the straight add the red numbers
            LotteryDataStatisticsGenerator box_generator = new LotteryDataStatisticsGenerator(this, "Box", this.data, this.pick_type, this.stat_1_view);
            box_generator.setBoxStats();

            //Set the straight system
            LotteryDataStatisticsGenerator str_generator = new LotteryDataStatisticsGenerator(this, "Straight", this.data, this.pick_type, this.stat_2_view);
            str_generator.setStraightStats();

            //Set the red system
            LotteryDataStatisticsGenerator red_generator = new LotteryDataStatisticsGenerator(this, "Red Numbers", this.data, this.pick_type, this.stat_3_view);
            red_generator.setRedStats();

            //Get the data tynic history
            data_history = new LotteryDataStatisticsGenerator(this, "", this.data, this.pick_type, null).getTynicHistory();
        }

        // Combo and Rundown build only the Box and Straight panels. They make none of them visible
        // here, so the spinner's first selection decides which one appears.
        if(this.system_type == Tracker.Type.Combo)
        {
            //Set each of the stat views
            this.stat_1_view = findViewById(R.id.stat_1_view);
            this.stat_2_view = findViewById(R.id.stat_2_view);
            this.stat_3_view = findViewById(R.id.stat_3_view);
            this.stat_4_view = findViewById(R.id.stat_4_view);

            //Set the box system
            LotteryDataStatisticsGenerator box_generator = new LotteryDataStatisticsGenerator(this, "Box", this.data, this.pick_type, this.stat_1_view);
            box_generator.setBoxStats();

            //Set the straight system
            LotteryDataStatisticsGenerator str_generator = new LotteryDataStatisticsGenerator(this, "Straight", this.data, this.pick_type, this.stat_2_view);
            str_generator.setStraightStats();

            //Get the data tynic history
            data_history = new LotteryDataStatisticsGenerator(this, "", this.data, this.pick_type, null).getTynicHistory();
        }

        if(this.system_type == Tracker.Type.Rundown)
        {
            //Set each of the stat views
            this.stat_1_view = findViewById(R.id.stat_1_view);
            this.stat_2_view = findViewById(R.id.stat_2_view);
            this.stat_3_view = findViewById(R.id.stat_3_view);
            this.stat_4_view = findViewById(R.id.stat_4_view);

            //Set the box system
            LotteryDataStatisticsGenerator box_generator = new LotteryDataStatisticsGenerator(this, "Box", this.data, this.pick_type, this.stat_1_view);
            box_generator.setBoxStats();

            //Set the straight system
            LotteryDataStatisticsGenerator str_generator = new LotteryDataStatisticsGenerator(this, "Straight", this.data, this.pick_type, this.stat_2_view);
            str_generator.setStraightStats();

            //Get the data tynic history
            data_history = new LotteryDataStatisticsGenerator(this, "", this.data, this.pick_type, null).getTynicHistory();
        }

    }

    //Load the date that will be marked on the calendar depending on the index
    private void loadCalendar(int index)
    {
        //Clear all of the date
        calendar.clearMarkedDates();

        //Today
        Calendar cal = Calendar.getInstance();
        // Marks are rebuilt from scratch on each selection, and today is always marked grey first.
        // Calendar.MONTH is zero-based, so adding 1 gives the 1–12 month that DateData is built
        // with here and in publishDate.
        calendar.markDate(new DateData(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH)).setMarkStyle(new MarkStyle(1, Color.GRAY)));

        //Check if the system type is the green money, then call the appropriate method
        if(this.system_type == Tracker.Type.GreenMoney)
        {
            // Only the keyword tied to the chosen index is tested. Matching uses contains, so any
            // history type holding that word is marked.
            for(GreenMoney green_money:green_money_history)
            {
                //For the full system
                if(index==0 && green_money.GREEN_MONEY_HISTORY_TYPE.contains("Full"))
                    publishDate(green_money.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#006400"));

                //For the straight system
                if(index==1 && green_money.GREEN_MONEY_HISTORY_TYPE.contains("Straight"))
                    publishDate(green_money.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#006400"));

                //For the green numbers
                if(index==2 && green_money.GREEN_MONEY_HISTORY_TYPE.contains("Green"))
                    publishDate(green_money.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#006400"));

                //For the gold numbers
                if(index==3 && green_money.GREEN_MONEY_HISTORY_TYPE.contains("Gold"))
                    publishDate(green_money.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#006400"));
            }
        }

        //Check if the system type is the platinum cash, then call the appropriate method
        if(this.system_type == Tracker.Type.PlatinumCash)
        {
            // Same scheme as GreenMoney with three indices. The type and date are read from the
            // GREEN_MONEY_HISTORY_* fields of each PlatinumCash entry.
            for(PlatinumCash platinum_cash:platinum_cash_history)
            {
                //For the full system
                if(index==0 && platinum_cash.GREEN_MONEY_HISTORY_TYPE.contains("Full"))
                    publishDate(platinum_cash.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#0000CD"));

                //For the straight system
                if(index==1 && platinum_cash.GREEN_MONEY_HISTORY_TYPE.contains("Straight"))
                    publishDate(platinum_cash.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#0000CD"));

                //For the grey numbers
                if(index==2 && platinum_cash.GREEN_MONEY_HISTORY_TYPE.contains("Grey"))
                    publishDate(platinum_cash.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#0000CD"));
            }
        }

        //Check if the system type is the Tynic, then call the appropriate method
        if(this.system_type == Tracker.Type.Tynic)
        {
            // The five Tynic-style systems share this keyword scheme on HISTORY_TYPE and
            // HISTORY_DATE. They differ only in the mark colour.
            for(LotteryData data:data_history)
            {
                //For the box system
                if(index==0 && data.HISTORY_TYPE.contains("Box"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#b11226"));

                //For the straight system
                if(index==1 && data.HISTORY_TYPE.contains("Straight"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#b11226"));

                //For the red numbers
                if(index==2 && data.HISTORY_TYPE.contains("Red"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#b11226"));
            }
        }

        if(this.system_type == Tracker.Type.Money4Life)
        {
            for(LotteryData data:data_history)
            {
                //For the box system
                if(index==0 && data.HISTORY_TYPE.contains("Box"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#ed017f"));

                //For the straight system
                if(index==1 && data.HISTORY_TYPE.contains("Straight"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#ed017f"));

                //For the red numbers
                if(index==2 && data.HISTORY_TYPE.contains("Red"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#ed017f"));
            }
        }

        if(this.system_type == Tracker.Type.Consecutive)
        {
            for(LotteryData data:data_history)
            {
                //For the box system
                if(index==0 && data.HISTORY_TYPE.contains("Box"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#330055"));

                //For the straight system
                if(index==1 && data.HISTORY_TYPE.contains("Straight"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#330055"));

                //For the red numbers
                if(index==2 && data.HISTORY_TYPE.contains("Red"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#330055"));
            }
        }

        if(this.system_type == Tracker.Type.Paid4Life)
        {

            for(LotteryData data:data_history)
            {
                //For the box system
                if(index==0 && data.HISTORY_TYPE.contains("Box"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#6f4f1d"));

                //For the straight system
                if(index==1 && data.HISTORY_TYPE.contains("Straight"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#6f4f1d"));

                //For the red numbers
                if(index==2 && data.HISTORY_TYPE.contains("Red"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#6f4f1d"));
            }
        }

        if(this.system_type == Tracker.Type.VpSystem)
        {

            for(LotteryData data:data_history)
            {
                //For the box system
                if(index==0 && data.HISTORY_TYPE.contains("Box"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#33aa33"));

                //For the straight system
                if(index==1 && data.HISTORY_TYPE.contains("Straight"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#33aa33"));

                //For the red numbers
                if(index==2 && data.HISTORY_TYPE.contains("Red"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#33aa33"));
            }
        }

        // Only Combo keeps per-date details. The list is cleared on each load, so a date click
        // sees only entries for the index now selected.
        if(this.system_type == Tracker.Type.Combo)
        {
            //First clear all of the calendar data
        	this.calendar_data_list.clear();

        	// Each history entry with the matching type yields one CalendarData. The colour and
        	// count come from comparing the drawn number against all five systems' prediction
        	// lists.
        	for(LotteryData data:data_history)
            {
                //For the box system
                if(index==0 && data.HISTORY_TYPE.contains("Box"))
                {
                    //Extract calendar data from the history data
                    CalendarData calendar_data = getBoxCalendarData(data);
                    // An entry is stored even when COUNT is 0. Such a date gets no mark, but
                    // clicking it still opens its dialog, because the click lookup scans this
                    // whole list.
                    this.calendar_data_list.add(calendar_data);

                    // One hit uses that system's colour. Two or more use black, which the builder
                    // has already put into COLOR as well.
                    if(calendar_data.COUNT==1)
                        publishDate(data.HISTORY_DATE, Color.parseColor(calendar_data.COLOR), calendar_data);
                    else if(calendar_data.COUNT>1)
                        publishDate(data.HISTORY_DATE, Color.parseColor("#000000"), calendar_data);
                }

                //For the straight system
                if(index==1 && data.HISTORY_TYPE.contains("Straight"))
                {
                    //Extract calendar data from the history data
                	CalendarData calendar_data = getStraightCalendarData(data);
                    this.calendar_data_list.add(calendar_data);

                    if(calendar_data.COUNT==1)
                        publishDate(data.HISTORY_DATE, Color.parseColor(calendar_data.COLOR), calendar_data);
                    else if(calendar_data.COUNT>1)
                        publishDate(data.HISTORY_DATE, Color.parseColor("#000000"), calendar_data);
                }
            }
        }

        // Rundown has no per-date details. It uses the plain two-argument publishDate, and its
        // dates only get a mark.
        if(this.system_type == Tracker.Type.Rundown)
        {
            for(LotteryData data:data_history)
            {
                //For the box system
                if(index==0 && data.HISTORY_TYPE.contains("Box"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#ff4040"));

                //For the straight system
                if(index==1 && data.HISTORY_TYPE.contains("Straight"))
                    publishDate(data.HISTORY_DATE, Color.parseColor("#ff4040"));
            }
        }
    }

    //Mark the date that match on the calendar
    private void publishDate(String date, int color)
    {
        // The date text is expected as "<weekday>, <Mon> <dd>, <yyyy>". Text up to and including
        // the first comma is dropped, and later commas become spaces before parsing with the
        // English "MMM dd yyyy" pattern. With no comma, indexOf returns -1, so the whole string is
        // parsed.
        try
        {
            String str = date.substring(date.indexOf(",") + 1).replace(",", " ").trim();
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
            cal.setTime(format.parse(str));
            // The month is shifted from Calendar's zero-based value to 1–12 before building the
            // DateData.
            calendar.markDate(new DateData(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH)+1, cal.get(java.util.Calendar.DAY_OF_MONTH)).setMarkStyle(new MarkStyle(1, color)));

        }
        catch (ParseException e)
        {
            // Only ParseException is caught. An unparseable date leaves that one day unmarked
            // while the caller's loop goes on. A null date string is not caught here.
            e.printStackTrace();
        }
    }

    //Mark the date on the calendar and show the details of a clicked date
    private void publishDate(String date, int color, final CalendarData data)
    {
        try
        {
            // Same date parsing as the two-argument overload. The mark is drawn before the click
            // listener is replaced.
            String str = date.substring(date.indexOf(",") + 1).replace(",", " ").trim();
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
            cal.setTime(format.parse(str));
            calendar.markDate(new DateData(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH)+1, cal.get(java.util.Calendar.DAY_OF_MONTH)).setMarkStyle(new MarkStyle(1, color)));
            // A new listener is installed on every call, replacing the previous one. Since it
            // reads calendar_data_list when clicked, the last one installed serves every marked
            // date.
            calendar.setOnDateClickListener(new OnDateClickListener()
            {
                @Override
                public void onDateClick(View view, DateData date)
                {
                    // Entries are scanned in insertion order. When two entries share a date, only
                    // the first one's dialog opens, because of the break.
                    for(CalendarData calendar_data:calendar_data_list)
                    {
                        try
                        {
                            // Each entry's date is parsed again on every click, the same way as in
                            // publishDate. The result is then compared with the clicked DateData.
                            String str = calendar_data.DATE.substring(calendar_data.DATE.indexOf(",") + 1).replace(",", " ").trim();
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
                            cal.setTime(format.parse(str));
                            DateData dd = new DateData(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH)+1, cal.get(java.util.Calendar.DAY_OF_MONTH));

                            if(date.equals(dd))
                            {
                                // DATA is HTML built by the two CalendarData builders, with <b>
                                // and <br> tags.
                                DialogUtility.showHtmlDialog(SystemsCalendarActivity.this,calendar_data.DATA);
                                break;
                            }
                        }
                        catch (Exception e)
                        {
                            // Any failure on one entry, including a parse error, skips that entry,
                            // and the scan continues with the next.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
    }

    //Build a data extracted from the straight combo
    private CalendarData getStraightCalendarData(LotteryData data)
    {
    	//Load each of the arraylist
        ArrayList<String> money_4_life_array = data.money_4_life_array;
        // Straight rule: a system hits only when its list contains the drawn number as an exact
        // string, so digit order matters. Each list is read without a null check, so every one of
        // the five must be present on the LotteryData.
        ArrayList<String> paid_4_life_array = data.paid_4_life_array;
        ArrayList<String> tynic_34_system_array = data.tynic_34_system_array;
        ArrayList<String> vp_system_array = data.vp_system_array;
        ArrayList<String> vp_doubles_array = data.vp_doubles_array;

        //Set the count for the calendar date
        int count = 0;

        //Build the data that will be returned to the calendar data to display the result
        String the_data = "";

        //Set the color of the mark date
        String the_color = "#33aa33";

        //Add the result with the date
        the_data = "<b>" + data.HISTORY_DATE + "</b><br>" + "<b>Result - </b>" + data.HISTORY_NUMBER;

        //Check the money for life
        if (money_4_life_array.contains(data.HISTORY_NUMBER))
        {
            if (the_data == null)
                the_data = "<b>Money 4 life</b><br>" + "<b>Prediction - </b>" + data.HISTORY_NUMBER;
            else
                the_data += "<br><br>" + "<b>Money 4 life</b><br>" + "<b>Predictions - </b>" + data.HISTORY_NUMBER;

            // Each hit overwrites the colour, so with one hit the colour names that system.
            // Example: hits in Paid 4 life and VP System give count 2, and the check after the
            // last block turns the colour black.
            the_color = "#008744";
            count++;
        }

        //Check the paid for life
        if (paid_4_life_array.contains(data.HISTORY_NUMBER))
        {
            if (the_data == null)
                the_data = "<b>Paid 4 life</b><br>" + "<b>Prediction - </b>" + data.HISTORY_NUMBER;
            else
                the_data += "<br><br>" + "<b>Paid 4 life</b><br>" + "<b>Prediction - </b>" + data.HISTORY_NUMBER;

            the_color = "#be29ec";
            count++;
        }

        //Check the tynic system
        if (tynic_34_system_array.contains(data.HISTORY_NUMBER))
        {
            if (the_data == null)
                the_data = "<b>Tynic 3/4</b><br>" + "<b>Prediction - </b>" + data.HISTORY_NUMBER;
            else
                the_data += "<br><br>" + "<b>Tynic 3/4</b><br>" + "<b>Prediction - </b>" + data.HISTORY_NUMBER;

            the_color = "#0057e7";
            count++;
        }

        //Check the vp system
        if (vp_system_array.contains(data.HISTORY_NUMBER))
        {
            if (the_data == null)
                the_data = "<b>VP System</b><br>" + "<b>Prediction - </b>" + data.HISTORY_NUMBER;
            else
                the_data += "<br><br>" + "<b>VP System</b><br>" + "<b>Prediction - </b>" + data.HISTORY_NUMBER;

            the_color = "#d62d20";
            count++;
        }

        //Check the vp doubles system
        if (vp_doubles_array.contains(data.HISTORY_NUMBER))
        {
            if (the_data == null)
                the_data = "<b>VP Doubles</b><br>" + "<b>Prediction - </b>" + data.HISTORY_NUMBER;
            else
                the_data += "<br><br>" + "<b>VP Doubles</b><br>" + "<b>Prediction - </b>" + data.HISTORY_NUMBER;

            the_color = "#ffa700";
            count++;
        }

        //Check the count, if the count is more that one, then make the color to be black
        if (count > 1)
            the_color = "#000000";

        //Return the calendar date
        CalendarData date = new CalendarData();
        // COUNT is the number of systems that hit, from 0 to 5. loadCalendar marks only entries
        // with COUNT ≥ 1.
        date.DATA = the_data;
        date.DATE = data.HISTORY_DATE;
        date.COLOR = the_color;
        date.COUNT = count;
        return date;
    }

    //Build a data extracted from the box combo
    private CalendarData getBoxCalendarData(LotteryData data)
    {
    	//Load each of the arraylist
        ArrayList<String> money_4_life_array = data.money_4_life_array;
        // Box rule: order is ignored. A prediction hits when DigitMatcher reports at least as many
        // common digits as the pick type has picks. As in the straight builder, all five lists
        // must be non-null.
        ArrayList<String> paid_4_life_array = data.paid_4_life_array;
        ArrayList<String> tynic_34_system_array = data.tynic_34_system_array;
        ArrayList<String> vp_system_array = data.vp_system_array;
        ArrayList<String> vp_doubles_array = data.vp_doubles_array;

        //Get the number of picks
        int pick_number = this.pick_type.getNoOfPicks();

        //Set the count for the calendar date
        int count = 0;

        //Build the data that will be returned to the calendar data to display the result
        String the_data = null;

        //Set the color of the mark date
        String the_color = "#33aa33";

        //Calculate the number of common digits for each of the array lists
        String money = null;
        String paid = null;
        String tynic = null;
        String vp = null;
        String vp_doubles = null;

        //Search through the money
        for (String prediction : money_4_life_array)
        {
            //For each of the array, get the number of matching digits
            DigitMatcher matcher = new DigitMatcher(prediction, data.HISTORY_NUMBER);
            // The threshold is this.pick_type.getNoOfPicks(), computed once above, so a null pick
            // type fails before any list is scanned.
            int number = matcher.getNumberOfCommonDigits();

            //Check if is above the number of picks
            if (number >= pick_number)
            {
                // The first hit in a system creates its header. Later hits are appended with ", ",
                // so two Money 4 life hits A and B read "…Predictions - A, B".
                if (money == null)
                    money = "<b>Money 4 life</b><br>" + "<b>Predictions - </b>" + prediction;
                else
                    money += ", " + prediction;
            }
        }

        //Search through the paid 4 life
        for (String prediction : paid_4_life_array)
        {
            //For each of the array, get the number of matching digits
            DigitMatcher matcher = new DigitMatcher(prediction, data.HISTORY_NUMBER);
            int number = matcher.getNumberOfCommonDigits();

            //Check if is above the number of picks
            if (number >= pick_number)
            {
                if (paid == null)
                    paid = "<b>Paid 4 life</b><br>" + "<b>Predictions - </b>" + prediction;
                else
                    paid += ", " + prediction;
            }
        }

        //Search through the tynic
        for (String prediction : tynic_34_system_array)
        {
            //For each of the array, get the number of matching digits
            DigitMatcher matcher = new DigitMatcher(prediction, data.HISTORY_NUMBER);
            int number = matcher.getNumberOfCommonDigits();

            //Check if is above the number of picks
            if (number >= pick_number)
            {
                if (tynic == null)
                    tynic = "<b>Tynic 3/4 System</b><br>" + "<b>Predictions - </b>" + prediction;
                else
                    tynic += ", " + prediction;
            }
        }

        //Search through the vp system
        for (String prediction : vp_system_array)
        {
            //For each of the array, get the number of matching digits
            DigitMatcher matcher = new DigitMatcher(prediction, data.HISTORY_NUMBER);
            int number = matcher.getNumberOfCommonDigits();

            //Check if is above the number of picks
            if (number >= pick_number)
            {
                if (vp == null)
                    vp = "<b>VP System</b><br>" + "<b>Predictions - </b>" + prediction;
                else
                    vp += ", " + prediction;
            }
        }

        //Search through the vp doubles
        for (String prediction : vp_doubles_array)
        {
            //For each of the array, get the number of matching digits
            DigitMatcher matcher = new DigitMatcher(prediction, data.HISTORY_NUMBER);
            int number = matcher.getNumberOfCommonDigits();

            //Check if is above the number of picks
            if (number >= pick_number)
            {
                if (vp_doubles == null)
                    vp_doubles = "<b>VP Doubles</b><br>" + "<b>Predictions - </b>" + prediction;
                else
                    vp_doubles += ", " + prediction;
            }
        }

        //Start adding the data that is not null to the information
        the_data = "<b>" + data.HISTORY_DATE + "</b><br>" + "<b>Result - </b>" + data.HISTORY_NUMBER + "<br><br>";

        //Add a money system data
        if (money != null)
        {
            // count counts systems, not predictions. Three matching Tynic predictions still add
            // only 1.
            the_data += money + "<br><br>";
            the_color = "#008744";
            count++;
        }

        //Add a paid 4 life data
        if (paid != null)
        {
            the_data += paid + "<br><br>";
            // The colour follows the same last-hit-wins order as in the straight builder: Money,
            // Paid, Tynic, VP, VP Doubles. It turns black below when more than one system hit.
            the_color = "#be29ec";
            count++;
        }

        //Add a tynic data
        if (tynic != null)
        {
            the_data += tynic + "<br><br>";
            the_color = "#0057e7";
            count++;
        }

        //Add a vp data
        if (vp != null)
        {
            the_data += vp + "<br><br>";
            the_color = "#d62d20";
            count++;
        }

        //Add a vp doubles data
        if (vp_doubles != null)
        {
            the_data += vp_doubles + "<br><br>";
            the_color = "#ffa700";
            count++;
        }

        //Check the count, if the count is more that one, then make the color to be black
        if (count > 1)
            the_color = "#000000";

        //Return the  date
        CalendarData date = new CalendarData();
        // Unlike the straight builder, DATA here always ends with "<br><br>", even when no system
        // hit.
        date.DATA = the_data;
        date.DATE = data.HISTORY_DATE;
        date.COLOR = the_color;
        date.COUNT = count;
        return date;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // No menu resource is inflated. The only item handled is the home/up button enabled in
        // onCreate.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //Check the ID of the selected menu
        if(id == android.R.id.home)
        {
            // Up navigation just closes this screen and goes back to the previous activity.
            finish();
            return true;
        }

        // Returning false leaves any other item to default handling.
        return false;
    }
}
