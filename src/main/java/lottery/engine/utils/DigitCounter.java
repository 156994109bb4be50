/*
 * Splits a number string into its digits, as per-digit counts, one-character strings or parsed
 * ints.
 */
package lottery.engine.utils;

public class DigitCounter {
    private String number;

    public DigitCounter(String number) {
        this.number = number;
    }

    public int[] getDigitCounts() {
        // The array has Holder.maxBall slots, so digits from 0 to maxBall - 1 are counted, while
        // higher digits and non-digits are skipped.
        int[] numbers = new int[Holder.maxBall];
        for (int i = 0; i < number.length(); i++) {
            if (!Character.isDigit(number.charAt(i)))
                continue;
            int num = number.charAt(i) - '0';
            if (num <= Holder.maxBall - 1)
                numbers[num]++;
        }
        return numbers;
    }

    public String[] convertToArray() {
        // Keeps every character, whether or not it is a digit.
        String[] str = new String[number.length()];
        for (int i = 0; i < str.length; i++) {
            str[i] = this.number.substring(i, i + 1);
        }
        return str;
    }

    /**
     * Every character must be a digit, or Integer.parseInt throws NumberFormatException.
     */
    public static int[] convertToArray(String number) {
        int[] numbers = new int[number.length()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = Integer.parseInt(number.substring(i, i + 1));
        }
        return numbers;
    }
}
