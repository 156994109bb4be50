/*
 * Computes appearance statistics for parsed draw rows against parallel system number and date
 * lists, and writes the results into labelled text views. The constructor splits each row's full,
 * green and gold comma lists. Each statistics method then finds the row's draw date in the system
 * dates, takes the system number one index earlier, tests the row's numbers against it and logs
 * each matching index in the shared longest_gaps list. The count, the smallest logged index and
 * the steps between logged indexes give the displayed figures. No method clears longest_gaps, so
 * later calls also see indexes logged by earlier ones. getGreenHistory reuses the same lookup to
 * tag each match instead of counting.
 */
package lottery.analyst.lib.generator;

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

/**
 * The system lists must stay index-aligned: every method reads system_numbers and system_dates
 * with the same position, so entry i of each must describe the same draw.
 */
public class GreenMoneyStatisticsGenerator {

    /**
     * Written only by setFullSystemStatistics. It holds the smallest logged index, or -1 when that
     * run counted nothing. It stays 0 until that method runs.
     */
    public int lastAppeared = 0;
    /**
     * Largest step between neighbouring logged indexes, as set by setFullSystemStatistics. It is
     * reset to 0 at the start of each of its runs and reads 0 before the first one.
     */
    public int longestGap = 0;
    /**
     * These public strings carry the display text from setFullSystemStatistics, so a caller can
     * read the results without a view. They read N/A until that method runs.
     */
    public String getLastAppearedLongStr =  "N/A";
    public String getLongestGapLongStr = "N/A";
    public String getTotalAppearedLongStr = "N/A";
    public String getAverageLongStr = "N/A";
    public String getDueLongStr = "N/A";

    /**
     * Read only to look up the two status background colours.
     */
    Context context = null;
    String title = null;
    ArrayList<String> system_numbers = new ArrayList<String>();
    ArrayList<String> system_dates = new ArrayList<String>();
    PickType pickType = null;
    /**
     * Layout holding the labelled text views. Only setFullSystemStatistics checks for null; the
     * other three statistics methods call findViewById on it directly and throw on a null view.
     */
    View view = null;
    /**
     * Entry x of full_numbers, green_numbers and gold_numbers, and of the two date lists, all come
     * from input row x, so every loop can index them together.
     */
    ArrayList<List<String>> full_numbers = new ArrayList<List<String>>();
    ArrayList<List<String>> green_numbers = new ArrayList<List<String>>();
    ArrayList<String> green_number_dates = new ArrayList<String>();
    ArrayList<List<String>> gold_numbers = new ArrayList<List<String>>();
    ArrayList<String> gold_number_dates = new ArrayList<String>();
    /**
     * System-list index of every match, in the order found, appended to by all four statistics
     * methods. Its minimum gives the last appearance, and its neighbouring differences give the
     * longest gap.
     */
    ArrayList<Integer> longest_gaps = new ArrayList<Integer>();

    /**
     * Keeps references to the caller's system lists, not copies, so later changes the caller makes
     * to them show up in every statistics call.
     */
    public GreenMoneyStatisticsGenerator(Context context, String title, ArrayList<String> system_numbers, ArrayList<String> system_dates, ArrayList<GreenMoney> green_rows_list, PickType pickType, View view) {
        super();
        this.title = title;
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
        this.view = view;

        full_numbers.clear();
        green_numbers.clear();
        green_number_dates.clear();
        for (int x = 0; x < green_rows_list.size(); x++) {
            GreenMoney row = green_rows_list.get(x);
            // Splits on commas with any spaces around them: "123 , 456,789" gives [123, 456, 789].
            // A null field throws here.
            full_numbers.add(Arrays.asList(row.FULL_NUMBERS.split("\\s*,\\s*")));
            green_numbers.add(Arrays.asList(row.GREEN_NUMBERS.split("\\s*,\\s*")));
            // The same draw date goes into both date lists so each stays parallel with the three
            // number lists.
            green_number_dates.add(row.DRAW_DATE);
            gold_numbers.add(Arrays.asList(row.GOLD_NUMBERS.split("\\s*,\\s*")));
            gold_number_dates.add(row.DRAW_DATE);
        }
    }

    /**
     * Returns the stored field, not a fresh calculation. Only setFullSystemStatistics writes it,
     * so it is 0 before that method runs.
     */
    public int getLongestGap()
    {
        return longestGap;
    }

