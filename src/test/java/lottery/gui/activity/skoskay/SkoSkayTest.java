/*
 * Walks Sko Skay's prediction flow, opened from its main-screen row. The test goes through the
 * calculate dialog's validation messages, then taps day 1 of the current month on the calendar and
 * checks the due-date message. It also checks the saved preference entry and the calendar mark,
 * then opens the breakdown and shares it. The saved-dates preference list is the state linking the
 * first screen and a second one started later, which must show the same mark and can delete it.
 * Expected texts are worked out from LocalDate.now, so they hold on any date.
 */
package lottery.gui.activity.skoskay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import lottery.engine.utils.PreferenceUtility;
import lottery.gui.R;
import lottery.gui.activity.CalculatorsTest;
import sun.bob.mcalendarview.MCalendarView;
import sun.bob.mcalendarview.vo.DateData;
import testsupport.AppRunner;

/** Sko Skay "My Predictions": date calculation, saved dates marked on the calendar, share. */
@RunWith(AppRunner.class)
public class SkoSkayTest {

    static SkoSkay start() {
        SkoSkay a = CalculatorsTest.fromMainRow(R.id.sko_skay, SkoSkay.class);
        // Idling the main looper runs work the screen posted while starting, so the calendar is
        // laid out and its marks are set before the test uses it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Taps the given day of the shown (current) month on the calendar grid, as a finger would. */
    static void tapDay(MCalendarView calendar, int day) {
        // Coordinates assume a laid-out calendar showing the current month, with a 76 dp header
        // above a grid of 7 columns by 6 rows. A zero width or height would put every tap at the
        // top of the view.
        float density = calendar.getResources().getDisplayMetrics().density;
        float top = 76 * density; // month header and weekday names
        float cellWidth = calendar.getWidth() / 7f;
        float cellHeight = (calendar.getHeight() - top) / 6;
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The index is the cell counted from the top-left Sunday. If the 1st falls on a Wednesday
        // (DAY_OF_WEEK 4), day 1 gives index 3 (column 3, row 0) and day 10 gives index 12 (column
        // 5, row 1).
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float x = cellWidth * (index % 7) + cellWidth / 2;
        float y = top + cellHeight * (index / 7) + cellHeight / 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap rather than a drag.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String calculate(SkoSkay a) {
        a.findViewById(R.id.calculate).performClick();
        // The dialog is shown after a short delay, so the clock is moved on 100 ms before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog.findViewById(R.id.result);
        // Validation errors and the result may use different dialogs. The custom result view is
        // read when present, and otherwise the standard message view.
        return (view != null ? view : (TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void predictsTheDueDateSavesAndMarksItAndShares() {
        SkoSkay a = start();
        MCalendarView calendar = a.findViewById(R.id.calendar);
        // The errors come in a fixed order, name, count, non-zero count and then date, so each
        // field is filled only after its own error has been seen.
        assertEquals("You must enter event Name.", calculate(a));
        ((EditText) a.findViewById(R.id.trip_name)).setText("Haircut");
        assertEquals("You must enter how Many Times This Year.", calculate(a));
        ((EditText) a.findViewById(R.id.enter_number)).setText("0");
        assertEquals("How Many Times This Year must not be 0.", calculate(a));
        ((EditText) a.findViewById(R.id.enter_number)).setText("12");
        assertEquals("You must select select date.", calculate(a));

        // Day 1 of this month picked, 12 times a year: due every 365 / 12 = 30 days after it.
        tapDay(calendar, 1);
        LocalDate today = LocalDate.now();
        // 365 / 12 is taken as 30 days. If today is the 10th, 9 days have passed since the 1st,
        // and 9 - 30 = -21 gives "due in 21 days". On the 31st the difference is 0, which gives "0
        // days past due".
        int diff = (int) ChronoUnit.DAYS.between(today.withDayOfMonth(1), today) - 30;
        String expected = diff < 0 ? "Haircut is due in " + -diff + " days." : "Haircut is " + diff + " days past due.";
        assertEquals(expected, calculate(a));
        DateData day1 = new DateData(today.getYear(), today.getMonthValue(), 1);
        // The stored key has no zero padding, so month 3 and day 1 are written as -3-1 after the
        // year.
        String key = today.getYear() + "-" + today.getMonthValue() + "-1";
        // Only the first saved entry is checked, which is the one just added.
        assertEquals(key, PreferenceUtility.getArrayList(a, "SAVED_USER_DATES").get(0));
        assertTrue(calendar.getMarkedDates().getAll().contains(day1));

        // Break down, then share it.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The breakdown dialog does not appear within a single idle. The loop sleeps for real time
        // and idles for up to about ten seconds. If the dialog never shows, breakdown stays null
        // and the next line throws.
        Dialog breakdown = null;
        for (int i = 0; i < 100 && breakdown == null; i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof AlertDialog && latest.isShowing()) breakdown = latest;
        }
        String text = ((TextView) breakdown.findViewById(R.id.result)).getText().toString();
        // Twelve times a year averages one time a month. The expected date at the end varies with
        // today, so only the prefix is checked.
        assertTrue(text, text.startsWith("Haircut\n\n12 times this year\n\nAverage 1 time(s) a month\n\nExpected date is "));
        ((AlertDialog) breakdown).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The breakdown's negative button shares: it starts a chooser wrapping a SEND intent whose
        // text is exactly the breakdown text.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        // Reopened, the saved date is marked; tapping it twice offers Select / Delete.
        SkoSkay again = start();
        calendar = again.findViewById(R.id.calendar);
        assertTrue(calendar.getMarkedDates().getAll().contains(day1));
        tapDay(calendar, 1);
        // The first tap selects the marked day and the second opens the Select / Delete list,
        // where item 1 is Delete.
        tapDay(calendar, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(PreferenceUtility.getArrayList(again, "SAVED_USER_DATES").isEmpty());
        // Deleting removes the entry from the preferences and the mark from the calendar.
        assertFalse(calendar.getMarkedDates().getAll().contains(day1));
    }
}
