/*
 * Contract for turning number text into ball arrays, cleaned text, and back again.
 */
package lottery.engine.utils.parser;

public interface NumberParser {
	public int[] getBalls(String number);

	public String formatNumber(String unformattedNumber);
	
	public String toNumber(int[] array);
}
