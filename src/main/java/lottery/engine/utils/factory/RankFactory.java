/*
 * Builds a Rank by passing an int array to the Rank constructor.
 */
package lottery.engine.utils.factory;

import lottery.engine.entity.drawitem.Rank;

public class RankFactory implements ItemFactory<Rank> {
	@Override
	public Rank create(int[] numbers) {
		return new Rank(numbers);
	}
}
