/*
 * Stores and reads lottery number trackers in SQLite across four tables: a tracker row in
 * rank_track, one state_rank row per state under it, and ranks and track_appearance rows under
 * each state row. insertTracker writes the whole tree in one transaction, and deleteTracker
 * removes it children first, using getStateTrackIds to find the state rows. getTracker and
 * getAllTrackers return only tracker headers with (state row id, state id) pairs, and
 * getStateTracks then loads one state's tracks and appearances on demand. Callers keep counts
 * current through updateStateTrack, the updateTrack overloads and addTrackAppearance. Each public
 * method opens its own handle from the shared initializer.
 */
package lottery.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.track.NumberTrack;
import lottery.engine.entity.track.RankTrack;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.SumTrack;
import lottery.engine.entity.track.Track;
import lottery.engine.entity.track.TrackAppearance;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Constants;

public class TrackerDB implements Constants{

    /**
     * Source of every database handle; each public method takes a fresh handle from it per call.
     */
    private DatabaseInitializer initializer;

    public TrackerDB(Context context){
        initializer = new DatabaseInitializer(context);
        // Opens and immediately closes a writable handle, so the first connection is made when the
        // object is built rather than on the first call.
        initializer.getWritableDatabase().close();
    }

    // 添加总的追号器到数据库
    public ArrayList<Long> insertTracker(Tracker tracker, List<StateTrack> stateTracks){

        // Returned ids are the tracker id first, then one state_rank id per state in input order;
        // for a tracker with two states the list holds three ids. Rank and appearance row ids are
        // not collected.
        ArrayList<Long> insertedIds = new ArrayList<>();
        // A transaction groups every insert of this tracker into one commit instead of one per
        // row.
        SQLiteDatabase db = initializer.getWritableDatabase();

        // Begin the database transaction
        db.beginTransaction();

        ContentValues values = new ContentValues();
        // Enums are stored by name() so the getters can rebuild them with valueOf.
        values.put("name", tracker.getName());
        values.put("pick_type", tracker.getPickType().name());
        values.put("time", tracker.getDrawTime().name());
        values.put("track_type", tracker.getTrackerType().name());

        //Insert tracker with specific name to rank_track table
        long rank_track_id  = db.insert("rank_track", null, values);
        insertedIds.add(rank_track_id);

        for (StateTrack stateTrack:stateTracks){

            // A fresh ContentValues per row keeps columns meant for one table out of the next
            // table's insert.
            values = new ContentValues();
            values.put("rank_track_id", rank_track_id);
            values.put("state_id", stateTrack.getStateId());
            values.put("last_result", stateTrack.getLastResult());
            values.put("total", stateTrack.getTotal());
            //Insert state's tracks
            long state_rank_id = db.insert("state_rank", null, values);
            insertedIds.add(state_rank_id);

            for (TrackAppearance trackAppearance:stateTrack.getTrackAppearances()){
                values = new ContentValues();
                // The state_track_id column of track_appearance holds the id of the state_rank row
                // just inserted.
                values.put("state_track_id", state_rank_id);
                values.put("value", trackAppearance.getValue());
                values.put("date", trackAppearance.getDate());

                //Add appearance records for each state
                db.insert("track_appearance", null, values);
            }

            for (Track track:stateTrack.getTracks()){

                values = new ContentValues();
                values.put("state_rank_id", state_rank_id);
                values.put("rank", track.getTrackValue());
                values.put("last_appeared", track.getLastAppeared());
                values.put("count", track.getCount());
                values.put("tag", track.getTag());

                //Insert rank items for each state
                db.insert("ranks", null, values);
            }
        }

        // Only rows written before this call are committed by endTransaction; without it the
        // inserts are rolled back.
        db.setTransactionSuccessful();
        db.endTransaction();

        // Close database connection
        db.close();

        return insertedIds;
    }

    public void deleteTracker(long track_id){

        SQLiteDatabase db  = initializer.getWritableDatabase();

        // State row ids must be read before the state_rank rows are deleted, since the lookup
        // joins through them; reversing the order would leave ranks and appearance rows with no
        // parent.
        List<Pair<Long, Integer>> rankTracks = getStateTrackIds(track_id, db);
        for (Pair<Long, Integer> rankTrack:rankTracks){
            // For each state row, its rank rows and appearance rows are removed before the
            // parents. These deletes run without a transaction, so each is committed separately.
            db.delete("ranks", "state_rank_id = ?",
                    new String[] {String.valueOf(rankTrack.first)});
            db.delete("track_appearance", "state_track_id = ?",
                    new String[] {String.valueOf(rankTrack.first)});
        }
        db.delete("state_rank", "rank_track_id = ?",
                new String[] { String.valueOf(track_id)});
        db.delete("rank_track", "_id = ?",
                new String[] { String.valueOf(track_id) });

        // Close database connection
        db.close();
    }

