/*
 * Maps lottery draw periods (midday, evening or both) to display labels and back, and chooses
 * which periods to offer from how many midday and evening numbers exist. The static names table,
 * the instance getName switch and getDrawTime all use the same three labels, so those labels
 * round-trip. getDrawTime sends any other string, including a lowercase one, to both.
 */
package lottery.engine.enums;

import lottery.engine.utils.NumberDateHolder;

public enum DrawTime {
    midday, evening, both;

    /**
     * MAP keeps declaration order, so MAP[i] lines up with names[i] and getName(i).
     */
    public static final DrawTime[] MAP = {
            midday, evening, both
    };


    private static final String[] names = {"Midday", "Evening", "Midday & Evening"};

    /**
     * index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static String getName(int index) {
        return names[index];
    }


    /***
     * Pass "Midday", "Evening", & "Midday & Evening" to get their associate draw time enum
     */
    public static DrawTime getDrawTime(String time) {
        // time must not be null, since equals is called on it.
        if (time.equals("Midday"))
            return DrawTime.midday;
        else if (time.equals("Evening"))
            return DrawTime.evening;
        else
            return DrawTime.both;
    }

    public String getName() {
        switch (this) {
            case midday:
                return "Midday";
            case evening:
                return "Evening";
            case both:
                return "Midday & Evening";
            default:
                return "";
        }

    }


    /**
     * both is offered only when both lists are non-empty and isToday is true. For example, sizes 5
     * and 0 give only midday, and sizes 0 and 0 give an empty array.
     */
    public static DrawTime[] getAppropriateDrawTimes(int middaySize, int eveningSize, boolean isToday) {
        if (middaySize != 0 && eveningSize != 0) {
            return isToday ? new DrawTime[]{DrawTime.midday, DrawTime.evening, DrawTime.both} : new DrawTime[]{DrawTime.midday, DrawTime.evening};
        } else if (middaySize != 0) {
            return new DrawTime[]{DrawTime.midday};
        } else if (eveningSize != 0) {
            return new DrawTime[]{DrawTime.evening};
        } else {
            return new DrawTime[0];
        }
    }

    /**
     * Same cases and order as getAppropriateDrawTimes, but returns the labels instead of the
     * constants.
     */
    public static String[] getAppropriateDrawTimeStr(int middaySize, int eveningSize, boolean isToday) {
        if (middaySize != 0 && eveningSize != 0) {
            return isToday ? new String[]{"Midday", "Evening", "Midday & Evening"} : new String[]{"Midday", "Evening"};
        } else if (middaySize != 0) {
            return new String[]{"Midday"};
        } else if (eveningSize != 0) {
            return new String[]{"Evening"};
        } else {
            return new String[0];
        }
    }

    public static String[] getAppropriateDrawTimeStr(NumberDateHolder holder) {
        // Always passes isToday as true, so a holder with both lists non-empty yields all three
        // labels.
        return getAppropriateDrawTimeStr(holder.middayNumbers.size(), holder.eveningNumbers.size(), true);
    }
}
