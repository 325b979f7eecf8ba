/*
 * Notification template filled by Gson, either from a data map through NotificationMapToJsonMapper
 * or from a JSON array of templates. It holds names, descriptions, image URLs, a level, a type and
 * an id, plus three nested style holders, with chained setters returning this. JSON keys come from
 * field names, so the accessor spelling getbigText does not change the key bigText.
 */
package pritevik.com.sdk.data.model;

import com.google.gson.annotations.Expose;

public class NotificationTemplateEntity {

    private String name;
    private String description;
    private String logo;
    private String largeIcon;
    private String levelType;
    private String type;
    /**
     * Has no getter or setter here; its value comes only from the _id key during Gson parsing.
     */
    private String _id;

    @Expose
    private Inbox inbox;

    @Expose
    private BigText bigText;

    @Expose
    private ImageStyle imageStyle;

    public String getName() {
        return name;
    }

    public NotificationTemplateEntity setName(String name) {
        this.name = name;
        return this;

    }

    public String getDescription() {
        return description;
    }

    public NotificationTemplateEntity setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public NotificationTemplateEntity setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public NotificationTemplateEntity setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public String getLevelType() {
        return levelType;
    }

    public NotificationTemplateEntity setLevelType(String levelType) {
        this.levelType = levelType;
        return this;
    }

    public String getType() {
        return type;
    }

    public NotificationTemplateEntity setType(String type) {
        this.type = type;
        return this;
    }

    public Inbox getInbox() {
        return inbox;
    }

    public NotificationTemplateEntity setInbox(Inbox inbox) {
        this.inbox = inbox;
        return this;
    }

    /**
     * Reads this.bigText; the lower-case b differs from the other accessors, so callers must use
     * this exact spelling.
     */
    public BigText getbigText() {
        return this.bigText;
    }

    public NotificationTemplateEntity setbigText(BigText bigText) {
        this.bigText = bigText;
        return this;
    }

    public ImageStyle getImageStyle() {
        return imageStyle;
    }

    public NotificationTemplateEntity setImageStyle(ImageStyle imageStyle) {
        this.imageStyle = imageStyle;
        return this;
    }
}
