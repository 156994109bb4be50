package lottery.engine.utils.comparator;

import java.util.Comparator;

import lottery.engine.entity.PastDrawInfo;

public class LastAppearedPriorityComparator implements Comparator<PastDrawInfo> {

	/**
	 * returns 1 if the first number did not appear recently
	 */
	@Override
	public int compare(PastDrawInfo p1, PastDrawInfo p2) {
		// Ascending by lastAppeared: the smaller value sorts first, and equal values compare as 0.
		if (p1.lastAppeared > p2.lastAppeared) {
			return 1;
		} else if (p1.lastAppeared < p2.lastAppeared) {
			return -1;
		} else {
			return 0;
		}
	}
	
}
