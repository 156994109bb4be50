/*
 * Stand-in for sun.bob.mcalendarview.MarkStyle of the mCalendarView calendar widget, which is not
 * available to this build. It says how MCalendarView marks a date: a style and a colour. Style
 * BACKGROUND (1, the one the app uses) fills a circle of the colour behind the day's number; any
 * other style puts a dot of the colour under it.
 */
package sun.bob.mcalendarview;

public class MarkStyle {
    static final int BACKGROUND = 1;

    private final int style;
    private final int color;

    public MarkStyle(int style, int color) {
        this.style = style;
        this.color = color;
    }

    int getStyle() {
        return style;
    }

    int getColor() {
        return color;
    }
}
