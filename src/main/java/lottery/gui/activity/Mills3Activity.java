/*
 * Prefixes each of the three top-ranked balls to every digit string. Ranks come from
 * MillsBallRankGenerator over result limited by Limit.ten. With balls 4, 7, 1 and digits "23",
 * "56", the list is 423, 456, 723, 756, 123, 156. Fewer than three ranks make get throw.
 */
package lottery.gui.activity;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.generator.MillsBallRankGenerator;

public class Mills3Activity extends RankStrategyActivity {

	@Override
	public List<String> join(List<String> result, List<String> digits, PickType pickType) {
		List<BallRank> overallRanking = new MillsBallRankGenerator(pickType, Limit.ten.limitList(result))
				.getBallRanks();
		List<String> numbers = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			int ones = overallRanking.get(i).getBall();
			for (String digit : digits) {
				numbers.add(ones + digit);
			}
		}
		return numbers;
	}
}
