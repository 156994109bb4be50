/*
 * Follows the app from its launch intent to a printed summary of the first screen: the launcher
 * class, the toolbar title, the selected state, each visible named row of main_holder with its
 * enabled state, and any showing dialog with its title, message and visible buttons. Only the
 * launch intent's presence is asserted; everything else is printed to be read, not checked.
 */
package cubi.rafi.super34sub;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRunner;
import testsupport.TestApp;

/**
 * The README's start: runs the app in Robolectric as a phone would. It starts the draw-results
 * stand-in, launches the activity that the manifest names as the launcher, and prints what the
 * screen shows. Run it alone with: mvn -B -o -q test -Dtest=StartAppExample
 */
@RunWith(AppRunner.class)
public class StartAppExample {

    @Test
    public void startTheApp() throws Exception {
        // The draw server is started before the launcher activity is built, so it is up by the
        // time the activity is created.
        TestApp.startDrawServer(null);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names no launcher", launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, postCreate and resume, and makes the activity visible. The
        // idle after it lets posted work, such as a dialog, run.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestApp.idle();

        System.out.println("Launcher: " + launcher.getName());
        Toolbar toolbar = activity.findViewById(lottery.gui.R.id.toolbar);
        System.out.println("Title: " + (toolbar != null ? toolbar.getTitle() : activity.getTitle()));
        android.widget.Spinner states = activity.findViewById(lottery.gui.R.id.states);
        System.out.println("State: " + states.getSelectedItem());
        ViewGroup rows = activity.findViewById(lottery.gui.R.id.main_holder);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = row.findViewById(lottery.gui.R.id.name);
            // Rows with no name view, and rows that are not VISIBLE, are left out of the listing.
            if (row.getVisibility() == View.VISIBLE && name != null) {
                System.out.println("  [" + (row.isEnabled() ? "enabled " : "disabled") + "] " + name.getText());
            }
        }
        // Only the latest dialog is reported, and only while it is showing. The buttons are
        // checked in the order positive, neutral, negative, and each visible one is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // AppCompat alert dialogs keep their title in alertTitle. A missing view prints an
            // empty title instead of failing.
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("Dialog: " + (title != null ? title.getText() : ""));
            System.out.println(message != null ? message.getText().toString().trim() : "");
            if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                for (int which : new int[] {Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEUTRAL, Dialog.BUTTON_NEGATIVE}) {
                    Button button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        System.out.println("  (" + button.getText() + ")");
                    }
                }
            }
        }
    }
}
