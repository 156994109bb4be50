/*
 * Rank whose values are sorted ascending in place when built from an array or another item. Two
 * box ranks with the same digits in any order are therefore equal and hash alike. The parcel
 * constructor reads values back unsorted, which is fine because they were written already sorted.
 */
package lottery.engine.entity.drawitem;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxRank extends Rank {
	public BoxRank(DrawItem value) {
		this(value.values);
	}

	public BoxRank(int[] values) {
		super(values);
		sort();
	}
	

	/*****************
	 * Parcelable Implementation
	 **************/

	public BoxRank(Parcel source) {
		super(source);
	}

	/**
	 * Lets Android rebuild a BoxRank, not a plain DrawItem, from a parcel.
	 */
	public static final Parcelable.Creator<BoxRank> CREATOR = new Parcelable.Creator<BoxRank>() {
		@Override
		public BoxRank[] newArray(int size) {
			return new BoxRank[size];
		}

		@Override
		public BoxRank createFromParcel(Parcel source) {

			return new BoxRank(source);
		}

	};
}
