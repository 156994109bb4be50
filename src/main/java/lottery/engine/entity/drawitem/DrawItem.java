/*
 * Wraps an int array of draw values and gives it value semantics. Equality and hash follow array
 * content and exact class, ordering is element by element, and the string form joins values with a
 * separator each subclass picks. Parcels hold a length followed by the array. Subclasses differ
 * mainly in separator and in whether they sort on construction. The array is kept by reference, so
 * sort() and any caller edits act on the same storage.
 */
package lottery.engine.entity.drawitem;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import lottery.engine.utils.BoxSubstringChecker;
import lottery.engine.utils.Holder;

public class DrawItem implements Parcelable, Comparable<DrawItem>, Cloneable {

	protected int values[];

	public void sort() {
		Arrays.sort(values);
	}

	public DrawItem(DrawItem top) {
		this(top.values);
	}

	public DrawItem(int[] values) {
		this.values = values;
	}

	public int[] getValues() {
		return values;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Copies the array but always yields a plain DrawItem, whatever the subclass.
		return new DrawItem(values.clone());
	}

	@Override
	public int hashCode() {
		return 60 + Arrays.hashCode(values);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check keeps a Rank and a DrawNumber with equal values unequal.
		if (getClass() != obj.getClass())
			return false;
		DrawItem other = (DrawItem) obj;
		if (!Arrays.equals(values, other.values))
			return false;
		return true;
	}

	public boolean contains(DrawItem rank) {
		return BoxSubstringChecker.isSubstring(this, rank);
	}

	protected String getSeperator() {
		return Holder.separator;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (int i = 0; i < values.length; i++) {
			if (first)
				first = false;
			else
				builder.append(getSeperator());
			builder.append(values[i]);
		}
		return builder.toString();
	}

	@Override
	public int compareTo(DrawItem another) {
		// Lengths never decide the order: [1,2] against [1,2,3] returns 0 either way round,
		// because the loop stops at the shorter array.
		for (int i = 0; i < values.length; i++) {
			if (i >= another.values.length)
				return 0;
			if (values[i] > another.values[i])
				return 1;
			else if (values[i] < another.values[i])
				return -1;
		}
		return 0;
	}

	/********************
	 * Parcelable Implementation
	 */

	public DrawItem(Parcel source) {
		// The leading length sizes the array before readIntArray fills it, matching the write
		// order in writeToParcel.
		values = new int[source.readInt()];

		source.readIntArray(values);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(values.length);
		dest.writeIntArray(values);
	}

	public static final Parcelable.Creator<DrawItem> CREATOR = new Parcelable.Creator<DrawItem>() {
		@Override
		public DrawItem[] newArray(int size) {
			return new DrawItem[size];
		}

		@Override
		public DrawItem createFromParcel(Parcel source) {

			return new DrawItem(source);
		}
	};
}
