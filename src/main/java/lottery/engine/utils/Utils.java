/*
 * Small helpers: digit sums, order-keeping removal of duplicates, a plural suffix, reversing
 * strings inside a collection, putting separators between characters, list-to-array conversion,
 * quoted list text, and writing a message to a file on external storage.
 */
package lottery.engine.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Utils {
    public static int getSum(String s) {
        char[] digits = s.toCharArray();
        int sum = 0;
        for (char digit : digits) {
            // Unlike StringUtils.getSum, no character is filtered out, so the input must hold only
            // digits; "12" gives 3.
            sum += (digit - '0');
        }

        return sum;
    }

    public static <E> void removeDuplicates(List<E> list) {
        // LinkedHashSet keeps the first occurrence of each element in its original order; e.g. [3,
        // 1, 3, 2] becomes [3, 1, 2].
        Set<E> set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
    }

    public static String getPrural(int number) {
        // Only values above 1 get "s"; 0 and negatives get "".
        if (number > 1) {
            return "s";
        } else {
            return "";
        }
    }

    public static void reverseList(Collection<String> list) {
        // Reversed strings are gathered first, then the collection is cleared and refilled in its
        // own iteration order.
        Collection<String> reversed = new ArrayList<>();
        for (String item : list) {
            reversed.add(StringUtils.reverseString(item));
        }

        list.clear();
        list.addAll(reversed);
    }

    public static String insertIn(String unDashed, String dash) {
        StringBuilder builder = new StringBuilder();
        char[] unhyphenated = unDashed.toCharArray();

        boolean isFirst = true;
        // The separator goes only between characters: "123" with "-" gives "1-2-3", and an empty
        // string gives "".
        for (char c : unhyphenated) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(dash);
            }

            builder.append(c);
        }

        return builder.toString();
    }

    public static int[] toIntArray(List<Integer> integerList) {
        int[] intArray = new int[integerList.size()];
        for (int i = 0; i < integerList.size(); i++) {
            // Unboxing a null element throws NullPointerException.
            intArray[i] = integerList.get(i);
        }

        return intArray;
    }

    public static String getAsStringVariableList(List<String> items) {
        StringBuilder builder = new StringBuilder("{");
        for (String item : items) {
            // Every item, the last included, is followed by ", ": ["a", "b"] gives {"a", "b", }.
            builder.append("\"").append(item).append("\"").append(", ");
        }

        builder.append("}");
        return builder.toString();
    }

    public static void logToFile(String filename, Object message) {
        File file = Environment.getExternalStorageDirectory();
        file = new File(file, filename);

        try {
            // FileWriter without the append flag replaces the file's contents on each call; any
            // failure is logged under the tag "Logging Error".
            FileWriter writer = new FileWriter(file);
            writer.append(message.toString());
            writer.close();
        } catch (Exception ex) {
            Log.e("Logging Error", ex.getMessage());
        }
    }
}
