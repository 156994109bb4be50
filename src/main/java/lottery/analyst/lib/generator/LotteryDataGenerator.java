/*
 * Builds LotteryData records of candidate pick3 or pick4 numbers from a list of past draw results
 * and a matching list of draw dates, treating the first entry of each list as the current draw.
 * Each public generator gets its numbers from one source: a rundown grid walk, fixed consecutive
 * runs, or the VP, Tynic, paid and money generators. The combo generator merges four of these
 * sources. generateTynicRedNumbers marks numbers close to the current result. The rundown and
 * combo generators remove those red numbers from the output, while the others store them in
 * RED_NUMBERS. All methods are static and share no state.
 */
package lottery.analyst.lib.generator;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.analyst.lib.helper.GuruDataFilter;
import lottery.analyst.lib.model.LotteryData;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.generator.MostProbableNumberGenerator;
import lottery.gui.utils.generator.DrGenerator;
import lottery.gui.utils.generator.TynicNumberGenerator;
import lottery.gui.utils.generator.VpNumberGenerator;

public class LotteryDataGenerator {

    /**
     * Callers must pass at least 30 results, because of the subList(0, 30) calls, and a current
     * result of at least three digits, because of the substring calls. Red numbers are worked out
     * from the unfiltered rundown list and then removed from it. The result is empty when no
     * rundown row matches the current draw.
     */
    public static LotteryData generateRundownNumbers(List<String> drawResults, List<String> drawDates, PickType pickType) {
        ArrayList<String> numbers = new ArrayList<>();

        // Only pick3 takes the three-by-three grid; every other PickType takes the four-column
        // grid.
        if (pickType == PickType.pick3) {
            numbers.addAll(getRundownCombinationsPick3(drawResults.get(0), pickType));
        } else {
            numbers.addAll(getRundownCombinationsPick4(drawResults.get(0), pickType));
        }

        String drawDate = drawDates.get(0);
        String drawResult = drawResults.get(0);

        // This must run before the filtering below, so that red numbers are found among all
        // candidates and can then be used to remove them.
        List<String> redNumbers = generateTynicRedNumbers(numbers, pickType, drawResult);

        // Pick3 is filtered here and pick4 is filtered inline below, so each type passes through
        // the chain exactly once, with the same steps in the same order: remove repeats, remove
        // red numbers, remove the 30 latest results, then apply the front-pair and back-pair
        // filters.
        if (pickType == PickType.pick3) {
            numbers = GuruDataFilter.removeBackPair(
                    GuruDataFilter.removeFrontPair(
                            GuruDataFilter.removeUnwantedDraws(
                                    GuruDataFilter.removeUnwantedDraws(
                                            GuruDataFilter.removeRepetitions(numbers),
                                            redNumbers),
                                    drawResults.subList(0, 30)),
                            drawResult.substring(0, 2)),
                    drawResult.substring(1, 3));
        }

        // The pairs come from the first two digits and from digits two and three. For "482" these
        // are "48" and "82". For "4829" they are also "48" and "82", because substring(1, 3) never
        // reaches the fourth digit.
        String finalNumbers = TextUtils.join(",", pickType == PickType.pick4
                ? GuruDataFilter.removeBackPair(GuruDataFilter.removeFrontPair(GuruDataFilter.removeUnwantedDraws(GuruDataFilter.removeUnwantedDraws(GuruDataFilter.removeRepetitions(numbers), redNumbers), drawResults.subList(0, 30)), drawResult.substring(0, 2)), drawResult.substring(1, 3))
                : numbers);
        LotteryData data = new LotteryData();
        data.DRAW_DATE = drawDate;
        data.DRAW_RESULT = drawResult;
        data.FULL_NUMBERS = finalNumbers;
        // This is stored empty because red numbers were already removed from FULL_NUMBERS above.
        data.RED_NUMBERS = TextUtils.join(",", new ArrayList<String>());
        data.PAST_DRAWS = TextUtils.join(",", drawResults);
        data.PAST_DRAWS_DATES = TextUtils.join(",", drawDates);
        return data;
    }

