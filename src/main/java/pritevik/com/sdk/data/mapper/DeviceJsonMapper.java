package pritevik.com.sdk.data.mapper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import pritevik.com.sdk.data.model.DeviceEntity;

/**
 * Default Gson: the keys are the DeviceEntity field names, such as "fcmToken" and
 * "mAdTrackEnabled".
 */
public class DeviceJsonMapper {

    private final Gson gson;


    public DeviceJsonMapper() {
        this.gson = new Gson();
    }

    /**
     * Transform from valid json string to {@link DeviceEntity}.
     *
     * @param deviceJsonEntityResponse A json representing a device.
     * @return {@link DeviceEntity}.
     * @throws JsonSyntaxException if the json string is not a valid json structure.
     */
    public DeviceEntity transformJsonToDeviceModel(String deviceJsonEntityResponse) throws JsonSyntaxException {
        try {
            final Type deviceEntityType = new TypeToken<DeviceEntity>() {
            }.getType();
            // A key missing from the JSON keeps the field's initial value, so deviceType stays
            // "ANDROID".
            final DeviceEntity deviceEntity = this.gson.fromJson(deviceJsonEntityResponse, deviceEntityType);
            return deviceEntity;
        } catch (JsonSyntaxException jsonException) {
            // Rethrown unchanged to the caller.
            throw jsonException;
        }
    }

    /**
     * Transform an object to its json string.
     *
     * @param deviceEntity The object to serialize.
     * @return the json string.
     */
    public String transformDeviceModelToJson(Object deviceEntity) throws JsonSyntaxException {
        try {

            // A null argument yields the text "null".
            return this.gson.toJson(deviceEntity);
        } catch (JsonSyntaxException jsonException) {
            throw jsonException;
        }
    }
}