    /**
     * Counts gold hits. A full number counts only if it is also in the row's gold list and
     * DigitMatcher reports at least the pick count of common digits with the system number.
     */
    public void setGoldStatistics() {

        ArrayList<String> cameouts = new ArrayList<String>();
        int no_of_picks = pickType.getNoOfPicks();
        for (int x = 0; x < full_numbers.size(); x++) {
            List<String> full = full_numbers.get(x);
            List<String> gold = gold_numbers.get(x);
            String gold_date = gold_number_dates.get(x);
            // indexOf gives the first position holding this date, or -1 when the date is absent.
            int position = system_dates.indexOf(gold_date);
            // Both 0 and -1 are skipped here: 0 fails this test, and -1 becomes -2 and fails the
            // next one. Only a date found at index 1 or later is used; for example, a date at
            // index 4 is compared with the system number at index 3.
            if (position != 0) {
                position = position - 1;
                if (position >= 0) {
                    String system_number = system_numbers.get(position);
                    for (int y = 0; y < full.size(); y++) {
                        String full_number = full.get(y);
                        boolean isAGoldNumber = isAGoldNumber(full_number, gold);
                        if (isAGoldNumber) {
                            DigitMatcher result = new DigitMatcher(system_number, full_number);
                            // Each matching full number is logged separately, so a row with two
                            // matches adds two appearances and the same index twice.
                            if (result.getNumberOfCommonDigits() >= no_of_picks) {
                                cameouts.add(full_number);
                                longest_gaps.add(position);
                            }
                        }
                    }
                }
            }
        }
        // This counts matching numbers, not distinct draws.
        int total_appearance = cameouts.size();
        // -1 marks that nothing matched. It is replaced only when the list holds at least one
        // index.
        int last_appearance = -1;
        if (total_appearance > 0) {
            // The smallest system list index is the newest match, whichever order the rows come in.
            last_appearance = Collections.min(longest_gaps);
        }

        String getTotalAppearedStr = "Appeared " + total_appearance + " time" + Utils.getPrural(total_appearance);
        String getAverageStr = "N/A";
        String getDueStr = "N/A";
        String getLastAppearedStr = "N/A";
        String getLongestGapStr = "N/A";

        int avg = 0;
        if (total_appearance != 0) {
            // Integer division over a 365 span: 5 appearances give 73, and 400 appearances give 0.
            avg = 365 / total_appearance;
            getAverageStr = "Avg " + avg + " draw" + Utils.getPrural(avg);
        }
        int at_due = 0;
        if (total_appearance != 0) {
            // For example, an average of 73 with last index 80 gives -7, shown as past due 7; last
            // index 10 gives due in 63.
            at_due = avg - last_appearance;
            if (at_due < 0) {
                int past_due = at_due * -1;
                getDueStr = "Past due " + past_due + " draw" + Utils.getPrural(past_due);
            } else {
                getDueStr = "Due in " + at_due + " draw" + Utils.getPrural(at_due);
            }
        }
        if (total_appearance != 0) {
            if (last_appearance == -1) {
                getLastAppearedStr = "N/A";
            } else {
                // The number shown as draws ago is the system list index of the newest match.
                getLastAppearedStr = "Last " + last_appearance + " draw" + Utils.getPrural(last_appearance) + " ago";
            }
        }
        if (total_appearance != 0) {
            // Reads the whole shared longest_gaps list, so indexes logged by earlier calls on this
            // instance count too.
            int getLongestGap = getLongestGap(cameouts);
            if (getLongestGap != -1) {
                getLongestGapStr = "Longest gap " + getLongestGap + " draw" + Utils.getPrural(getLongestGap);
            }
        }

        ((TextView) view.findViewById(R.id.name)).setText(title);
        ((TextView) view.findViewById(R.id.total)).setText(getTotalAppearedStr);
        ((TextView) view.findViewById(R.id.due)).setText(getDueStr);
        ((TextView) view.findViewById(R.id.lastAppeared)).setText(getLastAppearedStr);
        ((TextView) view.findViewById(R.id.average)).setText(getAverageStr);
        ((TextView) view.findViewById(R.id.longestGap)).setText(getLongestGapStr);

        if (last_appearance != -1) {
            // Shows the system number and date at the smallest logged index. substring(5) drops
            // the first five characters of the date and throws if the date is shorter than that.
            CharSequence last_draw_details = (Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(last_appearance) + "</b>, " + system_dates.get(last_appearance).substring(5)));
            ((TextView) view.findViewById(R.id.lastDraw)).setText((last_draw_details == null ? "" : last_draw_details));
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }
        // Green only when at_due is strictly positive. An at_due of exactly 0, and the no-match
        // case where it stays 0, both show red.
        boolean green_status = at_due > 0 ? true : false;
        ((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(green_status ? R.color.green_light : R.color.red_light));
    }

