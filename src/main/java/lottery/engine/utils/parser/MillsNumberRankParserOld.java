/*
 * Holds older helpers that read digit text in two ways: as single-digit balls, or as runs of
 * digits split on any non-digit text. The instance methods trim their output to noOfBalls when a
 * limit is set. The static methods parse, validate, join and sum numbers with an explicit or
 * default pick4 pick type, and can throw IllegalStateException in strict mode when the count does
 * not match.
 */
package lottery.engine.utils.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.utils.Utils;

@Deprecated public class MillsNumberRankParserOld implements NumberParser {

	/**
	 * A value of -1 means no limit: getBalls and formatNumber then keep every digit.
	 */
	private int noOfBalls;

	public MillsNumberRankParserOld() {
		noOfBalls = -1;
	}

	public MillsNumberRankParserOld(PickType pickType) {
		noOfBalls = pickType.getNoOfPicks();
	}

	/**
	 * Keeps digit characters in order, so "1-2-3" gives "123". It returns null when there is no
	 * digit at all, and in strict mode throws if the digit count differs from the pick count.
	 */
	public static String parseNumber(String unformattedNumber, PickType pickType, boolean strict) {
		String number = "";
		int digitCount = 0;
		for(int i = 0; i < unformattedNumber.length(); i++)
			if(Character.isDigit(unformattedNumber.charAt(i))) {
				number += unformattedNumber.charAt(i);
				digitCount += 1;
			}
		if (digitCount == 0)
			return null;
		if (digitCount != PickType.getNoOfPicks(pickType) && strict)
			throw new IllegalStateException();
		return number;
	}

	@Override
	public int[] getBalls(String number) {
		List<Integer> numbers = new ArrayList<Integer>();
		for(int i = 0; i < number.length(); i++)
			if(Character.isDigit(number.charAt(i))) {
				numbers.add(number.charAt(i) - '0');
				// The stop check runs only after an add, so with a limit of 3 the digits of
				// "12345" yield [1,2,3].
				if(noOfBalls != -1 && numbers.size() == noOfBalls)
					break;
			}
		return Utils.toIntArray(numbers);
	}

	public static int[] getNumbers(String text, PickType pickType) {
		// A null pick type maps to -1, which means no limit.
		return getNumbers(text, pickType != null ? pickType.getNoOfPicks() : -1);
	}

	/**
	 * Reads whole runs of digits rather than single digits, so "12-3 45" with a limit of 2 gives
	 * [12,3]. A run too large for int makes parseInt throw NumberFormatException.
	 */
	public static int[] getNumbers(String text, int noOfNumbers) {
		String[] parts = text.split("\\D+");
		// String.split leaves an empty first element when the text starts with a non-digit, as
		// ".7" gives ["", "7"]. Dropping it keeps parseInt from failing on "". Empty text also
		// ends up with no parts and an empty result.
		if (parts.length > 0 && parts[0].isEmpty())
			parts = Arrays.copyOfRange(parts, 1, parts.length);
		int[] numbers = null;
		if(noOfNumbers == -1)
			numbers = new int[parts.length];
		else
			numbers = new int[Math.min(noOfNumbers, parts.length)];
		for (int i = 0; i < numbers.length; i++)
			numbers[i] = Integer.parseInt(parts[i]);
		return numbers;
	}

	@Override
	public String toNumber(int[] balls) {
		return toNumber(balls, "");
	}
	
	/**
	 * The separator goes only between items, so [1,2,3] with "-" gives "1-2-3", and an empty array
	 * gives "".
	 */
	public String toNumber(int[] array, String seperator) {
		StringBuilder number = new StringBuilder();
		boolean first = true;
		for(int i = 0; i < array.length; i++) {
			if(first)
				first = false;
			else
				number.append(seperator);
			number.append(array[i]);
		}
		return number.toString();
	}

	
	/**
	 * Adds each digit character as its own value, so "12-3" sums to 6, not 15.
	 */
	public static int getSum(String number) {
		int sum = 0;
		for(int i = 0; i < number.length(); i++)
			if(Character.isDigit(number.charAt(i)))
				sum += number.charAt(i) - '0';
		return sum;
	}
	
	public static String parseNumber(String unformattedNumber, boolean strict) {
		return parseNumber(unformattedNumber, PickType.pick4, strict);
	}

	public static String parseNumber(String unformattedNumber) {
		return parseNumber(unformattedNumber, PickType.pick4, false);
	}
	
	/**
	 * Splits into digit runs and joins them with "-", so "12 3/4" becomes "12-3-4". It returns
	 * null when there are no runs, and in strict mode throws when the run count differs from the
	 * pick count.
	 */
	public static String parseRank(String rank, PickType pickType, boolean strict) {
		String[] array = rank.split("\\D+");
		if (array.length > 0 && array[0].isEmpty())
			array = Arrays.copyOfRange(array, 1, array.length);
		if (array.length == 0)
			return null;
		if (strict && array.length != PickType.getNoOfPicks(pickType))
			throw new IllegalStateException();
		String splitRank = "";
		boolean first = true;
		for (int i = 0; i < array.length; i++) {
			if (first)
				first = false;
			else
				splitRank += "-";
			splitRank += array[i];
		}
		return splitRank;
	}
	
	/**
	 * Accepts a trimmed integer from 0 to 36 inclusive. Text that fails to parse is caught and
	 * yields false.
	 */
	public static boolean isValidSum(String sum) {
		try {
			if (sum == null)
				return false;
			if (sum.length() == 0)
				return false;
			int i = Integer.parseInt(sum.trim());
			if (i < 0 || i > 36)
				return false;
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * True only for non-empty text made entirely of digit characters, with no spaces or signs.
	 */
	public static boolean isValidNumber(String number) {
		if(number == null)
			return false;
		if(number.length() == 0)
			return false;
		for (int i = 0; i < number.length(); i++)
			if(!(Character.isDigit(number.charAt(i))))
				return false;
		return true;
	}
	
	/**
	 * The length check runs before the null check in the other overload, so number must not be
	 * null here.
	 */
	public static boolean isValidNumber(String number, PickType pickType) {
		if(number.length() != PickType.getNoOfPicks(pickType))
			return false;
		return isValidNumber(number);
	}
	
	/**
	 * Strips non-digits, then cuts the result to noOfBalls, so "1-2-3-4-5" with 4 gives "1234". A
	 * shorter result is not padded, unlike the newer parser.
	 */
	@Override
	public String formatNumber(String unformattedNumber) {
		String number = "";
		for(int i = 0; i < unformattedNumber.length(); i++)
			if(Character.isDigit(unformattedNumber.charAt(i)))
				number += unformattedNumber.charAt(i);
		if(noOfBalls == -1)
			return number;
		return number.substring(0, Math.min(noOfBalls, number.length()));
	}
}
