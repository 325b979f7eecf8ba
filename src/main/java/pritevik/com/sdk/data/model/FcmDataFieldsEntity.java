/*
 * Data-field key names; nine of the eleven match NotificationTemplateEntity field names, while
 * GROUP gives zone and BEACON gives beacon.
 */
package pritevik.com.sdk.data.model;

public class FcmDataFieldsEntity {
    public static String NAME = "name";
    public static String DESCRIPTION = "description";
    public static String LEVELTYPE = "levelType";
    public static String GROUP = "zone";
    public static String BEACON = "beacon";
    public static String TYPE = "type";
    public static String BIGTEXT = "bigText";
    public static String INBOX = "inbox";
    public static String IMAGESTYLE = "imageStyle";
    public static String LOGO = "logo";
    public static String LARGEICON = "largeIcon";
}
