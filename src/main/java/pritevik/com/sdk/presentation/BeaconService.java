/*
 * Tracks which beacons are nearby from AltBeacon ranging callbacks and turns changes into server
 * events. onCreate registers this service as range notifier and binds it to the beacon manager.
 * Once the manager is connected, ranging over every beacon starts. Each ranging result updates a
 * map of tracked beacons, and that map drives the enter, stay and exit calls on
 * WifiServicePresenter.
 */
package pritevik.com.sdk.presentation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import pritevik.com.sdk.domain.executor.impl.JobExecutor;
import pritevik.com.sdk.presentation.presenters.WifiServicePresenter;
import pritevik.com.sdk.presentation.subscriber.thread.UIThread;

/**
 * Ranges all beacons and reports entry, exit and stay duration through the presenter, as
 * WifiService does for access points.
 */
public class BeaconService extends Service implements BeaconConsumer, RangeNotifier {
    /**
     * A beacon missing from this many consecutive rangings has left; a stay is reported at each
     * whole minute.
     */
    private static final int EXIT_RANGINGS = 5;
    /**
     * One minute in milliseconds; a stay report is sent each time a beacon's summed stay passes a
     * multiple of it.
     */
    private static final long STAY_REPORT_PERIOD = 1000 * 60;
    /**
     * The time one ranging cycle covers, added to each tracked beacon's stay on every ranging.
     */
    private long stayUnitDuration;
    private BeaconManager beaconManager;
    private WifiServicePresenter wifiServicePresenter;

    // value: (missed ranging count, stay duration in milliseconds)
    private HashMap<Beacon, Pair<Integer, Long>> mActiveBeaconList = new HashMap<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        wifiServicePresenter = new WifiServicePresenter(new JobExecutor(), UIThread.getThread(), this);
        beaconManager = BeaconManager.getInstanceForApplication(this);
        stayUnitDuration = beaconManager.getForegroundScanPeriod() + beaconManager.getForegroundBetweenScanPeriod();
        beaconManager.addRangeNotifier(this);
        // Binding leads to onBeaconServiceConnect, where ranging starts.
        beaconManager.bind(this);
    }

    @Override
    public void onBeaconServiceConnect() {
        try {
            // Null for all three identifiers makes the region match any beacon.
            beaconManager.startRangingBeaconsInRegion(new Region("all-beacons", null, null, null));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        // Every ranging adds one unit to the stay of each tracked beacon, seen or not.
        for (Beacon beacon : new HashSet<>(mActiveBeaconList.keySet())) {
            // The copied key set lets beacons be removed from the map inside this loop without a
            // ConcurrentModificationException.
            Pair<Integer, Long> tracked = mActiveBeaconList.get(beacon);
            long stay = tracked.second + stayUnitDuration;
            // A sighting resets the miss count, so only consecutive misses lead to an exit.
            int missed = beacons.contains(beacon) ? 0 : tracked.first + 1;
            if (missed == EXIT_RANGINGS) {
                mActiveBeaconList.remove(beacon);
                wifiServicePresenter.exitEvent(beacon, stay);
            } else {
                // If a ranging counts 1100 ms, a stay going from 59400 to 60500 ms changes the
                // quotient from 0 to 1 and sends one report.
                if (tracked.second / STAY_REPORT_PERIOD != stay / STAY_REPORT_PERIOD) {
                    wifiServicePresenter.delayEvent(beacon, stay);
                }
                mActiveBeaconList.put(beacon, new Pair<>(missed, stay));
            }
        }
        // New beacons are added after the loop above, so on their first ranging they start at zero
        // stay and zero misses, with no unit counted.
        for (Beacon beacon : beacons) {
            if (!mActiveBeaconList.containsKey(beacon)) {
                mActiveBeaconList.put(beacon, new Pair<>(0, 0L));
                wifiServicePresenter.enterEvent(beacon);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d("BeaconService", "destroyed");
        beaconManager.removeRangeNotifier(this);
        beaconManager.unbind(this);
        super.onDestroy();
    }
}