    /**
     * Same pipeline as setGoldStatistics, except that a full number must appear in the row's green
     * list instead.
     */
    public void setGreenMoneyStatistics() {

        ArrayList<String> cameouts = new ArrayList<String>();
        int no_of_picks = pickType.getNoOfPicks();
        for (int x = 0; x < full_numbers.size(); x++) {
            List<String> full = full_numbers.get(x);
            List<String> green = green_numbers.get(x);
            String green_date = green_number_dates.get(x);
            // First matching date, or -1. The checks below skip both 0 and -1.
            int position = system_dates.indexOf(green_date);
            if (position != 0) {
                position = position - 1;
                if (position >= 0) {
                    String system_number = system_numbers.get(position);
                    for (int y = 0; y < full.size(); y++) {
                        String full_number = full.get(y);
                        boolean isAGreenNumber = isAGreenNumber(full_number, green);
                        if (isAGreenNumber) {
                            DigitMatcher result = new DigitMatcher(system_number, full_number);
                            // Needs at least the pick count of common digits. Each passing number
                            // adds its own appearance and index.
                            if (result.getNumberOfCommonDigits() >= no_of_picks) {
                                cameouts.add(full_number);
                                longest_gaps.add(position);
                            }
                        }
                    }
                }
            }
        }
        int total_appearance = cameouts.size();
        int last_appearance = -1;
        if (total_appearance > 0) {
            // The minimum may come from an index logged by an earlier statistics call on this
            // instance.
            last_appearance = Collections.min(longest_gaps);
        }

        String getTotalAppearedStr = "Appeared " + total_appearance + " time" + Utils.getPrural(total_appearance);
        String getAverageStr = "N/A";
        String getDueStr = "N/A";
        String getLastAppearedStr = "N/A";
        String getLongestGapStr = "N/A";

        int avg = 0;
        if (total_appearance != 0) {
            // Two appearances give 365 / 2 = 182, because the fraction is dropped.
            avg = 365 / total_appearance;
            getAverageStr = "Avg " + avg + " draw" + Utils.getPrural(avg);
        }
        int at_due = 0;
        if (total_appearance != 0) {
            // Smaller than the last index means past due; equal or larger means due, with 0 shown
            // as due in 0.
            at_due = avg - last_appearance;
            if (at_due < 0) {
                int past_due = at_due * -1;
                getDueStr = "Past due " + past_due + " draw" + Utils.getPrural(past_due);
            } else {
                getDueStr = "Due in " + at_due + " draw" + Utils.getPrural(at_due);
            }
        }
        if (total_appearance != 0) {
            if (last_appearance == -1) {
                getLastAppearedStr = "N/A";
            } else {
                getLastAppearedStr = "Last " + last_appearance + " draw" + Utils.getPrural(last_appearance) + " ago";
            }
        }
        if (total_appearance != 0) {
            int getLongestGap = getLongestGap(cameouts);
            if (getLongestGap != -1) {
                getLongestGapStr = "Longest gap " + getLongestGap + " draw" + Utils.getPrural(getLongestGap);
            }
        }

        ((TextView) view.findViewById(R.id.name)).setText(title);
        ((TextView) view.findViewById(R.id.total)).setText(getTotalAppearedStr);
        ((TextView) view.findViewById(R.id.due)).setText(getDueStr);
        ((TextView) view.findViewById(R.id.lastAppeared)).setText(getLastAppearedStr);
        ((TextView) view.findViewById(R.id.average)).setText(getAverageStr);
        ((TextView) view.findViewById(R.id.longestGap)).setText(getLongestGapStr);

        if (last_appearance != -1) {
            // Same last-draw line as the gold view; a date shorter than five characters throws
            // here.
            CharSequence last_draw_details = (Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(last_appearance) + "</b>, " + system_dates.get(last_appearance).substring(5)));
            ((TextView) view.findViewById(R.id.lastDraw)).setText((last_draw_details == null ? "" : last_draw_details));
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }
        // Red at exactly 0 and whenever nothing matched.
        boolean green_status = at_due > 0 ? true : false;
        ((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(green_status ? R.color.green_light : R.color.red_light));
    }

