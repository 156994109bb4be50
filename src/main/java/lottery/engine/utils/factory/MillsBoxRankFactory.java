/*
 * Builds BoxRank items three ways: from a Rank's values, from a list of Ranks, or from a number
 * string parsed for a pick type. The string route parses with the older parser's static getNumbers
 * and then calls the inherited int-array create.
 */
package lottery.engine.utils.factory;

import java.util.ArrayList;
import java.util.List;

import lottery.engine.entity.drawitem.BoxRank;
import lottery.engine.entity.drawitem.Rank;
import lottery.engine.enums.PickType;
import lottery.engine.utils.parser.MillsNumberRankParserOld;

public class MillsBoxRankFactory extends BoxRankFactory implements MillsItemFactory<BoxRank> {
	public BoxRank create(Rank rank) {
		return new BoxRank(rank.getValues());
	}

	/**
	 * Keeps the input order, one BoxRank per Rank, so an empty list gives an empty list.
	 */
	public ArrayList<BoxRank> createList(List<Rank> ranks) {
		ArrayList<BoxRank> boxRanks = new ArrayList<>();

		for (Rank rank : ranks) {
			boxRanks.add(create(rank));
		}

		return boxRanks;
	}

	@Override
	public BoxRank create(String number, PickType pickType) {
		return create(MillsNumberRankParserOld.getNumbers(number, pickType));
	}
}
