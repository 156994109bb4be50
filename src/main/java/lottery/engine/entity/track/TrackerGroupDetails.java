package lottery.engine.entity.track;

/**
 * Totals of a tracker group as StateTrack.getGroupDetails works them out. Average and last
 * appeared are -1 when nothing was counted.
 */
public class TrackerGroupDetails {
    private int count;
    private int average;
    private int lastAppeared;
    private int due;

    public TrackerGroupDetails(int count, int average, int lastAppeared, int due) {
        super();
        this.count = count;
        this.average = average;
        this.lastAppeared = lastAppeared;
        this.due = due;
    }

    public int getCount() {
        return count;
    }

    public int getAverage() {
        return average;
    }

    public int getLastAppeared() {
        return lastAppeared;
    }

    public int getDue() {
        return due;
    }

}
