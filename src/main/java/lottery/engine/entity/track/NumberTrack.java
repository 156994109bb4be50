/*
 * Matches a draw when its result string contains every digit of the track value at least as many
 * times, in any order.
 */
package lottery.engine.entity.track;

import lottery.engine.entity.FullResult;

public class NumberTrack extends Track {

	public NumberTrack(long id, String trackValue, String tag,
			int lastAppeared, int count) {
		super(id, trackValue, tag, lastAppeared, count);
	}

	@Override
	public boolean equals(FullResult fullDrawResult) {
		// These are digit histograms; non-digit characters are skipped. E.g. track "112" matches
		// result "2131" (two 1s, one 2), but not "123" (one 1).
		int[] result = new int[10];
		int[] current = new int[10];
		for (int i = 0; i < fullDrawResult.getResult().length(); i++)
			if (Character.isDigit(fullDrawResult.getResult().charAt(i)))
				result[fullDrawResult.getResult().charAt(i) - '0']++;
		for (int i = 0; i < getTrackValue().length(); i++)
			if (Character.isDigit(getTrackValue().charAt(i)))
				current[getTrackValue().charAt(i) - '0']++;

		for (int i = 0; i < 10; i++)
			if (result[i] < current[i]) // individual number should be greater
										// or equal
				return false;
		return true;
	}
}
