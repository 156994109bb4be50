/*
 * Stores lottery draw records in a private SQLite file and maps each row to and from a
 * PlatinumCash object. Every public method opens the database through the nested helper, runs one
 * query, insert or delete, and closes it again, so no handle is kept between calls. Reads copy the
 * first ten columns by fixed position, which means the column index constants must follow the
 * column order of the CREATE statement. The batch insert pairs each record with a state id and
 * also copies the record's past draws and their dates into preferences keyed by game and state.
 */
package lottery.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.PreferenceUtility;

public class PlatinumCashDB {

    // database constants
    public static final String DB_ID = "platinumcash.db";
    /**
     * Raising this number makes the helper's onUpgrade drop the table and recreate it empty, so
     * every stored row is lost.
     */
    public static final int DB_VERSION = 1;
    // table constants
    public static final String PLATINUM_CASH_TABLE = "platinumcashtable";
    /**
     * Game id column; the table has no key or uniqueness constraint, so inserting the same id and
     * state again adds another row.
     */
    public static final String GREEN_MONEY_ID = "platinum_cash_id";
    public static final String STATE_ID = "stateid";
    public static final String FULL_NUMBERS = "fullnumbers";
    public static final String GREEN_NUMBERS = "platinum_numbers";
    public static final String DRAW_DATE = "draw_date";
    public static final String GOLD_NUMBERS = "goldnumbers";
    public static final String DRAW_RESULT = "draw_result";
    /**
     * The first three spare columns carry GROUP_TWO_TOP_RANKS, PAST_DRAWS and PAST_DRAWS_DATES, on
     * insert and on read.
     */
    public static final String BLANK_1 = "blank_one";
    public static final String BLANK_2 = "blank_two";
    public static final String BLANK_3 = "blank_three";
    public static final String BLANK_4 = "blank_four";
    public static final String BLANK_5 = "blank_five";
    public static final String BLANK_6 = "blank_six";
    public static final String BLANK_7 = "blank_seven";
    public static final String BLANK_8 = "blank_eight";
    public static final String BLANK_9 = "blank_nine";
    public static final String BLANK_10 = "blank_ten";
    // create and delete tables sql
    public static final String CREATE_PLATINUM_CASH_TABLE =
            "CREATE TABLE " + PLATINUM_CASH_TABLE + " (" +
                    GREEN_MONEY_ID + " INTEGER," +
                    STATE_ID + " INTEGER," +
                    FULL_NUMBERS + " TEXT," +
                    GREEN_NUMBERS + " TEXT," +
                    DRAW_DATE + " TEXT," +
                    GOLD_NUMBERS + " TEXT," +
                    DRAW_RESULT + " TEXT," +
                    BLANK_1 + " TEXT," +
                    BLANK_2 + " TEXT," +
                    BLANK_3 + " TEXT," +
                    BLANK_4 + " TEXT," +
                    BLANK_5 + " TEXT," +
                    BLANK_6 + " TEXT," +
                    BLANK_7 + " TEXT," +
                    BLANK_8 + " TEXT," +
                    BLANK_9 + " TEXT," +
                    BLANK_10 + " TEXT" + ");";
    /**
     * IF EXISTS lets this run without error when the table was never created.
     */
    public static final String DROP_PLATINUM_CASH_TABLE =
            "DROP TABLE IF EXISTS " + PLATINUM_CASH_TABLE;
    // column numbers for each field
    public static final int GREEN_MONEY_ID_COL = 0;
    public static final int STATE_ID_COL = 1;
    public static final int FULL_NUMBERS_COL = 2;
    public static final int GREEN_NUMBERS_COL = 3;
    public static final int DRAW_DATE_COL = 4;
    public static final int GOLD_NUMBERS_COL = 5;
    public static final int DRAW_RESULT_COL = 6;
    public static final int BLANK_1_COL = 7;
    public static final int BLANK_2_COL = 8;
    public static final int BLANK_3_COL = 9;
    public static final int BLANK_4_COL = 10;
    public static final int BLANK_5_COL = 11;
    public static final int BLANK_6_COL = 12;
    public static final int BLANK_7_COL = 13;
    public static final int BLANK_8_COL = 14;
    public static final int BLANK_9_COL = 15;
    public static final int BLANK_10_COL = 16;
    // sql for querying the platinumcashtable
    public static final String QUERY_PLATINUM_CASH_TABLE =
            "SELECT * FROM " + PLATINUM_CASH_TABLE;
    /**
     * Kept for the preference writes made by the batch insert.
     */
    private Context context = null;
    /**
     * Reassigned by each open call and closed at the end of each operation.
     */
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    /**
     * Only builds the helper; the file and the table are created by the helper on the first open.
     */
    public PlatinumCashDB(Context context) {
        dbHelper = new DBHelper(context, DB_ID, null, DB_VERSION);
        this.context = context;
    }

    private void openReadableDB() {
        db = dbHelper.getReadableDatabase();
    }

    private void openWriteableDB() {
        db = dbHelper.getWritableDatabase();
    }

