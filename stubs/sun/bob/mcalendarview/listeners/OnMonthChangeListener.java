/*
 * Stand-in for sun.bob.mcalendarview.listeners.OnMonthChangeListener of the mCalendarView
 * calendar widget, which is not available to this build. MCalendarView calls onMonthChange with
 * the year and month (1 = January) it has just moved to.
 */
package sun.bob.mcalendarview.listeners;

public abstract class OnMonthChangeListener {
    public abstract void onMonthChange(int year, int month);
}
