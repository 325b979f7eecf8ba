/*
 * Checked exception with the four usual Exception constructors, each passing its arguments
 * straight through; ErrorMessageFactory.create turns it into a prompt for both application id and
 * secret.
 */
package pritevik.com.sdk.data.exeption;

public class ApplicationNotSetException extends Exception {
    public ApplicationNotSetException() {
        super();
    }

    public ApplicationNotSetException(String message) {
        super(message);
    }

    public ApplicationNotSetException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ApplicationNotSetException(final Throwable cause) {
        super(cause);
    }
}
