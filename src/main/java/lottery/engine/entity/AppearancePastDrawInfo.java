/*
 * Extends PastDrawInfo with a list of Appearance records for one number. Records are added one at
 * a time through addAppearance, which first passes the time to the inherited update, or replaced
 * all at once by setAppearances, which widens longestGap from the times in the list. Parcelling
 * writes the parent's fields first and the typed list last, and the Parcel constructor reads them
 * in that same order.
 */
package lottery.engine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AppearancePastDrawInfo extends PastDrawInfo{

	private static final long serialVersionUID = -2985157117459726167L;
	public List<Appearance> appearances;

	public AppearancePastDrawInfo (){
		// The arguments follow the order of the four-argument call in the copy constructor: a null
		// number, zero total, and -1 for the last two.
		super(null, 0, -1, -1);
		appearances = new ArrayList<Appearance>();
	}
	public AppearancePastDrawInfo(final String number) {
		super(number);
		appearances = new ArrayList<Appearance>();
	}

	public AppearancePastDrawInfo(final String number, final int totalAppeared, final int lastAppeared) {
		super(number, totalAppeared, lastAppeared);
		appearances = new ArrayList<Appearance>();
	}

	/**
	 * Only the four counters are copied, so the new object starts with an empty appearance list
	 * whatever info held.
	 */
	public AppearancePastDrawInfo(final PastDrawInfo info) {
		super(info.number, info.totalAppeared, info.lastAppeared, info.longestGap);
		appearances = new ArrayList<Appearance>();
	}

	public AppearancePastDrawInfo(Parcel in) {
		super(in);
		appearances = new ArrayList<Appearance>();
		in.readTypedList(appearances, Appearance.CREATOR);
	}

	public void setAppearances(final List<Appearance> appearances) {
		// The list is kept by reference, not copied, so later changes by the caller show up here.
		this.appearances = appearances;
		// Gaps are taken between neighbours in list order. For example, times 3, 10, 12 give gaps
		// 7 and 2, so longestGap becomes at least 7. A larger existing value is kept, and a list
		// of 0 or 1 entries leaves it unchanged.
		for (int i = 1; i < appearances.size(); i++) {
			this.longestGap = Math.max(this.longestGap, appearances.get(i).time- appearances.get(i-1).time);
		}
	}

	public void addAppearance(final Appearance appearance) {
		this.update(appearance.time);
		this.appearances.add(appearance);
	}

	@Override
	public String toString() {
		// The label reads PastDrawInfo, and the appearance list is left out of the text.
		return "PastDrawInfo [number=" + number + ", totalAppeared=" + totalAppeared
				+ ", lastAppeared=" + lastAppeared + ", longestGap=" + longestGap
				+ "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		super.writeToParcel(dest, arg1);
		dest.writeTypedList(appearances);
	}
	
    public static final Parcelable.Creator<AppearancePastDrawInfo> CREATOR 
    			= new Parcelable.Creator<AppearancePastDrawInfo>() {

		public AppearancePastDrawInfo[] newArray(int size) {
			return new AppearancePastDrawInfo[size];
		}

		public AppearancePastDrawInfo createFromParcel(Parcel in) {
			return new AppearancePastDrawInfo(in);
		}
	};
}
