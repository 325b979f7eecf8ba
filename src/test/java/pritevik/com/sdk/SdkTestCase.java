/*
 * startHostApp clears the SDK's static state and starts a mock server on a free local port. It
 * points the base URL at that server before calling Pritevik.init and setting the app credentials.
 * stopHostApp stops any Wi-Fi scan and the server. Subclasses use answerAll to give every request
 * the same answer, awaitMain to wait for results that arrive through the main looper, and
 * takeEvent to find a posted event by its type.
 */
package pritevik.com.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pritevik.com.sdk.data.local.PritevikSharedPreferences;
import pritevik.com.sdk.data.model.ConfigEntity;
import pritevik.com.sdk.data.model.CustomerEntity;
import pritevik.com.sdk.data.model.DeviceEntity;
import pritevik.com.sdk.data.model.URLEntity;
import pritevik.com.sdk.data.net.InternetUtility;
import pritevik.com.sdk.data.repository.impl.EventsRepository;
import pritevik.com.sdk.data.repository.impl.GeofenceRepository;
import pritevik.com.sdk.data.repository.impl.InboxRepository;
import pritevik.com.sdk.presentation.Pritevik;
import pritevik.com.sdk.presentation.WiFiManager;
import pritevik.com.sdk.presentation.presenters.WifiServicePresenter;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Each test gets a new process's worth of SDK singletons, a host app configured as an app would
 * do it, and a server on 127.0.0.1 that the SDK's base URL points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /**
     * Classes whose static fields are cleared before each test; a singleton left out of this list
     * would carry its state from one test into the next.
     */
    private static final Class<?>[] SINGLETONS = {Pritevik.class, ConfigEntity.class, PritevikSharedPreferences.class,
            CustomerEntity.class, DeviceEntity.class, URLEntity.class, InternetUtility.class, WiFiManager.class,
            GeofenceRepository.class, InboxRepository.class, EventsRepository.class, WifiServicePresenter.class};

    protected Application app;
    protected MockWebServer server;
    protected Pritevik pritevik;

    @Before
    public void startHostApp() throws Exception {
        resetSingletons();
        // Drops RxAndroid's cached main-thread scheduler so that one from an earlier test is not
        // reused.
        AndroidSchedulers.reset();
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which the base URL then reads back with
        // getPort().
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        URLEntity.getInstance().setBaseUrl("http://127.0.0.1:" + server.getPort());
        pritevik = Pritevik.init(app);
        pritevik.config().setApplicationId("demo-app").setApplicationSecret("demo-secret");
    }

    @After
    public void stopHostApp() throws Exception {
        // Stops scanning so that no scan receiver or timer from this test runs on into the next
        // one.
        WiFiManager.getInstance(app, null).stopWiFiScan();
        server.shutdown();
    }

    /** Sets every singleton of the SDK back to null, as in a new process. */
    protected static void resetSingletons() throws IllegalAccessException {
        for (Class<?> singleton : SINGLETONS) {
            for (Field field : singleton.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only static, non-final reference fields can be set to null; final and primitive
                // fields are left as they are.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    // Needed because the singleton fields are not public.
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Every request gets this JSON answer. */
    protected void answerAll(final String json) {
        // Replaces the queue-based dispatcher, so responses enqueued before or after this are not
        // used.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(json);
            }
        });
    }

    /** Runs the main looper until the condition holds; background work goes on meanwhile. */
    protected static void awaitMain(Callable<Boolean> condition) throws Exception {
        // Gives up after ten seconds, checking every 10 ms or so.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The next request whose JSON body has this event type, skipping others. */
    protected RecordedRequest takeEvent(String eventType) throws Exception {
        // Each takeRequest waits up to 10 s; null means nothing more arrived, which ends the loop
        // and fails the test.
        for (RecordedRequest request; (request = server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            // The body is cloned so that the caller can still read the returned request's body;
            // requests of any other type are taken off the queue and dropped.
            if (eventType.equals(new JSONObject(request.getBody().clone().readUtf8()).optString("eventType"))) {
                return request;
            }
        }
        fail("no " + eventType + " event reached the server");
        // Never reached after fail, but the method still needs a return to compile.
        return null;
    }
}