    /*
    "0123456789"
      7, 3, 0,  8, 4, 1,  9, 5, 2,
      8, 4, 1,  9, 5, 2,  0, 6, 3,
      9, 5, 2,  0, 6, 3,  1, 7, 4,
      0, 6, 3,  1, 7, 4,  2, 8, 5,
      1, 7, 4,  2, 8, 5,  3, 9, 6,
      2, 8, 5,  3, 9, 6,  4, 0, 7,
      3, 9, 6,  4, 0, 7,  5, 1, 8,
      4, 0, 7,  5, 1, 8,  6, 2, 9,
      5, 1, 8,  6, 2, 9,  7, 3, 0,
      */

    private static List<String> getRundownCombinationsPick3(String drawResult, PickType pickType) {
        // Each nine-entry row is the row above with every digit raised by one modulo 10. Each row
        // is read in row-major order as a three-by-three grid whose indices match
        // getChildrenPick3. The first row, for example, is 7 3 0 / 8 4 1 / 9 5 2.
        ArrayList<int[]> possibleDraws = new ArrayList<>();
        possibleDraws.add(new int[]{7, 3, 0, 8, 4, 1, 9, 5, 2});
        possibleDraws.add(new int[]{8, 4, 1, 9, 5, 2, 0, 6, 3});
        possibleDraws.add(new int[]{9, 5, 2, 0, 6, 3, 1, 7, 4});
        possibleDraws.add(new int[]{0, 6, 3, 1, 7, 4, 2, 8, 5});
        possibleDraws.add(new int[]{1, 7, 4, 2, 8, 5, 3, 9, 6});
        possibleDraws.add(new int[]{2, 8, 5, 3, 9, 6, 4, 0, 7});
        possibleDraws.add(new int[]{3, 9, 6, 4, 0, 7, 5, 1, 8});
        possibleDraws.add(new int[]{4, 0, 7, 5, 1, 8, 6, 2, 9});
        possibleDraws.add(new int[]{5, 1, 8, 6, 2, 9, 7, 3, 0});

        ArrayList<String> rundownCombinations = new ArrayList<>();
        for (int[] nums : possibleDraws) {
            rundownCombinations.add(getRowCombinationsPick3(nums));
        }

        for (String combo : rundownCombinations) {
            // The split pattern allows spaces around commas. Arrays.asList gives a fixed-size
            // list, which generateRundownNumbers copies through addAll before it is changed.
            List<String> commaSeparated = Arrays.asList(combo.split("\\s*,\\s*"));

            for (String number : commaSeparated) {
                // A full match is required here, three common digits for pick3 as counted by
                // DigitMatcher. The red-number check needs one digit fewer.
                int minNumberOfDigits = pickType.getNoOfPicks();

                DigitMatcher digitMatcher = new DigitMatcher(number, drawResult);
                int commonDigits = digitMatcher.getNumberOfCommonDigits();
                if (commonDigits >= minNumberOfDigits) {
                    // The first row holding any qualifying number wins, and later rows are never
                    // built into candidates or checked.
                    return commaSeparated;
                }
            }
        }

        // This empty list is returned only when no number in any of the nine rows reaches the
        // threshold.
        return new ArrayList<String>();
    }

    /**
     * Every path of three cells is walked, where each step moves to a neighbouring cell. Each path
     * adds its three-digit number plus four numbers built from only its first two digits.
     */
    private static String getRowCombinationsPick3(int[] nums) {
        ArrayList<String> plays = new ArrayList<>();

        for (int i = 0; i < nums.length; i++) {
            String i1 = String.valueOf(nums[i]);

            int[] ciOfi1 = getChildrenPick3(i);
            for (int aCiOfi1 : ciOfi1) {
                String j1 = String.valueOf(nums[aCiOfi1]);

                // Neighbour lists are symmetric, so a path can return to its start. In the first
                // row, 7 → 3 → 7 gives "737".
                int[] ciOfj1 = getChildrenPick3(aCiOfi1);
                for (int aCiOfj1 : ciOfj1) {
                    String k1 = String.valueOf(nums[aCiOfj1]);
                    plays.add(i1 + j1 + k1);

                    // These four depend only on i1 and j1, yet they are added once for each k, so
                    // they repeat. For 7 and 3 they are "773", "733", "737" and "373". The list
                    // keeps such duplicates until GuruDataFilter.removeRepetitions runs in the
                    // caller.
                    String i2 = i1 + i1 + j1;
                    String i3 = i1 + j1 + j1;
                    String i4 = i1 + j1 + i1;
                    String i5 = j1 + i1 + j1;
                    plays.add(i2);
                    plays.add(i3);
                    plays.add(i4);
                    plays.add(i5);
                }
            }
        }

        return TextUtils.join(",", plays);
    }

