/*
 * Builds a candidate number from ball ranks computed over past draws. It starts with the
 * top-ranked ball repeated length times, adds it once more if it is at least twice as frequent as
 * the second, then appends balls in rank order until the pick count is reached.
 */
package lottery.engine.utils.generator;

import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.enums.PickType;

public class MostProbableNumberGenerator {
	private List<String> numbers;
	private PickType pickType;

	public MostProbableNumberGenerator(List<String> numbers, PickType pickType) {
		this.numbers = numbers;
		this.pickType = pickType;
	}

	public String generate(int length) {
		List<BallRank> ballRanks = new MillsBallRankGenerator(pickType, numbers).getBallRanks();
		String number = "";
		int index = 0;

		for (int i = 0; i < length; i++) {
			number += ballRanks.get(0).getBall();
		}

		if (ballRanks.size() > 0 && ballRanks.get(0).getFrequency() >= (2 * ballRanks.get(1).getFrequency())) {
			number += ballRanks.get(0).getBall();
		}

		// index restarts at 0, so filling begins again from the top ball. With 3 picks, length 1,
		// no extra copy and ranks A, B, the result is AAB.
		for (int i = number.length(); i < pickType.getNoOfPicks(); i++, index++) {
			number += ballRanks.get(index).getBall();
		}

		return number;
	}
}
