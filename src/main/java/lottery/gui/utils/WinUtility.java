/*
 * Narrows the numbers 000 to 999 to a list of predictions using digit frequencies from past draws.
 * It then scores that list against one draw result and returns a plain-text report of tickets,
 * cost, winnings and prediction lists. generateWinningNumbers drives the flow: it calls
 * generatePredictionsUsingTopBottomCombo, which fills and filters master_list in place, then
 * deduplicates and sorts the list and adds straight, box and pair wins into the fields winnings,
 * expenses and roi. getFrequency, getDrawFrequency and getOrderedFrequency rank digits 0 to 9 by
 * how often they appear. The pair helpers build the front, back and split pair lists and
 * cross-match them. getROI and getProfit return meaningful values only after
 * generateWinningNumbers has run.
 */
package lottery.gui.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;

/**
 * Instance state is never reset. A second generateWinningNumbers call on the same instance appends
 * another 1000 numbers to master_list and adds to the winnings and win lists left by the first
 * call, so one instance should score one draw.
 */
public class WinUtility {

    Context context = null;
    /**
     * Candidate predictions as three-character strings. Every filter step rebuilds this list by
     * clearing it and refilling it from a temporary list, so the list reference itself never
     * changes.
     */
    ArrayList<String> master_list = new ArrayList<>();
    /**
     * Filled only by generateAllPairs, generateAllPairsFromNumberFrequency or mustWinPairs.
     * generateWinningNumbers prints the pair lists as they stand, so they are empty there unless
     * mustWinPairs ran first on this instance.
     */
    ArrayList<String> front_pair_list = new ArrayList<>();
    ArrayList<String> back_pair_list = new ArrayList<>();
    ArrayList<String> split_pair_list = new ArrayList<>();
    ArrayList<String> past_draws = new ArrayList<>();
    ArrayList<String> past_dates = new ArrayList<>();
    /**
     * Predictions that matched the draw result's front, back or split pair, collected by
     * generateWinningNumbers. Each entry adds 25 to winnings.
     */
    ArrayList<String> front_pairs = new ArrayList<>();
    ArrayList<String> back_pairs = new ArrayList<>();
    ArrayList<String> split_pairs = new ArrayList<>();
    /**
     * Predictions counted as box hits. Each entry is paid 40 or 80 depending on its repeated
     * digits.
     */
    ArrayList<String> box_win = new ArrayList<>();
    /**
     * stake is the cost of one ticket, so expenses becomes tickets times stake; for example, 200
     * tickets cost 500.0.
     */
    double stake = 2.5, expenses = 0.0, roi = 0.0, winnings = 0.0;
    String FRONT_PAIR_NUMBERS = "110, 220, 330, 440, 550, 660, 770, 880, 990";
    String BACK_PAIR_NUMBERS = "011, 022, 033, 044, 055, 066, 077, 088, 099";
    String SPLIT_PAIR_NUMBERS = "000, 101, 202, 303, 404, 505, 606, 707, 808, 909";
    String WICKED_NUMBERS = "000, 111, 222, 333, 444, 555, 666, 777, 888, 999";
    PickType pickType;
    ArrayList<String> system_numbers, green_numbers;
    String draw_result, past_draw_date, today_date;

    /**
     * Keeps references to the lists passed in; they are not copied. The filters treat the first 30
     * or 31 entries of past_draws as the recent draws, so past_draws needs at least 31 entries.
     */
    public WinUtility(Context context, PickType pickType, ArrayList<String> system_numbers, ArrayList<String> green_numbers, ArrayList<String> past_draws,
                      ArrayList<String> past_dates, String draw_result, String past_draw_date, String today_date) {
        this.context = context;
        this.pickType = pickType;
        this.system_numbers = system_numbers;
        this.green_numbers = green_numbers;
        this.past_draws = past_draws;
        this.past_dates = past_dates;
        this.draw_result = draw_result;
        this.past_draw_date = past_draw_date;
        this.today_date = today_date;
    }

