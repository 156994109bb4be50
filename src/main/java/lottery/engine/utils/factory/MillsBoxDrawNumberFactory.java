/*
 * Adds string input to BoxDrawNumberFactory. A number string is split into balls by a parser built
 * for the pick type, and the resulting array goes through the inherited int-array create.
 */
package lottery.engine.utils.factory;

import lottery.engine.entity.drawitem.BoxDrawNumber;
import lottery.engine.enums.PickType;
import lottery.engine.utils.parser.MillsNumberRankParser;

public class MillsBoxDrawNumberFactory extends BoxDrawNumberFactory implements MillsItemFactory<BoxDrawNumber> {
	@Override
	public BoxDrawNumber create(String number, PickType pickType) {
		return create(new MillsNumberRankParser(pickType).getBalls(number));
	}
}
