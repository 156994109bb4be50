/*
 * Screen for creating or editing one note: the "create_new" extra chooses the mode, and when
 * editing, the "_id", "name" and "body" extras fill the fields. The save menu item writes the
 * fields through NoteDB, inserting a new note or updating the note with that id, then shows a
 * toast and closes.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lottery.engine.database.NoteDB;
import lottery.gui.R;

public class EditNoteActivity extends AppCompatActivity {
	private EditText nameField;
	private EditText bodyField;
	private String name;
	private String body;
	private boolean createNew;
	private int noteId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_note);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Show the Up button in the action bar.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		createNew = getIntent().getBooleanExtra("create_new",
				false);
		if (createNew) {
			this.setTitle("New Note");
		} else {
			this.setTitle("Edit Note");
		}
		nameField = (EditText) findViewById(R.id.name);
		bodyField = (EditText) findViewById(R.id.body);
		if (!createNew) {
			// A missing id falls back to 0, and that value becomes the update target.
			noteId = getIntent().getIntExtra("_id", 0);
			name = getIntent().getStringExtra("name");
			body = getIntent().getStringExtra("body");
			nameField.setText(name);
			bodyField.setText(body);
		}
	}

	/**
	 * Saves the fields as they are, empty text included; here it is only called from the save menu
	 * item.
	 */
	public void onSaveClick() {
		name = nameField.getText().toString();
		body = bodyField.getText().toString();
		NoteDB noteDB = new NoteDB(getBaseContext());
		if (createNew) {
			noteDB.insert(name, body);
		} else {
			noteDB.update(noteId, name, body);
		}
		Toast.makeText(this, "Note Saved", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.edit_note, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		} else if (id == R.id.save) {
			onSaveClick();
			return true;
		}
		return false;
	}
}
