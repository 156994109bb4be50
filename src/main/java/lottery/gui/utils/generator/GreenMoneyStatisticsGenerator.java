/*
 * Computes hit statistics for a set of draws and writes them as labels into an Android view, and
 * can also build a list of hit records. The constructor splits each GreenMoney's comma-separated
 * full, green and gold numbers into per-draw lists that share an index with that draw's date. Each
 * statistics method looks that date up in system_dates, takes the row just before it as the scan
 * row, and counts the draw's full numbers that match the scan row under its own rule. For each hit
 * it appends the scan row's index to the shared longest_gaps list. From those indexes it derives
 * the total, average, due, last-seen and longest-gap labels and a red or green status colour.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class GreenMoneyStatisticsGenerator {

    /**
     * Used only to look up the status colours, so it must be non-null before any statistics method
     * reaches that step.
     */
    Context context = null;
    String title = null;
    /**
     * Read in step with system_dates: a row found by date in system_dates is read from here at the
     * same index.
     */
    ArrayList<String> system_numbers = new ArrayList<>();
    ArrayList<String> system_dates = new ArrayList<>();
    /**
     * One entry per GreenMoney, in constructor order; green_numbers, gold_numbers and both date
     * lists share this index.
     */
    ArrayList<List<String>> full_numbers = new ArrayList<>();
    ArrayList<List<String>> green_numbers = new ArrayList<>();
    /**
     * Filled from the same DRAW_DATE values as gold_number_dates, so the two date lists hold the
     * same dates.
     */
    ArrayList<String> green_number_dates = new ArrayList<>();
    PickType pickType = null;
    View view = null;
    ArrayList<List<String>> gold_numbers = new ArrayList<>();
    ArrayList<String> gold_number_dates = new ArrayList<>();
    /**
     * Scan-row index of every hit. Each statistics method appends to it and nothing in this class
     * clears it, so hits from earlier calls on the same instance stay in and affect the minimum
     * and the longest gap.
     */
    ArrayList<Integer> longest_gaps = new ArrayList<>();

    /**
     * The two system lists are kept as the caller's references, not copied, and greenMoneys must
     * be non-null with non-null number strings.
     */
    public GreenMoneyStatisticsGenerator(Context context, String title, ArrayList<String> system_numbers,
                                         ArrayList<String> system_dates,
                                         ArrayList<GreenMoney> greenMoneys, PickType pickType,
                                         View view) {
        this.title = title;
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
        this.view = view;
        this.full_numbers.clear();
        this.green_numbers.clear();
        this.green_number_dates.clear();

        for ( int i=0; i < greenMoneys.size(); i++) {
            GreenMoney gm = greenMoneys.get(i);
            // The pattern also takes the spaces around each comma, so "12, 34 ,56" becomes 12, 34
            // and 56; Arrays.asList gives a fixed-size list.
            this.full_numbers.add(Arrays.asList(gm.FULL_NUMBERS.split("\\s*,\\s*")));
            this.green_numbers.add(Arrays.asList(gm.GREEN_NUMBERS.split("\\s*,\\s*")));
            green_number_dates.add(gm.DRAW_DATE);
            this.gold_numbers.add(Arrays.asList(gm.GOLD_NUMBERS.split("\\s*,\\s*")));
            gold_number_dates.add(gm.DRAW_DATE);
        }
    }

    /**
     * Returns the field that only setFullSystemStatistics assigns, so it stays 0 until that method
     * has run.
     */
    public int getLongestGap() {
        return longestGap;
    }

    /**
     * Counts full numbers that are also in the same draw's gold list and that DigitMatcher finds
     * share at least getNoOfPicks() digits with the scan row, then writes the labels; view and
     * context must be non-null.
     */
    public void setGoldStatistics() {
        ArrayList<String> green_money_numbers = new ArrayList<>();
        // The threshold is the whole pick count, so for a pick of 3 all three digits must be
        // common.
        int equal_digits = pickType.getNoOfPicks();

        for(int i=0; i < full_numbers.size(); i++) {
            List<String> full_numbers_by_date = full_numbers.get(i);
            List<String> gold_numbers_by_date = gold_numbers.get(i);
            String gold_date = gold_number_dates.get(i);
            // indexOf gives the first row with this date, or -1 if there is none.
            int scan_row_index = system_dates.indexOf(gold_date);

            // skip the first row and dates that are not found; the scan row is the one before
            if ( scan_row_index == 0  ) continue;
            // A date found at row 5 gives scan row 4; a missing date becomes -2 and is skipped by
            // the next check.
            scan_row_index--;
            if ( scan_row_index < 0 ) continue;

            String scan_row_number = system_numbers.get(scan_row_index);

            // Loop through the full array of numbers at date index
            // 1. Verify if the number equals any of the gold numbers
            // 2. If it does then verify if the scan row equals
            // or has almost equal
            for (int j=0; j < full_numbers_by_date.size(); j++) {
                String full_number = full_numbers_by_date.get(j);
                if ( !isAGoldNumber(full_number, gold_numbers_by_date) ) continue;

                DigitMatcher digitMatcher = new DigitMatcher(scan_row_number, full_number);
                if ( digitMatcher.getNumberOfCommonDigits() >= equal_digits ) {
                    green_money_numbers.add(full_number);
                    // One entry per matching full number, so the same scan row can be added
                    // several times for one draw.
                    longest_gaps.add(scan_row_index);
                }
            }
        }

        int longest_gap = -1;
        // Counts hits, not distinct rows, so repeated matches on one row each add to the total.
        int total_appeared = green_money_numbers.size();

        if ( total_appeared > 0) {
            // The smallest row index is the newest hit, whichever order the draws come in. It is
            // shown directly as "draws ago", so row index 0 counts as zero draws ago.
            int last_appeared = Collections.min(longest_gaps);
            longest_gap = last_appeared;
        }

        String total_appearance_long = "Appeared " + total_appeared + " time" + Utils.getPrural(total_appeared);
        int average = 0;
        String average_long = "N/A";
        if ( total_appeared != 0 ) {
            // Integer division of a fixed 365 by the hit count: 4 hits give 91, and more than 365
            // hits give 0.
            average = 365 / total_appeared;
            average_long = "Avg " + average + " draw" + Utils.getPrural(average);
        }

        int pseudoPastDue = 0;
        String due_long = "N/A";
        if ( total_appeared != 0 ){
            // With an average of 91 and the newest hit at row 100 this is -9, shown as Past due 9
            // draws; at row 30 it is 61, shown as Due in 61 draws.
            pseudoPastDue = average - longest_gap;

            if ( pseudoPastDue < 0 ) {
                int pastDue = - ( pseudoPastDue );
                due_long = "Past due " + pastDue + " draw" + Utils.getPrural(pastDue);
            } else {
                due_long = "Due in " + pseudoPastDue + " draw" + Utils.getPrural(pseudoPastDue);
            }
        }

        String lastAppeared_long = "N/A";
        if ( (total_appeared != 0) && (longest_gap != -1) )
            lastAppeared_long = "Last " + longest_gap + " draw"
                    + Utils.getPrural(longest_gap) + " ago";

        String longestGap_long = "N/A";
        if ( total_appeared != 0 ) {
            // The argument is not read; the gap comes from longest_gaps and is at least 0, so this
            // label is set whenever there are hits.
            int lgap = getLongestGap(green_money_numbers);
            if ( lgap != -1 )
                longestGap_long = "Longest gap " + lgap + " draw" + Utils.getPrural(lgap);
        }

        ((TextView)view.findViewById(R.id.name)).setText(title);
        ((TextView)view.findViewById(R.id.total)).setText(total_appearance_long);
        ((TextView)view.findViewById(R.id.due)).setText(due_long);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(lastAppeared_long);
        ((TextView)view.findViewById(R.id.average)).setText(average_long);
        ((TextView)view.findViewById(R.id.longestGap)).setText(longestGap_long);

        int color_coating = 0; // 0 = Red, 1 = Green

        // Only a positive value turns the status green; zero shows Due in 0 draws on red, and no
        // hits leave it 0, so red.
        if (pseudoPastDue > 0)
            color_coating = 1;

        // longest_gap is used as a row index into both system lists; substring(5) drops the first
        // five characters of the date, so each date must have at least five.
        if ( longest_gap != -1 ) {
            CharSequence last_appeared = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(longest_gap)
                    + "</b>, " + system_dates.get(longest_gap).substring(5));

            ( (TextView) view.findViewById(R.id.lastDraw)).setText(
                    last_appeared == null ? "" : last_appeared);
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);

        } else {
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        ((TextView)view.findViewById(R.id.status))
                .setBackgroundColor(context.getResources().
                        getColor(color_coating == 1 ? R.color.green_light : R.color.red_light));

    }

    /**
     * Works like setGoldStatistics, but the full number must be in the same draw's green list
     * instead of its gold list.
     */
    public void setGreenMoneyStatistics() {
        ArrayList<String> green_money_numbers = new ArrayList<>();
        int equal_digits = pickType.getNoOfPicks();

        for(int i=0; i < full_numbers.size(); i++) {
            List<String> full_numbers_by_date = full_numbers.get(i);
            List<String> green_numbers_by_date = green_numbers.get(i);
            String green_date = green_number_dates.get(i);
            // A date absent from system_dates gives -1 and is skipped below, so that draw adds
            // nothing.
            int scan_row_index = system_dates.indexOf(green_date);

            // skip the first row and dates that are not found; the scan row is the one before
            if ( scan_row_index == 0  ) continue;
            scan_row_index--;
            if ( scan_row_index < 0 ) continue;

            // The number drawn one row before the draw's date is what each full number is compared
            // against.
            String scan_row_number = system_numbers.get(scan_row_index);

            // Loop through the full array of numbers at date index
            // 1. Verify if the number equals any of the green money
            // 2. If the green is equal then verify if the scan row equals
            // or has almost equal
            for (int j=0; j < full_numbers_by_date.size(); j++) {
                String full_number = full_numbers_by_date.get(j);
                // Matching is case-insensitive and exact, through isAGreenNumber.
                if ( !isAGreenNumber(full_number, green_numbers_by_date) ) continue;

                DigitMatcher digitMatcher = new DigitMatcher(scan_row_number, full_number);
                if ( digitMatcher.getNumberOfCommonDigits() >= equal_digits ) {
                    green_money_numbers.add(full_number);
                    // Shared with the other methods, so these indexes add to any left by an
                    // earlier call.
                    longest_gaps.add(scan_row_index);
                }
            }
        }

        int longest_gap = -1;
        int total_appeared = green_money_numbers.size();

        if ( total_appeared > 0) {
            // Smallest stored index, including indexes left by earlier calls, becomes both the
            // Last value and the row shown in lastDraw.
            int last_appeared = Collections.min(longest_gaps);
            longest_gap = last_appeared;
        }

        String total_appearance_long = "Appeared " + total_appeared + " time" + Utils.getPrural(total_appeared);
        int average = 0;
        String average_long = "N/A";
        if ( total_appeared != 0 ) {
            // For example, 5 hits give 365 / 5 = 73 draws.
            average = 365 / total_appeared;
            average_long = "Avg " + average + " draw" + Utils.getPrural(average);
        }

        int pseudoPastDue = 0;
        String due_long = "N/A";
        if ( total_appeared != 0 ){
            // With an average of 73 and the newest hit at row 73 this is 0, which reads Due in 0
            // draws but stays red below.
            pseudoPastDue = average - longest_gap;

            if ( pseudoPastDue < 0 ) {
                int pastDue = - ( pseudoPastDue );
                due_long = "Past due " + pastDue + " draw" + Utils.getPrural(pastDue);
            } else {
                due_long = "Due in " + pseudoPastDue + " draw" + Utils.getPrural(pseudoPastDue);
            }
        }

        String lastAppeared_long = "N/A";
        if ( (total_appeared != 0) && (longest_gap != -1) )
            lastAppeared_long = "Last " + longest_gap + " draw"
                        + Utils.getPrural(longest_gap) + " ago";

        String longestGap_long = "N/A";
        if ( total_appeared != 0 ) {
            // Largest step between consecutive stored indexes, not between the hits of this call
            // alone.
            int lgap = getLongestGap(green_money_numbers);
            if ( lgap != -1 )
                longestGap_long = "Longest gap " + lgap + " draw" + Utils.getPrural(lgap);
        }

        ((TextView)view.findViewById(R.id.name)).setText(title);
        ((TextView)view.findViewById(R.id.total)).setText(total_appearance_long);
        ((TextView)view.findViewById(R.id.due)).setText(due_long);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(lastAppeared_long);
        ((TextView)view.findViewById(R.id.average)).setText(average_long);
        ((TextView)view.findViewById(R.id.longestGap)).setText(longestGap_long);

        int color_coating = 0; // 0 = Red, 1 = Green

        // Green needs a strictly positive due value.
        if (pseudoPastDue > 0)
            color_coating = 1;

        if ( longest_gap != -1 ) {
            // The drawn number is wrapped in bold tags and rendered by Html.fromHtml.
            CharSequence last_appeared = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(longest_gap)
                    + "</b>, " + system_dates.get(longest_gap).substring(5));

            ( (TextView) view.findViewById(R.id.lastDraw)).setText(
                    last_appeared == null ? "" : last_appeared);
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);

        } else {
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        ((TextView)view.findViewById(R.id.status))
                .setBackgroundColor(context.getResources().
                        getColor(color_coating == 1 ? R.color.green_light : R.color.red_light));

    }

    /**
     * Public results written only by setFullSystemStatistics, so callers can read them after that
     * call without a view.
     */
    public int lastAppeared = 0;
    public int longestGap = 0;
    public String getLastAppearedLongStr = "N/A";
    public String getLongestGapLongStr = "N/A";
    public String getTotalAppearedLongStr = "N/A";
    public String getAverageLongStr = "N/A";
    public String getDueLongStr = "N/A";

    /**
     * Counts every full number of the draw, with no green or gold filter, that shares at least
     * getNoOfPicks() digits with the scan row; results go to the public fields and, if a view is
     * set, to its labels.
     */
    public void setFullSystemStatistics() {
        ArrayList<String> green_money_numbers = new ArrayList<>();
        int equal_digits = pickType.getNoOfPicks();

        for(int i=0; i < full_numbers.size(); i++) {
            List<String> full_numbers_by_date = full_numbers.get(i);
            String green_date = green_number_dates.get(i);
            int scan_row_index = system_dates.indexOf(green_date);

            // skip the first row and dates that are not found; the scan row is the one before
            if ( scan_row_index == 0  ) continue;
            scan_row_index--;
            if ( scan_row_index < 0 ) continue;

            // Unlike the green and gold methods, the scan row itself is what gets recorded for
            // each hit.
            String scan_row_number = system_numbers.get(scan_row_index);

            // Loop through the full array of numbers at date index
            // and verify if the scan row equals or has almost equal
            for (int j=0; j < full_numbers_by_date.size(); j++) {
                String full_number = full_numbers_by_date.get(j);

                DigitMatcher digitMatcher = new DigitMatcher(scan_row_number, full_number);
                if ( digitMatcher.getNumberOfCommonDigits() >= equal_digits ) {
                    // The scan row number is added once per matching full number, so one row can
                    // count several times.
                    green_money_numbers.add(scan_row_number);
                    longest_gaps.add(scan_row_index);
                }
            }
        }

        // -1 marks no hits; lastDraw is hidden in that case.
        lastAppeared = -1;
        int total_appeared = green_money_numbers.size();

        if ( total_appeared > 0) {
            int last_appeared = Collections.min(longest_gaps);
            lastAppeared = last_appeared;
        }

        getTotalAppearedLongStr = "Appeared " + total_appeared + " time" + Utils.getPrural(total_appeared);
        int average = 0;
        String average_long = "N/A";
        if ( total_appeared != 0 ) {
            average = 365 / total_appeared;
            average_long = "Avg " + average + " draw" + Utils.getPrural(average);
        }

        int pseudoPastDue = 0;
        getDueLongStr = "N/A";
        if ( total_appeared != 0 ){
            // For example, 10 hits give an average of 36; a newest hit at row 40 gives -4, Past
            // due 4 draws.
            pseudoPastDue = average - lastAppeared;

            if ( pseudoPastDue < 0 ) {
                int pastDue = - ( pseudoPastDue );
                getDueLongStr = "Past due " + pastDue + " draw" + Utils.getPrural(pastDue);
            } else {
                getDueLongStr = "Due in " + pseudoPastDue + " draw" + Utils.getPrural(pseudoPastDue);
            }
        }

        getLastAppearedLongStr = "N/A";
        if ( total_appeared != 0 ) {
            if ( lastAppeared == -1 ) {
                getLastAppearedLongStr = "N/A";
            } else {
                getLastAppearedLongStr = "Last " + lastAppeared + " draw"
                        + Utils.getPrural(lastAppeared) + " ago";
            }
        }

        getLongestGapLongStr = "N/A";
        // Reset so a run with no hits leaves 0 rather than a value from an earlier call.
        longestGap = 0;
        if ( total_appeared != 0 ) {
            int lgap = getLongestGap(green_money_numbers);
            longestGap = lgap;
            if ( lgap != -1 )
                getLongestGapLongStr = "Longest gap " + lgap + " draw" + Utils.getPrural(lgap);
        }

        // Everything above is stored in fields, so a null view still gives the caller the results.
        if ( view == null ) return;

        ((TextView)view.findViewById(R.id.name)).setText(title);
        ((TextView)view.findViewById(R.id.total)).setText(getTotalAppearedLongStr);
        ((TextView)view.findViewById(R.id.due)).setText(getDueLongStr);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(getLastAppearedLongStr);
        ((TextView)view.findViewById(R.id.average)).setText(average_long);
        ((TextView)view.findViewById(R.id.longestGap)).setText(getLongestGapLongStr);

        int color_coating = 0; // 0 = Red, 1 = Green

        if (pseudoPastDue > 0)
            color_coating = 1;

        if ( lastAppeared != -1 ) {
            // lastAppeared doubles as the row index into both system lists, and substring(5) needs
            // dates of at least five characters.
            CharSequence last_appeared = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(lastAppeared)
                    + "</b>, " + system_dates.get(lastAppeared).substring(5));

            ( (TextView) view.findViewById(R.id.lastDraw)).setText(
                    last_appeared == null ? "" : last_appeared);
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);

        } else {
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        ((TextView)view.findViewById(R.id.status))
                .setBackgroundColor(context.getResources().
                        getColor(color_coating == 1 ? R.color.green_light : R.color.red_light));

    }

    /**
     * Counts full numbers equal to the scan row, ignoring case, with no digit threshold, so
     * pickType is not read here; view and context must be non-null.
     */
    public void setStraightStatistics() {
        ArrayList<String> green_money_numbers = new ArrayList<>();

        for(int i=0; i < full_numbers.size(); i++) {
            List<String> full_numbers_by_date = full_numbers.get(i);
            String green_date = green_number_dates.get(i);
            int scan_row_index = system_dates.indexOf(green_date);

            // skip the first row and dates that are not found; the scan row is the one before
            if ( scan_row_index == 0  ) continue;
            scan_row_index--;
            if ( scan_row_index < 0 ) continue;

            String scan_row_number = system_numbers.get(scan_row_index);

            // Loop through the full array of numbers at date index
            // and verify if the scan row is exactly equal
            for (int j=0; j < full_numbers_by_date.size(); j++) {
                String full_number = full_numbers_by_date.get(j);

                // Whole-string comparison: a full number with the same digits in another order
                // does not count.
                if ( scan_row_number.equalsIgnoreCase(full_number) ) {
                    green_money_numbers.add(scan_row_number);
                    longest_gaps.add(scan_row_index);
                }
            }
        }

        int longest_gap = -1;
        int total_appeared = green_money_numbers.size();

        if ( total_appeared > 0) {
            // The newest straight hit is the smallest index in longest_gaps, which also holds
            // indexes from earlier calls.
            int last_appeared = Collections.min(longest_gaps);
            longest_gap = last_appeared;
        }

        String total_appearance_long = "Appeared " + total_appeared + " time" + Utils.getPrural(total_appeared);
        int average = 0;
        String average_long = "N/A";
        if ( total_appeared != 0 ) {
            average = 365 / total_appeared;
            average_long = "Avg " + average + " draw" + Utils.getPrural(average);
        }

        int pseudoPastDue = 0;
        String due_long = "N/A";
        if ( total_appeared != 0 ){
            // A newest hit at row 0 gives the full average as Due in, since 0 counts as zero draws
            // ago.
            pseudoPastDue = average - longest_gap;

            if ( pseudoPastDue < 0 ) {
                int pastDue = - ( pseudoPastDue );
                due_long = "Past due " + pastDue + " draw" + Utils.getPrural(pastDue);
            } else {
                due_long = "Due in " + pseudoPastDue + " draw" + Utils.getPrural(pseudoPastDue);
            }
        }

        String lastAppeared_long = "N/A";
        if ( (total_appeared != 0) && (longest_gap != -1) )
            lastAppeared_long = "Last " + longest_gap + " draw"
                    + Utils.getPrural(longest_gap) + " ago";

        String longestGap_long = "N/A";
        if ( total_appeared != 0 ) {
            int lgap = getLongestGap(green_money_numbers);
            if ( lgap != -1 )
                longestGap_long = "Longest gap " + lgap + " draw" + Utils.getPrural(lgap);
        }

        ((TextView)view.findViewById(R.id.name)).setText(title);
        ((TextView)view.findViewById(R.id.total)).setText(total_appearance_long);
        ((TextView)view.findViewById(R.id.due)).setText(due_long);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(lastAppeared_long);
        ((TextView)view.findViewById(R.id.average)).setText(average_long);
        ((TextView)view.findViewById(R.id.longestGap)).setText(longestGap_long);

        int color_coating = 0; // 0 = Red, 1 = Green

        if (pseudoPastDue > 0)
            color_coating = 1;

        // The Last label and the lastDraw row both use this smallest index.
        if ( longest_gap != -1 ) {
            CharSequence last_appeared = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(longest_gap)
                    + "</b>, " + system_dates.get(longest_gap).substring(5));

            ( (TextView) view.findViewById(R.id.lastDraw)).setText(
                    last_appeared == null ? "" : last_appeared);
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);

        } else {
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        ((TextView)view.findViewById(R.id.status))
                .setBackgroundColor(context.getResources().
                        getColor(color_coating == 1 ? R.color.green_light : R.color.red_light));

    }

    /**
     * Builds one record per full number that matches the scan row in any way, labelled with every
     * kind of match it meets; it reads no view and does not touch longest_gaps.
     */
    public ArrayList<GreenMoney> getGreenHistory() {

        ArrayList<GreenMoney> moneys = new ArrayList<>();
        int equal_digits = pickType.getNoOfPicks();

        for(int i=0; i < full_numbers.size(); i++) {
            List<String> full_numbers_by_date = full_numbers.get(i);
            List<String> green_numbers_by_date = green_numbers.get(i);
            List<String> gold_numbers_by_date = gold_numbers.get(i);
            String green_date = green_number_dates.get(i);
            int scan_row_index = system_dates.indexOf(green_date);

            // skip the first row and dates that are not found; the scan row is the one before
            if ( scan_row_index == 0  ) continue;
            scan_row_index--;
            if ( scan_row_index < 0 ) continue;

            String scan_row_number = system_numbers.get(scan_row_index);
            // Each record carries the scan row's date, not the draw date it was found from.
            String scan_row_date = system_dates.get(scan_row_index);

            // Loop through the full array of numbers at date index and record
            // every kind of hit (full, green, gold, straight) against the scan row
            for (int j=0; j < full_numbers_by_date.size(); j++) {
                String full_number = full_numbers_by_date.get(j);

                DigitMatcher digitMatcher = new DigitMatcher(scan_row_number, full_number);
                // A fresh record per full number; it is kept only if some check below sets its
                // number.
                GreenMoney greenMoney = new GreenMoney();
                if ( digitMatcher.getNumberOfCommonDigits() >= equal_digits ) {
                    greenMoney.GREEN_MONEY_HISTORY_NUMBER = scan_row_number;
                    greenMoney.GREEN_MONEY_HISTORY_DATE = scan_row_date;
                    greenMoney.GREEN_MONEY_HISTORY_TYPE = "Full";
                }

                // Green and gold hits also need the digit threshold, so when met they always
                // follow Full, giving types such as Full - Green - Gold.
                if ( isAGreenNumber(full_number, green_numbers_by_date)
                        && (digitMatcher.getNumberOfCommonDigits() >= equal_digits) ) {
                    greenMoney.GREEN_MONEY_HISTORY_NUMBER = scan_row_number;
                    greenMoney.GREEN_MONEY_HISTORY_DATE = scan_row_date;

                    if ( greenMoney.GREEN_MONEY_HISTORY_TYPE == null )
                        greenMoney.GREEN_MONEY_HISTORY_TYPE = "Green";
                    else
                        greenMoney.GREEN_MONEY_HISTORY_TYPE += " - Green";
                }

                if ( isAGoldNumber(full_number, gold_numbers_by_date)
                        && (digitMatcher.getNumberOfCommonDigits() >= equal_digits) ) {
                    greenMoney.GREEN_MONEY_HISTORY_NUMBER = scan_row_number;
                    greenMoney.GREEN_MONEY_HISTORY_DATE = scan_row_date;

                    if ( greenMoney.GREEN_MONEY_HISTORY_TYPE == null )
                        greenMoney.GREEN_MONEY_HISTORY_TYPE = "Gold";
                    else
                        greenMoney.GREEN_MONEY_HISTORY_TYPE += " - Gold";
                }

                // Straight is checked on its own, without the digit threshold.
                if ( scan_row_number.equalsIgnoreCase(full_number) ) {
                    greenMoney.GREEN_MONEY_HISTORY_NUMBER = scan_row_number;
                    greenMoney.GREEN_MONEY_HISTORY_DATE = scan_row_date;

                    if ( greenMoney.GREEN_MONEY_HISTORY_TYPE == null )
                        greenMoney.GREEN_MONEY_HISTORY_TYPE = "Straight";
                    else
                        greenMoney.GREEN_MONEY_HISTORY_TYPE += " - Straight";
                }

                // Full numbers that met no rule leave the number null and are dropped.
                if ( greenMoney.GREEN_MONEY_HISTORY_NUMBER != null )
                    moneys.add(greenMoney);
            }
        }

        return moneys;
    }

    /**
     * Returns the largest step, rising or falling, between consecutive entries of longest_gaps,
     * so draws in either order give the same gap. The argument is ignored. With fewer than two
     * entries the result is 0.
     */
    public int getLongestGap(ArrayList<String> greenMoneyNumbers) {

        int max = 0;

        // For entries 3, 10, 4 the steps are 7 and 6, so the result is 7.
        for(int i=0; i < longest_gaps.size()-1; i++) {
            int first = longest_gaps.get(i);
            int second = longest_gaps.get(i+1);
            int diff = Math.abs(second - first);
            if ( diff > max ) max = diff;
        }

        return max;

    }

    /**
     * Returns the field itself, so the caller sees later additions and any change it makes reaches
     * this instance.
     */
    public ArrayList<Integer> getCameoutsIndexes() {
        return longest_gaps;
    }

    /**
     * Returns the live per-draw lists, each of fixed size from Arrays.asList.
     */
    public ArrayList<List<String>> getGreenNumbers() {
        return green_numbers;
    }

    /* HELPER METHODS */

    private boolean isAGreenNumber(String number, List<String> greenNumbers) {
        // Linear, case-insensitive, whole-string scan; an empty list gives false.
        for (int i=0; i<greenNumbers.size();i++)
            if ( greenNumbers.get(i).equalsIgnoreCase(number) ) return true;
        return false;
    }

    /**
     * Same test as isAGreenNumber, applied to a draw's gold list.
     */
    private boolean isAGoldNumber(String number, List<String> goldNumbers) {
        for (int i=0; i<goldNumbers.size();i++)
            if ( goldNumbers.get(i).equalsIgnoreCase(number) ) return true;
        return false;
    }

}
