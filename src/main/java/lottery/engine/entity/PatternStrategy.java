/*
 * Groups an id, a display name, a pick type and a list of pattern strings, with no setters. The
 * list passed in is stored and returned as the same reference, so changes made by either side are
 * shared.
 */
package lottery.engine.entity;

import java.util.List;

import lottery.engine.enums.PickType;

public class PatternStrategy {

	private int id;
	private String name;
	private List<String> patterns;
	private PickType pickType;


	public PatternStrategy(int id, String name, PickType pickType, List<String> patterns) {
		super();
		this.id = id;
		this.name = name;
		this.pickType = pickType;
		this.patterns = patterns;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public PickType getPickType() {
		return pickType;
	}

	public List<String> getPatterns() {
		return patterns;
	}

	public String toString() {
		return "PatternStrategy [name=" + name + ", pickType=" + pickType
				+ ", patterns=" + patterns + "]";
	}
}