    /**
     * Counts every full number that passes the digit test, with no green or gold filter. It stores
     * its results in the public fields, so it also works with a null view.
     */
    public void setFullSystemStatistics() {

        ArrayList<String> cameouts = new ArrayList<String>();
        int no_of_picks = pickType.getNoOfPicks();
        for (int x = 0; x < full_numbers.size(); x++) {
            List<String> full = full_numbers.get(x);
            String green_date = green_number_dates.get(x);
            int position = system_dates.indexOf(green_date);
            // Only dates found at index 1 or later pass. The number compared is the one at the
            // index just before.
            if (position != 0) {
                position = position - 1;
                if (position >= 0) {
                    String system_number = system_numbers.get(position);
                    for (int y = 0; y < full.size(); y++) {
                        String full_number = full.get(y);
                        DigitMatcher result = new DigitMatcher(system_number, full_number);
                        if (result.getNumberOfCommonDigits() >= no_of_picks) {
                            // Logs the system number rather than the full number. Afterwards only
                            // the list size is read.
                            cameouts.add(system_number);
                            longest_gaps.add(position);
                        }
                    }
                }
            }
        }
        int total_appearance = cameouts.size();
         // Reset on each run, so a run that counts nothing leaves -1 instead of an older value.
         lastAppeared = -1;
        if (total_appearance > 0) {
            lastAppeared = Collections.min(longest_gaps);
        }

        getTotalAppearedLongStr = "Appeared " + total_appearance + " time" + Utils.getPrural(total_appearance);
        // The average text has no public field, so it reaches the screen only through the view.
        String getAverageStr = "N/A";
        getDueLongStr = "N/A";
        getLastAppearedLongStr = "N/A";
        getLongestGapLongStr = "N/A";
        // Cleared before the counts are checked, so a run with no matches leaves 0.
        longestGap = 0;

        int avg = 0;
        if (total_appearance != 0) {
            avg = 365 / total_appearance;
            getAverageStr = "Avg " + avg + " draw" + Utils.getPrural(avg);
        }
        int at_due = 0;
        if (total_appearance != 0) {
            // For example, an average of 36 with last index 40 gives -4, shown as past due 4.
            at_due = avg - lastAppeared;
            if (at_due < 0) {
                int past_due = at_due * -1;
                getDueLongStr = "Past due " + past_due + " draw" + Utils.getPrural(past_due);
            } else {
                getDueLongStr = "Due in " + at_due + " draw" + Utils.getPrural(at_due);
            }
        }
        if (total_appearance != 0) {
            if (lastAppeared == -1) {
                getLastAppearedLongStr = "N/A";
            } else {
                getLastAppearedLongStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
            }
        }
        if (total_appearance != 0) {
            int getLongestGap = getLongestGap(cameouts);
            // Copied to the public field straight from getLongestGap. That method returns at least
            // 0.
            longestGap = getLongestGap;
            if (getLongestGap != -1) {
                getLongestGapLongStr = "Longest gap " + getLongestGap + " draw" + Utils.getPrural(getLongestGap);
            }
        }

        // With a null view, the public fields set above are the only output.
        if(view != null) {
            ((TextView) view.findViewById(R.id.name)).setText(title);
            ((TextView) view.findViewById(R.id.total)).setText(getTotalAppearedLongStr);
            ((TextView) view.findViewById(R.id.due)).setText(getDueLongStr);
            ((TextView) view.findViewById(R.id.lastAppeared)).setText(getLastAppearedLongStr);
            ((TextView) view.findViewById(R.id.average)).setText(getAverageStr);
            ((TextView) view.findViewById(R.id.longestGap)).setText(getLongestGapLongStr);

            if (lastAppeared != -1) {
                // Same substring(5) rule: a date shorter than five characters throws.
                CharSequence last_draw_details = (Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(lastAppeared) + "</b>, " + system_dates.get(lastAppeared).substring(5)));
                ((TextView) view.findViewById(R.id.lastDraw)).setText((last_draw_details == null ? "" : last_draw_details));
                ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
            }
            // Green only when at_due is above 0.
            boolean green_status = at_due > 0 ? true : false;
            ((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(green_status ? R.color.green_light : R.color.red_light));
        }
    }

