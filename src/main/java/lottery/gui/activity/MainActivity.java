package lottery.gui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lottery.engine.database.DatabaseInitializer;
import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.entity.track.Tracker;
import lottery.engine.utils.Constants;
import lottery.engine.utils.Holder;
import lottery.gui.R;
import lottery.gui.activity.skoskay.SkoSkay;
import lottery.gui.activity.tracker.GameTrackerActivity;
import lottery.gui.activity.tracker.TrackerActivity;
import lottery.gui.receiver.ResultLoaderScheduleReceiver;
import lottery.gui.utils.MenuMaker;
import lottery.gui.view.HelpDialog;

/**
 * The main screen: choose a state, then Pick 3 or Pick 4 to open the per-game menu. It also holds
 * the system trackers, the Game Tracker and the calculators. Build variants extend it: they hide
 * rows, lock rows and replace the options menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The package of the running build. BackupRestore builds the database path from it, so it is
     * set in onCreate.
     */
    public static String PACKAGE_NAME;

    protected LinearLayout pick3;
    protected LinearLayout pick4;
    protected LinearLayout make_money;
    protected LinearLayout game_tracker;
    protected LinearLayout platinum_cash_tracker;
    protected LinearLayout tynic_tracker;
    protected LinearLayout money_4_life_tracker;
    protected LinearLayout straight_4_life_tracker;
    protected LinearLayout red_numbers_tracker;
    protected LinearLayout dr_system_tracker;
    protected LinearLayout paid_4_life_tracker;
    protected LinearLayout vp_system_tracker;
    protected LinearLayout vp_doubles_tracker;
    protected LinearLayout goldmine_tracker;
    protected LinearLayout double_flash_tracker;
    protected LinearLayout super_sum_tracker;
    protected LinearLayout sum_tracker;
    protected LinearLayout number_tracker;
    protected LinearLayout rank_tracker;
    protected LinearLayout green_money_tracker;
    protected LinearLayout key_numbers;
    protected LinearLayout sumsinizer;
    protected LinearLayout straight_connection;
    protected LinearLayout super_sum_creator;
    protected LinearLayout sko_skay;
    protected LinearLayout straight__;
    protected LinearLayout milzy_wheel;
    protected LinearLayout key_creator;
    protected LinearLayout notes;
    protected LinearLayout filtered_numbers;

    /**
     * The state choice. Its position is the state's index in DrawInfo.DRAWS, which MenuActivity
     * reads as state_id.
     */
    protected Spinner states;

    MenuMaker mm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notifications open this plain screen. In a build whose launcher extends it, the
        // launcher opens instead, so that the build's subscription and key checks apply.
        Intent launcher = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (getClass() == MainActivity.class && launcher != null
                && !MainActivity.class.getName().equals(launcher.getComponent().getClassName())) {
            startActivity(launcher.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        PACKAGE_NAME = getPackageName();
        // initialize button config
        new Holder().initializeHolder(this.getApplicationContext());
        // Starts the background result loading, game and tracker notifications.
        sendBroadcast(new Intent(this, ResultLoaderScheduleReceiver.class));

        states = findViewById(R.id.states);
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, DrawInfo.getStateNames());
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        states.setAdapter(stateAdapter);

        pick3 = findViewById(R.id.pick3);
        pick4 = findViewById(R.id.pick4);
        make_money = findViewById(R.id.make_money);
        game_tracker = findViewById(R.id.game_tracker);
        platinum_cash_tracker = findViewById(R.id.platinum_cash_tracker);
        tynic_tracker = findViewById(R.id.tynic_tracker);
        money_4_life_tracker = findViewById(R.id.money_4_life_tracker);
        straight_4_life_tracker = findViewById(R.id.straight_4_life_tracker);
        red_numbers_tracker = findViewById(R.id.red_numbers_tracker);
        dr_system_tracker = findViewById(R.id.dr_system_tracker);
        paid_4_life_tracker = findViewById(R.id.paid_4_life_tracker);
        vp_system_tracker = findViewById(R.id.vp_system_tracker);
        vp_doubles_tracker = findViewById(R.id.vp_doubles_tracker);
        goldmine_tracker = findViewById(R.id.goldmine_tracker);
        double_flash_tracker = findViewById(R.id.double_flash_tracker);
        super_sum_tracker = findViewById(R.id.super_sum_tracker);
        sum_tracker = findViewById(R.id.sum_tracker);
        number_tracker = findViewById(R.id.number_tracker);
        rank_tracker = findViewById(R.id.rank_tracker);
        green_money_tracker = findViewById(R.id.green_money_tracker);
        key_numbers = findViewById(R.id.key_numbers);
        sumsinizer = findViewById(R.id.sumsinizer);
        straight_connection = findViewById(R.id.straight_connection);
        super_sum_creator = findViewById(R.id.super_sum_creator);
        sko_skay = findViewById(R.id.sko_skay);
        straight__ = findViewById(R.id.straight__);
        milzy_wheel = findViewById(R.id.milzy_wheel);
        key_creator = findViewById(R.id.key_creator);
        notes = findViewById(R.id.notes);
        filtered_numbers = findViewById(R.id.filtered_numbers);

        // MenuMaker gives each row its label, as on the per-game menu.
        mm = new MenuMaker(this);
        mm.createMenu("Pick 3", pick3);
        mm.createMenu("Pick 4", pick4);
        mm.createMenu("Let's Make Money", make_money);
        mm.createMenu("Game Tracker", game_tracker);
        mm.createMenu("Platinum Cash Tracker", platinum_cash_tracker);
        mm.createMenu("Tynic Tracker", tynic_tracker);
        mm.createMenu("Money 4 Life Tracker", money_4_life_tracker);
        mm.createMenu("Straight 4 Life Tracker", straight_4_life_tracker);
        mm.createMenu("Red Numbers Tracker", red_numbers_tracker);
        mm.createMenu("DR System Tracker", dr_system_tracker);
        mm.createMenu("Paid 4 Life Tracker", paid_4_life_tracker);
        mm.createMenu("VP System Tracker", vp_system_tracker);
        mm.createMenu("VP Doubles Tracker", vp_doubles_tracker);
        mm.createMenu("Goldmine Tracker", goldmine_tracker);
        mm.createMenu("Double Flash Tracker", double_flash_tracker);
        mm.createMenu("Super Sum Tracker", super_sum_tracker);
        mm.createMenu("Sum Tracker", sum_tracker);
        mm.createMenu("Number Tracker", number_tracker);
        mm.createMenu("Rank Tracker", rank_tracker);
        mm.createMenu("Green Money Tracker", green_money_tracker);
        mm.createMenu("Key Numbers", key_numbers);
        mm.createMenu("Sumsinizer", sumsinizer);
        mm.createMenu("Straight Connection", straight_connection);
        mm.createMenu("Super Sum Creator", super_sum_creator);
        mm.createMenu("Sko Skay", sko_skay);
        mm.createMenu("Straight", straight__);
        mm.createMenu("Milzy Wheel", milzy_wheel);
        mm.createMenu("Key Creator", key_creator);
        mm.createMenu("Notes", notes);
        mm.createMenu("Filtered Numbers", filtered_numbers);

        //----------------------------------------------------------------------------
        // set on click listener
        //----------------------------------------------------------------------------
        openMenuOnTap(pick3, PickType.pick3);
        openMenuOnTap(pick4, PickType.pick4);
        openOnTap(game_tracker, new Intent(this, GameTrackerActivity.class));
        openOnTap(platinum_cash_tracker, trackerIntent(Tracker.Type.PlatinumCash));
        openOnTap(tynic_tracker, trackerIntent(Tracker.Type.Tynic));
        openOnTap(money_4_life_tracker, trackerIntent(Tracker.Type.Money4Life));
        openOnTap(straight_4_life_tracker, trackerIntent(Tracker.Type.Straight4Life));
        openOnTap(red_numbers_tracker, trackerIntent(Tracker.Type.RedNumbers));
        openOnTap(dr_system_tracker, trackerIntent(Tracker.Type.DrSystem));
        openOnTap(paid_4_life_tracker, trackerIntent(Tracker.Type.Paid4Life));
        openOnTap(vp_system_tracker, trackerIntent(Tracker.Type.VpSystem));
        openOnTap(vp_doubles_tracker, trackerIntent(Tracker.Type.VpDoubles));
        openOnTap(goldmine_tracker, trackerIntent(Tracker.Type.GoldmineSystem));
        openOnTap(double_flash_tracker, trackerIntent(Tracker.Type.DoubleFlashSystem));
        openOnTap(super_sum_tracker, trackerIntent(Tracker.Type.SuperSum));
        openOnTap(sum_tracker, trackerIntent(Tracker.Type.Sum));
        openOnTap(number_tracker, trackerIntent(Tracker.Type.Number));
        openOnTap(rank_tracker, trackerIntent(Tracker.Type.Rank));
        openOnTap(green_money_tracker, trackerIntent(Tracker.Type.GreenMoney));
        openOnTap(key_numbers, new Intent(this, KeyNumberActivity.class));
        openOnTap(sumsinizer, new Intent(this, SumsinizerActivity.class));
        openOnTap(straight_connection, new Intent(this, StraightConnectionActivity.class));
        openOnTap(super_sum_creator, new Intent(this, SuperSumActivity.class));
        openOnTap(sko_skay, new Intent(this, SkoSkay.class));
        // Every straight order of a number.
        openOnTap(straight__, new Intent(this, PermutationActivity.class));
        // The Mills combinations of the digits.
        openOnTap(milzy_wheel, new Intent(this, CombinationActivity.class));
        openOnTap(key_creator, new Intent(this, KeyCreatorActivity.class));
        openOnTap(notes, new Intent(this, NotesActivity.class));
        openOnTap(filtered_numbers, new Intent(this, PreFilteredActivity.class));
    }

    /**
     * Runs after the subclass's onCreate, so a build's first-launch check can use what its
     * onCreate set up.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (!prefs.getBoolean(Constants.FIRST_LAUNCH, false)) {
            onFirstLaunch();
        }
    }

    /**
     * The lock is checked on every return to this screen, so a key entered on UnlockActivity takes
     * effect when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (lockActivated()) {
            startLock();
        }
    }

    /**
     * Every row uses the same tap pattern as the per-game menu: the row is hidden, and 50 ms later
     * it is shown again and the action runs.
     */
    protected void onTap(View row, final Runnable action) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                final View clickedView = v;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickedView.setVisibility(View.VISIBLE);
                        action.run();
                    }
                }, 50);
            }
        });
    }

    /**
     * A tap on the row opens the screen of the intent.
     */
    protected void openOnTap(View row, final Intent intent) {
        onTap(row, new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        });
    }

    /**
     * The tracker list of one type; TrackerActivity reads the type's name as track_type.
     */
    private Intent trackerIntent(Tracker.Type type) {
        return new Intent(this, TrackerActivity.class).putExtra("track_type", type.name());
    }

    /**
     * A tap on the row opens the per-game menu of the pick type, for the state chosen at that
     * moment.
     */
    protected void openMenuOnTap(View row, final PickType pickType) {
        onTap(row, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, MenuActivity.class);
                intent.putExtra("pickType", pickType);
                intent.putExtra("state_id", states.getSelectedItemPosition());
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the main help once; the flag keeps it from showing on later launches.
     */
    public void onFirstLaunch() {
        new HelpDialog(this, getString(R.string.helpMain)).show();

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean(Constants.FIRST_LAUNCH, true);
        editor.commit();
    }

    /**
     * Locks the screen when a build's licence check fails. The plain screen has no lock.
     */
    protected void startLock() {
    }

    /**
     * Whether startLock runs when the screen is shown.
     */
    protected boolean lockActivated() {
        return false;
    }

    /**
     * Removes the saved draws data and the settings.
     */
    public void clearData() {
        deleteDatabase(DatabaseInitializer.DATABASE_NAME);
        PreferenceManager.getDefaultSharedPreferences(this).edit().clear().commit();
    }

    /**
     * Opens the key entry screen.
     */
    public void unlock() {
        startActivity(new Intent(this, UnlockActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_unlock) {
            unlock();
            return true;
        }
        if (item.getItemId() == R.id.action_clear_data) {
            clearData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
