package pritevik.com.sdk.domain.interactors;

import android.content.Context;

import pritevik.com.sdk.data.mapper.EventJsonMapper;
import pritevik.com.sdk.data.model.EventTypeEntity;
import pritevik.com.sdk.data.model.WifiEntity;
import pritevik.com.sdk.data.repository.impl.EventsRepository;
import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.domain.interactors.base.AbstractInteractor;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

import rx.Observable;

/**
 * Sends a wifi duration event to the server
 *
 */

public class TimedWifiEventsInteractor extends AbstractInteractor {

    private WifiEntity mWifi;
    private long mTime;
    private String TAG = "TimedWifiEventsRegionIntr";

    /**
     * Sends a wifi duration event to the server
     *
     * @param threadExecutor      {@link ThreadExecutor} used to execute asynchronously the use case.
     * @param postExecutionThread {@link PostExecutionThread} used as MainThread to notify the UI.
     * @param context             {@link Context} to access application Level resources if required.
     */
    public TimedWifiEventsInteractor(ThreadExecutor threadExecutor,
                                     PostExecutionThread postExecutionThread,
                                     Context context,
                                     WifiEntity wifi,
                                     long time) {
        super(threadExecutor, postExecutionThread, context);
        this.mWifi = wifi;
        this.mTime = time;
    }

    /**
     * Only the Wi-Fi entity and the WIFI_DURATION type are handed to the repository; a new mapper
     * is created on every build.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        return EventsRepository.getInstance(context,
                new EventJsonMapper()).sendWifiTriggerToServer(mWifi,EventTypeEntity.WIFI_DURATION.toString());
    }
}
