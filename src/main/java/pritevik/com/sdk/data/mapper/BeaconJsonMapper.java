package pritevik.com.sdk.data.mapper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import pritevik.com.sdk.data.model.BeaconEntity;

public class BeaconJsonMapper {

    private final Gson gson;


    public BeaconJsonMapper() {
        this.gson = new Gson();
    }

    /**
     * Transform from valid json string to {@link BeaconEntity}.
     *
     * @param beaconJsonResponse A json representing a beacon.
     * @return {@link BeaconEntity}.
     * @throws JsonSyntaxException if the json string is not a valid json structure.
     */
    public BeaconEntity transformJsonToBeaconModel(String beaconJsonResponse) throws JsonSyntaxException {
        try {
            // The anonymous TypeToken subclass keeps the generic type that would otherwise be
            // erased at runtime.
            final Type beaconEntityType = new TypeToken<BeaconEntity>() {
            }.getType();
            // Gson returns null for null or empty input instead of throwing.
            final BeaconEntity beaconEntityResponse = this.gson.fromJson(beaconJsonResponse, beaconEntityType);
            return beaconEntityResponse;
        } catch (JsonSyntaxException jsonException) {
            // Rethrown unchanged, so callers see Gson's own exception and message.
            throw jsonException;
        }
    }

    /**
     * Transform an object to its json string.
     *
     * @param beaconEntity The object to serialize.
     * @return the json string.
     */
    public String transformBeaconModelToJson(Object beaconEntity) throws JsonSyntaxException {
        try {

            // A null argument serializes to the text "null", not to an empty string.
            return this.gson.toJson(beaconEntity);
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
        List<BeaconEntity> beaconEntityList;
        try {
            // A list type needs the TypeToken so each element is built as BeaconEntity.
            Type beaconListType = new TypeToken<List<BeaconEntity>>() {
            }.getType();
            // A JSON "[]" gives an empty list. Null input gives null.
            beaconEntityList = this.gson.fromJson(beaconListJsonResponse, beaconListType);

        } catch (JsonSyntaxException jsonException) {
            throw jsonException;
        }
        return beaconEntityList;
    }
}
