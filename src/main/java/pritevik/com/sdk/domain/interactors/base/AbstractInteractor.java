/*
 * Base for use cases whose one step, execute, subscribes the caller's subscriber to the subclass's
 * observable, with the work and the results placed on two different threads.
 */
package pritevik.com.sdk.domain.interactors.base;

import android.content.Context;

import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Base use case: builds its observable, does the work on the executor and delivers the results on
 * the post-execution thread.
 */
public abstract class AbstractInteractor implements Interactor {

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    protected Context context;

    public AbstractInteractor(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                              Context context) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.context = context;
    }

    /**
     * Called anew on every execute, so each run gets its own observable and does its work again.
     */
    protected abstract Observable buildUseCaseObservable();

    @Override
    public void execute(Subscriber subscriber) {
        // subscribeOn moves the observable's subscribe body, such as the HTTP post in
        // EventsRepository, onto the executor; observeOn then moves onNext and onError to the
        // post-execution scheduler.
        buildUseCaseObservable()
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }
}
