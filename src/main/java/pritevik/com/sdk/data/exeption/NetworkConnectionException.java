package pritevik.com.sdk.data.exeption;

/**
 * Checked exception for a request that got no answer. ErrorMessageFactory maps it to the
 * no-internet message.
 */
public class NetworkConnectionException extends Exception {
    public NetworkConnectionException() {
        super();
    }

    public NetworkConnectionException(final Throwable cause) {
        super(cause);
    }
}