    /**
     * Counts exact matches only: the system number must equal one of the row's full numbers,
     * ignoring case. The pick count plays no part.
     */
    public void setStraightStatistics() {

        ArrayList<String> cameouts = new ArrayList<String>();
        for (int x = 0; x < full_numbers.size(); x++) {
            List<String> full = full_numbers.get(x);
            String green_date = green_number_dates.get(x);
            int position = system_dates.indexOf(green_date);
            if (position != 0) {
                position = position - 1;
                if (position >= 0) {
                    String system_number = system_numbers.get(position);
                    for (int y = 0; y < full.size(); y++) {
                        String full_number = full.get(y);
                        // A case-insensitive whole-string comparison, so digits in a different
                        // order do not count.
                        if (system_number.equalsIgnoreCase(full_number)) {
                            cameouts.add(system_number);
                            longest_gaps.add(position);
                        }
                    }
                }
            }
        }
        int total_appearance = cameouts.size();
        int last_appearance = -1;
        if (total_appearance > 0) {
            last_appearance = Collections.min(longest_gaps);
        }

        String getTotalAppearedStr = "Appeared " + total_appearance + " time" + Utils.getPrural(total_appearance);
        String getAverageStr = "N/A";
        String getDueStr = "N/A";
        String getLastAppearedStr = "N/A";
        String getLongestGapStr = "N/A";

        int avg = 0;
        if (total_appearance != 0) {
            // Example: 3 exact matches give an average of 121.
            avg = 365 / total_appearance;
            getAverageStr = "Avg " + avg + " draw" + Utils.getPrural(avg);
        }
        int at_due = 0;
        if (total_appearance != 0) {
            // Uses the smallest logged index, which may include indexes from earlier statistics
            // calls on this instance.
            at_due = avg - last_appearance;
            if (at_due < 0) {
                int past_due = at_due * -1;
                getDueStr = "Past due " + past_due + " draw" + Utils.getPrural(past_due);
            } else {
                getDueStr = "Due in " + at_due + " draw" + Utils.getPrural(at_due);
            }
        }
        if (total_appearance != 0) {
            if (last_appearance == -1) {
                getLastAppearedStr = "N/A";
            } else {
                getLastAppearedStr = "Last " + last_appearance + " draw" + Utils.getPrural(last_appearance) + " ago";
            }
        }
        if (total_appearance != 0) {
            // Steps between every logged index, including any from earlier calls.
            int getLongestGap = getLongestGap(cameouts);
            if (getLongestGap != -1) {
                getLongestGapStr = "Longest gap " + getLongestGap + " draw" + Utils.getPrural(getLongestGap);
            }
        }

        ((TextView) view.findViewById(R.id.name)).setText(title);
        ((TextView) view.findViewById(R.id.total)).setText(getTotalAppearedStr);
        ((TextView) view.findViewById(R.id.due)).setText(getDueStr);
        ((TextView) view.findViewById(R.id.lastAppeared)).setText(getLastAppearedStr);
        ((TextView) view.findViewById(R.id.average)).setText(getAverageStr);
        ((TextView) view.findViewById(R.id.longestGap)).setText(getLongestGapStr);

        if (last_appearance != -1) {
            // Shows the system number and the date without its first five characters.
            CharSequence last_draw_details = (Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(last_appearance) + "</b>, " + system_dates.get(last_appearance).substring(5)));
            ((TextView) view.findViewById(R.id.lastDraw)).setText((last_draw_details == null ? "" : last_draw_details));
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }
        // Red when at_due is 0 or below.
        boolean green_status = at_due > 0 ? true : false;
        ((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(green_status ? R.color.green_light : R.color.red_light));
    }