    // 获取所有追号器
    public List<Pair<Long, String>> getAllTrackerNames(Tracker.Type trackerType){

        SQLiteDatabase db  = initializer.getReadableDatabase();
        List<Pair<Long, String>> tracks = new ArrayList<>();

        // Only id and name are read, newest first because ids grow with each insert.
        Cursor cursor = db.query("rank_track", new String[]{"_id", "name"},
                "track_type = ?", new String[]{trackerType.name()}, null, null, "_id DESC");
        while (cursor.moveToNext()){
            Long id = cursor.getLong(0);
            String name = cursor.getString(1);
            tracks.add(new Pair<>(id, name));
        }
        cursor.close();
        db.close();

        return tracks;
    }

    public Tracker getTracker(long trackerId){

        SQLiteDatabase db  = initializer.getReadableDatabase();
        Tracker tracker = null;

        // Returns null when no tracker has this id.
        Cursor cursor = db.query("rank_track", null, "_id = ?",
                new String[] { String.valueOf(trackerId) }, null, null, null);

        if (cursor.moveToFirst()){

            String trackerName = cursor.getString(cursor.getColumnIndex("name"));
            // valueOf throws IllegalArgumentException if the stored text is not a constant name of
            // the enum.
            PickType pickType = PickType.valueOf(cursor.getString(cursor.getColumnIndex("pick_type")));
            DrawTime drawTime = DrawTime.valueOf(cursor.getString(cursor.getColumnIndex("time")));
            String dateTime = cursor.getString(cursor.getColumnIndex("date_time"));
            Tracker.Type trackerType = Tracker.Type.valueOf(cursor.getString(cursor.getColumnIndex("track_type")));

            // The same open handle is passed in so the state lookup runs before this method closes
            // it.
            List<Pair<Long, Integer>> rankTrackIds = getStateTrackIds(trackerId, db);
            tracker = new Tracker(trackerId, trackerName, pickType, drawTime, dateTime, trackerType, rankTrackIds);
        }

        cursor.close();
        db.close();

        return tracker;
    }

    /**
     * Returns pairs of (state_rank _id, state_id) for one tracker, empty if it has none. The
     * caller owns the handle and must close it; this method closes only its cursor.
     */
    public List<Pair<Long, Integer>> getStateTrackIds(long trackerId, SQLiteDatabase db){
        List<Pair<Long, Integer>> rankTrackIds = new ArrayList<>();

        Cursor cursor = db.query("state_rank", new String[]{"_id", "state_id"},
                "rank_track_id = ?", new String[]{String.valueOf(trackerId)}, null, null, null);
        while (cursor.moveToNext()){
            long rank_track_id = cursor.getLong(0);
            int state_id = cursor.getInt(1);
            rankTrackIds.add(new Pair<>(rank_track_id, state_id));
        }
        cursor.close();

        return rankTrackIds;
    }

    public List<Tracker> getAllTrackers(){
        // A null type means no filter on track_type.
        return getAllTrackers(null);
    }

    // 获取所有追号器，可按类型筛选
    public List<Tracker> getAllTrackers(Tracker.Type type){

        SQLiteDatabase db  = initializer.getReadableDatabase();
        List<Tracker> tracks = new ArrayList<>();
        Cursor cursor ;
        if (type == null){
            cursor = db.query("rank_track", null, null,
                    null, null, null, null);
        }else{
            cursor = db.query("rank_track", null, "track_type = ?",
                    new String[]{type.name()}, null, null, null);
        }

        while (cursor.moveToNext()){

            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            PickType pickType = PickType.valueOf(cursor.getString(cursor.getColumnIndex("pick_type")));
            DrawTime drawTime = DrawTime.valueOf(cursor.getString(cursor.getColumnIndex("time")));
            String dateTime = cursor.getString(cursor.getColumnIndex("date_time"));
            Tracker.Type trackerType = Tracker.Type.valueOf(cursor.getString(cursor.getColumnIndex("track_type")));

            List<Pair<Long, Integer>> stateTrackIds = new ArrayList<>();
            // Runs a second query per tracker while the outer cursor is still open on the same
            // handle, giving the same pairs as getStateTrackIds.
            Cursor cursor2 = db.query("state_rank", new String[]{"_id", "state_id"},
                    "rank_track_id = ?", new String[]{String.valueOf(id)}, null, null, null);
            while (cursor2.moveToNext()){
                long rank_track_id = cursor2.getLong(0);
                int state_id = cursor2.getInt(1);
                stateTrackIds.add(new Pair<>(rank_track_id, state_id));
            }
            cursor2.close();

            Tracker tracker = new Tracker(id, name, pickType, drawTime, dateTime, trackerType, stateTrackIds);
            tracks.add(tracker);
        }

        cursor.close();
        db.close();

        return tracks;
    }

