/*
 * Checks each pending game against the stored draw results. It records each game's first result,
 * and when a later result differs it scores the game, marks it won or lost, and may notify the
 * user. onStartCommand reads two preference flags into fields and starts FetchResult. Its
 * background step looks up results by state, pick type and draw time and publishes each one with
 * the game's index. The UI-thread progress step then does the scoring and database updates. When
 * the task ends, a backup is written.
 */
package lottery.gui.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import lottery.engine.database.GameRecordDB;
import lottery.engine.database.ResultDB;
import lottery.engine.entity.FullResult;
import lottery.engine.entity.Game;
import lottery.gui.R;
import lottery.gui.activity.tracker.GameTrackerActivity;
import lottery.gui.activity.tracker.ShareActivity;
import lottery.gui.utils.BackupRestore;
import lottery.gui.utils.view.NotificationUtil;

public class NotificationService extends Service {
    /**
     * Set to this service in onStartCommand; the task uses it for database access.
     */
    private Context context;

    private boolean notificationEnabled;

    private boolean winingNotificationsOnly;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("Notification Service", "Started");
        context = this;

        // Defaults to true, so notifications stay on until the preference is turned off.
        notificationEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(context.getString(R.string.gameTrackerNotification), true);

        // When true, lost games are still recorded but produce no notification.
        winingNotificationsOnly = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.gameTrackerWinningNotificationsOnly), false);


        // The task keeps this list, and the indexes it publishes refer to positions in it.
        List<Game> games = new GameRecordDB(this).getAllPendingGames();
        new FetchResult(games).execute();
        // START_NOT_STICKY means the system will not recreate the service after killing it; the
        // next start command runs a new check.
        return Service.START_NOT_STICKY;
    }

    private class FetchResult extends AsyncTask<Void, String, Void> {
        private List<Game> games;

        public FetchResult(List<Game> games) {
            this.games = games;
        }

        @Override
        protected Void doInBackground(Void... params) {
            ResultDB resultDB = new ResultDB(context);

            // The index is sent as a string because every progress value of this task is a String.
            for (int i=0; i < games.size(); i++) {
                Game game = games.get(i);
                FullResult result = resultDB.getResult(game.getStateId(), game.getPickType(), game
                        .getDrawTime());

                Log.d("Result", result.toString());

                // Games whose draw has no result yet are skipped, and nothing is published for
                // them.
                if (result.getResult() != null) {
                    publishProgress(result.getResult(),  String.valueOf(i));
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            try {
                String result = progress[0];
                  // Turns the index string published in doInBackground back into a position in
                  // games.
                  int position = Integer.parseInt(progress[1]);
                Game game = this.games.get(position);
                GameRecordDB dao =  new GameRecordDB(context);
                boolean hasResultChanged = false;
                int proportion = 0;
                boolean isWiningGame=false;
                    Log.d("Game", game.toString());
                    if (game.getFinalResult() == null) {
                        // First result for this game is only stored, not evaluated
                        dao.updateResult(game.getId(), result);
                    } else if (!result.equals(game.getFinalResult())) {
                        // When the new result differs from the stored one, proportions are summed
                        // over each number the game played; an unchanged result leaves
                        // hasResultChanged false, so the game is not scored again.
                        for (String number : game.getNumbers()) {
                            proportion += Game.getWiningProportion(number, result, game.getPickType(), game.getGameType());
                            Log.d("Status", result + ":" + number + ":" + proportion);
                        }
                        hasResultChanged = true;
                    }

                   if (hasResultChanged) {
                       isWiningGame = proportion > 0;
                      // Worked example: wager 2, two numbers, getNoOfGame 1, proportion 500 gives
                      // 2 / 2 = 1, then 1 / 1 = 1, then 1 × 500 = 500.
                      float wining =  (game.getWager() / game.getNumbers().size() ) / Game.GameType.getNoOfGame(game.getGameType()) * proportion ;

                    if (isWiningGame) {
                        if (notificationEnabled) {
                            showNotification(game, isWiningGame, game.getId(), result, wining);
                        }
                       // The won status and amount are saved even when notifications are disabled.
                       dao.updateGameStatus(game.getId(), Game.Status.won, wining, result);
                    } else {
                        if (notificationEnabled && !winingNotificationsOnly) {
                            showNotification(game, isWiningGame, game.getId(), result, wining);
                        }
                        // A lost game is saved with a zero amount.
                        dao.updateGameStatus(game.getId(), Game.Status.lost,  0.0, result);
                    }
                }
            } catch (Exception e) {

                // An exception is confined to this one progress update, so the other games
                // published by the task are still processed.
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                // The backup runs after every game has been processed, whether or not any status
                // changed.
                BackupRestore.backup(BackupRestore.DEFAULT_PATH);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A winning game opens ShareActivity with its draw details and amount; a losing one opens
     * GameTrackerActivity.
     */
    void showNotification(Game game, boolean isWiningGame, long id, String result, float wining) {
        Intent mainActivity = null;
        if (!isWiningGame) {
            mainActivity = new Intent(this, GameTrackerActivity.class);
        } else {
            mainActivity = new Intent(this, ShareActivity.class);
            mainActivity.putExtra("pick_type", game.getPickType().name());
            mainActivity.putExtra("time", game.getDrawTime().name());
            mainActivity.putExtra("state_id", game.getStateId());
            mainActivity.putExtra("final_result", result);
            mainActivity.putExtra("wining", wining);
            System.out.println(game.getStateId());
        }
        // FLAG_MUTABLE is used from Android S on, and FLAG_ONE_SHOT on earlier versions.
        final int pendingIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent
                .FLAG_ONE_SHOT;
        // The game id, cast to int, is the request code, which keeps each game's pending intent
        // separate.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) id, mainActivity, pendingIntentFlags);
        android.net.Uri sound;
        // The winning and losing notifications play different bundled sounds, addressed through
        // the app's resource URI.
        if (isWiningGame) sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.jingle);
        else sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.solemn);
        String notificationTitle = isWiningGame ? "Congratulations!" : "Sorry";
        // For example, a win of 500 on pick3 evening reads "You won $500.0 pick3 evening in …",
        // because wining is a float.
        String notificationText = "You " + (isWiningGame ? "won $" + wining : "lost") + " " + game.getPickType().name()  + " " + game.getDrawTime().name()+ " in " + game.getState() + ", Result is " + result;
        NotificationUtil.showNotification(getApplicationContext(), notificationTitle, notificationText,  sound, pendingIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; it works only through start commands.
        return null;
    }
}
