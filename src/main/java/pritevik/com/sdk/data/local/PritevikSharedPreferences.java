/*
 * Wraps one private preferences file for the SDK as a lazily created singleton, so every caller
 * shares one SharedPreferences; values are strings saved and read back by key.
 */
package pritevik.com.sdk.data.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide access to the SDK's private shared preferences.
 */
public class PritevikSharedPreferences {
    private static final String PREFERENCES_NAME = "pritevik";
    private static PritevikSharedPreferences pritevikSharedPreferences;
    private SharedPreferences sharedPreferences;

    private PritevikSharedPreferences(Context context) {
        // The application context keeps the singleton from holding on to whatever activity or
        // service first asked for it.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static PritevikSharedPreferences getInstance(Context context) {
        if (pritevikSharedPreferences == null) {
            pritevikSharedPreferences = new PritevikSharedPreferences(context);
        }
        return pritevikSharedPreferences;
    }

    /**
     * Null when nothing is stored under the key.
     */
    public String retrieveKey(String key) {
        return sharedPreferences.getString(key, null);
    }

    public void saveKey(String key, String value) {
        // apply writes to disk in the background, but later reads through this same instance
        // already see the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }
}
