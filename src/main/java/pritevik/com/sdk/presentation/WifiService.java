/*
 * Started service that tracks which wifi networks stay in range across scans and reports entry,
 * continued stay and exit through a WifiServicePresenter. onCreate installs a listener on the
 * WiFiManager instance and starts scanning. Each delivered list is compared with mActiveWifiList,
 * whose values hold a missed-scan count and an accumulated stay time. A new network triggers an
 * entry event, five missed scans in a row trigger an exit event, and the stay time passing each
 * whole minute triggers a delay event. onDestroy stops the scan and onTaskRemoved schedules a
 * restart.
 */
package pritevik.com.sdk.presentation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import pritevik.com.sdk.data.model.WifiEntity;
import pritevik.com.sdk.domain.executor.impl.JobExecutor;
import pritevik.com.sdk.presentation.presenters.WifiServicePresenter;
import pritevik.com.sdk.presentation.subscriber.thread.UIThread;

public class WifiService extends Service {
    /**
     * Also serves as the stay time, in ms, credited to each tracked network per delivered scan
     * list.
     */
    private int DEFAULT_FOREGROUND_SCAN_PERIOD = 1100;
    private int DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD = 100;
    private long stayUnitDuration;
    private WiFiManager wiFiManager;

    private WifiServicePresenter wifiServicePresenter;

    /**
     * ENTRY is the missed-scan count a network is reset to, EXIT is the miss count that ends a
     * stay, and TRIGGER_DURATION is the 60000 ms step at which delay events fire.
     */
    public enum TRIGGER {
        ENTRY(0), EXIT(5), TRIGGER_DURATION(1000 * 60);

        private int intValue;

        TRIGGER(int value) {
            this.intValue = value;
        }
    }

    // value: (missed scan count, stay duration in milliseconds)
    HashMap<WifiEntity, Pair<Integer, Long>> mActiveWifiList = new HashMap<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stayUnitDuration = DEFAULT_FOREGROUND_SCAN_PERIOD;
        wifiServicePresenter = new WifiServicePresenter(new JobExecutor(), UIThread.getThread(), this);
        // If the WiFiManager instance already exists, getInstance returns it without this
        // listener, and none of these callbacks run.
        wiFiManager = WiFiManager.getInstance(this, new Pritevik.WiFiDeviceListener() {
            @Override
            public void onWiFiDeviceDiscovered(final ArrayList wifiDeviceList) {
                // All three sets are built before mActiveWifiList changes, so the later loops do
                // not process a network added in the first loop. Set membership depends on
                // WifiEntity's equals and hashCode.
                Set<WifiEntity> presentActive = new HashSet<>(mActiveWifiList.keySet());
                Set<WifiEntity> scanList = new HashSet<>(wifiDeviceList);
                Set<WifiEntity> allList = new HashSet<>(mActiveWifiList.keySet());

                presentActive.removeAll(wifiDeviceList); // contains the wifi to be removed
                scanList.removeAll(mActiveWifiList.keySet()); // contains the wifi to be added
                allList.retainAll(wifiDeviceList); // contains the wifi which are currently present

                for (WifiEntity wifiEntity : scanList) {
                    mActiveWifiList.put(wifiEntity, new Pair(TRIGGER.ENTRY.intValue, 0l));
                    wifiServicePresenter.enterEvent(wifiEntity);
                }

                for (WifiEntity wifiEntity : presentActive) {
                    // A missing network still accrues stay time and one more miss; a count of 0
                    // reaches 5 after five absent scans, and the network is then dropped with its
                    // full duration.
                    long loopDuration = mActiveWifiList.get(wifiEntity).second + stayUnitDuration;
                    int count = mActiveWifiList.get(wifiEntity).first + 1;
                    mActiveWifiList.put(wifiEntity, new Pair<Integer, Long>(count, loopDuration));
                    if (count == TRIGGER.EXIT.intValue) {
                        mActiveWifiList.remove(wifiEntity);
                        wifiServicePresenter.exitEvent(wifiEntity, loopDuration);
                    } else if ((loopDuration - stayUnitDuration) / TRIGGER.TRIGGER_DURATION.intValue != loopDuration / TRIGGER.TRIGGER_DURATION.intValue) {
                        wifiServicePresenter.delayEvent(wifiEntity, loopDuration);
                    }
                }

                for (WifiEntity wifiEntity : allList) {
                    long loopDuration = mActiveWifiList.get(wifiEntity).second + stayUnitDuration;
                    if (mActiveWifiList.get(wifiEntity).second / TRIGGER.TRIGGER_DURATION.intValue != loopDuration / TRIGGER.TRIGGER_DURATION.intValue) {
                        wifiServicePresenter.delayEvent(wifiEntity, loopDuration);
                    }
                    // Being seen resets the miss count to zero, so only consecutive misses lead to
                    // an exit.
                    mActiveWifiList.put(wifiEntity, new Pair(TRIGGER.ENTRY.intValue, loopDuration));
                }
            }

            @Override
            public void didEnterRegion(WifiEntity wifiRegionEntered) {

            }

            @Override
            public void didExitRegion(WifiEntity wifiRegionExited) {

            }
        });
        // The first tick comes after 1100 ms, then one tick every 100 ms.
        wiFiManager.scanWiFiDevice(DEFAULT_FOREGROUND_SCAN_PERIOD, DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD);
    }

    @Override
    public void onDestroy() {
        Log.d("Wifiservice", "destroyed");
        super.onDestroy();
        // Returns the manager created in onCreate, so this stops the scan this service started.
        WiFiManager.getInstance(this, null).stopWiFiScan();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // schedule a restart of the service one second after the task is removed
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        // FLAG_ONE_SHOT lets the pending intent be sent only once; request code 1 keeps it apart
        // from other service pending intents of this app.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(),1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake a sleeping device, so the restart
        // may wait until the device wakes.
        alarmService.set( AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
        Log.d("WifiService","ontask wifi");
        super.onTaskRemoved(rootIntent);
    }
}
