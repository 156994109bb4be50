/*
 * Draw item printed dash-separated, e.g. values 1,2,3 become "1-2-3".
 */
package lottery.engine.entity.drawitem;

import android.os.Parcel;

public class Rank extends DrawItem {

	public Rank(int[] values) {
		super(values);
	}
	
	

	public Rank(Parcel source) {
		super(source);
	}



	@Override
	protected String getSeperator() {
		return "-";
	}

}
