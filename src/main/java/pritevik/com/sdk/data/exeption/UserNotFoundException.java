package pritevik.com.sdk.data.exeption;

/**
 * Checked exception. ErrorMessageFactory maps it to the user-not-found message.
 */
public class UserNotFoundException extends Exception {
    public UserNotFoundException() {
        super();
    }
}
