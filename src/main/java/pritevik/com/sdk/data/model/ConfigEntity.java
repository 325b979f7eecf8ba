package pritevik.com.sdk.data.model;

import android.content.Context;

import pritevik.com.sdk.data.local.PritevikSharedPreferences;

/**
 * The host app's settings: the application id and secret sent with every call, the background
 * monitoring flag and the device token. Each setter returns this, so calls chain.
 */
public class ConfigEntity {
    /**
     * Null, as retrieveKey answers for a key never stored, so an unset token compares equal to it.
     */
    public static final String EMPTY_TOKEN = null;
    private static ConfigEntity configEntity;
    private Context context;
    private String applicationId;
    private String applicationSecret;
    private boolean backgroundMonitoringEnabled;
    private String token = EMPTY_TOKEN;

    private ConfigEntity(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConfigEntity getInstance(Context context) {
        if (configEntity == null) {
            configEntity = new ConfigEntity(context);
        }
        return configEntity;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public ConfigEntity setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getApplicationSecret() {
        return applicationSecret;
    }

    public ConfigEntity setApplicationSecret(String applicationSecret) {
        this.applicationSecret = applicationSecret;
        return this;
    }

    public boolean isBackgroundMonitoringEnabled() {
        return backgroundMonitoringEnabled;
    }

    public ConfigEntity setBackgroundMonitoringEnabled(boolean backgroundMonitoringEnabled) {
        this.backgroundMonitoringEnabled = backgroundMonitoringEnabled;
        return this;
    }

    public String getToken() {
        return token;
    }

    /**
     * Also stores the token under the device token key, where Pritevik.config reads it back.
     */
    public ConfigEntity setToken(String token) {
        this.token = token;
        PritevikSharedPreferences.getInstance(context).saveKey(ApiCallsConfig.getInstance().getDEVICE_TOKEN(), token);
        return this;
    }
}
