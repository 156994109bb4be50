/*
 * Reads and updates rows of the results table, where each row is found by state id, pick type and
 * draw time, and the enums are stored by their constant names. Each method takes its own handle
 * from the shared initializer and closes it before it returns.
 */
package lottery.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import lottery.engine.entity.FullResult;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Constants;

public class ResultDB implements Constants {

    private DatabaseInitializer initializer;

    /**
     * Opening and closing a writable handle straight away makes any setup the initializer does on
     * open happen at construction, not on the first query.
     */
    public ResultDB(Context context) {
        initializer = new DatabaseInitializer(context);
        SQLiteDatabase db = initializer.getWritableDatabase();
        db.close();
    }

    /**
     * Changes only rows that already exist; when no row matches the three keys, nothing is written
     * and no row is added.
     */
    public void updateResult(
            int stateId, PickType pickType, DrawTime drawTime, String result, String rank) {
        SQLiteDatabase db = initializer.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("result", result);
        values.put("rank", rank);
        db.update(
                "results",
                values,
                "state_id = ? AND pick_type = ? AND time = ?",
                new String[]{String.valueOf(stateId), pickType.name(), drawTime.name()});
        db.close();
    }

    public FullResult getResult(int stateId, PickType pickType, DrawTime drawTime) {
        SQLiteDatabase db = initializer.getReadableDatabase();
        String[] projections = {"_id", "result", "rank"};
        String selection = "state_id = ? AND pick_type = ? AND time = ?";

        Cursor cursor = db.query(
                "results",
                projections,
                selection,
                new String[]{String.valueOf(stateId), pickType.name(), drawTime.name()},
                null,
                null,
                null);

        // Only the first matching row is used, and null is returned when there is no match. The
        // finally block closes both the cursor and the database even when a column lookup throws.
        if (cursor.moveToFirst()) {
            try {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String result = cursor.getString(cursor.getColumnIndexOrThrow("result"));
                String rank = cursor.getString(cursor.getColumnIndexOrThrow("rank"));
                return new FullResult(id, stateId, pickType, drawTime, result, rank);
            } finally {
                cursor.close();
                db.close();
            }
        }
        cursor.close();
        db.close();
        return null;
    }
}
