/*
 * Combines two lists that are each already sorted by natural order into one new sorted list in a
 * single linear pass, reading both inputs without changing them.
 */
package lottery.engine.utils.comparator;

import java.util.ArrayList;
import java.util.List;

public class SortedListMerger<E extends Comparable<E>> {
	private List<E> firstList;
	private List<E> secondList;
	
	public SortedListMerger(List<E> first, List<E> second) {
		firstList = first;
		secondList = second;
	}
	
	public List<E> merge() {
		List<E> mergedList = new ArrayList<E>();
		
		int i = 0, k = 0;
		
		while (i < firstList.size() && k < secondList.size()) {
			// Ties go to the second list, so equal elements from it come first.
			if (firstList.get(i).compareTo(secondList.get(k)) < 0) {
				mergedList.add(firstList.get(i));
				i++;
			} else {
				mergedList.add(secondList.get(k));
				k++;
			}
		}
		
		while (i < firstList.size()) {
			mergedList.add(firstList.get(i));
			i++;
		}
		
		while (k < secondList.size()) {
			mergedList.add(secondList.get(k));
			k++;
		}

		return mergedList;
	}

}
