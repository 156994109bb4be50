/*
 * Normalises each draw string with StringUtils.sortString, then reports the draws that equal the
 * draw prev places later in the list.
 */
package lottery.gui.utils.generator;

import java.util.List;

import lottery.engine.entity.AppearancePastDrawInfo;
import lottery.engine.utils.StringUtils;

public class PreviousDrawStrategyGenerator {

	private List<String> numbers;

	/**
	 * The caller's list is changed in place, with each entry replaced by its sorted form, and that
	 * same list object is kept.
	 */
	public PreviousDrawStrategyGenerator(List<String> numbers) {
		for (int i=0; i < numbers.size(); i++) {
			numbers.set(i, StringUtils.sortString(numbers.get(i)));
		}
		this.numbers = numbers;
	}

	public AppearancePastDrawInfo generate(int prev) {
		AppearancePastDrawInfo generated = new AppearancePastDrawInfo();
		// For prev = 1 and draws ["12", "12", "34"], only i = 0 matches. A prev at or above the
		// list size skips the loop.
		for (int i = 0; i < this.numbers.size() - prev; i++) {
			if (numbers.get(i).equals(numbers.get(i + prev))) { // this.numbers.get(i) must be sorted
				generated.update(i);
			}
		}
		return generated;
	}
}
