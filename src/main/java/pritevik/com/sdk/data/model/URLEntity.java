/*
 * Lazily created singleton that builds endpoint URLs by appending fixed API paths to a base URL.
 * Each getter concatenates at call time, so a later setBaseUrl changes every URL built afterwards
 * but not strings already handed out. Each path begins with a slash, so a base ending in one
 * produces a double slash.
 */
package pritevik.com.sdk.data.model;

public class URLEntity {
    private String baseUrl = "https://backend.example";
    private final String API_BEACONS_URL = "/apps/api/v1/beacons/";
    private final String API_EVENTS_URL = "/apps/api/v1/notify-events/";
    private final String API_REGISTER_URL = "/apps/api/v1/register/";
    private final String API_EVENTS_GEO_URL = "/apps/api/v1/notify-geofence-events/";
    private final String API_EVENTS_WIFI_URL = "/apps/api/v1/notify-wifi-events/";
    private final String API_FETCH_GEOFENCES_URL = "/apps/api/v1/geofences/";

    private static URLEntity urlEntity;

    private URLEntity() {
    }

    public static URLEntity getInstance() {
        if (urlEntity == null) {
            urlEntity = new URLEntity();
        }
        return urlEntity;
    }

    /**
     * Points every call at another server, e.g. "http://127.0.0.1:8080", with no trailing slash.
     */
    public URLEntity setBaseUrl(String baseUrl) {
        // No check is made; a null base makes every getter return text starting with null, since
        // string concatenation writes null.
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBeaconApi() {
        return baseUrl + API_BEACONS_URL;
    }

    public String getEventsUrl() {
        return baseUrl + API_EVENTS_URL;
    }

    public String getRegisterApi() {
        return baseUrl + API_REGISTER_URL;
    }

    public String getGeoEventsUrl() {
        return baseUrl + API_EVENTS_GEO_URL;
    }

    public String getWifiEventsUrl() {
        return baseUrl + API_EVENTS_WIFI_URL;
    }

    public String getFetchGeofencesUrl() {
        return baseUrl + API_FETCH_GEOFENCES_URL;
    }


}
