package lottery.engine.entity;

/**
 * The order of a draw's values as drawn: High runs from high to low (e.g. 721), Low runs from low
 * to high (e.g. 127), None is any other order. Equal neighbours keep either order, as in
 * DigitMatcher.isHighToLow and isLowToHigh. High must come before Low: the straight pattern rows
 * follow this order.
 */
public enum NumberOrientaiton {
	None, High, Low;

	public static boolean isHigh(int[] values) {
		for (int i = 0; i < values.length - 1; i++) {
			if (values[i] < values[i + 1])
				return false;
		}
		return true;
	}

	public static boolean isLow(int[] values) {
		for (int i = 0; i < values.length - 1; i++) {
			if (values[i] > values[i + 1])
				return false;
		}
		return true;
	}

	/**
	 * A draw of equal values (e.g. 777) is both, and is taken as High.
	 */
	public static NumberOrientaiton getNumberOrientaiton(int[] values) {
		if (isHigh(values))
			return High;
		else if (isLow(values))
			return Low;
		else
			return None;
	}

	public String getShortName() {
		switch (this) {
			case High:
				return "H";
			case Low:
				return "L";
			default:
				return "N";
		}
	}
}
