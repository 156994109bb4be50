/*
 * Opens the key screen with no intent and checks its starting status and app ID line. It then
 * submits a malformed key and a well-formed wrong key through the ok menu item, reading the error
 * view after each. Finally it confirms through ExpiredDateValidator that no expiry date was
 * stored.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import lottery.gui.R;
import lottery.gui.utils.lock.ExpiredDateValidator;
import testsupport.AppRunner;

/** The key screen: a wrong key is refused with its message and stores no expiry date. */
@RunWith(AppRunner.class)
public class UnlockActivityTest {

    @Test
    public void wrongKeysAreRefusedWithTheirMessage() {
        UnlockActivity activity = Robolectric.buildActivity(UnlockActivity.class).setup().get();
        assertEquals("No key has been inserted yet", ((TextView) activity.findViewById(R.id.status)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.appCode)).getText().toString().startsWith("App ID: "));
        EditText key = activity.findViewById(R.id.key);
        TextView error = activity.findViewById(R.id.error);

        key.setText("1234-5678");
        shadowOf(activity).clickMenuItem(R.id.ok);
        // A key of nine characters with a dash fails the twelve-digit check before any matching
        // against this copy is tried.
        assertEquals("Key must consist of 12 digits", error.getText().toString());

        key.setText("0000 0000 0000");
        shadowOf(activity).clickMenuItem(R.id.ok);
        // Twelve digits split by spaces pass the format check. Either refusal message is accepted,
        // so the test does not fix which of the later checks rejects it.
        assertTrue(error.getText().toString().startsWith("The key doesn't match this copy of the app")
                || error.getText().toString().equals("Invalid Key"));
        // After both refused keys, the validator still reports no expiry date.
        assertNull(new ExpiredDateValidator(activity).getExpiredDate());
    }
}
