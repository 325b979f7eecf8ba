/*
 * Turns Wi-Fi, beacon and geofence triggers into JSON events and posts each one to its own URL.
 * Each send method maps its input through EventJsonMapper and hands the string to sendEvent, which
 * returns an Observable that does nothing until subscribed. The POST then runs on the subscribing
 * thread, and the subscriber gets either the answer or a NetworkConnectionException. The
 * interactors subscribe through AbstractInteractor, so the call runs on their executor.
 */
package pritevik.com.sdk.data.repository.impl;

import android.content.Context;

import org.altbeacon.beacon.Beacon;
import org.json.JSONException;
import org.json.JSONObject;

import pritevik.com.sdk.data.exeption.NetworkConnectionException;
import pritevik.com.sdk.data.mapper.EventJsonMapper;
import pritevik.com.sdk.data.model.EventEntity;
import pritevik.com.sdk.data.model.URLEntity;
import pritevik.com.sdk.data.model.WifiEntity;
import pritevik.com.sdk.data.net.InternetUtility;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends Wi-Fi, beacon and geofence events to the server
 *
 */
public class EventsRepository {

    private Context context;
    private EventJsonMapper eventJsonMapper;
    private static EventsRepository eventsRepository;

    /**
     * Null arguments are refused here, but only on the first getInstance call, since later calls
     * never reach the constructor.
     */
    private EventsRepository(Context context, EventJsonMapper eventJsonMapper){
        if(context == null || eventJsonMapper == null){
            throw new IllegalArgumentException("The constructor parameters cannot be null!!!");
        } else{
            // Keeping the application context lets the singleton outlive its caller without
            // holding on to it.
            this.context = context.getApplicationContext();
            this.eventJsonMapper = eventJsonMapper;
        }
    }

    /**
     * First call wins: a context or mapper passed later is ignored.
     */
    public static EventsRepository getInstance(Context context, EventJsonMapper eventJsonMapper){
        if(eventsRepository == null){
            eventsRepository = new EventsRepository(context,eventJsonMapper);
        }
        return eventsRepository;
    }

    /**
     * Posts the Wi-Fi entity's fields with the event type.
     */
    public Observable sendWifiTriggerToServer(WifiEntity wifiEntity, String type) {
        return sendEvent(URLEntity.getInstance().getWifiEventsUrl(), eventJsonMapper.transformEventEntityToJson(wifiEntity), type);
    }

    /**
     * Posts the beacon's UUID (its first identifier) as beacon_id with the event type.
     */
    public Observable sendBeaconTriggerToServer(Beacon beacon, String type) {
        // Only the first identifier is set; the second and third are not copied to the entity.
        EventEntity eventEntity = new EventEntity();
        eventEntity.setBeaconId(beacon.getId1().toString());
        return sendEvent(URLEntity.getInstance().getEventsUrl(), eventJsonMapper.transformEventEntityToJson(eventEntity), type);
    }

    public Observable sendGeofenceTriggerToServer(String geofenceId, String type) {
        EventEntity eventEntity = new EventEntity();
        eventEntity.setGeofenceId(geofenceId);
        return sendEvent(URLEntity.getInstance().getGeoEventsUrl(), eventJsonMapper.transformEventEntityToJson(eventEntity), type);
    }

    /**
     * Nothing is sent until subscription. The server's answer is emitted; no answer reaches the
     * subscriber as a NetworkConnectionException.
     */
    private Observable sendEvent(final String url, final String eventJson, final String type) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // put replaces any eventType the mapped JSON already had, so the type argument
                    // always wins.
                    JSONObject body = new JSONObject(eventJson).put("eventType", type);
                    String response = InternetUtility.getInstance(context).postCall(url, body, subscriber);
                    // A null from postCall counts as no answer; any string is emitted once and
                    // then the stream completes.
                    if (response != null) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NetworkConnectionException());
                    }
                } catch (JSONException e) {
                    // An event string that is not valid JSON is also reported as a
                    // NetworkConnectionException, with the JSONException as its cause.
                    subscriber.onError(new NetworkConnectionException(e));
                }
            }
        });
    }
}