    /**
     * The null check covers a close before any open has happened.
     */
    private void closeDB() {
        if (db != null)
            db.close();
    }

    /**
     * Reads every row with no filter or ORDER BY and returns an empty list when the table is
     * empty.
     */
    public ArrayList<PlatinumCash> getAllPlatinumCash() {
        ArrayList<PlatinumCash> platinum_cash =
                new ArrayList<PlatinumCash>();

        openReadableDB();
        Cursor cursor = db.rawQuery(QUERY_PLATINUM_CASH_TABLE, null);
        while (cursor.moveToNext()) {
            PlatinumCash platinum =
                    new PlatinumCash();
            platinum.GREEN_MONEY_ID = cursor.getInt(GREEN_MONEY_ID_COL);
            platinum.STATE_ID = cursor.getInt(STATE_ID_COL);
            platinum.FULL_NUMBERS = cursor.getString(FULL_NUMBERS_COL);
            platinum.GREEN_NUMBERS = cursor.getString(GREEN_NUMBERS_COL);
            platinum.DRAW_DATE = cursor.getString(DRAW_DATE_COL);
            platinum.GOLD_NUMBERS = cursor.getString(GOLD_NUMBERS_COL);
            platinum.DRAW_RESULT = cursor.getString(DRAW_RESULT_COL);
            // Spare column one holds the top ranks text; this mapping must stay the same as the
            // one in insertPlatinumCash.
            platinum.GROUP_TWO_TOP_RANKS = cursor.getString(BLANK_1_COL);
            platinum.PAST_DRAWS = cursor.getString(BLANK_2_COL);
            platinum.PAST_DRAWS_DATES = cursor.getString(BLANK_3_COL);
            platinum_cash.add(platinum);
        }
        if (cursor != null) {
            cursor.close();
        }
        closeDB();

        return platinum_cash;
    }

    /**
     * Returns the rows that match a draw date, game id and state id. The date is passed as a bound
     * parameter and the two ints are written into the SQL text, so id 3 and state 5 give a WHERE
     * clause of draw_date=? AND platinum_cash_id=3 AND stateid=5, with the date bound to the ?.
     */
    public ArrayList<PlatinumCash> getPlatinumCash(String draw_date, int platinum_id, int state_id) {

        ArrayList<PlatinumCash> platinum_cash =
                new ArrayList<PlatinumCash>();

        openReadableDB();
        String query = "SELECT * FROM " +
                PlatinumCashDB.PLATINUM_CASH_TABLE +
                " WHERE " + PlatinumCashDB.DRAW_DATE +
                "=?" +
                " AND " + PlatinumCashDB.GREEN_MONEY_ID +
                "=" + platinum_id + " AND " + PlatinumCashDB.STATE_ID +
                "=" + state_id;
        // String.valueOf turns a null date into the text null, so the bound argument itself is
        // never null.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(draw_date)});
        while (cursor.moveToNext()) {
            PlatinumCash platinum =
                    new PlatinumCash();
            platinum.GREEN_MONEY_ID = cursor.getInt(GREEN_MONEY_ID_COL);
            platinum.STATE_ID = cursor.getInt(STATE_ID_COL);
            platinum.FULL_NUMBERS = cursor.getString(FULL_NUMBERS_COL);
            platinum.GREEN_NUMBERS = cursor.getString(GREEN_NUMBERS_COL);
            platinum.DRAW_DATE = cursor.getString(DRAW_DATE_COL);
            platinum.GOLD_NUMBERS = cursor.getString(GOLD_NUMBERS_COL);
            platinum.DRAW_RESULT = cursor.getString(DRAW_RESULT_COL);
            platinum.GROUP_TWO_TOP_RANKS = cursor.getString(BLANK_1_COL);
            platinum.PAST_DRAWS = cursor.getString(BLANK_2_COL);
            platinum.PAST_DRAWS_DATES = cursor.getString(BLANK_3_COL);
            platinum_cash.add(platinum);
        }
        if (cursor != null) {
            cursor.close();
        }
        closeDB();

        return platinum_cash;
    }

    /**
     * Works like the dated lookup but returns every stored draw for the game and state pair, in
     * the order SQLite returns them.
     */
    public ArrayList<PlatinumCash> getPlatinumCash(int platinum_id, int state_id) {

        ArrayList<PlatinumCash> platinum_cash =
                new ArrayList<PlatinumCash>();

        openReadableDB();
        String query = "SELECT * FROM " +
                PlatinumCashDB.PLATINUM_CASH_TABLE +
                " WHERE " + PlatinumCashDB.GREEN_MONEY_ID +
                "=" + platinum_id + " AND " + PlatinumCashDB.STATE_ID +
                "=" + state_id;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            PlatinumCash platinum =
                    new PlatinumCash();
            platinum.GREEN_MONEY_ID = cursor.getInt(GREEN_MONEY_ID_COL);
            platinum.STATE_ID = cursor.getInt(STATE_ID_COL);
            platinum.FULL_NUMBERS = cursor.getString(FULL_NUMBERS_COL);
            platinum.GREEN_NUMBERS = cursor.getString(GREEN_NUMBERS_COL);
            platinum.DRAW_DATE = cursor.getString(DRAW_DATE_COL);
            platinum.GOLD_NUMBERS = cursor.getString(GOLD_NUMBERS_COL);
            platinum.DRAW_RESULT = cursor.getString(DRAW_RESULT_COL);
            platinum.GROUP_TWO_TOP_RANKS = cursor.getString(BLANK_1_COL);
            platinum.PAST_DRAWS = cursor.getString(BLANK_2_COL);
            platinum.PAST_DRAWS_DATES = cursor.getString(BLANK_3_COL);
            platinum_cash.add(platinum);
        }
        if (cursor != null) {
            cursor.close();
        }
        closeDB();

