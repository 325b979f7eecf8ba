package pritevik.com.sdk.presentation.subscriber.thread;

import rx.Scheduler;

/**
 * Abstracts away all the Threading
 */
public interface PostExecutionThread {

    /**
     * Scheduler on which interactor results are observed.
     */
    Scheduler getScheduler();

}
