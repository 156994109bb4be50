package lottery.engine.utils;

import java.util.ArrayList;
import java.util.List;

public class Sumsinizer {
	public static List<String> getNumbersWithSum(List<Integer> sums, String[] digits) {
		List<String> result = new ArrayList<>();

		// For each digits, see if its sum is in the list. If that is the case, the matching number is added to result.
		for (String digit : digits) {
			// Find its sum
			int sum = 0;
			for (int i = 0; i < digit.length(); i++) {
				// Dashes and other non-digits do not add to the sum.
				if (Character.isDigit(digit.charAt(i))) {
					sum += (digit.charAt(i) - '0');
				}
			}

			for (int pastSum : sums) {
				if (pastSum == sum) {
					result.add(digit);
					// The break adds each number at most once, keeping input order.
					break;
				}
			}
		}

		return result;
	}
}
