/*
 * Filters a list of drawn numbers by a key: numbers that contain the key text, or numbers whose
 * digit sum equals a sum given in the key.
 */
package lottery.gui.utils.generator;

import java.util.ArrayList;

public class KeysGenerator {

    public static final int KEY_NUMBER = 1;
    public static final int KEY_SUM = 2;

    /**
     * Substring test, so key 12 matches 3120 and 1234 alike, and an empty key matches every
     * number.
     */
    public static ArrayList<String> getKeyNumbers(ArrayList<String> sysNumbers, String key) {

        ArrayList<String> keys = new ArrayList<String>();

        for (int i=0; i<sysNumbers.size(); i++) {
            String number = sysNumbers.get(i);
            if ( number.contains(key) )
                keys.add(number);
        }

        return keys;
    }

    public static ArrayList<String> getKeySums(ArrayList<String> sysNumbers, String key) {

        ArrayList<String> sums = new ArrayList<String>();

        // Each part adds its own matches, grouped by part in key order, so a repeated sum such as
        // 10-10 adds each number twice.
        if (key.contains("-")) {
            String keys[] = key.split("-");
            for ( int i = 0; i < keys.length; i++) {
                if (keys[i].trim().isEmpty()) continue;
                for ( int j = 0; j < sysNumbers.size(); j++) {
                    int total = KeysGenerator.getTotalSum(sysNumbers.get(j));
                    // The part is parsed trimmed, so "10 - 15" matches sums 10 and 15.
                    if ( Integer.valueOf(keys[i].trim()) == total )
                        sums.add(sysNumbers.get(j));
                }
            }
        } else {
            for (int i=0; i<sysNumbers.size(); i++) {
                int total = KeysGenerator.getTotalSum(sysNumbers.get(i));
                // The Integer is unboxed for ==, so values are compared; a non-numeric key throws
                // NumberFormatException.
                if ( Integer.valueOf(key) == total )
                    sums.add(sysNumbers.get(i));
            }
        }

        return sums;
    }

    public static int getTotalSum(String number) {
        int total = 0;
        // The lookahead splits between characters: 472 gives 4, 7, 2 and a sum of 13; a non-digit
        // or an empty string makes Integer.valueOf throw.
        String[] nums = number.split("(?!^)");
        for (int i = 0; i < nums.length; i++) {
            total += Integer.valueOf(nums[i]);
        }
        return total;
    }

}
