/*
 * Gets the current time in milliseconds and formats or parses dates with one 12-hour pattern in
 * the default locale and time zone. Elapsed time comes from parsing two such strings.
 */
package lottery.engine.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtility {
    public static long getTimeStamp() {
        return Calendar.getInstance().getTime().getTime();
    }

    public static String getSetDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // hh is the 12-hour clock and a adds the AM/PM marker; without the marker, times that are
        // 12 hours apart could not be told apart.
        SimpleDateFormat format = new SimpleDateFormat("M/dd/yyyy hh:mm:ss a");
        return format.format(calendar.getTime());
    }

    public static String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("M/dd/yyyy hh:mm:ss a");
        return (format.format(calendar.getTime()));
    }

    /**
     * Both strings must be in the form produced by getSetDate or getTodayDate.
     */
    public static long getElaspedMillisecond(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("M/dd/yyyy hh:mm:ss a");
        Date start = null, end = null;
        try {
            start = format.parse(startDate);
            end = format.parse(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is negative when endDate is earlier than startDate.
        return (end.getTime() - start.getTime());
    }
}
