/*
 * Stores and reads GreenMoney records in a single SQLite table that lives in its own database
 * file. The private DBHelper creates the table from CREATE_GREEN_MONEY_TABLE when the file is
 * first opened. It drops and recreates the table when DB_VERSION rises. Each public query or write
 * opens the database through the helper into the shared db field, does its work, and closes it
 * before returning. The batch insert gives each record a shared group ID and its own state ID,
 * then writes it through the single-record insert. It also saves the record's past draws and their
 * dates to preferences.
 */
package lottery.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import lottery.engine.model.GreenMoney;
import lottery.engine.utils.PreferenceUtility;

/**
 * Keeps green money rows in their own SQLite file, greenmoney.db. Every public method opens the
 * database, does its work and closes it again.
 */
public class GreenMoneyDB 
{

	/**
	 * Zero-based positions for cursors from SELECT *, which returns columns in
	 * CREATE_GREEN_MONEY_TABLE order. These indexes must change along with any change to that
	 * column order.
	 */
	public static final int GREEN_MONEY_ID_COL = 0;
	public static final int STATE_ID_COL = 1;
	public static final int FULL_NUMBERS_COL = 2;
	public static final int GREEN_NUMBERS_COL = 3;
	public static final int DRAW_DATE_COL = 4;
	public static final int GOLD_NUMBERS_COL = 5;
	public static final int DRAW_RESULT_COL = 6;
	/**
	 * BLANK_1 to BLANK_3 hold GROUP_TWO_TOP_RANKS, PAST_DRAWS and PAST_DRAWS_DATES in that order,
	 * both in the reads and in the inserts here.
	 */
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
	
	public static final String DB_ID = "greenmoney.db";
	/**
	 * Raising this makes the helper call onUpgrade, which drops the table, so every stored row is
	 * lost.
	 */
	public static final int DB_VERSION = 1;

	public static final String GREEN_MONEY_TABLE = "greenmoneytable";
	
	public static final String GREEN_MONEY_ID = "greenmoneyid";
	public static final String STATE_ID = "stateid";
	public static final String FULL_NUMBERS = "fullnumbers";
	public static final String GREEN_NUMBERS = "greennumbers";
	public static final String DRAW_DATE = "draw_date";
	public static final String GOLD_NUMBERS = "goldnumbers";
	public static final String DRAW_RESULT = "draw_result";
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

	/**
	 * Neither ID column is a key or unique, so several rows can share the same GREEN_MONEY_ID and
	 * STATE_ID pair. Only SQLite's own rowid tells such rows apart.
	 */
	public static final String CREATE_GREEN_MONEY_TABLE = "CREATE TABLE " + GREEN_MONEY_TABLE + " ("
			+ GREEN_MONEY_ID + " INTEGER," 
			+ STATE_ID + " INTEGER,"
			+ FULL_NUMBERS + " TEXT,"
			+ GREEN_NUMBERS + " TEXT,"
			+ DRAW_DATE + " TEXT,"
			+ GOLD_NUMBERS + " TEXT,"
			+ DRAW_RESULT + " TEXT,"
			+ BLANK_1 + " TEXT,"
			+ BLANK_2 + " TEXT,"
			+ BLANK_3 + " TEXT,"
			+ BLANK_4 + " TEXT,"
			+ BLANK_5 + " TEXT,"
			+ BLANK_6 + " TEXT,"
			+ BLANK_7 + " TEXT,"
			+ BLANK_8 + " TEXT,"
			+ BLANK_9 + " TEXT,"
			+ BLANK_10 + " TEXT"
			+ ");";
	
	public static final String DROP_GREEN_MONEY_TABLE = "DROP TABLE IF EXISTS " + GREEN_MONEY_TABLE;

	public static final String QUERY_GREEN_MONEY_TABLE = "SELECT * FROM " + GREEN_MONEY_TABLE;

	/**
	 * Shared handle that openReadableDB or openWriteableDB sets and closeDB closes. Every public
	 * method that touches the database runs that open, work, close sequence on this field.
	 */
	private SQLiteDatabase db;

	private DBHelper dbHelper;
	/**
	 * Kept only for the preference writes in the batch insert.
	 */
	private Context context = null;

	public GreenMoneyDB(Context context) {
		dbHelper = new DBHelper(context, DB_ID, null, DB_VERSION);
		this.context = context;
	}

	private static class DBHelper extends SQLiteOpenHelper
	{
		public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
						int version) 
		{
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			db.execSQL(CREATE_GREEN_MONEY_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			Log.d("App DB", "Upgrading db from version " + oldVersion + " to " + newVersion);
			Log.d("App DB", "Deleting all data!");

			// Dropping before onCreate is needed because the CREATE TABLE statement has no IF NOT
			// EXISTS, so it fails while the table still exists.
			db.execSQL(DROP_GREEN_MONEY_TABLE);
			onCreate(db);
		}
	}

