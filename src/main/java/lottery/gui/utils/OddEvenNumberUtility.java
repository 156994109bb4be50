/*
 * Tests whether every digit of a number string is odd, or every digit is even, by checking each
 * single-digit entry from DigitCounter against a string of allowed digits.
 */
package lottery.gui.utils;

import lottery.engine.utils.DigitCounter;

public class OddEvenNumberUtility {
	
	public static String ODD_NUMBERS= "13579"; 
	public static String EVEN_NUMBERS= "02468";
	
	public static boolean areOddNumber(String numberStr){
		DigitCounter dc = new DigitCounter(numberStr);
		String[] numberArray = dc.convertToArray();
		// The flag starts false, so an empty digit array returns false. For example, "135" returns
		// true, while "134" stops at '4' and returns false.
		boolean isOdd = false;
		for (int i = 0; i < numberArray.length; i++) {
			isOdd = ODD_NUMBERS.contains(numberArray[i]);
			if(!isOdd){
				return false;
			}
		}
		return isOdd;
	}
	
	public static boolean areEvenNumber(String numberStr){
		DigitCounter dc = new DigitCounter(numberStr);
		String[] numberArray = dc.convertToArray();
		// Works like areOddNumber: "248" returns true, "243" returns false, and an empty array
		// returns false.
		boolean isEven = false;
		for (int i = 0; i < numberArray.length; i++) {
			isEven = EVEN_NUMBERS.contains(numberArray[i]);
			if(!isEven){
				return false;
			}
		}
		return isEven;
	}
}
