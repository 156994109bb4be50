/*
 * Computes hit statistics for a list of lottery draw records and can write them into an Android
 * view. Each record's comma-separated FULL_NUMBERS are tested against the DRAW_RESULT of the
 * record after it, and setBoxStats, setStraightStats and setRedStats differ only in what counts as
 * a hit. Each of those three clears longest_gaps, refills it with the indices of hit records, and
 * derives the public count, average, due, last-appeared and longest-gap fields from it. When a
 * view was given, each then fills that view's text views. getTynicHistory walks the same pairs of
 * records on its own and returns one labelled record per hit instead of statistics.
 */
package lottery.analyst.lib.generator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.analyst.lib.model.LotteryData;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;

@SuppressWarnings("ALL")
public class LotteryDataStatisticsGenerator {

    /**
     * Records in the order the checks walk them: record i's candidates are checked against record
     * i + 1's result, so the last record only ever serves as a result.
     */
    ArrayList<LotteryData> data = new ArrayList<>();
    PickType pickType = null;
    /**
     * Split candidate lists, one per record, filled by the constructor.
     */
    ArrayList<List<String>> full_numbers = new ArrayList<>();
    ArrayList<String> system_numbers = new ArrayList<>();
    ArrayList<String> system_dates = new ArrayList<>();

    View view = null;
    Context context = null;
    String title = null;

    /**
     * The view may be null, in which case the stats methods only fill the public fields; context
     * is used only when a view is given, to look up the status colour.
     */
    public LotteryDataStatisticsGenerator(Context context, String title, ArrayList<LotteryData> data, PickType pickType, View view) {
        this.title = title;
        this.context = context;
        this.data = data;
        this.pickType = pickType;
        this.view = view;

        // The split pattern takes commas with any surrounding whitespace, so "123, 456 ,789"
        // yields "123", "456" and "789".
        full_numbers.clear();
        for (int indx = 0; indx < data.size(); indx++) {
            LotteryData dat = data.get(indx);
            full_numbers.add(Arrays.asList(dat.FULL_NUMBERS.split("\\s*,\\s*")));
        }
    }

