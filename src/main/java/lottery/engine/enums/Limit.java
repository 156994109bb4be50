/*
 * Caps lists at a day count chosen by the limit: ten keeps 10 items, skip 25, year 365 and
 * two_years 730.
 */
package lottery.engine.enums;

import java.util.ArrayList;
import java.util.List;

public enum Limit {
    ten, skip, year, two_years;

    /**
     * Any value not matched by the first three branches falls to 365.
     */
    public static int getNoOfDays(Limit limit) {
        if (limit == Limit.ten) {
            return 10;
        } else if (limit == Limit.skip) {
            return 25;
        } else if (limit == Limit.two_years) {
            return 730;
        } else//year
            return 365;
    }

    public int getNoOfDays() {
        return getNoOfDays(this);
    }

    public <E> ArrayList<E> limitList(List<E> list) {
        ArrayList<E> newList = new ArrayList<>();
        // Copies into a new list, so it does not share the subList view of the source. A 40-item
        // list under skip keeps its first 25.
        newList.addAll(list.subList(0, Math.min(list.size(), getNoOfDays())));
        return newList;
    }
}