    private static List<String> getRundownCombinationsPick4(String drawResult, PickType pickType) {
        ArrayList<int[]> possibleDraws = new ArrayList<>();
        // Each twelve-entry row is a three-by-four grid whose fourth column repeats its first, so
        // the first row is 7 3 0 7 / 8 4 1 8 / 9 5 2 9. As in pick3, each row raises every digit
        // of the row above by one modulo 10.
        possibleDraws.add(new int[]{7, 3, 0, 7, 8, 4, 1, 8, 9, 5, 2, 9});
        possibleDraws.add(new int[]{8, 4, 1, 8, 9, 5, 2, 9, 0, 6, 3, 0});
        possibleDraws.add(new int[]{9, 5, 2, 9, 0, 6, 3, 0, 1, 7, 4, 1});
        possibleDraws.add(new int[]{0, 6, 3, 0, 1, 7, 4, 1, 2, 8, 5, 2});
        possibleDraws.add(new int[]{1, 7, 4, 1, 2, 8, 5, 2, 3, 9, 6, 3});
        possibleDraws.add(new int[]{2, 8, 5, 2, 3, 9, 6, 3, 4, 0, 7, 4});
        possibleDraws.add(new int[]{3, 9, 6, 3, 4, 0, 7, 4, 5, 1, 8, 5});
        possibleDraws.add(new int[]{4, 0, 7, 4, 5, 1, 8, 5, 6, 2, 9, 6});
        possibleDraws.add(new int[]{5, 1, 8, 5, 6, 2, 9, 6, 7, 3, 0, 7});

        ArrayList<String> rundownCombinations = new ArrayList<>();
        for (int[] nums : possibleDraws) {
            rundownCombinations.add(getRowCombinationsPick4(nums));
        }

        for (String combo : rundownCombinations) {
            List<String> commaSeparated = Arrays.asList(combo.split("\\s*,\\s*"));

            for (String number : commaSeparated) {
                // This needs all four digits in common for pick4. Apart from this, the search
                // mirrors getRundownCombinationsPick3.
                int minNumberOfDigits = pickType.getNoOfPicks();

                DigitMatcher digitMatcher = new DigitMatcher(number, drawResult);
                int commonDigits = digitMatcher.getNumberOfCommonDigits();
                if (commonDigits >= minNumberOfDigits) {
                    return commaSeparated;
                }
            }
        }

        return new ArrayList<String>();
    }

    /**
     * Walks every four-cell path of neighbouring cells in the three-by-four grid. Unlike pick3,
     * only the walked numbers are added, with no extra patterns. Paths may revisit cells, so
     * numbers repeat.
     */
    private static String getRowCombinationsPick4(int[] nums) {
        ArrayList<String> plays = new ArrayList<>();

        for (int i = 0; i < nums.length; i++) {
            String i1 = String.valueOf(nums[i]);

            int[] ciOfi1 = getChildrenPick4(i);
            for (int aCiOfi1 : ciOfi1) {
                String j1 = String.valueOf(nums[aCiOfi1]);

                int[] ciOfj1 = getChildrenPick4(aCiOfi1);
                for (int aCiOfj1 : ciOfj1) {
                    String k1 = String.valueOf(nums[aCiOfj1]);

                    int[] ciOfk1 = getChildrenPick4(aCiOfj1);
                    for (int aCiOfk1 : ciOfk1) {
                        String l1 = String.valueOf(nums[aCiOfk1]);

                        plays.add(i1 + j1 + k1 + l1);
                    }
                }
            }
        }

        return TextUtils.join(",", plays);
    }

