/*
 * Records how often one draw value has appeared in a history and turns those counts into display
 * text. update expects appearance indices (draws ago) in increasing order: the first call fixes
 * lastAppeared, each call adds one to totalAppeared, and gaps between consecutive calls, tracked
 * through previousAppearance, widen longestGap. The average, due and last-draw getters combine
 * these fields with the history length, and answer "N/A" or null when nothing was seen.
 * getGroupPastDrawInfo merges several entries into one, and instances travel as a Parcel or by
 * Java serialization.
 */
package lottery.engine.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import java.io.Serializable;
import java.util.List;

import lottery.engine.utils.Utils;

public class PastDrawInfo implements Comparable<PastDrawInfo>, Serializable, Parcelable {
	private static final long serialVersionUID = -7332524772293032480L;

	public static final Parcelable.Creator<PastDrawInfo> CREATOR = new Creator<PastDrawInfo> ()
	{

		@Override
		public PastDrawInfo[] newArray(int size) {
			return new PastDrawInfo[size];
		}

		@Override
		public PastDrawInfo createFromParcel(Parcel source) {
			return new PastDrawInfo(source);
		}
	};

	public String number;
	public int totalAppeared;
	/**
	 * -1 means the value never appeared; the string getters check for it and return "N/A".
	 */
	public int lastAppeared=-1;
	public int longestGap;
	private String lastAppearedNumber;
	private String lastAppearedDate;

	/**
	 * Index given to the latest update call, or -1 before any call, so the first call records no
	 * gap.
	 */
	private int previousAppearance=-1;

	public PastDrawInfo () {

	}

	/**
	 * Reads every field in the order writeToParcel writes them.
	 */
	public PastDrawInfo(Parcel in) {
		this.number = in.readString();
		this.totalAppeared = in.readInt();
		this.lastAppeared = in.readInt();
		this.longestGap = in.readInt();
		this.lastAppearedNumber = in.readString();
		this.lastAppearedDate = in.readString();
		this.previousAppearance = in.readInt();
	}

	/**
	 * Unlike the no-argument constructor, this leaves longestGap at -1, so the longest-gap strings
	 * show "N/A" until a gap is recorded.
	 */
	public PastDrawInfo(String number){
		this(number,0, -1, -1);
	}

	public PastDrawInfo(String number, int totalAppeared, int lastAppeared) {
		this(number, totalAppeared, lastAppeared, -1);
	}

	public PastDrawInfo (String number, int totalAppeared, int lastAppeared, int longestGap) {
		this.number = number;
		this.totalAppeared = totalAppeared;
		this.lastAppeared = lastAppeared;
		this.longestGap = longestGap;
	}

	public PastDrawInfo(String number, int totalAppeared, int lastAppeared, int longestGap, String lastAppearedNumber, String lastAppearedDate) {
		this.number = number;
		this.totalAppeared = totalAppeared;
		this.lastAppeared = lastAppeared;
		this.longestGap = longestGap;
		this.lastAppearedNumber = lastAppearedNumber;
		this.lastAppearedDate = lastAppearedDate;
	}

	/**
	 * Skips empty entries, sums the counts and keeps the smallest lastAppeared with its number and
	 * date; for example, entries last seen 7 and 3 draws ago give 3. An empty list, or one with
	 * only empty entries, gives a count of 0 and lastAppeared -1.
	 */
	public static PastDrawInfo getGroupPastDrawInfo (List<? extends PastDrawInfo> list) {
		int totalAppeared =0;
		int lastAppeared = -1;
		String lastAppearedNumber = null;
		String lastAppearedDate = null;

		for (PastDrawInfo pdi : list) {
			if (pdi.totalAppeared == 0)
				continue;
			totalAppeared += pdi.totalAppeared;
			if (lastAppeared == -1 || pdi.lastAppeared < lastAppeared) {
				lastAppeared = pdi.lastAppeared;
				lastAppearedNumber = pdi.lastAppearedNumber;
				lastAppearedDate = pdi.lastAppearedDate;
			}
		}

		return new PastDrawInfo(null, totalAppeared, lastAppeared, -1, lastAppearedNumber, lastAppearedDate);
	}

	/**
	 * Example: update(2), update(7), update(10) give totalAppeared 3 and lastAppeared 2, and gaps
	 * of 5 and 3, so longestGap becomes 5 when it started at -1 or 0. Indices must rise, or the
	 * gap is negative.
	 */
	public void update( int lastAppeared, String lastAppearedNumber, String lastAppearedDate) {
		this.totalAppeared ++;
		if (this.lastAppeared == -1) {
			this.lastAppeared = lastAppeared;
			this.lastAppearedNumber = lastAppearedNumber;
			this.lastAppearedDate = lastAppearedDate;
		}
		if (previousAppearance != -1) {
			longestGap = Math.max(longestGap, lastAppeared -previousAppearance);
		}
		previousAppearance = lastAppeared;
	}

