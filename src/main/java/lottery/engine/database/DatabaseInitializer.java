/*
 * Builds and migrates the app's SQLite schema through Android's SQLiteOpenHelper, which calls
 * onCreate when no database file exists and onUpgrade when the stored version is below
 * DATABASE_VERSION. onCreate creates every table with IF NOT EXISTS and seeds the results table
 * with four rows per entry of DrawInfo.DRAWS. onUpgrade runs version-gated blocks in ascending
 * order, so a database several versions behind runs each block that applies in a single pass.
 * Tables link through plain integer columns such as game_id, rank_track_id and state_rank_id, and
 * no foreign key constraints are declared.
 */
package lottery.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Constants;

public class DatabaseInitializer extends SQLiteOpenHelper implements Constants {

    public static final String DATABASE_NAME = "lottery";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, passing
     * their stored version as oldVersion. Each new schema step therefore needs a matching branch
     * in onUpgrade as well as in onCreate.
     */
    public static final int DATABASE_VERSION = 23;

    public DatabaseInitializer(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private void createNoteTable(SQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT NOT NULL,body TEXT NOT NULL," + "date TEXT NOT NULL,time TEXT NOT NULL);";

        // Executing query to create table.
        database.execSQL(sql);
    }

    /**
     * One row per played game. Its chosen numbers live in the numbers table under game_id. The
     * wining, wining_amount and final_result columns accept null because GameRecordDB writes
     * wining and final_result later, through updateGameStatus and updateResult.
     */
    private void createGameRecordTable(SQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS game_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "pick_type TEXT NOT NULL,time TEXT NOT NULL,game_type TEXT NOT NULL,"
                + "state_code TEXT NOT NULL,wager FLOAT NOT NULL,wining FLOAT NULL,wining_amount FLOAT NULL,"
                + "status TEXT NOT NULL,date_time TEXT NOT NULL,final_result TEXT NULL," + "state_id INTEGER NULL);";

        // Executing query to create table.
        database.execSQL(sql);
    }

