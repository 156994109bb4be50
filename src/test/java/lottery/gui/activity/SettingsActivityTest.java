/*
 * Opens Settings with no extras, finds the preference fragment in fragment_container, and checks
 * two reactions. Setting a new update interval must write it to the default shared preferences and
 * send exactly one broadcast aimed at ResultLoaderScheduleReceiver that carries cancel_repeating
 * true. The winning-only checkbox must be enabled exactly while the game notification checkbox is
 * checked.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import lottery.gui.R;
import lottery.gui.receiver.ResultLoaderScheduleReceiver;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Settings, as the main menu opens it (no extras). */
@RunWith(AppRunner.class)
public class SettingsActivityTest {

    @Test
    public void newIntervalIsStoredAndBroadcast_WinningOnlyFollowsGameNotifications() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestApp.idle();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);

        ((EditTextPreference) fragment.findPreference("updateInterval")).setText("30");
        assertEquals("30", PreferenceManager.getDefaultSharedPreferences(activity).getString("updateInterval", null));
        List<Intent> toScheduler = new ArrayList<>();
        // Every broadcast the application sent is scanned; those with no explicit component are
        // skipped and only ones naming the scheduler receiver are counted.
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if (sent.getComponent() != null && sent.getComponent().getClassName().equals(ResultLoaderScheduleReceiver.class.getName())) {
                toScheduler.add(sent);
            }
        }
        assertEquals(1, toScheduler.size());
        assertTrue(toScheduler.get(0).getBooleanExtra("cancel_repeating", false));

        CheckBoxPreference winningOnly = (CheckBoxPreference) fragment.findPreference(activity.getString(R.string.gameTrackerWinningNotificationsOnly));
        ((CheckBoxPreference) fragment.findPreference(activity.getString(R.string.gameTrackerNotification))).setChecked(false);
        // Unchecking comes first so that both the disabling and the re-enabling transitions are
        // observed.
        assertFalse(winningOnly.isEnabled());
        ((CheckBoxPreference) fragment.findPreference(activity.getString(R.string.gameTrackerNotification))).setChecked(true);
        assertTrue(winningOnly.isEnabled());
    }
}
