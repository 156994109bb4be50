/*
 * Drives SuperSubscriptionMainActivity under Robolectric through each subscription state. An
 * unpaid start shows the Welcome gate, with locked rows disabled and hidden rows gone; a paid
 * start enables them. The passcode dialog rejects empty and wrong input, each menu item fires its
 * intent, and a video link in the database document opens the player. start() keeps the controller
 * so a test can pause and resume the activity. Dialogs are always read as the latest one
 * ShadowDialog saw, so the order in which dialogs appear decides what each check reads.
 */
package cubi.rafi.super34sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import cubi.rafi.super34sub.VideoPlay.VideoPlayerActivity;
import lottery.gui.R;
import lottery.gui.activity.SettingsActivity;
import lottery.gui.utils.lock.SubscriptionValidator;
import testsupport.AppRunner;
import testsupport.TestApp;

/** The launcher: the subscription gate, the passcode dialog, the main menu and the promo video. */
@RunWith(AppRunner.class)
public class SuperSubscriptionMainActivityTest {

    /** A few of the rows SuperMainActivity locks, and the rows it hides. */
    static final int[] LOCKED = {R.id.pick3, R.id.pick4, R.id.game_tracker, R.id.platinum_cash_tracker,
            R.id.key_numbers, R.id.super_sum_creator, R.id.straight__};
    static final int[] HIDDEN = {R.id.milzy_wheel, R.id.key_creator, R.id.notes, R.id.sum_tracker,
            R.id.number_tracker, R.id.rank_tracker, R.id.filtered_numbers, R.id.green_money_tracker};

    ActivityController<SuperSubscriptionMainActivity> controller;

    SuperSubscriptionMainActivity start() {
        controller = Robolectric.buildActivity(SuperSubscriptionMainActivity.class).setup();
        TestApp.idle();
        return controller.get();
    }

    /**
     * Returns the dialog shown most recently, cast to AppCompat's AlertDialog, or null if none has
     * been shown.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The alertTitle view exists only once the dialog has been shown and its layout inflated, so
     * this is for showing dialogs only.
     */
    static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a view whose action waits 50 ms (the app's tap pattern), and lets the action run. */
    static void tap(View view) {
        view.performClick();
        // Idling 100 ms of main-looper time covers the 50 ms delay. A plain idle would run only
        // tasks that are already due and leave the delayed action queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void assertRowsEnabled(SuperSubscriptionMainActivity activity, boolean enabled) {
        for (int id : LOCKED) assertEquals(enabled, activity.findViewById(id).isEnabled());
    }

    /**
     * The video test points the activity at a database document through this property. Clearing it
     * after every test keeps later starts from finding that video link.
     */
    @After
    public void noDocument() {
        System.clearProperty("firebase.database.document");
    }

    @Test
    public void unpaidStartShowsTheGate_SubscribeStaysUnpaid_ExitFinishes() {
        SuperSubscriptionMainActivity activity = start();
        AlertDialog gate = dialog();
        assertTrue(gate.isShowing());
        assertEquals("Welcome", title(gate));
        assertTrue(message(gate).contains("It is a $4.99 per month subscription-based app."));
        assertEquals("Subscribe", gate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Exit", gate.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("I have passcode", gate.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertRowsEnabled(activity, false);
        for (int id : HIDDEN) assertEquals(View.GONE, activity.findViewById(id).getVisibility());

        // Subscribe is tapped, but no purchase completes, so the validator still reports no
        // subscription and the rows stay locked.
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertFalse(new SubscriptionValidator(activity).isSubscriptionEnabled());
        assertRowsEnabled(activity, false);

        // After a pause and a resume, the latest dialog's neutral button, Exit, must finish the
        // activity.
        controller.pause().resume();
        TestApp.idle();
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestApp.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidSubscriptionEnablesTheRows() {
        // Marked before start() so the paid state is already in place while the activity is
        // created.
        TestApp.markSubscriptionPaid();
        SuperSubscriptionMainActivity activity = start();
        assertRowsEnabled(activity, true);
        assertTrue(new SubscriptionValidator(activity).isSubscriptionEnabled());
        // A paid start may show no dialog at all, so both a null dialog and one that is not
        // showing pass.
        assertTrue(dialog() == null || !dialog().isShowing());
    }

    @Test
    public void passcodeDialogRefusesEmptyAndWrongPasscodesAndCancelReturnsToTheGate() {
        SuperSubscriptionMainActivity activity = start();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        AlertDialog passcode = dialog();
        EditText field = passcode.findViewById(R.id.enter_passcode);

        // With the field empty, the login tap shows a message dialog. From here dialog() returns
        // that message, while passcode still holds the passcode dialog.
        tap(passcode.findViewById(R.id.login));
        assertEquals("Enter a Passcode", message(dialog()));

        field.setText("1234");
        // This passcode must be refused, and the rows must stay locked afterwards.
        tap(passcode.findViewById(R.id.login));
        assertEquals("Invalid Passcode", message(dialog()));
        assertRowsEnabled(activity, false);

        // Cancel closes the passcode dialog, and the latest dialog must be the Welcome gate again.
        tap(passcode.findViewById(R.id.cancel));
        assertFalse(passcode.isShowing());
        assertEquals("Welcome", title(dialog()));
    }

    @Test
    public void mainMenuItemsSendTheirIntents() {
        SuperSubscriptionMainActivity activity = start();
        RoboMenu menu = new RoboMenu(activity);
        // The menu is built on a RoboMenu so the visibility the activity sets on unlock and help
        // can be read directly.
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.unlock).isVisible());
        assertFalse(menu.findItem(R.id.help).isVisible());

        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The expected links and intents are built from this literal package name rather than from
        // the context.
        String pkg = "cubi.rafi.super34sub";
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, view(activity, R.id.action_rate_us));
        assertEquals("https://play.google.com/store/apps/developer?id=", view(activity, R.id.action_more_apps));
        assertEquals("https://super34.example/", view(activity, R.id.visitWebsite));
        assertEquals("http://play.google.com/store/account/subscriptions?package=" + pkg + "&sku=unlock",
                view(activity, R.id.action_manage_subscription));

        // Clear data opens the system's app details screen for this package rather than clearing
        // anything itself.
        shadowOf(activity).clickMenuItem(R.id.action_clear_data);
        Intent clear = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, clear.getAction());
        assertEquals("package:" + pkg, clear.getDataString());

        // Share wraps an ACTION_SEND intent in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Super 3 4\nhttps://play.google.com/store/apps/details?id=" + pkg,
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_exit);
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks one menu item and returns the data string of the ACTION_VIEW intent it starts. The
     * assertion fails if the item starts any other action.
     */
    static String view(SuperSubscriptionMainActivity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void firstOpenPlaysTheDocumentsVideoLink() throws Exception {
        // The link points at a local temp file and is written into a one-key JSON document. The
        // activity finds that document through the system property, so no network is needed.
        File video = File.createTempFile("promo", ".mp4");
        File document = File.createTempFile("database", ".json");
        String url = video.toURI().toString();
        Files.write(document.toPath(), ("{\"videolink\": \"" + url + "\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.document", document.getPath());

        SuperSubscriptionMainActivity activity = start();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("videoUrl"));

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The player, built from the intent the activity forwarded, starts with its close button
        // gone.
        assertEquals(View.GONE, player.findViewById(cubi.rafi.super34sub.R.id.btn_close).getVisibility());
    }

    @Test
    public void noVideoLinkOpensNoPlayer() {
        // With the property unset, no document supplies a link, so no activity is started at all.
        SuperSubscriptionMainActivity activity = start();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
