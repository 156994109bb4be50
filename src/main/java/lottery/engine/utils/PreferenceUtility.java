package lottery.engine.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Reads and writes the app's default shared preferences.
 */
public class PreferenceUtility {

    public static String getStringPrefrence(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void saveStringPrefrence(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static long getLongPrefrence(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    public static void saveLongPrefrence(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Returns an empty list when nothing is stored under the key, so callers can add to it.
     */
    public static ArrayList<String> getArrayList(Context context, String key) {
        ArrayList<String> list = new ArrayList<>();
        String json = getStringPrefrence(context, key, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * The list is stored as a JSON array string under the key.
     */
    public static void saveArrayList(Context context, String key, ArrayList<String> list) {
        saveStringPrefrence(context, key, new JSONArray(list).toString());
    }
}
