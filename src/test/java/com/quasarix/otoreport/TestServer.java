package com.quasarix.otoreport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.quasarix.otoreport.library.ApiResponse;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import app.dashboard.AccountStore;
import app.dashboard.PaymentViewModel;
import stubserver.StubServer;

/**
 * Test helper: one in-process server stand-in for the whole run, pointed at by the app's
 * "server_url" setting, with a member signed in through the app's own sign-in.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /** Starts the server once, resets its state and the view-model factory, and sets "server_url" (call before starting an activity). */
    public static synchronized StubServer use() throws Exception {
        // lifecycle keeps its first Application in a static factory; each Robolectric test has a new one
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        if (server == null) {
            server = StubServer.start(0);
        }
        server.reset();
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putString("server_url", server.url()).commit();
        return server;
    }

    /** use(), then signs the device's member in (regID "" -> M0001) and waits until the store holds it. */
    public static ApiResponse signIn() throws Exception {
        return signIn("");
    }

    /** As signIn(), for the member registered with this regID (e.g. "device-2" -> M0002). */
    public static ApiResponse signIn(String regId) throws Exception {
        use();
        Application app = ApplicationProvider.getApplicationContext();
        AccountStore.get(app).clear();
        new PaymentViewModel(app).signIn(regId);
        await(() -> !AccountStore.get(app).getAccount().getValue().getUserId().isEmpty());
        return AccountStore.get(app).getAccount().getValue();
    }

    /** Runs the main looper until cond holds (background request + reply), at most 10 s. */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
