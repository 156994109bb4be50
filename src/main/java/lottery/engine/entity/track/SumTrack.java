/*
 * Matches a draw when the track value, parsed as an integer, equals the sum
 * MillsNumberRankParserOld computes from the draw's result.
 */
package lottery.engine.entity.track;

import lottery.engine.entity.FullResult;
import lottery.engine.utils.parser.MillsNumberRankParserOld;

public class SumTrack extends Track {

	public SumTrack(long id, String trackValue, String tag, int lastAppeared,
			int count) {
		super(id, trackValue, tag, lastAppeared, count);
	}

	@Override
	public boolean equals(FullResult fullDrawResult) {
		String result = fullDrawResult.getResult();
		// A non-numeric track value, or any failure while summing, counts as no match.
		try {
			return Integer.parseInt(getTrackValue()) == MillsNumberRankParserOld
					.getSum(result);
		} catch (Exception e) {

			return false;
		}

	}

}
