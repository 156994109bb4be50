/*
 * Builds every full-length key that starts with a given digit sequence, fills the missing
 * positions with non-decreasing digits, and keeps the keys whose repeated-digit class fits the
 * requested type.
 */
package lottery.engine.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import lottery.engine.enums.PickType;

public class KeyCreator {
  public enum KeyCreatorType {
    SINGLE, DOUBLE, TRIPLE;

    public static KeyCreatorType getKeyCreatorType(String word) {

      int maxBalls = Holder.maxBall;
      // The array is indexed by digit value, so every character must be a digit below
      // Holder.maxBall or the access throws.
      int[] digitsCount = new int[maxBalls];
      for (int i = 0; i < word.length(); i++) {
        // store char at index i inside c
        char c = word.charAt(i);
        // subtract '0' from c to get the digit value
        // increment digitsCount by one
        digitsCount[c - '0'] += 1;
      }
      boolean hasTripleDigit = false;
      boolean hasDoubleDigit = false;
      for (int i = 0; i < maxBalls; i++) {
        // loop through digit counts
        int digitCount = digitsCount[i];
        if (digitCount >= 3)
          hasTripleDigit = true;
        else if (digitCount == 2)
          hasDoubleDigit = true;
      }
      // A triple outranks a double, so "11122" counts as TRIPLE.
      if (hasTripleDigit)
        return TRIPLE;
      else if (hasDoubleDigit)
        return DOUBLE;
      else
        return SINGLE;
    }
  }

  private String sequence;
  private PickType pickType;
  private List<String> tempKeys;
  public KeyCreator(String sequence, PickType pickType) {
    this.sequence = sequence;
    this.pickType = pickType;
  }
  
  public Set<String> generateKeys(KeyCreatorType keyType) {
    Set<String> keys = new TreeSet<>();
    // Example: with 3 picks and the sequence "12", one digit is missing, which gives "120" to
    // "129". DOUBLE keeps only "121" and "122", and TRIPLE keeps none.
    int missingSequence = PickType.getNoOfPicks(pickType) - sequence.length();
    generate(missingSequence);
    for(String tempkey: tempKeys) {
      String key = sequence + tempkey;
      // Don't need to check type
      if(keyType == KeyCreatorType.SINGLE) {
        keys.add(key);
      }
      else {
        KeyCreatorType generatedKeyType = KeyCreatorType.getKeyCreatorType(key);
        // DOUBLE accepts double or triple keys, and TRIPLE accepts only triple keys.
        if(generatedKeyType == KeyCreatorType.TRIPLE || (generatedKeyType == KeyCreatorType.DOUBLE && keyType == KeyCreatorType.DOUBLE)) {
          keys.add(key);
        }
      }
    }
  
    return keys;
  }

  void generate(int n) {
    tempKeys = new ArrayList<String>();
    generate(0, n, "");
  }

  void generate(int i, int n, String s) {
    if (n < 0)
      return;

    if (n == 0) {
      tempKeys.add(s);
    } else {
      // Starting at i keeps each suffix non-decreasing, so two missing digits give 55 suffixes
      // ("00", "01", ... "99") instead of 100. A negative n gives no keys, and zero gives only the
      // empty suffix.
      for (int num = i; num < 10; num++) {
        generate(num, n - 1, s + num);
      }
    }
  }
}
