/*
 * Checks a typed unlock key and, if it fits this install, saves its date as the new expiry through
 * ExpiredDateValidator. unlock reduces the key to digits, checks its length, matches the first
 * four digits against the stored app id, then reads the date from the next six. Each failure is
 * reported through UnlockCallback.onUnsuccessfulUnlock and stops the call, so only a key that
 * passes every step changes the stored date.
 */
package lottery.gui.utils.lock;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Unlocker {

    private UnlockCallback callback;

    private ExpiredDateValidator validator;

    private static final int APP_ID_MAGIC_NO = 335;

    private static final int DAY_XOR_MAGIC_NO = 21;
    private static final int MONTH_XOR_MAGIC_NO = 52;
    private static final int YEAR_XOR_MAGIC_NO = 28;

    public static String[] alpha = new String[]{
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"
    };

    public static String[] ass = new String[]{
            "j", "e", "h","a", "f", "a", "e", "f", "d", "j","i", "e", "f", "h", "d","c","i"
    };

    /**
     * Receives the app id at construction and the outcome of each unlock call.
     */
    public interface UnlockCallback {
        void onInit(int appId);

        void onSuccessfulUnlock(Calendar calendar);

        void onUnsuccessfulUnlock(String reason);
    }

    public Unlocker(Context context, UnlockCallback callback) {
        this.callback = callback;
        this.validator = new ExpiredDateValidator(context);
        // onInit runs inside the constructor, so the callback must be ready before the Unlocker is
        // created.
        callback.onInit(validator.getAppId());
    }

    public void unlock(String strKey) {
        // Separators such as spaces or dashes are dropped, so only the count of digits matters.
        strKey = removeNonDigitChars(strKey);

        if (strKey.length() != 12) {
            callback.onUnsuccessfulUnlock("Key must consist of 12 digits");
            return;
        }

        if (!apIdMatches(strKey, validator.getAppId())) {
            callback.onUnsuccessfulUnlock("The key doesn't match this copy of the app (App Id:  " + validator.getAppId() + ")");
            return;
        }

        Calendar expiredDate = parseExpiredDate(strKey);
        if (expiredDate == null) {
            callback.onUnsuccessfulUnlock("Invalid Key");
            return;
        }

        validator.changeExpiredDate(expiredDate);
        callback.onSuccessfulUnlock(expiredDate);
    }

    private String removeNonDigitChars(String str) {
        return str.replaceAll("\\D+", "");
    }

    private boolean apIdMatches(String strKey, int appId) {
        // These four digits always parse, because the length check has already run.
        int calculated = Integer.parseInt(strKey.substring(0, 4)) ^ APP_ID_MAGIC_NO;
        return calculated == appId;
    }

    // Key digits 4..10 hold month, year and day, each XOR-ed with its magic number.
    private Calendar parseExpiredDate(String strKey) {
        try {
            String strMonth, strDay, strYear;
            strKey = strKey.substring(4, 10);
            strMonth = strKey.substring(0, 2);
            strYear = strKey.substring(2, 4);
            strDay = strKey.substring(4, 6);
            int day = Integer.parseInt(strDay);
            int month = Integer.parseInt(strMonth);
            int year = Integer.parseInt(strYear);

            day ^= DAY_XOR_MAGIC_NO;
            month ^= MONTH_XOR_MAGIC_NO;
            year ^= YEAR_XOR_MAGIC_NO;
            year += 2000;

            // Only day, month and year are set, so the time of day stays that of the call. Any
            // parse failure returns null through the catch.
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);
            return calendar;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
