/*
 * Runs the SDK's geofence and inbox fetches against a mock web server and checks both what reaches
 * the listeners and the requests that went out. The two listener classes only record their
 * callbacks. Each test waits on the main thread until one of the recorded fields is set, then
 * asserts.
 */
package pritevik.com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import pritevik.com.sdk.data.mapper.GeofenceJsonMapper;
import pritevik.com.sdk.data.model.GeofenceEntity;
import pritevik.com.sdk.data.model.NotificationTemplateEntity;
import pritevik.com.sdk.presentation.Pritevik;

public class FetchTest extends SdkTestCase {

    static class Geofences implements Pritevik.GeofenceListener {
        List<GeofenceEntity> list;
        /**
         * Stays null until onFailure runs, which is what the refusal tests wait for.
         */
        String failure;

        @Override
        public void onSuccess(List<GeofenceEntity> list) {
            this.list = list;
        }

        @Override
        public void onFailure(String message) {
            // String.valueOf turns a null message into the text null, so the wait for a non-null
            // failure still ends when the message itself is null.
            failure = String.valueOf(message);
        }
    }

    static class Inbox implements Pritevik.InboxListener {
        ArrayList<NotificationTemplateEntity> templates;
        String failure;

        @Override
        public void onSuccess(ArrayList<NotificationTemplateEntity> notificationTemplates) {
            templates = notificationTemplates;
        }

        @Override
        public void onFailure(String s) {
            failure = String.valueOf(s);
        }
    }

    @Test
    public void geofencesNearAPointArriveWithTheirFields() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":\"g1\",\"name\":\"Station\",\"latitude\":12.9716,"
                + "\"longitude\":77.5946,\"radius\":100}]"));
        final Geofences geofences = new Geofences();
        pritevik.getGeofenceList(12.97, 77.59, geofences);
        // The listener is called asynchronously, so the test waits for the list before reading it.
        awaitMain(() -> geofences.list != null);

        GeofenceEntity geofence = geofences.list.get(0);
        assertEquals("g1", geofence.getId());
        assertEquals("Station", geofence.getName());
        assertEquals(12.9716, geofence.getLatitude(), 0);
        assertEquals(77.5946, geofence.getLongitude(), 0);
        // The JSON radius of 100 arrives as a double, hence the comparison with zero tolerance.
        assertEquals(100, geofence.getRadius(), 0);
        // A single object with only an id still maps to an entity.
        assertEquals("g1", new GeofenceJsonMapper().transformJsonToGeofenceModel("{\"id\":\"g1\"}").getId());
        RecordedRequest request = server.takeRequest();
        // The radius of 1500 is added by the SDK, since the call passes only latitude and
        // longitude.
        assertEquals("/apps/api/v1/geofences/?radius=1500&lat=12.97&lon=77.59", request.getPath());
        // Both headers are the ones GETApiConnection adds from ConfigEntity.
        assertEquals("demo-app", request.getHeader("ApplicationID"));
        assertEquals("demo-secret", request.getHeader("ApplicationSecret"));
    }

    @Test
    public void geofencesFailOnARefusal() throws Exception {
        // A 401 with a body must be treated as a failure and must leave the list unset.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":\"unknown ApplicationSecret\"}"));
        final Geofences geofences = new Geofences();
        pritevik.getGeofenceList(12.97, 77.59, geofences);
        awaitMain(() -> geofences.failure != null);
        assertNull(geofences.list);
    }

    @Test
    public void theInboxHoldsTheServersTemplates() throws Exception {
        // Three templates, each with a different style: an inbox with an offers array, a big text
        // and an image.
        server.enqueue(new MockResponse().setBody("[{\"name\":\"Offers\",\"type\":\"INBOX\","
                + "\"inbox\":{\"title\":\"Today\",\"offers\":[\"a\",\"b\"],\"summary\":\"2 offers\"}},"
                + "{\"name\":\"Sale\",\"bigText\":{\"title\":\"T\",\"message\":\"Half off\",\"summary\":\"S\"}},"
                + "{\"name\":\"New\",\"imageStyle\":{\"img\":\"http://x/i.png\",\"title\":\"I\",\"summary\":\"J\"}}]"));
        final Inbox inbox = new Inbox();
        pritevik.addInbox(inbox);
        awaitMain(() -> inbox.templates != null);

        assertEquals(3, inbox.templates.size());
        assertEquals("Offers", inbox.templates.get(0).getName());
        // Offers arrive as an array, so index 1 holds the second offer, b.
        assertEquals("b", inbox.templates.get(0).getInbox().getOffers()[1]);
        assertEquals("Half off", inbox.templates.get(1).getbigText().getMessage());
        assertEquals("http://x/i.png", inbox.templates.get(2).getImageStyle().getImg());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/v1/notification-templates/?_id=58dca22b1aaf584d15e5b1aa", request.getPath());
        assertEquals("demo-secret", request.getHeader("ApplicationSecret"));
    }

    @Test
    public void theInboxFailsOnARefusalOrNoAnswer() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":\"unknown ApplicationSecret\"}"));
        final Inbox refused = new Inbox();
        pritevik.addInbox(refused);
        awaitMain(() -> refused.failure != null);
        assertNull(refused.templates);

        // After the shutdown the connection fails, and the SDK must report that through onFailure
        // as well.
        server.shutdown();
        final Inbox unanswered = new Inbox();
        pritevik.addInbox(unanswered);
        awaitMain(() -> unanswered.failure != null);
        assertNotNull(unanswered.failure);
    }
}
