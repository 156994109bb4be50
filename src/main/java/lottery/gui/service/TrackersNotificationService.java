/*
 * Runs as a started Android service that loads recent draws for saved trackers, recomputes each
 * tracker's statistics, stores some of them, and posts notifications when a statistic reaches a
 * set value. onStartCommand reads the start intent: with both id extras it tracks one state of one
 * tracker, otherwise it tracks every saved tracker. runTracker starts one thread per call, and
 * that thread walks the call's states in order, starting an HtmlParser for each and waiting on a
 * shared list until that state's TrackerCallback notifies it. runningTrackers counts live threads,
 * so the last thread to finish sends the stopped broadcast and stops the service.
 */
package lottery.gui.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import lottery.engine.database.GreenMoneyDB;
import lottery.engine.database.PlatinumCashDB;
import lottery.engine.database.TrackerDB;
import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.Sum;
import lottery.engine.entity.track.StateTrack;
import lottery.engine.entity.track.Track;
import lottery.engine.entity.track.TrackAppearance;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.DrawItemConverter;
import lottery.engine.utils.PreferenceUtility;
import lottery.engine.utils.StatisticsUtility;
import lottery.engine.utils.drawresult.HtmlParser;
import lottery.engine.utils.factory.MillsSumFactory;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.engine.utils.generator.NextAppearanceStatGenerator;
import lottery.engine.utils.parser.MillsNumberRankParserOld;
import lottery.gui.R;
import lottery.gui.activity.DoubleFlashSystemActivity;
import lottery.gui.activity.DrFullActivity;
import lottery.gui.activity.FlashCountActivity;
import lottery.gui.activity.GoldmineSystemActivity;
import lottery.gui.activity.MainActivity;
import lottery.gui.activity.Money4LifeActivity;
import lottery.gui.activity.Paid4LifeActivity;
import lottery.gui.activity.Straight4LifeActivity;
import lottery.gui.activity.Tynic34SystemActivity;
import lottery.gui.activity.VpDoublesSystemActivity;
import lottery.gui.activity.VpSystemActivity;
import lottery.gui.activity.tracker.GreenMoneyTrackListActivity;
import lottery.gui.activity.tracker.PlatinumCashTrackListActivity;
import lottery.gui.utils.OddEvenNumberUtility;
import lottery.gui.utils.generator.DrGenerator;
import lottery.gui.utils.generator.FiveTimesGenerator;
import lottery.gui.utils.generator.GreenMoneyGenerator;
import lottery.gui.utils.generator.GreenMoneyStatisticsGenerator;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;
import lottery.gui.utils.generator.PlatinumGenerator;
import lottery.gui.utils.generator.RedNumbers365Generator;
import lottery.gui.utils.generator.SingleToDoubleRGenerator;
import lottery.gui.utils.generator.Straight4LifeGenerator;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.generator.VpNumberGenerator;
import lottery.gui.utils.view.NotificationUtil;

/**
 * Binding hands out no binder, so all work is driven through start commands and ends with stopSelf
 * from the last runner thread.
 */
public class TrackersNotificationService extends Service {

    /**
     * Set to the service itself in onStartCommand, so it stays null until the first start command
     * arrives. The TrackerDB in specificTracking and trackAll and the databases in the Green Money
     * and Platinum Cash branches are built from it.
     */
    private Context context;
    /**
     * State display names, indexed by the same state index that the parser and DrawInfo.DRAWS use.
     * Notification titles and the state_name extra of the track list intent read from it.
     */
    String[] states = DrawInfo.getStateNames();
    /**
     * Counts runner threads still walking their states. runTracker increments it before each
     * thread starts, and each thread decrements it when it ends. The thread that brings it to zero
     * sends the stopped broadcast and stops the service.
     */
    private final AtomicInteger runningTrackers = new AtomicInteger();


    /**
     * Receives one state's loaded draws for one tracker, updates stored statistics for that
     * tracker type, and posts notifications. It then wakes the runner thread waiting on
     * stateTracks. One instance is made per state, so its fields always describe a single tracker
     * and state pair.
     */
    class TrackerCallback implements HtmlParser.DataLoaderCallback {

        private PickType pickType;
        private Tracker.Type trackerType;
        /**
         * Shared with the runner thread. It is both the monitor the runner waits on and the list
         * that gathers one StateTrack for each state that loads.
         */
        private List<StateTrack> stateTracks;
        /**
         * Tracked values stored for this state only. Only the Super Sum branch reads them.
         */
        private ArrayList<String> trackValues;
        /**
         * Index into states and DrawInfo.DRAWS, and also the request code for this state's
         * notifications.
         */
        private int stateIndex;
        /**
         * Database row id of this state within the tracker, kept apart from stateIndex. It is
         * saved as STATE_ID on Green Money and Platinum Cash rows and is part of the preference
         * keys.
         */
        long stateDbId;
        /**
         * Tracker row id. It is cast to int when saved on Green Money and Platinum Cash rows and
         * sent as TRACKER_ID in track list intents.
         */
        long trackerId;
        // The parser made for this callback; its draws and draw time go into the notifications.
        HtmlParser htmlParser;
        /**
         * Only stores its arguments. The runner assigns htmlParser afterwards, and it must be set
         * before afterLoading or trackListIntent runs, because both read from it.
         */
        public TrackerCallback(int stateIndex, PickType pickType, Tracker.Type trackerType,
                               List<StateTrack> stateTracks, long trackerId, long stateDbId, ArrayList<String> trackvalues){

            this.stateIndex = stateIndex;
            this.stateDbId = stateDbId;

            this.pickType = pickType;
            this.trackerType = trackerType;
            this.stateTracks = stateTracks;
            this.trackValues = trackvalues;
            this.trackerId = trackerId;

        }

        @Override
        public void beforeLoading() {
            // Nothing to do
        }

