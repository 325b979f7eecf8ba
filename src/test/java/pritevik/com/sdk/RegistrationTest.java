/*
 * Checks registration through saveConfig: the request it sends, the token it stores, that a stored
 * token keeps it from sending a second request even after a simulated restart, and that a refused
 * or unanswered request reports failure and leaves no token. Result keeps the last success or
 * failure string, and tests wait for it with awaitMain.
 */
package pritevik.com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;

import pritevik.com.sdk.presentation.Pritevik;

public class RegistrationTest extends SdkTestCase {

    static class Result implements Pritevik.SaveConfigListener {
        String success;
        String failure;

        @Override
        public void onSuccess(String s) {
            success = s;
        }

        @Override
        public void onFailure(String s) {
            failure = s;
        }
    }

    @Test
    public void saveConfigRegistersOnceAndKeepsTheToken() throws Exception {
        // Only one response is queued; the request counts below show that no second registration
        // is sent.
        server.enqueue(new MockResponse().setBody("{\"token\":\"tok-1\"}"));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        pritevik.addDevice().setFCMToken("fcm-1");
        pritevik.addCustomer().setName("Ann").setEmail("ann@example.com");
        final Result result = new Result();
        pritevik.saveConfig(result);
        awaitMain(() -> result.success != null);

        assertEquals("Registered on Server", result.success);
        RecordedRequest request = server.takeRequest();
        // Credentials set in SdkTestCase travel as headers with no Device header, and the body is
        // the customer JSON with the device nested inside it.
        assertEquals("POST /apps/api/v1/register/ HTTP/1.1", request.getRequestLine());
        assertEquals("demo-app", request.getHeader("ApplicationID"));
        assertEquals("demo-secret", request.getHeader("ApplicationSecret"));
        assertNull(request.getHeader("Device"));
        JSONObject customer = new JSONObject(request.getBody().readUtf8());
        assertEquals("ann@example.com", customer.getString("email"));
        JSONObject device = customer.getJSONObject("device");
        assertEquals("fcm-1", device.getString("fcmToken"));
        assertEquals("android-1", device.getString("deviceID"));
        // The package name is the test application's own.
        assertEquals("pritevik.com.sdk", device.getString("packageName"));
        assertEquals("tok-1", pritevik.config().getToken());

        // With a token already held, saveConfig must not contact the server; idling first lets any
        // posted work run before the count is taken.
        pritevik.saveConfig(new Result());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getRequestCount());

        // A new process reads the token back and does not register again.
        resetSingletons();
        // resetSingletons has cleared the in-memory state, so the token read here has to come from
        // storage that outlives the singletons.
        Pritevik restarted = Pritevik.init(app);
        assertEquals("tok-1", restarted.config().getToken());
        restarted.saveConfig(new Result());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aRefusedRegistrationFailsAndStoresNoToken() throws Exception {
        // A 401 answer; the request must still have carried the changed secret.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":\"unknown ApplicationSecret\"}"));
        pritevik.config().setApplicationSecret("wrong");
        final Result result = new Result();
        pritevik.saveConfig(result);
        awaitMain(() -> result.failure != null);

        assertNull(result.success);
        assertEquals("wrong", server.takeRequest().getHeader("ApplicationSecret"));
        assertNull(pritevik.config().getToken());
    }

    @Test
    public void noAnswerFails() throws Exception {
        // With the server shut down, the connection fails and saveConfig has to report it.
        server.shutdown();
        final Result result = new Result();
        pritevik.saveConfig(result);
        awaitMain(() -> result.failure != null);
        assertNotNull(result.failure);
        assertNull(pritevik.config().getToken());
    }
}
