/*
 * Stores time tracker entries in the time_tracker table and reads them back as TimeTracker
 * objects, filtered by state id and pick type. DrawTime and NumberType are saved by name and
 * rebuilt with valueOf, so renaming one of their constants makes older rows unreadable. Every
 * method takes a fresh handle from the initializer and closes it before returning.
 */
package lottery.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.track.TimeTracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.NumberType;
import lottery.engine.enums.PickType;

public class TimeTrackerDB {

    /**
     * Shared opener; each method gets its own handle from it and closes that handle.
     */
    DatabaseInitializer initializer;

    /**
     * Opens once and closes at once, so any setup the initializer does on open runs here.
     */
    public TimeTrackerDB(Context context) {
        initializer = new DatabaseInitializer(context);
        SQLiteDatabase db = initializer.getWritableDatabase();
        db.close();
    }

    /**
     * The pick type is stored by its constant name, which is the exact text getTimeTrackers
     * matches against.
     */
    public void insert(TimeTracker timeTracker) {
        SQLiteDatabase db = initializer.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("state_id", timeTracker.getStateId());
        values.put("draw_time", timeTracker.getDrawTime().name());
        values.put("pick_type", timeTracker.getPickType().name());
        values.put("time_count", timeTracker.getTimeCount());
        values.put("number_type", timeTracker.getNumberType().name());
        values.put("no_of_digits", timeTracker.getNoOfDigits());
        db.insert("time_tracker", null, values);
        db.close();
    }

    public List<Integer> getAllStateIds() {
        List<Integer> stateIds = new ArrayList<>();
        SQLiteDatabase db = initializer.getReadableDatabase();
        String[] projections = {"state_id"};
        // The leading true asks for DISTINCT, so rows for states 4, 4 and 9 yield only 4 and 9.
        Cursor cursor = db.query(true, "time_tracker", projections, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            stateIds.add(cursor.getInt(0));
        }
        cursor.close();
        db.close();
        return stateIds;
    }

    public List<TimeTracker> getTimeTrackers(int stateId, PickType pickType) {
        List<TimeTracker> timeTrackers = new ArrayList<>();
        SQLiteDatabase db = initializer.getReadableDatabase();
        String selection = "state_id = ? AND pick_type = ?";
        String[] whereClause = new String[]{String.valueOf(stateId), pickType.name()};
        // A null projection returns all columns, so the column indexes are looked up by name below
        // instead of by fixed position.
        Cursor cursor = db.query("time_tracker", null, selection, whereClause, null, null, null);
        int idColumn = cursor.getColumnIndex("_id");
        int drawTimeColumn = cursor.getColumnIndex("draw_time");
        int timeCountColumn = cursor.getColumnIndex("time_count");
        int numberTypeColumn = cursor.getColumnIndex("number_type");
        int noOfDigitsColumn = cursor.getColumnIndex("no_of_digits");
        while (cursor.moveToNext()) {
            int id = cursor.getInt(idColumn);
            // valueOf throws IllegalArgumentException when the stored text is not a constant name,
            // and NullPointerException when it is null; either one ends the whole read.
            DrawTime drawTime = DrawTime.valueOf(cursor.getString(drawTimeColumn));
            int timeCount = cursor.getInt(timeCountColumn);
            NumberType numberType = NumberType.valueOf(cursor.getString(numberTypeColumn));
            // For example, a pick type whose getNoOfPicks is 3 gives 3 here, and a stored value
            // replaces it.
            int noOfDigits = pickType.getNoOfPicks();
            if (!cursor.isNull(noOfDigitsColumn)) {
              noOfDigits = cursor.getInt(noOfDigitsColumn);
            } // falls back to the pick type's count when the column is unset
            timeTrackers.add(
                    new TimeTracker(id, stateId, pickType, drawTime, timeCount, numberType, noOfDigits));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
        return timeTrackers;
    }

    /**
     * Removes the one entry with that row id; an id that does not exist deletes nothing.
     */
    public void delete(long id) {
        SQLiteDatabase db = initializer.getReadableDatabase();
        String selection = "_id = ?";
        String[] whereClause = new String[]{String.valueOf(id)};
        db.delete("time_tracker", selection, whereClause);
        db.close();
    }
}
