/*
 * Counts how often a draw shows up again among candidates that a caller-supplied rule picks from
 * the draws after it. For each position, the callable receives the next range entries of the list
 * and returns candidate draws. A match, optionally ignoring digit order, records the position in
 * one overall PastDrawInfo and in the bucket for that draw's digit sum.
 */
package lottery.engine.utils.generator;

import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.entity.PastDrawInfo;
import lottery.engine.enums.PickType;
import lottery.engine.utils.StringUtils;
import lottery.engine.utils.Utils;

public class NextAppearanceStatGenerator {
    public DetailedStat getNextAppearanceStats(List<String> pastDraws, int range, PickType pickType, boolean ignoreOrder, NextAppearanceStatCallable callable) {
        DetailedStat detailedStat = new DetailedStat(pickType);

        // i starts at 1 so subList(i, i + range) always holds range entries, and the recorded
        // position is i - 1. With 10 draws and range 3, positions 0 to 6 are checked.
        for (int i = 1; i <= pastDraws.size() - range; i++) {
            String currentDraw = pastDraws.get(i - 1);

            if (ignoreOrder) {
                currentDraw = StringUtils.sortString(currentDraw);
            }

            List<String> nextDraws = callable.call(pastDraws.subList(i, i + range), pickType);

            for (String nextDraw : nextDraws) {
                if (ignoreOrder) {
                    nextDraw = StringUtils.sortString(nextDraw);
                }

                if (currentDraw.equals(nextDraw)) {
                    int sum = Utils.getSum(currentDraw);
                    // Sums beyond the pick type's maximum skip the per-sum bucket but still count
                    // in the overall info.
                    if (sum < detailedStat.sumPastDrawInfos.length) {
                        detailedStat.sumPastDrawInfos[sum].update(i - 1);
                    }
                    detailedStat.pastDrawInfo.update(i - 1);
                    // Stops at the first matching candidate, so a position is recorded at most
                    // once.
                    break;
                }
            }
        }

        return detailedStat;
    }

    /**
     * Holds the overall hits plus one PastDrawInfo per digit sum, indexed directly by sum.
     */
    public static class DetailedStat {
        public AppearancePastDrawInfo pastDrawInfo;
        public PastDrawInfo[] sumPastDrawInfos;

        public DetailedStat(PickType pickType) {
            pastDrawInfo = new AppearancePastDrawInfo();
            // getMaxSum() + 1 slots so sums 0 through the maximum each have a bucket.
            sumPastDrawInfos = new PastDrawInfo[pickType.getMaxSum() + 1];

            for (int i = 0; i < sumPastDrawInfos.length; i++) {
                sumPastDrawInfos[i] = new PastDrawInfo();
                sumPastDrawInfos[i].number = "Sum " + i;
            }
        }

        public DetailedStat(AppearancePastDrawInfo pastDrawInfo, PastDrawInfo[] sumPastDrawInfos) {
            this.pastDrawInfo = pastDrawInfo;
            this.sumPastDrawInfos = sumPastDrawInfos;
        }
    }

    /**
     * Given the window of draws after a position and the pick type, returns the draws to compare
     * with that position.
     */
    public interface NextAppearanceStatCallable {
        List<String> call(List<String> pastDraws, PickType pickType);
    }
}
