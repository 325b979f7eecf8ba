/*
 * Checks how the SDK turns FCM data maps into notifications and how taps and dismissals are
 * handled. message() builds the minimal map, receiveFcmMessage posts the notification, and shown()
 * reads it back from the NotificationManager shadow under id 0, where each new message replaces
 * the previous one. The second test follows the content and delete PendingIntents into
 * MessageInteractionService and checks which of them launches the host's launcher activity.
 */
package pritevik.com.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.squareup.okhttp.mockwebserver.MockResponse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPendingIntent;

import pritevik.com.sdk.presentation.MessageInteractionService;
import pritevik.com.sdk.presentation.Pritevik;

public class NotificationTest extends SdkTestCase {

    /**
     * Holds the "_pritevik" and "_id" entries that isPritevikMessage accepts, plus title and text
     * taken from the id: id "m1" gives "Title m1" and "Text m1".
     */
    private Map<String, String> message(String type, String id) {
        Map<String, String> data = new HashMap<>();
        data.put("_pritevik", "1");
        data.put("_id", id);
        data.put("name", "Title " + id);
        data.put("description", "Text " + id);
        data.put("type", type);
        return data;
    }

    /**
     * Every message is looked up under id 0, so this always returns the latest one.
     */
    private Notification shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private CharSequence extra(String key) {
        return shown().extras.getCharSequence(key);
    }

    @Test
    public void eachMessageTypeIsShownInItsStyle() throws Exception {
        // Both an empty map and null are rejected, so a host can pass any message's data without
        // checking it first.
        assertFalse(Pritevik.isPritevikMessage(new HashMap<String, String>()));
        assertFalse(Pritevik.isPritevikMessage(null));
        Map<String, String> normal = message("NORMAL", "m1");
        assertTrue(Pritevik.isPritevikMessage(normal));
        pritevik.receiveFcmMessage(normal);
        assertEquals("Title m1", extra(Notification.EXTRA_TITLE).toString());
        assertEquals("Text m1", extra(Notification.EXTRA_TEXT).toString());
        // A plain NORMAL message gets no large icon and no sound.
        assertNull(shown().getLargeIcon());
        assertNull(shown().sound);

        Map<String, String> inbox = message("INBOX", "m2");
        // INBOX style reads its lines, big title and summary from a JSON string under "inbox"; an
        // "audio" value of yes brings the default notification sound.
        inbox.put("inbox", "{\"title\":\"Offers\",\"offers\":[\"a\",\"b\"],\"summary\":\"2 offers\"}");
        inbox.put("audio", "yes");
        pritevik.receiveFcmMessage(inbox);
        assertArrayEquals(new CharSequence[]{"a", "b"}, shown().extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        assertEquals("Offers", extra(Notification.EXTRA_TITLE_BIG).toString());
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, shown().sound);

        Map<String, String> bigText = message("BIGTEXT", "m3");
        // BIGTEXT style takes its big text and big title from the JSON under "bigText".
        bigText.put("bigText", "{\"title\":\"Sale\",\"message\":\"Half off today\",\"summary\":\"S\"}");
        pritevik.receiveFcmMessage(bigText);
        assertEquals("Half off today", extra(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Sale", extra(Notification.EXTRA_TITLE_BIG).toString());

        // The path is relative, so the test has to run from the project root.
        byte[] png = Files.readAllBytes(Paths.get("stubs/data/images/offer.png"));
        // Two responses are queued because both the picture and the large icon are downloaded; the
        // request count at the end must be exactly two.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        Map<String, String> image = message("IMAGE", "m4");
        image.put("imageStyle", "{\"img\":\"" + server.url("/images/offer.png") + "\",\"title\":\"New\",\"summary\":\"In\"}");
        image.put("largeIcon", server.url("/images/offer.png").toString());
        pritevik.receiveFcmMessage(image);
        assertEquals("New", extra(Notification.EXTRA_TITLE_BIG).toString());
        // Either picture extra counts as the image having been set.
        assertTrue(shown().extras.containsKey(Notification.EXTRA_PICTURE) || shown().extras.containsKey(Notification.EXTRA_PICTURE_ICON));
        assertNotNull(shown().getLargeIcon());
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aTapOpensTheAppAndADismissalIsReported() throws Exception {
        // Registers a launcher activity for the app, because the open action starts whatever
        // activity answers MAIN with the LAUNCHER category.
        ComponentName launcher = new ComponentName(app, "pritevik.com.sdk.HostActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // Two messages, so the check below shows that the tap intent carries the latest id, m7.
        pritevik.receiveFcmMessage(message("NORMAL", "m6"));
        pritevik.receiveFcmMessage(message("NORMAL", "m7"));

        // The content intent targets the service, not an activity, with type OPEN and the message
        // id as extras.
        ShadowPendingIntent open = shadowOf(shown().contentIntent);
        assertFalse(open.isCanceled());
        assertTrue(open.isService());
        Intent openIntent = open.getSavedIntent();
        assertEquals(MessageInteractionService.class.getName(), openIntent.getComponent().getClassName());
        assertEquals(MessageInteractionService.Type.OPEN, openIntent.getSerializableExtra("type"));
        assertEquals("m7", openIntent.getStringExtra("message_id"));

        // Robolectric does not fire PendingIntents, so the saved intent is replayed into a service
        // built here.
        ServiceController<MessageInteractionService> service =
                Robolectric.buildService(MessageInteractionService.class, openIntent).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
        // NEW_TASK is required because the activity is started from a service and not from an
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The service stops itself once it has handled the tap.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // The delete intent goes to the same service with type DELETE, and running it must start
        // no activity.
        PendingIntent deletePending = shown().deleteIntent;
        assertFalse(shadowOf(deletePending).isCanceled());
        Intent deleteIntent = shadowOf(deletePending).getSavedIntent();
        assertEquals(MessageInteractionService.Type.DELETE, deleteIntent.getSerializableExtra("type"));
        Robolectric.buildService(MessageInteractionService.class, deleteIntent).create().startCommand(0, 2);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
