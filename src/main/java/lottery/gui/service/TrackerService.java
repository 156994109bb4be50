/*
 * Checks saved trackers against the latest draw results in the background, and records and may
 * announce each match. onStartCommand stores the service as the context and reads the notification
 * preference into fields that the TrackerResult task later reads on its worker thread. For each
 * tracker state, the task loads the latest result and the state's track record. A new result is
 * stored first, then compared with each track value; matching tracks are updated and may raise a
 * notification that opens MainActivity.
 */
package lottery.gui.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import java.util.List;

import lottery.engine.database.ResultDB;
import lottery.engine.database.TrackerDB;
import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.FullResult;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.Track;
import lottery.engine.entity.track.Tracker;
import lottery.gui.R;
import lottery.gui.activity.MainActivity;
import lottery.gui.utils.view.NotificationUtil;

public class TrackerService extends Service {

    private static final boolean ENABLE_LOGGING = true;
    private boolean notificationEnabled;

    private Context context;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        context = this;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference defaults to true, so notifications stay on until the user turns them off.
        notificationEnabled = sharedPreferences.getBoolean(context.getString(R.string.trackerNotification),true);

        // Database reads and writes run on the AsyncTask's worker thread rather than the main
        // thread, and each start command launches a new task.
        new TrackerResult().execute();

        // With START_NOT_STICKY, a killed service is not recreated until something starts it
        // again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means clients cannot bind, so the service works only through start
        // commands.
        return null;
    }


    private class TrackerResult extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            TrackerDB trackerDB = new TrackerDB(context);

            List<Tracker> trackers = trackerDB.getAllTrackers();

            ResultDB resultDB = new ResultDB(context);

            for (Tracker tracker : trackers) {

                Log.v("Tracker", tracker.toString());

                for (Pair<Long, Integer> stateIds : tracker.getStateIds()) {

                    // The pair's second value is the state key used to look up the result, and its
                    // first value is the state-track id read on the next step.
                    FullResult result = resultDB.getResult(stateIds.second, tracker.getPickType(), tracker.getDrawTime());

                    Log.v("Result", result.toString());

                    StateTrack stateTracker = trackerDB.getStateTracks(stateIds.first, tracker.getTrackerType());

                    Log.v("StateTrack", stateTracker.toString());

                    // A missing result, or one equal to the stored last result, means nothing new
                    // for this state, so a draw is never counted twice.
                    if (result.getResult() == null || result.getResult().equals(stateTracker.getLastResult())) {
                        continue;
                    }

                    // The new result is saved as the last result before tracks are matched, so the
                    // next run skips this draw; updateStateTrack stores the total plus one, so it
                    // advances by one.
                    trackerDB.updateStateTrack(stateTracker.getId(), stateTracker.getTotal(), result.getResult());

                    for (Track track : stateTracker.getTrackValues()) {

                        // Track.equals, given the whole FullResult, decides whether a track
                        // matches.
                        if (track.equals(result)) {

                            // stateTracker still holds the old total, so total + 1 equals the
                            // value updateStateTrack just wrote. For example, a total of 41 stores
                            // 42 for this track, along with its current count.
                            trackerDB.updateTrack(track.getId(), stateTracker.getTotal() + 1, track.getCount());

                            // A match is always stored and logged, but a notification appears only
                            // when enabled and when the tracker type is not one of the eleven
                            // listed here.
                            if (notificationEnabled && tracker.getTrackerType() != Tracker.Type.Money4Life &&
                                    tracker.getTrackerType() != Tracker.Type.Tynic &&
                                    tracker.getTrackerType() != Tracker.Type.RedNumbers &&
                                    tracker.getTrackerType() != Tracker.Type.DrSystem &&
                                    tracker.getTrackerType() != Tracker.Type.Paid4Life &&
                                    tracker.getTrackerType() != Tracker.Type.VpSystem &&
                                    tracker.getTrackerType() != Tracker.Type.VpDoubles &&
                                    tracker.getTrackerType() != Tracker.Type.GoldmineSystem &&
                                    tracker.getTrackerType() != Tracker.Type.DoubleFlashSystem &&
                                    tracker.getTrackerType() != Tracker.Type.Straight4Life &&
                                    tracker.getTrackerType() != Tracker.Type.SuperSum) {

                                showNotification(tracker, stateTracker, track, result.getResult());
                            }

                            Log.d("Found", tracker + " " + stateTracker.getStateId() + " " + track);
                        }
                    }
                }
            }

            return null;
        }
    }

    void showNotification(final Tracker tracker, final StateTrack stateTrack, final Track track, String result) {

        // Request code 0 and FLAG_IMMUTABLE give every notification the same tap action, which
        // opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);

        // The sound is the raw resource new_year, addressed by an android.resource URI built from
        // the package name.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.new_year);

        String title = tracker.getName();
        // Joins the tracker type, the result, the state name found in DrawInfo.DRAWS by state id,
        // the pick type and the draw time, separated by spaces.
        String message = tracker.getTrackerType().name() + " " + result + " appeared in "
                + DrawInfo.DRAWS.get(stateTrack.getStateId()).getStateName() + " " + tracker.getPickType().name() + " " + tracker.getDrawTime().name();

        NotificationUtil.showNotification(getApplicationContext(), title, message, uri, pendingIntent);
    }
}
