/*
 * Use case that posts one Wi-Fi event: the access point and type given to the constructor go to
 * the EventsRepository singleton when execute builds the observable, and the post runs on the
 * executor.
 */
package pritevik.com.sdk.domain.interactors;

import android.content.Context;

import pritevik.com.sdk.data.mapper.EventJsonMapper;
import pritevik.com.sdk.data.model.WifiEntity;
import pritevik.com.sdk.data.repository.impl.EventsRepository;
import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.domain.interactors.base.AbstractInteractor;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

import rx.Observable;

/**
 * Sends an entered or exited Wi-Fi access point to the server
 *
 */
public class WifiRegionInteractor extends AbstractInteractor {

    private WifiEntity wifi;
    private String wifitype;

    public WifiRegionInteractor(ThreadExecutor threadExecutor,
                                PostExecutionThread postExecutionThread,
                                Context context,
                                WifiEntity wifi,
                                String wifitype) {
        super(threadExecutor, postExecutionThread,context);
        this.wifi = wifi;
        this.wifitype = wifitype;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The type string becomes the event's eventType field; the mapper made here is ignored
        // unless this is the repository's first getInstance call.
        return EventsRepository.getInstance(context,
                new EventJsonMapper()).sendWifiTriggerToServer(wifi, wifitype);
    }
}
