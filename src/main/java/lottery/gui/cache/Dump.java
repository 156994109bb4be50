/*
 * A single lazily created Dump, obtained through instance(), holds public number and date lists
 * and a size counter that callers read and write directly.
 */
package lottery.gui.cache;

import java.util.ArrayList;

public class Dump
{

	static Dump obj = null;

	public ArrayList<String> re_construct_system_numbers = new ArrayList<String>();
	public ArrayList<String> re_construct_system_dates = new ArrayList<String>();

	public int green_money_size = 0;

	private Dump() { }

	public static Dump instance() {
		if(obj == null ) {
			obj = new Dump();
		}
		return obj;
	}
}
