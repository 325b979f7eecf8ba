package pritevik.com.sdk.data.model;

/**
 * A geofence as the backend sends it; Gson fills the fields by name.
 */
public class GeofenceEntity {
    private String id;
    private String name;
    private double latitude;
    private double longitude;
    /**
     * In metres.
     */
    private double radius;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getRadius() {
        return radius;
    }
}
