/*
 * Builds DrawNumber objects from an int array or from a number string. For a string, the older
 * parser, created for the given pick type, splits it into balls, which then go to the array
 * constructor.
 */
package lottery.engine.utils.factory;

import lottery.engine.entity.drawitem.DrawNumber;
import lottery.engine.enums.PickType;
import lottery.engine.utils.parser.MillsNumberRankParserOld;

public class MillsDrawNumberFactory implements MillsItemFactory<DrawNumber> {
	@Override
	public DrawNumber create(int[] numbers) {
		return new DrawNumber(numbers);
	}

	@Override
	public DrawNumber create(String number, PickType pickType) {
		return create(new MillsNumberRankParserOld(pickType).getBalls(number));
	}
}
