/*
 * Stand-in for sun.bob.mcalendarview.listeners.OnDateClickListener of the mCalendarView calendar
 * widget, which is not available to this build. MCalendarView calls onDateClick with itself and
 * the day that was tapped.
 */
package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.vo.DateData;

public abstract class OnDateClickListener {
    public abstract void onDateClick(View view, DateData date);
}
