package lottery.analyst.lib.helper;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.utils.DigitMatcher;

/**
 * The filters LotteryDataGenerator chains over a system's numbers. Each returns a new list and
 * keeps the order of the numbers it lets through.
 */
public class GuruDataFilter {

    /**
     * Keeps the first of numbers that repeat, e.g. 123, 456, 123 gives 123, 456.
     */
    public static ArrayList<String> removeRepetitions(ArrayList<String> numbers) {
        ArrayList<String> filtered = new ArrayList<>();
        for (String number : numbers) {
            if (!filtered.contains(number)) {
                filtered.add(number);
            }
        }
        return filtered;
    }

    /**
     * Drops every number that is a box of one of the draws, e.g. 123 and 312 against draw 231.
     */
    public static ArrayList<String> removeUnwantedDraws(ArrayList<String> numbers, List<String> draws) {
        ArrayList<String> filtered = new ArrayList<>();
        for (String number : numbers) {
            boolean unwanted = false;
            for (String draw : draws) {
                if (DigitMatcher.isBoxNumber(number, draw)) {
                    unwanted = true;
                    break;
                }
            }
            if (!unwanted) {
                filtered.add(number);
            }
        }
        return filtered;
    }

    /**
     * Drops the numbers that start with the pair, e.g. 451 for the pair 45.
     */
    public static ArrayList<String> removeFrontPair(ArrayList<String> numbers, String pair) {
        ArrayList<String> filtered = new ArrayList<>();
        for (String number : numbers) {
            if (!number.startsWith(pair)) {
                filtered.add(number);
            }
        }
        return filtered;
    }

    /**
     * Drops the numbers that end with the pair, e.g. 145 for the pair 45.
     */
    public static ArrayList<String> removeBackPair(ArrayList<String> numbers, String pair) {
        ArrayList<String> filtered = new ArrayList<>();
        for (String number : numbers) {
            if (!number.endsWith(pair)) {
                filtered.add(number);
            }
        }
        return filtered;
    }
}
