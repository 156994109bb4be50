/*
 * Reads and writes one subscription flag in the default shared preferences. The flag is false
 * until setSubscriptionEnabled stores true.
 */
package lottery.gui.utils.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SubscriptionValidator {

    private static final String IS_SUBSCRIPTION_ENABLED = "is_subscription_enabled";

    private Context context;

    public SubscriptionValidator(Context context) {
        this.context = context;
    }

    public boolean isSubscriptionEnabled() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(IS_SUBSCRIPTION_ENABLED, false);
    }

    public void setSubscriptionEnabled(boolean enabled) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // commit writes synchronously, so a following isSubscriptionEnabled sees the new value.
        editor.putBoolean(IS_SUBSCRIPTION_ENABLED, enabled);
        editor.commit();
    }
}
