/*
 * Generates every distinct ordering of a string's characters by recursive swapping, collecting
 * them in a sorted set that generate replaces on each call.
 */
package lottery.gui.utils.generator;

import java.util.Set;
import java.util.TreeSet;

public class PermutationGenerator {
  private char[] sequence;
  private Set<String> permutations;

  public PermutationGenerator (String string) {
    sequence = string.toCharArray();
  }

  private void swap(int i, int j) {
    char temp = sequence[i];
    sequence[i] = sequence[j];
    sequence[j] = temp;
  }

  private void addPermutation() {
    permutations.add(new String(sequence));
  }

  private void permute(int k) {
    if (k == sequence.length) {
      addPermutation();
    } else {
      for (int i = k; i < sequence.length; i++) {
        swap(k, i);
        // The second swap restores the array so the next i starts from the same order. The set
        // drops repeats, so 112 yields 3 strings, not 6.
        permute(k + 1);
        swap(k, i);
      }
    }
  }

  public Set<String> generate() {
    permutations = new TreeSet<>();
    permute (0);
    return permutations;
  }
}