    /**
     * Returns the indices of cells that touch cell i, sideways or diagonally, in a three-by-three
     * grid numbered row by row. Corner 0 has three neighbours, edge cell 1 has five and centre 4
     * has eight. Any index outside 0–8 gets an empty array, so a walk from it adds nothing.
     */
    private static int[] getChildrenPick3(int i) {
        if (i == 0) {
            return new int[]{1, 4, 3};
        } else if (i == 1) {
            return new int[]{0, 2, 5, 4, 3};
        } else if (i == 2) {
            return new int[]{1, 5, 4};
        } else if (i == 3) {
            return new int[]{0, 1, 4, 7, 6};
        } else if (i == 4) {
            return new int[]{0, 1, 2, 5, 8, 7, 6, 3};
        } else if (i == 5) {
            return new int[]{1, 2, 8, 7, 4};
        } else if (i == 6) {
            return new int[]{3, 4, 7};
        } else if (i == 7) {
            return new int[]{3, 4, 5, 8, 6};
        } else if (i == 8) {
            return new int[]{4, 5, 7};
        }

        return new int[]{};
    }

    /**
     * Same neighbour rule for a three-row, four-column grid numbered row by row. Inner cells 5 and
     * 6 have eight neighbours, corners have three and edges have five. Indices outside 0–11 get an
     * empty array.
     */
    private static int[] getChildrenPick4(int i) {
        if (i == 0) {
            return new int[]{1, 5, 4};
        } else if (i == 1) {
            return new int[]{0, 2, 6, 5, 4};
        } else if (i == 2) {
            return new int[]{1, 3, 7, 6, 5};
        } else if (i == 3) {
            return new int[]{2, 7, 6};
        } else if (i == 4) {
            return new int[]{0, 1, 5, 9, 8};
        } else if (i == 5) {
            return new int[]{0, 1, 2, 6, 10, 9, 8, 4};
        } else if (i == 6) {
            return new int[]{1, 2, 3, 7, 11, 10, 9, 5};
        } else if (i == 7) {
            return new int[]{2, 3, 11, 10, 6};
        } else if (i == 8) {
            return new int[]{4, 5, 9};
        } else if (i == 9) {
            return new int[]{4, 5, 6, 10, 8};
        } else if (i == 10) {
            return new int[]{5, 6, 7, 11, 9};
        } else if (i == 11) {
            return new int[]{6, 7, 10};
        }

        return new int[]{};
    }

    /**
     * Merges the VP, money, Tynic and paid candidates, in that order, into one list. It then
     * applies the same red-number and pair filtering as the rundown path, so it has the same
     * length preconditions on drawResults and the current result.
     */
    public static LotteryData generateComboNumbers(Context context,
                                                   List<String> drawResults,
                                                   List<String> drawDates,
                                                   PickType pickType) {
        String drawDate = drawDates.get(0);
        String drawResult = drawResults.get(0);
        ArrayList<String> numbers = new ArrayList<>();

        // The VP, Tynic, money and paid sources each read only the first Limit.skip.getNoOfDays()
        // results. This means drawResults must hold at least that many entries or subList throws.
        ArrayList<String> vpNumbers = new VpNumberGenerator(
                drawResults.subList(0, Limit.skip.getNoOfDays()),
                pickType).generateVpNumbers();
        ArrayList<String> money4LifeNumbers = getMoney4Life(drawResults, pickType);
        ArrayList<String> tynicNumbers = new TynicNumberGenerator(
                drawResults.subList(0, Limit.skip.getNoOfDays()),
                pickType).generateTynicNumbers();
        ArrayList<String> paidLifeNumbers = getPaid4Life(drawResults, pickType);

        numbers.addAll(vpNumbers);
        numbers.addAll(money4LifeNumbers);
        numbers.addAll(tynicNumbers);
        numbers.addAll(paidLifeNumbers);

        // Red numbers are taken from the merged, unfiltered list, so a red number from any source
        // is removed from the final output.
        List<String> redNumbers = generateTynicRedNumbers(numbers, pickType, drawResult);

        String finalNumbers = TextUtils.join(",",
                GuruDataFilter.removeBackPair(
                        GuruDataFilter.removeFrontPair(
                                GuruDataFilter.removeUnwantedDraws(GuruDataFilter.removeUnwantedDraws(
                                        GuruDataFilter.removeRepetitions(numbers),
                                        redNumbers),
                                        drawResults.subList(0, 30)),
                                drawResult.substring(0, 2)),
                        drawResult.substring(1, 3))
        );
        LotteryData data = new LotteryData();
        data.DRAW_DATE = drawDate;
        data.DRAW_RESULT = drawResult;
        data.FULL_NUMBERS = finalNumbers;
        // This is left empty for the same reason as in the rundown path: red numbers are already
        // removed from FULL_NUMBERS.
        data.RED_NUMBERS = TextUtils.join(",", new ArrayList<String>());
        data.PAST_DRAWS = TextUtils.join(",", drawResults);
        data.PAST_DRAWS_DATES = TextUtils.join(",", drawDates);

        return data;
    }

