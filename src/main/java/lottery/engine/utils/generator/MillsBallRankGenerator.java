/*
 * Configures the inherited ball-rank logic with the Holder ball range and a parser for the pick
 * type. It adds box ranks computed over sliding windows of the parsed past draws.
 */
package lottery.engine.utils.generator;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.BallRankGenerator;
import lottery.engine.utils.Holder;
import lottery.engine.utils.factory.MillsBoxRankFactory;
import lottery.engine.utils.factory.MillsItemFactory;
import lottery.engine.utils.parser.MillsNumberRankParser;

public class MillsBallRankGenerator extends BallRankGenerator {
    /**
     * Kept so each rank string can be parsed back for the same pick type.
     */
    private PickType pickType;

    public MillsBallRankGenerator(PickType pickType, List<String> numbers) {
        super(numbers, Holder.maxBall, Holder.firstBall, new MillsNumberRankParser(pickType));
        this.pickType = pickType;
    }

    public List<BoxRank> getBoxRanks() {
        List<BoxRank> boxRanks = new ArrayList<>();
        MillsItemFactory<BoxRank> boxRankFactory = new MillsBoxRankFactory();
        int i = 0;
        // Stops ten short of the end so a window of ten exists at each step. With 25 draws, i runs
        // 0 to 14 and gives 15 box ranks; 10 or fewer draws give an empty list.
        while (i < numbers.length - 10) {
            int[] number = numbers[i];
            // i is bumped first, so getRank receives the index just after the current draw and a
            // count of 10; the rank's text is then re-parsed into a BoxRank.
            i++;
            boxRanks.add(boxRankFactory.create(getRank(number, i, 10).toString(), pickType));
        }
        return boxRanks;
    }
}
