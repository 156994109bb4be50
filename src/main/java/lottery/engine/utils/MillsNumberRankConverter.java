/*
 * Counts how often each digit character appears in a window of stored draw strings, turns each
 * count into a BallRank with a percentage, and sorts them with NumberRankComparator. getRank
 * builds on getNumberRank for the same window: the first ranked ball gets rank 1, and each digit
 * of the given number is replaced by its rank. getNumberRanks uses the whole list as the window.
 */
package lottery.engine.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lottery.engine.entity.BallRank;
import lottery.engine.utils.comparator.NumberRankComparator;

@Deprecated
public class MillsNumberRankConverter {
	protected List<String> numbers;
	protected int noOfDigits;
	protected int maxBall;

	public MillsNumberRankConverter(int noOfDigits, int maxBall, List<String> numbers) {
		this.numbers = numbers;
		this.noOfDigits = noOfDigits;
		this.maxBall = maxBall;
	}

	public List<BallRank> getNumberRank(int startFrom, int limit) {
		List<BallRank> numberRanks = new ArrayList<>();
		// Get the count for each digit
		int[] count = new int[maxBall];

		for (int i = 0; i < limit; i++) {
			String number = numbers.get(startFrom + i);
			for (int j = 0; j < number.length(); j++) {
				if (Character.isDigit(number.charAt(j))) {
					// The digit value is the array index, so any digit character at or above
					// maxBall indexes past the end of count.
					count[number.charAt(j) - '0']++;
				}
			}
		}

		for (int i = 0; i < maxBall; i++) {
			// Percentage uses integer division over all digits in the window, noOfDigits*limit;
			// e.g. count 6, noOfDigits 3, limit 10 gives 6*100/30 = 20. Math.max keeps the divisor
			// at least 1 when limit is 0.
			numberRanks.add(new BallRank(i, count[i], count[i] * 100 / Math.max(1, noOfDigits * limit)));
		}

		Collections.sort(numberRanks, new NumberRankComparator());
		return numberRanks;
	}

	public List<BallRank> getNumberRanks() {
		return getNumberRank(0, numbers.size());
	}

	public String getRank(String number, int startFrom, int limit) {
		List<BallRank> ranks = getNumberRank(startFrom, limit);
		int[] rank = new int[maxBall];
		int currRank = 1;
		for (BallRank ballRank : ranks) {
			// Ranks are stored by ball value, so the lookup below turns a digit straight into its
			// 1-based position in the sorted list.
			rank[ballRank.getBall()] = currRank++;
		}

		String res = "";
		boolean isFirst = true;
		// f counts digits written and stops at noOfDigits, and non-digit characters are skipped;
		// e.g. "1-2-3" where balls 1, 2 and 3 rank 4, 1 and 7 gives "4-1-7".
		for (int i = 0, f = 0; i < number.length() && f < noOfDigits; i++) {
			if (Character.isDigit(number.charAt(i))) {
				int digit = number.charAt(i) - '0';
				if (isFirst) {
					isFirst = false;
				} else {
					res += "-";
				}

				res += rank[digit];
				++f;
			}
		}

		return res;
	}
}
