package pritevik.com.sdk.data.mapper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import pritevik.com.sdk.data.model.NotificationTemplateEntity;

/**
 * Turns a data map, such as an FCM payload, into a template entity.
 */
public class NotificationMapToJsonMapper {


    private final Gson gson;


    public NotificationMapToJsonMapper() {
        this.gson = new Gson();
    }

    /**
     * Transform a data map to {@link NotificationTemplateEntity}.
     *
     * @param data A map holding the notification fields.
     * @return {@link NotificationTemplateEntity}.
     * @throws JsonSyntaxException if the data does not match the notification structure.
     */
    public NotificationTemplateEntity transformMapToNotificationModel(Map data) throws JsonSyntaxException {
        try {
            // Going through a JSON tree skips writing and re-parsing a string. Map keys must match
            // the template's field names.
            JsonElement jsonElement = this.gson.toJsonTree(data);
            final Type dataType = new TypeToken<NotificationTemplateEntity>() {
            }.getType();
            // Keys with no matching field are ignored, and fields missing from the map stay null.
            final NotificationTemplateEntity notificationTemplateEntity = this.gson.fromJson(jsonElement, dataType);
            return notificationTemplateEntity;
        } catch (JsonSyntaxException jsonException) {
            // Thrown when a value's shape does not fit its field, such as a plain string for
            // inbox.
            throw jsonException;
        }
    }

    /**
     * Transform an object to its json string.
     *
     * @param notificatonEntity The object to serialize.
     * @return the json string.
     */
    public String transformNotificationModelToJson(Object notificatonEntity) throws JsonSyntaxException {
        try {

            // Null yields "null".
            return this.gson.toJson(notificatonEntity);
        } catch (JsonSyntaxException jsonException) {
            throw jsonException;
        }
    }

    /**
     * Transform from valid json string to a list of {@link NotificationTemplateEntity}.
     *
     * @param templateListJsonResponse A json array of notification templates.
     * @return the templates; null for null input.
     * @throws JsonSyntaxException if the json string is not a valid json array of templates.
     */
    public ArrayList<NotificationTemplateEntity> transformJsonToNotificationCollection(String templateListJsonResponse) throws JsonSyntaxException {
        Type listOfTemplates = new TypeToken<ArrayList<NotificationTemplateEntity>>() {
        }.getType();
        return this.gson.fromJson(templateListJsonResponse, listOfTemplates);
    }
}
