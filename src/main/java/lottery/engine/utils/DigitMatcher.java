package lottery.engine.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lottery.engine.model.DrawCount;

public class DigitMatcher {
    private String number1, number2;

    public DigitMatcher() {

    }

    public DigitMatcher(String number1, String number2) {
        this.number1 = number1;
        this.number2 = number2;
    }

    /**
     * @return maximum number of common of digits between number1 and number2
     */
    public int getNumberOfCommonDigits() {
        DigitCounter digitCounter = new DigitCounter(number1);
        int[] arr1 = digitCounter.getDigitCounts();
        digitCounter = new DigitCounter(number2);
        int[] arr2 = digitCounter.getDigitCounts();
        int noOfCommonDigits = 0;
        for (int i = 0; i < arr1.length; i++) {
            // Adding the smaller count per digit counts a repeated digit only as often as both
            // sides have it. "112" and "223" share one digit; "112" and "121" share three. arr2 is
            // indexed up to arr1's length, so both count arrays must be the same size.
            noOfCommonDigits += Math.min(arr1[i], arr2[i]);
        }
        return noOfCommonDigits;
    }

    /**
     * @param number1 , number 2
     * @return true only if number 1 is the box for number2
     */
    public static boolean isBoxNumber(String number1, String number2) {

        if (number1.length() != number2.length())
            return false;

        // Sorting both sides makes digit order irrelevant, so "123" and "321" are boxes of each
        // other. Numbers of differing lengths never are.
        number1 = sortNumber(number1);
        number2 = sortNumber(number2);
        if (number1.equalsIgnoreCase(number2))
            return true;
        else
            return false;
    }

    /**
     * Sort number in ascending order
     *
     * @param number
     * @return number in ascending order
     */
    public static String sortNumber(String number) {
        char[] nc = number.toCharArray();
        Arrays.sort(nc);
        return new String(nc);
    }

    /**
     * @param array1, array2
     * @return common digits between array1 and array2
     */
    public static ArrayList<String> getCommonDigits(String[] array1, String[] array2) {
        // create ArrayLists from arrays
        ArrayList<String> list1 = new ArrayList<String>(Arrays.asList(array1));
        ArrayList<String> list2 = new ArrayList<String>(Arrays.asList(array2));
        ArrayList<String> commonDigits = new ArrayList<String>();

        // loop through list1

        for (int i = 0; i < list1.size(); i++) {
            // store element at index i inside e1
            String e1 = list1.get(i);
            // if e1 is null skip to next element in list1
            if (e1 == null)
                continue;
            // loop through list2
            for (int j = 0; j < list2.size(); j++) {
                // store element at index j inside e2
                String e2 = list2.get(j);
                // if e2 is null skip to next element in list2
                if (e2 == null)
                    continue;
                // compare e1 to e2 if equal then add to commonDigits
                if (e1.equalsIgnoreCase(e2)) {
                    // Nulling both matched slots uses them up, so each element pairs at most once:
                    // {"1","1","2"} and {"1","2","2"} give ["1","2"]. The lists are copies, so the
                    // caller's arrays stay untouched.
                    commonDigits.add(e1);
                    // mark i (e1) and j (e2) as used
                    list1.set(i, null);
                    list2.set(j, null);
                    // break from inner loop (back to outer loop)
                    break;
                }
            }
        }
        return commonDigits;
    }

    /**
     * @param array1, array2
     * @return common digits between array1 and array2
     */
    public static ArrayList<String> getNumberOfCommonDigits(String array1, String array2) {

        // Each side is parsed on its own. Text containing "-" is split on dashes, with surrounding
        // spaces dropped, so "12 - 5-7" gives "12", "5", "7". Text without a dash goes through
        // DigitCounter.convertToArray.
        ArrayList<String> list1 = null;
        ArrayList<String> list2 = null;

        // create ArrayLists from arrays
        if (array1.contains("-"))
            list1 = new ArrayList<String>(Arrays.asList(array1.split("\\s*-\\s*")));
        if (array2.contains("-"))
            list2 = new ArrayList<String>(Arrays.asList(array2.split("\\s*-\\s*")));
        if (!array1.contains("-"))
            list1 = new ArrayList<String>(Arrays.asList(new DigitCounter(array1).convertToArray()));
        if (!array2.contains("-"))
            list2 = new ArrayList<String>(Arrays.asList(new DigitCounter(array2).convertToArray()));
        ArrayList<String> commonDigits = new ArrayList<String>();

        // loop through list1

        for (int i = 0; i < list1.size(); i++) {
            // store element at index i inside e1
            String e1 = list1.get(i);
            // if e1 is null skip to next element in list1
            if (e1 == null)
                continue;
            // loop through list2
            for (int j = 0; j < list2.size(); j++) {
                // store element at index j inside e2
                String e2 = list2.get(j);
                // if e2 is null skip to next element in list2
                if (e2 == null)
                    continue;
                // compare e1 to e2 if equal then add to commonDigits
                if (e1.equalsIgnoreCase(e2)) {
                    // Matched entries are used up as in getCommonDigits, and the result is the
                    // list of shared values rather than a count.
                    commonDigits.add(e1);
                    // mark i (e1) and j (e2) as used
                    list1.set(i, null);
                    list2.set(j, null);
                    // break from inner loop (back to outer loop)
                    break;
                }
            }
        }
        return commonDigits;
    }

