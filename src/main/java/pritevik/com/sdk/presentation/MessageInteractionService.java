package pritevik.com.sdk.presentation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Handles a tap on a shown notification, or its dismissal, and stops when done.
 */
public class MessageInteractionService extends Service {

    public enum Source {
        NOTIFICATION
    }

    public enum Type {
        OPEN, DELETE
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * OPEN starts the host app's launch activity in a new task; DELETE has nothing further to do.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getSerializableExtra("type") == Type.OPEN) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launch);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
