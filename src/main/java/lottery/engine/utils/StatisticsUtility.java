/*
 * Runs NextAppearanceStatGenerator over a draw list, using the day count of Limit.skip and a
 * callback that the subclass supplies. The two public methods differ only in the boolean they
 * pass: false for straight and true for box.
 */
package lottery.engine.utils;

import java.util.List;

import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.utils.generator.NextAppearanceStatGenerator;

public abstract class StatisticsUtility {
	public NextAppearanceStatGenerator.DetailedStat getStraightPastDrawInfo(List<String> drawList, PickType pickType) {
		NextAppearanceStatGenerator generator = new NextAppearanceStatGenerator();
		return generator.getNextAppearanceStats(drawList, Limit.skip.getNoOfDays(), pickType, false, getNextAppearanceStateCallable());
	}

	public NextAppearanceStatGenerator.DetailedStat getBoxPastDrawInfo(List<String> drawList, PickType pickType) {
		NextAppearanceStatGenerator generator = new NextAppearanceStatGenerator();
		return generator.getNextAppearanceStats(drawList, Limit.skip.getNoOfDays(), pickType, true, getNextAppearanceStateCallable());
	}

	/**
	 * Subclasses supply the callback handed to the generator on every request.
	 */
	protected abstract NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable();
}
