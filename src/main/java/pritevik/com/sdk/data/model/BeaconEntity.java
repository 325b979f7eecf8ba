package pritevik.com.sdk.data.model;

/**
 * A beacon's three identifiers as the backend sends them; Gson fills the fields by name.
 */
public class BeaconEntity {
    private String id1;
    private String id2;
    private String id3;
}
