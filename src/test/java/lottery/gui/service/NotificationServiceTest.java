/*
 * Tests NotificationService's handling of recorded games against new results. record inserts a
 * pending pick 3 New York game with two numbers, draw writes midday and evening results into
 * ResultDB, and notifyGames runs the service as its receiver would. The service has to run once
 * before a draw to remember it, then again after a new draw to settle games and post
 * notifications. The first test checks the win and loss texts, their share and tracker intents,
 * the game states and the database backup. The second sets the winning-only and all-off
 * preferences and checks that games settle while notifications are held back.
 */
package lottery.gui.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lottery.engine.database.GameRecordDB;
import lottery.engine.database.ResultDB;
import lottery.engine.entity.Game;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.gui.activity.tracker.GameTrackerActivity;
import lottery.gui.activity.tracker.ShareActivity;
import lottery.gui.utils.BackupRestore;
import testsupport.AppRunner;
import testsupport.TestApp;

/** Game notifications: NotificationService settles recorded games, notifies, then backs up. */
@RunWith(AppRunner.class)
@Config(shadows = NotificationServiceTest.PhoneDataDirectory.class)
public class NotificationServiceTest {

    /**
     * Index of NEW YORK among DrawInfo's state names, used as the state id for games and results.
     */
    static final int NEW_YORK = Background.state("NEW YORK");

    /** A phone keeps app data under /data/data/PACKAGE; here that path leads to Robolectric's data folder. */
    @Implements(Environment.class)
    public static class PhoneDataDirectory extends ShadowEnvironment {
        @Implementation
        protected static File getDataDirectory() throws IOException {
            // Builds a phone-data folder next to the app's data folder, with data/PACKAGE beneath
            // it as a phone lays it out.
            Path root = Paths.get(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir).getParent().resolve("phone-data");
            Path app = root.resolve("data").resolve(RuntimeEnvironment.getApplication().getPackageName());
            // NOFOLLOW_LINKS checks the link itself, so once made it is reused on later calls
            // rather than created again.
            if (!Files.exists(app, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
                Files.createDirectories(app.getParent());
                // The symbolic link makes a path built from this directory plus data/PACKAGE reach
                // the app's real data folder.
                Files.createSymbolicLink(app, Paths.get(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir));
            }
            return root.toFile();
        }
    }

    /**
     * Each game holds the given number plus 456; the id of the first game getAllGames lists is
     * returned as the new game's id.
     */
    static long record(String number, DrawTime time, Game.GameType type, float wager) {
        GameRecordDB games = new GameRecordDB(Background.app());
        games.insertGameRecord(new Game(0, Arrays.asList(number, "456"), PickType.pick3, time, type, "NY", NEW_YORK, wager, 0, Game.Status.pending, null, null));
        List<Game> all = games.getAllGames();
        return all.get(0).getId();
    }

    static void draw(String midday, String evening) {
        ResultDB results = new ResultDB(Background.app());
        // Both results share one date string; only the numbers change between draws.
        results.updateResult(NEW_YORK, PickType.pick3, DrawTime.midday, midday, "1-1-1");
        results.updateResult(NEW_YORK, PickType.pick3, DrawTime.evening, evening, "1-1-1");
    }

    /** Starts NotificationService as NotificationServiceReceiver does and lets its task finish. */
    static void notifyGames() {
        Robolectric.buildService(NotificationService.class, new Intent(Background.app(), NotificationService.class)).create().startCommand(0, 1);
        // Two idles, so the service's task and what it posts back to the main looper both run.
        TestApp.idle();
        TestApp.idle();
    }

    /**
     * Rereads the game from the database, or returns null if its id is gone.
     */
    static Game game(long id) {
        for (Game g : new GameRecordDB(Background.app()).getAllGames()) if (g.getId() == id) return g;
        return null;
    }