    /**
     * Builds the predictions, pays fixed amounts for each kind of hit (250 straight, 40 or 80 box,
     * 25 per pair) and formats everything into one report string.
     */
    public String generateWinningNumbers() {

        //Generate Win Analytics and Predictions

        generatePredictionsUsingTopBottomCombo();
        // removeDuplicates collapses repeated numbers and sorts them. Every entry has three
        // characters, so string order equals numeric order; for example, "009" sorts before "010".
        master_list = removeDuplicates(master_list);

        String predictions = getPredictions(master_list);

        // getPredictions returns an empty string for an empty list, so a pair section with no
        // entries prints its heading only.
        String frontPairPredictions = getPredictions(front_pair_list);

        String backPairPredictions = getPredictions(back_pair_list);

        String splitPairPredictions = getPredictions(split_pair_list);

        //End of Predictions


        //Determine the win

        String straightWin = "NIL";
        // After deduplication at most one entry can equal draw_result, so the 250 is added at most
        // once, and straightWin keeps that entry.
        for (int i = 0; i < master_list.size(); i++) {
            if (master_list.get(i) != null) {

                String win = master_list.get(i);
                if (master_list.get(i).equals(draw_result)) {
                    straightWin = win + " ($250)";
                    winnings += 250.0;
                }
            }
        }

        //Collect box wins: predictions made of the same digits as the draw result

        for (int i = 0; i < master_list.size(); i++) {
            if (master_list.get(i) != null) {
                String win = master_list.get(i);
                // A prediction is a box hit when the common-digit count that DigitMatcher reports
                // equals the length of draw_result. An exact match that passes this test is listed
                // and paid here as well as in the straight win.
                boolean isBoxWin = new DigitMatcher(win, draw_result).getNumberOfCommonDigits() == draw_result.length();
                if (isBoxWin) {
                    box_win.add(win);
                }
            }
        }

        // Worked example for draw "123": frontPair "12", backPair "23", splitPair1 "1", splitPair2
        // "3". draw_result must have at least two characters, or the substring calls throw.
        String frontPair = draw_result.substring(0, draw_result.length() - 1);
        String backPair = draw_result.substring(draw_result.length() - 2);
        String splitPair1 = draw_result.substring(0, draw_result.length() - 2);
        String splitPair2 = draw_result.substring(draw_result.length() - 1);

        for (int i = 0; i < master_list.size(); i++) {
            if (master_list.get(i) != null) {
                String s = master_list.get(i);
                // The front and back tests do not exclude the draw itself, so a straight hit is
                // also paid as a front pair and a back pair.
                if (s.startsWith(frontPair)) {
                    front_pairs.add(s);
                }

                if (s.endsWith(backPair)) {
                    back_pairs.add(s);
                }

                // The split test skips the exact draw result, so only numbers such as "1x3" with a
                // different middle digit count here.
                if (s.startsWith(splitPair1) && s.endsWith(splitPair2) && !s.equalsIgnoreCase(draw_result)) {
                    split_pairs.add(s);
                }

            }
        }


        String boxWin = "";
        for (int i = 0; i < box_win.size(); i++) {
            int amount = 0;
            // Pays 40 when the unique-digit string of the hit is as long as draw_result, that is,
            // when no digit repeats. Otherwise it pays 80; for example, a hit on "112" against a
            // three-digit result pays 80.
            if (DigitMatcher.getUniqueDigits(box_win.get(i)).length() == draw_result.length()) {
                amount = 40;
            } else {
                amount = 80;
            }
            winnings += amount;
            boxWin += box_win.get(i) + " ($" + amount + ")";
            // The separator goes between entries only, so the last line of the section has no
            // trailing newline.
            if (i != box_win.size() - 1) {
                boxWin += "\n";
            }
        }

        // "NIL" marks a section with no hits, which keeps the report layout the same whether or
        // not anything won.
        if (boxWin.isEmpty()) {
            boxWin = "NIL";
        }

        String frontPairWin = "";
        for (int i = 0; i < front_pairs.size(); i++) {
            winnings += 25;
            frontPairWin += front_pairs.get(i) + " ($25)";
            if (i != front_pairs.size() - 1) {
                frontPairWin += "\n";
            }
        }

        if (frontPairWin.isEmpty()) {
            frontPairWin = "NIL";
        }

        String backPairWin = "";
        for (int i = 0; i < back_pairs.size(); i++) {
            winnings += 25;
            backPairWin += back_pairs.get(i) + " ($25)";
            if (i != back_pairs.size() - 1) {
                backPairWin += "\n";
            }
        }

        if (backPairWin.isEmpty()) {
            backPairWin = "NIL";
        }

        String splitPairWin = "";
        for (int i = 0; i < split_pairs.size(); i++) {
            winnings += 25;
            splitPairWin += split_pairs.get(i) + " ($25)";
            if (i != split_pairs.size() - 1) {
                splitPairWin += "\n";
            }
        }

        if (splitPairWin.isEmpty()) {
            splitPairWin = "NIL";
        }

        // Cost is charged on every kept prediction. For example, 300 tickets cost 750.0, and a
        // single box hit of 40 then gives a roi of -710.0.
        expenses = master_list.size() * stake;
        roi = winnings - expenses;

        //End of win determination
        String gameInfo = "";
        // The report lists the draw and the money totals first, then each win section, then the
        // predictions themselves.
        gameInfo += "Draw Result - " + draw_result + "\n";
        gameInfo += past_draw_date + "\n\n";
        gameInfo += "Stake : $" + stake + " (Straight/Box/All Pair)\n";
        gameInfo += "Tickets : " + master_list.size() + "\n";
        gameInfo += "Cost : $" + expenses + "\n";
        gameInfo += "Winnings : $" + winnings + "\n";
        gameInfo += "ROI : $" + roi + "\n\n";

        gameInfo += "Straight Win \n" + straightWin + "\n\n";

        gameInfo += "Box Win \n" + boxWin + "\n\n";

        gameInfo += "Front Pair Win (if selected)\n" + frontPairWin + "\n\n";

        gameInfo += "Back Pair Win (if selected)\n" + backPairWin + "\n\n";

        gameInfo += "Split Pair Win (if selected)\n" + splitPairWin + "\n\n";

        // The prediction block is headed with today_date, while the result block above uses
        // past_draw_date.
        gameInfo += "My Predictions (" + master_list.size() + " Total) ; \n" + today_date + "\n\n";

        gameInfo += "Jackpot \n\n";
        gameInfo += predictions;

        gameInfo += "\n\n";
        gameInfo += "Split Pair" + "\n\n";
        gameInfo += splitPairPredictions;

        gameInfo += "\n\n";
        gameInfo += "Front Pair" + "\n\n";
        gameInfo += frontPairPredictions;

        gameInfo += "\n\n";
        gameInfo += "Back Pair" + "\n\n";
        gameInfo += backPairPredictions;

        gameInfo += "\n\n";

        return gameInfo;
    }

