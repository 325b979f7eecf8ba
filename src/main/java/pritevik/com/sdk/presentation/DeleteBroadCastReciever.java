/*
 * Broadcast receiver whose onReceive takes no action on any intent it is given.
 */
package pritevik.com.sdk.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeleteBroadCastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
    }
}
