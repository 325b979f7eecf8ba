package pritevik.com.sdk.presentation.presenters;

import android.content.Context;
import android.util.Log;

import org.altbeacon.beacon.Beacon;

import pritevik.com.sdk.data.model.EventTypeEntity;
import pritevik.com.sdk.data.model.WifiEntity;
import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.domain.interactors.BeaconRegionInteractor;
import pritevik.com.sdk.domain.interactors.TimedBeaconEventsInteractor;
import pritevik.com.sdk.domain.interactors.TimedWifiEventsInteractor;
import pritevik.com.sdk.domain.interactors.WifiRegionInteractor;
import pritevik.com.sdk.presentation.Pritevik;
import pritevik.com.sdk.presentation.presenters.base.AbstractPresenter;
import pritevik.com.sdk.presentation.subscriber.DefaultSubscriber;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

/**
 * Sends the enter, exit and stay events of WifiService and BeaconService to the server, one
 * interactor per event, and reports each result to the monitoring listener.
 */
public class WifiServicePresenter extends AbstractPresenter {

    /**
     * Static, so the presenters that the services make report to the listener that
     * startMonitoring set.
     */
    private static Pritevik.MonitoringListener monitoringListener;

    public WifiServicePresenter(ThreadExecutor threadExecutor,
                                PostExecutionThread postExecutionThread,
                                Context context) {
        super(threadExecutor, postExecutionThread, context);
    }

    public void setListener(Pritevik.MonitoringListener listener) {
        monitoringListener = listener;
    }

    public void enterEvent(WifiEntity wifi) {
        new WifiRegionInteractor(this.mExecutor, this.mPostExecutionThread, this.mContext,
                wifi, EventTypeEntity.WIFI_ENTER.toString()).execute(new EventSubscriber());
    }

    /**
     * The stay is not sent: the events carry the access point and the type only.
     */
    public void exitEvent(WifiEntity wifi, long stay) {
        new WifiRegionInteractor(this.mExecutor, this.mPostExecutionThread, this.mContext,
                wifi, EventTypeEntity.WIFI_EXIT.toString()).execute(new EventSubscriber());
    }

    public void delayEvent(WifiEntity wifi, long stay) {
        new TimedWifiEventsInteractor(this.mExecutor, this.mPostExecutionThread, this.mContext,
                wifi, stay).execute(new EventSubscriber());
    }

    public void enterEvent(Beacon beacon) {
        new BeaconRegionInteractor(this.mExecutor, this.mPostExecutionThread, this.mContext,
                beacon, EventTypeEntity.BEACON_ENTER.toString()).execute(new EventSubscriber());
    }

    public void exitEvent(Beacon beacon, long stay) {
        new BeaconRegionInteractor(this.mExecutor, this.mPostExecutionThread, this.mContext,
                beacon, EventTypeEntity.BEACON_EXIT.toString()).execute(new EventSubscriber());
    }

    public void delayEvent(Beacon beacon, long stay) {
        new TimedBeaconEventsInteractor(this.mExecutor, this.mPostExecutionThread, this.mContext,
                beacon, stay).execute(new EventSubscriber());
    }

    /**
     * A service started without startMonitoring, e.g. at boot, has no listener to report to.
     */
    private final class EventSubscriber extends DefaultSubscriber<String> {

        @Override
        public void onError(Throwable e) {
            Log.d("Error/MonitoringEvent", String.valueOf(e.getMessage()));
            if (monitoringListener != null) {
                monitoringListener.onFailure();
            }
        }

        @Override
        public void onNext(String response) {
            if (monitoringListener != null) {
                monitoringListener.onSuccess(response);
            }
        }
    }
}
