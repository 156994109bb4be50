/*
 * Builds DrawItem objects from an int array or from a number string. For a string, the older
 * parser, set up for the pick type, splits it into balls before the array constructor runs.
 */
package lottery.engine.utils.factory;

import lottery.engine.entity.drawitem.DrawItem;
import lottery.engine.enums.PickType;
import lottery.engine.utils.parser.MillsNumberRankParserOld;

public class MillsDrawItemFactory implements MillsItemFactory<DrawItem> {
	@Override
	public DrawItem create(int[] numbers) {
		return new DrawItem(numbers);
	}

	@Override
	public DrawItem create(String number, PickType pickType) {
		return create(new MillsNumberRankParserOld(pickType).getBalls(number));
	}
}
