/*
 * Builds candidate combinations from numbers and their appearance counts reported by
 * TopPairTripleAdapter, and marks those close to a single most probable number. Numbers are
 * grouped by appearance count. Within each group, pairs sharing the required number of digits (one
 * for pick3, two otherwise) are merged into a combination, and a readable line is appended to
 * group_two_top_ranks_combination. Each accepted combination, with dashes removed, goes into
 * full_numbers. Those sharing enough digits with the MostProbableNumberGenerator result are copied
 * into grey_numbers, with their positions in grey_numbers_index. All of this work happens in the
 * constructor; the getters only return what it built.
 */
package lottery.gui.utils.generator;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.entity.PastDrawInfo;
import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitCounter;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.gui.adapter.RankCalculatorAdapter;
import lottery.gui.adapter.topcombo.TopPairTripleAdapter;

public class PlatinumGenerator{

    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    private RankCalculatorAdapter rank_adapter;
    private ArrayList<BoxRank> ranks;
    private PickType pickType;

    /**
     * Parallel lists: numbers_total_appeared.get(i) is the appearance count of
     * numbers_came_out.get(i).
     */
    ArrayList<String> numbers_came_out = new ArrayList<>();
    ArrayList<Integer> numbers_total_appeared = new ArrayList<>();

    ArrayList<String> number_combinations = new ArrayList<>();
    ArrayList<String> full_numbers = new ArrayList<>();

    /**
     * Positions into full_numbers, in ascending order.
     */
    ArrayList<Integer> grey_numbers_index = new ArrayList<>();
    ArrayList<String> grey_numbers = new ArrayList<>();

    public PlatinumGenerator(Context context, ArrayList<String> numbers, ArrayList<String> dates, PickType pickType){
        this.numbers = numbers;
        this.dates = dates;
        this.pickType = pickType;

        // With either list empty, every result list stays empty and the log text stays blank.
        if(numbers.size() == 0 || dates.size() == 0)
            return;

        TopPairTripleAdapter top_adapter = new TopPairTripleAdapter(context, numbers, pickType, true);

        ArrayList<PastDrawInfo> top_combination_data = top_adapter.getTopCombinationData();

        //Extract data of top combination adapter
        for(int i =0; i < top_combination_data.size(); i++){
            PastDrawInfo draw = top_combination_data.get(i);

            numbers_came_out.add(draw.number);
            numbers_total_appeared.add(draw.totalAppeared);
        }

        //Collect the distinct appearance counts
        ArrayList<Integer> unique_numbers_total_appeared = new ArrayList<>();

        // Keeps counts in order of first occurrence, e.g. [5, 3, 5, 2] gives [5, 3, 2], and groups
        // are processed in that order.
        for(int i = 0; i < numbers_total_appeared.size(); i++){
            if(!hasTimes(unique_numbers_total_appeared, numbers_total_appeared.get(i)))
                unique_numbers_total_appeared.add(numbers_total_appeared.get(i));
        }

        for (int k = 0; k < unique_numbers_total_appeared.size(); k++){
            Integer times = unique_numbers_total_appeared.get(k);

            ArrayList<String> numbers_with_same_times = getAllNumbers(numbers_came_out,numbers_total_appeared,times);

            //Get combination in group two tied numbers
            for(int l = 0; l < numbers_with_same_times.size(); l++){
                // Only position 0 passes false, which makes the combo method write the group's
                // header once before its first pair.
                boolean is_one_pair = l != 0;
                ArrayList<String> number_comb;

                // Any pick type other than pick3 takes the pick4 path.
                if (pickType == PickType.pick3)
                    number_comb = getCombosPick3(numbers_with_same_times, l, is_one_pair, times);
                else
                    number_comb = getCombosPick4(numbers_with_same_times, l, is_one_pair, times);

                number_combinations.addAll(number_comb);
            }
        }

        full_numbers.clear();
        grey_numbers_index.clear();

        // At most Limit.skip.getNoOfDays() entries are used; a shorter list is used whole.
        List<String> system_numbers = numbers.subList(0, Math.min(numbers.size(), Limit.skip.getNoOfDays()));
        MostProbableNumberGenerator most_probable_gen = new MostProbableNumberGenerator(system_numbers, pickType);

        String most_probable_number = most_probable_gen.generate(0);

        for(int i= 0; i < number_combinations.size(); i++){
            // Stripping dashes turns a combination such as "1-2-3" into "123" before matching and
            // storing.
            String comb = number_combinations.get(i).replace("-", "");

            //Checking for grey
            DigitMatcher digitMatcher = new DigitMatcher(comb, most_probable_number);

            // A pick3 combination needs at least 2 digits in common with the most probable number;
            // any other pick type needs 3.
            if(pickType == PickType.pick3) {
                if(digitMatcher.getNumberOfCommonDigits() >= 2)
                    grey_numbers_index.add(i);
            }else{
                if(digitMatcher.getNumberOfCommonDigits() >= 3)
                    grey_numbers_index.add(i);
            }

            full_numbers.add(comb);
        }

        grey_numbers.clear();
        for(int i = 0; i < grey_numbers_index.size(); i++){
            // grey_numbers ends up holding the same strings as full_numbers at the recorded
            // positions, in that order.
            grey_numbers.add(full_numbers.get(grey_numbers_index.get(i)));
        }
    }