        /**
         * Runs every branch whose tracker type matches, holding the stateTracks lock for the whole
         * body, so the runner cannot resume until the notify at the end. draws and dates are read
         * as parallel lists with index 0 as the newest entry. A StateTrack is added whatever the
         * tracker type.
         */
        @Override
        public void afterLoading(List<String> draws, List<String> dates) {

            synchronized (stateTracks){

                // Only the Super Sum branch fills this list, and the StateTrack built at the end
                // receives it.
                List<TrackAppearance> trackAppearances = new ArrayList<>();
                ArrayList<Track> tracks = new ArrayList<>();

                MillsSumFactory factory = new MillsSumFactory();

                DrawItemConverter<Sum> converter = new DrawItemConverter<>(factory);

                // Every draw is converted to a Sum with this factory whatever the tracker type,
                // but only the Super Sum branch reads sums.
                List<Sum> sums = converter.convertToDrawNumber(draws, pickType);

                // Copied to an array so the loop can index it. An empty list makes the Super Sum
                // loop run zero times.
                String[] valuesToTrack = trackValues.toArray(new String[trackValues.size()]);
                // Becomes the string of the sum at index 0 once the first valid tracked value is
                // processed. It stays null for other tracker types, or when no value passes
                // isValidSum or no draws loaded.
                String highestWheelThree = null;
                if(trackerType == Tracker.Type.SuperSum){

                    TrackerDB trackerDB = new TrackerDB(TrackersNotificationService.this);
                    // A fresh TrackerDB reads this state's stored track. Its Track rows are
                    // matched further down to write back per-value statistics.
                    StateTrack stateTrack = trackerDB.getStateTracks(stateDbId, trackerType);

                    // This records the number of loaded draws and the latest draw for this state's
                    // track; updateStateTrack stores one more than the total it is given.
                    if(!draws.isEmpty())
                        trackerDB.updateStateTrack(stateTrack.getId(), draws.size() - 1, draws.get(0));

                    for (int i = 0; i < valuesToTrack.length; i++) {

                        // storedValue keeps the full trimmed text for matching the stored Track
                        // row, while value keeps only the part before the first dash. For example
                        // " 14 - note " gives value "14" and storedValue "14 - note".
                        String value = valuesToTrack[i].trim();
                        String storedValue = value;

                        if(valuesToTrack[i].trim().contains("-")){

                            value = valuesToTrack[i].split("-")[0].trim();
                        }

                        // A value that fails isValidSum is skipped entirely: no appearances, no
                        // statistics and no database update.
                        if(MillsNumberRankParserOld.isValidSum(value)){

                            int sum = Integer.parseInt(value);
                            Sum trackValue = new Sum(sum);

                            // Appearances are added once per draw for every valid tracked value,
                            // so two valid values over 100 draws add 200 entries, each with that
                            // draw's sum and date. dates must be at least as long as sums, because
                            // dates.get(s) is read in step.
                            for (int s = 0; s < sums.size(); s++) {
                                String drawResult = sums.get(s).toString();
                                String drawDate = dates.get(s);
                                if(highestWheelThree == null){
                                    highestWheelThree = drawResult;
                                }
                                TrackAppearance tAppearance = new TrackAppearance(0,0, drawResult, drawDate);
                                trackAppearances.add(tAppearance);
                            }

                            // Builds this sum's appearance history over all converted draws, in
                            // the order the draws came in.
                            PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(sums, trackValue, factory);

                            // A value that never appeared gets no notification, and its stored
                            // Track is left unchanged.
                            if(pastDrawInfo.totalAppeared != 0){

                                // Subtracts lastAppeared from the draw count. For example 365
                                // draws and lastAppeared 330 give 35.
                                int drawsSinceLastAppearance = draws.size() - pastDrawInfo.lastAppeared;
                                String statistics = pastDrawInfo.getLastAppearedLongStr() + ".  "+ pastDrawInfo.getLongestGapLongStr()+".\n\n";
                                // drawsUntilLongestGap is how many draws remain before the current gap equals
                                // the longest gap seen. For example, longestGap 40 and drawsSince
                                // 35 gives 5. Only exactly 5 notifies, so a draw that skips past 5
                                // posts nothing.
                                int drawsUntilLongestGap = pastDrawInfo.longestGap - drawsSinceLastAppearance;
                                if(drawsUntilLongestGap == 5){

                                        // With pick3 and value 14 this gives " (PICK 3 -  Super
                                        // Sum tracker  <14> )". showTrackerNotification adds the
                                        // state name in front.
                                        String title = getNotiificationTitle(" Super Sum tracker  <"+ value +">", pickType);
                                        Intent intent = new Intent(TrackersNotificationService.this, MainActivity.class);
                                        showTrackerNotification(htmlParser, title, statistics, stateIndex, intent);
                                }

                                // Every stored Track whose trimmed text equals storedValue,
                                // ignoring case, is updated. Duplicate entries therefore all get
                                // the same total, draws-since count and longest-gap text.
                                for (Track trk:stateTrack.getTrackValues()){

                                    if(trk.getTrackValue().trim().equalsIgnoreCase(storedValue)){

                                        trackerDB.updateTrack(trk.getId(), pastDrawInfo.totalAppeared, drawsSinceLastAppearance, pastDrawInfo.getLongestGapLongStr());
                                    }
                                }
                            }
                        }
                    }
                }

                // Unlike Super Sum, this branch and the later gap-based branches take lastAppeared
                // from the generator directly as the draws since the last hit. For example
                // longestGap 30 with lastAppeared 25 gives 5 and posts, while 24 or 26 give 6 or 4
                // and post nothing.
                if(trackerType == Tracker.Type.Straight4Life && draws.size() > 0){

                    // The generator receives new ArrayList copies, so any changes it makes to its
                    // lists do not reach the draws and dates that later branches read.
                    Straight4LifeGenerator straight4LifeGenerator =
                            new Straight4LifeGenerator(TrackersNotificationService.this, new ArrayList<>(draws), new ArrayList<>(dates), pickType, false, 2);
                    // setAllStats must run before lastAppeared, longestGap and the two text fields
                    // are read below.
                    straight4LifeGenerator.setAllStats();

                    int lastAppearedAt = straight4LifeGenerator.lastAppeared;
                    int longestGap = straight4LifeGenerator.longestGap;
                    int drawsSince = lastAppearedAt;

                    String statistics = straight4LifeGenerator.getLastAppearedLongStr + ". " + straight4LifeGenerator.getLongestGapLongStr+".\n\n";
                    int drawsUntilLongestGap = longestGap - drawsSince;

                    if(drawsUntilLongestGap == 5){

                        String title = getNotiificationTitle("Straight 4 Life System", pickType);
                        Intent intent = new Intent(TrackersNotificationService.this, Straight4LifeActivity.class);
                        showTrackerNotification(htmlParser, title, statistics, stateIndex, intent);
                    }
                }

                // Uses the same five-draw gap test as Straight 4 Life, with the single-to-double
                // generator and the Double Flash activity as the target.
                if(trackerType == Tracker.Type.DoubleFlashSystem && draws.size() > 0){

                    SingleToDoubleRGenerator singleToDoubleRGenerator =
                            new SingleToDoubleRGenerator(TrackersNotificationService.this, new ArrayList<>(draws), new ArrayList<>(dates), pickType);
                    singleToDoubleRGenerator.setAllStats();

                    int lastAppearedAt = singleToDoubleRGenerator.lastAppeared;
                    int longestGap = singleToDoubleRGenerator.longestGap;
                    int drawsSince = lastAppearedAt;

                    String statistics = singleToDoubleRGenerator.getLastAppearedLongStr + ". " + singleToDoubleRGenerator.getLongestGapLongStr+".\n\n";
                    int drawsUntilLongestGap = longestGap - drawsSince;

                    if(drawsUntilLongestGap == 5){

                        String title = getNotiificationTitle("Double Flash System", pickType);
                        Intent intent = new Intent(TrackersNotificationService.this, DoubleFlashSystemActivity.class);
                        showTrackerNotification(htmlParser, title, statistics, stateIndex, intent);
                    }
                }

                // Runs only for Green Money trackers. With no draws or no dates it does nothing,
                // not even the save.
                if(trackerType == Tracker.Type.GreenMoney){

                    GreenMoneyDB gmDb = new GreenMoneyDB(context);
                    if(draws.size() != 0 && dates.size() != 0){

                        GreenMoneyGenerator moneyGenerator = new GreenMoneyGenerator(TrackersNotificationService.this,
                                new ArrayList<>(draws), new ArrayList<>(dates), pickType);

                        // inDate and drawResult are the entries at index 0 of dates and draws.
                        // They are saved as this row's draw date and result and used in the
                        // came-out check below.
                        ArrayList<String> fullNumbers = moneyGenerator.getFullNumbers();
                        ArrayList<String> green = moneyGenerator.getGreenNumbers();
                        ArrayList<String> gold = moneyGenerator.getGoldNumbers();
                        String inFullNumbers = TextUtils.join(",", fullNumbers);
                        String inGreen = TextUtils.join(",", green);
                        String inGold = TextUtils.join(",", gold);
                        String inDate = dates.get(0);
                        String drawResult = draws.get(0);

                        {//just temp scope
                            // Each run inserts a new row keyed by the tracker and state ids, with
                            // the generator's lists stored as comma-joined strings.
                            GreenMoney greenMoney = new GreenMoney();
                            greenMoney.GREEN_MONEY_ID = (int) this.trackerId;
                            greenMoney.STATE_ID = (int) this.stateDbId;
                            greenMoney.DRAW_DATE = inDate;
                            greenMoney.DRAW_RESULT = drawResult;
                            greenMoney.GREEN_NUMBERS = inGreen;
                            greenMoney.GOLD_NUMBERS = inGold;
                            greenMoney.FULL_NUMBERS = inFullNumbers;
                            greenMoney.GROUP_TWO_TOP_RANKS = moneyGenerator.getGroupTwoTopRanks();
                            // All loaded draws are also stored on the row as one comma-joined
                            // string, in loaded order.
                            greenMoney.PAST_DRAWS = TextUtils.join(",", draws);

                            ArrayList<String> lottoDates = new ArrayList<>();
                            lottoDates.addAll(dates);
                            //replace every , in a date with * before joining
                            for(int i=0; i < lottoDates.size(); i++){
                                if(lottoDates.get(i).contains(",")){
                                    lottoDates.set(i,lottoDates.get(i).replace(",", "*"));
                                }
                            }

                            greenMoney.PAST_DRAWS_DATES = TextUtils.join(",", lottoDates);
                            gmDb.insertGreenMoney(greenMoney);

                            // Stores the same joined draws under a key built from both ids, so
                            // tracker 7 and state 3 give "7_3_draws". The escaped dates follow
                            // under the matching "_dates" key.
                            PreferenceUtility.saveStringPrefrence(TrackersNotificationService.this,
                                    trackerId + "_" + stateDbId + "_draws", TextUtils.join(",", draws));

                            lottoDates = new ArrayList<>();
                            // The dates are copied and escaped again in the same way for the
                            // preference copy, because the earlier list was only used to build the
                            // row.
                            lottoDates.addAll(dates);
                            //replace every , in a date with * before joining
                            for(int i=0; i < lottoDates.size(); i++){
                                if(lottoDates.get(i).contains(",")){
                                    lottoDates.set(i,lottoDates.get(i).replace(",", "*"));
                                }
                            }

                            PreferenceUtility.saveStringPrefrence(TrackersNotificationService.this,
                                    trackerId + "_" + stateDbId + "_dates", TextUtils.join(",", lottoDates));

                            // Read after the insert, so the list includes the row just saved. It
                            // is sorted before it is reversed or handed to the statistics
                            // generator.
                            ArrayList<GreenMoney> greenMoneys = gmDb.getGreenMoney((int) trackerId, (int) stateDbId);
                            greenMoneys = GreenMoneyTrackListActivity.sortSavedGreenMoneyData(greenMoneys);

                            // Called with the same tracker and state ids that built the preference
                            // keys written just above.
                            ArrayList<String> pastDraws = GreenMoneyTrackListActivity.getSystemNumbers(TrackersNotificationService.this, (int)trackerId, (int)stateDbId);
                            ArrayList<String> pastDates = GreenMoneyTrackListActivity.getSystemDates(TrackersNotificationService.this, (int)trackerId, (int)stateDbId);

                            // Computes full-system statistics from the saved rows and the past
                            // draws and dates. getLastAppearedLongStr and lastAppeared are only
                            // read after setFullSystemStatistics has run.
                            GreenMoneyStatisticsGenerator generator = new GreenMoneyStatisticsGenerator(TrackersNotificationService.this, "", pastDraws, pastDates, greenMoneys, pickType, null);
                            generator.setFullSystemStatistics();

                            String statistics = generator.getLastAppearedLongStr;
                            int lastAppeared = generator.lastAppeared;

                            // Only these exact counts post. A run at 21 or 36 posts nothing, and
                            // runs at 20, 25, 30 and 35 each post once.
                            if(lastAppeared == 20 ||lastAppeared == 25 ||lastAppeared == 30 || lastAppeared == 35){

                                String statistics_title = getNotiificationTitle("Green Money", pickType);
                                Intent intent = trackListIntent(GreenMoneyTrackListActivity.class);
                                showTrackerNotification(htmlParser, statistics_title, statistics, stateIndex, intent);
                            }

                            ArrayList<String> sNumbers = new ArrayList<>();

                            // Keeps the full numbers that areEvenNumber or areOddNumber accepts;
                            // the others are dropped from the straight-play check.
                            for (int x=0; x < fullNumbers.size(); x++){

                                if(OddEvenNumberUtility.areEvenNumber(fullNumbers.get(x))
                                        || OddEvenNumberUtility.areOddNumber(fullNumbers.get(x))){

                                    sNumbers.add(fullNumbers.get(x));
                                }
                            }

                            // Each kept number also found in the green or gold list posts its own
                            // notification, so one run can post several. All of them use this
                            // state's request code and the Green Money track list as the target.
                            for(int i=0; i<sNumbers.size(); i++){

                                String statistics_pstraight = sNumbers.get(i);

                                if(green.contains(sNumbers.get(i)) || gold.contains(sNumbers.get(i))){

                                    statistics_pstraight += " play straight";
                                    String statistics_title = getNotiificationTitle("Green Money", pickType);
                                    Intent intent = trackListIntent(GreenMoneyTrackListActivity.class);
                                    showTrackerNotification(htmlParser, statistics_title, statistics_pstraight, stateIndex, intent);
                                }
                            }

                            // Needs at least two saved rows. After reversal, index 1 is the second
                            // row from the end of the sorted list. Its green numbers are searched
                            // for the newest draw with a substring test on the comma-joined text.
                            if(greenMoneys.size() > 1){

                                greenMoneys = reverseGreenMoney(greenMoneys);
                                if(greenMoneys.get(1).GREEN_NUMBERS.contains(drawResult)){

                                    String statistics_title = getNotiificationTitle("Green mills came out", pickType);
                                    Intent intent = trackListIntent(GreenMoneyTrackListActivity.class);
                                    showTrackerNotification(htmlParser, statistics_title, drawResult, stateIndex, intent);
                                }
                            }
                        }
                    }
                }

                // Runs for every tracker type, but only in the build whose package name matches
                // this string, ignoring case.
                if(getPackageName().equalsIgnoreCase("lottery.programmer")){

                    if(draws.size() != 0 && dates.size() != 0){

                        String today = draws.get(0);
                        // At most Limit.skip.getNoOfDays() entries are used; fewer are used whole.
                        List<String> drws = draws.subList(0, Math.min(draws.size(), Limit.skip.getNoOfDays()));
                        //generate top key
                        MostProbableNumberGenerator generator = new MostProbableNumberGenerator(drws, pickType);
                        // generate(0) runs on entries starting at index 0, so the draw it is
                        // compared with is also part of its input. A match opens the Green Money
                        // track list even when this tracker has another type; trackListIntent
                        // still sends the real type name.
                        String topKey = generator.generate(0);
                        if(topKey.trim().equalsIgnoreCase(today)){

                            String statistics_title = getNotiificationTitle("Top key came out", pickType);
                            Intent intent = trackListIntent(GreenMoneyTrackListActivity.class);
                            showTrackerNotification(htmlParser, statistics_title, today, stateIndex, intent);
                        }
                    }
                }

                // Follows the Green Money flow with the Platinum Cash database and generators. It
                // stores only the grey list, in GREEN_NUMBERS, and has no gold list and no
                // came-out check. The local named greenMoney is a PlatinumCash row.
                if(trackerType == Tracker.Type.PlatinumCash){

                    PlatinumCashDB pcDb = new PlatinumCashDB(context);
                    // With no draws or no dates nothing is saved and nothing is posted for this
                    // tracker.
                    if(draws.size() != 0 && dates.size() != 0){

                        PlatinumGenerator moneyGenerator = new PlatinumGenerator(TrackersNotificationService.this,
                                new ArrayList<>(draws), new ArrayList<>(dates), pickType);

                        ArrayList<String> fullNumbers = moneyGenerator.getFullNumbers();
                        ArrayList<String> green = moneyGenerator.getGreyNumbers();
                        String inFullNumbers = TextUtils.join(",", fullNumbers);
                        String inGreen = TextUtils.join(",", green);
                        String inDate = dates.get(0);
                        String drawResult = draws.get(0);

                        {//just temp scope
                            PlatinumCash greenMoney = new PlatinumCash();
                            greenMoney.GREEN_MONEY_ID = (int) this.trackerId;
                            greenMoney.STATE_ID = (int) this.stateDbId;
                            greenMoney.DRAW_DATE = inDate;
                            greenMoney.DRAW_RESULT = drawResult;
                            greenMoney.GREEN_NUMBERS = inGreen;
                            greenMoney.FULL_NUMBERS = inFullNumbers;
                            greenMoney.GROUP_TWO_TOP_RANKS = moneyGenerator.getGroupTwoTopRanks();
                            greenMoney.PAST_DRAWS = TextUtils.join(",", draws);

                            ArrayList<String> lottoDates = new ArrayList<>();
                            lottoDates.addAll(dates);
                            //replace every , in a date with * before joining
                            for(int i=0; i < lottoDates.size(); i++){
                                if(lottoDates.get(i).contains(",")){
                                    lottoDates.set(i,lottoDates.get(i).replace(",", "*"));
                                }
                            }

                            greenMoney.PAST_DRAWS_DATES = TextUtils.join(",", lottoDates);
                            pcDb.insertPlatinumCash(greenMoney);

                            // Key built from the tracker and state ids, for example "7_3_draws".
                            // The escaped dates follow under "_dates".
                            PreferenceUtility.saveStringPrefrence(TrackersNotificationService.this,
                                    trackerId + "_" + stateDbId + "_draws", TextUtils.join(",", draws));

                            lottoDates = new ArrayList<>();
                            lottoDates.addAll(dates);
                            //replace every , in a date with * before joining
                            for(int i=0; i < lottoDates.size(); i++){
                                if(lottoDates.get(i).contains(",")){
                                    lottoDates.set(i,lottoDates.get(i).replace(",", "*"));
                                }
                            }

                            PreferenceUtility.saveStringPrefrence(TrackersNotificationService.this,
                                    trackerId + "_" + stateDbId + "_dates", TextUtils.join(",", lottoDates));

                            // Read after the insert, so the new row is included, and sorted before
                            // the statistics run.
                            ArrayList<PlatinumCash> greenMoneys = pcDb.getPlatinumCash((int) trackerId, (int) stateDbId);
                            greenMoneys = PlatinumCashTrackListActivity.sortSavedPlatinumCashData(greenMoneys);

                            ArrayList<String> pastDraws = PlatinumCashTrackListActivity.getSystemNumbers(TrackersNotificationService.this, (int)trackerId, (int)stateDbId);
                            ArrayList<String> pastDates = PlatinumCashTrackListActivity.getSystemDates(TrackersNotificationService.this, (int)trackerId, (int)stateDbId);

                            // getLastAppearedLongStr and lastAppeared are read only after
                            // setFullSystemStatistics has filled them.
                            PlatinumCashStatisticsGenerator generator = new PlatinumCashStatisticsGenerator(TrackersNotificationService.this, "", pastDraws, pastDates, greenMoneys, pickType, null);
                            generator.setFullSystemStatistics();

                            String statistics = generator.getLastAppearedLongStr;
                            int lastAppeared = generator.lastAppeared;

                            // The same exact-count rule as Green Money applies: only 20, 25, 30 or
                            // 35 post.
                            if(lastAppeared == 20 ||lastAppeared == 25 ||lastAppeared == 30 || lastAppeared == 35){

                                String statistics_title = getNotiificationTitle("Platinum Cash", pickType);
                                Intent intent = trackListIntent(PlatinumCashTrackListActivity.class);
                                showTrackerNotification(htmlParser, statistics_title, statistics, stateIndex, intent);
                            }

                            ArrayList<String> sNumbers = new ArrayList<>();

                            for (int x=0; x < fullNumbers.size(); x++){

                                if(OddEvenNumberUtility.areEvenNumber(fullNumbers.get(x))
                                        || OddEvenNumberUtility.areOddNumber(fullNumbers.get(x))){

                                    sNumbers.add(fullNumbers.get(x));
                                }
                            }

                            for(int i=0; i<sNumbers.size(); i++){

                                String statistics_pstraight = sNumbers.get(i);

                                // Only the grey list is checked, so each kept full number that is
                                // grey posts one straight-play notification.
                                if(green.contains(sNumbers.get(i))){

                                    statistics_pstraight += " play straight";
                                    String statistics_title = getNotiificationTitle("Platinum Cash", pickType);
                                    Intent intent = trackListIntent(PlatinumCashTrackListActivity.class);
                                    showTrackerNotification(htmlParser, statistics_title, statistics_pstraight, stateIndex, intent);
                                }
                            }
                        }
                    }
                }

                // Uses FiveTimesGenerator, created with false and 4 as its last two arguments, and
                // applies the same five-draw gap test as the other systems.
                if(trackerType == Tracker.Type.GoldmineSystem && draws.size() > 0){

                    FiveTimesGenerator generator = new FiveTimesGenerator(TrackersNotificationService.this,
                            new ArrayList<>(draws), new ArrayList<>(dates), pickType, false, 4);

                    // setAllStats fills lastAppeared, longestGap and the text fields read next.
                    generator.setAllStats();
                    int lastAppearedAt = generator.lastAppeared;
                    int longestgap = generator.longestGap;
                    int drawsSince = lastAppearedAt;

                    String statistics = generator.getLastAppearedLongStr + ". " + generator.getLongestGapLongStr+".\n\n";
                    int drawsUntilLongestGap = longestgap - drawsSince;

                    if(drawsUntilLongestGap == 5){

                        String title = getNotiificationTitle("Goldmine System", pickType);
                        Intent intent = new Intent(TrackersNotificationService.this, GoldmineSystemActivity.class);
                        showTrackerNotification(htmlParser, title, statistics, stateIndex, intent);
                    }
                }

                // Red Numbers run SetRedNumberStat instead of setAllStats before the same fields
                // are read. The notification opens FlashCountActivity.
                if(trackerType == Tracker.Type.RedNumbers && draws.size() > 0){

                    RedNumbers365Generator redNumbers365Generator =
                            new RedNumbers365Generator(TrackersNotificationService.this, new ArrayList<>(draws), new ArrayList<>(dates), pickType);
                    redNumbers365Generator.SetRedNumberStat();
                    int lastAppearedAt = redNumbers365Generator.lastAppeared;
                    int longestgap = redNumbers365Generator.longestGap;
                    int drawsSince = lastAppearedAt;

                    String statistics = redNumbers365Generator.getLastAppearedLongStr + ". " + redNumbers365Generator.getLongestGapLongStr+".\n\n";
                    int drawsUntilLongestGap = longestgap - drawsSince;

                    if(drawsUntilLongestGap == 5){

                        String title = getNotiificationTitle("Red Numbers", pickType);
                        Intent intent = new Intent(TrackersNotificationService.this, FlashCountActivity.class);
                        showTrackerNotification(htmlParser, title, statistics, stateIndex, intent);
                    }
                }

                if(trackerType == Tracker.Type.DrSystem && draws.size() > 0){

                    // The callable turns a list of draws into candidate numbers. generate(1) picks
                    // a most probable number, and DrGenerator expands it into the full DR set.
                    NextAppearanceStatGenerator.NextAppearanceStatCallable stateCallable
                            = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                        @Override
                        public List<String> call(List<String> listDraws, PickType pickType) {

                            MostProbableNumberGenerator mostProbableNumberGenerator =
                                    new MostProbableNumberGenerator(listDraws, pickType);
                            String mostProbableNumber = mostProbableNumberGenerator.generate(1);

                            DrGenerator drGenerator = new DrGenerator();

                            return drGenerator.generateFullDrNumbers(mostProbableNumber);
                        }
                    };

                    // getNextAppearanceStats receives all draws, Limit.skip.getNoOfDays(), the
                    // pick type, true and the callable. Its pastDrawInfo supplies lastAppeared and
                    // longestGap for the same five-draw gap test.
                    NextAppearanceStatGenerator.DetailedStat stat =
                            new NextAppearanceStatGenerator().getNextAppearanceStats(draws,
                                    Limit.skip.getNoOfDays(), pickType, true, stateCallable);

                    int lastAppearedAt = stat.pastDrawInfo.lastAppeared;
                    int longestgap = stat.pastDrawInfo.longestGap;
                    int drawsSince = lastAppearedAt;

                    String statistics = stat.pastDrawInfo.getLastAppearedLongStr() + ". " + stat.pastDrawInfo.getLongestGapLongStr()+".\n\n";
                    int drawsUntilLongestGap = longestgap - drawsSince;

                    if(drawsUntilLongestGap == 5){

                        String title = getNotiificationTitle("Dr system", pickType);
                        Intent intent = new Intent(TrackersNotificationService.this, DrFullActivity.class);
                        showTrackerNotification(htmlParser, title, statistics, stateIndex, intent);
                    }
                }

                // Follows the DR flow, but the candidates come from generatePaidNumbers, and the
                // notification opens Paid4LifeActivity.
                if(trackerType == Tracker.Type.Paid4Life && draws.size() > 0){

                    NextAppearanceStatGenerator.NextAppearanceStatCallable stateCallable
                            = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                        @Override
                        public List<String> call(List<String> listDraws, PickType pickType) {

                            MostProbableNumberGenerator mostProbableNumberGenerator
                                    = new MostProbableNumberGenerator(listDraws, pickType);
                            String mostProbableNumber = mostProbableNumberGenerator.generate(1);

                            DrGenerator drGenerator = new DrGenerator();

                            return drGenerator.generatePaidNumbers(mostProbableNumber);
                        }
                    };

                    NextAppearanceStatGenerator.DetailedStat stat =
                            new NextAppearanceStatGenerator().getNextAppearanceStats(draws,
                                    Limit.skip.getNoOfDays(), pickType, true, stateCallable);

                    int lastAppearedAt = stat.pastDrawInfo.lastAppeared;
                    int longestgap = stat.pastDrawInfo.longestGap;
                    int drawsSince = lastAppearedAt;

                    String statistics = stat.pastDrawInfo.getLastAppearedLongStr() + ". " + stat.pastDrawInfo.getLongestGapLongStr()+".\n\n";
                    int drawsUntilLongestGap = longestgap - drawsSince;

                    if(drawsUntilLongestGap == 5){

                        String title = getNotiificationTitle("Paid 4 Life", pickType);
                        Intent intent = new Intent(TrackersNotificationService.this, Paid4LifeActivity.class);
                        showTrackerNotification(htmlParser, title, statistics, stateIndex, intent);
                    }
                }

