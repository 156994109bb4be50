/*
 * Describes a per-digit shift for pick numbers: each digit moves up, moves down or stays ("S"),
 * and digits wrap between 9 and 0. A pattern comes from an array, from slash text through
 * parsePattern, or from comparing two numbers through generatePatternFromNumber.
 * generateNumberFromPattern applies a pattern to a digit string. The static tables of one-digit
 * and two-digit shifts drive isSamePattern and the generate helpers, which test for or list
 * numbers one step away. toString writes the slash form that parsePattern reads.
 */
package lottery.engine.entity;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.enums.PickType;
import lottery.engine.utils.parser.MillsNumberRankParserOld;

public class Pattern {
	private int [] pattern;
	private PickType pickType;


	public Pattern(int[] pattern, PickType pickType) {
		super();
		this.pattern = pattern.clone();
		this.pickType = pickType;
	}

	public Pattern(String pattern, PickType pickType) {
		super();
		this.pattern = parsePattern(pattern, pickType);
		this.pickType = pickType;
	}

	public Pattern(String number, String patternStr, PickType pickType) {
		super();
		this.pattern = generatePatternFromNumber(number, patternStr, pickType);
		this.pickType = pickType;
	}

	public int[] getPattern() {
		return pattern;
	}

	public PickType getPickType() {
		return pickType;
	}


	/**
	 * "+1 / S / -1" becomes "1/S/-1" and then [1, 0, -1]. A wrong part count, or a part that is
	 * neither "S" nor an integer, throws NumberFormatException.
	 */
	public static int [] parsePattern(String pattern, PickType pickType) {
		String []s = pattern.replaceAll("\\+", "").replaceAll("\\s+", "").split("/");
		if (s.length != PickType.getNoOfPicks(pickType)) {
			throw new NumberFormatException();
		}

		int [] patterns = new int[s.length];
		for (int i = 0; i <s.length; i++) {
			if (s[i].equals("S"))
				patterns[i] = 0;
			else {
				patterns[i] = Integer.parseInt(s[i]);
			}
		}
		return patterns;
	}

	/**
	 * Each row shifts a single digit by one step up or down.
	 */
	private static int [][] pick3Patterns = {
		{1,0,0},
		{0,1,0},
		{0,0,1},
		{-1,0,0},
		{0,-1,0},
		{0,0,-1},
	};

	private static int [][] pick4Patterns1 = {
		{1,0,0,0},
		{0,1,0,0},
		{0,0,1,0},
		{0,0,0,1},
		{-1,0,0,0},
		{0,-1,0,0},
		{0,0,-1,0},
		{0,0,0,-1},
	};

	/**
	 * Each row shifts two digits together in the same direction.
	 */
	private static int [][] pick4Patterns2 = {
		{1,1,0,0},
		{1,0,0,1},
		{0,1,1,0},
		{-1,-1,0,0},
		{-1,0,0,-1},
		{0,-1,-1,0},
	};

	/**
	 * Any pick type other than pick3 is checked against both pick4 tables. Each test applies a
	 * pattern to number2 and compares the result with number1.
	 */
	public static boolean isSamePattern (String number1, String number2, PickType pickType) {
		if (pickType == PickType.pick3) {
			return isSamePatternPick3(number1, number2);
		} else {
			return isSamePattern1Pick4(number1, number2) || isSamePattern2Pick4(number1, number2);
		}
	}