    /**
     * @param array1, array2
     * @return number of equal value pairs between array1 and array2.
     */
    public int getNumberOfCommonDigits(String[] array1, String[] array2) {
        int count = 0;

        for (int i = 0; i < array1.length; i++) {
            int number1 = Integer.valueOf(array1[i].trim());

            for (int j = 0; j < array2.length; j++) {
                int number2 = Integer.valueOf(array2[j].trim());

                // Every equal pair counts, so duplicates multiply: {"1","1"} against {"1","1"}
                // gives 4. Values are compared as integers, so "07" equals "7". Text that is not
                // numeric throws NumberFormatException.
                if (number1 == number2)
                    count += 1;
            }
        }
        return count;
    }

    /**
     * Checks whether a digit occurring once in number1 occurs twice in number2.
     */
    public boolean isSingleToDouble() {
        DigitCounter digitCounter = new DigitCounter(number1);
        // split number1 into array
        String[] array1 = digitCounter.convertToArray();

        // split number2 into array
        String[] array2 = new DigitCounter(number2).convertToArray();

        // collect suffixes of number2

        ArrayList<String> subStrings = new ArrayList<String>();

        for (int start = 0; start < number2.length(); start++) {
            subStrings.add(number2.substring(start, number2.length()));

        }
        // Returns at the first digit found exactly once in number1 and exactly twice in number2,
        // so "123" and "224" is true through the 2. Comparisons ignore case.
        for (int i = 0; i < array1.length; i++) {
            String str = array1[i];

            int num1 = 0;
            // count str in array2
            for (int j = 0; j < array2.length; j++) {
                if (str.equalsIgnoreCase(array2[j]))
                    num1++;

            }
            int num2 = 0;
            // count str in array1
            for (int j = 0; j < array1.length; j++) {
                if (str.equalsIgnoreCase(array1[j]))
                    num2++;

            }

            // check if str occurs in number2 twice and occurs only once in number1
            if (num1 == 2 && num2 == 1)

                return true;

        }
        return false;
    }

    /**
     * Checks whether a digit occurring twice in number1 also occurs twice in number2.
     */
    public boolean isDoubleToDouble() {
        DigitCounter digitCounter = new DigitCounter(number1);
        // split number1 into array
        String[] array1 = digitCounter.convertToArray();

        // split number2 into array
        String[] array2 = new DigitCounter(number2).convertToArray();

        // collect suffixes of number2

        ArrayList<String> subStrings = new ArrayList<String>();

        for (int start = 0; start < number2.length(); start++) {
            subStrings.add(number2.substring(start, number2.length()));

        }
        // This is the same scan as isSingleToDouble, but the digit must appear exactly twice on
        // both sides: "112" and "311" is true.
        for (int i = 0; i < array1.length; i++) {
            String str = array1[i];

            int num1 = 0;
            // count str in array2
            for (int j = 0; j < array2.length; j++) {
                if (str.equalsIgnoreCase(array2[j]))
                    num1++;

            }
            int num2 = 0;
            // count str in array1
            for (int j = 0; j < array1.length; j++) {
                if (str.equalsIgnoreCase(array1[j]))
                    num2++;

            }

            // check if str occurs in number2 twice and occurs in number1 twice
            if (num1 == 2 && num2 == 2)

                return true;// DoubleToDouble

        }
        return false;
    }