    // Identify the result type
    public ArrayList<GreenMoney> getGreenHistory() {
        // Builds one record per full number that passes at least one test, tagged with every test
        // it passed. It neither reads nor adds to longest_gaps.
        ArrayList<GreenMoney> results_list = new ArrayList<GreenMoney>();
        int no_of_picks = pickType.getNoOfPicks();
        for (int x = 0; x < full_numbers.size(); x++) {
            List<String> full = full_numbers.get(x);
            List<String> green = green_numbers.get(x);
            List<String> gold = gold_numbers.get(x);
            String green_date = green_number_dates.get(x);
            int position = system_dates.indexOf(green_date);
            if (position != 0) {
                position = position - 1;
                if (position >= 0) {
                    String system_number = system_numbers.get(position);
                    // The date recorded is the system date at the earlier index, not the row's own
                    // draw date.
                    String system_date = system_dates.get(position);
                    for (int y = 0; y < full.size(); y++) {
                        String full_number = full.get(y);
                        DigitMatcher result = new DigitMatcher(system_number, full_number);
                        // A fresh record for each full number. It is kept only if some test below
                        // fills in its number.
                        GreenMoney history = new GreenMoney();

                        // Full is checked first, so it always leads the tag whenever it applies.
                        if (result.getNumberOfCommonDigits() >= no_of_picks) {
                            history.GREEN_MONEY_HISTORY_NUMBER = system_number;
                            history.GREEN_MONEY_HISTORY_DATE = system_date;
                            history.GREEN_MONEY_HISTORY_TYPE = "Full";
                        }

                        boolean isAGreenNumber = isAGreenNumber(full_number, green);
                        if (isAGreenNumber) {
                            // Green and Gold need the same digit test that sets Full, so they are
                            // always appended after it, giving tags such as "Full - Green - Gold".
                            if (result.getNumberOfCommonDigits() >= no_of_picks) {
                                history.GREEN_MONEY_HISTORY_NUMBER = system_number;
                                history.GREEN_MONEY_HISTORY_DATE = system_date;
                                if (history.GREEN_MONEY_HISTORY_TYPE == null) {
                                    history.GREEN_MONEY_HISTORY_TYPE = "Green";
                                } else {
                                    history.GREEN_MONEY_HISTORY_TYPE = history.GREEN_MONEY_HISTORY_TYPE + " - Green";
                                }
                            }
                        }

                        boolean isAGoldNumber = isAGoldNumber(full_number, gold);
                        if (isAGoldNumber) {
                            if (result.getNumberOfCommonDigits() >= no_of_picks) {
                                history.GREEN_MONEY_HISTORY_NUMBER = system_number;
                                history.GREEN_MONEY_HISTORY_DATE = system_date;
                                if (history.GREEN_MONEY_HISTORY_TYPE == null) {
                                    history.GREEN_MONEY_HISTORY_TYPE = "Gold";
                                } else {
                                    history.GREEN_MONEY_HISTORY_TYPE = history.GREEN_MONEY_HISTORY_TYPE + " - Gold";
                                }
                            }
                        }

                        // Straight needs only a case-insensitive exact match and skips the digit
                        // test, so it can be the only tag or be appended last.
                        if (system_number.equalsIgnoreCase(full_number)) {
                            history.GREEN_MONEY_HISTORY_NUMBER = system_number;
                            history.GREEN_MONEY_HISTORY_DATE = system_date;
                            if (history.GREEN_MONEY_HISTORY_TYPE == null) {
                                history.GREEN_MONEY_HISTORY_TYPE = "Straight";
                            } else {
                                history.GREEN_MONEY_HISTORY_TYPE = history.GREEN_MONEY_HISTORY_TYPE + " - Straight";
                            }
                        }

                        // The number is set only by a passing test, so records with no match are
                        // dropped here.
                        if (history.GREEN_MONEY_HISTORY_NUMBER != null) {
                            results_list.add(history);
                        }
                    }
                }
            }
        }
        return results_list;
    }

    /**
     * Returns the largest step between consecutive stored indexes, rising or falling, so rows
     * in either order give the same gap. It is 0 with fewer than two entries. For example,
     * [20, 10, 3] gives 10.
     */
    public int getLongestGap(ArrayList<String> cameouts) {
        int longest_gap = 0;
        // Stops one short of the end so x + 1 stays in range. An empty list does no steps because
        // size - 1 is -1.
        for (int x = 0; x < longest_gaps.size() - 1; x++) {
            int now = longest_gaps.get(x);
            int next = longest_gaps.get(x + 1);
            // Neighbours follow logging order, row by row and number by number, and can come from
            // different statistics calls.
            int at_a_time_gap = Math.abs(next - now);
            if (at_a_time_gap > longest_gap) {
                longest_gap = at_a_time_gap;
            }
        }
        return longest_gap;
    }

    /**
     * Returns the live shared list, so any change a caller makes to it affects later statistics.
     */
    public ArrayList<Integer> getCameoutsIndexes() {
        return longest_gaps;
    }

    /**
     * One parsed green list per input row, in row order.
     */
    public ArrayList<List<String>> getGreenNumbers() {
        return green_numbers;
    }

    /**
     * Case-insensitive linear search of one row's green list. An empty list gives false.
     */
    private boolean isAGreenNumber(String Number, List<String> game) {
        for (int i = 0; i < game.size(); i++) {
            if (game.get(i).equalsIgnoreCase(Number)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same case-insensitive search, run against the row's gold list.
     */
    private boolean isAGoldNumber(String Number, List<String> game) {
        for (int i = 0; i < game.size(); i++) {
            if (game.get(i).equalsIgnoreCase(Number)) {
                return true;
            }
        }
        return false;
    }
}
