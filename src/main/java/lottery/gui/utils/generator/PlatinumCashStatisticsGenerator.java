/*
 * Counts how often numbers from a list of PlatinumCash draws matched a system draw, and writes the
 * resulting statistics into a result view. For each draw, the system draw used is the one at the
 * index just below that draw's date. The constructor splits each draw's comma-separated full and
 * green lists into position-aligned lists, alongside each draw date. setPlatinumCashStatistics,
 * setFullSystemStatistics and setStraightStatistics each apply a different match test. Each
 * appends every hit's system index to the shared longest_gaps list and derives the total, average,
 * due, last-appearance and longest-gap texts from it. getGreyHistory runs all three tests on each
 * number and returns labelled records instead of text.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.Utils;
import lottery.gui.R;

public class PlatinumCashStatisticsGenerator {

    Context context = null;
    String title = null;
    /**
     * Parallel lists: system_dates.get(i) is the date of system_numbers.get(i). Every lookup finds
     * an index by date, then reads the number at that same index.
     */
    ArrayList<String> system_numbers = new ArrayList<>();
    ArrayList<String> system_dates = new ArrayList<>();
    PickType pickType = null;
    View view = null;

    /**
     * full_numbers, grey_numbers and grey_number_dates stay aligned: position i of each comes from
     * the i-th PlatinumCash passed to the constructor.
     */
    ArrayList<List<String>> full_numbers = new ArrayList<>();
    ArrayList<List<String>> grey_numbers = new ArrayList<>();
    ArrayList<String> grey_number_dates = new ArrayList<>();
    /**
     * Holds the history index of every hit, in the order the hits were found. Its smallest element
     * is reported as the last appearance.
     */
    ArrayList<Integer> longest_gaps = new ArrayList<>();

    /**
     * Keeps the caller's system lists and view by reference, so later changes made through them
     * show here. Only greys is copied, by splitting each of its entries.
     */
    public PlatinumCashStatisticsGenerator(Context context, String title, ArrayList<String> system_numbers, ArrayList<String> system_dates, ArrayList<PlatinumCash> greys, PickType pickType, View view) {
        this.title = title;
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
        this.view = view;

        full_numbers.clear();
        grey_numbers.clear();
        grey_number_dates.clear();

        for(int i = 0; i < greys.size(); i++){
            PlatinumCash platinumCash = greys.get(i);

            // The split also drops the whitespace around each comma, e.g. "123, 456 ,789" becomes
            // [123, 456, 789].
            full_numbers.add(Arrays.asList(platinumCash.FULL_NUMBERS.split("\\s*,\\s*")));
            grey_numbers.add(Arrays.asList(platinumCash.GREEN_NUMBERS.split("\\s*,\\s*")));
            grey_number_dates.add(platinumCash.DRAW_DATE);
        }
    }

    /**
     * Counts grey hits. A grey hit is a number from a draw's full list that also appears in that
     * draw's green list and shares at least getNoOfPicks() digits with the system number just
     * below the draw's date. Needs non-null view and context, and each view id set below must
     * exist in the view.
     */
    public void setPlatinumCashStatistics(){
        ArrayList<String> came_out_numbers = new ArrayList<>();
        int desired_common_digits = pickType.getNoOfPicks();

        for(int i = 0; i < full_numbers.size(); i++) {
            List<String> all_greys = full_numbers.get(i);
            List<String> green_numbers = grey_numbers.get(i);
            String grey_date = grey_number_dates.get(i);

            // indexOf gives -1 for a date missing from system_dates, which becomes -2 after the
            // decrement and is skipped by the check below. Index 0 is skipped first because no
            // lower index exists.
            int systemIndex = system_dates.indexOf(grey_date);

            //Check if it is the last date,
            if (systemIndex == 0)
                continue;

            //Get the system date before the green date
            systemIndex--;

            if (systemIndex >= 0) {

                //Get the actual 3D, 4D number that was pinned
                String pinnedSystemNumber = system_numbers.get(systemIndex);

                //For each grey number check if it shares at least the pick count of digits with the pinned system number
                for (int k = 0; k < all_greys.size(); k++) {
                    String greyNumber = all_greys.get(k);

                    if (isAGreyNumber(greyNumber, green_numbers)) {

                        //Check if this grey number has enough common digits with the system pinned number
                        DigitMatcher digitMatcher = new DigitMatcher(pinnedSystemNumber, greyNumber);
                        int commonDigits = digitMatcher.getNumberOfCommonDigits();

                        // Each hit adds one entry. A draw with several qualifying numbers
                        // therefore adds its index several times and counts several times in the
                        // total.
                        if(commonDigits >= desired_common_digits) {
                            came_out_numbers.add(greyNumber);
                            // Indexes go in in draw-list order, not sorted, and getLongestGap
                            // compares neighbours in exactly this order.
                            longest_gaps.add(systemIndex);
                        }
                    }
                }
            }
        }

        //Get index of last appearance
        int last_appearance_index;
        // The smallest history index is the newest hit, whichever order the entries come in.
        if(came_out_numbers.size() > 0)
            last_appearance_index = Collections.min(longest_gaps);
        else
            last_appearance_index = -1;

        // Each statistics method appends to longest_gaps without clearing it, so a later call on
        // the same instance also sees the indexes from earlier calls.
        int total_appearance = came_out_numbers.size();
        int avg_gap;

        String total;
        String lastAppeared = "N/A";
        String average = "N/A";
        String due = "N/A";
        String longest_gap = "N/A";

        total = "Appeared " +  total_appearance + " time" + Utils.getPrural(total_appearance);

        if(total_appearance != 0) {
            // Integer division of 365 by the hit count, e.g. 4 hits give 91 and 400 hits give 0.
            avg_gap = 365 / total_appearance;
            average = "Avg " + avg_gap + " draw" + Utils.getPrural(avg_gap);
        }else
            avg_gap = 0;

        int due_days = 0;

        if(total_appearance != 0) {
            // Example: an average of 91 with the last hit at index 10 gives 81, shown as due in 81
            // draws. A last hit at index 120 gives -29, shown as past due 29 draws.
            due_days = avg_gap - last_appearance_index;

            if (due_days < 0) {
                int past_due_days = (due_days * -1);
                due = "Past due " + past_due_days + " draw" + Utils.getPrural(past_due_days);
            } else
                due = "Due in " + due_days + " draw" + Utils.getPrural(due_days);
        }

        if(total_appearance != 0) {
            if (last_appearance_index != -1)
                lastAppeared = "Last " + last_appearance_index + " draw" + Utils.getPrural(last_appearance_index) + " ago";
            else
                lastAppeared = "N/A";
        }

        if(total_appearance != 0) {
            // getLongestGap works from longest_gaps, which holds one index per hit, so with a
            // single hit it gives 0.
            int longest = getLongestGap(came_out_numbers);

            if (longest != -1)
                longest_gap = "Longest gap " + longest + " draw" + Utils.getPrural(longest);
        }

        ((TextView)view.findViewById(R.id.name)).setText(title);
        ((TextView)view.findViewById(R.id.total)).setText(total);
        ((TextView)view.findViewById(R.id.due)).setText(due);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(lastAppeared);
        ((TextView)view.findViewById(R.id.average)).setText(average);
        ((TextView)view.findViewById(R.id.longestGap)).setText(longest_gap);

        // One index reads both system lists, which is why they must stay parallel. substring(5)
        // drops the first five characters of the stored date and throws if the date is shorter
        // than that.
        if(last_appearance_index != -1) {
            Spanned lastDraw = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(last_appearance_index) + "</b>, " + system_dates.get(last_appearance_index).substring(5));
            lastDraw = lastDraw == null ? new SpannableString("") : lastDraw;
            ((TextView) view.findViewById(R.id.lastDraw)).setText(lastDraw);
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }else
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);

        //Set Status
        boolean isDue = due_days > 0;
        ((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(isDue? R.color.green_light : R.color.red_light));
    }

    /**
     * Counts full hits: every number in a draw's full list, grey or not, that shares at least
     * getNoOfPicks() digits with the system number just below the draw's date. Results are also
     * kept in the public fields. When view is null the method returns right after filling them, so
     * it can be used for the numbers alone.
     */
    public void setFullSystemStatistics(){
        ArrayList<String> came_out_numbers = new ArrayList<>();
        int desired_common_digits = pickType.getNoOfPicks();

        for(int i = 0; i < full_numbers.size(); i++){
            List<String> all_fullNumbers = full_numbers.get(i);
            String full_date = grey_number_dates.get(i);

            int systemIndex = system_dates.indexOf(full_date);

            //Check if it is the last date,
            if(systemIndex == 0)
                continue;

            //Get the system date before the green date
            systemIndex--;

            if(systemIndex >= 0){

                //Get the actual 3D, 4D number that was pinned
                String pinnedSystemNumber = system_numbers.get(systemIndex);

                //For each full number check if it shares at least the pick count of digits with the pinned system number
                for(int k = 0; k < all_fullNumbers.size(); k++){
                    String fullNumber = all_fullNumbers.get(k);

                    //Check if this full number has enough common digits with the system pinned number
                    DigitMatcher digitMatcher = new DigitMatcher(pinnedSystemNumber, fullNumber);
                    int commonDigits = digitMatcher.getNumberOfCommonDigits();

                    if(commonDigits >= desired_common_digits) {
                        // Stores the pinned system number rather than the matching full number;
                        // came_out_numbers only supplies the count.
                        came_out_numbers.add(pinnedSystemNumber);
                        longest_gaps.add(systemIndex);
                    }
                }
            }
        }

        //Get index of real appearance
        int real_appearance_index = -1;
        if(came_out_numbers.size() > 0)
            real_appearance_index = Collections.min(longest_gaps);

        int total_appearance = came_out_numbers.size();
        // Set to -1 when there were no hits.
        this.lastAppeared = real_appearance_index;
        int avg_gap;

        this.getTotalAppearedLongStr = "Appeared " +  total_appearance + " time" + Utils.getPrural(total_appearance);
        this.getAverageLongStr = "N/A";

        if(total_appearance != 0) {
            avg_gap = 365 / total_appearance;
            getAverageLongStr = "Avg " + avg_gap + " draw" + Utils.getPrural(avg_gap);
        }else
            avg_gap = 0;

        this.getDueLongStr = "N/A";
        int due_days = 0;

        if(total_appearance != 0) {
            due_days = avg_gap - real_appearance_index;

            if (due_days < 0) {
                int past_due_days = (due_days * -1);
                getDueLongStr = "Past due " + past_due_days + " draw" + Utils.getPrural(past_due_days);
            } else
                getDueLongStr = "Due in " + due_days + " draw" + Utils.getPrural(due_days);
        }

        this.getLastAppearedLongStr = "N/A";

        if(total_appearance != 0) {
            if (real_appearance_index != -1)
                getLastAppearedLongStr = "Last " + real_appearance_index + " draw" + Utils.getPrural(real_appearance_index) + " ago";
            else
                getLastAppearedLongStr = "N/A";
        }

        this.getLongestGapLongStr = "N/A";
        this.longestGap = 0;

        if(total_appearance != 0) {
            int longest = getLongestGap(came_out_numbers);
            this.longestGap = longest;

            if (longest != -1)
                getLongestGapLongStr = "Longest gap " + longest + " draw" + Utils.getPrural(longest);
        }

        // context is read only for the status colour below, so with a null view it may be null
        // too.
        if(this.view == null)
            return;

        ((TextView)view.findViewById(R.id.name)).setText(title);
        ((TextView)view.findViewById(R.id.total)).setText(this.getTotalAppearedLongStr);
        ((TextView)view.findViewById(R.id.due)).setText(this.getDueLongStr);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(this.getLastAppearedLongStr);
        ((TextView)view.findViewById(R.id.average)).setText(this.getAverageLongStr);
        ((TextView)view.findViewById(R.id.longestGap)).setText(this.getLongestGapLongStr);

        if(real_appearance_index != -1) {
            Spanned lastDraw = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(real_appearance_index) + "</b>, " + system_dates.get(real_appearance_index).substring(5));
            lastDraw = lastDraw == null ? new SpannableString("") : lastDraw;
            ((TextView) view.findViewById(R.id.lastDraw)).setText(lastDraw);
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }else
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);

        //Set Status
        boolean isDue = due_days > 0;
        ((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(isDue? R.color.green_light : R.color.red_light));
    }

    /**
     * Filled only by setFullSystemStatistics; until it runs they keep these defaults, and
     * lastAppeared becomes -1 after a call that finds no hits.
     */
    public String getLastAppearedLongStr = "N/A";
    public String getLongestGapLongStr = "N/A";
    public String getTotalAppearedLongStr = "N/A";
    public String getAverageLongStr = "N/A";
    public String getDueLongStr = "N/A";
    public int lastAppeared = 0;
    public int longestGap = 0;

    /**
     * Counts straight hits: a number in a draw's full list equal, ignoring case, to the system
     * number just below the draw's date. No digit-count test is used, so pickType plays no part
     * here.
     */
    public void setStraightStatistics(){
        ArrayList<String> came_out_numbers = new ArrayList<>();

        for(int i = 0; i < full_numbers.size(); i++){
            List<String> all_fullNumbers = full_numbers.get(i);
            String grey_date = grey_number_dates.get(i);

            int systemIndex = system_dates.indexOf(grey_date);

            //Check if it is the last date,
            if(systemIndex == 0)
                continue;

            //Get the system date before the green date
            systemIndex--;

            if(systemIndex >= 0){

                //Get the actual 3D, 4D number that was pinned
                String pinnedSystemNumber = system_numbers.get(systemIndex);

                //For each full number check if it equals the pinned system number
                for(int k = 0; k < all_fullNumbers.size(); k++){
                    String fullNumber = all_fullNumbers.get(k);

                    if(pinnedSystemNumber.equalsIgnoreCase(fullNumber)) {
                        came_out_numbers.add(pinnedSystemNumber);
                        longest_gaps.add(systemIndex);
                    }
                }
            }
        }

        //Get index of real appearance
        int real_appearance_index = -1;
        if(came_out_numbers.size() > 0)
            real_appearance_index = Collections.min(longest_gaps);

        int total_appearance = came_out_numbers.size();
        int avg_gap;

        String total;
        String lastAppeared = "N/A";
        String average = "N/A";
        String due = "N/A";
        String longest_gap = "N/A";

        total = "Appeared " +  total_appearance + " time" + Utils.getPrural(total_appearance);

        if(total_appearance != 0) {
            avg_gap = 365 / total_appearance;
            average = "Avg " + avg_gap + " draw" + Utils.getPrural(avg_gap);
        }else
            avg_gap = 0;

        int due_days = 0;

        if(total_appearance != 0) {
            due_days = avg_gap - real_appearance_index;

            if (due_days < 0) {
                int past_due_days = (due_days * -1);
                due = "Past due " + past_due_days + " draw" + Utils.getPrural(past_due_days);
            } else
                due = "Due in " + due_days + " draw" + Utils.getPrural(due_days);
        }

        if(total_appearance != 0) {
            if (real_appearance_index != -1)
                lastAppeared = "Last " + real_appearance_index + " draw" + Utils.getPrural(real_appearance_index) + " ago";
            else
                lastAppeared = "N/A";
        }

        if(total_appearance != 0) {
            int longest = getLongestGap(came_out_numbers);

            if (longest != -1)
                longest_gap = "Longest gap " + longest + " draw" + Utils.getPrural(longest);
        }

        ((TextView)view.findViewById(R.id.name)).setText(title);
        ((TextView)view.findViewById(R.id.total)).setText(total);
        ((TextView)view.findViewById(R.id.due)).setText(due);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(lastAppeared);
        ((TextView)view.findViewById(R.id.average)).setText(average);
        ((TextView)view.findViewById(R.id.longestGap)).setText(longest_gap);

        if(real_appearance_index != -1) {
            Spanned lastDraw = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(real_appearance_index) + "</b>, " + system_dates.get(real_appearance_index).substring(5));
            lastDraw = lastDraw == null ? new SpannableString("") : lastDraw;
            ((TextView) view.findViewById(R.id.lastDraw)).setText(lastDraw);
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }else
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);

        //Set Status
        boolean isDue = due_days > 0;
        ((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(isDue? R.color.green_light : R.color.red_light));
    }

    /**
     * Linear, case-insensitive membership test; an empty list gives false.
     */
    private boolean isAGreyNumber(String number, List<String> all_grey_numbers){
        boolean isAGrey = false;

        for(int k = 0; k < all_grey_numbers.size(); k++){
            String grey = all_grey_numbers.get(k);

            if(grey.equalsIgnoreCase(number)) {
                isAGrey = true;
                break;
            }
        }

        return isAGrey;
    }

    /**
     * Builds one PlatinumCash record for each number that passes at least one of the full, grey or
     * straight tests. Each record holds the pinned system number, its date and a type label. It
     * neither reads nor adds to longest_gaps.
     */
    public ArrayList<PlatinumCash> getGreyHistory(){
        ArrayList<PlatinumCash> greyHistories = new ArrayList<>();

        int desired_common_digits = pickType.getNoOfPicks();

        for(int i = 0; i < full_numbers.size(); i++) {
            List<String> all_greys = full_numbers.get(i);
            List<String> green_numbers = grey_numbers.get(i);
            String grey_date = grey_number_dates.get(i);

            int systemIndex = system_dates.indexOf(grey_date);

            //Check if it is the last date,
            if (systemIndex == 0)
                continue;

            //Get the system date before the green date
            systemIndex--;

            if (systemIndex >= 0) {

                //Get the actual 3D, 4D number that was pinned
                String pinnedSystemNumber = system_numbers.get(systemIndex);
                String pinnedSystemDate = system_dates.get(systemIndex);

                //For each number classify its match with the pinned system number
                for (int k = 0; k < all_greys.size(); k++) {
                    String greyNumber = all_greys.get(k);

                    DigitMatcher digitMatcher = new DigitMatcher(pinnedSystemNumber, greyNumber);
                    // A fresh record for each number; it is kept only if some test below set its
                    // number.
                    PlatinumCash greyHistory = new PlatinumCash();

                    //Checking the full numbers which include all greys
                    if(digitMatcher.getNumberOfCommonDigits() >= desired_common_digits){
                        greyHistory.GREEN_MONEY_HISTORY_NUMBER = pinnedSystemNumber;
                        greyHistory.GREEN_MONEY_HISTORY_DATE = pinnedSystemDate;
                        greyHistory.GREEN_MONEY_HISTORY_TYPE = "Full";
                    }

                    // The grey test repeats the full digit test, so a grey label is always
                    // appended after "Full", giving "Full - Grey".
                    if (isAGreyNumber(greyNumber, green_numbers) && digitMatcher.getNumberOfCommonDigits() >= desired_common_digits) {
                        greyHistory.GREEN_MONEY_HISTORY_NUMBER = pinnedSystemNumber;
                        greyHistory.GREEN_MONEY_HISTORY_DATE = pinnedSystemDate;
                        greyHistory.GREEN_MONEY_HISTORY_TYPE = greyHistory.GREEN_MONEY_HISTORY_TYPE == null? "Grey" : greyHistory.GREEN_MONEY_HISTORY_TYPE + " - " + "Grey";
                    }

                    // Labels build up in test order, joined by " - ". A number passing all three
                    // gets "Full - Grey - Straight"; an equal number that failed the digit test
                    // would get "Straight" alone.
                    if(pinnedSystemNumber.equalsIgnoreCase(greyNumber)){
                        greyHistory.GREEN_MONEY_HISTORY_NUMBER = pinnedSystemNumber;
                        greyHistory.GREEN_MONEY_HISTORY_DATE = pinnedSystemDate;
                        greyHistory.GREEN_MONEY_HISTORY_TYPE = greyHistory.GREEN_MONEY_HISTORY_TYPE == null? "Straight" : greyHistory.GREEN_MONEY_HISTORY_TYPE + " - " + "Straight";
                    }

                    if(greyHistory.GREEN_MONEY_HISTORY_NUMBER != null)
                        greyHistories.add(greyHistory);
                }
            }
        }

        return greyHistories;
    }

    /**
     * Largest step, rising or falling, between consecutive recorded indexes, e.g. [12, 10, 3]
     * gives 7. Gives 0 when there are fewer than two entries.
     */
    public int getLongestGap(ArrayList<String> came_out_numbers){
        int gap = 0;

        // Stops one short of the end because each step also reads the next element.
        for(int l = 0; l < (longest_gaps.size()-1); l++){

            int curr_index = longest_gaps.get(l);
            int next_index = longest_gaps.get(l + 1);

            // abs is used because hits are appended in draw-list order, so neighbouring indexes
            // may rise or fall.
            int difference = Math.abs(next_index - curr_index);

            if(difference > gap)
                gap = difference;
        }

        return gap;
    }

    /**
     * Returns the live list, not a copy, so a caller sees and can change the same indexes the
     * statistics use.
     */
    public ArrayList<Integer> getCameoutsIndexes(){
        return longest_gaps;
    }

    /**
     * Also the live list; entry i holds the green numbers of the i-th draw given to the
     * constructor.
     */
    public ArrayList<List<String>> getGreyNumbers(){
        return grey_numbers;
    }
}
