/*
 * Hosts a preference fragment built from the settings XML and reacts to preference changes while
 * that fragment lives. The fragment registers one listener on the default shared preferences in
 * onCreate and removes it in onDestroy. A change to "updateInterval" broadcasts a
 * "cancel_repeating" intent to ResultLoaderScheduleReceiver. Toggling the game tracker
 * notification enables or disables the winning-notifications-only checkbox.
 */
package lottery.gui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lottery.gui.R;
import lottery.gui.receiver.ResultLoaderScheduleReceiver;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The fragment is swapped in on every onCreate and replaces whatever the container held.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, new SettingsFragment())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Other items are not passed to the superclass; they are reported as unhandled.
        return false;
    }

    public static class SettingsFragment extends PreferenceFragment {

        /**
         * Kept as a field because SharedPreferences holds registered listeners only weakly, and
         * onDestroy needs this same instance to unregister it.
         */
        private SharedPreferences.OnSharedPreferenceChangeListener listener;

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.settings);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Declared final so the listener below can capture it.
            final CheckBoxPreference gameTrackerWinningNotificationOnly = (CheckBoxPreference) findPreference(getString(R.string.gameTrackerWinningNotificationsOnly));

            // Set up a listener whenever a key changes
            listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // This key is matched against a literal, while the notification key below
                    // comes from a string resource.
                    if (key.equals("updateInterval")) {
                        //cancel repeating
                        Intent intent = new Intent(getActivity(), ResultLoaderScheduleReceiver.class);
                        // Sent on any change of the interval, whatever the new value is.
                        intent.putExtra("cancel_repeating", true);
                        getActivity().sendBroadcast(intent);
                    } else if (key.equals(getString(R.string.gameTrackerNotification))) {
                        // A missing value counts as true, so the dependent checkbox is enabled.
                        // This runs only on changes; the initial enabled state is left to the XML.
                        if (sharedPreferences.getBoolean(getString(R.string.gameTrackerNotification), true)) {
                            gameTrackerWinningNotificationOnly.setEnabled(true);
                        } else {
                            gameTrackerWinningNotificationOnly.setEnabled(false);
                        }
                    }
                }
            };
            prefs.registerOnSharedPreferenceChangeListener(listener);

            CheckBoxPreference notification =
                    (CheckBoxPreference) findPreference(getResources().getString(R.string.trackerNotification));
            // The tracker notification checkbox is enabled each time the fragment is created.
            notification.setEnabled(true);

            // the comparison result is not used
            String appName = getActivity().getPackageName();
            appName.equals("com.example.lotto");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            //unregister the preference change listener
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Unregisters from the default preferences, the same store the listener was registered
            // on.
            prefs.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

}