    /**
     * Java runs field initializers before the constructor body, so these are ready even though
     * they are declared after it. number is a running counter, shared by all groups, that gives
     * the 1-based numbering of log lines.
     */
    StringBuilder group_two_top_ranks_combination = new StringBuilder();
    int number = 0;
    public String getGroupTwoTopRanks(){
        return group_two_top_ranks_combination.toString();
    }

    public ArrayList<String> getFullNumbers() {
        return full_numbers;
    }

    public ArrayList<String> getGreyNumbers() {
        return grey_numbers;
    }

    public ArrayList<Integer> getGreyNumbersIndex() {
        return grey_numbers_index;
    }

    /**
     * Returns the numbers whose count equals times, keeping their order; equals compares the
     * Integer values.
     */
    private ArrayList<String> getAllNumbers(ArrayList<String> numbers, ArrayList<Integer> appearance, Integer times){
        ArrayList<String> filtered = new ArrayList<>();

        for(int j = 0; j < appearance.size(); j++){
            if(appearance.get(j).equals(times)){
                filtered.add(numbers.get(j));
            }
        }

        return filtered;
    }

    /**
     * Linear search; gives false for an empty list.
     */
    private boolean hasTimes(ArrayList<Integer> unique_appearance, int times){
        boolean has_times = false;
        for(int k = 0; k < unique_appearance.size(); k ++){
            int unique = unique_appearance.get(k);

            if(unique == times){
                has_times = true;
                break;
            }
        }

        return has_times;
    }

