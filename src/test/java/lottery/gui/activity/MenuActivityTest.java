/*
 * Opens MenuActivity as the main screen does, with pickType and state_id extras, against a local
 * draw server that TestApp starts on a CSV file or on none. The tests check which rows are hidden,
 * what the rows pass on, and how load failures end. open builds the intent and waits through
 * waitLoaded until the progress view hides. click and findList then reach the started intents and
 * the draw-time dialog. A state without the game, or a failing server, gives a toast and the
 * screen finishes.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.R;
import testsupport.AppRunner;
import testsupport.TestApp;

/** The per-game menu, opened with the extras the main screen's pick3/pick4 rows send. */
@RunWith(AppRunner.class)
public class MenuActivityTest {

    /** Rows this build hides (jobs 1.3: DISABLE_SUPER and DISABLE_SUPER_SUBSCRIPTION). */
    static final List<String> HIDDEN = Arrays.asList("previous_draw_strategy", "strategy_key", "back_test",
            "pre_filtered_back_test", "generate_pattern", "mills_strategy", "wheel_strategy", "matched_draws",
            "rank_statistics", "matched_sums", "multi_system", "frequency_picks", "green_mill_system",
            "copy_pick_3_combo", "copy_pick_4_combo", "past_draws_frequency", "gp_match_tool", "hot_numbers");

    /**
     * Index of the state name in DrawInfo.getStateNames(), which MenuActivity takes as state_id;
     * -1 if the name is absent.
     */
    static int state(String name) {
        return Arrays.asList(DrawInfo.getStateNames()).indexOf(name);
    }

    /** Opens the menu as the main screen does and waits until loading ends. */
    static MenuActivity open(String stateName, PickType pickType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("pickType", pickType).putExtra("state_id", state(stateName));
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        waitLoaded(activity);
        return activity;
    }

    static void waitLoaded(MenuActivity activity) {
        View progress = activity.findViewById(R.id.progressContainer);
        // Idles at least once, since loading may not have shown the progress view yet. It then
        // keeps idling until the view leaves VISIBLE, giving up after 100 rounds without failing.
        for (int i = 0; i < 100 && (progress.getVisibility() == View.VISIBLE || i == 0); i++) TestApp.idle();
    }

    static Set<String> hiddenRows(MenuActivity activity) {
        Set<String> hidden = new TreeSet<>();
        ViewGroup rows = activity.findViewById(R.id.mainViewContainer);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (rows.getChildAt(i).getVisibility() == View.GONE)
                hidden.add(activity.getResources().getResourceEntryName(rows.getChildAt(i).getId()));
        return hidden;
    }

    /** Clicks a row and returns the intent it starts (rows start their screen 50 ms later). */
    static Intent click(MenuActivity activity, int row) {
        activity.findViewById(row).performClick();
        // Idles the 50 ms delay the rows wait before starting their screen, then reads the started
        // intent.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first search for the first ListView under a view, used to reach the list inside a
     * dialog's decor view. Returns null if there is none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void pick3ShowsTheStateAndThisBuildsRowsAndPick4HidesTwoMore() throws Exception {
        TestApp.startDrawServer(null);
        MenuActivity activity = open("NEW YORK", PickType.pick3);
        assertEquals("NEW YORK\n(PICK3)", ((TextView) activity.findViewById(R.id.game_details)).getText().toString());
        assertTrue(((ImageView) activity.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainViewContainer).getVisibility());
        ViewGroup rows = activity.findViewById(R.id.mainViewContainer);
        assertEquals(new TreeSet<>(HIDDEN), hiddenRows(activity));
        // With 18 names in HIDDEN, pick3 leaves 33 of the container's children visible.
        assertEquals(33, rows.getChildCount() - HIDDEN.size());
        assertEquals("Past Draws", ((TextView) activity.findViewById(R.id.past_draws).findViewById(R.id.name)).getText().toString());
        assertEquals("P", ((TextView) activity.findViewById(R.id.past_draws).findViewById(R.id.initial)).getText().toString());

        MenuActivity pick4 = open("GEORGIA", PickType.pick4);
        Set<String> hidden4 = new TreeSet<>(HIDDEN);
        hidden4.add("tynic_filter_system");
        assertEquals(hidden4, hiddenRows(pick4));
        // pick4 also hides tynic_filter_system, so one row fewer stays visible.
        assertEquals(32, rows.getChildCount() - hidden4.size());
    }

    @Test
    public void rowsPassTheLoadedDrawsOnAndRefreshReloads() throws Exception {
        Path data = Files.createTempFile("draws", ".csv");
        // Two draws on the same day: the combined list puts the evening 222 ahead of the midday
        // 111, while each per-time list holds one of them.
        Files.write(data, Arrays.asList("NY,pick3,midday,2026-12-15,111", "NY,pick3,evening,2026-12-15,222"));
        TestApp.startDrawServer(data);
        MenuActivity activity = open("NEW YORK", PickType.pick3);
        Intent intent = click(activity, R.id.past_draws);
        assertEquals(PastDrawsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PickType.pick3, intent.getSerializableExtra("pickType"));
        assertEquals(state("NEW YORK"), intent.getIntExtra("state_id", -1));
        assertEquals(Arrays.asList("222", "111"), intent.getStringArrayListExtra("numbers"));
        assertEquals(Arrays.asList("111"), intent.getStringArrayListExtra("numbers_midday"));
        assertEquals(Arrays.asList("222"), intent.getStringArrayListExtra("numbers_evening"));

        // draw-time tools first ask for the draw time, then get that draw time's lists
        activity.findViewById(R.id.top_ball).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        ListView times = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(3, times.getCount());
        // The dialog lists three draw times. Picking position 1 starts the tool at once with
        // drawTime evening and only the evening numbers.
        shadowOf(times).performItemClick(1);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawTime.evening, intent.getSerializableExtra("drawTime"));
        assertEquals(Arrays.asList("222"), intent.getStringArrayListExtra("numbers"));
        assertEquals(state("NEW YORK"), intent.getIntExtra("state_id", -1));

        // A newer midday draw is added to the same file, so after refresh reloads, it heads the
        // combined list.
        Files.write(data, Arrays.asList("NY,pick3,midday,2026-12-16,333", "NY,pick3,midday,2026-12-15,111",
                "NY,pick3,evening,2026-12-15,222"));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        waitLoaded(activity);
        assertEquals(Arrays.asList("333", "222", "111"), click(activity, R.id.past_draws).getStringArrayListExtra("numbers"));
    }

    @Test
    public void noRecordOrNoServerToastsAndCloses() throws Exception {
        TestApp.startDrawServer(null);
        MenuActivity activity = open("ARIZONA", PickType.pick3);
        assertEquals("Sorry. ARIZONA has no pick3 record.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Points the draw source at a local port where loading fails, so the next open ends with
        // the connection error toast.
        System.setProperty("draws.server", "http://127.0.0.1:9");
        activity = open("NEW YORK", PickType.pick3);
        assertEquals("Error retrieving data. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
