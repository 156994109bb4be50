/*
 * Runs the notes screen with a paid subscription and takes one note list through add, edit and
 * delete. Menu items and list taps on NotesActivity either start EditNoteActivity or open a
 * dialog. The edit helper builds the editor from the intent NotesActivity started, fills it and
 * saves. At the end NoteDB is read directly to confirm no note is left.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lottery.engine.database.NoteDB;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Notes (a row this build hides): add, edit and delete through EditNoteActivity. */
@RunWith(AppRunner.class)
public class NotesTest {

    /** Runs the editor on the intent the notes screen started, types the fields and saves. */
    static void edit(NotesActivity notes, String name, String body) {
        // Fails unless the last action actually started the editor, so each call must follow a
        // new-note click or an edit confirm.
        Intent intent = shadowOf(notes).getNextStartedActivity();
        assertEquals(EditNoteActivity.class.getName(), intent.getComponent().getClassName());
        EditNoteActivity editor = Robolectric.buildActivity(EditNoteActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.name)).setText(name);
        ((EditText) editor.findViewById(R.id.body)).setText(body);
        shadowOf(editor).clickMenuItem(R.id.save);
        assertTrue(editor.isFinishing());
        assertEquals("Note Saved", ShadowToast.getTextOfLatestToast());
    }

    static NoteDB.Note shown(ListView list, int position) {
        return (NoteDB.Note) list.getAdapter().getItem(position);
    }

    @Test
    public void addEditDelete() {
        TestApp.markSubscriptionPaid();
        ActivityController<NotesActivity> controller = Robolectric.buildActivity(NotesActivity.class).setup();
        NotesActivity notes = controller.get();
        ListView list = notes.findViewById(R.id.list);
        assertEquals(View.VISIBLE, notes.findViewById(R.id.empty).getVisibility());

        shadowOf(notes).clickMenuItem(R.id.newNote);
        edit(notes, "Plan", "play 123");
        shadowOf(notes).clickMenuItem(R.id.newNote);
        edit(notes, "Keys", "4 and 7");
        // The list is read only after a pause and resume, when the screen shows what the editors
        // saved.
        controller.pause().resume();
        assertEquals(View.GONE, notes.findViewById(R.id.empty).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Keys", shown(list, 0).name); // newest first

        // Tap the older note, edit it.
        list.performItemClick(null, 1, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("play 123", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit(notes, "Plan", "play 321");
        controller.pause().resume();
        assertEquals("play 321", shown(list, 1).body);

        // Delete both.
        for (int i = 0; i < 2; i++) {
            list.performItemClick(null, 0, 0);
            // The negative button deletes. Position 0 is tapped each round because the remaining
            // note moves up.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Note deleted", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, notes.findViewById(R.id.empty).getVisibility());
        // A fresh NoteDB reads storage directly, so this proves the deletes reached the database
        // and not just the adapter.
        assertFalse(new NoteDB(notes).getAllNotes().iterator().hasNext());
    }
}
