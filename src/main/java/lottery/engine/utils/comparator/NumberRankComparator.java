package lottery.engine.utils.comparator;

import java.util.Comparator;

import lottery.engine.entity.BallRank;

/**
 * This class is responsible for ranking numbers based on how many times they 
 * have appeared, with the ball value deciding ties
 */
public class NumberRankComparator implements Comparator<BallRank> {

	/**
	 * Returns 1 if ball1 has a lower frequency than ball2, or the same
	 * frequency and a higher ball value; otherwise -1
	 */
	@Override
	public int compare(BallRank ball1, BallRank ball2) {
		// Higher frequency sorts first; for equal frequencies the lower ball value sorts first,
		// e.g. ball 3 before ball 7 when both appeared equally often.
		if (ball1.getFrequency() < ball2.getFrequency()) {
			return 1;
		} else if (ball1.getFrequency() == ball2.getFrequency()
						&& ball1.getBall() > ball2.getBall()) {
			return 1;
		} else {
			return -1;
		}
	}

}