	/**
	 * Same as the other update, but lastAppearedNumber and lastAppearedDate keep their values.
	 */
	public void update (int lastAppeared) {
		this.totalAppeared ++;
		if (this.lastAppeared == -1) {
			this.lastAppeared = lastAppeared;
		}
		if (previousAppearance != -1) {
			longestGap = Math.max(longestGap, lastAppeared -previousAppearance);
		}
		previousAppearance = lastAppeared;
	}

	/**
	 * Integer division over the draws since the last appearance: a length of 100, lastAppeared 4
	 * and 8 appearances give 96 / 8 = 12.
	 */
	public int getAverage(int length) {
		if (totalAppeared == 0)
			return -1;
		return (length - lastAppeared)/totalAppeared;
	}

	public String getLastAppearedStr() {
		if (lastAppeared == -1)
			return "N/A";
		return lastAppeared +" draw" + Utils.getPrural(lastAppeared)+ " ago";
	}

	public String getLastAppearedLongStr() {
		if (lastAppeared == -1)
			return "N/A";
		return "Last " + lastAppeared +" draw" + Utils.getPrural(lastAppeared)+ " ago";
	}

	/**
	 * With the numbers above, the result is 12 - 4 = 8, shown as "In 8 draws". With lastAppeared
	 * 20 the result is 80 / 8 - 20 = -10, shown as past due by 10 draws.
	 */
	public int getDue(int length) {
		return getAverage(length)-lastAppeared;
	}

	public String getTotalAppearedStr(){
		return totalAppeared + " time" + Utils.getPrural(totalAppeared);
	}

	public String getTotalAppearedLongStr(){
		return "Appeared " + totalAppeared + " time" + Utils.getPrural(totalAppeared);
	}

	public String getAverageStr(int length) {
		if (totalAppeared == 0)
			return "N/A";
		int avg = getAverage(length);
		return avg + " draw" + Utils.getPrural(avg);
	}

	public String getAverageLongStr(int length) {
		if (totalAppeared == 0)
			return "N/A";
		int avg = getAverage(length);
		return "Avg " + avg + " draw" + Utils.getPrural(avg);
	}

	public String getDueStr(int length) {
		if (totalAppeared == 0)
			return "N/A";
		int due = getDue(length);
		if (due < 0)
			return "Past due (" + (-due) + " draw" + Utils.getPrural(-due) + " ago)";

		return "In " + due + " draw" + Utils.getPrural(due);
	}

	public String getDueLongStr(int length) {
		if (totalAppeared == 0)
			return "N/A";
		int due = getDue(length);
		if (due < 0)
			return "Past due " + (-due) + " draw" + Utils.getPrural(-due);

		return "Due in " + due + " draw" + Utils.getPrural(due);
	}

	public String getLongestGapStr() {
		// -1 means no gap was recorded. The default constructor leaves 0 instead.
		if (longestGap == -1)
			return "N/A";
		else
			return longestGap + " draw" + Utils.getPrural(longestGap);
	}

	public String getLongestGapLongStr() {
		if (longestGap == -1)
			return "N/A";
		else
			return "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
	}

	/**
	 * Both lists are indexed by lastAppeared, and the date loses its first five characters. An
	 * index out of range or a short date is caught, and the method returns null.
	 */
	public Spanned getLastDrawStr(List<String> numbers, List<String> dates) {
		if (lastAppeared == -1)
			return null;
		try{
			return Html.fromHtml("Last # Appeared: <b>" + numbers.get(lastAppeared) + "</b>, " + dates.get(lastAppeared).substring(5));
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean isEmpty(){
		return totalAppeared == 0;
	}

	/**
	 * Sorts by more appearances first, and on a tie by the smaller lastAppeared first.
	 */
	@Override
	public int compareTo(PastDrawInfo another) {
		if (totalAppeared > another.totalAppeared)
			return -1;
		else if (totalAppeared < another.totalAppeared)
			return 1;
		else {
			if (lastAppeared > another.lastAppeared)
				return 1;
			else if (lastAppeared < another.lastAppeared)
				return -1;
			else {
				return 0;
			}
		}
	}

	/**
	 * Hashing and equality use only number, so two entries for the same number with different
	 * counts are equal and collide in hashed collections.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((number == null) ? 0 : number.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PastDrawInfo other = (PastDrawInfo) obj;
		if (number == null) {
			if (other.number != null)
				return false;
		} else if (!number.equals(other.number))
			return false;
		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * previousAppearance is written too, so after unparceling, update keeps measuring gaps from
	 * the right index.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(number);
		dest.writeInt(totalAppeared);
		dest.writeInt(lastAppeared);
		dest.writeInt(longestGap);
		dest.writeString(lastAppearedNumber);
		dest.writeString(lastAppearedDate);
		dest.writeInt(previousAppearance);
	}

	@Override
	public String toString() {
		return "PastDrawInfo [number=" + number + ", totalAppeared="
				+ totalAppeared + ", lastAppeared=" + lastAppeared
				+ ", longestGap=" + longestGap + "]";
	}


}
