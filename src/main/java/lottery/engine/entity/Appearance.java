/*
 * Pairs an int time with a NumberOrientaiton and lets Android pass the pair through a Parcel.
 * writeToParcel writes the int and then the enum's name, and the Parcel constructor reads them
 * back in that same order, so the two must change together.
 */
package lottery.engine.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Appearance implements Parcelable{

	public int time;

	public NumberOrientaiton numberOrientaiton;

	public Appearance(final int time, final NumberOrientaiton numberOrientaiton) {
		super();
		this.time = time;
		this.numberOrientaiton = numberOrientaiton;
	}
	
	public Appearance(Parcel in) {
		this.time = in.readInt();
		// valueOf throws IllegalArgumentException if the string read is not the name of a
		// NumberOrientaiton constant.
		this.numberOrientaiton = NumberOrientaiton.valueOf(in.readString());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.time);
		dest.writeString(this.numberOrientaiton.name());
	}

	public static final Parcelable.Creator<Appearance> CREATOR 
	= new Parcelable.Creator<Appearance>() {

		public Appearance[] newArray(int size) {
			return new Appearance[size];
		}

		public Appearance createFromParcel(Parcel in) {
			return new Appearance(in);
		}
	};
	
	
}
