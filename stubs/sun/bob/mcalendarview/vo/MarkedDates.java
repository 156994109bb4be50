/*
 * Stand-in for sun.bob.mcalendarview.vo.MarkedDates of the mCalendarView calendar widget, which
 * is not available to this build. MCalendarView.getMarkedDates() hands one out: the dates marked
 * at that moment.
 */
package sun.bob.mcalendarview.vo;

import java.util.ArrayList;
import java.util.List;

public class MarkedDates {
    private final ArrayList<DateData> dates;

    public MarkedDates(List<DateData> dates) {
        this.dates = new ArrayList<>(dates);
    }

    /** A copy of the marked dates, so the caller may unmark dates while going through it. */
    public ArrayList<DateData> getAll() {
        return new ArrayList<>(dates);
    }
}