    @Test
    public void newDrawSettlesGamesPostsWinAndLossThenBacksUpTheDatabase() throws Exception {
        // External storage is reported mounted so the backup step writes its copy.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Launching the app's main screen sets up its background work before any game is checked.
        Background.launch();
        long box = record("123", DrawTime.evening, Game.GameType.box, 2f);
        long straight = record("999", DrawTime.midday, Game.GameType.straight, 1f);

        // The draw already out when the game is first checked is only remembered.
        draw("000", "555");
        notifyGames();
        // With no earlier result to compare, the first check posts nothing and the games stay
        // pending.
        assertEquals(0, Background.notifications().size());
        assertEquals(Game.Status.pending, game(box).getStatus());

        // The next draws settle them: 321 is a box hit of 123 (150 over two numbers of a 2.00 wager).
        draw("998", "321");
        notifyGames();
        List<Notification> posted = Background.awaitNotifications(2);
        assertEquals(2, posted.size());
        // The two notifications come in no fixed order, so the winning one is picked out by its
        // title.
        Notification won = posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString().equals("Congratulations!") ? posted.get(0) : posted.get(1);
        Notification lost = won == posted.get(0) ? posted.get(1) : posted.get(0);
        // The amount is printed as a float, hence 150.0.
        assertEquals("You won $150.0 pick3 evening in NY, Result is 321", Background.text(won));
        Intent share = shadowOf(won.contentIntent).getSavedIntent();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("321", share.getStringExtra("final_result"));
        assertEquals(NEW_YORK, share.getIntExtra("state_id", -1));
        // The share intent's amount key is wining, spelled as the activity reads it.
        assertEquals(150f, share.getFloatExtra("wining", 0), 0);
        assertEquals("Sorry", Background.title(lost));
        assertEquals("You lost pick3 midday in NY, Result is 998", Background.text(lost));
        assertEquals(GameTrackerActivity.class.getName(), shadowOf(lost.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(Game.Status.won, game(box).getStatus());
        assertEquals(150f, game(box).getWiningAmount(), 0);
        assertEquals(Game.Status.lost, game(straight).getStatus());

        // Then the lottery database is copied to its backup place.
        byte[] backup = Files.readAllBytes(Paths.get(BackupRestore.DEFAULT_PATH, "lottery"));
        // The backup must be a byte-for-byte copy of the lottery database file.
        assertArrayEquals(Files.readAllBytes(Background.app().getDatabasePath("lottery").toPath()), backup);
    }

    @Test
    public void settingsSilenceLossesOrAllGamesButGamesStillSettle() throws Exception {
        // Winning-only: losses still settle but post nothing.
        PreferenceManager.getDefaultSharedPreferences(Background.app()).edit().putBoolean("gameTrackerWinningNotificationsOnly", true).commit();
        long lose = record("999", DrawTime.midday, Game.GameType.straight, 1f);
        long win = record("123", DrawTime.evening, Game.GameType.both, 2f);
        record("312", DrawTime.evening, Game.GameType.box, 1f);
        draw("000", "555");
        notifyGames();
        draw("998", "123");
        notifyGames();
        // Straight and box of 123 both hit: (900 + 150) over two numbers of a 2.00 both-game (counted twice) = 525;
        // 312 is a box hit (150 over two numbers of 1.00) = 75. Each alert shares its own game.
        List<Notification> posted = Background.awaitNotifications(2);
        // Only the two wins are posted; the straight 999 loses silently.
        assertEquals(2, posted.size());
        List<String> texts = new ArrayList<>();
        for (Notification n : posted) {
            texts.add(Background.text(n));
            // Each text's amount matches its own intent's wining extra, so an alert never carries
            // another game's share.
            assertTrue(Background.text(n).startsWith("You won $" + shadowOf(n.contentIntent).getSavedIntent().getFloatExtra("wining", 0) + " "));
        }
        Collections.sort(texts);
        assertEquals(Arrays.asList("You won $525.0 pick3 evening in NY, Result is 123", "You won $75.0 pick3 evening in NY, Result is 123"), texts);
        assertEquals(Game.Status.lost, game(lose).getStatus());
        assertEquals(Game.Status.won, game(win).getStatus());

        // Turning game notifications off holds back wins as well.
        PreferenceManager.getDefaultSharedPreferences(Background.app()).edit().putBoolean("gameTrackerNotification", false).commit();
        long silent = record("321", DrawTime.evening, Game.GameType.box, 1f);
        // This check sees no new draw; the next one brings 213, a box hit of 321.
        notifyGames();
        draw("998", "213");
        notifyGames();
        // Still only the two earlier notifications, though the new game is settled as won.
        assertEquals(2, Background.notifications().size());
        assertEquals(Game.Status.won, game(silent).getStatus());
    }
}
