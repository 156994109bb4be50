/*
 * Base for one tracked value: an id, the value string, a tag, the index of its last appearance and
 * a hit count. Each subclass decides through equals(FullResult) whether a draw matches. getType
 * sorts a raw value string into the Rank, Sum or Number tracker type.
 */
package lottery.engine.entity.track;

import lottery.engine.entity.FullResult;

public abstract class Track {
    private long id;
    private String trackValue, tag;
    private int lastAppeared, count;

    public Track(long id, String trackValue, String tag, int lastAppeared,
                 int count) {
        super();
        this.id = id;
        this.trackValue = trackValue;
        this.tag = tag;
        this.lastAppeared = lastAppeared;
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTrackValue() {
        return trackValue;
    }

    public void setTrackValue(String trackValue) {
        this.trackValue = trackValue;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLastAppeared() {
        return lastAppeared;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAverage() {
        // lastAppeared -1 yields 0 without dividing; otherwise count must be above zero. Integer
        // division applies: lastAppeared 20 with count 3 gives 6.
        if (lastAppeared != -1)
            return lastAppeared / count;
        return 0;
    }

    public int getDue(int average) {
        // E.g. getAverage 6, average 10, lastAppeared 7: 6 - (10 - 7) = 3.
        return getAverage() - (average - lastAppeared);
    }

    @Override
    public String toString() {
        return "Track [id=" + id + ", trackValue=" + trackValue + ", tag="
                + tag + ", lastAppeared=" + lastAppeared + ", count=" + count + "]";
    }

    public static Tracker.Type getType(String value) {
        // numbers 0..36 are sums, other numbers are digits, the rest ranks
        try {
            // Trims before parsing: " 12 " is Sum, "123" is Number, and "1-2-3" fails to parse and
            // is Rank.
            int t = Integer.parseInt(value.trim());
            if (t >= 0 && t <= 36)
                return Tracker.Type.Sum;
            else
                return Tracker.Type.Number;
        } catch (Exception e) {
            return Tracker.Type.Rank;
        }
    }

    /**
     * This overloads rather than overrides Object.equals; each subclass supplies its own match
     * rule.
     */
    public abstract boolean equals(FullResult fullDrawResult);

}
