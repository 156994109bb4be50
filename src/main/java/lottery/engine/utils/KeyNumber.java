/*
 * Collects each number whose text contains any of the given digits, with its non-digit characters
 * removed. Because results is a field, every call to getNumbers adds to the same collection.
 */
package lottery.engine.utils;

import java.util.Collection;
import java.util.LinkedList;

public class KeyNumber {

  private String[] numbers;
  private int[] digits;
  Collection<String> results = new LinkedList<String>();

  public KeyNumber(String[] numbers, int[] digits) {
    this.numbers = numbers;
    this.digits = digits;

  }

  public Collection<String> getNumbers() {

    for (String number : numbers) {
      for (int i : digits) {
        if (number.contains(String.valueOf(i))) {
          number = number.replaceAll("\\D+", "");

          results.add(number);
          break;
        }

      }
    }
    return results;
  }
}
