/*
 * Builds digit combinations for pick3 or other pick types from the given draw numbers and dates,
 * and sorts them into full, green and gold lists plus a printable report. All the work runs in the
 * constructor. It builds draw ranks and groups numbers by how often each appeared. Within each
 * group, getCombosPick3 or getCombosPick4 merges pairs that share a set number of digits, and a
 * rank-to-number converter turns the merged strings into digit lines. Those helpers write into the
 * shared report builder, the running counter index and gold_numbers_raw, which later steps in the
 * constructor read, and the getters only hand back what the constructor filled.
 */
package lottery.gui.utils.generator;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.MillsRankToNumberConverter;
import lottery.engine.utils.RankToNumberConverter;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.generator.MillsBallRankGenerator;
import lottery.engine.utils.generator.MillsPastDrawInfoGenerator;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.gui.adapter.RankCalculatorAdapter;

public class GreenMoneyGenerator {

    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    private PickType pickType;
    private RankCalculatorAdapter rank_adapter;
    private ArrayList<BoxRank> ranks;
    /**
     * numbers_came_out and numbers_total_appeared are parallel lists: entry i of each comes from
     * the same sorted past-draw info.
     */
    ArrayList<String> numbers_came_out = new ArrayList<>();
    ArrayList<Integer> numbers_total_appeared = new ArrayList<>();
    ArrayList<String> number_combinations = new ArrayList<>();
    ArrayList<String> full_numbers = new ArrayList<>();
    /**
     * Positions in full_numbers of the lines that shared enough digits with the most probable
     * number; green_numbers holds those lines in the same order.
     */
    ArrayList<Integer> green_numbers_index = new ArrayList<>();
    ArrayList<String> green_numbers = new ArrayList<>();
    /**
     * Merged combinations from a group whose count is exactly 20, before conversion; gold_numbers
     * keeps the converted ones that are found in the full list.
     */
    ArrayList<String> gold_numbers_raw = new ArrayList<>();
    ArrayList<String> gold_numbers = new ArrayList<>();
    /**
     * Report text written by both combo helpers: one header per count group and one numbered line
     * per accepted combination.
     */
    StringBuilder group_two_top_ranks_combination = new StringBuilder();
    /**
     * Running number for report lines, shared by every group and helper call, so numbering does
     * not restart per group.
     */
    int index=0;

