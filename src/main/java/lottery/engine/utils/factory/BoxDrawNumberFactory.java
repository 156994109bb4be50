/*
 * Builds a BoxDrawNumber from an int array by passing the array straight to the BoxDrawNumber
 * constructor.
 */
package lottery.engine.utils.factory;

import lottery.engine.entity.drawitem.BoxDrawNumber;

public class BoxDrawNumberFactory implements ItemFactory<BoxDrawNumber> {
	@Override
	public BoxDrawNumber create(int[] numbers) {
		return new BoxDrawNumber(numbers);
	}
}
