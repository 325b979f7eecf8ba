package pritevik.com.sdk.data.exeption;

import android.content.Context;

/**
 * Factory used to create error messages from an Exception as a condition.
 */
public class ErrorMessageFactory {

    /**
     * Static-only factory, so it is never instantiated.
     */
    private ErrorMessageFactory() {
        //empty
    }

    /**
     * Creates a String representing an error message.
     *
     * @param context   Context, currently not used.
     * @param exception An exception used as a condition to retrieve the correct error message.
     * @return {@link String} an error message, or an empty string for unknown exceptions.
     */
    public static String create(Context context, Exception exception) {
        // Stays empty for null and for any exception type not matched below.
        String message = "";

        // Only the type is checked; the exception's own message is never used.
        if (exception instanceof NetworkConnectionException) {
            message = "No internet connection exception";
        } else if (exception instanceof UserNotFoundException) {
            message = "User not found check internet connection";
        } else if (exception instanceof ApplicationNotSetException) {
            message = "Please provide both Application Id and Application Secret.";
        }
        return message;
    }
}