    // 读取单个地区的追号数据
    public StateTrack getStateTracks(long stateTrackId, Tracker.Type trackerType){

        SQLiteDatabase db  = initializer.getReadableDatabase();
        StateTrack stateTrack = null;

        Cursor cursor = null;
        Cursor cursor2 = null;
        Cursor cursor3= null;
        try{
            cursor = db.query("state_rank", null, "_id = ?",
                    new String[]{String.valueOf(stateTrackId)}, null, null, null);
            // The result of moveToFirst is not checked; if no row matches, the getInt below
            // throws, and the finally block still closes the cursors and the handle.
            cursor.moveToFirst();

            int stateId = cursor.getInt(cursor.getColumnIndex("state_id"));
            int total = cursor.getInt(cursor.getColumnIndex("total"));
            String lastResult = cursor.getString(cursor.getColumnIndex("last_result"));

            cursor2 = db.query("ranks", null, "state_rank_id = ?",
                    new String[]{String.valueOf(stateTrackId)}, null, null, null);

            List<Track> tracks = new ArrayList<>();
            while (cursor2.moveToNext()){

                long id = cursor2.getLong(cursor2.getColumnIndex("_id"));
                String rank = cursor2.getString(cursor2.getColumnIndex("rank"));
                String tag = cursor2.getString(cursor2.getColumnIndex("tag"));
                int lastAppeared = cursor2.getInt(cursor2.getColumnIndex("last_appeared"));
                int count = cursor2.getInt(cursor2.getColumnIndex("count"));
                // Rank maps to RankTrack, both Sum and SuperSum map to SumTrack, and any other
                // type maps to NumberTrack. The rank column supplies the track value in every
                // case.
                if (trackerType==Tracker.Type.Rank){
                    Track track = new RankTrack(id, rank, tag, lastAppeared, count);
                    tracks.add(track);
                }else if (trackerType==Tracker.Type.Sum){
                    Track track = new SumTrack(id, rank, tag, lastAppeared, count);
                    tracks.add(track);
                }else if (trackerType==Tracker.Type.SuperSum){
                    Track track = new SumTrack(id, rank, tag, lastAppeared, count);
                    tracks.add(track);
                }else {
                    Track track = new NumberTrack(id, rank, tag, lastAppeared, count);
                    tracks.add(track);
                }
            }

            cursor3 = db.query("track_appearance", null, "state_track_id = ?",
                    new String[]{String.valueOf(stateTrackId)}, null, null, null);
            List<TrackAppearance> trackAppearances = new ArrayList<>();
            while (cursor3.moveToNext()){

                long id = cursor3.getLong(cursor3.getColumnIndex("_id"));
                String value = cursor3.getString(cursor3.getColumnIndex("value"));
                String date = cursor3.getString(cursor3.getColumnIndex("date"));

                TrackAppearance trackAppearance = new TrackAppearance(id, stateTrackId, value, date);
                trackAppearances.add(trackAppearance);
            }

            stateTrack = new StateTrack(stateTrackId, stateId, total, lastResult, tracks, trackAppearances);

        }finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor2 != null) {
                cursor2.close();
            }
            if (cursor3 != null) {
                cursor3.close();
            }
            if (db != null){
                db.close();
            }
        }

        return stateTrack;
    }

    /**
     * The first argument is matched against state_rank._id. The stored total is one more than the
     * value passed, so a caller passing the current total of 5 records 6.
     */
    public void updateStateTrack(long rank_track_id, int total, String lastResult){

        SQLiteDatabase db  = initializer.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("total", total+1);
        values.put("last_result", lastResult);
        db.update("state_rank", values, "_id = ?",
                new String[] { String.valueOf(rank_track_id) });

        db.close();
    }

    // 更新追号号码信息
    public void updateTrack(long id, int lastAppeared, int count){

        SQLiteDatabase db = initializer.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("last_appeared", lastAppeared);
        values.put("count", count+1);
        db.update("ranks", values, "_id = ?",
                new String[] { String.valueOf(id) });
        db.close();
    }

    /**
     * Unlike the three-argument overload, this writes count exactly as given, takes (count,
     * lastAppeared) in that order, and also replaces the tag.
     */
    public void updateTrack(long id, int count, int lastAppeared, String tag){

        SQLiteDatabase db = initializer.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("last_appeared", lastAppeared);
        values.put("count", count);
        values.put("tag", tag);
        db.update("ranks", values, "_id = ?",
                new String[] { String.valueOf(id) });
        db.close();
    }

    // 添加追号出现记录
    public void addTrackAppearance(TrackAppearance trackAppearance){
        SQLiteDatabase db  = initializer.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("state_track_id", trackAppearance.getStateTrackId());
        values.put("value", trackAppearance.getValue());
        values.put("date", trackAppearance.getDate());

        db.insert("track_appearance", null, values);
    }

    public List<Integer> getAllStateIds(){

        SQLiteDatabase db  = initializer.getReadableDatabase();
        List<Integer> stateIds = new ArrayList<>();

        // The distinct flag returns each state id once even when several trackers cover the same
        // state; no order is requested.
        Cursor cursor = db.query(true, "state_rank",
                new String[]{"state_id"},
                null, null, null, null,null, null);
        while (cursor.moveToNext()){
            int state_id = cursor.getInt(0);
            stateIds.add(state_id);
        }
        cursor.close();
        db.close();

        return stateIds;
    }

}
