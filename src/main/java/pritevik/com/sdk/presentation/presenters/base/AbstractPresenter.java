/*
 * Holds the thread executor, post-execution thread and Android context that subclasses hand to
 * each interactor they create; the constructor stores all three as protected fields that
 * subclasses read directly.
 */
package pritevik.com.sdk.presentation.presenters.base;

import android.content.Context;

import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

public abstract class AbstractPresenter {

    protected ThreadExecutor mExecutor;
    protected PostExecutionThread mPostExecutionThread;
    protected Context mContext;

    public AbstractPresenter(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                             Context context) {
        this.mExecutor = threadExecutor;
        this.mPostExecutionThread = postExecutionThread;
        this.mContext = context;
    }

}