    /**
     * Unlike the combo and rundown paths, no filtering is applied here. VP numbers go out in
     * generator order, and the red numbers among them are listed separately in RED_NUMBERS.
     */
    public static LotteryData generateVpNumbers(List<String> drawResults,
                                                List<String> drawDates,
                                                PickType pickType) {

        VpNumberGenerator vpNumberGenerator = new VpNumberGenerator(
                drawResults.subList(0, Limit.skip.getNoOfDays()), pickType);
        ArrayList<String> numbers = vpNumberGenerator.generateVpNumbers();
        String drawDate = drawDates.get(0);
        String drawResult = drawResults.get(0);
        String finalNumbers = TextUtils.join(",", numbers);

        LotteryData data = new LotteryData();
        data.DRAW_DATE = drawDate;
        data.DRAW_RESULT = drawResult;
        data.FULL_NUMBERS = finalNumbers;
        data.RED_NUMBERS = TextUtils.join(",",
                generateTynicRedNumbers(numbers, pickType, drawResult));
        data.PAST_DRAWS = TextUtils.join(",", drawResults);
        data.PAST_DRAWS_DATES = TextUtils.join(",", drawDates);

        return data;
    }

    public static LotteryData generateConsecutiveNumbers(List<String> drawResults,
                                                         List<String> drawDates,
                                                         PickType pickType) {
        // The candidates are fixed runs of rising consecutive digits: eight for pick3 and seven
        // for other types. Draw history only supplies the current result, the red check and the
        // stored past draws.
        ArrayList<String> numbers = new ArrayList<>();

        if (pickType == PickType.pick3) {
            numbers.add("012");
            numbers.add("123");
            numbers.add("234");
            numbers.add("345");
            numbers.add("456");
            numbers.add("567");
            numbers.add("678");
            numbers.add("789");
        } else {
            numbers.add("0123");
            numbers.add("1234");
            numbers.add("2345");
            numbers.add("3456");
            numbers.add("4567");
            numbers.add("5678");
            numbers.add("6789");
        }

        String drawDate = drawDates.get(0);
        String drawResult = drawResults.get(0);
        String finalNumbers = TextUtils.join(",", numbers);

        LotteryData data = new LotteryData();
        data.DRAW_DATE = drawDate;
        data.DRAW_RESULT = drawResult;
        data.FULL_NUMBERS = finalNumbers;
        data.RED_NUMBERS = TextUtils.join(",",
                generateTynicRedNumbers(numbers, pickType, drawResult));
        data.PAST_DRAWS = TextUtils.join(",", drawResults);
        data.PAST_DRAWS_DATES = TextUtils.join(",", drawDates);

        return data;
    }

    /**
     * Feeds the first Limit.skip.getNoOfDays() results into MostProbableNumberGenerator, takes
     * generate(1) and passes that single number to DrGenerator.generatePaidNumbers. getMoney4Life
     * differs only by using generate(0) and generateMoneyNumbers.
     */
    public static ArrayList<String> getPaid4Life(List<String> drawResults, PickType pickType) {
        List<String> possibleDraws = drawResults.subList(0, Limit.skip.getNoOfDays());
        MostProbableNumberGenerator mostProbableNumberGenerator = new MostProbableNumberGenerator(
                possibleDraws, pickType
        );
        String mostProbableNumber = mostProbableNumberGenerator.generate(1);
        DrGenerator drGenerator = new DrGenerator();

        return drGenerator.generatePaidNumbers(mostProbableNumber);
    }

    /**
     * Joins the paid list as it is. The red numbers among it go to RED_NUMBERS without being
     * removed.
     */
    public static LotteryData generatePaidNumbers(List<String> drawResults,
                                                  List<String> drawDates,
                                                  PickType pickType) {
        ArrayList<String> numbers = getPaid4Life(drawResults, pickType);
        String drawDate = drawDates.get(0);
        String drawResult = drawResults.get(0);
        String finalNumbers = TextUtils.join(",", numbers);

        LotteryData data = new LotteryData();
        data.DRAW_DATE = drawDate;
        data.DRAW_RESULT = drawResult;
        data.FULL_NUMBERS = finalNumbers;
        data.RED_NUMBERS = TextUtils.join(",",
                generateTynicRedNumbers(numbers, pickType, drawResult));
        data.PAST_DRAWS = TextUtils.join(",", drawResults);
        data.PAST_DRAWS_DATES = TextUtils.join(",", drawDates);

        return data;
    }

