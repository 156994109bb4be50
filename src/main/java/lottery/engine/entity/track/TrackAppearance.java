/*
 * Record of one appearance of a tracked value: its id, the owning state track's id, the value seen
 * and its date string. All are set by the constructor and only read afterwards.
 */
package lottery.engine.entity.track;

public class TrackAppearance {
    private long id;
    private long stateTrackId;
    private String value, date;

    public TrackAppearance(long id, long stateTrackId, String value, String date) {
        super();
        this.id = id;
        this.stateTrackId = stateTrackId;
        this.value = value;
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public long getStateTrackId() {
        return stateTrackId;
    }

    public String getValue() {
        return value;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        // The output is labelled DrawAppeared rather than with the class name.
        return "DrawAppeared [id=" + id + ", stateTrackId=" + stateTrackId
                + ", value=" + value + ", date=" + date + "]";
    }

}
