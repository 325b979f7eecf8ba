/*
 * Use case that asks GeofenceRepository for the geofences around a fixed coordinate. The latitude
 * and longitude are stored at construction and passed on each time AbstractInteractor builds the
 * Observable.
 */
package pritevik.com.sdk.domain.interactors;

import android.content.Context;

import pritevik.com.sdk.data.mapper.GeofenceJsonMapper;
import pritevik.com.sdk.data.repository.impl.GeofenceRepository;
import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.domain.interactors.base.AbstractInteractor;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

import rx.Observable;

/**
 * Single use case - fetching geofences from server.
 *
 */
public class FetchGeofenceInterator extends AbstractInteractor {

    private double lat;
    private double lon;

    public FetchGeofenceInterator(ThreadExecutor threadExecutor,
                                  PostExecutionThread postExecutionThread,
                                  Context context,
                                  double lat,
                                  double lon) {
        super(threadExecutor, postExecutionThread,context);
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * A fresh GeofenceJsonMapper is created on every build, but the repository singleton keeps the
     * mapper from its first creation. The returned Observable sends no request until it is
     * subscribed.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        return GeofenceRepository.getInstance(context,
                new GeofenceJsonMapper()).getGeofencesFromServer(lat,lon);
    }
}
