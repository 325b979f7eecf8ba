package pritevik.com.sdk.domain.interactors;

import android.content.Context;

import pritevik.com.sdk.data.mapper.EventJsonMapper;
import pritevik.com.sdk.data.model.EventTypeEntity;
import pritevik.com.sdk.data.repository.impl.EventsRepository;
import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.domain.interactors.base.AbstractInteractor;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

import org.altbeacon.beacon.Beacon;

import rx.Observable;

/**
 * Sends a beacon duration event to the server
 *
 */

public class TimedBeaconEventsInteractor extends AbstractInteractor {

    private Beacon mBeacon;
    private long mTime;
    private String TAG = "TimedRegionIntr";

    /**
     * Sends a beacon duration event to the server
     *
     * @param threadExecutor      {@link ThreadExecutor} used to execute asynchronously the use case.
     * @param postExecutionThread {@link PostExecutionThread} used as MainThread to notify the UI.
     * @param context             {@link Context} to access application Level resources if required.
     */
    public TimedBeaconEventsInteractor(ThreadExecutor threadExecutor,
                                       PostExecutionThread postExecutionThread,
                                       Context context,
                                       Beacon beacon,
                                       long time) {
        super(threadExecutor, postExecutionThread, context);
        this.mBeacon = beacon;
        this.mTime = time;
    }

    /**
     * Only the beacon and the BEACON_DURATION type are handed to the repository; a new mapper is
     * created on every build.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        return EventsRepository.getInstance(context,
                new EventJsonMapper()).sendBeaconTriggerToServer(mBeacon,EventTypeEntity.BEACON_DURATION.toString());
    }
}
