package pritevik.com.sdk.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts BeaconService when the device has booted. Pritevik.setBackgroundMonitoring switches it
 * on and off.
 */
public class BeaconReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            context.startService(new Intent(context, BeaconService.class));
        }
    }
}
