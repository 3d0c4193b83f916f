package ru.jalvenia.poison;

import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import ru.jalvenia.poison.mvp.models.local.FilterModel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: Robolectric starts core.Core from the manifest, and the backend
 * stand-in answers on the port of R.string.baseUrl, fresh from its seed for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    /** Also resets what outlives a test in this process: the map filter, logged events, croutons. */
    @Before
    public void startServer() throws Exception {
        FilterModel.setMapFilter(null);
        FirebaseAnalytics.events.clear();
        Crouton.cancelAllCroutons();
        server = BackendServer.start(8089);
    }

    /** Idles first: ButterKnife takes the next click only after a message it posted has run. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        } while (System.currentTimeMillis() < end);
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