    /**
     * Narrows the candidate list in stages, each stage reading the list left by the one before.
     * First it filters by frequency ranks, then by the digits of two generated past-draw infos,
     * and then it removes recent exact draws and recent front and back pairs.
     */
    private void generatePredictionsUsingTopBottomCombo() {
        // Zero-pads to three characters; for example, 7 becomes "007" and 42 becomes "042".
        for (int i = 0; i < 1000; i++) {
            String pick = String.valueOf(i);
            if (i < 10) {
                pick = "00" + i;
            } else if (i < 100) {
                pick = "0" + i;
            }
            master_list.add(pick);
        }

        ArrayList<String> list = new ArrayList<>();
        // getFrequency seeds all ten digits, so this ranking always has ten entries and indices 0
        // to 9 are always valid.
        ArrayList<Integer> freq = getDrawFrequency(past_draws);

        // Top three and bottom three digits by frequency
        ArrayList<Integer> freq1 = new ArrayList<>();
        // freq1 holds frequency ranks 1 to 3 and 8 to 10; freq2 holds ranks 4 to 7, so the two
        // lists share no digit.
        freq1.add(freq.get(0));
        freq1.add(freq.get(1));
        freq1.add(freq.get(2));
        freq1.add(freq.get(7));
        freq1.add(freq.get(8));
        freq1.add(freq.get(9));

        // Middle four digits by frequency
        ArrayList<Integer> freq2 = new ArrayList<>();
        freq2.add(freq.get(3));
        freq2.add(freq.get(4));
        freq2.add(freq.get(5));
        freq2.add(freq.get(6));


        list.clear();
        // Keeps a number only when it contains at least one freq1 digit and at least one freq2
        // digit. The four arms together amount to "any freq2 digit", and break adds the number
        // once. Because the two lists are disjoint, for example with 5 in freq1 and 2 in freq2,
        // "552" is kept but "555" is not.
        for (int i = 0; i < master_list.size(); i++) {
            String number = master_list.get(i);

            for (int j = 0; j < 6; j++) {
                if (number.contains(String.valueOf(freq1.get(j))) && number.contains(String.valueOf(freq2.get(0)))) {
                    list.add(number);
                    break;
                } else if (number.contains(String.valueOf(freq1.get(j))) && number.contains(String.valueOf(freq2.get(1)))) {
                    list.add(number);
                    break;
                } else if (number.contains(String.valueOf(freq1.get(j))) && number.contains(String.valueOf(freq2.get(2)))) {
                    list.add(number);
                    break;
                } else if (number.contains(String.valueOf(freq1.get(j))) && number.contains(String.valueOf(freq2.get(3)))) {
                    list.add(number);
                    break;
                }
            }
        }

        master_list.clear();
        master_list.addAll(list);

        // Only the number field of the first two returned infos is used below.
        ArrayList<AppearancePastDrawInfo> allPastDrawInfo = MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(past_draws, true);

        List<PastDrawInfo> innerPastDrawInfoList = new ArrayList<>();
        for (final PastDrawInfo info : allPastDrawInfo) {
            innerPastDrawInfoList.add(info);
        }


        int count = 0;
        ArrayList<Integer> intList = new ArrayList<>();
        // Collects the digits of at most two infos. With fewer infos fewer digits are collected,
        // and with none, intList stays empty and the next filter empties master_list.
        for (int i = 0; i < innerPastDrawInfoList.size(); i++) {
            int[] intArray = DigitCounter.convertToArray((innerPastDrawInfoList.get(i)).number);
            for (int j = 0; j < intArray.length; j++) {
                intList.add(intArray[j]);
            }
            count++;
            if (count >= 2)
                break;
        }

        list.clear();
        // Keeps numbers that contain any collected digit, adding each number once because of
        // break.
        for (int i = 0; i < master_list.size(); i++) {
            String number = master_list.get(i);
            for (int j = 0; j < intList.size(); j++) {
                if (number.contains(String.valueOf(intList.get(j)))) {
                    list.add(number);
                    break;
                }
            }
        }

        master_list.clear();
        master_list.addAll(list);

        // Drop numbers that were drawn recently
        list.clear();
        // subList throws IndexOutOfBoundsException if past_draws has fewer than 31 entries. Only
        // exact repeats of those draws are removed here.
        ArrayList<String> filterTwo = new ArrayList<>(past_draws.subList(0, 31));
        boolean found = false;
        for (String current : master_list) {
            found = false;
            for (int i = 0; i < filterTwo.size(); i++) {
                if (current.equalsIgnoreCase(filterTwo.get(i))) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                list.add(current);
            }
        }

        master_list.clear();
        master_list.addAll(list);

        // Drop numbers sharing a front pair with a recent draw
        List<String> filter = past_draws.subList(0, 30);
        for (String fil : filter) {
            String[] makeUp = new DigitCounter(fil).convertToArray();
            String comp = makeUp[0] + makeUp[1];

            list.clear();
            for (int i = 0; i < master_list.size(); i++) {
                String number = master_list.get(i);
                if (!number.startsWith(comp)) {
                    list.add(number);
                }
            }

            // The list is rebuilt after each draw, so later draws filter an already reduced list
            // and the order of the draws does not change the result.
            master_list.clear();
            master_list.addAll(list);
        }

        // Drop numbers sharing a back pair with a recent draw
        filter = past_draws.subList(0, 30);
        for (String fil : filter) {
            String[] makeUp = new DigitCounter(fil).convertToArray();
            String comp = makeUp[makeUp.length - 2] + makeUp[makeUp.length - 1];

            list.clear();
            for (int i = 0; i < master_list.size(); i++) {
                String number = master_list.get(i);
                if (!number.endsWith(comp)) {
                    list.add(number);
                }
            }

            master_list.clear();
            master_list.addAll(list);
        }

    }

