/*
 * Checks the monitoring side of the SDK under Robolectric. Starting and closing monitoring turns
 * the beacon and Wi-Fi services and their receivers on and off. Simulated Wi-Fi scans become
 * enter, stay and exit events posted to the server, raw scan results reach a WiFiManager listener
 * merged and sorted, and event answers or failures reach their listeners. Scans are faked by
 * setting results on the WifiManager shadow, broadcasting SCAN_RESULTS_AVAILABLE_ACTION and idling
 * the main looper so registered receivers run. Server answers come from SdkTestCase's mock server,
 * and takeEvent picks posted requests out by event type.
 */
package pritevik.com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

import pritevik.com.sdk.data.mapper.EventJsonMapper;
import pritevik.com.sdk.data.model.WifiEntity;
import pritevik.com.sdk.domain.executor.impl.JobExecutor;
import pritevik.com.sdk.domain.interactors.GeofenceRegionInteractor;
import pritevik.com.sdk.presentation.BeaconReceiver;
import pritevik.com.sdk.presentation.BeaconService;
import pritevik.com.sdk.presentation.Pritevik;
import pritevik.com.sdk.presentation.WiFiManager;
import pritevik.com.sdk.presentation.WifiService;
import pritevik.com.sdk.presentation.WifiStartReceiver;
import pritevik.com.sdk.presentation.presenters.WifiServicePresenter;
import pritevik.com.sdk.presentation.subscriber.DefaultSubscriber;
import pritevik.com.sdk.presentation.subscriber.thread.UIThread;

public class MonitoringTest extends SdkTestCase {

    /**
     * Records what a monitoring listener is told: every success message in order and a count of
     * failures; tests poll these fields through awaitMain.
     */
    static class Events implements Pritevik.MonitoringListener {
        final List<String> answers = new ArrayList<>();
        int failures;

        @Override
        public void onSuccess(String message) {
            answers.add(message);
        }

        @Override
        public void onFailure() {
            failures++;
        }
    }

