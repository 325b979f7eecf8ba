/*
 * Drives the SDK the way a host application would, in one Robolectric test. It initializes the
 * SDK, registers the device and customer, fetches geofences and inbox templates from the backend
 * named by the "backend" system property, and turns the last template into an incoming push
 * message; it then starts monitoring and closes. Each asynchronous call's listener puts its answer
 * into a shared results list, and next() pumps the main looper until that answer arrives, so every
 * call is awaited in order before the next one is made. It prints what comes back instead of
 * asserting on it.
 */
package pritevik.com.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pritevik.com.sdk.data.model.GeofenceEntity;
import pritevik.com.sdk.data.model.NotificationTemplateEntity;
import pritevik.com.sdk.data.model.URLEntity;
import pritevik.com.sdk.presentation.Pritevik;

/**
 * The host app's part, run under Robolectric against the stand-in backend (see README):
 * mvn -B -q test -Dtest=HostAppExample -Dbackend=http://127.0.0.1:8080
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {
    /**
     * Answers from the listeners, in arrival order; next() removes from the front, so each call's
     * answer has to be taken before the next call adds its own.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Idles the main looper with a 10 ms sleep up to 1000 times, about ten seconds in all, so
     * callbacks posted to the main thread can run; on timeout it returns the string "no answer"
     * instead of failing, and the example goes on and prints that.
     */
    private Object next() throws InterruptedException {
        for (int waited = 0; results.isEmpty() && waited < 1000; waited++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.isEmpty() ? "no answer" : results.remove(0);
    }

    @Test
    public void runAsAHostApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fixes the Android ID, which registration sends as the device ID (RegistrationTest checks
        // this field).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");

        // Application.onCreate
        Pritevik pritevik = Pritevik.init(app);
        // Points the SDK at the backend given with -Dbackend, or a local default, before any
        // network call below is made.
        URLEntity.getInstance().setBaseUrl(System.getProperty("backend", "http://127.0.0.1:8080"));
        pritevik.config().setApplicationId("demo-app").setApplicationSecret("demo-secret");
        pritevik.addDevice().setFCMToken("example-fcm-token");
        pritevik.addCustomer().setName("Ann").setEmail("ann@example.com");
        // The answer is awaited on the next line before the token is read, because the token is
        // stored only once registration has answered.
        pritevik.saveConfig(new Pritevik.SaveConfigListener() {
            public void onSuccess(String s) { results.add("registration: " + s); }
            public void onFailure(String s) { results.add("registration failed: " + s); }
        });
        System.out.println(next() + ", token " + pritevik.config().getToken());

        // Asks for the geofences around a fixed latitude and longitude.
        pritevik.getGeofenceList(12.9716, 77.5946, new Pritevik.GeofenceListener() {
            public void onSuccess(List<GeofenceEntity> list) { results.add(list); }
            public void onFailure(String message) { results.add("geofences failed: " + message); }
        });
        // The answer is either the geofence list or a failure string, so its type decides what
        // gets printed.
        Object geofences = next();
        if (geofences instanceof List) {
            for (GeofenceEntity geofence : (List<GeofenceEntity>) geofences) {
                System.out.println("geofence: " + geofence.getId() + " " + geofence.getName() + " r=" + geofence.getRadius());
            }
        } else {
            System.out.println(geofences);
        }

        pritevik.addInbox(new Pritevik.InboxListener() {
            public void onSuccess(ArrayList<NotificationTemplateEntity> templates) { results.add(templates); }
            public void onFailure(String s) { results.add("inbox failed: " + s); }
        });
        Object inbox = next();
        if (!(inbox instanceof List)) {
            System.out.println(inbox);
        }
        // Ends up holding the final inbox template; it stays null on a failed or empty inbox, and
        // that skips the push-message step.
        NotificationTemplateEntity last = null;
        // A failure string is swapped for an empty list so that one loop serves both outcomes.
        for (NotificationTemplateEntity template : inbox instanceof List ? (List<NotificationTemplateEntity>) inbox
                : new ArrayList<NotificationTemplateEntity>()) {
            System.out.println("inbox template: " + template.getType() + " " + template.getName());
            last = template;
        }

        // FirebaseMessagingService.onMessageReceived, with a message made of the last template
        if (last != null) {
            Map<String, String> data = new HashMap<>();
            // Same marker and id keys that NotificationTest's message() builds; isPritevikMessage
            // below decides whether the SDK accepts the map.
            data.put("_pritevik", "1");
            data.put("_id", "example-message");
            data.put("name", last.getName());
            data.put("description", last.getDescription());
            data.put("type", last.getType());
            // FCM data values are strings, so the style object is serialized with Gson; a null
            // style becomes the text "null".
            data.put("imageStyle", new Gson().toJson(last.getImageStyle()));
            // As a host's onMessageReceived would do, only maps the SDK recognizes are handed to
            // it.
            if (Pritevik.isPritevikMessage(data)) {
                pritevik.receiveFcmMessage(data);
            }
            // Reads the notification posted under id 0 from Robolectric's NotificationManager
            // shadow, the id NotificationTest also reads.
            Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
            System.out.println("notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + shown.extras.getCharSequence(Notification.EXTRA_TEXT) + ", style "
                    + shown.extras.getString(Notification.EXTRA_TEMPLATE));
        }

        // This listener prints directly instead of going through results, since nothing waits for
        // it and close() follows right away.
        pritevik.startMonitoring(new Pritevik.MonitoringListener() {
            public void onSuccess(String message) { System.out.println("event answer: " + message); }
            public void onFailure() { System.out.println("event failed"); }
        });
        // Each getNextStartedService call takes one recorded start, so the two calls print the
        // first and the second service that was started.
        System.out.println("monitoring started: " + shadowOf(app).getNextStartedService().getComponent().getShortClassName()
                + ", " + shadowOf(app).getNextStartedService().getComponent().getShortClassName());
        // Stops the services that startMonitoring started, as MonitoringTest checks.
        pritevik.close();
    }
}
