/*
 * Mutable description of a named tracker: pick type, draw time, a date-time string, a tracker type
 * and a list of state id pairs, with a setter for each field. The nested Type enum lists the
 * tracker kinds. Track.getType returns only Rank, Sum or Number from it, and the track subclasses
 * give match rules for Number, Pattern, Rank and Sum.
 */
package lottery.engine.entity.track;

import android.util.Pair;

import java.util.List;

import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;

public class Tracker {
    private long id;
    private String name;
    private PickType pickType;
    private DrawTime drawTime;
    private String dateTime;
    private Type trackerType;
    /**
     * Each pair holds a Long and an Integer. The list is kept by reference and returned as is, so
     * edits made elsewhere show here.
     */
    private List<Pair<Long, Integer>> stateIds;

    public Tracker(long id, String name, PickType pickType, DrawTime drawTime,
                   String dateTime, Type trackerType, List<Pair<Long, Integer>> stateIds) {
        super();
        this.id = id;
        this.name = name;
        this.pickType = pickType;
        this.drawTime = drawTime;
        this.dateTime = dateTime;
        this.trackerType = trackerType;
        this.stateIds = stateIds;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PickType getPickType() {
        return pickType;
    }

    public void setPickType(PickType pickType) {
        this.pickType = pickType;
    }

    public DrawTime getDrawTime() {
        return drawTime;
    }

    public void setDrawTime(DrawTime drawTime) {
        this.drawTime = drawTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Type getTrackerType() {
        return trackerType;
    }

    public void setTrackerType(Type trackerType) {
        this.trackerType = trackerType;
    }

    public List<Pair<Long, Integer>> getStateIds() {
        return stateIds;
    }

    public void setStateIds(List<Pair<Long, Integer>> stateIds) {
        this.stateIds = stateIds;
    }

    @Override
    public String toString() {
        // stateIds prints through the list's and Pair's own toString.
        return "Tracker [id=" + id + ", name=" + name + ", pickType="
                + pickType + ", drawTime=" + drawTime + ", dateTime="
                + dateTime + ", trackerType=" + trackerType + ", stateIds="
                + stateIds + "]";
    }

    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal() and
     * compareTo results for any code that relies on them.
     */
    public static enum Type {Rank, Sum, Number, Pattern, Money4Life, Tynic, RedNumbers, DrSystem, Paid4Life, VpSystem, VpDoubles, GoldmineSystem, DoubleFlashSystem, Straight4Life, SuperSum, GreenMoney, PlatinumCash, Consecutive, Combo, Rundown, Custom, PastDraws}

}
