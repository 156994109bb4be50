/*
 * Lists recorded games for a date range the user picks with two date pickers, and offers
 * summaries, deletion and sharing. The range lives in two {year, month, day} arrays that are
 * changed in place; each change, each resume and each bulk delete passes both bounds, formatted by
 * dateToString, to adapter.update so the list is re-queried. The summary buttons ask the adapter
 * for totals and show them in a dialog. Tapping a row opens a detail dialog that can delete that
 * game or, for a won game, start ShareActivity. The options menu leads to bulk delete, new game
 * and help.
 */
package lottery.gui.activity.tracker;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;

import lottery.engine.database.GameRecordDB;
import lottery.engine.entity.Game;
import lottery.engine.utils.DialogUtility;
import lottery.gui.R;
import lottery.gui.adapter.GameRecordAdapter;

public class GameTrackerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView list = null;

    private Context context;

    private GameRecordAdapter adapter;
    private Button startDateButton;
    private Button endDateButton;
    private Button summaryButton;
    private Button allSummaryButton;

    /**
     * Each holds {year, month, day} with the month 0-based, as Calendar and DatePicker use it. The
     * pickers, the delete prompt and every adapter query read these same arrays.
     */
    private int[] startDate;
    private int[] endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_tracker);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Game Tracker");
        }

        context = this;

        list = (ListView)findViewById(R.id.list);
        startDateButton = (Button)findViewById(R.id.startDate);
        endDateButton = (Button)findViewById(R.id.endDate);
        summaryButton = (Button)findViewById(R.id.summary);
        allSummaryButton = (Button)findViewById(R.id.allSummary);

        // The listeners only read startDate, endDate and adapter when clicked, and by then they
        // have been set further down in onCreate, so registering the listeners first is safe.
        startDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current start date; on confirm the array is overwritten
                // in place, the button text is refreshed and the list is reloaded with both
                // bounds, the unchanged end date included.
                DatePickerDialog dialog = new DatePickerDialog(GameTrackerActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        startDate[0] = year;
                        startDate[1] = month;
                        startDate[2] = dayOfMonth;
                        startDateButton.setText(dateToString(startDate));
                        adapter.update(dateToString(startDate), dateToString(endDate));
                    }
                }, startDate[0], startDate[1], startDate[2]);

                dialog.show();
            }
        });

        endDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the start picker: only endDate changes, but the query still uses both
                // bounds.
                DatePickerDialog dialog = new DatePickerDialog(GameTrackerActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        endDate[0] = year;
                        endDate[1] = month;
                        endDate[2] = dayOfMonth;
                        endDateButton.setText(dateToString(endDate));
                        adapter.update(dateToString(startDate), dateToString(endDate));
                    }
                }, endDate[0], endDate[1], endDate[2]);

                dialog.show();
            }
        });

        summaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameRecordAdapter.Summary summary = adapter.calculateSummary();
                showSummary(summary);
            }
        });

        allSummaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameRecordAdapter.Summary summary = adapter.calculateAllSummary();
                showSummary(summary);
            }
        });

        // Both bounds default to today, so the first query covers a single day.
        startDate = new int[3];
        endDate = new int[3];
        Calendar cal = Calendar.getInstance();
        startDate[0] = endDate[0] = cal.get(Calendar.YEAR);
        startDate[1] = endDate[1] = cal.get(Calendar.MONTH);
        startDate[2] = endDate[2] = cal.get(Calendar.DAY_OF_MONTH);

        startDateButton.setText(dateToString(startDate));
        endDateButton.setText(dateToString(endDate));

        adapter = new GameRecordAdapter(this);
        list.setOnItemClickListener(this);
        list.setAdapter(adapter);

        if (adapter != null) {
            // An empty list shows the info text and hides the column heading and the summary bar;
            // otherwise the reverse. onResume repeats this check after re-querying the range.
            if (adapter.getCount() <= 0) {
                ((TextView)findViewById(R.id.info)).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.heading)).setVisibility(View.GONE);
                ((LinearLayout)findViewById(R.id.summary_holder)).setVisibility(View.GONE);
            } else {
                ((TextView)findViewById(R.id.info)).setVisibility(View.GONE);
                ((LinearLayout)findViewById(R.id.heading)).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.summary_holder)).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When NewGameActivity closes, onResume re-queries the current range, so a saved game inside
     * the range shows up without extra code here.
     */
    public void onNewGameClick() {
        startActivity(new Intent(this, NewGameActivity.class));
    }

    /**
     * The prompt quotes the current bounds, so it names the range the list is showing at that
     * moment.
     */
    public void onDeleteClick() {
        new AlertDialog.Builder(this)
                .setTitle("Delete")
                .setMessage("Delete all games between " + dateToString(startDate) + " to " + dateToString(endDate) + "?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adapter.deleteAll();
                        // update runs after deleteAll so the list is filled from a fresh query of
                        // the same range, not from the adapter's earlier rows.
                        adapter.update(dateToString(startDate), dateToString(endDate));
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Builds three lines, each a label, a tab and a value appended through StringBuilder's append
     * for that value's type.
     */
    private void showSummary(GameRecordAdapter.Summary summary) {
        StringBuilder msg = new StringBuilder();
        msg.append("Wager:\t").append(summary.wager)
                .append("\nWon:\t").append(summary.won)
                .append("\nGain:\t").append(summary.gain);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Summary")
                .setMessage(msg.toString())
                .setPositiveButton("Ok", null);
        builder.show();
    }

    // Formats {year, month (0-based), day} as yy-MM-dd
    private String dateToString(int[] date) {
        // The year is cut to two digits and the month index shifted to 1-based; for example year
        // 2007 gives 2007 % 100 = 7, shown as 07, and month index 0 is shown as 01.
        return String.format("%02d-%02d-%02d", date[0] % 100, date[1] + 1, date[2]);
    }

    /**
     * Runs after onCreate and on each return from another screen, so the list and the empty-state
     * views always reflect the stored records for the current range.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.update(dateToString(startDate), dateToString(endDate));

            if (adapter.getCount() <= 0) {
                ((TextView)findViewById(R.id.info)).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.heading)).setVisibility(View.GONE);
                ((LinearLayout)findViewById(R.id.summary_holder)).setVisibility(View.GONE);
            } else {
                ((TextView)findViewById(R.id.info)).setVisibility(View.GONE);
                ((LinearLayout)findViewById(R.id.heading)).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.summary_holder)).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The message shows pick type, draw time and numbers; a result line is added only when the
        // game is no longer pending and a final result exists.
        final Game game = (Game) adapter.getItem(position);

        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(game.getPickType()).append(", ").append(game.getDrawTime().name()).append("\n");
        msgBuilder.append("\n").append("Numbers:").append("\n").append(game.getNumbersAsString());
        if (game.getStatus() != Game.Status.pending && game.getFinalResult()!=null) msgBuilder.append("\n").append("Result: ").append(game.getFinalResult());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(game.getDate())
                .setMessage(msgBuilder.toString())
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The record is removed from the database by id first, then from the
                        // adapter's in-memory rows, so the list updates without re-querying the
                        // range.
                        new GameRecordDB(GameTrackerActivity.this).deleteGameRecord(game.getId());
                        adapter.removeGameRecord(game.getId());
                        Toast.makeText(GameTrackerActivity.this, "Record deleted", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Ok", null);
        // The Share button appears only for won games. Pick type and draw time are sent by their
        // enum names as strings, along with state id, final result and the winning amount.
        if (game.getStatus() == Game.Status.won) {
            builder.setNeutralButton("Share", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, ShareActivity.class);
                    intent.putExtra("pick_type", game.getPickType().name());
                    intent.putExtra("time", game.getDrawTime().name());
                    intent.putExtra("state_id", game.getStateId());
                    intent.putExtra("final_result", game.getFinalResult());
                    intent.putExtra("wining", game.getWiningAmount());
                    startActivity(intent);
                }
            });
        }

        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.game_tracker, menu);

        return true;
    }

    /**
     * Home closes the screen; the other known ids each start their action and report the item as
     * handled, and any other item returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.deleteAll) {
            onDeleteClick();
            return true;
        }
        if (item.getItemId() == R.id.newGame) {
            onNewGameClick();
            return true;
        }
        if (item.getItemId() == R.id.help) {
            DialogUtility.showHtmlHelpDialog(this, getString(R.string.helpGameTracker));
            return true;
        }

        return false;
    }
}
