/*
 * Checked exception whose four constructors forward message and cause unchanged to Exception;
 * ErrorMessageFactory.create has no case for it and so returns an empty message.
 */
package pritevik.com.sdk.data.exeption;

public class RealmDatabaseException extends Exception {
    public RealmDatabaseException() {
        super();
    }

    public RealmDatabaseException(String message) {
        super(message);
    }

    public RealmDatabaseException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public RealmDatabaseException(final Throwable cause) {
        super(cause);
    }
}
