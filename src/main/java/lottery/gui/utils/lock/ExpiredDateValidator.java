/*
 * Stores and reads the unlock expiry date and a per-install app id in the default shared
 * preferences. changeExpiredDate writes the expiry and getExpiredDate reads it back, both with the
 * same default SimpleDateFormat pattern, so the two sides must keep that format. isValidityExpired
 * treats a missing or unreadable date as expired.
 */
package lottery.gui.utils.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import lottery.gui.R;

public class ExpiredDateValidator {

    private Context context;

    public ExpiredDateValidator(Context context) {
        this.context = context;
    }

    public Calendar getExpiredDate() {
        try {
            // Null when no unlock has been saved yet.
            String key = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.unlockKey), null);
            if (key == null) {
                return null;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat().parse(key));
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isValidityExpired() {
        Calendar today = Calendar.getInstance();
        Calendar expiredDate = getExpiredDate();
        if (expiredDate == null)
            return true;
        // Expired only once the current moment is strictly after the stored one.
        return today.compareTo(expiredDate) > 0;
    }

    public int getAppId() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int appId;
        // The id is drawn once, in 0..999, and saved, so later calls return the same value.
        if (!preferences.contains(context.getString(R.string.appIdUnlock))) {
            appId = new Random().nextInt(1000);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(context.getString(R.string.appIdUnlock), appId);
            // commit writes synchronously, so the id is stored before it is returned.
            editor.commit();
        } else {
            appId = preferences.getInt(context.getString(R.string.appIdUnlock), 0);
        }

        return appId;
    }

    public void changeExpiredDate(Calendar expiredDate) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(R.string.unlockKey), new SimpleDateFormat().format(expiredDate.getTime()));
        editor.commit();
    }
}
