/*
 * Turns free-form text into an array of single-digit balls for a pick type, and back again.
 * getBalls keeps only digit characters and stops after the pick type's ball count. toNumber joins
 * the digits with no separator, and formatNumber chains the two.
 */
package lottery.engine.utils.parser;

import lottery.engine.enums.PickType;

public class MillsNumberRankParser implements NumberParser {
	private PickType pickType;

	public MillsNumberRankParser(PickType pickType) {
		this.pickType = pickType;
	}

	@Override
	public int[] getBalls(String rank) {
		int noOfPicks = pickType.getNoOfPicks();
		int[] numbers = new int[noOfPicks];
		// Slots that no digit reaches keep Java's default 0, so for pick4 the text "1-2" gives
		// [1,2,0,0] and formats as "1200".
		for (int i = 0, j = 0; i < rank.length() && j < noOfPicks; i++)
			if (Character.isDigit(rank.charAt(i)))
				numbers[j++] = rank.charAt(i) - '0';
		return numbers;
	}

	@Override
	public String formatNumber(String rank) {
		return toNumber(getBalls(rank));
	}

	@Override
	public String toNumber(int[] balls) {
		StringBuilder number = new StringBuilder();
		for (int i : balls)
			number.append(i);
		return number.toString();
	}
}
