/*
 * Adds string input to RankFactory. The older parser's static getNumbers turns the string and pick
 * type into an array for the inherited create.
 */
package lottery.engine.utils.factory;

import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.parser.MillsNumberRankParserOld;

public class MillsRankFactory extends RankFactory implements MillsItemFactory<Rank> {
	@Override
	public Rank create(String number, PickType pickType) {
		return create(MillsNumberRankParserOld.getNumbers(number, pickType));
	}
}
