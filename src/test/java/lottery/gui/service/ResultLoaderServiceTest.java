package lottery.gui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import lottery.engine.database.GameRecordDB;
import lottery.engine.database.ResultDB;
import lottery.engine.entity.Game;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.receiver.NotificationServiceReceiver;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Result loader: the states with pending games get their newest draws stored, then the notifiers run. */
@RunWith(AppRunner.class)
public class ResultLoaderServiceTest {

    static final int NEW_YORK = Background.state("NEW YORK"), GEORGIA = Background.state("GEORGIA");

    @Test
    public void loaderStoresTheNewestDrawAndItsRankForPendingStatesThenStartsTheNotifiers() throws Exception {
        // Eleven New York pick 3 evening draws, newest first; the loader asks for ten.
        Path data = Files.createTempFile("draws", ".csv");
        Files.write(data, Arrays.asList("NY,pick3,evening,2026-12-16,123", "NY,pick3,evening,2026-12-15,111",
                "NY,pick3,evening,2026-12-14,111", "NY,pick3,evening,2026-12-13,222", "NY,pick3,evening,2026-12-12,444",
                "NY,pick3,evening,2026-12-11,555", "NY,pick3,evening,2026-12-10,666", "NY,pick3,evening,2026-12-09,777",
                "NY,pick3,evening,2026-12-08,888", "NY,pick3,evening,2026-12-07,999", "NY,pick3,evening,2026-12-06,333",
                "NY,pick4,midday,2026-12-16,4567", "GA,pick3,evening,2026-12-16,789"));
        TestApp.startDrawServer(data);
        // A game recorded as the Game Tracker's NewGameActivity records it.
        new GameRecordDB(Background.app()).insertGameRecord(new Game(0, Arrays.asList("123"), PickType.pick3, DrawTime.evening,
                Game.GameType.straight, "NY", NEW_YORK, 1f, 0, Game.Status.pending, null, null));

        Background.launch();
        Background.runStartedServices();                      // ReminderService
        List<ServiceController<? extends Service>> loaders = Background.runStartedServices();
        assertEquals("ResultLoaderService", Background.names(loaders).get(0));
        ResultDB results = new ResultDB(Background.app());
        // The notifiers are called once every load has stored its draw: the pick 4 midday one comes last.
        awaitNotifierBroadcast();
        assertEquals("4567", results.getResult(NEW_YORK, PickType.pick4, DrawTime.midday).getResult());

        // Digits of the ten draws by count: 1 (7), 2 (4), 4..9 (3 each), 3 (1), so 123 ranks 1, 2, 9.
        assertEquals("123", results.getResult(NEW_YORK, PickType.pick3, DrawTime.evening).getResult());
        assertEquals("1-2-9", results.getResult(NEW_YORK, PickType.pick3, DrawTime.evening).getRank());
        assertEquals("4567", results.getResult(NEW_YORK, PickType.pick4, DrawTime.midday).getResult());
        assertNull(results.getResult(NEW_YORK, PickType.pick3, DrawTime.midday).getResult());
        assertNull(results.getResult(GEORGIA, PickType.pick3, DrawTime.evening).getResult());   // nothing pending there

        // Its broadcast reached NotificationServiceReceiver, which started both notifiers.
        TestApp.idle();
        assertEquals(Arrays.asList("NotificationService", "TrackerService"), Background.names(Background.runStartedServices()));
    }

    @Test
    public void loadsThatFailStillLeadToTheNotifiers() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("draws.server", "http://localhost:" + closed);
        new GameRecordDB(Background.app()).insertGameRecord(new Game(0, Arrays.asList("123"), PickType.pick3, DrawTime.evening,
                Game.GameType.straight, "NY", NEW_YORK, 1f, 0, Game.Status.pending, null, null));
        Robolectric.buildService(ResultLoaderService.class).create().startCommand(0, 1);
        assertTrue(awaitNotifierBroadcast());
    }

    /** Runs the main looper one task at a time until the broadcast to NotificationServiceReceiver is sent. */
    static boolean awaitNotifierBroadcast() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000; i++) {
            for (Intent sent : shadowOf(Background.app()).getBroadcastIntents())
                if (sent.getComponent() != null && sent.getComponent().getClassName().equals(NotificationServiceReceiver.class.getName())) return true;
            if (main.isIdle()) Thread.sleep(10);
            else main.runOneTask();
        }
        return false;
    }
}
