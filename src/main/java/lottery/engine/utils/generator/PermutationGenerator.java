/*
 * Lists the distinct orderings of a string's characters by recursive swapping. They are collected
 * in a TreeSet, so repeated characters fold together and results come out sorted.
 */
package lottery.engine.utils.generator;

import java.util.Set;
import java.util.TreeSet;

public class PermutationGenerator {
    private Set<String> permutations;
    private char[] sequence;

    public PermutationGenerator(String number) {
        sequence = number.toCharArray();
    }

    private void swap(int i, int j) {
        char c = sequence[i];
        sequence[i] = sequence[j];
        sequence[j] = c;
    }

    private void addPermutation() {
        permutations.add(new String(sequence));
    }

    private void permute(int k) {
        if (k == sequence.length) {
            addPermutation();
        } else {
            for (int i = k; i < sequence.length; i++) {
                // Swapping back after the recursive call restores sequence, so every loop pass
                // starts from the same order.
                swap(k, i);
                permute(k + 1);
                swap(k, i);
            }
        }
    }

    public Set<String> generate() {
        // A fresh set on each call. For example, 112 gives 3 strings, not 6, and an empty string
        // gives one empty string.
        permutations = new TreeSet<>();
        permute(0);

        return permutations;
    }
}
