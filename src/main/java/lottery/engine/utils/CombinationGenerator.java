/*
 * Builds every r-sized combination of an int array's elements, keeping input order, and wraps each
 * one through the factory into a draw item. getCombinations collects them into a TreeSet, so E
 * must be comparable and equal items collapse into one. getCombinationWithDuplicates keeps every
 * combination as produced in an ArrayList. Both getters reset the shared values field, which
 * combinationUtil then fills.
 */
package lottery.engine.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import lottery.engine.entity.drawitem.DrawItem;
import lottery.engine.utils.factory.ItemFactory;

public class CombinationGenerator<E extends DrawItem> {
    /**
     * The collection combinationUtil adds to, replaced by whichever getter runs.
     */
    private Collection<E> values;
    private int arr[];// Input Array
    private int r;// Size of a combination
    private ItemFactory<E> factory;

    public CombinationGenerator(int[] arr, int r, ItemFactory<E> factory) {
        this.arr = arr;
        this.r = r;
        this.factory = factory;
    }

    public CombinationGenerator(DrawItem item, int r, ItemFactory<E> factory) {
        this(item.getValues(), r, factory);
    }

    /**
     * Keeps only digit characters, as their numeric values, so "1-2-3" gives 1, 2, 3. With
     * removeDuplicates, repeated digits first pass through Utils.removeDuplicates. Example: "112"
     * with r 2 gives 1-1, 1-2, 1-2, and as a set the two 1-2 items become one if they compare
     * equal.
     */
    public CombinationGenerator(String number, int r, boolean removeDuplicates, ItemFactory<E> factory) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < number.length(); i++)
            if (Character.isDigit(number.charAt(i)))
                list.add(number.charAt(i) - '0');
        if (removeDuplicates)
            Utils.removeDuplicates(list);
        arr = new int[list.size()];
        for (int i = 0; i < arr.length; i++)
            arr[i] = list.get(i);
        this.r = r;
        this.factory = factory;
    }

    public CombinationGenerator(String number, int r, ItemFactory<E> factory) {
        this(number, r, false, factory);
    }

    /**
     * The unchecked cast holds because values was just set to a TreeSet.
     */
    public Set<E> getCombinations() {
        values = new TreeSet<>();
        int[] data = new int[r];
        combinationUtil(arr, data, 0, arr.length-1, 0, r);
        return (Set<E>) values;
    }

    public ArrayList<E> getCombinationWithDuplicates() {
        values = new ArrayList<>();
        int[] data = new int[r];
        combinationUtil(arr, data, 0, arr.length-1, 0, r);
        return (ArrayList<E>) values;
    }

    /* arr[]  ---> Input values; start and end ---> index range of arr to pick from;
       index ---> current position in data[]; r ---> Size of a combination */
    void combinationUtil(int arr[], int data[], int start, int end, int index, int r) {
        // Current combination is complete, add it to the values
        if (index == r) {
            // data is overwritten by every later combination, so each item is built from its own
            // copy.
            int[] temp = new int[r];
            for (int j = 0; j < r; j++)
                temp[j] = data[j];
            E item = factory.create(temp);
            values.add(item);
        } else {
            // replace index with all possible elements.
            for (int i = start; i <= end && end - i + 1 >= r - index; i++) {
                data[index] = arr[i];
                combinationUtil(arr, data, i + 1, end, index + 1, r);
            }
        }
    }
}
