/*
 * Supplies RxAndroid's main-thread scheduler as the post-execution thread; the private constructor
 * routes callers through getThread, which creates the instance on first call and reuses it
 * afterwards.
 */
package pritevik.com.sdk.presentation.subscriber.thread;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class UIThread implements PostExecutionThread {

    private static UIThread uiThread;

    private UIThread(){
    }

    public static UIThread getThread(){

        if(uiThread == null){
            uiThread = new UIThread();
            return uiThread;
        }

        return uiThread;
    }

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
