/*
 * Downloads recent draw results for every state that has a pending game or a tracker. For each
 * state, pick type and draw time, it stores the newest number and its rank. When done, it
 * broadcasts to NotificationServiceReceiver so that pending games get checked. Each state gets up
 * to four loads, one per pick3/pick4 and evening/midday URL, and a null URL is skipped. The
 * callback counts completed loads, and the broadcast is sent once that count equals the number of
 * loads started.
 */
package lottery.gui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import lottery.engine.database.GameRecordDB;
import lottery.engine.database.ResultDB;
import lottery.engine.database.TrackerDB;
import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.drawitem.DrawNumber;
import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.BallRankGenerator;
import lottery.engine.utils.drawresult.HtmlParser;
import lottery.engine.utils.factory.MillsDrawNumberFactory;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.gui.receiver.NotificationServiceReceiver;

public class ResultLoaderService extends Service {

    private Context context;
    /**
     * A TreeSet drops ids that appear in both sources and iterates them in ascending order.
     */
    private Set<Integer> stateIds;
    private int loadedResults;
    /**
     * Counts only the loads whose parser was created without an exception; the callback compares
     * it with loadedResults.
     */
    private int startedLoads;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        List<Integer> pendingGameStates = new GameRecordDB(context).getAllPendingStatesIds();
        List<Integer> trackerStates = new TrackerDB(context).getAllStateIds();
        stateIds = new TreeSet<>();
        stateIds.addAll(pendingGameStates);
        stateIds.addAll(trackerStates);
        Log.d("state Ids", stateIds.toString());
        loadResults();
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void loadResults() {
        // Both counters are reset at the start of each run.
        loadedResults = 0;
        startedLoads = 0;
        for (int id : stateIds) {
                // Every collected state id must have an entry in DrawInfo.DRAWS, because drawInfo
                // is used without a null check.
                DrawInfo drawInfo=DrawInfo.DRAWS.get(id);
                Log.d("Fetching Result", drawInfo.getStateName());
                load(drawInfo.getEveningUrl3(), id,  drawInfo.getStateCode(), PickType.pick3,DrawTime.evening);
                load(drawInfo.getMiddayUrl3(),id, drawInfo.getStateCode(), PickType.pick3,DrawTime.midday);
                load(drawInfo.getEveningUrl4(),id, drawInfo.getStateCode(), PickType.pick4,DrawTime.evening);
                load(drawInfo.getMiddayUrl4(),id, drawInfo.getStateCode(), PickType.pick4,DrawTime.midday);
        }
    }

    void load(String url, int stateId, String stateCode, PickType pickType, DrawTime drawTime) {
        // A null URL means the state has no such draw; nothing is started and nothing is counted.
        if (url != null) {
            try {
                new HtmlParser(stateId, pickType, drawTime, Limit.ten, new HtmlParser.DataLoaderCallback() {
                    @Override
                    public void publishProgress(String text) {

                    }

                    @Override
                    public void beforeLoading() {

                    }

                    @Override
                    public void afterLoading(List<String> numbers, List<String> dates) {
                        if (numbers != null && dates != null) {

                            if (numbers.size() > 0 && dates.size() > 0) {

                                BallRankGenerator ballRankGenerator = new MillsBallRankGenerator(pickType, numbers);

                                // The entry at index 0 is the number stored as the result, and its
                                // rank is computed against the whole fetched list.
                                DrawNumber lastNumber = new MillsDrawNumberFactory().create(numbers.get(0), pickType);

                                Rank lastRank = ballRankGenerator.getRank(lastNumber);

                                ResultDB resultDB = new ResultDB(context);
                                Log.d(stateCode, "Last Number: " + lastNumber + ", Last Rank: " + lastRank );


                                // Number and rank are stored as strings under the state, pick type
                                // and draw time of this load.
                                resultDB.updateResult(stateId, pickType, drawTime, lastNumber.toString(), lastRank.toString());

                            } else {
                                Log.d("lottery.programmer", stateCode + "numbers.size() == 0  && dates.size() == 0");
                            }
                        } else {
                            Log.d("lottery.programmer", stateCode + "numbers == null  && dates == null");
                        }
                        // Counts completed loads, including empty and failed ones. The notification
                        // broadcast fires when every load that loadResults started has completed.
                        synchronized (this) {
                            loadedResults++;
                            if (loadedResults == startedLoads) {
                                sendNotificationBroadCast();
                            }
                        }
                    }


                    @Override
                    public void onNetworkError() {
                        // A network error goes through afterLoading with null lists, so a failed
                        // load still counts as completed.
                        afterLoading(null, null);
                    }


                });
                // Counted after construction succeeds, so a constructor that throws does not leave
                // the total waiting for a load that never runs.
                startedLoads++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendNotificationBroadCast() {
        // An explicit intent addressed to the receiver, which then starts NotificationService and
        // TrackerService.
        sendBroadcast(new Intent(context, NotificationServiceReceiver.class));
    }
}
