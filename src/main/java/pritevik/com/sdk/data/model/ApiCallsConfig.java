/*
 * Lazily created singleton holding label strings and the JSON content-type value for API calls;
 * each getter just returns its public final field, so callers can use either form.
 */
package pritevik.com.sdk.data.model;

public class ApiCallsConfig {

    private static ApiCallsConfig apiCallsConfig;
    public final String CONTENT_TYPE_LABEL = "Content-Type";
    public final String CONTENT_TYPE_VALUE_JSON = "application/json; charset=utf-8";
    public final String APPLICATION_ID = "ApplicationID";
    public final String APPLICATION_SECRET = "ApplicationSecret";
    public final String DEVICE_TOKEN = "Device";

    public String getCONTENT_TYPE_LABEL() {
        return CONTENT_TYPE_LABEL;
    }

    public String getCONTENT_TYPE_VALUE_JSON() {
        return CONTENT_TYPE_VALUE_JSON;
    }

    public String getAPPLICATION_ID() {
        return APPLICATION_ID;
    }

    public String getAPPLICATION_SECRET() {
        return APPLICATION_SECRET;
    }

    public String getDEVICE_TOKEN() {
        return DEVICE_TOKEN;
    }

    private ApiCallsConfig() {
    }

    /**
     * Creates the object on the first call and hands back that same object on every later call;
     * the private constructor leaves this as the only way to obtain one.
     */
    public static ApiCallsConfig getInstance() {
        if (apiCallsConfig == null) {
            apiCallsConfig = new ApiCallsConfig();
        }
        return apiCallsConfig;
    }

}