    public GreenMoneyGenerator(Context context, ArrayList<String> numbers, ArrayList<String> dates, PickType pickType) {
        this.numbers = numbers;
        this.dates = dates;
        this.pickType = pickType;
        // With no numbers or no dates nothing is computed: every list stays empty, the report is
        // an empty string, and ranks and rank_adapter stay null.
        if(this.numbers.size()!=0 && this.dates.size()!=0) {
            rank_adapter = new RankCalculatorAdapter(context, numbers, dates, pickType);
            ArrayList<Rank> ranks_before = rank_adapter.getRanks();
            MillsBoxRankFactory millsBoxRankFactory = new MillsBoxRankFactory();
            this.ranks = millsBoxRankFactory.createList(ranks_before);
            // At most Limit.skip.getNoOfDays() entries are used; a shorter list is used whole.
            MostProbableNumberGenerator mostProbableNumberGenerator = new MostProbableNumberGenerator(numbers.subList(0, Math.min(numbers.size(), Limit.skip.getNoOfDays())), pickType);
            // Reference number that every converted line is later matched against, digit by digit.
            String mostprobablenumber = mostProbableNumberGenerator.generate(0);
            // Each box rank is sorted before past-draw infos are built from the list.
            for (int i = 0; i < this.ranks.size(); i++) {
                BoxRank rnk = this.ranks.get(i);
                rnk.sort();
                this.ranks.set(i, rnk);
            }
            if (pickType == PickType.pick3) {
                // The second argument is 2 here and 3 in the other branch; apart from that and the
                // combo helper called, the two branches are the same.
                List<PastDrawInfo> past_draws_info = MillsPastDrawInfoGenerator.generatePastDrawInfos(this.ranks, 2, new MillsBoxRankFactory());
                // The natural order of PastDrawInfo sets the order of the parallel lists, and so
                // the order of count groups and report sections.
                Collections.sort(past_draws_info);
                for (int i = 0; i < past_draws_info.size(); i++) {
                    numbers_came_out.add(past_draws_info.get(i).number);
                    numbers_total_appeared.add(past_draws_info.get(i).totalAppeared);
                }
                // Distinct appearance counts in order of first occurrence; for example counts
                // 5,5,3,5 give [5,3].
                ArrayList<Integer> total_times = new ArrayList<>();
                for (int i = 0; i < numbers_total_appeared.size(); i++) {
                    if (!hasTimes(total_times, numbers_total_appeared.get(i))) {
                        total_times.add(numbers_total_appeared.get(i));
                    }
                }
                // For each count, every pair of numbers with that count is tried: j picks the
                // first member, and extra is false only for j=0 so the group header is written
                // once.
                for (int i = 0; i < total_times.size(); i++) {
                    ArrayList<String> numberssorted = getAllNumbers(numbers_came_out, numbers_total_appeared, total_times.get(i));
                    for (int j = 0; j < numberssorted.size(); j++) {
                        boolean extra = false;
                        if (j != 0) {
                            extra = true;
                        }
                        ArrayList<String> combo_numbers = getCombosPick3(numberssorted, j, extra, total_times.get(i));
                        number_combinations.addAll(combo_numbers);
                    }
                }
            } else {
                List<PastDrawInfo> past_draws_info = MillsPastDrawInfoGenerator.generatePastDrawInfos(this.ranks, 3, new MillsBoxRankFactory());
                Collections.sort(past_draws_info);
                for (int i = 0; i < past_draws_info.size(); i++) {
                    numbers_came_out.add(past_draws_info.get(i).number);
                    numbers_total_appeared.add(past_draws_info.get(i).totalAppeared);
                }
                ArrayList<Integer> total_times = new ArrayList<>();
                for (int i = 0; i < numbers_total_appeared.size(); i++) {
                    if (!hasTimes(total_times, numbers_total_appeared.get(i))) {
                        total_times.add(numbers_total_appeared.get(i));
                    }
                }
                for (int i = 0; i < total_times.size(); i++) {
                    ArrayList<String> numberssorted = getAllNumbers(numbers_came_out, numbers_total_appeared, total_times.get(i));
                    for (int j = 0; j < numberssorted.size(); j++) {
                        boolean extra = false;
                        if (j != 0) {
                            extra = true;
                        }
                        ArrayList<String> combo_numbers = getCombosPick4(numberssorted, j, extra, total_times.get(i));
                        number_combinations.addAll(combo_numbers);
                    }
                }
            }
            // Accepted combinations are joined one per line so the converter handles them as one
            // text and the result can be split on newlines.
            String every_combination = "";
            for (int i = 0; i < number_combinations.size(); i++) {
                every_combination += number_combinations.get(i) + "\n";
            }
            // Ball ranks come from Limit.ten.limitList of the raw numbers, not from the box ranks
            // built above.
            MillsBallRankGenerator rankByLimitGenerator = new MillsBallRankGenerator(pickType, Limit.ten.limitList(numbers));
            RankToNumberConverter rankToNumberConverter = new MillsRankToNumberConverter(rankByLimitGenerator.getBallRanks());
            String full_convert_combos = rankToNumberConverter.convertList(every_combination).trim();
            // Commas are removed so each converted line is a bare digit string.
            if (full_convert_combos.contains(",")) {
                full_convert_combos = full_convert_combos.replace(",", "");
            }
            full_numbers.clear();
            green_numbers_index.clear();
            String[] split_numbers = full_convert_combos.split("\n");
            // Every line goes into full_numbers; its index is marked green when it shares at least
            // 2 digits with the most probable number for pick3, or at least 3 for other types.
            for (int i = 0; i < split_numbers.length; i++) {
                DigitMatcher digitMatcher = new DigitMatcher(split_numbers[i], mostprobablenumber);
                if (pickType == PickType.pick3) {
                    if (digitMatcher.getNumberOfCommonDigits() >= 2) {
                        green_numbers_index.add(i);
                    }
                } else {
                    if (digitMatcher.getNumberOfCommonDigits() >= 3) {
                        green_numbers_index.add(i);
                    }
                }
                full_numbers.add(split_numbers[i]);
            }
            green_numbers.clear();
            for (int j = 0; j < green_numbers_index.size(); j++) {
                green_numbers.add(full_numbers.get(green_numbers_index.get(j)));
            }
            // Gold entries are found by substring search in the comma-joined full list, so a match
            // may fall anywhere in that text, not only on one whole entry.
            String full_numbers_together = TextUtils.join(",", full_numbers);
            // Each raw gold combination is converted on its own, stripped of commas, and kept only
            // if that search finds it.
            for (int j = 0; j < gold_numbers_raw.size(); j++) {
                String green_row_add_comma = rankToNumberConverter.convertList(gold_numbers_raw.get(j)).trim();
                if (green_row_add_comma.contains(",")) {
                    green_row_add_comma = green_row_add_comma.replace(",", "");
                }
                if (full_numbers_together.contains(green_row_add_comma)) {
                    gold_numbers.add(green_row_add_comma);
                }
            }
        }
    }

