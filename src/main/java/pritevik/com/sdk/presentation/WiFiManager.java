/*
 * Runs wifi scans on a Timer and turns each batch of scan results into a list of WifiEntity
 * objects for one listener. One shared instance is created by getInstance from the first context
 * and listener given. scanWiFiDevice cancels any running timer, then schedules a new task; on each
 * tick that has the location permissions, the task registers the results receiver once and starts
 * a scan. The receiver converts the results into entities with an estimated distance, keeps one
 * entity per BSSID, sorts them and passes the list on; stopWiFiScan cancels the timer and
 * unregisters the receiver.
 */
package pritevik.com.sdk.presentation;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import pritevik.com.sdk.data.model.WifiEntity;
import pritevik.com.sdk.data.net.InternetUtility;

public class WiFiManager {
    WiFiReceiver wiFiReceiver;
    WifiManager wifiManager;
    Context context;
    private static WiFiManager mWifiManager;
    private Timer WIFIscanTimer;
    /**
     * Created in the constructor, so it is bound to the Looper of the thread that first calls
     * getInstance, and that thread must have a Looper.
     */
    private Handler mHandler;
    private TimerTask WIFIscanTimerTask;
    /**
     * Set by the first tick that has the permissions and cleared by stopWiFiScan, so the next scan
     * registers the receiver again.
     */
    private boolean receiverRegistered;
    Pritevik.WiFiDeviceListener wiFiDeviceListener;

    private WiFiManager(Context context, Pritevik.WiFiDeviceListener wiFiDeviceListener) {
        this.context = context;
        mHandler = new Handler();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wiFiReceiver = new WiFiReceiver();
        this.wiFiDeviceListener = wiFiDeviceListener;
    }

    /**
     * The first call fixes the context and listener; later calls return the same manager and
     * ignore both arguments, including a null listener.
     */
    public static WiFiManager getInstance(Context context, Pritevik.WiFiDeviceListener wiFiDeviceListener) {
        if (mWifiManager == null) {
            mWifiManager = new WiFiManager(context, wiFiDeviceListener);
        }
        return mWifiManager;
    }

    /**
     * waitTime is the delay in ms before the first run; scnDuration is the period in ms between
     * runs. Nothing is scheduled while wifi is off. A scan already running is stopped first.
     */
    public void scanWiFiDevice(int waitTime, int scnDuration) {
        if (InternetUtility.getInstance(context).isWifiEnabled()) {
            // Stopping first cancels the old timer and unregisters the receiver, so this instance
            // never runs two timers at once.
            stopWiFiScan();
            WIFIscanTimer = new Timer();
            // A new TimerTask is needed because a task that was scheduled once cannot be scheduled
            // again, even on a new Timer.
            intitializeWIFIscanTimerTask(scnDuration);
            // Timer.schedule throws IllegalArgumentException when waitTime is negative or
            // scnDuration is zero or less.
            WIFIscanTimer.schedule(WIFIscanTimerTask, waitTime, scnDuration);
        } else {
            System.out.println("Wifi is disabled.");
        }
    }

