/*
 * Records a played game from a form. onCreate fills the state, pick, draw time and wager spinners.
 * The wager list is rebuilt whenever the pick type changes. The save menu item calls onSaveClick,
 * which validates the typed numbers and then builds a pending Game from the current selections. It
 * writes the game through GameRecordDB and closes the screen. Every field read in onSaveClick is
 * bound in onCreate.
 */
package lottery.gui.activity.tracker;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.database.GameRecordDB;
import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.Game;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.R;

/**
 * Records a played game: the state, pick, draw, game type, wager and the numbers played. The game
 * is saved as pending and is settled later when its draw result comes in.
 */
public class NewGameActivity extends AppCompatActivity {

    /**
     * Bound once in onCreate; onSaveClick and the pick type listener read their current
     * selections.
     */
    private Spinner stateSpinner, pickTypeSpinner, drawTimeSpinner, wagerSpinner;
    private RadioGroup gameTypeGroup;
    private EditText numbersView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("New Game");
        }

        stateSpinner = (Spinner) findViewById(R.id.state);
        pickTypeSpinner = (Spinner) findViewById(R.id.pickType);
        drawTimeSpinner = (Spinner) findViewById(R.id.drawTime);
        wagerSpinner = (Spinner) findViewById(R.id.wager);
        gameTypeGroup = (RadioGroup) findViewById(R.id.win_type);
        numbersView = (EditText) findViewById(R.id.numbers);

        // Spinner positions line up with DrawInfo.DRAWS, so a position is the state id.
        stateSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, DrawInfo.getStateNames()));
        // Only pick 3 and pick 4 can be chosen, so getPickType always returns one of these two.
        pickTypeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new PickType[]{PickType.pick3, PickType.pick4}));
        drawTimeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new DrawTime[]{DrawTime.midday, DrawTime.evening}));

        // The allowed wagers depend on the pick type, so they are reloaded when it changes.
        pickTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new adapter is set on every selection, so the wager spinner goes back to its
                // first entry after the pick type changes.
                wagerSpinner.setAdapter(new ArrayAdapter<>(NewGameActivity.this, android.R.layout.simple_spinner_dropdown_item,
                        Game.getPossibleWagers(getPickType())));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Fills the wagers at once for the first pick type, so the spinner has entries even before
        // the listener's first callback.
        wagerSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                Game.getPossibleWagers(getPickType())));
    }

    private PickType getPickType() {
        // Casts the selected spinner item, which is one of the two PickType values given to its
        // adapter.
        return (PickType) pickTypeSpinner.getSelectedItem();
    }

    private Game.GameType getGameType() {
        // If no button is checked the id is -1; that, and any id other than box or straight_box,
        // falls through to straight.
        int checked = gameTypeGroup.getCheckedRadioButtonId();
        if (checked == R.id.box)
            return Game.GameType.box;
        if (checked == R.id.straight_box)
            return Game.GameType.both;
        return Game.GameType.straight;
    }

    /**
     * Numbers are separated by anything that is not a digit, and each must have as many digits as
     * the pick type plays.
     */
    public void onSaveClick() {
        PickType pickType = getPickType();
        List<String> numbers = new ArrayList<>();
        // Trimming first and splitting on runs of non-digits turns "123, 456" into "123" and
        // "456". Input such as "#123" yields a leading empty part, which the next check skips.
        // Blank input yields only an empty part, so numbers stays empty.
        for (String number : numbersView.getText().toString().trim().split("\\D+")) {
            if (number.isEmpty())
                continue;
            // For a three-digit pick, "1234" fails this check. The first bad number stops the
            // whole save with a toast, and nothing is stored.
            if (number.length() != pickType.getNoOfPicks()) {
                Toast.makeText(this, number + " is not a " + pickType.getName() + " number", Toast.LENGTH_SHORT).show();
                return;
            }
            numbers.add(number);
        }
        if (numbers.isEmpty()) {
            Toast.makeText(this, "Enter the numbers you played", Toast.LENGTH_SHORT).show();
            return;
        }

        // The position is used both as the state id and as the index into DrawInfo.DRAWS for the
        // state code, so the two lists must share their order.
        int stateId = stateSpinner.getSelectedItemPosition();
        // The game is stored as pending with the current draw time, game type and wager. The wager
        // is cast to Float, the type the wager adapter is expected to hold.
        Game game = new Game(0, numbers, pickType, (DrawTime) drawTimeSpinner.getSelectedItem(), getGameType(),
                DrawInfo.DRAWS.get(stateId).getStateCode(), stateId, (Float) wagerSpinner.getSelectedItem(),
                0, Game.Status.pending, null, null);
        // Writes the game before closing, so the toast and finish only follow a completed insert
        // call.
        new GameRecordDB(this).insertGameRecord(game);
        Toast.makeText(this, "Game saved", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies the save item that onOptionsItemSelected sends to onSaveClick.
        getMenuInflater().inflate(R.menu.new_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.save) {
            onSaveClick();
            return true;
        }
        // Items other than home and save are reported as unhandled without calling the superclass.
        return false;
    }
}
