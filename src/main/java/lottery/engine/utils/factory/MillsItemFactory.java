/*
 * Extends ItemFactory with creation from a number string plus a pick type.
 */
package lottery.engine.utils.factory;

import lottery.engine.enums.PickType;

public interface MillsItemFactory<E> extends ItemFactory<E> {
	E create(String number, PickType pickType);
}
