/*
 * Lists game records from GameRecordDB and sums money totals for them. update replaces the
 * in-memory list with the games for a table and start date, then refreshes the view.
 * removeGameRecord, deleteAll and calculateSummary work on that loaded list. calculateAllSummary
 * reads every game from the database instead. Each row shows the game's state, wager, winning
 * amount and status name.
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

import lottery.engine.database.GameRecordDB;
import lottery.engine.entity.Game;
import lottery.gui.R;

public class GameRecordAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts empty so counts and summaries work before the first update.
     */
    private List<Game> games = new ArrayList<Game>();
    private LayoutInflater inflater;

    public GameRecordAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int i) {
        return games.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the database id, so item ids stay tied to records rather than to positions.
        return games.get(i).getId();
    }

    public void update(String tableName, String fromDate) {
        GameRecordDB gameDB = new GameRecordDB(context);
        this.games = gameDB.getAllGames(tableName, fromDate);
        notifyDataSetChanged();
    }

    /**
     * Deletes from the database only the games currently loaded by update; the list itself and the
     * view are left unchanged here.
     */
    public void deleteAll() {
        GameRecordDB gameDB = new GameRecordDB(context);
        for (Game g : games) {
            gameDB.deleteGameRecord(g.getId());
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.game_list_item, null);
        }
        TextView stateTextView = (TextView) view.findViewById(R.id.state);
        TextView wagerTextView = (TextView) view.findViewById(R.id.wager);
        TextView winingAmountTextView = (TextView) view.findViewById(R.id.winingAmount);
        TextView statusTextView = (TextView) view.findViewById(R.id.status);

        final Game game = games.get(i);
        stateTextView.setText(game.getState());
        wagerTextView.setText(String.valueOf(game.getWager()));
        winingAmountTextView.setText(String.valueOf(game.getWiningAmount()));
        statusTextView.setText(game.getStatus().name());

        return view;
    }

    /**
     * Drops only the first game with this id from the list and refreshes; the database is not
     * touched.
     */
    public void removeGameRecord(long id) {
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).getId() == id) {
                games.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Every game costs its wager, and only won games add their winning amount. For example, wagers
     * of 2 and 3, with the second game won for 10, give wager 5, won 10 and gain 5.
     */
    public Summary calculateSummary() {
        float totalWager = 0;
        float totalWon = 0;
        float gain = 0;
        for (Game game : games) {
            totalWager += game.getWager();
            gain -= game.getWager();
            if (game.getStatus() == Game.Status.won) {
                totalWon += game.getWiningAmount();
                gain += game.getWiningAmount();
            }
        }
        return new Summary(totalWager, totalWon, gain);
    }

    public Summary calculateAllSummary() {
        float totalWager = 0;
        float totalWon = 0;
        float gain = 0;
        // Ignores the table and date filter used by update and covers every stored game.
        List<Game> fullGames = new GameRecordDB(context).getAllGames();
        for (Game game : fullGames) {
            totalWager += game.getWager();
            gain -= game.getWager();
            if (game.getStatus() == Game.Status.won) {
                totalWon += game.getWiningAmount();
                gain += game.getWiningAmount();
            }
        }
        return new Summary(totalWager, totalWon, gain);
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the adapter that created it.
     */
    public class Summary {
        public float wager;
        public float won;
        public float gain;

        public Summary(float w, float won, float gain) {
            this.wager = w;
            this.won = won;
            this.gain = gain;
        }
    }
}
