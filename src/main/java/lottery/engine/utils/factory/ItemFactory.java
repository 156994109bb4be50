/*
 * Declares one operation, turning an int array into an item of type E, that every factory here
 * implements.
 */
package lottery.engine.utils.factory;

public interface ItemFactory<E> {
	E create(int[] numbers);
}