                // Candidates come straight from VpNumberGenerator.generateVpNumbers, with no
                // most-probable step.
                if(trackerType == Tracker.Type.VpSystem && draws.size() > 0){

                    NextAppearanceStatGenerator.NextAppearanceStatCallable stateCallable
                            = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                        @Override
                        public List<String> call(List<String> listDraws, PickType pickType) {

                            VpNumberGenerator vpNumberGenerator
                                    = new VpNumberGenerator(listDraws, pickType);
                            return vpNumberGenerator.generateVpNumbers();
                        }
                    };

                    NextAppearanceStatGenerator.DetailedStat stat =
                            new NextAppearanceStatGenerator().getNextAppearanceStats(draws,
                                    Limit.skip.getNoOfDays(), pickType, true, stateCallable);

                    int lastAppearedAt = stat.pastDrawInfo.lastAppeared;
                    int longestgap = stat.pastDrawInfo.longestGap;
                    int drawsSince = lastAppearedAt;

                    String statistics = stat.pastDrawInfo.getLastAppearedLongStr() + ". " + stat.pastDrawInfo.getLongestGapLongStr()+".\n\n";
                    int drawsUntilLongestGap = longestgap - drawsSince;

                    if(drawsUntilLongestGap == 5){

                        String title = getNotiificationTitle("VP System", pickType);
                        Intent intent = new Intent(TrackersNotificationService.this, VpSystemActivity.class);
                        showTrackerNotification(htmlParser, title, statistics, stateIndex, intent);
                    }
                }

