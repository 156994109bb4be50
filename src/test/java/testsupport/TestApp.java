package testsupport;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import drawserver.DrawResultsServer;

/** What the tests share: the draw-results stand-in server, a paid subscription, the main looper. */
public final class TestApp {

    private TestApp() {
    }

    /**
     * Starts the draw-results stand-in once per JVM on a free loopback port, serving the given
     * data file (the default stubs/drawserver/draws.csv when null), and points ResultFinder at it.
     * A later call with another file starts a second server and points ResultFinder there.
     */
    public static synchronized String startDrawServer(Path dataFile) throws IOException {
        Path file = dataFile == null ? Paths.get("stubs/drawserver/draws.csv") : dataFile;
        String key = "draws.server." + file.toAbsolutePath();
        String base = System.getProperty(key);
        if (base == null) {
            base = new DrawResultsServer(file).start(0);
            System.setProperty(key, base);
        }
        System.setProperty("draws.server", base);
        return base;
    }

    /** Marks the `unlock` subscription paid in the billing stand-in's store (test code only). */
    public static void markSubscriptionPaid() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(BillingProcessor.STORE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(BillingProcessor.SUBSCRIPTION_PREFIX + "unlock", true).commit();
    }

    /** Runs what is posted to the main looper, waiting a little for background work to post. */
    public static void idle() {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