    /**
     * @param number
     * @return highest number of times a single digit occurs in number.
     */
    public static int getNumberOfMatchingDigits(String number) {
        String[] digits = new DigitCounter(number).convertToArray();
        HashMap<Integer, Integer> digitsCount = new HashMap<Integer, Integer>();
        for (int i = 0; i < digits.length; i++) {
            // Each element must parse as an integer or NumberFormatException is thrown. Counts are
            // keyed by integer value.
            Integer num = Integer.parseInt(digits[i]);
            // add to list of number and count
            if (digitsCount.containsKey(num))
                digitsCount.put(num, digitsCount.get(num) + 1);
            else
                digitsCount.put(num, 1);

        }
        // find the highest repeat count
        int count = 0;
        // "1123" gives 2, and input with no elements gives 0.
        for (int i = 0; i < digits.length; i++) {
            // get digit count
            int digitCount = digitsCount.get(Integer.parseInt(digits[i]));
            if (digitCount > count)
                count = digitCount;
        }
        return count;
    }

    /**
     * @param number
     * @return distinct digits of number.
     */
    public static String getUniqueDigits(String number) {
        String[] digits = new DigitCounter(number).convertToArray();
        HashMap<Integer, Integer> digitsCount = new HashMap<Integer, Integer>();
        for (int i = 0; i < digits.length; i++) {
            Integer num = Integer.parseInt(digits[i]);
            // add to list of number and count
            if (digitsCount.containsKey(num))
                digitsCount.put(num, digitsCount.get(num) + 1);
            else
                digitsCount.put(num, 1);

        }
        // Digits come out in HashMap iteration order, not input order. Only the set of digits and
        // the length of the result can be relied on, and isDoubleDouble uses that length.
        Iterator<Map.Entry<Integer, Integer>> entrySets = digitsCount.entrySet().iterator();

        String result = "";
        while (entrySets.hasNext()) {
            Map.Entry<Integer, Integer> entry = entrySets.next();
            result += entry.getKey();
        }

        return result;
    }

    /**
     * @param list
     * @return distinct entries of list joined with "-".
     */
    public static String getUniqueDigits(List<String> list) {
        List<String> listUnique = new ArrayList<String>();

        for (int i = 0; i < list.size(); i++) {
            // add number to results if not found
            int result = listUnique.indexOf(list.get(i));
            // indexOf uses equals, so matching is case-sensitive and keeps first-occurrence order:
            // ["5","3","5"] gives "5-3". An empty list gives an empty result.
            if (result == -1) {
                listUnique.add(list.get(i));
            }

        }

        String result = "";
        for (int i = 0; i < listUnique.size(); i++) {
            if (result.isEmpty())
                result += listUnique.get(i);

            else
                result += "-" + listUnique.get(i);
        }

        return result;
    }

    /**
     * @param list
     * @return distinct entries of list.
     */
    public static ArrayList<String> getUniqueArray(List<String> list) {
        ArrayList<String> listUnique = new ArrayList<String>();

        for (int i = 0; i < list.size(); i++) {
            // add number to results if not found
            int result = listUnique.indexOf(list.get(i));
            // This is the same de-duplication as getUniqueDigits(List), returned as a list.
            if (result == -1) {
                listUnique.add(list.get(i));
            }

        }

        return listUnique;
    }

    /**
     * @param numbers
     * @return most repeated digit the different numbers
     */
    public static String getHighestDigitCount(List<String> numbers) {
        HashMap<Integer, Integer> digitsCount = new HashMap<Integer, Integer>();
        for (int i = 0; i < numbers.size(); i++) {

            // Entries are counted by their trimmed integer value, but the untrimmed original is
            // returned: [" 3", "7", "3"] returns " 3".
            Integer digit = Integer.parseInt(numbers.get(i).trim());
            // add to list of digits with count
            if (digitsCount.containsKey(digit))
                digitsCount.put(digit, digitsCount.get(digit) + 1);
            else
                digitsCount.put(digit, 1);

        }
        // find the number with highest repeats
        int count = 0;
        String mostRepeatedNumber = "";

        for (int i = 0; i < numbers.size(); i++) {
            // get digit count
            int digitCount = digitsCount.get(Integer.parseInt(numbers.get(i).trim()));
            // Strict > keeps the earliest entry on ties. An empty list returns "".
            if (digitCount > count) {
                count = digitCount;
                mostRepeatedNumber = numbers.get(i);
            }
        }

        return mostRepeatedNumber;
    }

