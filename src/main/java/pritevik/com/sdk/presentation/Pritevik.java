/*
 * Exposes the SDK's public calls through one shared instance that holds the context from the first
 * init call. The entity accessors return the objects from the entity classes' getInstance methods
 * for callers to fill. saveConfig then fills in the device fields and hands registration to a
 * PritevikManagerPresenter, at most once per instance. startMonitoring starts the beacon service,
 * starts the wifi service when wifi is on, and switches the background receivers from the config
 * flag; close stops both services. The other methods each build a presenter or use the WiFiManager
 * instance, and report back through the listener interfaces declared here.
 */
package pritevik.com.sdk.presentation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pritevik.com.sdk.data.local.PritevikSharedPreferences;
import pritevik.com.sdk.data.model.ApiCallsConfig;
import pritevik.com.sdk.data.model.ConfigEntity;
import pritevik.com.sdk.data.model.CustomerEntity;
import pritevik.com.sdk.data.model.DeviceEntity;
import pritevik.com.sdk.data.model.GeofenceEntity;
import pritevik.com.sdk.data.model.MessageEntity;
import pritevik.com.sdk.data.model.NotificationTemplateEntity;
import pritevik.com.sdk.data.model.WifiEntity;
import pritevik.com.sdk.domain.executor.impl.JobExecutor;
import pritevik.com.sdk.presentation.presenters.PritevikManagerPresenter;
import pritevik.com.sdk.presentation.presenters.ReceiveNotificationPresenter;
import pritevik.com.sdk.presentation.presenters.WifiServicePresenter;
import pritevik.com.sdk.presentation.presenters.base.Delegates;
import pritevik.com.sdk.presentation.subscriber.thread.UIThread;

public class Pritevik {
    private String TAG = "Pritevik";
    private Context mContext;
    /**
     * Starts true and is cleared by the first saveConfig call that registers, so a second call on
     * the same instance does not register again even if the token is still EMPTY_TOKEN.
     */
    private boolean mSaveDevice = true;
    private static Pritevik instance;
    private Intent geofenceServiceIntent;
    private Intent geofireServiceIntent;
    /**
     * Rebuilt by setBeaconIntent on every startMonitoringBeacon call, just before the service is
     * started.
     */
    private Intent beaconServiceIntent;

    private Pritevik(Context context) {
        mContext = context;
    }

    /**
     * Initializes the Pritevik for the provided context.
     *
     * @params: context: Application context is needed HERE
     * @return: Pritevik
     */
    public static Pritevik init(Context context) {
        // Only the first call creates the instance; later calls return it and ignore their context
        // argument, so the first context is kept as long as the static field holds the instance.
        if (instance == null) {
            instance = new Pritevik(context);
        }
        return instance;
    }

    /**
     * Provides the functionality to add device specific details.
     */
    public DeviceEntity addDevice() {
        return DeviceEntity.getInstance();
    }

    /**
     * Provides the functionality to add customer specific details.
     */
    public CustomerEntity addCustomer() {
        // Attaches the object from DeviceEntity.getInstance to the customer entity before
        // returning it.
        return CustomerEntity.getInstance().setDeviceEntity(DeviceEntity.getInstance());
    }

    /**
     * Provides the functionality to set the configuration of the pritevik.
     */
    public ConfigEntity config() {
        // Each call loads the stored device token from shared preferences, under the key given by
        // ApiCallsConfig, into the config entity.
        return ConfigEntity.getInstance(mContext).setToken(
                PritevikSharedPreferences.getInstance(mContext).retrieveKey(ApiCallsConfig.getInstance().getDEVICE_TOKEN()));
    }

