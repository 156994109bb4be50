/*
 * Stores and reads played games in the game_record table, keeping each game's chosen numbers in
 * the numbers table linked by game_id. Each method opens its own database from the shared
 * DatabaseInitializer and closes it before returning, so no connection is held between calls. An
 * insert writes the game row first and uses its new row id for the number rows. Reads rebuild Game
 * objects by running one extra numbers query per game row. Status, winnings and final_result are
 * changed later by id through updateGameStatus and updateResult.
 */
package lottery.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lottery.engine.entity.Game;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Constants;

public class GameRecordDB implements Constants {

    private DatabaseInitializer initializer;

    public GameRecordDB(Context context) {
        super();
        initializer = new DatabaseInitializer(context);
        // Opening and closing a writable database here makes SQLiteOpenHelper run onCreate or
        // onUpgrade at construction, before any real query.
        initializer.getWritableDatabase().close();
    }

    /**
     * Inserting record into database.
     */
    public void insertGameRecord(Game game) {
        // Creating database object to write record.
        SQLiteDatabase database = initializer.getWritableDatabase();


        // Getting date from system date.
        String date = new SimpleDateFormat("yy-MM-dd").format(new Date());

        // Contains data to be inserted into DB.
        ContentValues values = new ContentValues();
        // Enum values are stored by name and read back with valueOf, so renaming an enum constant
        // leaves older rows unreadable.
        values.put("pick_type", game.getPickType().name());
        values.put("game_type", game.getGameType().name());
        values.put("time", game.getDrawTime().name());
        values.put("state_code", game.getState());
        values.put("state_id", game.getStateId());
        values.put("wager", game.getWager());
        // The game's winning amount goes into wining, while wining_amount is set to 0 here.
        // updateGameStatus later writes only wining.
        values.put("wining", game.getWiningAmount());
        values.put("wining_amount", 0);
        values.put("status", game.getStatus().name());
        // The date is stored as yy-MM-dd text with the year first, so getAllGames can compare
        // these strings lexically with BETWEEN and get date order, within one century.
        values.put("date_time", date);
        values.putNull("final_result");

        // insert returns the new row id, or -1 if the insert fails. Every number row below stores
        // this value as game_id.
        int game_id = (int) database.insert("game_record", null, values);

        // Each string becomes its own row, so duplicate numbers are stored twice. An empty list
        // leaves the game with no number rows.
        for (String number : game.getNumbers()) {
            values = new ContentValues();
            values.put("game_id", game_id);
            values.put("number", number);
            database.insert("numbers", null, values);
        }

        database.close();
    }

    /**
     * Delete record from database.
     *
     * @param id contains record of particular record row.
     */
    public void deleteGameRecord(long id) {
        // Creating database object to write database.
        SQLiteDatabase database = initializer.getWritableDatabase();

        // Deleting row from database.
        database.delete("game_record", "_id = ?", new String[]{"" + id});
        // Number rows use the game_record _id as game_id, so the same id clears them.
        database.delete("numbers", "game_id = ?", new String[]{String.valueOf(id)});
        database.close();
    }

    /**
     * Writes wining, not wining_amount, together with the new status and final_result. If no row
     * has this id, nothing changes.
     */
    public void updateGameStatus(long id, Game.Status status, double wining_amount, String final_result) {
        SQLiteDatabase database = initializer.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("status", status.name());
        values.put("wining", wining_amount);
        values.put("final_result", final_result);

        database.update("game_record", values, "_id = ?", new String[]{String.valueOf(id)});
        database.close();
    }