    /**
     * @param number storage
     * @return most repeated digit
     */
    public static String getHighestOccuringDigit(String number) {
        String[] digits = new DigitCounter(number).convertToArray();
        HashMap<Integer, Integer> digitsCount = new HashMap<Integer, Integer>();
        for (int i = 0; i < digits.length; i++) {
            Integer num = Integer.parseInt(digits[i]);
            // add to list of number and count
            if (digitsCount.containsKey(num))
                digitsCount.put(num, digitsCount.get(num) + 1);
            else
                digitsCount.put(num, 1);

        }
        // find the digit with highest repeats
        int count = 0;
        String mostRepeatedNumber = "";

        for (int i = 0; i < digits.length; i++) {
            // get digit count
            int digitCount = digitsCount.get(Integer.parseInt(digits[i]));
            // Ties go to the digit met first: "1223" gives "2" and "123" gives "1".
            if (digitCount > count) {
                count = digitCount;
                mostRepeatedNumber = digits[i];
            }
        }

        return mostRepeatedNumber;
    }

    /**
     * @param list numbers
     * @return draws and counts association.
     */
    public static ArrayList<DrawCount> getDrawAppearances(List<String> list) {
        // For ["123", "321", "456"], "123" gets APPEARANCES "123, 321" and COUNT 2, then "456"
        // gets COUNT 1.
        ArrayList<DrawCount> drawCountList = new ArrayList<DrawCount>();
        for (int i = 0; i < list.size(); i++) {
            // get draw number
            String drawNumber = list.get(i);
            // Store draw counts
            int result = 0;

            // check whether the number already matches a draw in drawCountList
            for (int j = 0; j < drawCountList.size(); j++) {
                // get saved draws
                String drawNumberSaved = drawCountList.get(j).DRAW;
                String drawsAppearedSaved = drawCountList.get(j).APPEARANCES;
                int drawCountSaved = drawCountList.get(j).COUNT;

                // A null draw never matches anything; its own saved entry is skipped in later
                // comparisons.
                if (drawCountList.get(j).DRAW == null || drawNumber == null)
                    continue;
                int repeats = new DigitMatcher(drawNumberSaved, drawNumber).getNumberOfCommonDigits();
                // if the draw repeats, append it to the saved draw and increment count.
                if (repeats == drawNumberSaved.length()) {
                    drawCountList.get(j).APPEARANCES = drawsAppearedSaved + ", " + drawNumber;
                    drawCountList.get(j).COUNT = drawCountSaved + 1;
                    result++;
                }

            }

            // store result
            if (result == 0) {
                DrawCount drawCount = new DrawCount();
                drawCount.DRAW = drawNumber;
                drawCount.APPEARANCES = drawNumber;
                drawCount.COUNT = 1;
                // add draws appearances to list
                drawCountList.add(drawCount);
            }

        }

        return drawCountList;
    }

    /**
     * @param number storage
     * @return last position of most repeated digit
     */
    public static int getHighestOccuringDigitLastPosition(String number) {
        String[] digits = new DigitCounter(number).convertToArray();
        HashMap<Integer, Integer> digitsCount = new HashMap<Integer, Integer>();
        for (int i = 0; i < digits.length; i++) {
            Integer num = Integer.parseInt(digits[i]);
            // add to list of number and count
            if (digitsCount.containsKey(num))
                digitsCount.put(num, digitsCount.get(num) + 1);
            else
                digitsCount.put(num, 1);

        }
        // find the digit with highest repeats
        int count = 0;
        String mostRepeatedNumber = "";

        for (int i = 0; i < digits.length; i++) {
            // get digit count
            int digitCount = digitsCount.get(Integer.parseInt(digits[i]));
            if (digitCount > count) {
                count = digitCount;
                mostRepeatedNumber = digits[i];
            }
        }

        // The position is looked up in number itself, not in the digit array. "12232" picks "2"
        // (three times) and returns 4.
        return number.lastIndexOf(mostRepeatedNumber);
    }

    /**
     * @param number storage
     * @return last position of least repeated digit
     */
    public static int getLowestOccuringDigitPosition(String number) {
        String[] digits = new DigitCounter(number).convertToArray();
        HashMap<Integer, Integer> digitsCount = new HashMap<Integer, Integer>();
        for (int i = 0; i < digits.length; i++) {
            Integer num = Integer.parseInt(digits[i]);
            // add to list of number and count
            if (digitsCount.containsKey(num))
                digitsCount.put(num, digitsCount.get(num) + 1);
            else
                digitsCount.put(num, 1);

        }
        // find the digit with lowest repeats
        int count = 10;
        String mostRepeatedNumber = "";

        for (int i = 0; i < digits.length; i++) {
            // get digit count
            int digitCount = digitsCount.get(Integer.parseInt(digits[i]));
            // Because count starts at 10, only a digit seen fewer than 10 times can be picked, and
            // ties go to the first one. "1121" picks "2" and returns 2.
            if (digitCount < count) {
                count = digitCount;
                mostRepeatedNumber = digits[i];
            }
        }

        return number.lastIndexOf(mostRepeatedNumber);
    }

