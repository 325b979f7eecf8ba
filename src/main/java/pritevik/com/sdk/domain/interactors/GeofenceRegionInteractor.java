/*
 * Use case that reports a geofence trigger to the server. The geofence id and type are stored at
 * construction and handed to EventsRepository's sendGeofenceTriggerToServer whenever
 * AbstractInteractor builds the Observable.
 */
package pritevik.com.sdk.domain.interactors;

import android.content.Context;

import pritevik.com.sdk.data.mapper.EventJsonMapper;
import pritevik.com.sdk.data.repository.impl.EventsRepository;
import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.domain.interactors.base.AbstractInteractor;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

import rx.Observable;

/**
 * Sends entered geofence data to server
 *
 */
public class GeofenceRegionInteractor extends AbstractInteractor {

    private String geofenceid;
    private String geofencetype;

    public GeofenceRegionInteractor(ThreadExecutor threadExecutor,
                                    PostExecutionThread postExecutionThread,
                                    Context context,
                                    String geofenceid,
                                    String geofencetype) {
        super(threadExecutor, postExecutionThread,context);
        this.geofenceid = geofenceid;
        this.geofencetype = geofencetype;
    }

    /**
     * A new EventJsonMapper is created on each build. Both strings are passed through as given,
     * without checks for null or empty values.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        return EventsRepository.getInstance(context,
                new EventJsonMapper()).sendGeofenceTriggerToServer(geofenceid, geofencetype);
    }
}
