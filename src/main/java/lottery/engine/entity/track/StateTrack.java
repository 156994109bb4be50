/*
 * Holds one state's tracked values with their appearances and the number of draws tracked, and
 * sums them up as a group. getGroupDetails walks every track, adding hit counts and keeping the
 * smallest gap between the total and a track's last appearance. From these it derives an average
 * spacing and how far past due the group is.
 */
package lottery.engine.entity.track;

import java.util.List;

public class StateTrack {
    private long id;
    private int stateId;
    private int totalTrackedDraw;
    private String lastResult;
    private List<Track> tracks;
    private List<TrackAppearance> trackAppearances;

    public StateTrack(long id, int stateId, int total, String lastResult,
                      List<Track> tracks, List<TrackAppearance> trackAppearances) {
        super();
        this.id = id;
        this.stateId = stateId;
        this.totalTrackedDraw = total;
        this.lastResult = lastResult;
        this.tracks = tracks;
        this.trackAppearances = trackAppearances;
    }

    public long getId() {
        return id;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public List<TrackAppearance> getTrackAppearances() {
        return trackAppearances;
    }

    public int getStateId() {
        return stateId;
    }

    public int getTotal() {
        return totalTrackedDraw;
    }

    public String getLastResult() {
        return lastResult;
    }

    /**
     * Returns the same list as getTracks.
     */
    public List<Track> getTrackValues() {
        return tracks;
    }

    public TrackerGroupDetails getGroupDetails() {
        // min starts high so the first track's gap replaces it.
        int totalCount = 0, min = 1000000;
        for (Track t : tracks) {
            totalCount += t.getCount();
            min = Math.min(min, totalTrackedDraw - t.getLastAppeared());
        }
        // With no tracks, or only zero counts, due stays 0 while average and min become -1.
        int average = -1, due = 0;
        if (totalCount != 0) {
            // E.g. total 100, smallest gap 4, count 12: average is (100-4)/12 = 8 and due is 8-4 =
            // 4.
            average = (totalTrackedDraw - min) / totalCount;
            due = average - min;
        } else
            min = average = -1; // nothing counted: average and min are -1/NA
        return new TrackerGroupDetails(totalCount, average, min, due);
    }

    @Override
    public String toString() {
        return "StateTrack [id=" + id + ", stateId=" + stateId + ", total="
                + totalTrackedDraw + ", lastResult=" + lastResult + ", tracks=" + tracks
                + ", trackAppearances=" + trackAppearances + "]";
    }

}
