/*
 * Walks the Game Tracker through one game's life. It starts from the empty list with its info view
 * shown, saves a game on the New Game screen, then settles it straight in GameRecordDB. Pausing
 * and resuming the tracker reloads the list from the database, after which the test checks the
 * row, the summary dialog, sharing through ShareActivity's chooser and deleting. GameRecordDB is
 * the state shared between the screens; each new GameRecordDB the test opens reads the same
 * records.
 */
package lottery.gui.activity.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import lottery.engine.database.GameRecordDB;
import lottery.engine.entity.Game;
import lottery.gui.R;
import testsupport.AppRunner;

/** Game Tracker: record a game, list it, settle it, summary, share and delete. */
@RunWith(AppRunner.class)
public class GameTrackerActivityTest {

    @Test
    public void recordListSettleSummaryShareAndDelete() {
        ActivityController<GameTrackerActivity> c = Robolectric.buildActivity(GameTrackerActivity.class).setup();
        GameTrackerActivity tracker = c.get();
        // With no games stored, the info view is shown in place of a list.
        assertEquals(View.VISIBLE, tracker.findViewById(R.id.info).getVisibility());

        tracker.onOptionsItemSelected(new RoboMenuItem(R.id.newGame));
        Intent started = shadowOf(tracker).getNextStartedActivity();
        assertEquals(NewGameActivity.class.getName(), started.getComponent().getClassName());

        // New game: New York (id 26), pick 3 evening, box, wager 2.00, two numbers.
        NewGameActivity newGame = Robolectric.buildActivity(NewGameActivity.class, started).setup().get();
        ((Spinner) newGame.findViewById(R.id.state)).setSelection(26);
        ((Spinner) newGame.findViewById(R.id.drawTime)).setSelection(1);
        ((RadioGroup) newGame.findViewById(R.id.win_type)).check(R.id.box);
        ((Spinner) newGame.findViewById(R.id.wager)).setSelection(3);
        ((EditText) newGame.findViewById(R.id.numbers)).setText("1234");
        // The spinner positions chosen here are 26 for the state, which is stored as NY, 1 for the
        // evening draw and 3 for a wager of 2.0. They depend on the order of each spinner's
        // entries.
        newGame.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // A four-digit number on a pick 3 game is refused: nothing is stored and the screen stays
        // open for another try.
        assertEquals(0, new GameRecordDB(newGame).getAllGames().size());   // a pick 4 number is refused
        ((EditText) newGame.findViewById(R.id.numbers)).setText("123, 456");
        newGame.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // Finishing is the sign that the save was accepted.
        assertTrue(newGame.isFinishing());

        List<Game> games = new GameRecordDB(newGame).getAllGames();
        assertEquals(1, games.size());
        Game game = games.get(0);
        assertEquals("NY", game.getState());
        assertEquals(Game.GameType.box, game.getGameType());
        assertEquals(2.0f, game.getWager(), 0);
        assertEquals(Game.Status.pending, game.getStatus());

        // Settled as NotificationService does: 2.00 over two box numbers, one hit (150) = 150.
        new GameRecordDB(newGame).updateGameStatus(game.getId(), Game.Status.won, 150, "321");
        // Pause and resume make the tracker reload its list from the database, so the new row
        // appears and the info view is hidden.
        c.pause().resume();
        ListView list = tracker.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, tracker.findViewById(R.id.info).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("NY", ((TextView) row.findViewById(R.id.state)).getText().toString());
        assertEquals("won", ((TextView) row.findViewById(R.id.status)).getText().toString());

        tracker.findViewById(R.id.summary).performClick();
        // Gain is won minus wager: 150.0 - 2.0 = 148.0.
        assertEquals("Wager:\t2.0\nWon:\t150.0\nGain:\t148.0",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        list.performItemClick(row, 0, game.getId());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping a row opens a dialog whose neutral button shares. Idling lets the share screen's
        // start run before it is read.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(tracker).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Intent chooser = shadowOf(shareActivity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text combines the amount won, the pick and draw time, the state's full name in
        // capitals and the result number.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I won $150.0 playing Pick 3 evening in NEW YORK. The result was 321."));

        list.performItemClick(row, 0, game.getId());
        // The positive button of the same row dialog deletes. The list and the database are both
        // empty afterwards.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, new GameRecordDB(tracker).getAllGames().size());
    }
}
