/*
 * Holder for the title, message and summary of a big-text template, which
 * NotificationTemplateEntity stores under bigText; setters return this so they can be chained.
 */
package pritevik.com.sdk.data.model;

public class BigText {

    public String title;
    public String message;
    public String summary;

    public BigText() {
    }

    public String getTitle() {
        return title;
    }

    public BigText setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public BigText setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public BigText setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    /**
     * Returns the same object without copying or checking fields, so it only ends a setter chain.
     */
    public BigText build(){
        return this;
    }

}
