package lottery.engine.entity.track;

import lottery.engine.entity.FullResult;

public class PatternTrack extends Track {

	public PatternTrack(long id, String trackValue, String tag,
			int lastAppeared, int count) {
		super(id, trackValue, tag, lastAppeared, count);

	}

	@Override
	public boolean equals(FullResult fullDrawResult) {
		// Counts each rank number, which must lie between 0 and 10. A match needs the draw's rank
		// to hold every track number at least as often.
		int[] temp = new int[11];
		int[] track = new int[11];
		String[] temp_arr = fullDrawResult.getRank().split("\\D+");
		String[] track_arr = getTrackValue().split("\\D+");
		// matching..
		for (int i = 0; i < temp_arr.length; i++)
			temp[Integer.parseInt(temp_arr[i])]++;
		for (int i = 0; i < track_arr.length; i++)
			track[Integer.parseInt(track_arr[i])]++;
		for (int i = 0; i < 11; i++)
			if (temp[i] < track[i])
				return false;
		return true;
	}

}
