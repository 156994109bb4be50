/*
 * Draw number whose digits are sorted ascending on construction, so their order is ignored.
 */
package lottery.engine.entity.drawitem;

public class BoxDrawNumber extends DrawNumber {

	public BoxDrawNumber(int[] values) {
		super(values);
		sort();
	}

}
