/*
 * Stand-in for sun.bob.mcalendarview.MCalendarView of the mCalendarView calendar widget, which is
 * not available to this build. Only the members the app calls are present, plus the constructor
 * that layout XML uses. It is a plain View that draws one month at a time: a header with the month
 * and "<" / ">" arrows, a row of weekday names (weeks start on Sunday), and a grid of the month's
 * days. Marked dates (markDate) in the shown month are drawn with their MarkStyle colour. Tapping a
 * day calls OnDateClickListener.onDateClick(this, that day); tapping an arrow or swiping sideways
 * moves to the previous/next month and calls OnMonthChangeListener.onMonthChange(year, month),
 * month 1 = January. It opens on the current month.
 */
package sun.bob.mcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * A single View that redraws one month in place, unlike the library's MCalendarView, which pages
 * between months as a ViewPager; here a sideways swipe is recognised by hand in onTouchEvent and
 * only changes the month once the finger lifts.
 */
public class MCalendarView extends View {
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final ArrayList<DateData> markedDates = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float headerHeight;
    private final float weekdayHeight;

    private OnDateClickListener onDateClickListener;
    private OnMonthChangeListener onMonthChangeListener;
    private int year;
    /** Shown month, 1 = January. */
    private int month;
    private float downX;
    private float downY;

    public MCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        headerHeight = 48 * density;
        weekdayHeight = 28 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setStyle(Paint.Style.FILL);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        setClickable(true);
    }

    public MCalendarView setOnDateClickListener(OnDateClickListener listener) {
        onDateClickListener = listener;
        return this;
    }

    public MCalendarView setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
        return this;
    }

    /** Marks the date with its MarkStyle; a date marked again takes its new style. */
    public MCalendarView markDate(DateData date) {
        markedDates.remove(date);
        markedDates.add(date);
        invalidate();
        return this;
    }

    public MCalendarView unMarkDate(DateData date) {
        markedDates.remove(date);
        invalidate();
        return this;
    }

    public void clearMarkedDates() {
        markedDates.clear();
        invalidate();
    }

    public MarkedDates getMarkedDates() {
        return new MarkedDates(markedDates);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (320 * density) : MeasureSpec.getSize(widthMeasureSpec);
        float cellHeight = Math.min(width / (float) COLUMNS, 48 * density);
        int height = (int) (headerHeight + weekdayHeight + ROWS * cellHeight);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float cellWidth = width / COLUMNS;
        float cellHeight = cellHeight();

        // Header: month title and the two arrows.
        textPaint.setColor(Color.BLACK);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(18 * density);
        float headerBaseline = headerHeight / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(monthTitle(), width / 2, headerBaseline, textPaint);
        canvas.drawText("<", cellWidth / 2, headerBaseline, textPaint);
        canvas.drawText(">", width - cellWidth / 2, headerBaseline, textPaint);

        // Weekday names, Sunday first.
        textPaint.setFakeBoldText(false);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.GRAY);
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        float weekdayBaseline = headerHeight + weekdayHeight / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
        for (int column = 0; column < COLUMNS; column++) {
            canvas.drawText(weekdays[Calendar.SUNDAY + column], cellWidth * column + cellWidth / 2, weekdayBaseline, textPaint);
        }

        // Days of the month, each with its mark if it has one.
        textPaint.setTextSize(14 * density);
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        int offset = firstDayOffset();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            float centerX = cellWidth * (index % COLUMNS) + cellWidth / 2;
            float centerY = headerHeight + weekdayHeight + cellHeight * (index / COLUMNS) + cellHeight / 2;
            float baseline = centerY - (textPaint.ascent() + textPaint.descent()) / 2;
            MarkStyle style = markStyleOf(day);
            textPaint.setColor(Color.BLACK);
            if (style != null) {
                markPaint.setColor(style.getColor());
                if (style.getStyle() == MarkStyle.BACKGROUND) {
                    canvas.drawCircle(centerX, centerY, radius, markPaint);
                    textPaint.setColor(Color.WHITE);
                } else {
                    // Every style other than BACKGROUND is drawn as the same small dot under the
                    // number, whereas the library draws its other mark styles differently from one
                    // another.
                    canvas.drawCircle(centerX, centerY + radius * 0.75f, 3 * density, markPaint);
                }
            }
            canvas.drawText(String.valueOf(day), centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > 48 * density && Math.abs(dx) > Math.abs(dy)) {
                    changeMonth(dx < 0 ? 1 : -1);
                } else {
                    performClick();
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tap(float x, float y) {
        float cellWidth = getWidth() / (float) COLUMNS;
        if (y < headerHeight) {
            if (x < cellWidth) {
                changeMonth(-1);
            } else if (x > getWidth() - cellWidth) {
                changeMonth(1);
            }
            return;
        }
        if (y < headerHeight + weekdayHeight) {
            return;
        }
        int column = Math.min((int) (x / cellWidth), COLUMNS - 1);
        int row = (int) ((y - headerHeight - weekdayHeight) / cellHeight());
        int day = row * COLUMNS + column - firstDayOffset() + 1;
        if (row < ROWS && day >= 1 && day <= daysInMonth() && onDateClickListener != null) {
            onDateClickListener.onDateClick(this, new DateData(year, month, day));
        }
    }

    private void changeMonth(int by) {
        Calendar calendar = shownMonth();
        calendar.add(Calendar.MONTH, by);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        invalidate();
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
    }

    private MarkStyle markStyleOf(int day) {
        int index = markedDates.indexOf(new DateData(year, month, day));
        return index < 0 ? null : markedDates.get(index).getMarkStyle();
    }

    private float cellHeight() {
        return (getHeight() - headerHeight - weekdayHeight) / ROWS;
    }

    /** First day of the shown month, as a calendar. */
    private Calendar shownMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar;
    }

    /** Column of the month's first day (0 = Sunday). */
    private int firstDayOffset() {
        return shownMonth().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        return shownMonth().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private String monthTitle() {
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shownMonth().getTime());
    }
}
