/*
 * Single-value draw item holding a sum, printed as the bare number.
 */
package lottery.engine.entity.drawitem;

import android.os.Parcel;

public class Sum extends DrawItem {

	public Sum(int sum) {
		super(new int[] { sum });
	}

	@Override
	protected String getSeperator() {
		return "";
	}

	@Override
	public boolean equals(Object another) {
		// Compares only the stored value, so any two Sums with equal totals match.
		if (!(another instanceof Sum))
			return false;
		Sum sumObject = (Sum) another;
		return values[0] == sumObject.values[0];
	}

	@Override
	public String toString() {
		return values[0] + "";
	}

	public Sum(Parcel source) {
		super(source);
	}

}