        return platinum_cash;
    }

    /**
     * Writes one record and returns the new row id, or -1 when SQLiteDatabase.insert fails. The
     * values are built before the database is opened, so the handle is held only for the insert
     * itself.
     */
    public long insertPlatinumCash(PlatinumCash platinumCash) {
        ContentValues cv = new ContentValues();
        cv.put(GREEN_MONEY_ID, platinumCash.GREEN_MONEY_ID);
        cv.put(STATE_ID, platinumCash.STATE_ID);
        cv.put(FULL_NUMBERS, platinumCash.FULL_NUMBERS);
        cv.put(GREEN_NUMBERS, platinumCash.GREEN_NUMBERS);
        cv.put(DRAW_DATE, platinumCash.DRAW_DATE);
        cv.put(GOLD_NUMBERS, platinumCash.GOLD_NUMBERS);
        cv.put(DRAW_RESULT, platinumCash.DRAW_RESULT);

        // The three named extras go into the first three spare columns, in the same order the
        // getters read them back.
        cv.put(BLANK_1, platinumCash.GROUP_TWO_TOP_RANKS);
        cv.put(BLANK_2, platinumCash.PAST_DRAWS);
        cv.put(BLANK_3, platinumCash.PAST_DRAWS_DATES);

        openWriteableDB();
        long rowID = db.insert(PLATINUM_CASH_TABLE, null, cv);
        closeDB();

        return rowID;
    }

    /**
     * The first element of states is the game id, and the remaining elements are state ids paired
     * by position with the records. Nothing happens when the list is empty or the counts differ.
     * For example, ids [7, 1, 2] with two records store record 0 under state 1 and record 1 under
     * state 2, both with game id 7.
     */
    public void insertPlatinumCash(ArrayList<Long> states, ArrayList<PlatinumCash> platinum_cash_arrayList) {
        if (states.size() < 1) {
            return;
        }
        // the first entry is the platinum id, the rest are state ids
        long platinum_id = states.get(0);
        // This removes the element from the caller's own list, so the caller sees the shortened
        // list afterwards, even after the early return below.
        states.remove(0);
        if (states.size() != platinum_cash_arrayList.size()) {
            return;
        }
        for (int i = 0; i < platinum_cash_arrayList.size(); i++) {
            long state_id = states.get(i);
            PlatinumCash pcash = platinum_cash_arrayList.get(i);
            // The narrowing casts keep only the low 32 bits of an id outside the int range.
            pcash.GREEN_MONEY_ID = (int) platinum_id;
            pcash.STATE_ID = (int) state_id;

            // Each record opens and closes the database separately and there is no shared
            // transaction, so every row is committed as soon as it is inserted.
            insertPlatinumCash(pcash);
            // Keys combine the game and state ids, so game 7 and state 2 give 7_2_draws and
            // 7_2_dates; a later batch for the same pair overwrites these values.
            String pkey = platinum_id + "_" + state_id + "_draws";
            String dkey = platinum_id + "_" + state_id + "_dates";
            String value = pcash.PAST_DRAWS;
            String value_dates = pcash.PAST_DRAWS_DATES;
            PreferenceUtility.saveStringPrefrence(context, pkey, value);
            PreferenceUtility.saveStringPrefrence(context, dkey, value_dates);
        }

    }

    /**
     * Matches on the game id only, so every row with that id is removed across all states and
     * dates; returns the number of rows deleted.
     */
    public int deletePlatinumCash(PlatinumCash platinum_cash) {
        openWriteableDB();
        int rowCount = db.delete(PLATINUM_CASH_TABLE, GREEN_MONEY_ID + " = ?",
                new String[]{platinum_cash.GREEN_MONEY_ID + ""});
        closeDB();
        return rowCount;
    }

    /**
     * Creates the table when the file is first opened and rebuilds it when the version changes.
     */
    private static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_PLATINUM_CASH_TABLE);
        }

        /**
         * Handles every version increase by dropping and recreating the table, which discards all
         * rows instead of migrating them.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d("App DB", "Upgrading db from version "
                    + oldVersion + " to " + newVersion);
            Log.d("App DB", "Deleting all data!");
            // drop the tables
            db.execSQL(DROP_PLATINUM_CASH_TABLE);
            // create the tables
            onCreate(db);
        }
    }
}
