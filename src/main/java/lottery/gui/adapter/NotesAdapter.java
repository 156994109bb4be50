/*
 * Lists saved notes for a ListView. The list stays empty until reload reads every note from NoteDB
 * and redraws, and each row shows a note's name, body, date and time.
 */
package lottery.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.database.NoteDB;
import lottery.gui.R;

/**
 * Lists the saved notes, newest first, as NoteDB returns them. The list is empty until reload is
 * called.
 */
public class NotesAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty so getCount is zero before the first reload.
     */
    private List<NoteDB.Note> notes = new ArrayList<NoteDB.Note>();

    public NotesAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Re-reads every note from the database and redraws the list.
     */
    public void reload() {
        // Replaces the whole list with the database's current contents rather than merging, so
        // deleted notes disappear on the next reload.
        notes = new NoteDB(context).getAllNotes();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int i) {
        return notes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the note's own id, so item ids stay tied to database rows rather than list
        // positions.
        return notes.get(i).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates a row only when the ListView offers no recycled view; a recycled view has all
        // three fields overwritten below.
        if (view == null)
            view = inflater.inflate(R.layout.note_view, viewGroup, false);

        NoteDB.Note note = notes.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(note.name);
        ((TextView) view.findViewById(R.id.body)).setText(note.body);
        ((TextView) view.findViewById(R.id.date)).setText(note.date + " " + note.time);
        return view;
    }
}