    /**
     * Runs for each SCAN_RESULTS_AVAILABLE_ACTION broadcast while registered; with no handler
     * given at registration, it runs on the main thread.
     */
    class WiFiReceiver extends BroadcastReceiver {
        public void onReceive(Context c, Intent intent) {
            List<ScanResult> results = wifiManager.getScanResults();
            String bssid = "";
            ArrayList<WifiEntity> wifiList = new ArrayList<>();
            ArrayList<WifiEntity> wifiTempList = new ArrayList<>();
            try {
                results = wifiManager.getScanResults();
                // A null result list produces no callback, but an empty list still reaches the
                // listener as an empty list.
                if (results != null) {
                    for (int nIndex = 0; nIndex < results.size(); nIndex++) {
                        String distanceFormat = "#.##";
                        // Distance is rounded to two decimals through text and parsed back, e.g.
                        // 9.78712 becomes "9.79" and then 9.79f, with a dot whatever the locale.
                        double distance = calculateDistance(results.get(nIndex).level, results.get(nIndex).frequency);
                        DecimalFormat decimalFormat = new DecimalFormat(distanceFormat, DecimalFormatSymbols.getInstance(Locale.US));
                        String dis = decimalFormat.format(distance);
                        float fDistance = Float.parseFloat(dis);
                        int rssiValue = results.get(nIndex).level;
                        float frequency = results.get(nIndex).frequency;
                        String venueName = null;
                        String operatorFriendlyName = null;
                        // Venue and operator names exist on ScanResult only from API 23, so below
                        // that both stay null; String.valueOf turns a null venue name into the
                        // text null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            venueName = String.valueOf(results.get(nIndex).venueName);
                            operatorFriendlyName = (String) results.get(nIndex).operatorFriendlyName;
                        }

                        // Colons are removed, so aa:bb:cc:dd:ee:ff is stored as aabbccddeeff.
                        bssid = results.get(nIndex).BSSID.replace(":", "");
                        WifiEntity wifiEntity = new WifiEntity();
                        wifiEntity.setBSSID(bssid);
                        wifiEntity.setDistance(fDistance);
                        wifiEntity.setLevel(rssiValue);
                        wifiEntity.setFrequency(frequency);
                        wifiEntity.setVenueName(venueName);
                        wifiEntity.setOperatorFriendlyName(operatorFriendlyName);
                        // keep only the latest entry per BSSID
                        for (int i = 0; i < wifiList.size(); i++) {
                            if (wifiEntity.getBSSID().equalsIgnoreCase(wifiList.get(i).getBSSID())) {
                                wifiList.remove(i);
                                break;
                            }
                        }
                        wifiList.add(wifiEntity);

                        // Sorts by WifiEntity's natural ordering after every insert, so the list
                        // is in order when it is handed over.
                        Collections.sort(wifiList);

                    }
                    wiFiDeviceListener.onWiFiDeviceDiscovered(wifiList);
                }
            } catch (Exception e) {
                // Any exception, including one thrown by the listener, is printed and swallowed,
                // so a failing batch produces no callback.
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no timer exists. unregisterReceiver throws if the receiver was never
     * registered, for example when no tick had the permissions; that exception is caught and
     * ignored.
     */
    public void stopWiFiScan() {
        if (WIFIscanTimer != null) {
            try {
                WIFIscanTimer.cancel();
                WIFIscanTimer = null;
                receiverRegistered = false;
                context.unregisterReceiver(wiFiReceiver);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The task runs on the Timer's own background thread, not on the thread the Handler belongs
     * to.
     */
    private void intitializeWIFIscanTimerTask(final long waitPeriod) {
        WIFIscanTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Both location permissions are checked on every tick. Without them, this tick
                    // neither registers the receiver nor starts a scan. The receiver is registered
                    // once, on the first tick that has them.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, (waitPeriod - 10));
                        if (!receiverRegistered) {
                            context.registerReceiver(wiFiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                            receiverRegistered = true;
                        }
                        // Scan results arrive later, through the SCAN_RESULTS_AVAILABLE_ACTION
                        // broadcast to wiFiReceiver.
                        wifiManager.startScan();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Estimates the distance in meters from the signal level (dBm) and the frequency (MHz)
     * using the free space path loss: FSPL(dB) = 20Log(d) + 20Log(f) - 27.55
     */
    private double calculateDistance(double signalLevelInDb, double freqInMHz) {
        // Rearranging the formula gives 20Log(d) = 27.55 - 20Log(f) + |level|. For -60 dBm at 2437
        // MHz: 27.55 - 67.74 + 60 = 19.81, and 10^(19.81 / 20) is about 9.79 meters. Math.abs
        // makes -60 and 60 give the same result.
        double exp = 27.55 - (20 * Math.log10(freqInMHz)) + Math.abs(signalLevelInDb);
        return Math.pow(10.0, exp / 20.0);
    }
}
