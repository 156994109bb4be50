/*
 * Lists the user's saved notes and routes creation, editing and deletion. NotesAdapter supplies
 * the rows. Tapping a row opens a dialog: its Edit button starts EditNoteActivity with the note's
 * id, name and body, while Delete removes the note through NoteDB and reloads the adapter. New
 * notes are started from the menu with create_new set to true. Because onResume reloads the
 * adapter, changes made in EditNoteActivity appear when the user returns.
 */
package lottery.gui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lottery.engine.database.NoteDB;
import lottery.engine.utils.DialogUtility;
import lottery.gui.R;
import lottery.gui.adapter.NotesAdapter;

/**
 * Displays users Notes.
 */
public class NotesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    /**
     * Shared by the list view, the delete handler and onResume; all of them rely on reload() to
     * refresh its rows.
     */
    private NotesAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        /**
         * Enabling "back" arrow button
         */
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The activity itself is registered as the click listener, so row taps reach onItemClick
        // below.
        adapter = new NotesAdapter(this);
        ((ListView)findViewById(R.id.list)).setAdapter(adapter);
        ((ListView) findViewById(R.id.list)).setOnItemClickListener(this);

    }

    public void onNewNoteClick() {
        Intent intent = new Intent(getBaseContext(), EditNoteActivity.class);
        // true tells EditNoteActivity to start blank; the edit path passes false together with the
        // note's fields.
        intent.putExtra("create_new", true);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Declared final so the two dialog listeners can capture the tapped note after this method
        // returns.
        final NoteDB.Note note = (NoteDB.Note) adapter.getItem(position);

        AlertDialog.Builder builder = new AlertDialog.Builder( this);
        builder.setTitle(note.name)
                .setMessage(note.body)
                .setPositiveButton("Edit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getBaseContext(), EditNoteActivity.class);
                        intent.putExtra("create_new", false);
                        // Passes the note's id alongside the name and body that the dialog
                        // displays.
                        intent.putExtra("_id", note.id);
                        intent.putExtra("name", note.name);
                        intent.putExtra("body", note.body);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        NoteDB noteDB = new NoteDB(getBaseContext());
                        noteDB.delete(note.id);
                        Toast.makeText( NotesActivity.this, "Note deleted", Toast.LENGTH_SHORT).show();
                        // Reloads before counting, so the empty view reflects the list without the
                        // deleted note; removing the last note makes the empty view visible.
                        adapter.reload();
                        if (adapter.getCount() > 0) {
                            findViewById(R.id.empty).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.empty).setVisibility(View.VISIBLE);
                        }
                    }
                })
                .show();
    }

    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so notes added or edited
        // elsewhere show up and the empty view is recomputed.
        adapter.reload();
        if (adapter.getCount() > 0) {
            findViewById(R.id.empty).setVisibility(View.GONE);
        } else {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notes, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        /**
         * Enabling "back" arrow button
         */
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.newNote) {
            onNewNoteClick();
            return true;
        }
        if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpNote));
            return true;
        }
        // Unmatched items return false so other handlers may process them.
        return false;
    }

}
