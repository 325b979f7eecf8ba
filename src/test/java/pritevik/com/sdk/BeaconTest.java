/*
 * Robolectric tests of the monitoring entry points: a beacon fed to BeaconService's range notifier
 * must yield one enter request and one exit request, and boot and Wi-Fi broadcasts must start the
 * matching services.
 */
package pritevik.com.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.util.Collections;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import pritevik.com.sdk.presentation.BeaconService;
import pritevik.com.sdk.presentation.WifiService;

public class BeaconTest extends SdkTestCase {

    @Test
    public void beaconServiceReportsABeaconsEnterAndExit() throws Exception {
        answerAll("{\"received\":1}");
        ServiceController<BeaconService> service = Robolectric.buildService(BeaconService.class).create();
        // Beacons handed to the service's range notifier stand in for the radio.
        RangeNotifier radio = BeaconManager.getInstanceForApplication(app).getRangingNotifiers().iterator().next();
        Region all = new Region("all-beacons", null, null, null);
        Beacon beacon = new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2("1").setId3("2").build();

        // The first ranging reports the enter; the second starts counting stay.
        radio.didRangeBeaconsInRegion(Collections.singletonList(beacon), all);
        radio.didRangeBeaconsInRegion(Collections.singletonList(beacon), all);
        JSONObject enter = new JSONObject(takeEvent("beacon_enter").getBody().readUtf8());
        assertEquals("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6", enter.getString("beacon_id"));
        // Four misses stay below the five needed, and the sighting after them resets the count to
        // zero.
        for (int i = 0; i < 4; i++) {
            radio.didRangeBeaconsInRegion(Collections.<Beacon>emptyList(), all);
        }
        radio.didRangeBeaconsInRegion(Collections.singletonList(beacon), all);
        // The fifth consecutive miss removes the beacon and sends the exit.
        for (int i = 0; i < 5; i++) {
            radio.didRangeBeaconsInRegion(Collections.<Beacon>emptyList(), all);
        }
        assertEquals("/apps/api/v1/notify-events/", takeEvent("beacon_exit").getPath());
        // Exactly two requests, the enter and the exit: the beacon's eleven counted rangings must
        // add up to less than a minute of stay, or a stay report would make a third.
        assertEquals(2, server.getRequestCount());
        service.destroy();
    }

    @Test
    public void theReceiversStartTheirServices() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to its receiver before the started service
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BeaconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        // The disabled state must start nothing, so no service is queued.
        assertEquals(null, shadowOf(app).getNextStartedService());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
