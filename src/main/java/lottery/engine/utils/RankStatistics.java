/*
 * Keeps the draw list and builds a BallRankGenerator from it with the digit count and maximum
 * ball; the constructor does not use period.
 */
package lottery.engine.utils;

import java.util.List;

import lottery.engine.entity.drawitem.DrawNumber;

public class RankStatistics {
	private List<DrawNumber> drawNumbers;
	private BallRankGenerator ballRankGenerator;

	public RankStatistics(List<DrawNumber> drawNumbers, int noOfDigits, int period, int maxBall) {
		this.drawNumbers = drawNumbers;

		ballRankGenerator = new BallRankGenerator(drawNumbers, noOfDigits, maxBall);
	}
}
