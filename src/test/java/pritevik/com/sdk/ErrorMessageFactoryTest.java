/*
 * Checks ErrorMessageFactory's text for each exception it knows, and that anything else maps to an
 * empty string.
 */
package pritevik.com.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pritevik.com.sdk.data.exeption.ApplicationNotSetException;
import pritevik.com.sdk.data.exeption.ErrorMessageFactory;
import pritevik.com.sdk.data.exeption.NetworkConnectionException;
import pritevik.com.sdk.data.exeption.RealmDatabaseException;
import pritevik.com.sdk.data.exeption.UserNotFoundException;

public class ErrorMessageFactoryTest {

    @Test
    public void eachKnownExceptionHasItsMessageAndOthersNone() {
        // Every call passes a null context, so these messages must come out without one.
        assertEquals("No internet connection exception", ErrorMessageFactory.create(null, new NetworkConnectionException()));
        assertEquals("User not found check internet connection", ErrorMessageFactory.create(null, new UserNotFoundException()));
        assertEquals("Please provide both Application Id and Application Secret.",
                ErrorMessageFactory.create(null, new ApplicationNotSetException()));
        // An exception with no mapping and a null exception both give the empty string rather than
        // a failure.
        assertEquals("", ErrorMessageFactory.create(null, new RealmDatabaseException()));
        assertEquals("", ErrorMessageFactory.create(null, null));
    }
}