    /**
     * Returns the report text written by the combo helpers; empty when the constructor skipped its
     * work.
     */
    public String getGroupTwoTopRanks(){
        return group_two_top_ranks_combination.toString();
    }

    /**
     * The getters return the internal lists themselves, so changes a caller makes show up in this
     * generator.
     */
    public ArrayList<String> getFullNumbers(){
        return full_numbers;
    }

    public ArrayList<String> getGreenNumbers(){
        return green_numbers;
    }

    public ArrayList<String> getGoldNumbers(){
        return gold_numbers;
    }

    public ArrayList<Integer> getGreenNumbersIndex(){
        return green_numbers_index;
    }

    /**
     * Collects, in their original order, the numbers whose count equals time; equals compares
     * Integer values, so large counts still match.
     */
    private ArrayList<String> getAllNumbers(ArrayList<String> numbers,ArrayList<Integer> total_appeared,Integer time){
        ArrayList<String> allnumbers = new ArrayList<>();
        for(int i = 0;i<total_appeared.size();i++){
            if(time.equals(total_appeared.get(i))){
                allnumbers.add(numbers.get(i));
            }
        }
        return allnumbers;
    }

    /**
     * Linear scan for time; get(i) is unboxed before ==, so values are compared, not references.
     */
    private boolean hasTimes(ArrayList<Integer> times_total,int time){
        boolean haves = false;
        for(int i =0;i<times_total.size();i++){
            if(times_total.get(i)==time){
                haves=true;
            }
        }
        return haves;
    }

