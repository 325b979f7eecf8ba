/*
 * Event kinds, each with the wire text its toString returns; most are lower case, while
 * GEOFENCE_ENTER and GEOFENCE_EXIT keep their upper-case names.
 */
package pritevik.com.sdk.data.model;

public enum EventTypeEntity {
    BEACON_ENTER("beacon_enter"), BEACON_EXIT("beacon_exit"), BEACON_DURATION("beacon_duration"), GEOFENCE_ENTER("GEOFENCE_ENTER"),
    GEOFENCE_EXIT("GEOFENCE_EXIT"), GEOFENCE_DURATION("geofence_duration"),
    WIFI_ENTER("wifi_enter"), WIFI_EXIT("wifi_exit"), WIFI_DURATION("wifi_duration"), NOTICE_READ("notice_read");

    private String stringValue;

    EventTypeEntity(String toString) {
        stringValue = toString;
    }

    /**
     * Only toString changes: name() and valueOf still use the constant names, and Gson writes
     * enums by name by default.
     */
    public String toString() {
        return stringValue;
    }
}
