/*
 * Adapts CombinationGenerator to Mills draws by converting the pick type into its number of picks,
 * then passing the numbers string, reverse flag and factory up unchanged.
 */
package lottery.engine.utils.generator;

import lottery.engine.entity.drawitem.DrawItem;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CombinationGenerator;
import lottery.engine.utils.factory.ItemFactory;

public class MillsCombinationGenerator<E extends DrawItem> extends CombinationGenerator<E> {
	public MillsCombinationGenerator(String numbers, PickType pickType, boolean reverse, ItemFactory<E> factory) {
		super(numbers, PickType.getNoOfPicks(pickType), reverse, factory);
	}
}
