/*
 * Use case that posts one beacon event: the stored beacon and type go to the EventsRepository
 * singleton when the observable is built, and AbstractInteractor runs the post off the caller's
 * thread.
 */
package pritevik.com.sdk.domain.interactors;

import android.content.Context;

import org.altbeacon.beacon.Beacon;

import pritevik.com.sdk.data.mapper.EventJsonMapper;
import pritevik.com.sdk.data.repository.impl.EventsRepository;
import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.domain.interactors.base.AbstractInteractor;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

import rx.Observable;

/**
 * Sends an entered or exited beacon to the server
 *
 */
public class BeaconRegionInteractor extends AbstractInteractor {

    private Beacon beacon;
    private String beacontype;

    public BeaconRegionInteractor(ThreadExecutor threadExecutor,
                                  PostExecutionThread postExecutionThread,
                                  Context context,
                                  Beacon beacon,
                                  String beacontype) {
        super(threadExecutor, postExecutionThread,context);
        this.beacon = beacon;
        this.beacontype = beacontype;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // A new mapper is made on each build, but the repository keeps the one it got first, so
        // this mapper is used only on the very first call.
        return EventsRepository.getInstance(context,
                new EventJsonMapper()).sendBeaconTriggerToServer(beacon, beacontype);
    }
}
