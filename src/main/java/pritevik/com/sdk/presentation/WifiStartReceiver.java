/*
 * Starts WifiService on a Wi-Fi state broadcast, but only when the new state is enabled.
 */
package pritevik.com.sdk.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Starts WifiService when Wi-Fi is switched on.
 */
public class WifiStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as unknown and starts nothing, as do the disabling, disabled and
        // enabling states.
        if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_ENABLED) {
            context.startService(new Intent(context, WifiService.class));
        }
    }
}
