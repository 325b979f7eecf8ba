package pritevik.com.sdk.data.mapper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import pritevik.com.sdk.data.model.GeofenceEntity;

/**
 * Default Gson mapper, so the JSON keys are GeofenceEntity field names.
 */
public class GeofenceJsonMapper {

    private final Gson gson;


    public GeofenceJsonMapper() {
        this.gson = new Gson();
    }

    /**
     * Transform from valid json string to {@link GeofenceEntity}.
     *
     * @param geofenceJsonResponse A json representing a geofence.
     * @return {@link GeofenceEntity}.
     * @throws JsonSyntaxException if the json string is not a valid json structure.
     */
    public GeofenceEntity transformJsonToGeofenceModel(String geofenceJsonResponse) throws JsonSyntaxException {
        try {
            final Type geofenceEntityType = new TypeToken<GeofenceEntity>() {
            }.getType();
            final GeofenceEntity geofenceEntity = this.gson.fromJson(geofenceJsonResponse, geofenceEntityType);
            // Null or empty input returns null.
            return geofenceEntity;
        } catch (JsonSyntaxException jsonException) {
            // Rethrown without change.
            throw jsonException;
        }
    }

    /**
     * Transform an object to its json string.
     *
     * @param geofenceEntity The object to serialize.
     * @return the json string.
     */
    public String transformGeofenceModelToJson(Object geofenceEntity) throws JsonSyntaxException {
        try {

            // Serializes any object passed, not only geofences. Null gives "null".
            return this.gson.toJson(geofenceEntity);
        } catch (JsonSyntaxException jsonException) {
            throw jsonException;
        }
    }

    /**
     * Transform from valid json string to List of {@link GeofenceEntity}.
     *
     * @param geofenceListJsonResponse A json representing a collection of geofences.
     * @return a list of {@link GeofenceEntity}.
     * @throws JsonSyntaxException if the json string is not a valid json structure.
     */
    public List<GeofenceEntity> transformGeofenceEntityCollection(String geofenceListJsonResponse) throws JsonSyntaxException {
        List<GeofenceEntity> geofenceEntityList;
        try {
            // The element type is kept through erasure by the TypeToken, so each element is built
            // as a GeofenceEntity.
            Type geofenceListType = new TypeToken<List<GeofenceEntity>>() {
            }.getType();
            // "[]" gives an empty list. Null or empty input gives null.
            geofenceEntityList = this.gson.fromJson(geofenceListJsonResponse, geofenceListType);

        } catch (JsonSyntaxException jsonException) {
            throw jsonException;
        }
        return geofenceEntityList;
    }
}
