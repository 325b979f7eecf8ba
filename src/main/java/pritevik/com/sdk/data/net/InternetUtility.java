/*
 * Wraps Android system services in a process-wide singleton. It checks connectivity, runs blocking
 * GET and POST requests through GETApiConnection and POSTApiConnection only while a network is up,
 * and reports whether this app's task is on top and whether Wi-Fi is switched on. Every check
 * reads the context captured by the first getInstance call.
 */
package pritevik.com.sdk.data.net;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.MalformedURLException;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

public class InternetUtility {
    private String TAG = "InternetUtility";
    private static InternetUtility internetUtility;
    private Context context;

    private InternetUtility(Context context){
        this.context = context;
    }

    /**
     * Not synchronized. The first caller's context is kept, and any context passed later is
     * ignored.
     */
    public static InternetUtility getInstance(Context context) {
        if (internetUtility == null) {
            internetUtility = new InternetUtility(context);
        }
        return internetUtility;
    }

    /**
     * A missing active network, for example with no network at all, gives false. A network that is
     * still connecting already counts as connected.
     */
    public boolean isThereInternetConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;

    }

    /**
     * Blocks the calling thread for the whole request. Returns null when there is no connection or
     * the URL is malformed. Otherwise it returns whatever requestSyncCall returns, which may
     * itself be null.
     */
    public String getCall(String url, Subscriber subscriber){
        try {
            InternetUtility inet = getInstance(context);
            if(inet.isThereInternetConnection()) {
                return GETApiConnection.createGET(url, context, subscriber).requestSyncCall();
            }
        }catch (MalformedURLException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same rules as getCall, but sends body through POSTApiConnection.
     */
    public String postCall(String url, JSONObject body, Subscriber subscriber){
        try {
            InternetUtility inet = getInstance(context);
            if(inet.isThereInternetConnection()) {
                return POSTApiConnection.createPOST(url, body, context, subscriber).requestSyncCall();
            }
        }catch (MalformedURLException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks at the top activity of the most recent task and compares its package with this app's
     * package. An empty task list counts as foreground.
     */
    public boolean isAppForground() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    public boolean isWifiEnabled(){
        boolean wifiEnabled = false;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if(wifiManager.isWifiEnabled()){
            wifiEnabled = true;
        }
        return wifiEnabled;
    }
}