    /**
     * Appends 000 to 999 to master_list without clearing it first. It then keeps numbers
     * containing one digit from the all-history ranking and one from the ranking of the past_draws
     * subset that Limit.ten.limitList returns.
     */
    private void generateAllPossibleDraws() {

        for (int i = 0; i < 1000; i++) {
            String pick = String.valueOf(i);
            if (i < 10) {
                pick = "00" + i;
            } else if (i < 100) {
                pick = "0" + i;
            }
            master_list.add(pick);
        }

        ArrayList<String> list = new ArrayList<>();
        ArrayList<Integer> freq = getOrderedFrequency(past_draws);

        ArrayList<Integer> freq10 = getOrderedFrequency(Limit.ten.limitList(past_draws));


        list.clear();
        for (int i = 0; i < master_list.size(); i++) {
            String number = master_list.get(i);

            // Both lists come from getOrderedFrequency and can share digits. One digit present in
            // both is then enough; for example, "777" is kept when 7 is in both lists.
            for (int j = 0; j < 6; j++) {
                if (number.contains(String.valueOf(freq.get(j))) && number.contains(String.valueOf(freq10.get(0)))) {
                    list.add(number);
                    break;
                } else if (number.contains(String.valueOf(freq.get(j))) && number.contains(String.valueOf(freq10.get(1)))) {
                    list.add(number);
                    break;
                } else if (number.contains(String.valueOf(freq.get(j))) && number.contains(String.valueOf(freq10.get(2)))) {
                    list.add(number);
                    break;
                } else if (number.contains(String.valueOf(freq.get(j))) && number.contains(String.valueOf(freq10.get(3)))) {
                    list.add(number);
                    break;
                } else if (number.contains(String.valueOf(freq.get(j))) && number.contains(String.valueOf(freq10.get(4)))) {
                    list.add(number);
                    break;
                } else if (number.contains(String.valueOf(freq.get(j))) && number.contains(String.valueOf(freq10.get(5)))) {
                    list.add(number);
                    break;
                }
            }
        }

        master_list.clear();
        master_list.addAll(list);

    }