                // Same as the VP branch, but with generateVpDoubleNumbers and the VP Doubles
                // activity.
                if(trackerType == Tracker.Type.VpDoubles && draws.size() > 0){

                    NextAppearanceStatGenerator.NextAppearanceStatCallable stateCallable
                            = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                        @Override
                        public List<String> call(List<String> listDraws, PickType pickType) {

                            VpNumberGenerator vpNumberGenerator
                                    = new VpNumberGenerator(listDraws, pickType);
                            return vpNumberGenerator.generateVpDoubleNumbers();
                        }
                    };

                    NextAppearanceStatGenerator.DetailedStat stat =
                            new NextAppearanceStatGenerator().getNextAppearanceStats(draws,
                                    Limit.skip.getNoOfDays(), pickType, true, stateCallable);

                    int lastAppearedAt = stat.pastDrawInfo.lastAppeared;
                    int longestgap = stat.pastDrawInfo.longestGap;
                    int drawsSince = lastAppearedAt;

                    String statistics = stat.pastDrawInfo.getLastAppearedLongStr() + ". " + stat.pastDrawInfo.getLongestGapLongStr()+".\n\n";
                    int drawsUntilLongestGap = longestgap - drawsSince;

                    if(drawsUntilLongestGap == 5){

                        String title = getNotiificationTitle("VP Doubles System", pickType);
                        Intent intent = new Intent(TrackersNotificationService.this, VpDoublesSystemActivity.class);
                        showTrackerNotification(htmlParser, title, statistics, stateIndex, intent);
                    }
                }

                if(trackerType == Tracker.Type.Money4Life && draws.size() > 0){

                    // The statistics come from an anonymous StatisticsUtility whose overridden
                    // hook returns the candidate callable, and getBoxPastDrawInfo is then called
                    // on that instance with all draws. This callable uses generate(0), where the
                    // DR and Paid 4 Life callables use generate(1).
                    StatisticsUtility statisticsUtility = new StatisticsUtility() {

                        @Override
                        protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {

                            return new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                                @Override
                                public List<String> call(List<String> listDraws, PickType pickType) {

                                    MostProbableNumberGenerator mostProbableNumberGenerator
                                            = new MostProbableNumberGenerator(listDraws, pickType);

                                    String mostProbableNumber = mostProbableNumberGenerator.generate(0);

                                    DrGenerator drGenerator = new DrGenerator();

                                    return drGenerator.generateMoneyNumbers(mostProbableNumber, pickType);
                                }
                            };
                        }
                    };

                    NextAppearanceStatGenerator.DetailedStat stat = statisticsUtility.getBoxPastDrawInfo(draws, pickType);

                    int lastAppearedAt = stat.pastDrawInfo.lastAppeared;
                    int longestgap = stat.pastDrawInfo.longestGap;
                    int drawsSince = lastAppearedAt;

                    String statistics = stat.pastDrawInfo.getLastAppearedLongStr() + ". " + stat.pastDrawInfo.getLongestGapLongStr()+".\n\n";
                    int drawsUntilLongestGap = longestgap - drawsSince;

                    if(drawsUntilLongestGap == 5){

                        String title = getNotiificationTitle("Money 4 Life", pickType);
                        Intent intent = new Intent(TrackersNotificationService.this, Money4LifeActivity.class);
                        showTrackerNotification(htmlParser, title, statistics, stateIndex, intent);
                    }
                }

                if(trackerType == Tracker.Type.Tynic && draws.size() > 0){

                    // Same StatisticsUtility pattern as Money 4 Life, with TynicNumberGenerator
                    // supplying the candidates.
                    StatisticsUtility statisticsUtility = new StatisticsUtility() {

                        @Override
                        protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {

                            return new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
                                @Override
                                public List<String> call(List<String> listDraws, PickType pickType) {

                                    TynicNumberGenerator tynicNumberGenerator
                                            = new TynicNumberGenerator(listDraws, pickType);

                                    return tynicNumberGenerator.generateTynicNumbers();
                                }
                            };
                        }
                    };

                    NextAppearanceStatGenerator.DetailedStat stat = statisticsUtility.getBoxPastDrawInfo(draws, pickType);

                    int lastAppearedAt = stat.pastDrawInfo.lastAppeared;
                    int longestgap = stat.pastDrawInfo.longestGap;
                    int drawsSince = lastAppearedAt;

                    String statistics = stat.pastDrawInfo.getLastAppearedLongStr() + ". " + stat.pastDrawInfo.getLongestGapLongStr()+".\n\n";
                    int drawsUntilLongestGap = longestgap - drawsSince;

                    if(drawsUntilLongestGap == 5){

                        String title = getNotiificationTitle("Tynic System", pickType);
                        Intent intent = new Intent(TrackersNotificationService.this, Tynic34SystemActivity.class);
                        showTrackerNotification(htmlParser, title, statistics, stateIndex, intent);
                    }

                    //Check that it's pick 3, then lastAppeared for 10 and 12 draws
                    if(pickType == PickType.pick3){

                        // For pick 3 only, a second notification fires when lastAppeared equals
                        // exactly 10 or 12. This check is independent of the drawsUntilLongestGap == 5 check
                        // above.
                        String statistics_title2 = stat.pastDrawInfo.getLastAppearedLongStr();
                        int lastAppeared = stat.pastDrawInfo.lastAppeared;

                        if(lastAppeared == 10 || lastAppeared == 12){

                            String title = getNotiificationTitle("Tynic System", pickType);
                            Intent intent = new Intent(TrackersNotificationService.this, Tynic34SystemActivity.class);
                            showTrackerNotification(htmlParser, title, statistics_title2, stateIndex, intent);
                        }
                    }
                }

                // Added for every state that loads, whatever the tracker type. It carries id 0,
                // the draw count, the Super Sum first sum or null, and the appearances collected
                // above.
                StateTrack stateTrackItem = new StateTrack(0, stateIndex, draws.size(), highestWheelThree, tracks, trackAppearances);

                stateTracks.add(stateTrackItem);

                // The notify must come after the add and inside the lock. It wakes the runner
                // waiting on this list so that it can start the next state.
                stateTracks.notify();
            }

        }

        /**
         * The track lists read the extras StateTrackListActivity sends: the tracker and state_rank
         * ids, the state name, and the enum names of the tracker type, draw time and pick type.
         */
        private Intent trackListIntent(Class<?> trackList) {
            // htmlParser must already be set, because the draw time extra is read from it. A null
            // trackerType or pickType would fail on name().
            Intent intent = new Intent(TrackersNotificationService.this, trackList);
            intent.putExtra("TRACKER_ID", trackerId);
            intent.putExtra("_id", stateDbId);
            intent.putExtra("state_name", states[stateIndex]);
            intent.putExtra("track_type", trackerType.name());
            intent.putExtra("time", htmlParser.getDrawTime().name());
            intent.putExtra("pick_type", pickType.name());
            return intent;
        }

        @Override
        public void onNetworkError() {
            // Wakes the runner waiting for this state, so the remaining states go on.
            synchronized (stateTracks){
                stateTracks.notify();
            }
        }

        @Override
        public void publishProgress(String message) {
            // Nothing to do
        }
    }

    /**
     * Only calls the superclass; all setup happens in onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind when clients bind again after all of
        // them have unbound.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // context must be set before startTracking, which builds TrackerDB from it. START_STICKY
        // lets the system recreate the service after it is killed and call this method with a null
        // intent, which startTracking ignores.
        context = this;
        startTracking(intent);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends an implicit broadcast with the stopped action and no extras. Only the runner thread
     * that brings runningTrackers to zero calls it.
     */
    private void broadcast(){

        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(BROADCAST_PROCESSING_DRAWS_STOPPED);
        sendBroadcast(broadcastIntent);
    }

    /**
     * Intent extra keys read by startTracking. Both must be present for single-state tracking;
     * otherwise every tracker is processed.
     */
    public static final String TRACKER_ID = "TRACKER_ID";
    public static final String STATE_RANK_ID = "STATE_RANK_ID";
    public static final String BROADCAST_PROCESSING_DRAWS_STOPPED = "processing.draws.stopped";

    private void startTracking(Intent intent){

        // A null intent, as a sticky restart can deliver, starts no work.
        if(intent == null) return;

        if(!intent.hasExtra(TRACKER_ID) || !intent.hasExtra(STATE_RANK_ID)){
            trackAll();
        } else {

            long trackerId = intent.getLongExtra(TRACKER_ID, -1);
            long stateId = intent.getLongExtra(STATE_RANK_ID, -1);
            // A -1 from either extra, which is also the default when it cannot be read as a long,
            // ends the call without tracking and without stopping the service.
            if(trackerId == -1 || stateId == -1) return;
            specificTracking(trackerId, stateId);
        }
    }

    /**
     * Builds the three parallel lists that runTracker needs, keeping only entries whose state id
     * equals stateRankId. Both loops use the same filter, so index k in each list refers to the
     * same state. A null tracker from getTracker would fail on getStateIds.
     */
    private void specificTracking(long trackerId, long stateRankId){

        TrackerDB trackerDB = new TrackerDB(context);
        Tracker tracker = trackerDB.getTracker(trackerId);

        List<Integer> stateIndices = new ArrayList<>();
        List<Long> stateIds = new ArrayList<>();

        List<Pair<Long, Integer>> stateIdPairs = tracker.getStateIds();

        for(int x=0; x < stateIdPairs.size(); x++){

            //if the state id is the same, add the corresponding index to state indices
            if(stateIdPairs.get(x).first == stateRankId){

                stateIndices.add(stateIdPairs.get(x).second);
                stateIds.add(stateIdPairs.get(x).first);
            }
        }

        ArrayList<ArrayList<String>> valuesToTrackHolder = new ArrayList<>();

        for(int x = 0; x<stateIdPairs.size(); x++){

            //keep the tracked values aligned with the selected states
            if(stateIdPairs.get(x).first != stateRankId) continue;

            // Track values are read from the database for this state and tracker type and kept in
            // stored order.
            StateTrack stateTrack = trackerDB.getStateTracks(stateIdPairs.get(x).first, tracker.getTrackerType());
            List<Track> stateTrackValues = stateTrack.getTrackValues();

            ArrayList<String> valuesToTrack = new ArrayList<>();
            for(int i=0; i < stateTrackValues.size(); i++) {

                valuesToTrack.add(stateTrackValues.get(i).getTrackValue());
            }

            valuesToTrackHolder.add(valuesToTrack);
        }

        runTracker(tracker.getPickType(), tracker.getDrawTime(), tracker.getTrackerType(), stateIndices, trackerId, stateIds, valuesToTrackHolder);
    }

    /**
     * Calls runTracker once per saved tracker. Trackers therefore load in parallel threads, while
     * the states of one tracker load one after another. A tracker with no states makes runTracker
     * throw, which ends this loop.
     */
    private void trackAll(){

        TrackerDB trackerDB = new TrackerDB(context);
        List<Tracker> trackers = trackerDB.getAllTrackers();

        for(int i=0; i < trackers.size(); i++){

            long trackerId = trackers.get(i).getId();

            List<Integer> stateIndices = new ArrayList<>();
            List<Long> stateIds = new ArrayList<>();

            List<Pair<Long, Integer>> stateIdPairs = trackers.get(i).getStateIds();
            for(int x=0; x < stateIdPairs.size(); x++){

                stateIndices.add(stateIdPairs.get(x).second);
                stateIds.add(stateIdPairs.get(x).first);
            }

            ArrayList<ArrayList<String>> valuesToTrackHolder = new ArrayList<>();

            for(int x = 0; x<stateIdPairs.size(); x++){

                // valuesToTrackHolder is built in the same order as stateIds, so the runner pairs
                // entry i with state i.
                StateTrack stateTrack = trackerDB.getStateTracks(stateIdPairs.get(x).first, trackers.get(i).getTrackerType());
                List<Track> stateTrackValues = stateTrack.getTrackValues();

                ArrayList<String> valuesToTrack = new ArrayList<>();
                for(int j=0; j < stateTrackValues.size(); j++) {

                    valuesToTrack.add(stateTrackValues.get(j).getTrackValue());
                }

                valuesToTrackHolder.add(valuesToTrack);
            }

            runTracker(trackers.get(i).getPickType(), trackers.get(i).getDrawTime(), trackers.get(i).getTrackerType(), stateIndices, trackerId, stateIds, valuesToTrackHolder);
        }
    }

    /**
     * Hands each state to a new TrackerCallback on a background thread. The thread starts that
     * state's parser and waits on stateTracks until the callback notifies, either after processing
     * the draws or on a network error. A null or empty state list throws before the counter is
     * touched.
     */
    private void runTracker(PickType pickType, DrawTime drawTime, Tracker.Type trackerType, List<Integer> stateIndices,
                            final long trackerId, final List<Long> stateIds, final ArrayList<ArrayList<String>> valuesToTrackHolder){

        if(stateIndices == null || stateIndices.isEmpty()) throw new IllegalStateException();

        runningTrackers.incrementAndGet();
        // One list per call. It is the monitor for this runner and its callbacks, and it gathers
        // their StateTrack results.
        final ArrayList<StateTrack> stateTracks = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //loop through state id in case there's a specific tracking of a state

                for(int i = 0; i<stateIndices.size(); i++){

                    TrackerCallback trackerCallback =
                            new TrackerCallback(stateIndices.get(i), pickType, trackerType, stateTracks,
                                    trackerId, stateIds.get(i), valuesToTrackHolder.get(i));

                    // Each callback keeps its own parser, because trackAll runs one such thread per
                    // tracker at the same time; afterLoading passes it to showTrackerNotification.
                    trackerCallback.htmlParser = new HtmlParser(stateIndices.get(i), pickType, drawTime, Limit.year, trackerCallback, false);

                    synchronized (stateTracks){
                        // Starting the parser while holding the monitor keeps its callback from
                        // notifying before the wait below releases the monitor.
                        trackerCallback.htmlParser.start();
                        try {
                            String stateName = DrawInfo.DRAWS.get(stateIndices.get(i)).getStateName();
                            Log.i("Tracker", "Waiting.. " + stateName);
                            // There is one wait per state, released by the notify in afterLoading
                            // or onNetworkError. An interrupt is printed and the loop moves on to
                            // the next state.
                            stateTracks.wait();
                            Log.i("Tracker", "Notified! "+stateName);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The stopped broadcast and the stop request are sent once the last running
                // tracker has processed all of its states.
                if(runningTrackers.decrementAndGet() == 0){
                    broadcast();
                    stopSelf();
                }
            }
        }).start();
    }

    /**
     * Any pick type other than pick3, null included, is labelled PICK 4. For example "Red Numbers"
     * with pick3 gives " (PICK 3 - Red Numbers )".
     */
    public String getNotiificationTitle(String notifications_title, PickType pickType){
        String title = "";
        if(pickType == PickType.pick3){
            title = " (PICK 3 - " + notifications_title + " )";
        } else {
            title = " (PICK 4 - " + notifications_title + " )";
        }
        return title;
    }

    /**
     * Copies the parser's pick type and its combined, midday and evening draw and date lists into
     * the intent, then prefixes the title with the state name and two spaces. stateId is a state
     * index, used both to look up the name and as the request code.
     */
    public void showTrackerNotification(HtmlParser htmlParser, String title, String statistics, int stateId, Intent intent){

        intent.putExtra("pickType", htmlParser.getPickType());
        intent.putExtra("state_id", stateId);

        intent.putStringArrayListExtra("numbers", htmlParser.getNumbers());
        intent.putStringArrayListExtra("dates", htmlParser.getDates());

        intent.putStringArrayListExtra("numbers_midday", htmlParser.getMiddayNumbers());
        intent.putStringArrayListExtra("dates_midday", htmlParser.getMiddayDates());

        intent.putStringArrayListExtra("numbers_evening", htmlParser.getEveningNumbers());
        intent.putStringArrayListExtra("dates_evening", htmlParser.getEveningDates());

        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from a service
        // context, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        title = states[stateId] + "  " + title;
        showNotification(title, statistics, stateId, intent);
    }

    private void showNotification(String title, String text, int requestCode, Intent intent){

        int flag = 0;


        // Android 12 and later require a mutability flag on every PendingIntent.
        // FLAG_UPDATE_CURRENT makes a call that matches an existing PendingIntent replace its
        // extras with the new ones.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flag = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        else
            flag = PendingIntent.FLAG_UPDATE_CURRENT;

        // PendingIntents match on request code and intent target, not on extras. Notifications for
        // the same state index and activity therefore share one PendingIntent, and an older
        // notification opens with the newest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, flag);

        // Builds an android.resource URI for the bundled jingle sound from the package name and
        // the resource id.
        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.jingle);

        NotificationUtil.showNotification(getApplicationContext(), title, text, soundUri, pendingIntent);
    }

    /**
     * Returns a new list in the opposite order and leaves the argument unchanged. [a, b, c] gives
     * [c, b, a], and an empty list gives an empty list.
     */
    public static ArrayList<GreenMoney> reverseGreenMoney(ArrayList<GreenMoney> greenMoney){

        ArrayList<GreenMoney> reversedGreenMoney = new ArrayList<>();
        int counter = greenMoney.size()-1;
        for(int i=0; i < greenMoney.size(); i++){

            reversedGreenMoney.add(greenMoney.get(counter));
            counter--;
        }

        return reversedGreenMoney;
    }
}
