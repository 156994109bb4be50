/*
 * Manages rows of a notes table through a DatabaseInitializer, opening a fresh database handle in
 * each method and closing it before returning. Inserts stamp each note with the current date and
 * time as text, while updates change only the name and body. Reads return every note as a Note
 * object, with the largest _id first.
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

import lottery.engine.utils.Constants;

/**
 * Notes DB Management Functions
 */
public class NoteDB implements Constants.NoteTable{

    private DatabaseInitializer initializer;

    /**
     * Opening and closing a writable handle here runs any setup the initializer does on open at
     * construction, rather than on first use.
     */
    public NoteDB(Context context){
        initializer = new DatabaseInitializer(context);
        SQLiteDatabase db = initializer.getWritableDatabase();
        db.close();
    }

    public void insert(String noteName,String noteDetails){
        SQLiteDatabase db = initializer.getWritableDatabase();
        // Both use the default time zone. The date is yyyy-MM-dd and the time is 24-hour HH:mm, so
        // sorting the date text also sorts by calendar order.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String currentTime = new SimpleDateFormat("HH:mm").format(new Date());

        ContentValues cv = new ContentValues();
        cv.put("name",noteName);
        cv.put("body",noteDetails);
        cv.put("date",currentDate);
        cv.put("time",currentTime);

        db.insert("notes",null,cv);
        db.close();
    }

    /**
     * Leaves date and time untouched, so they keep the moment the note was inserted. An id with no
     * matching row changes nothing.
     */
    public void update(int id,String noteName,String noteDetails){
        SQLiteDatabase db = initializer.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("name",noteName);
        cv.put("body",noteDetails);

        db.update(
                "notes",
                cv,
                "_id = ?",
                new String[] { String.valueOf(id) });

        db.close();
    }

    public void delete(int noteId){
        SQLiteDatabase db = initializer.getWritableDatabase();
        db.delete("notes", "_id = ?", new String[]{String.valueOf(noteId)});
        db.close();
    }

    public List<Note> getAllNotes(){
        List<Note> notes = new ArrayList<Note>();

        SQLiteDatabase db = initializer.getReadableDatabase();

        Cursor cursor = db.query("notes", null, null, null, null, null, "_id DESC");

        while(cursor.moveToNext()){
            // Columns are read by position, so this relies on the notes table listing _id, name,
            // body, date and time in that order.
            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            String body = cursor.getString(2);
            String date = cursor.getString(3);
            String time = cursor.getString(4);
            notes.add(new Note(id,name,body,date,time));
        }

        cursor.close();
        db.close();

        return notes;
    }

    /**
     * A non-static inner class, so creating one outside NoteDB needs an enclosing NoteDB instance.
     */
    public class Note{

        public int id;
        public String name;
        public String body;
        public String date;
        public String time;

        public Note(int id, String name, String body, String date, String time) {
            this.id = id;
            this.name = name;
            this.body = body;
            this.date = date;
            this.time = time;
        }
    }
}