    /**
     * Fetch record from database.
     *
     * @return games whose date lies between the given dates, newest first.
     */
    public List<Game> getAllGames(String startDate, String endDate) {
        // Creating database object to read database.
        SQLiteDatabase database = initializer.getReadableDatabase();

        List<Game> games = new ArrayList<>();

        // BETWEEN includes both bounds and compares the stored text lexically. Ordering by _id
        // descending puts the most recently inserted games first.
        Cursor cursor = database.rawQuery("SELECT * from game_record WHERE date_time BETWEEN ? " +
                "AND ? ORDER BY _id DESC", new String[]{String.valueOf(startDate), String.valueOf(endDate)});

        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            // valueOf throws IllegalArgumentException if a stored name does not match an enum
            // constant, which aborts the whole read.
            PickType pickType = PickType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("pick_type")));
            DrawTime draw = DrawTime.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("time")));
            Game.GameType gameType = Game.GameType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("game_type")));
            String state = cursor.getString(cursor.getColumnIndexOrThrow("state_code"));
            int stateId = cursor.getInt(cursor.getColumnIndexOrThrow("state_id"));
            float wager = cursor.getFloat(cursor.getColumnIndexOrThrow("wager"));
            float wining = cursor.getFloat(cursor.getColumnIndexOrThrow("wining"));
            Game.Status status = Game.Status.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("status")));
            String dateTime = cursor.getString(cursor.getColumnIndexOrThrow("date_time"));
            // getColumnIndex is used here instead of the OrThrow variant. finalResult is null for
            // games that have no result yet.
            String finalResult = cursor.getString(cursor.getColumnIndex("final_result"));

            // Runs one numbers query per game row, so reading N games costs N + 1 queries.
            Cursor numberCursor = database.query("numbers", new String[]{"number"}, "game_id = ?",
                    new String[]{String.valueOf(id)}, null, null, null);

            List<String> numbers = new ArrayList<>();
            while (numberCursor.moveToNext()) {
                String number = numberCursor.getString(0);
                numbers.add(number);
            }

            Game game = new Game(id, numbers, pickType, draw, gameType, state, stateId, wager, wining, status, dateTime, finalResult);
            games.add(game);
            numberCursor.close();
        }

        cursor.close();
        database.close();

        return games;
    }

    /**
     * Passes today's date, formatted as yy-MM-dd like the stored date_time values, as the upper
     * bound.
     */
    public List<Game> getAllGames() {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        return getAllGames("01-01-2012", sdf.format(new Date()));
    }

    public List<Game> getAllPendingGames() {
        SQLiteDatabase database = initializer.getReadableDatabase();

        List<Game> games = new ArrayList<>();
        // Games are selected only by status. With no ORDER BY, rows come back in whatever order
        // SQLite returns them.
        Cursor cursor = database.query("game_record", null, "status = ?",
                new String[]{Game.Status.pending.name()}, null, null, null);
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            PickType pickType = PickType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("pick_type")));
            DrawTime draw = DrawTime.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("time")));
            Game.GameType gameType = Game.GameType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("game_type")));
            String state = cursor.getString(cursor.getColumnIndexOrThrow("state_code"));
            int stateId = cursor.getInt(cursor.getColumnIndexOrThrow("state_id"));
            float wager = cursor.getFloat(cursor.getColumnIndexOrThrow("wager"));
            float wining = cursor.getFloat(cursor.getColumnIndexOrThrow("wining"));
            Game.Status status = Game.Status.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("status")));
            String dateTime = cursor.getString(cursor.getColumnIndexOrThrow("date_time"));
            String finalResult = cursor.getString(cursor.getColumnIndex("final_result"));

            Cursor numberCursor = database.query("numbers", new String[]{"number"}, "game_id = ?",
                    new String[]{String.valueOf(id)}, null, null, null);

            List<String> numbers = new ArrayList<>();
            while (numberCursor.moveToNext()) {
                String number = numberCursor.getString(0);
                numbers.add(number);
            }

            Game game = new Game(id, numbers, pickType, draw, gameType, state, stateId, wager, wining, status, dateTime, finalResult);
            games.add(game);
            numberCursor.close();
        }

        cursor.close();
        database.close();

        return games;
    }

    /**
     * Changes only final_result and leaves status and wining as they are.
     */
    public void updateResult(long gameId, String finalResult) {
        SQLiteDatabase database = initializer.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("final_result", finalResult);

        database.update("game_record", values, "_id = ?", new String[]{String.valueOf(gameId)});
        database.close();
    }

    public List<Integer> getAllPendingStatesIds() {
        SQLiteDatabase database = initializer.getReadableDatabase();

        List<Integer> stateIds = new ArrayList<>();
        // The first argument, true, makes the query DISTINCT. For example, three pending games for
        // state 5 and one for state 2 yield 5 and 2 once each, in SQLite's order.
        Cursor cursor = database.query(true, "game_record", new String[]{"state_id"}, "status = ?",
                new String[]{Game.Status.pending.name()}, null, null, null, null);
        while (cursor.moveToNext()) {
            int stateId = cursor.getInt(0);
            stateIds.add(stateId);
        }

        cursor.close();
        database.close();
        return stateIds;
    }
}