	private void openReadableDB() 
	{
		db = dbHelper.getReadableDatabase();
	}

	private void openWriteableDB() 
	{
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Leaves db pointing at the closed handle; the next open call replaces it.
	 */
	private void closeDB()
	{
		if (db != null)
		{
			db.close();
		}
	}

	/**
	 * Reads every row and builds one GreenMoney per row; an empty table gives an empty list.
	 */
	public ArrayList<GreenMoney> getAllGreenMoney() 
	{
		ArrayList<GreenMoney> greenMoneyList = new ArrayList<>();

		this.openReadableDB();

		Cursor cursor = db.rawQuery(QUERY_GREEN_MONEY_TABLE, null);

		while (cursor.moveToNext()) 
		{
			GreenMoney greenMoney = new GreenMoney();

			greenMoney.GREEN_MONEY_ID = cursor.getInt(GREEN_MONEY_ID_COL);
			greenMoney.STATE_ID = cursor.getInt(STATE_ID_COL);
			greenMoney.FULL_NUMBERS = cursor.getString(FULL_NUMBERS_COL);
			greenMoney.GREEN_NUMBERS = cursor.getString(GREEN_NUMBERS_COL);
			greenMoney.DRAW_DATE = cursor.getString(DRAW_DATE_COL);
			greenMoney.GOLD_NUMBERS = cursor.getString(GOLD_NUMBERS_COL);
			greenMoney.DRAW_RESULT = cursor.getString(DRAW_RESULT_COL);
			greenMoney.GROUP_TWO_TOP_RANKS = cursor.getString(BLANK_1_COL);
			greenMoney.PAST_DRAWS = cursor.getString(BLANK_2_COL);
			greenMoney.PAST_DRAWS_DATES = cursor.getString(BLANK_3_COL);

			greenMoneyList.add(greenMoney);
		}

		if (cursor != null) 
		{
			cursor.close();
		}

		this.closeDB();

		return greenMoneyList;
	}

	public ArrayList<GreenMoney> getGreenMoney(String drawDate, int id, int stdId)
	{
		ArrayList<GreenMoney> greenMoneyList = new ArrayList<>();

		this.openReadableDB();

		// The date goes in as a bound argument, while the two integer IDs are written into the SQL
		// as literals. For example, id 7 and stdId 3 give WHERE draw_date=? AND greenmoneyid=7 AND
		// stateid=3.
		String greenMoneyQuery = QUERY_GREEN_MONEY_TABLE + " WHERE " + DRAW_DATE + "=? AND " + GREEN_MONEY_ID + "=" + id + " AND " + STATE_ID + "=" + stdId;
		// String.valueOf turns a null drawDate into the text "null". Such a call matches only rows
		// holding that text, not rows where draw_date is SQL NULL.
		Cursor cursor = db.rawQuery(greenMoneyQuery, new String[] { String.valueOf(drawDate) });

		while (cursor.moveToNext())
		{
			GreenMoney greenMoney = new GreenMoney();

			greenMoney.GREEN_MONEY_ID = cursor.getInt(GREEN_MONEY_ID_COL);
			greenMoney.STATE_ID = cursor.getInt(STATE_ID_COL);
			greenMoney.FULL_NUMBERS = cursor.getString(FULL_NUMBERS_COL);
			greenMoney.GREEN_NUMBERS = cursor.getString(GREEN_NUMBERS_COL);
			greenMoney.DRAW_DATE = cursor.getString(DRAW_DATE_COL);
			greenMoney.GOLD_NUMBERS = cursor.getString(GOLD_NUMBERS_COL);
			greenMoney.DRAW_RESULT = cursor.getString(DRAW_RESULT_COL);
			greenMoney.GROUP_TWO_TOP_RANKS = cursor.getString(BLANK_1_COL);
			greenMoney.PAST_DRAWS = cursor.getString(BLANK_2_COL);
			greenMoney.PAST_DRAWS_DATES = cursor.getString(BLANK_3_COL);

			greenMoneyList.add(greenMoney);
		}

		if (cursor != null)
		{
			cursor.close();
		}

		this.closeDB();

		return greenMoneyList;
	}

	/**
	 * Maps rows the same way as the dated overload, but returns rows for the ID pair from every
	 * draw date.
	 */
	public ArrayList<GreenMoney> getGreenMoney(int id, int stdId)
	{
		ArrayList<GreenMoney> greenMoneyList = new ArrayList<>();

		this.openReadableDB();

		String greenMoneyQuery = QUERY_GREEN_MONEY_TABLE + " WHERE " + GREEN_MONEY_ID + "=" + id + " AND " + STATE_ID + "=" + stdId;

		Cursor cursor = db.rawQuery(greenMoneyQuery, null);

		while (cursor.moveToNext())
		{
			GreenMoney greenMoney = new GreenMoney();

			greenMoney.GREEN_MONEY_ID = cursor.getInt(GREEN_MONEY_ID_COL);
			greenMoney.STATE_ID = cursor.getInt(STATE_ID_COL);
			greenMoney.FULL_NUMBERS = cursor.getString(FULL_NUMBERS_COL);
			greenMoney.GREEN_NUMBERS = cursor.getString(GREEN_NUMBERS_COL);
			greenMoney.DRAW_DATE = cursor.getString(DRAW_DATE_COL);
			greenMoney.GOLD_NUMBERS = cursor.getString(GOLD_NUMBERS_COL);
			greenMoney.DRAW_RESULT = cursor.getString(DRAW_RESULT_COL);
			greenMoney.GROUP_TWO_TOP_RANKS = cursor.getString(BLANK_1_COL);
			greenMoney.PAST_DRAWS = cursor.getString(BLANK_2_COL);
			greenMoney.PAST_DRAWS_DATES = cursor.getString(BLANK_3_COL);

			greenMoneyList.add(greenMoney);
		}

		if (cursor != null)
		{
			cursor.close();
		}

		this.closeDB();

		return greenMoneyList;
	}

	/**
	 * The fields are copied into ContentValues before the database opens, so the database is held
	 * only for the insert itself. Returns the new rowid, or -1 if SQLite reports an error.
	 */
	public long insertGreenMoney(GreenMoney greenMoney) 
	{
		ContentValues cv = new ContentValues();

		cv.put(GREEN_MONEY_ID, greenMoney.GREEN_MONEY_ID);
		cv.put(STATE_ID, greenMoney.STATE_ID);
		cv.put(FULL_NUMBERS, greenMoney.FULL_NUMBERS);
		cv.put(GREEN_NUMBERS, greenMoney.GREEN_NUMBERS);
		cv.put(DRAW_DATE, greenMoney.DRAW_DATE);
		cv.put(GOLD_NUMBERS, greenMoney.GOLD_NUMBERS);
		cv.put(DRAW_RESULT, greenMoney.DRAW_RESULT);
		cv.put(BLANK_1, greenMoney.GROUP_TWO_TOP_RANKS);
		cv.put(BLANK_2, greenMoney.PAST_DRAWS);
		cv.put(BLANK_3, greenMoney.PAST_DRAWS_DATES);

		this.openWriteableDB();

		long rowID = db.insert(GREEN_MONEY_TABLE, null, cv);

		this.closeDB();

		return rowID;
	}

	/**
	 * stateIds holds the group ID first, then one state ID per record, matched by index. For
	 * stateIds [7, 3, 5] and two records, both get GREEN_MONEY_ID 7; the first gets STATE_ID 3 and
	 * the second gets 5. An empty stateIds does nothing. If the counts differ, the method returns
	 * after removing the first entry but before any insert.
	 */
	public void insertGreenMoney(ArrayList<Long> stateIds, ArrayList<GreenMoney> greenMoneyArrayList) 
	{
		if (stateIds.size() < 1)
			return;

		long greenMoneyId = stateIds.get(0);

		// Removes the group ID from the caller's own list, so the caller sees the list one entry
		// shorter after the call.
		stateIds.remove(0);

		if (stateIds.size() != greenMoneyArrayList.size())
			return;

		for (int i = 0; i < greenMoneyArrayList.size(); i++) 
		{
			long stdId = stateIds.get(i);
			GreenMoney greenMoney = greenMoneyArrayList.get(i);
			// Both long IDs are narrowed to int, which keeps only the low 32 bits of values
			// outside the int range.
			greenMoney.GREEN_MONEY_ID = (int)greenMoneyId;
			greenMoney.STATE_ID = (int)stdId;
			// Each record opens and closes the database on its own through the single-record
			// insert.
			insertGreenMoney(greenMoney);

			String draws = greenMoney.PAST_DRAWS;
			String draw_dates = greenMoney.PAST_DRAWS_DATES;

			// Keys join both IDs: group 7 and state 3 give 7_3_draws and 7_3_dates.
			PreferenceUtility.saveStringPrefrence(context,greenMoneyId+"_"+stdId+"_draws", draws);
			PreferenceUtility.saveStringPrefrence(context,greenMoneyId+"_"+stdId+"_dates",draw_dates);
		}

	}

	/**
	 * Matches on GREEN_MONEY_ID alone, so it removes every row of the group across all states.
	 * Returns the number of rows removed.
	 */
	public int deleteGreenMoney(GreenMoney greenMoney) 
	{
		this.openWriteableDB();
		int rowCount = db.delete(GREEN_MONEY_TABLE, GREEN_MONEY_ID + " = ?", new String[] { "" + greenMoney.GREEN_MONEY_ID });
		this.closeDB();
		return rowCount;
	}

}