    /**
     * Pairs number_group[position] with each later entry in turn. next_position advances once per
     * iteration and the loop breaks when it reaches the group size, so the i bound only caps the
     * count. A pair sharing exactly one digit is merged through getUniqueDigits and kept if that
     * splits into three dash-separated parts. Otherwise the getHighestDigitCount digit is
     * appended, and the result is kept only if that gives three parts.
     */
    private ArrayList<String> getCombosPick3(ArrayList<String> number_group, int position, boolean sameTimes, int times) {
        //Pair the number at the position with each later number of the group and record the resulting combinations
        ArrayList<String> number_combinations = new ArrayList<>();

        int next_position = position + 1;

        for (int i = 0; i < number_group.size(); i++) {

            if (!sameTimes) {

                if(number_group.size() != 0){
                    String suffix = times  == 1? " time" : " times";
                    // Runs on the first iteration even for a one-number group, so every count
                    // group gets a header.
                    group_two_top_ranks_combination.append("\n\n" + times + suffix + "\n" + "----------------------------------" + "\n");
                }

                sameTimes = true;
            }

            if (next_position >= number_group.size()) {
                break;
            }

            String first_high = number_group.get(position);
            String second_high = number_group.get(next_position);

            if(DigitMatcher.getNumberOfCommonDigits(first_high, second_high).size() == 1) {

                String highest_numbers_pair = "(" + first_high + ")" + "(" + second_high + ")" + "  --> ";
                ArrayList<String> highest_combinations = new ArrayList<>();
                highest_combinations.addAll(Arrays.asList(new DigitCounter(first_high).convertToArray()));
                highest_combinations.addAll(Arrays.asList(new DigitCounter(second_high).convertToArray()));

                String highest_combinations_str = DigitMatcher.getUniqueDigits(highest_combinations);

                String[] highest_combinations_arr = highest_combinations_str.split("\\s*-\\s*");

                if (highest_combinations_arr.length == 3) {
                    number_combinations.add(highest_combinations_str);
                    // Log line looks like "1.  (a)(b)  --> combination", using the shared counter.
                    group_two_top_ranks_combination.append((number + 1) + ".  " + highest_numbers_pair + highest_combinations_str + "\n");
                    number++;
                } else {

                    String highest_appearance = DigitMatcher.getHighestDigitCount(highest_combinations);

                    String highest_combination_with_sum = highest_combinations_str + "-" + highest_appearance;

                    highest_combinations_arr = highest_combination_with_sum.split("\\s*-\\s*");

                    if (highest_combinations_arr.length == 3) {
                        number_combinations.add(highest_combination_with_sum);
                        group_two_top_ranks_combination.append((number + 1) + ".  " + highest_numbers_pair + highest_combination_with_sum + "\n");
                        number++;
                    }
                }
            }

            next_position++;
        }

        return number_combinations;
    }

    /**
     * Same steps as getCombosPick3, except that a pair must share two digits and the combination
     * must split into four parts.
     */
    private ArrayList<String> getCombosPick4(ArrayList<String> number_group, int position, boolean sameTimes, int times) {
        //Pair the number at the position with each later number of the group and record the resulting combinations

        ArrayList<String> number_combinations = new ArrayList<>();

        int next_position = position + 1;

        for (int i = 0; i < number_group.size(); i++) {

            if (!sameTimes) {

                if(number_group.size() != 0){
                    String suffix = times  == 1? " time" : " times";
                    group_two_top_ranks_combination.append("\n\n" + times + suffix + "\n" + "----------------------------------" + "\n");
                }

                sameTimes = true;
            }

            if (next_position >= number_group.size()) {
                break;
            }

            String first_high = number_group.get(position);
            String second_high = number_group.get(next_position);

            if(DigitMatcher.getNumberOfCommonDigits(first_high, second_high).size() == 2) {

                String highest_numbers_pair = "(" + first_high + ")" + "(" + second_high + ")" + "  --> ";
                ArrayList<String> highest_combinations = new ArrayList<>();
                highest_combinations.addAll(Arrays.asList(new DigitCounter(first_high).convertToArray()));
                highest_combinations.addAll(Arrays.asList(new DigitCounter(second_high).convertToArray()));

                String highest_combinations_str = DigitMatcher.getUniqueDigits(highest_combinations);

                String[] highest_combinations_arr = highest_combinations_str.split("\\s*-\\s*");

                if (highest_combinations_arr.length == 4) {
                    number_combinations.add(highest_combinations_str);
                    group_two_top_ranks_combination.append((number + 1) + ".  " + highest_numbers_pair + highest_combinations_str + "\n");
                    number++;
                } else {

                    String highest_appearance = DigitMatcher.getHighestDigitCount(highest_combinations);

                    String highest_combination_with_sum = highest_combinations_str + "-" + highest_appearance;

                    highest_combinations_arr = highest_combination_with_sum.split("\\s*-\\s*");

                    if (highest_combinations_arr.length == 4) {
                        number_combinations.add(highest_combination_with_sum);
                        group_two_top_ranks_combination.append((number + 1) + ".  " + highest_numbers_pair + highest_combination_with_sum + "\n");
                        number++;
                    }
                }
            }

            next_position++;
        }

        return number_combinations;
    }
}