    /**
     * Counts the positions whose digit is among the six digits from getOrderedFrequency and keeps
     * numbers with at least two. With 1 in the list and 2 and 3 not, "113" scores 2 and is kept,
     * while "123" scores 1 and is dropped.
     */
    private void preparePairStock() {
        ArrayList<Integer> freq = getOrderedFrequency(past_draws);

        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < master_list.size(); i++) {
            String num = master_list.get(i);

            int[] intArray = DigitCounter.convertToArray(num);
            int counter = 0;
            for (int j = 0; j < intArray.length; j++) {
                int current = intArray[j];
                for (int k = 0; k < freq.size(); k++) {
                    if (current == freq.get(k)) {
                        counter++;
                    }
                }
            }

            if (counter >= 2) {
                list.add(num);
            }
        }

        master_list.clear();
        master_list.addAll(list);
    }

    /**
     * Ranks the digits by count, highest first, and returns six digits: ranks 1 to 3 followed by
     * ranks 8 to 10. The full ranking is written to the debug log.
     */
    private ArrayList<Integer> getOrderedFrequency(ArrayList<String> data) {
        HashMap<Integer, Integer> freq = getFrequency(data);


        List<Map.Entry<Integer, Integer>> sortedEntries = new ArrayList<>(freq.entrySet());
        Collections.sort(sortedEntries, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> lhs, Map.Entry<Integer, Integer> rhs) {
                // Comparing rhs to lhs gives descending counts. Collections.sort is stable, so
                // digits with equal counts keep the map's entry order.
                return rhs.getValue().compareTo(lhs.getValue());
            }
        });
        int counter = 1;
        String frequencyLog = "";
        ArrayList<Integer> freqList = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : sortedEntries) {
            // Skip the middle ranks (4th to 7th)
            if (!(counter >= 4 && counter <= 7)) {
                freqList.add(entry.getKey());
            }
            frequencyLog += counter + ".)  " + entry.getKey() + " - " + entry.getValue() + " times.\n";
            counter++;
        }
        Log.d("ccccc", "Frequency - " + Arrays.toString(freqList.toArray()));
        Log.d("ccccc", frequencyLog);
        return freqList;
    }

    /**
     * Returns all ten digits ordered from most to least frequent, without logging; being static,
     * it can be called without an instance.
     */
    public static ArrayList<Integer> getDrawFrequency(ArrayList<String> data) {
        HashMap<Integer, Integer> freq = getFrequency(data);


        List<Map.Entry<Integer, Integer>> sortedEntries = new ArrayList<>(freq.entrySet());
        Collections.sort(sortedEntries, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> lhs, Map.Entry<Integer, Integer> rhs) {
                return rhs.getValue().compareTo(lhs.getValue());
            }
        });
        ArrayList<Integer> freqList = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : sortedEntries) {
            freqList.add(entry.getKey());
        }
        return freqList;
    }

    /**
     * Returns only the five most frequent digits and logs the full ranking.
     */
    private ArrayList<Integer> getOrderedFrequency2(ArrayList<String> data) {
        HashMap<Integer, Integer> freq = getFrequency(data);


        List<Map.Entry<Integer, Integer>> sortedEntries = new ArrayList<>(freq.entrySet());
        Collections.sort(sortedEntries, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> lhs, Map.Entry<Integer, Integer> rhs) {
                return rhs.getValue().compareTo(lhs.getValue());
            }
        });
        int counter = 1;
        String frequencyLog = "";
        ArrayList<Integer> freqList = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : sortedEntries) {
            if (counter < 6) {
                freqList.add(entry.getKey());
            }
            frequencyLog += counter + ".)  " + entry.getKey() + " - " + entry.getValue() + " times.\n";
            counter++;
        }
        Log.d("ccccc", "Master list - " + Arrays.toString(freqList.toArray()));
        Log.d("ccccc", frequencyLog);
        return freqList;
    }

    /**
     * Builds 100 entries per list: split pairs "i0j", front pairs "ij0" and back pairs "0ij"; for
     * example, i=3 and j=7 give "307", "370" and "037".
     */
    private void generateAllPairs() {


        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                split_pair_list.add(i + "0" + j);
            }
        }

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                front_pair_list.add("" + i + j + 0);
            }
        }

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                back_pair_list.add(0 + "" + i + "" + j);
            }
        }

    }

    /**
     * Adds ten entries per digit to each list. It appends rather than replaces, so repeated calls
     * or a repeated digit in freqList add duplicate entries.
     */
    private void generateAllPairsFromNumberFrequency(ArrayList<Integer> freqList) {


        for (int i = 0; i < freqList.size(); i++) {
            int current = freqList.get(i);
            for (int j = 0; j < 10; j++) {
                split_pair_list.add(current + "0" + j);
            }
        }

        for (int i = 0; i < freqList.size(); i++) {
            int current = freqList.get(i);
            for (int j = 0; j < 10; j++) {
                front_pair_list.add("" + current + j + "0");
            }
        }

        for (int i = 0; i < freqList.size(); i++) {
            int current = freqList.get(i);
            for (int j = 0; j < 10; j++) {
                back_pair_list.add(0 + "" + current + "" + j);
            }
        }

    }


    /**
     * Needs at least five entries in freqList. Without a break, a number is added once per
     * matching digit; if 1 and 2 are among the first five, "120" is added at least twice.
     */
    private void filterMasterList(ArrayList<Integer> freqList) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < master_list.size(); i++) {
            String number = master_list.get(i);

            for (int j = 0; j < 5; j++) {
                if (number.contains(String.valueOf(freqList.get(j))))
                    list.add(number);
            }
        }

        master_list.clear();
        master_list.addAll(list);
    }

    /**
     * Keeps pair entries that contain any of the first three digits of freqList, which needs at
     * least three entries. Every pair string contains '0', so if 0 is among those three digits
     * every entry survives.
     */
    private void filterAllPairs(ArrayList<Integer> freqList) {

        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < split_pair_list.size(); i++) {
            String number = split_pair_list.get(i);

            for (int j = 0; j < 3; j++) {
                if (number.contains(String.valueOf(freqList.get(j)))) {
                    list.add(number);
                    break;
                }
            }
        }

        split_pair_list.clear();
        split_pair_list.addAll(list);

        list = new ArrayList<>();
        for (int i = 0; i < front_pair_list.size(); i++) {
            String number = front_pair_list.get(i);

            for (int j = 0; j < 3; j++) {
                if (number.contains(String.valueOf(freqList.get(j)))) {
                    list.add(number);
                    break;
                }
            }
        }

        front_pair_list.clear();
        front_pair_list.addAll(list);

        list = new ArrayList<>();
        for (int i = 0; i < back_pair_list.size(); i++) {
            String number = back_pair_list.get(i);

            for (int j = 0; j < 3; j++) {
                if (number.contains(String.valueOf(freqList.get(j)))) {
                    list.add(number);
                    break;
                }
            }
        }

        back_pair_list.clear();
        back_pair_list.addAll(list);

    }

    /**
     * The frequency ranking of master_list is used only for the log of its top five ranks. The
     * filter itself uses the fixed digits added to freqList and keeps numbers containing any of
     * them.
     */
    private void filterMasterList() {

        HashMap<Integer, Integer> freq = getFrequency(master_list);

        List<Map.Entry<Integer, Integer>> sortedEntries = new ArrayList<>(freq.entrySet());
        Collections.sort(sortedEntries, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> lhs, Map.Entry<Integer, Integer> rhs) {
                return rhs.getValue().compareTo(lhs.getValue());
            }
        });
        int counter = 1;

        ArrayList<Integer> freqList = new ArrayList<>();
        String frequencyLog = "";
        freqList.add(6);
        freqList.add(0);
        freqList.add(1);
        freqList.add(3);
        freqList.add(9);
        for (Map.Entry<Integer, Integer> entry : sortedEntries) {
            frequencyLog += counter + ".)  " + entry.getKey() + " - " + entry.getValue() + " times.\n";
            if (counter == 5) {
                break;
            }
            counter++;
        }
        Log.d("ccccc", "Master list - " + Arrays.toString(freqList.toArray()));
        Log.d("ccccc", frequencyLog);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < master_list.size(); i++) {
            String number = master_list.get(i);

            for (int j = 0; j < freqList.size(); j++) {
                if (number.contains(String.valueOf(freqList.get(j)))) {
                    list.add(number);
                    break;
                }
            }
        }

        master_list.clear();
        master_list.addAll(list);
    }

    /**
     * Clears all three pair lists before rebuilding them, so each call leaves exactly 100 entries
     * per list, however often it runs.
     */
    public void mustWinPairs() {

        split_pair_list.clear();
        front_pair_list.clear();
        back_pair_list.clear();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                split_pair_list.add(i + "0" + j);
            }
        }

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                front_pair_list.add("" + i + j + 0);
            }
        }

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                back_pair_list.add(0 + "" + i + "" + j);
            }
        }
    }


    /**
     * For each split pair "a0c", takes each back pair "0bc" ending in c and forms "abc", keeping
     * it when some front pair starts with "ab". For example, "307" with "057" gives "357" if "350"
     * is a front pair. With the full lists from mustWinPairs, this yields 1000 jackpots.
     */
    public ArrayList<String> getJackpot() {


        ArrayList<String> jackpots = new ArrayList<>();

        for (int i = 0; i < split_pair_list.size(); i++) {
            String spn = split_pair_list.get(i);
            spn = spn.trim();

            int[] spa = DigitCounter.convertToArray(spn);
            // spa[2] is the split pair's last digit, so each split pair must have at least three
            // digits.
            ArrayList<String> comps = getComplimentaryBackPairs(spa[2]);

            for (int j = 0; j < comps.size(); j++) {
                String cp_c = comps.get(j);
                cp_c = cp_c.trim();

                int[] cp = DigitCounter.convertToArray(cp_c);

                // cp[1] is the middle digit of the back pair, which becomes the middle digit of
                // the jackpot.
                String jackpot = "" + spa[0] + cp[1] + spa[2];

                String fp = "" + spa[0] + cp[1];

                if (isAComplimentaryFrontPairs(fp)) {
                    jackpots.add(jackpot);
                }


            }
        }

        return jackpots;
    }

    /**
     * A linear prefix search, returning true on the first front pair that begins with the two
     * given digits.
     */
    private boolean isAComplimentaryFrontPairs(String number) {

        for (int i = 0; i < front_pair_list.size(); i++) {
            if (front_pair_list.get(i).startsWith(number)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The digit is one character, so endsWith tests only the last character of each back pair.
     */
    private ArrayList<String> getComplimentaryBackPairs(int digit) {
        ArrayList<String> al = new ArrayList<>();

        for (int i = 0; i < back_pair_list.size(); i++) {
            String pair = back_pair_list.get(i);
            pair = pair.trim();
            if (pair.endsWith(String.valueOf(digit))) {
                al.add(pair);
            }
        }

        return al;
    }

    /**
     * Adds to master_list every variant of num with one position set to 0 to 9, skipping those
     * already present; for "123" that gives up to 28 distinct strings. The returned list stays
     * empty.
     */
    private ArrayList<String> getCombo(String num) {


        ArrayList<String> al = new ArrayList<>();
        for (int i = 0; i < num.length(); i++) {
            for (int j = 0; j < 10; j++) {
                String number = replaceNumber(num, j, i);
                if (!master_list.contains(number))
                    master_list.add(number);
            }
        }

        return al;
    }


    /**
     * freqList holds the counts of the five most frequent digits in system_numbers, as strings. A
     * number is kept once for each count string it contains; for example, a count of 12 matches
     * "412".
     */
    private void refinePredictions() {
        HashMap<Integer, Integer> freq = getFrequency(system_numbers);

        List<Map.Entry<Integer, Integer>> sortedEntries = new ArrayList<>(freq.entrySet());
        Collections.sort(sortedEntries, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> lhs, Map.Entry<Integer, Integer> rhs) {
                return rhs.getValue().compareTo(lhs.getValue());
            }
        });
        int counter = 1;
        ArrayList<String> freqList = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : sortedEntries) {
            freqList.add(String.valueOf(entry.getValue()));
            if (counter == 5) {
                break;
            }
            counter++;
        }


        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < master_list.size(); i++) {
            String number = master_list.get(i);
            for (int j = 0; j < freqList.size(); j++) {
                if (number.contains(freqList.get(j))) {
                    list.add(number);
                }
            }
        }

        master_list.clear();
        master_list.addAll(list);
    }


    /**
     * Groups numbers by their last two digits. For each group, ten numbers are emitted by setting
     * the first digit of the group's first member to 0 to 9. For example, "123", "523", "456" give
     * "023" to "923" and "056" to "956", twenty in all.
     */
    private void maximizePredictionPotential() {


        ArrayList<String> blackListed = new ArrayList<>();
        ArrayList<String> temp = new ArrayList<>();

        for (int i = 0; i < master_list.size(); i++) {
            ArrayList<String> duplicates = new ArrayList<>();
            String number = master_list.get(i);

            // Every number must have at least two characters for this substring call.
            String b = number.substring(number.length() - 2);
            if (!blackListed.contains(number)) {
                for (int j = 0; j < master_list.size(); j++) {
                    if (master_list.get(j).endsWith(b) && !duplicates.contains(master_list.get(j))) {
                        duplicates.add(master_list.get(j));
                    }
                }
            }

            // Blacklisting the whole group makes later members of the group produce no duplicates
            // list, so each ending is expanded once.
            blackListed.addAll(duplicates);
            if (duplicates.size() > 0) {
                number = duplicates.get(0);
                for (int j = 0; j < 10; j++) {
                    number = replaceNumber(duplicates.get(0), j, 0);
                    if (!temp.contains(number))
                        temp.add(number);
                }
            }

        }

        master_list.clear();
        master_list.addAll(temp);
    }


    /**
     * Returns the ranking of all ten digits as HTML, with the rank in bold and a line break after
     * each entry. Digits with zero count are listed too.
     */
    public static String getFrequencyData(ArrayList<String> data) {

        HashMap<Integer, Integer> freq = getFrequency(data);

        List<Map.Entry<Integer, Integer>> sortedEntries = new ArrayList<>(freq.entrySet());
        Collections.sort(sortedEntries, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> lhs, Map.Entry<Integer, Integer> rhs) {
                return rhs.getValue().compareTo(lhs.getValue());
            }
        });
        int counter = 1;
        String frequencyLog = "";
        for (Map.Entry<Integer, Integer> entry : sortedEntries) {
            frequencyLog += "<b>" + counter + ".)</b>" + "  " + entry.getKey() + " - " + entry.getValue() + " times.<br>";
            counter++;
        }

        frequencyLog += "<br>";
        return frequencyLog;
    }

    /**
     * Seeding 0 to 9 with zero guarantees all ten keys, even for empty data, which the rankers
     * rely on for their fixed indices.
     */
    public static HashMap<Integer, Integer> getFrequency(ArrayList<String> data) {

        HashMap<Integer, Integer> freq = new HashMap<>();

        for (int i = 0; i < 10; i++) {
            freq.put(i, 0);
        }

        for (int i = 0; i < data.size(); i++) {
            String draw = data.get(i);

            draw = draw.trim();

            int[] intArray = DigitCounter.convertToArray(draw);

            for (int j = 0; j < intArray.length; j++) {

                // Relies on the seeded keys; freq.get returns null for any key outside 0 to 9.
                freq.put(intArray[j], freq.get(intArray[j]) + 1);
            }


        }

        return freq;

    }


    /**
     * Joins the entries with ", " in list order and returns an empty string for an empty list.
     */
    private String getPredictions(ArrayList<String> predictions) {
        String summary = "", split = "";
        for (int i = 0; i < predictions.size(); i++) {
            if (summary.isEmpty()) {
                summary = predictions.get(i);
            } else {
                split = predictions.get(i);
                summary += ", " + split;
            }
        }

        return summary;
    }

    /**
     * Writes only the first character of rep's decimal form, so rep should be 0 to 9. A pos
     * outside the string throws StringIndexOutOfBoundsException.
     */
    private String replaceNumber(String num, int rep, int pos) {


        int digit = rep;

        StringBuilder builder = new StringBuilder(num);
        builder.setCharAt(pos, Integer.toString(digit).charAt(0));
        return builder.toString();
    }

    public double getROI() {
        return roi;
    }

    /**
     * Adds playCost back onto roi, which is winnings minus expenses from the last
     * generateWinningNumbers run.
     */
    public double getProfit(double playCost) {
        return roi + playCost;
    }

    /**
     * The set is built from master_list, then data is cleared and refilled from it, so passing
     * master_list itself deduplicates it in place. The sort is by string order.
     */
    private ArrayList<String> removeDuplicates(ArrayList<String> data) {
        HashSet<String> set = new HashSet<String>(master_list);
        data.clear();
        data.addAll(set);
        Collections.sort(data);
        return data;
    }

}