    /**
     * Saves the configuration of pritevik after successful configuration.
     */
    public void saveConfig(final SaveConfigListener mSaveConfigListener) {
        // Registration runs only when the token equals EMPTY_TOKEN, compared with ==, and this
        // instance has not registered yet; if the token is empty but a registration already ran,
        // nothing happens and nothing is logged.
        if (ConfigEntity.getInstance(mContext).getToken() == ConfigEntity.EMPTY_TOKEN && mSaveDevice == true) {
            // Fills in the device ID and package name before the presenter is created and register
            // is called.
            configureDevice();
            PritevikManagerPresenter saveDevice = new PritevikManagerPresenter(new JobExecutor(), UIThread.getThread(), mContext);
            saveDevice.register(mSaveConfigListener);
            // Cleared as soon as register returns, not on its result, so another saveConfig call
            // on this instance does not retry a registration that failed.
            mSaveDevice = false;
        } else if (ConfigEntity.getInstance(mContext).getToken() != ConfigEntity.EMPTY_TOKEN) {
            Log.i(TAG + "/saveConfig", "Token already set. To reset reinstall the app.");
        }
    }

    /**
     * Start monitoring (BEACON and WIFI) with in the context of an installed application.
     */
    public void startMonitoring(final MonitoringListener mMonitoringListener) {
        // The listener goes only to this local presenter; nothing else in this class keeps a
        // reference to it.
        WifiServicePresenter wifiServicePresenter = new WifiServicePresenter(new JobExecutor(), UIThread.getThread(), mContext);
        wifiServicePresenter.setListener(mMonitoringListener);
        // The beacon service is started on every call, whether or not wifi is on.
        startMonitoringBeacon();
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // Wifi state is checked once, here; if wifi is off at this moment, this call does not
        // start the wifi service.
        if (wifiManager.isWifiEnabled()) {
            Log.d(TAG, "wifi service started");
            startMonitoringWifi();
        }
        // Applies the config entity's background flag to the receivers each time monitoring
        // starts.
        setBackgroundMonitoring(ConfigEntity.getInstance(mContext).isBackgroundMonitoringEnabled());
    }

    /**
     * Stops what startMonitoring started.
     */
    public void close() {
        // Stops the services by class, so no intent from startMonitoring is needed; stopping a
        // service that is not running has no effect.
        mContext.stopService(new Intent(mContext, BeaconService.class));
        mContext.stopService(new Intent(mContext, WifiService.class));
    }

