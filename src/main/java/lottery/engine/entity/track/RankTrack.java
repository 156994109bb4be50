/*
 * Matches a draw whose rank string holds each number of the track value at least as often. Both
 * strings are split on runs of non-digits, and every number must lie from 0 to 10.
 */
package lottery.engine.entity.track;

import android.util.Log;

import java.util.Arrays;

import lottery.engine.entity.FullResult;

public class RankTrack extends Track {

	public RankTrack(long id, String trackValue, String tag, int lastAppeared,
			int count) {
		super(id, trackValue, tag, lastAppeared, count);
	}

	@Override
	public boolean equals(FullResult fullDrawResult) {
		int[] temp = new int[11];
		int[] track = new int[11];
		String[] temp_arr = fullDrawResult.getRank().split("\\D+");
		String[] track_arr = getTrackValue().split("\\D+");
		// A number above 10, or an empty first piece when a string starts with a non-digit, throws
		// here. Both split arrays are then logged and the draw counts as no match.
		try {
			// matching..
			for (int i = 0; i < temp_arr.length; i++)
				temp[Integer.parseInt(temp_arr[i])]++;
			for (int i = 0; i < track_arr.length; i++)
				track[Integer.parseInt(track_arr[i])]++;
			for (int i = 0; i < 11; i++)
				if (temp[i] < track[i])
					return false;
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Result Split", Arrays.toString(temp_arr));
			Log.e("Rank Split", Arrays.toString(track_arr));
		}
		return false;
	}
}
