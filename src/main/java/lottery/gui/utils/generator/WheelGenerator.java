/*
 * Orders the balls by the ranks from MillsBallRankGenerator once, at construction, then hands out
 * prefixes of that order as wheel strings.
 */
package lottery.gui.utils.generator;

import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.Holder;
import lottery.engine.utils.generator.MillsBallRankGenerator;

public class WheelGenerator {

    /**
     * Balls in the order given by the ball ranks.
     */
    private int[] digits;

    public WheelGenerator(List<String> numbers, PickType pickType) {
        MillsBallRankGenerator millsBallRankGenerator = new MillsBallRankGenerator(pickType, numbers);
        List<BallRank> ballRanks = millsBallRankGenerator.getBallRanks();

        // ballRanks must hold at least Holder.maxBall entries, or get(i) throws.
        this.digits = new int[Holder.maxBall];
        for(int i = 0; i < digits.length; i++)
            this.digits[i] = ballRanks.get(i).getBall();
    }

    public String getWheel(int lastIndex) {
        StringBuilder sb = new StringBuilder();

        // lastIndex counts balls from the top rank, and a value above digits.length throws.
        // Example: ranked balls 7, 3, 9 with lastIndex 2 give "73".
        for(int i = 0; i < lastIndex; i++)
            sb.append(digits[i]);

        return sb.toString();
    }
}