    /**
     * A box hit is a candidate that, as judged by DigitMatcher, shares at least as many digits
     * with the next record's result as the pick count, while not being equal to it ignoring case,
     * so exact matches are left to setStraightStats.
     */
    public void setBoxStats() {
        ArrayList<String> list = new ArrayList<>();
        // Cleared because getLongestGap and lastAppeared read this list, which would otherwise
        // still hold the indices from an earlier stats call.
        longest_gaps.clear();
        int no_of_Picks = pickType.getNoOfPicks();

        for (int rec_row = 0; rec_row < data.size(); rec_row++) {

            // Skipping the last record keeps rec_row + 1 inside the list; with zero or one record
            // no hit is possible.
            if (rec_row != (data.size() - 1)) {
                List<String> draw_results_lst = Arrays.asList(data.get(rec_row).FULL_NUMBERS.split("\\s*,\\s*"));

                String last_won_number = (data.get(rec_row + 1)).DRAW_RESULT;

                for (int indx = 0; indx < draw_results_lst.size(); indx++) {
                    String draw_result = draw_results_lst.get(indx);
                    DigitMatcher dm = new DigitMatcher(draw_result, last_won_number);
                    if (dm.getNumberOfCommonDigits() >= no_of_Picks) {
                        if (!draw_result.equalsIgnoreCase(last_won_number)) {
                            // One entry per matching candidate, so a record whose list holds two
                            // matching candidates adds two entries and the same index twice.
                            list.add(last_won_number.toString());

                            // Stores the index of the result record, not the candidate record, so
                            // lastAppeared and gaps are measured at the draw where the hit landed.
                            longest_gaps.add((rec_row + 1));
                        }
                    }
                }
            }
        }

        lastAppeared = -1;
        if (list.size() > 0) {
            // Distance from the end of the list to the latest hit: with 10 records and a last hit
            // at index 7 it is 3. Since an index is at most size - 1, it is never below 1, and the
            // view code turns it back into index 7 via data.size() - lastAppeared.
            lastAppeared = data.size() - longest_gaps.get((longest_gaps.size() - 1)).intValue();
        }

        getTotalAppearedLongStr = "Appeared " + list.size() + " time" + Utils.getPrural(list.size());

        getAverageLongStr = "N/A";
        double getAverageVal = 0;
        if (list.size() != 0) {
            // Records per hit, rounded to the nearest whole number; 10 records and 3 hits give
            // 3.33, rounded to 3.
            getAverageVal = Math.round((double) data.size() / (double) list.size());
            getAverageLongStr = "Avg " + (int) getAverageVal + " draw" + Utils.getPrural((int) getAverageVal);
        }

        int getDueVal = 0;
        getDueLongStr = "N/A";
        if (list.size() != 0) {
            // Average minus draws since the last hit; with average 3 and lastAppeared 3 this is 0,
            // shown as "Due in 0", while lastAppeared 5 gives -2, shown as "Past due 2".
            getDueVal = (int) (getAverageVal - lastAppeared);
            if (getDueVal < 0) {
                getDueLongStr = "Past due " + (-getDueVal) + " draw" + Utils.getPrural(-getDueVal);
            } else {
                getDueLongStr = "Due in " + (getDueVal) + " draw" + Utils.getPrural(getDueVal);
            }
        }

        getLastAppearedLongStr = "N/A";
        if (list.size() != 0) {
            if (lastAppeared == -1) getLastAppearedLongStr = "N/A";
            else
                getLastAppearedLongStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
        }

        getLongestGapLongStr = "N/A";
        if (list.size() != 0) {
            // The list argument is not read by getLongestGap; the value comes from longest_gaps
            // filled above, so this call must follow the loop.
            int getLongestGapVal = getLongestGap(list);
            if (getLongestGapVal != -1)
                getLongestGapLongStr = "Longest gap " + getLongestGapVal + " draw" + Utils.getPrural(getLongestGapVal);
        }

        CharSequence lastAppearedSequence = "";
        // Without a view, the computed strings stay available only through the public fields.
        if (view != null) {
            ((TextView) view.findViewById(R.id.name)).setText(title);
            ((TextView) view.findViewById(R.id.total)).setText(getTotalAppearedLongStr);
            ((TextView) view.findViewById(R.id.due)).setText(getDueLongStr);
            ((TextView) view.findViewById(R.id.lastAppeared)).setText(getLastAppearedLongStr);
            ((TextView) view.findViewById(R.id.average)).setText(getAverageLongStr);
            ((TextView) view.findViewById(R.id.longestGap)).setText(getLongestGapLongStr);
            if (lastAppeared != -1) {
                // Looks up the record at the latest hit index and shows its result in bold, with
                // its date from the sixth character on; substring(5) throws if DRAW_DATE has fewer
                // than five characters.
                String str = "Last # Appeared: <b>" + (data.get(data.size() - lastAppeared)).DRAW_RESULT + "</b>, " + ((data.get(data.size() - lastAppeared)).DRAW_DATE).substring(5);
                // Html.fromHtml renders the <b> tags as bold text instead of showing them
                // literally.
                lastAppearedSequence = Html.fromHtml(str);
                if (lastAppearedSequence == null) lastAppearedSequence = "";
                ((TextView) view.findViewById(R.id.lastDraw)).setText(lastAppearedSequence);
                ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
            }

            // Green only while the hit is still due in a positive number of draws; due 0, past due
            // and the no-hit case (getDueVal stays 0) all show red.
            boolean status = getDueVal > 0;
            ((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(status ? R.color.green_light : R.color.red_light));
        }
    }

    /**
     * Same steps as setBoxStats, but a hit requires a candidate equal to the next record's result
     * ignoring case, with no digit matching.
     */
    public void setStraightStats() {
        ArrayList<String> list = new ArrayList<>();
        longest_gaps.clear();
        int no_of_Picks = pickType.getNoOfPicks();

        for (int rec_row = 0; rec_row < data.size(); rec_row++) {
            if (rec_row != (data.size() - 1)) {
                List<String> draw_results_lst = Arrays.asList(data.get(rec_row).FULL_NUMBERS.split("\\s*,\\s*"));

                String last_draw_date = (data.get(rec_row + 1)).DRAW_DATE;
                String last_draw_number = (data.get(rec_row + 1)).DRAW_RESULT;

                for (int indx = 0; indx < draw_results_lst.size(); indx++) {
                    String draw_result = draw_results_lst.get(indx);
                    // Each equal candidate adds one entry, so duplicates in a record's list count
                    // as separate hits.
                    if (draw_result.equalsIgnoreCase(last_draw_number)) {
                        list.add(last_draw_number.toString());
                        longest_gaps.add((rec_row + 1));
                    }
                }
            }
        }

        lastAppeared = -1;
        if (list.size() > 0) {
            lastAppeared = data.size() - longest_gaps.get((longest_gaps.size() - 1)).intValue();
        }

        getTotalAppearedLongStr = "Appeared " + list.size() + " time" + Utils.getPrural(list.size());

        getAverageLongStr = "N/A";
        double getAverageVal = 0;
        if (list.size() != 0) {
            getAverageVal = Math.round((double) data.size() / (double) list.size());
            getAverageLongStr = "Avg " + (int) getAverageVal + " draw" + Utils.getPrural((int) getAverageVal);
        }

        int getDueVal = 0;
        getDueLongStr = "N/A";
        if (list.size() != 0) {
            getDueVal = (int) (getAverageVal - lastAppeared);
            if (getDueVal < 0) {
                getDueLongStr = "Past due " + (-getDueVal) + " draw" + Utils.getPrural(-getDueVal);
            } else {
                getDueLongStr = "Due in " + (getDueVal) + " draw" + Utils.getPrural(getDueVal);
            }
        }

        getLastAppearedLongStr = "N/A";
        if (list.size() != 0) {
            if (lastAppeared == -1) getLastAppearedLongStr = "N/A";
            else
                getLastAppearedLongStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
        }

        getLongestGapLongStr = "N/A";
        if (list.size() != 0) {
            int getLongestGapVal = getLongestGap(list);
            if (getLongestGapVal != -1)
                getLongestGapLongStr = "Longest gap " + getLongestGapVal + " draw" + Utils.getPrural(getLongestGapVal);
        }

        CharSequence lastAppearedSequence = "";
        if (view != null) {
            ((TextView) view.findViewById(R.id.name)).setText(title);
            ((TextView) view.findViewById(R.id.total)).setText(getTotalAppearedLongStr);
            ((TextView) view.findViewById(R.id.due)).setText(getDueLongStr);
            ((TextView) view.findViewById(R.id.lastAppeared)).setText(getLastAppearedLongStr);
            ((TextView) view.findViewById(R.id.average)).setText(getAverageLongStr);
            ((TextView) view.findViewById(R.id.longestGap)).setText(getLongestGapLongStr);
            if (lastAppeared != -1) {
                String str = "Last # Appeared: <b>" + (data.get(data.size() - lastAppeared)).DRAW_RESULT + "</b>, " + ((data.get(data.size() - lastAppeared)).DRAW_DATE).substring(5);
                lastAppearedSequence = Html.fromHtml(str);
                if (lastAppearedSequence == null) lastAppearedSequence = "";
                ((TextView) view.findViewById(R.id.lastDraw)).setText(lastAppearedSequence);
                ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
            }

            boolean status = getDueVal > 0;
            ((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(status ? R.color.green_light : R.color.red_light));
        }
    }

    /**
     * Red stats: only entries of the draw's full list that match some red entry on the full pick
     * count are considered. Each of those is then tested against the next draw's result.
     */
    public void setRedStats() {
        ArrayList<String> list = new ArrayList<>();
        longest_gaps.clear();
        for (int rec_row = 0; rec_row < data.size(); rec_row++) {
            // Skips the last record so rec_row + 1 stays in range.
            if (rec_row != (data.size() - 1)) {
                String draw_date = (data.get(rec_row)).DRAW_DATE;

                List<String> draw_results_lst = Arrays.asList(data.get(rec_row).FULL_NUMBERS.split("\\s*,\\s*"));

                // RED_NUMBERS of the same record is split with the same pattern and serves only as
                // a filter on that record's candidates.
                List<String> draw_red_lst = Arrays.asList(data.get(rec_row).RED_NUMBERS.split("\\s*,\\s*"));

                String last_draw_number = (data.get(rec_row + 1)).DRAW_RESULT;

                for (int indx = 0; indx < draw_results_lst.size(); indx++) {
                    String draw_result = draw_results_lst.get(indx);
                    int exact_match = 0;
                    // The loop keeps going after a match; exact_match only records whether any red
                    // entry shares exactly the pick count of digits with the candidate.
                    for (String red : draw_red_lst) {
                        DigitMatcher dm = new DigitMatcher(draw_result, red);
                        int com_digit = dm.getNumberOfCommonDigits();
                        if (com_digit == pickType.getNoOfPicks()) {
                            exact_match = 1;
                        }

                    }
                    if (exact_match == 0) continue;
                    int no_of_Picks = pickType.getNoOfPicks();
                    DigitMatcher dm = new DigitMatcher(draw_result, last_draw_number);
                    // An exact match ignoring case counts even if DigitMatcher reports fewer
                    // common digits; otherwise the box test decides, so red hits cover both
                    // straight and box matches.
                    if (!draw_result.equalsIgnoreCase(last_draw_number)) {
                        if (dm.getNumberOfCommonDigits() < no_of_Picks) {
                            continue;
                        }
                    }

                    list.add(last_draw_number.toString());

                    // As in the other methods, the result record's index is stored, once per
                    // qualifying candidate.
                    longest_gaps.add((rec_row + 1));
                }
            }
        }

        lastAppeared = -1;
        if (list.size() > 0) {
            lastAppeared = data.size() - longest_gaps.get((longest_gaps.size() - 1)).intValue();
        }

        getTotalAppearedLongStr = "Appeared " + list.size() + " time" + Utils.getPrural(list.size());

        getAverageLongStr = "N/A";
        double getAverageVal = 0;
        if (list.size() != 0) {
            getAverageVal = Math.round((double) data.size() / (double) list.size());
            getAverageLongStr = "Avg " + (int) getAverageVal + " draw" + Utils.getPrural((int) getAverageVal);
        }

        int getDueVal = 0;
        getDueLongStr = "N/A";
        if (list.size() != 0) {
            getDueVal = (int) (getAverageVal - lastAppeared);
            if (getDueVal < 0) {
                getDueLongStr = "Past due " + (-getDueVal) + " draw" + Utils.getPrural(-getDueVal);
            } else {
                getDueLongStr = "Due in " + (getDueVal) + " draw" + Utils.getPrural(getDueVal);
            }
        }

        getLastAppearedLongStr = "N/A";
        if (list.size() != 0) {
            if (lastAppeared == -1) getLastAppearedLongStr = "N/A";
            else
                getLastAppearedLongStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
        }

        getLongestGapLongStr = "N/A";
        if (list.size() != 0) {
            int getLongestGapVal = getLongestGap(list);
            if (getLongestGapVal != -1)
                getLongestGapLongStr = "Longest gap " + getLongestGapVal + " draw" + Utils.getPrural(getLongestGapVal);
        }

        CharSequence lastAppearedSequence = "";
        if (view != null) {
            ((TextView) view.findViewById(R.id.name)).setText(title);
            ((TextView) view.findViewById(R.id.total)).setText(getTotalAppearedLongStr);
            ((TextView) view.findViewById(R.id.due)).setText(getDueLongStr);
            ((TextView) view.findViewById(R.id.lastAppeared)).setText(getLastAppearedLongStr);
            ((TextView) view.findViewById(R.id.average)).setText(getAverageLongStr);
            ((TextView) view.findViewById(R.id.longestGap)).setText(getLongestGapLongStr);
            if (lastAppeared != -1) {
                String str = "Last # Appeared: <b>" + (data.get(data.size() - lastAppeared)).DRAW_RESULT + "</b>, " + ((data.get(data.size() - lastAppeared)).DRAW_DATE).substring(5);
                lastAppearedSequence = Html.fromHtml(str);
                if (lastAppearedSequence == null) lastAppearedSequence = "";
                ((TextView) view.findViewById(R.id.lastDraw)).setText(lastAppearedSequence);
                ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
            }

            boolean status = getDueVal > 0;
            ((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(status ? R.color.green_light : R.color.red_light));
        }
    }

    /**
     * Public results of the latest stats call; they keep their initial values until one runs and
     * are overwritten by each following call.
     */
    public int lastAppeared = 0;
    public int longestGap = 0;
    public String getLastAppearedLongStr = "N/A";
    public String getLongestGapLongStr = "N/A";
    public String getTotalAppearedLongStr = "N/A";
    public String getAverageLongStr = "N/A";
    public String getDueLongStr = "N/A";
    // Indices of the draws in which a hit was found, in draw order
    ArrayList<Integer> longest_gaps = new ArrayList<>();

    /**
     * Returns a new LotteryData for each candidate that hit the following record's result,
     * checking every record except the last. Each entry is labelled by kind of hit and carries
     * that result and its date. It reads data and pickType only, leaving longest_gaps and the
     * public stat fields untouched.
     */
    public ArrayList<LotteryData> getTynicHistory() {
        ArrayList<LotteryData> results = new ArrayList<>();
        for (int rec_row = 0; rec_row < data.size(); rec_row++) {
            if (rec_row != (data.size() - 1)) {
                List<String> draw_results_lst = Arrays.asList(data.get(rec_row).FULL_NUMBERS.split("\\s*,\\s*"));
                List<String> draw_red_lst = Arrays.asList(data.get(rec_row).RED_NUMBERS.split("\\s*,\\s*"));

                String last_draw_date = (data.get(rec_row + 1)).DRAW_DATE;
                String last_draw_number = (data.get(rec_row + 1)).DRAW_RESULT;

                for (int indx = 0; indx < draw_results_lst.size(); indx++) {
                    String draw_result = draw_results_lst.get(indx);

                    DigitMatcher dm = new DigitMatcher(draw_result, last_draw_number);

                    int no_of_Picks = pickType.getNoOfPicks();

                    LotteryData lotteryData = new LotteryData();

                    // The per-record system arrays are assigned from the candidate's record, so
                    // each history entry carries them along with the hit.
                    lotteryData.money_4_life_array = data.get(rec_row).money_4_life_array;
                    lotteryData.paid_4_life_array = data.get(rec_row).paid_4_life_array;
                    lotteryData.tynic_34_system_array = data.get(rec_row).tynic_34_system_array;
                    lotteryData.vp_system_array = data.get(rec_row).vp_system_array;
                    lotteryData.vp_doubles_array = data.get(rec_row).vp_doubles_array;

                    // Unlike setBoxStats, this does not exclude exact matches; the straight check
                    // below overwrites the label for those.
                    if (dm.getNumberOfCommonDigits() >= no_of_Picks) {
                        lotteryData.HISTORY_NUMBER = last_draw_number.toString();
                        lotteryData.HISTORY_DATE = last_draw_date.toString();
                        lotteryData.HISTORY_TYPE = "Box";
                    }

                    // Because it runs after the box check, "Straight" wins when a candidate passes
                    // both tests.
                    if (draw_result.equalsIgnoreCase(last_draw_number)) {
                        lotteryData.HISTORY_NUMBER = last_draw_number.toString();
                        lotteryData.HISTORY_DATE = last_draw_date.toString();
                        lotteryData.HISTORY_TYPE = "Straight";
                    }

                    int exact_match = 0;
                    for (String red : draw_red_lst) {
                        DigitMatcher red_dm = new DigitMatcher(draw_result, red);
                        int com_digit = red_dm.getNumberOfCommonDigits();
                        if (com_digit == no_of_Picks) {
                            exact_match = 1;
                        }
                    }
                    // Same red rule as setRedStats. Since it requires a straight or box match, one
                    // of the checks above has already set HISTORY_TYPE, and the label becomes "Box
                    // - Red" or "Straight - Red".
                    if (exact_match != 0 && (draw_result.equalsIgnoreCase(last_draw_number) || dm.getNumberOfCommonDigits() >= no_of_Picks)) {
                        lotteryData.HISTORY_NUMBER = last_draw_number.toString();
                        lotteryData.HISTORY_DATE = last_draw_date.toString();
                        if (lotteryData.HISTORY_TYPE == null) lotteryData.HISTORY_TYPE = "Red";
                        else lotteryData.HISTORY_TYPE += " - Red";
                    }

                    // Candidates that matched none of the checks leave all three fields null and
                    // are dropped.
                    if (lotteryData.HISTORY_NUMBER != null && lotteryData.HISTORY_DATE != null && lotteryData.HISTORY_TYPE != null)
                        results.add(lotteryData);
                }
            }

        }
        // Entries are in record order, several per record when several candidates hit; the list is
        // empty when data has fewer than two records or no hits.
        return results;
    }

    // Largest distance between two consecutive hit indices
    public int getLongestGap(ArrayList<String> list) {
        // Starts at 0, so fewer than two hits give 0, and two hits in one record contribute a gap
        // of 0.
        int max = 0;
        for (int i = 0; i < (longest_gaps.size() - 1); i++) {
            int gap_start = longest_gaps.get(i).intValue();
            int gap_end = longest_gaps.get(i + 1).intValue();
            // With hit indices 2, 5 and 9 the gaps are 3 and 4, so the result is 4.
            int val = gap_end - gap_start;
            if (val > max) max = val;
        }

        return max;
    }

}