	public static boolean isSamePatternPick3(String number1, String number2) {
		if (number2.equals(number1))
			return true;
		for (int i=0; i<pick3Patterns.length; i++ ) {
			String s = generateNumberFromPattern(pick3Patterns[i], number2);
			if (s.equals(number1)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isSamePattern1Pick4(String number1, String number2) {
		if (number2.equals(number1))
			return true;
		for (int i=0; i<pick4Patterns1.length; i++ ) {
			String s = generateNumberFromPattern(pick4Patterns1[i], number2);
			if (s.equals(number1)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isSamePattern2Pick4(String number1, String number2) {
		if (number2.equals(number1))
			return true;
		for (int i=0; i<pick4Patterns2.length; i++ ) {
			String s = generateNumberFromPattern(pick4Patterns2[i], number2);
			if (s.equals(number1)) {
				return true;
			}
		}
		return false;
	}

	public static int[] generatePatternFromNumber(String baseNumber, String number, PickType pickType) {
		MillsNumberRankParserOld p = new MillsNumberRankParserOld(pickType);
		return generatePatternFromNumber(p.getBalls(baseNumber), number, pickType);
	}

	/**
	 * Only the direction of each digit's change is kept, so a change from 2 to 5 gives +1. A
	 * change from 9 to 0 counts as +1 and from 0 to 9 as -1; for example, base 905 and number 014
	 * give [1, 1, -1].
	 */
	public static int[] generatePatternFromNumber(int[] baseNumber, String number, PickType pickType) {
		MillsNumberRankParserOld p = new MillsNumberRankParserOld(pickType);
		int[] numbers = p.getBalls(number);

		int [] pattern = new int[PickType.getNoOfPicks(pickType)];
		for (int i=0; i< PickType.getNoOfPicks(pickType); i++) {
			if (numbers[i] == 0 && baseNumber[i] == 9)
				pattern[i] = 1;
			else if (numbers[i] == 9 && baseNumber[i] == 0) {
				pattern[i] = -1;
			} else if (numbers[i] < baseNumber[i])
				pattern[i] = -1;
			else if (numbers[i] > baseNumber[i])
				pattern[i] = 1;
			else
				pattern[i] = 0;
		}

		return pattern;
	}

	/**
	 * 48 is the character '0'. Adding 10 before the modulo keeps the result non-negative, so "905"
	 * with [1, 0, -1] gives "004". Characters past the pattern's length are unchanged, a string
	 * shorter than the pattern throws, and null gives "".
	 */
	public static String generateNumberFromPattern(int[] pattern, String number) {
		if (number == null)
			return "";
		char[] p = number.toCharArray();
		for (int i=0; i<pattern.length; i++) {
			p[i] = (char) (48 + ((number.charAt(i) - 48 + pattern[i] + 10) % 10) );
		}
		return new String(p);
	}

	public String generateNumberFromPattern(String number) {
		return generateNumberFromPattern(pattern, number);
	}

	/**
	 * Gives two variants per position, one step up and one down with wrap: "123" gives 223, 023,
	 * 133, 113, 124 and 122.
	 */
	private static List<String> generateNumbers (String number) {
		List<String> list = new ArrayList<String>();
		char [] p = number.toCharArray();
		for (int i=0; i< number.length(); i++) {
			// + 1
			char c = number.charAt(i);
			p[i] = (char) ('0' + ((c - '0' + 1) % 10));
			list.add(new String(p));
			// -1
			p[i] = (char) ('0' + ((c - '0' + 9) % 10));
			list.add(new String(p));
			// set back to org digit
			p[i] = c;
		}
		return list;
	}

	public static List<String> generatePick3Numbers(String number) {
		return generateNumbers(number);
	}

	public static List<String> generatePick4Nunbers1(String number) {
		return generateNumbers(number);
	}

	public static List<String> generatePick4Nunbers2(String number) {
		List<String> list = new ArrayList<String>();
		for (int i=0; i<pick4Patterns2.length; i++ ) {
			String s = generateNumberFromPattern(pick4Patterns2[i], number);
			list.add(s);
		}
		return list;
	}

	/**
	 * Negative steps print with their own minus sign, positive steps get "+", and zero prints as
	 * "S".
	 */
	public String toString() {
		boolean initilized = true;
		String s = "";
		for (int i=0; i< PickType.getNoOfPicks(pickType); i++) {
			if (initilized)
				initilized = false;
			else
				s += "/";
			if (pattern[i] < 0) {
				s += pattern[i];
			} else if (pattern[i] > 0) {
				s += "+" + pattern[i];
			} else {
				s += "S";
			}
		}
		return s;
	}
}
