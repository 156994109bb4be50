/*
 * Pairs a key with a list of number strings. format puts each number on its own line, with a
 * trailing newline, and an empty list gives an empty string.
 */
package lottery.engine.entity;

import java.util.ArrayList;

public class PreFilteredValues {
	public String key;
	public ArrayList<String> numbers;

	public PreFilteredValues(String key, ArrayList<String> numbers) {
		super();
		this.key = key;
		this.numbers = numbers;
	}

	public String getKey() {
		return key;
	}

	public ArrayList<String> getNumbers() {
		return numbers;
	}
	public String format() {
		String str = "";
		for (String s : numbers) {
			str += s + "\n";
		}
		return str;
	}
	@Override
	public String toString() {
		return "PreFilteredValues [key=" + key + ", numbers=" + numbers + "]";
	}



}
