/*
 * Event payload naming a beacon or geofence and an event type; Gson takes JSON keys from the field
 * names beacon_id, geofence_id and eventType, not from the accessors.
 */
package pritevik.com.sdk.data.model;

public class EventEntity {
    private String beacon_id;
    private String geofence_id;
    private String eventType;


    public String getBeaconId() {
        return beacon_id;
    }

    /**
     * The argument, named uuid, is stored as the beacon id.
     */
    public void setBeaconId(String uuid) {
        this.beacon_id = uuid;
    }

    public String getGeofenceId() {
        return geofence_id;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofence_id = geofenceId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
