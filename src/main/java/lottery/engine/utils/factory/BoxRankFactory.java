/*
 * Builds a BoxRank from an int array by handing the array to the BoxRank constructor.
 */
package lottery.engine.utils.factory;

import lottery.engine.entity.drawitem.BoxRank;

public class BoxRankFactory implements ItemFactory<BoxRank> {
	@Override
	public BoxRank create(int[] numbers) {
		return new BoxRank(numbers);
	}
}