    /**
     * Pairs numbers[group_one_number] with each later number. A pair sharing exactly one digit is
     * merged by getUniqueDigits. If the merge has other than three dash-separated parts, the
     * pair's most frequent digit is appended, and the merge is kept only if it then has exactly
     * three.
     */
    private ArrayList<String> getCombosPick3(ArrayList<String> numbers,int group_one_number, boolean extra,int total_times){
        ArrayList<String> color_numbers = new ArrayList<>();
        int group_two_number = group_one_number + 1;
        // The loop count only bounds the scan; group_two_number walks on from group_one_number+1
        // and the break ends it. With four numbers and group_one_number 1, pairs (1,2) and (1,3)
        // are tried, then the loop breaks at 4.
        for(int i = 0;i<numbers.size();i++){
            // The header is written on the first pass even if the group holds one number and no
            // pair follows; total_times 1 gives "1 time", 5 gives "5 times".
            if(extra==false) {
                if (numbers.size() != 0) {
                    String math_add = " times";
                    if (total_times == 1) {
                        math_add = " time";
                    }
                    group_two_top_ranks_combination.append("\n\n" + total_times + math_add + "\n----------------------------------\n");
                }
                extra=true;
            }
            if(group_two_number >= numbers.size()){
                break;
            }
            String compare_one = numbers.get(group_one_number);
            String compare_two = numbers.get(group_two_number);
            if(DigitMatcher.getNumberOfCommonDigits(compare_one,compare_two).size()==1){
                String combination = compare_one+"-"+compare_two;
                String combo_pre = "("+compare_one+")"+"("+compare_two+") "+" --> ";
                // The pair is joined as "a-b" and split back into a two-element list for the digit
                // helpers.
                String combined_no_common = DigitMatcher.getUniqueDigits(Arrays.asList(combination.split("\\s*-\\s*")));
                if(Arrays.asList(combined_no_common.split("\\s*-\\s*")).size()==3) {
                    color_numbers.add(combined_no_common);
                    group_two_top_ranks_combination.append((index+1) + ".  " + combo_pre + combined_no_common +"\n");
                    index++;
                }else{
                    //append most common digit since not all positions are filled
                    combined_no_common+="-" + DigitMatcher.getHighestDigitCount(Arrays.asList(combination.split("\\s*-\\s*")));
                    if(Arrays.asList(combined_no_common.split("\\s*-\\s*")).size()==3){
                        color_numbers.add(combined_no_common);
                        group_two_top_ranks_combination.append((index+1)+".  "+combo_pre+combined_no_common+"\n");
                        index++;
                    }
                }
                // Added for a count of exactly 20 whether or not a size check accepted it, and
                // after any appended digit.
                if(total_times==20){
                    gold_numbers_raw.add(combined_no_common);
                }
            }
            group_two_number++;
        }
        return color_numbers;
    }

    /**
     * Same pairing as getCombosPick3, but a pair must share exactly two digits and the merge must
     * have exactly four dash-separated parts.
     */
    private ArrayList<String> getCombosPick4(ArrayList<String> numbers,int group_one_number, boolean extra,int total_times){
        ArrayList<String> color_numbers = new ArrayList<>();
        int group_two_number = group_one_number + 1;
        for(int i = 0;i<numbers.size();i++){
            if(extra==false) {
                if (numbers.size() != 0) {
                    String math_add = " times";
                    if (total_times == 1) {
                        math_add = " time";
                    }
                    group_two_top_ranks_combination.append("\n\n" + total_times + math_add + "\n----------------------------------\n");
                }
                extra=true;
            }
            if(group_two_number >= numbers.size()){
                break;
            }
            String compare_one = numbers.get(group_one_number);
            String compare_two = numbers.get(group_two_number);
            if(DigitMatcher.getNumberOfCommonDigits(compare_one,compare_two).size()==2){
                String combination = compare_one+"-"+compare_two;
                String combo_pre = "("+compare_one+")"+"("+compare_two+") "+"--> ";
                String combined_no_common = DigitMatcher.getUniqueDigits(Arrays.asList(combination.split("\\s*-\\s*")));
                if(Arrays.asList(combined_no_common.split("\\s*-\\s*")).size()==4) {
                    color_numbers.add(combined_no_common);
                    group_two_top_ranks_combination.append((index+1) + ".  " + combo_pre + combined_no_common +"\n");
                    index++;
                }else{
                    //append most common digit since not all positions are filled
                    combined_no_common+="-" + DigitMatcher.getHighestDigitCount(Arrays.asList(combination.split("\\s*-\\s*")));
                    if(Arrays.asList(combined_no_common.split("\\s*-\\s*")).size()==4){
                        color_numbers.add(combined_no_common);
                        group_two_top_ranks_combination.append((index+1)+".  "+combo_pre+combined_no_common+"\n");
                        index++;
                    }
                }
                // As in getCombosPick3, a count of 20 marks the merge as gold before conversion,
                // even when it was not accepted.
                if(total_times==20){
                    gold_numbers_raw.add(combined_no_common);
                }
            }
            group_two_number++;
        }
        return color_numbers;
    }
}
