/*
 * Package-private fields only: a notice, its customer, a read flag and when it was read.
 */
package pritevik.com.sdk.data.model;

import java.util.Date;

public class MessageEntity {
    NotificationTemplateEntity notice;
    CustomerEntity customer;
    boolean read;
    Date readAt;
}
