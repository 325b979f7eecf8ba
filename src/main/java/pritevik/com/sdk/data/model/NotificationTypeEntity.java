/*
 * Notification style kinds; each toString returns text equal to the constant's name, e.g. INBOX
 * gives INBOX.
 */
package pritevik.com.sdk.data.model;

public enum NotificationTypeEntity {
    NORMAL("NORMAL"), INBOX("INBOX"), BIGTEXT("BIGTEXT"), IMAGE("IMAGE");

    private String stringValue;

    NotificationTypeEntity(String toString) {
        stringValue = toString;
    }

    public String toString() {
        return stringValue;
    }

}
