/*
 * Turns rank positions back into balls, using the ranked list held by the parent, and concatenates
 * one ball per parsed rank.
 */
package lottery.engine.utils;

import java.util.List;

import lottery.engine.entity.BallRank;

public class MillsRankToNumberConverter extends RankToNumberConverter {
	public MillsRankToNumberConverter(List<BallRank> numberRanks) {
		super(numberRanks);
	}

	@Override
	public String convert(String rankList) {
		rankList = rankList.trim();
		// Runs of non-digits separate ranks; a parse or lookup failure appends "?", and ranks
		// outside 0..10 are dropped.
		String[] ranks = rankList.split("\\D+");
		String res = "";
		for (int i = 0; i < ranks.length; i++) {
			try {
				int rank = Integer.parseInt(ranks[i]);
				if (rank >= 0 && rank <= 10) {
					res += numberRanks.get(rank - 1).getBall();
				}
			} catch (Exception ex) {
				res += "?";
			}

		}

		return res;
	}
}