    /**
     * Switches the manifest receivers through PackageManager, and DONT_KILL_APP keeps the app
     * process alive across the change. Enabling turns on both receivers; disabling turns off only
     * BeaconReceiver and sets WifiStartReceiver to enabled as well. Returns the flag passed in.
     */
    public boolean setBackgroundMonitoring(boolean enableBackgroundMonitoring) {
        if (enableBackgroundMonitoring) {
            mContext.getPackageManager().setComponentEnabledSetting(new ComponentName(mContext.getApplicationContext(),
                            BeaconReceiver.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            mContext.getPackageManager().setComponentEnabledSetting(new ComponentName(mContext.getApplicationContext(),
                            WifiStartReceiver.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Log.i(TAG, "enabled background");
            return true;
        }
        mContext.getPackageManager().setComponentEnabledSetting(new ComponentName(mContext.getApplicationContext(),
                        BeaconReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        mContext.getPackageManager().setComponentEnabledSetting(new ComponentName(mContext.getApplicationContext(),
                        WifiStartReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Log.i(TAG, "Background Monitoring not enabled.");
        return false;
    }

    /**
     * Sets the device details with in the context of an installed application.
     */
    public void configureDevice() {
        // The device ID is the Settings.Secure ANDROID_ID and the package name is the
        // application's own; both are written into the object from DeviceEntity.getInstance.
        DeviceEntity.getInstance().setDeviceID(Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID)).setPackageName(mContext.getApplicationContext().getPackageName());
    }

    /**
     * Starts BeaconService with in the context of an installed application.
     */
    public void startMonitoringBeacon() {
        setBeaconIntent();
        mContext.startService(beaconServiceIntent);
    }

    /**
     * Starts WifiService with in the context of an installed application.
     */
    public void startMonitoringWifi() {
        Intent wifiServiceIntent = new Intent(mContext, WifiService.class);
        mContext.startService(wifiServiceIntent);
    }

    public void scanWiFiDevice(int waitTime, int scanDuration) {
        // getInstance keeps only the listener from its first call, so if WifiService already
        // created the manager, this printing listener is not installed and results go to the
        // earlier listener.
        WiFiManager.getInstance(mContext, new WiFiDeviceListener() {
            @Override
            public void onWiFiDeviceDiscovered(ArrayList wifiDeviceList) {
                System.out.println("WifiDeviceList is : " + wifiDeviceList);
            }

            @Override
            public void didEnterRegion(WifiEntity wifiRegionEntered) {
                System.out.println("Wifi Entered Region : " + wifiRegionEntered);
            }

            @Override
            public void didExitRegion(WifiEntity wifiRegionExited) {

            }
        }).scanWiFiDevice(waitTime, scanDuration);
    }

    public void stopWiFiScan() {
        // The null listener is harmless when a manager already exists; if none exists yet, one is
        // created with a null listener and finds no timer to cancel.
        WiFiManager.getInstance(mContext, null).stopWiFiScan();
    }

    /**
     * Sets the Beacon intent.
     */
    private void setBeaconIntent() {
        beaconServiceIntent = new Intent(mContext, BeaconService.class);
    }

    public void receiveFcmMessage(final Map<String, String> notification) {
        // The observer passed here leaves onMessageReceived empty, so a delivered message causes
        // no further work in this class.
        ReceiveNotificationPresenter receiveNotificationPresenter = new ReceiveNotificationPresenter(new JobExecutor(),
                UIThread.getThread(), new Delegates.NotificationDeliveryObserver() {
            @Override
            public void onMessageReceived(MessageEntity message) {

            }
        }, mContext);
        receiveNotificationPresenter.receiveFcmMessage(notification);
    }

    public void getGeofenceList(double latitude, double longitude, final GeofenceListener mGeofenceListener) {
        PritevikManagerPresenter geofenceManagerPresenter = new PritevikManagerPresenter(new JobExecutor(),
                UIThread.getThread(), mContext);
        // Each call builds a new presenter; the coordinates and listener are passed to it, and the
        // listener receives either the geofence list or a failure message.
        geofenceManagerPresenter.fetchGeofences(mGeofenceListener, latitude, longitude);
    }

    /**
     * Receives WiFiManager scan results; the WiFiManager code calls only onWiFiDeviceDiscovered.
     */
    public interface WiFiDeviceListener {

        void onWiFiDeviceDiscovered(ArrayList wifiDeviceList);

        void didEnterRegion(WifiEntity wifiRegionEntered);

        void didExitRegion(WifiEntity wifiRegionExited);

    }

    public interface GeofenceListener {
        public void onSuccess(List<GeofenceEntity> list);

        public void onFailure(String message);
    }


    public interface MonitoringListener {
        public void onSuccess(String message);

        public void onFailure();
    }

    public interface SaveConfigListener {
        /**
         * Called on successful registration of the device.
         */
        public void onSuccess(String s);

        /**
         * Called when the device registration failed.
         */
        public void onFailure(String s);
    }

    /**
     * Checks whether the notification is intended for pritevik SDK.
     */
    public static boolean isPritevikMessage(Map<String, String> notification) {
        // Returns false for a null map; otherwise returns true exactly when the key _pritevik is
        // present, whatever its value.
        return notification != null && notification.containsKey("_pritevik");
    }

    /**
     * Holds a heading and a description that only the constructor sets.
     */
    public static class ListItem {
        private String head;
        private String desc;

        public ListItem(String head, String desc) {
            this.head = head;
            this.desc = desc;
        }

        public String getHead() {
            return head;
        }

        public String getDesc() {
            return desc;
        }
    }

    public void addInbox(final InboxListener mInboxListener) {
        // Each call builds a new presenter, which receives the listener; the listener gets the
        // notification templates or a failure message.
        PritevikManagerPresenter inboxManagerPresenter = new PritevikManagerPresenter(new JobExecutor(), UIThread.getThread(), mContext);
        inboxManagerPresenter.fetchInboxContent(mInboxListener);
    }


    public interface InboxListener {
        public void onSuccess(ArrayList<NotificationTemplateEntity> notificationTemplates);

        public void onFailure(String s);
    }
}
