/*
 * Holder for one offer string with a chained setter; Inbox stores its offers as plain strings
 * instead.
 */
package pritevik.com.sdk.data.model;

public class Offer {

    private String offer;

    public Offer() {
    }

    public String getOffer() {
        return offer;
    }

    public Offer setOffer(String offer) {
        this.offer = offer;
        return this;
    }
}
