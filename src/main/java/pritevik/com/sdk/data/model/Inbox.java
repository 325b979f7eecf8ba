/*
 * Holder for an inbox-style template: a title, an array of offer lines and a summary, matching the
 * arguments of NotificationEntity.InboxStyle.getStyle.
 */
package pritevik.com.sdk.data.model;

public class Inbox {
    public String title;
    public String[] offers;
    public String summary;

    public Inbox() {
    }

    public String getTitle() {
        return title;
    }

    public Inbox setTitle(String title) {
        this.title = title;
        return this;
    }


    public String[] getOffers() {
        return offers;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through here.
     */
    public Inbox setOffers(String[] offers) {
        this.offers = offers;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public Inbox setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public Inbox build(){
        return this;
    }

}