    private WifiManager wifiManager() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Returns the PackageManager enabled-state constant for a manifest receiver, which
     * startMonitoring switches on or off.
     */
    private int enabledState(Class<?> receiver) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, receiver));
    }

    /** Hands the scan results to the receivers that asked for them, as a finished scan does. */
    private void scan(ScanResult... results) {
        shadowOf(wifiManager()).setScanResults(Arrays.asList(results));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Idling runs the receivers' onReceive right away, so checks made just after scan()
        // already see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the scan receiver and a few more timer ticks, then takes the location permissions
     * back, so that only this test's scans reach the receiver.
     */
    private void awaitScanReceiver() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Polls, idling the main looper each round, until at least one receiver is registered for
        // the scan-results action.
        awaitMain(() -> shadowOf(app).getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).size() > 0);
        Thread.sleep(300);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void startMonitoringStartsTheServicesAndCloseStopsThem() {
        // With Wi-Fi and background monitoring both on, both services start, beacon first, and
        // both receivers are enabled.
        wifiManager().setWifiEnabled(true);
        pritevik.config().setBackgroundMonitoringEnabled(true);
        pritevik.startMonitoring(new Events());
        assertEquals(BeaconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(WifiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledState(BeaconReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledState(WifiStartReceiver.class));

        // Both services are stopped, in the same order in which they were started.
        pritevik.close();
        assertEquals(BeaconService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(WifiService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // With both switched off, only BeaconService starts (the second start is null),
        // BeaconReceiver is disabled and WifiStartReceiver stays enabled.
        wifiManager().setWifiEnabled(false);
        pritevik.config().setBackgroundMonitoringEnabled(false);
        pritevik.startMonitoring(new Events());
        assertEquals(BeaconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(null, shadowOf(app).getNextStartedService());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabledState(BeaconReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabledState(WifiStartReceiver.class));
    }

    @Test
    public void wifiServiceReportsAnAccessPointsEnterStayAndExit() throws Exception {
        // Every event post gets this same answer, so the listener's first answer can be compared
        // with it exactly.
        answerAll("{\"received\":1}");
        final Events events = new Events();
        pritevik.startMonitoring(events);
        // Creates WifiService by hand, because Robolectric only records the start that
        // startMonitoring requests and does not run the service; it is destroyed at the end of the
        // test.
        ServiceController<WifiService> service = Robolectric.buildService(WifiService.class).create();
        awaitScanReceiver();

        ScanResult cafe = ShadowScanResult.newInstance("cafe", "aa:bb:cc:dd:ee:01", "", -50, 2437);
        scan(cafe);
        // The event body carries the BSSID with its colons removed.
        JSONObject enter = new JSONObject(takeEvent("wifi_enter").getBody().readUtf8());
        assertEquals("aabbccddee01", enter.getString("BSSID"));
        // The server's answer reaches the listener through the main looper, which awaitMain idles.
        awaitMain(() -> events.answers.size() > 0);
        assertEquals("{\"received\":1}", events.answers.get(0));

        // 54 more scans make a stay of 59400 ms; the miss that follows crosses the minute.
        for (int i = 0; i < 54; i++) {
            scan(cafe);
        }
        // The first scan without the access point ends the stay and must produce a wifi_duration
        // event.
        scan();
        assertEquals("aabbccddee01", new JSONObject(takeEvent("wifi_duration").getBody().readUtf8()).getString("BSSID"));
        // After four more empty scans a wifi_exit event must have been posted; takeEvent drops any
        // other events it meets on the way.
        for (int i = 0; i < 4; i++) {
            scan();
        }
        RecordedRequest exit = takeEvent("wifi_exit");
        assertEquals("/apps/api/v1/notify-wifi-events/", exit.getPath());
        service.destroy();
    }

    /** German writes the rounded distance with a decimal comma. */
    @Test
    @Config(qualifiers = "de")
    public void scansReachTheListenerStrongestFirstOncePerAccessPointUntilStopped() throws Exception {
        // A raw ArrayList, matching the listener's raw parameter type.
        final List<ArrayList> scans = new ArrayList<>();
        WiFiManager wiFiManager = WiFiManager.getInstance(app, new Pritevik.WiFiDeviceListener() {
            @Override
            public void onWiFiDeviceDiscovered(ArrayList wifiDeviceList) {
                scans.add(wifiDeviceList);
            }

            @Override
            public void didEnterRegion(WifiEntity wifiRegionEntered) {
            }

            @Override
            public void didExitRegion(WifiEntity wifiRegionExited) {
            }
        });
        // Starts scanning with this listener; stopWiFiScan below ends it.
        wiFiManager.scanWiFiDevice(0, 100);
        awaitScanReceiver();

        // The two readings for the same BSSID must merge into one entity holding the stronger -60,
        // and the list must be ordered strongest first, so the -40 access point leads; the whole
        // scan arrives as a single callback.
        scan(ShadowScanResult.newInstance("a", "aa:bb:cc:dd:ee:01", "", -70, 2437),
                ShadowScanResult.newInstance("b", "aa:bb:cc:dd:ee:02", "", -40, 5180),
                ShadowScanResult.newInstance("a", "aa:bb:cc:dd:ee:01", "", -60, 2437));
        assertEquals(1, scans.size());
        List<WifiEntity> found = scans.get(0);
        assertEquals(2, found.size());
        assertEquals("aabbccddee02", found.get(0).getBSSID());
        assertEquals("aabbccddee01", found.get(1).getBSSID());
        assertEquals(-60, found.get(1).getLevel());
        // Compared with zero tolerance, so the stored distance must be exactly 9.79f even though
        // the de locale writes a decimal comma.
        assertEquals(9.79f, found.get(1).getDistance(), 0);

        // After stopWiFiScan, a further scan must not reach the listener, so the callback count
        // stays where it was.
        wiFiManager.stopWiFiScan();
        int seen = scans.size();
        scan(ShadowScanResult.newInstance("b", "aa:bb:cc:dd:ee:02", "", -40, 5180));
        assertEquals(seen, scans.size());
    }

    @Test
    public void anUnansweredEventReachesTheListenerAsAFailure() throws Exception {
        // With the server shut down, the exit event cannot be answered, so the presenter must
        // report exactly one failure and no answer.
        server.shutdown();
        final Events events = new Events();
        WifiServicePresenter presenter = new WifiServicePresenter(new JobExecutor(), UIThread.getThread(), app);
        presenter.setListener(events);
        WifiEntity wifi = new WifiEntity();
        wifi.setBSSID("aabbccddee01");
        presenter.exitEvent(wifi, 5500);
        awaitMain(() -> events.failures == 1);
        assertTrue(events.answers.isEmpty());
    }

    @Test
    public void aGeofenceEventReachesTheServerAndItsAnswerTheSubscriber() throws Exception {
        // Every request gets this answer, which the subscriber must receive unchanged.
        answerAll("{\"received\":7}");
        final List<String> answers = new ArrayList<>();
        // "g1" is the geofence id and "GEOFENCE_ENTER" the event type carried in the posted body,
        // as the assertions below read back.
        new GeofenceRegionInteractor(new JobExecutor(), UIThread.getThread(), app, "g1", "GEOFENCE_ENTER")
                .execute(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String answer) {
                        answers.add(answer);
                    }
                });
        RecordedRequest request = takeEvent("GEOFENCE_ENTER");
        assertEquals("/apps/api/v1/notify-geofence-events/", request.getPath());
        // The body is parsed back with the SDK's own mapper to check that the geofence id survives
        // the round trip.
        assertEquals("g1", new EventJsonMapper().transformJsonToEventEntity(request.getBody().readUtf8()).getGeofenceId());
        // The answer is delivered through UIThread, so onNext runs only while the main looper is
        // idled.
        awaitMain(() -> answers.size() > 0);
        assertEquals("{\"received\":7}", answers.get(0));
    }
}
