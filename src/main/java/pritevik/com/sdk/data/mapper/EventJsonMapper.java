package pritevik.com.sdk.data.mapper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import pritevik.com.sdk.data.model.BeaconEntity;
import pritevik.com.sdk.data.model.EventEntity;

/**
 * Default Gson mapper. The keys come from field names, for example "beacon_id" and "eventType".
 */
public class EventJsonMapper {


    private final Gson gson;


    public EventJsonMapper() {
        this.gson = new Gson();
    }


    /**
     * Transform from valid json string to {@link EventEntity}.
     *
     * @param eventJsonResponse A json representing an event.
     * @return {@link EventEntity}.
     * @throws JsonSyntaxException if the json string is not a valid json structure.
     */
    public EventEntity transformJsonToEventEntity(String eventJsonResponse) throws JsonSyntaxException {
        try {
            final Type eventEntityType = new TypeToken<EventEntity>() {
            }.getType();
            // Null or empty input gives null.
            final EventEntity eventEntity = this.gson.fromJson(eventJsonResponse, eventEntityType);
            return eventEntity;
        } catch (JsonSyntaxException jsonException) {
            // The JSON syntax error reaches the caller unchanged.
            throw jsonException;
        }
    }

    /**
     * Transform an object to its json string.
     *
     * @param eventEntity The object to serialize.
     * @return the json string.
     */
    public String transformEventEntityToJson(Object eventEntity) throws JsonSyntaxException {
        try {

            // Field names are written as is, so renaming an EventEntity field changes the sent
            // JSON.
            return this.gson.toJson(eventEntity);
        } catch (JsonSyntaxException jsonException) {
            throw jsonException;
        }
    }

    /**
     * Transform from valid json string to List of {@link BeaconEntity}.
     *
     * @param beaconListJsonResponse A json representing a collection of beacons.
     * @return a list of {@link BeaconEntity}.
     * @throws JsonSyntaxException if the json string is not a valid json structure.
     */
    public List<BeaconEntity> transformBeaconEntityCollection(String beaconListJsonResponse) throws JsonSyntaxException {
        // Parses a JSON array into BeaconEntity elements. "[]" gives an empty list, and null input
        // gives null.
        List<BeaconEntity> beaconEntityList;
        try {
            // The TypeToken keeps the element type through erasure.
            Type beaconListType = new TypeToken<List<BeaconEntity>>() {
            }.getType();
            beaconEntityList = this.gson.fromJson(beaconListJsonResponse, beaconListType);

        } catch (JsonSyntaxException jsonException) {
            throw jsonException;
        }
        return beaconEntityList;
    }
}
