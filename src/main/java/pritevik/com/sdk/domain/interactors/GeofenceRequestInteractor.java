/*
 * Use case holding a latitude and longitude given at construction. Its buildUseCaseObservable
 * returns null, and the shown code never reads the stored coordinates.
 */
package pritevik.com.sdk.domain.interactors;

import android.content.Context;

import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.domain.interactors.base.AbstractInteractor;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

import rx.Observable;

public class GeofenceRequestInteractor extends AbstractInteractor{

    private double latitude;
    private double longitude;

    public GeofenceRequestInteractor(ThreadExecutor threadExecutor,
                                     PostExecutionThread postExecutionThread,
                                     Context context, double latitude, double longitude) {

        super(threadExecutor, postExecutionThread, context);
        this.latitude = latitude;
        this.longitude = longitude;

    }

    /**
     * Returns null regardless of the stored coordinates.
     */
    @Override
    public Observable buildUseCaseObservable() {
        return null;
    }
}
