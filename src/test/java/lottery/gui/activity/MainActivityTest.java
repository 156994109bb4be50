package lottery.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import cubi.rafi.super34sub.SuperSubscriptionMainActivity;
import testsupport.AppRunner;

/** The plain main screen, as the notifications open it. */
@RunWith(AppRunner.class)
public class MainActivityTest {

    @Test
    public void notificationTargetHandsOverToTheGatedLauncher() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuperSubscriptionMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
