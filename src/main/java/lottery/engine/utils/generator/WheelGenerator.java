/*
 * Ranks balls over past draws, keeps the first Holder.maxBall of them in rank order, and returns a
 * prefix of that list as a digit string.
 */
package lottery.engine.utils.generator;

import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;

public class WheelGenerator {
    private int[] digits;

    public WheelGenerator(List<String> numbers, PickType pickType) {
        List<BallRank> ballRanks = new MillsBallRankGenerator(pickType, numbers).getBallRanks();
        digits = new int[Holder.maxBall];

        for (int i = 0; i < digits.length; i++) {
            // Needs at least Holder.maxBall ranks, or get(i) throws.
            digits[i] = ballRanks.get(i).getBall();
        }
    }

    /**
     * size must not exceed Holder.maxBall, or digits[i] throws. With ranked balls 7, 3, 1, size 3
     * gives 731.
     */
    public String getWheel(int size) {
        StringBuilder wheel = new StringBuilder();

        for (int i = 0; i < size; i++) {
            wheel.append(digits[i]);
        }

        return wheel.toString();
    }
}