    public static ArrayList<String> getMoney4Life(List<String> drawResults, PickType pickType) {
        List<String> possibleDraws = drawResults.subList(0, Limit.skip.getNoOfDays());
        MostProbableNumberGenerator mostProbableNumberGenerator = new MostProbableNumberGenerator(
                possibleDraws, pickType
        );
        String mostProbableNumber = mostProbableNumberGenerator.generate(0);
        DrGenerator drGenerator = new DrGenerator();

        return drGenerator.generateMoneyNumbers(mostProbableNumber, pickType);
    }

    /**
     * Same shape as generatePaidNumbers but built on getMoney4Life, whose DrGenerator call also
     * receives the pick type.
     */
    public static LotteryData generateMoneyNumbers(List<String> drawResults,
                                                   List<String> drawDates,
                                                   PickType pickType) {
        ArrayList<String> numbers = getMoney4Life(drawResults, pickType);
        String drawDate = drawDates.get(0);
        String drawResult = drawResults.get(0);
        String finalNumbers = TextUtils.join(",", numbers);

        LotteryData data = new LotteryData();
        data.DRAW_DATE = drawDate;
        data.DRAW_RESULT = drawResult;
        data.FULL_NUMBERS = finalNumbers;
        data.RED_NUMBERS = TextUtils.join(",",
                generateTynicRedNumbers(numbers, pickType, drawResult));
        data.PAST_DRAWS = TextUtils.join(",", drawResults);
        data.PAST_DRAWS_DATES = TextUtils.join(",", drawDates);

        return data;
    }

    /**
     * Runs TynicNumberGenerator on the recent window and returns its list unfiltered, with the red
     * numbers among it stored separately.
     */
    public static LotteryData generateTynicNumbers(List<String> drawResults,
                                                   List<String> drawDates,
                                                   PickType pickType) {
        TynicNumberGenerator numberGenerator = new TynicNumberGenerator(
                drawResults.subList(0, Limit.skip.getNoOfDays()), pickType);
        ArrayList<String> tynicNumbers = numberGenerator.generateTynicNumbers();
        String drawDate = drawDates.get(0);
        String drawResult = drawResults.get(0);
        String finalNumbers = TextUtils.join(",", tynicNumbers);

        LotteryData data = new LotteryData();
        data.DRAW_DATE = drawDate;
        data.DRAW_RESULT = drawResult;
        data.FULL_NUMBERS = finalNumbers;
        data.RED_NUMBERS = TextUtils.join(",",
                generateTynicRedNumbers(tynicNumbers, pickType, drawResult));
        data.PAST_DRAWS = TextUtils.join(",", drawResults);
        data.PAST_DRAWS_DATES = TextUtils.join(",", drawDates);

        return data;
    }

    /**
     * Returns, in first-seen order, each candidate that shares at least one digit fewer than a
     * full pick with the current result, according to DigitMatcher. For pick3 that threshold is 2,
     * so a candidate sharing two digits with "482" is red. The input list is not changed.
     */
    public static List<String> generateTynicRedNumbers(
            List<String> tynicNumbers,
            PickType pickType,
            String drawResult) {
        ArrayList<String> redNumbers = new ArrayList<>();
        for (String possibleDraw : tynicNumbers) {
            // One digit fewer than a full match is enough to mark a number red
            int minNumberOfDigits = pickType.getNoOfPicks() - 1;
            DigitMatcher digitMatcher = new DigitMatcher(possibleDraw, drawResult);
            int maxIdentical = digitMatcher.getNumberOfCommonDigits();
            // The contains check keeps each red number once even when the input repeats it. It
            // scans the list built so far, so the cost grows with the square of the red count.
            if (maxIdentical >= minNumberOfDigits && !redNumbers.contains(possibleDraw)) {
                redNumbers.add(possibleDraw);
            }
        }
        return redNumbers;
    }
}