    private void createNumbersTable(SQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS numbers (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "game_id INTEGER NOT NULL,number TEXT NOT NULL);";

        // Executing query to create table.
        database.execSQL(sql);
    }

    private void createResultTable(SQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS results"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, state_id INTEGER NOT NULL,pick_type TEXT NOT NULL,"
                + "time TEXT NOT NULL,result TEXT NULL,rank TEXT NULL);";

        // Executing query to create table.
        database.execSQL(sql);
    }

    /**
     * date_time defaults to the current timestamp, so inserts into rank_track may leave it out.
     */
    private void createTrackersTable(SQLiteDatabase database) {
        // table that keeps record of trackers names
        String sql = "CREATE TABLE IF NOT EXISTS rank_track"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NULL,pick_type TEXT NOT NULL,"
                + "time TEXT NOT NULL,track_type TEXT NULL,"
                + "date_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP)";
        database.execSQL(sql);
    }

    private void createStateTrackTable(SQLiteDatabase database) {
        // table that keeps a state specific monitor
        String sql = "CREATE TABLE IF NOT EXISTS state_rank"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, rank_track_id INTEGER NOT NULL,"
                + "state_id INTEGER NOT NULL,total INTEGER DEFAULT 0,last_result TEXT NULL)";
        database.execSQL(sql);
    }

    /**
     * last_appeared defaults to -1 and count to 0, so a new ranks row needs only rank and
     * state_rank_id.
     */
    private void createTrackValueTable(SQLiteDatabase database) {
        // table that keeps values for a track table
        String sql = "CREATE TABLE IF NOT EXISTS ranks"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, rank TEXT NOT NULL,"
                + "state_rank_id INTEGER NOT NULL,last_appeared INTEGER DEFAULT -1,count INTEGER DEFAULT 0,"
                + "tag TEXT NULL)";
        database.execSQL(sql);
    }

    private void createTrackAppearanceTable(SQLiteDatabase database) {
        // table that keeps values for each value entry
        String sql = "CREATE TABLE IF NOT EXISTS track_appearance"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, state_track_id INTEGER NOT NULL,"
                + "value TEXT NOT NULL,date TEXT NOT NULL)";
        database.execSQL(sql);
    }

    /**
     * state_id here is the list index 0 to DRAWS.size()-1, not a stored key. Each index gets four
     * rows: pick3 midday, pick3 evening, pick4 midday and pick4 evening. A list of 10 draws
     * therefore yields 40 rows, each with result and rank null.
     */
    private void initializeResultTable(SQLiteDatabase database) {
        for (int stateId = 0; stateId < DrawInfo.DRAWS.size(); stateId++) {
            ContentValues values = new ContentValues();
            values.put("state_id", stateId);
            values.put("pick_type", PickType.pick3.name());
            values.put("time", DrawTime.midday.name());
            values.putNull("rank");
            values.putNull("result");
            database.insert("results", null, values);

            values = new ContentValues();
            values.put("state_id", stateId);
            values.put("pick_type", PickType.pick3.name());
            values.put("time", DrawTime.evening.name());
            values.putNull("rank");
            values.putNull("result");
            database.insert("results", null, values);

            values = new ContentValues();
            values.put("state_id", stateId);
            values.put("pick_type", PickType.pick4.name());
            values.put("time", DrawTime.midday.name());
            values.putNull("rank");
            values.putNull("result");
            database.insert("results", null, values);

            values = new ContentValues();
            values.put("state_id", stateId);
            values.put("pick_type", PickType.pick4.name());
            values.put("time", DrawTime.evening.name());
            values.putNull("rank");
            values.putNull("result");
            database.insert("results", null, values);
        }
    }

    private void createPatternStrategyTable(SQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS pattern_strategy"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, pick_type TEXT)";
        database.execSQL(sql);
    }

    private void createPatternTable(SQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS patterns"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pattern_strategy_id INTEGER, pattern TEXT)";
        database.execSQL(sql);
    }

    private void createTimeTrackerTable(SQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS time_tracker"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, state_id INTEGER NOT NULL, pick_type TEXT,"
                + " draw_time TEXT, time_count INTEGER NOT NULL, number_type TEXT, no_of_digits INTEGER)";
        database.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Creating database.
        createNoteTable(database);
        createGameRecordTable(database);
        createNumbersTable(database);
        createResultTable(database);
        // Seeding must come after createResultTable because its inserts target the results table.
        // Upgrades never reach this step, so only fresh databases receive the seed rows.
        initializeResultTable(database);
        createTrackersTable(database);
        createStateTrackTable(database);
        createTrackValueTable(database);
        createTrackAppearanceTable(database);
        createPatternStrategyTable(database);
        createPatternTable(database);
        createTimeTrackerTable(database);
    }

    /**
     * The branches are cumulative rather than exclusive. For example, oldVersion 17 runs every
     * block below except the last one, while oldVersion 22 runs only the final ALTER.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.d("database update", oldVersion + " -> " + newVersion);

        // Drops and recreates the three rank-tracking tables, which discards all their rows. The
        // recreated ranks table already includes the tag column from createTrackValueTable.
        if (oldVersion <= 17) {
            String upgradeColorQuery = "ALTER TABLE ranks ADD COLUMN tag TEXT NULL";
            database.execSQL(upgradeColorQuery);
            String DROP_TABLE = "DROP TABLE IF EXISTS rank_track";
            database.execSQL(DROP_TABLE);
            DROP_TABLE = "DROP TABLE IF EXISTS state_rank";
            database.execSQL(DROP_TABLE);
            DROP_TABLE = "DROP TABLE IF EXISTS ranks";
            database.execSQL(DROP_TABLE);
            createTrackersTable(database);
            createStateTrackTable(database);
            createTrackValueTable(database);
        }

        // Only patterns is dropped. pattern_strategy keeps its rows because its create statement
        // uses IF NOT EXISTS.
        if (oldVersion <= 20) {
            String DROP_TABLE = "DROP TABLE IF EXISTS patterns";
            database.execSQL(DROP_TABLE);
            createPatternStrategyTable(database);
            createPatternTable(database);
        }

        if (oldVersion <= 21)
            createTrackAppearanceTable(database);

        if(oldVersion <= 21)
            createTimeTrackerTable(database);

        // Only version 22 needs this step, because databases at 21 or below receive time_tracker
        // from createTimeTrackerTable with no_of_digits already in it.
        if(oldVersion == 22)
            database.execSQL("ALTER TABLE time_tracker ADD COLUMN no_of_digits");
    }
}
