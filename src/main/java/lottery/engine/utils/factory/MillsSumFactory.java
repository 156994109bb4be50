/*
 * Wraps totals in Sum items. An int goes straight in, an array uses only its first element, and a
 * string is first reduced to a total by StringUtils.getSum.
 */
package lottery.engine.utils.factory;

import lottery.engine.entity.drawitem.Sum;
import lottery.engine.enums.PickType;
import lottery.engine.utils.StringUtils;

public class MillsSumFactory implements MillsItemFactory<Sum> {

	public Sum create(int number) {
		return new Sum(number);
	}

	@Override
	public Sum create(int[] numbers) {
		return create(numbers[0]);
	}

	@Override
	public Sum create(String number, PickType pickType) {
		return create(StringUtils.getSum(number));
	}
}
