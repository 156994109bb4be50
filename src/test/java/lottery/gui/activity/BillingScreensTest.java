/*
 * Drives BillingActivity and SubscriptionManagerActivity under Robolectric with billing that never
 * reports a purchase. BillingActivity is launched with a product id extra. Without the store
 * package installed, it shows a no-store prompt whose negative button closes the screen. With the
 * package installed, it attempts the purchase, which fails and closes the screen with the product
 * still not purchased. SubscriptionManagerActivity keeps showing its searching prompt, and tapping
 * its button neither starts another screen nor closes it.
 */
package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import lottery.gui.R;
import testsupport.AppRunner;

/** The purchase screens against the billing stand-in, which answers unpaid: nothing unlocks. */
@RunWith(AppRunner.class)
public class BillingScreensTest {

    /**
     * Builds the launch intent carrying the product id; the cast selects the CharSequence overload
     * of putExtra.
     */
    static Intent purchase(String productId) {
        return new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class)
                .putExtra(BillingActivity.KEY_PRODUCT_ID, (CharSequence) productId);
    }

    @Test
    public void billingScreenBuysNothingWithOrWithoutThePlayStore() {
        BillingActivity noStore = Robolectric.buildActivity(BillingActivity.class,
                purchase(BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3)).setup().get();
        // setup() takes the activity through creation to resumed, so the prompt it raises is
        // already the latest dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(noStore.getString(R.string.prompt_no_playstore), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work posted by the click before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noStore.isFinishing());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Registering the store package with the shadow package manager sends the second launch
        // down the store-present path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        BillingActivity withStore = Robolectric.buildActivity(BillingActivity.class,
                purchase(BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the purchase it starts fails, and the screen closes
        assertTrue(withStore.isFinishing());
        // The failed purchase leaves the product reported as not purchased.
        assertFalse(BillingActivity.isPurchased(withStore, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3));
    }

    @Test
    public void subscriptionManagerFindsNoSubscriptionToManage() {
        SubscriptionManagerActivity screen = Robolectric.buildActivity(SubscriptionManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button button = screen.findViewById(R.id.remove_ads);
        // The button label still shows the searching prompt after the looper has idled, so no
        // subscription was found.
        assertEquals(screen.getString(R.string.prompt_searching_subscription), button.getText().toString());
        assertEquals(screen.getString(R.string.prompt_searching_subscription),
                ((TextView) screen.findViewById(R.id.info)).getText().toString());
        button.performClick();
        // Runs 100 ms of looper time so any delayed reaction to the click happens before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