    /**
     * @param number storage
     * @return check if it's singles
     */
    public static boolean isSingles(String number) {
        // The classification uses the highest repeat count: "123" is singles, "112" doubles and
        // "111" triples.
        if (getNumberOfMatchingDigits(number) == 1)
            return true;
        else
            return false;
    }

    /**
     * @param number storage
     * @return check if it's doubles
     */
    public static boolean isDoubles(String number) {
        if (getNumberOfMatchingDigits(number) == 2)
            return true;
        else
            return false;
    }

    /**
     * @param number storage
     * @return check if it's triples
     */
    public static boolean isTriples(String number) {
        if (getNumberOfMatchingDigits(number) == 3)
            return true;
        else
            return false;
    }

    /**
     * @param number storage
     * @return check if it's quadruple
     */
    public static boolean isQuadruple(String number) {

        // Three-character numbers are rejected before any counting.
        if (number.length() == 3)
            return false;

        if (getNumberOfMatchingDigits(number) == 4)
            return true;
        else
            return false;
    }

    /**
     * @param number storage
     * @return check if it's low to high
     */
    public static boolean isLowToHigh(String number) {
        String[] digits = new DigitCounter(number).convertToArray();

        boolean isLowToHigh = true;
        // Equal neighbours keep the result true, so "1123" is low to high. Fewer than two digits
        // always gives true. Every pair is checked without stopping early.
        for (int i = 0; i < digits.length - 1; i++) {

            int current = Integer.valueOf(digits[i]);
            int next = Integer.valueOf(digits[i + 1]);
            if (current > next)
                isLowToHigh = false;
        }

        return isLowToHigh;
    }

    /**
     * @param number storage
     * @return check if it's high to low
     */
    public static boolean isHighToLow(String number) {
        String[] digits = new DigitCounter(number).convertToArray();

        boolean isHighToLow = true;
        // Equal neighbours keep the result true, so "3321" is high to low.
        for (int i = 0; i < digits.length - 1; i++) {

            int current = Integer.valueOf(digits[i]);
            int next = Integer.valueOf(digits[i + 1]);
            if (current < next)
                isHighToLow = false;
        }

        return isHighToLow;
    }

    /**
     * @param number storage
     * @return check if it's double double
     */
    public static boolean isDoubleDouble(String number) {
        String[] digits = new DigitCounter(number).convertToArray();
        boolean isDoubleDouble = false;

        // The else chain pairs with the inner if, so the position checks run only when there are
        // exactly two distinct digits, none occurring more than twice. "1122" passes on the first
        // pair and "1212" on the alternating check, while "1211" holds a triple and returns false.
        if (getUniqueDigits(number).length() == 2 && getNumberOfMatchingDigits(number) == 2)
            if (digits[0].equals(digits[1]))
                isDoubleDouble = true;
            else if (digits[1].equals(digits[2]))
                isDoubleDouble = true;
            else if (digits.length > 3 && digits[0].equals(digits[2]))
                isDoubleDouble = true;

        return isDoubleDouble;
    }

    /**
     * @param numberOwner1
     * @param numberOwner2
     * @return check if both contain the same characters
     */
    public static boolean isDuplicate(String numberOwner1, String numberOwner2) {
        if (numberOwner1.length() != numberOwner2.length())
            return false;

        // Characters are compared exactly after sorting, so case matters here, unlike in
        // isBoxNumber. "123" and "312" are duplicates.
        char[] word1 = numberOwner1.toCharArray();
        char[] word2 = numberOwner2.toCharArray();

        Arrays.sort(word1);
        Arrays.sort(word2);

        boolean isDuplicate = Arrays.equals(word1, word2);
        if (isDuplicate)
            return true;
        else
            return false;
    }

    /**
     * @param number extract all characters
     * @return ascending order string
     */
    public static String sortStringAscending(String number) {
        String[] digits = new DigitCounter(number).convertToArray();

        // Elements sort as strings, so a multi-character element such as "10" comes before "9".
        Arrays.sort(digits);
        return DigitMatcher.arrayToString(digits);
    }

    /**
     * @param digits
     * @return concatenation of digits
     */
    public static String arrayToString(String[] digits) {
        String result = "";
        for (int i = 0; i < digits.length; i++) {
            result += digits[i];
        }

        return result;
    }
}
