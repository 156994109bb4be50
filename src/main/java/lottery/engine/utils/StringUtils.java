/*
 * String helpers for draw numbers: splitting multi-line text into cleaned entries, sorting and
 * reversing characters, joining collections into text, and summing digits.
 */
package lottery.engine.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class StringUtils {
    public static List<String> toList(String number) {
        String[] splits = number.split("\n");
        List<String> numberList = new ArrayList<>();
        for (String split : splits) {
            // E.g. "1 2-3\r" becomes "12-3"; lines that end up empty are dropped.
            split = split.replaceAll("[^\\d-]", ""); // Remove anything but digits and dashes
            if (!split.isEmpty()) {
                numberList.add(split);
            }
        }
        return numberList;
    }

    public static String sortString(String unSorted) {
        char[] charArray = unSorted.toCharArray();
        // Characters sort by char code, so dashes come before digits: "3-1" becomes "-13".
        Arrays.sort(charArray);

        return new String(charArray);
    }

    public static String sortStringReverse(String unSorted) {
        // Descending order comes from reversing the ascending sort.
        return reverseString(sortString(unSorted));
    }

    /**
     * Changes the list in place, so the list must support set.
     */
    public static void sortStringList(List<String> stringList) {
        for (int i = 0; i < stringList.size(); i++) {
            stringList.set(i, sortString(stringList.get(i)));
        }
    }

    public static void sortStringListReverse(List<String> stringList) {
        for (int i = 0; i < stringList.size(); i++) {
            stringList.set(i, sortStringReverse(stringList.get(i)));
        }
    }

    public static String getCollectionAsString(Collection<?> collection, String separator) {
        StringBuilder builder = new StringBuilder();
        Iterator<?> iterator = collection.iterator();

        while (iterator.hasNext()) {
            // Every element, the last included, is followed by a comma and then the separator;
            // e.g. [1, 2] with "\n" gives "1,\n2,\n".
            builder.append(iterator.next()).append(",").append(separator);
        }

        return builder.toString();
    }

    public static String getCollectionAsNumberedString(Collection<?> collection, String separator) {
        StringBuilder builder = new StringBuilder();
        Iterator<?> iterator = collection.iterator();

        int i = 1;
        while (iterator.hasNext()) {
            // %2d pads the number to two characters, e.g. " 1. x,"; from 100 on it grows wider.
            builder.append(String.format("%2d", i++)).append(". ").append(iterator.next()).append(",").append(separator);
        }

        return builder.toString();
    }

    public static String reverseString(String s) {
        StringBuilder builder = new StringBuilder(s);
        return builder.reverse().toString();
    }

    public static int getSum(String string) {
        int sum = 0;
        for (int i = 0; i < string.length(); i++) {
            if (Character.isDigit(string.charAt(i))) {
                // Non-digit characters are ignored, so "1-2-3" sums to 6.
                sum += (string.charAt(i) - '0');
            }
        }

        return sum;
    }
}
