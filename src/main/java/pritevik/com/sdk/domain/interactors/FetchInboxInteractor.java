package pritevik.com.sdk.domain.interactors;

import android.content.Context;

import pritevik.com.sdk.data.mapper.BeaconJsonMapper;
import pritevik.com.sdk.data.repository.impl.InboxRepository;
import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.domain.interactors.base.AbstractInteractor;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

import rx.Observable;

/**
 * Interactor to fetch the inbox offers from the inbox repository
 */

public class FetchInboxInteractor extends AbstractInteractor{
    /**
     * Interactor to fetch the inbox offers from the inbox repository
     *
     * @param threadExecutor        {@link ThreadExecutor} used to execute asynchronously the use case.
     * @param postExecutionThread   {@link PostExecutionThread} used as MainThread to notify the UI.
     * @param context               {@link Context} to access application Level resources if required.
     */
    public FetchInboxInteractor(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, Context context) {
        super(threadExecutor, postExecutionThread, context);
    }

    /**
     * The BeaconJsonMapper matters only if this call creates the InboxRepository singleton;
     * otherwise the stored one is reused. The result is the repository's getAll stream.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        return InboxRepository.getInstance(context,new BeaconJsonMapper()).getAll();
    }

}
