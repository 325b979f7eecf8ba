/*
 * Device details carried inside a customer: push token, advertising and device ids, ad-tracking
 * flag and package name, set through chained setters returning this. getInstance shares one lazily
 * created object, though the implicit public constructor still allows others.
 */
package pritevik.com.sdk.data.model;

public class DeviceEntity {
    private static DeviceEntity deviceEntity;
    private String fcmToken;
    private String advertisingId;
    private String deviceID;
    /**
     * The initializer also runs when Gson builds the object through the no-argument constructor,
     * so JSON without deviceType keeps ANDROID; no setter changes it.
     */
    private String deviceType = "ANDROID";
    /**
     * Gson uses field names, so this is written as mAdTrackEnabled and the token as fcmToken,
     * whatever the accessors are called.
     */
    private boolean mAdTrackEnabled;
    private String packageName;



    public static DeviceEntity getInstance() {
        if (deviceEntity == null) {
            deviceEntity = new DeviceEntity();
        }
        return deviceEntity;
    }

    public String getFCMToken() {
        return fcmToken;
    }

    public DeviceEntity setFCMToken(String fcmToken) {
        this.fcmToken = fcmToken;
        return this;
    }

    public String getAdvertisementID() {
        return advertisingId;
    }

    public DeviceEntity setAdvertisementID(String advertisingId) {
        this.advertisingId = advertisingId;
        return this;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public DeviceEntity setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public boolean getmAdTrackEnabled() {
        return mAdTrackEnabled;
    }

    public DeviceEntity setmAdTrackEnabled(boolean mAdTrackEnabled) {
        this.mAdTrackEnabled = mAdTrackEnabled;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public DeviceEntity setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }
}
