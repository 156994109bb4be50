/*
 * Groups adjacent pairs of scanned numbers that resemble each other, by shared digits or by equal
 * sums. Each method walks neighbouring pairs, keys an AppearancePastDrawInfo by the first number
 * or by the sum, adds an Appearance at the pair's first position, and returns the groups ordered
 * by LastAppearedPriorityComparator.
 */
package lottery.gui.utils.generator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lottery.engine.entity.Appearance;
import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.utils.DigitMatcher;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.comparator.LastAppearedPriorityComparator;

public class MatchedDrawGenerator {

    public static List<AppearancePastDrawInfo> generateNumberMatch(List<String> scannedNumbers,
                                                                   PickType pickType) {

        // The caller's own list is passed in, and the positions recorded below index it in the
        // order this call leaves it.
        StringUtils.sortStringList(scannedNumbers);
        Map<String, AppearancePastDrawInfo> indexMap = new HashMap<>();
        // One digit fewer than the pick count: for a pick of 4, pairs sharing 3 or more digits
        // count.
        int targetMatch = pickType.getNoOfPicks() - 1;

        // Lists with fewer than two numbers skip the loop and give an empty result.
        for (int i=0; i<scannedNumbers.size()-1; i++) {
            String number1 = scannedNumbers.get(i);
            String number2 = scannedNumbers.get(i+1);
            int common = new DigitMatcher(number1, number2).getNumberOfCommonDigits();

            if ( common >= targetMatch) {

                if ( !indexMap.containsKey(number1))
                    indexMap.put(number1, new AppearancePastDrawInfo(number1));

                // For 1234, 1234, 1235 both pairs match and key 1234 gets appearances at 0 and 1.
                indexMap.get(number1).addAppearance(new Appearance(i, null));
            }
        }

        List<AppearancePastDrawInfo> appearanceInfos = new ArrayList<>(indexMap.values());
        // HashMap values have no set order, so this sort alone fixes the order returned.
        Collections.sort(appearanceInfos, new LastAppearedPriorityComparator());

        return appearanceInfos;
    }

    public static List<AppearancePastDrawInfo> generateSumMatch(List<String> scannedNumbers) {

        Map<Integer, AppearancePastDrawInfo> indexMap = new HashMap<>();

        // This list is not reordered first, so pairs are neighbours in the order given.
        for (int i=0; i<scannedNumbers.size()-1; i++) {
            String number1 = scannedNumbers.get(i);
            String number2 = scannedNumbers.get(i+1);
            int sum = StringUtils.getSum(number1);

            if ( sum == StringUtils.getSum(number2)) {

                if ( !indexMap.containsKey(sum))
                    indexMap.put(sum, new AppearancePastDrawInfo(String.valueOf(sum)));

                indexMap.get(sum).addAppearance(new Appearance(i, null));
            }
        }

        List<AppearancePastDrawInfo> appearanceInfos = new ArrayList<>(indexMap.values());
        Collections.sort(appearanceInfos, new LastAppearedPriorityComparator());

        return appearanceInfos;
    }

}
