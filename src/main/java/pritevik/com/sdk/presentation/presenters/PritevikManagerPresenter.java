/*
 * Starts three asynchronous server calls: device registration, an inbox fetch and a geofence fetch
 * around a coordinate. Each call builds a fresh interactor from the executor, post-execution
 * thread and context held by AbstractPresenter, and executes it with a matching inner subscriber.
 * Each public method first stores the caller's listener in a field, and the subscriber reads that
 * field when results arrive, so a repeat call made before an earlier one finishes redirects the
 * earlier call's results to the newer listener. Results reach onSuccess and errors reach onFailure
 * with the throwable's message, while onCompleted does nothing for these three subscribers.
 */
package pritevik.com.sdk.presentation.presenters;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pritevik.com.sdk.data.model.GeofenceEntity;
import pritevik.com.sdk.data.model.NotificationTemplateEntity;
import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.domain.interactors.FetchGeofenceInterator;
import pritevik.com.sdk.domain.interactors.FetchInboxInteractor;
import pritevik.com.sdk.domain.interactors.RegisterOnServerInteractor;
import pritevik.com.sdk.presentation.Pritevik;
import pritevik.com.sdk.presentation.presenters.base.AbstractPresenter;
import pritevik.com.sdk.presentation.presenters.base.Delegates;
import pritevik.com.sdk.presentation.subscriber.DefaultSubscriber;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

public class PritevikManagerPresenter extends AbstractPresenter {
    Delegates.ApiResponse mView;
    Pritevik.SaveConfigListener saveConfigListener;
    private Pritevik.InboxListener inboxListener;
    private Delegates.BeaconsObserver beaconsObserver;
    private Pritevik.GeofenceListener geofenceListener;

    public PritevikManagerPresenter(ThreadExecutor threadExecutor,
                                   PostExecutionThread postExecutionThread,
                                   Context context)
    {
        super(threadExecutor, postExecutionThread,context);
    }

    /**
     * The listener must be stored before execute because RegisterSubscriber dereferences
     * saveConfigListener in onNext and onError; the listener's onSuccess receives the server
     * response string unchanged.
     */
    public void register(Pritevik.SaveConfigListener saveConfigListener) {
        this.saveConfigListener = saveConfigListener;
        new RegisterOnServerInteractor(this.mExecutor,
                this.mPostExecutionThread, this.mContext
        ).execute(new RegisterSubscriber());
    }

    /**
     * Follows the same pattern as register: inboxListener is set first and later receives the
     * NotificationTemplateEntity list or the error message.
     */
    public void fetchInboxContent(Pritevik.InboxListener listener) {
        this.inboxListener = listener;

        new FetchInboxInteractor(this.mExecutor,
                this.mPostExecutionThread, this.mContext
        ).execute(new FetchInboxSubscriber());

    }

    /**
     * The coordinates go to the interactor as given; geofenceListener then receives the resulting
     * List<GeofenceEntity> or an error message.
     */
    public void fetchGeofences(Pritevik.GeofenceListener listener, double lat, double lng){
        this.geofenceListener = listener;
        new FetchGeofenceInterator(this.mExecutor,
                this.mPostExecutionThread, this.mContext, lat, lng
        ).execute(new FetchGeofenceSubscriber());

    }

    private final class RegisterSubscriber extends DefaultSubscriber<String> {

        @Override
        public void onCompleted() {

        }

        /**
         * Only the message text reaches the listener; the throwable itself and its type are not
         * passed on.
         */
        @Override
        public void onError(Throwable e) {
            Log.d("Error/Register", e.getMessage());
            saveConfigListener.onFailure(e.getMessage());
        }

        @Override
        public void onNext(String response) {
            saveConfigListener.onSuccess(response);
        }
    }

    private final class FetchInboxSubscriber extends DefaultSubscriber<ArrayList<NotificationTemplateEntity>> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error/FetchBeacons", e.getMessage());
            inboxListener.onFailure(e.getMessage());
        }

        @Override
        public void onNext(ArrayList<NotificationTemplateEntity> list) {
            inboxListener.onSuccess(list);
        }
    }

    private final class FetchGeofenceSubscriber extends DefaultSubscriber<List<GeofenceEntity>> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error/FetchBeacons", e.getMessage());
            geofenceListener.onFailure(e.getMessage());
        }

        @Override
        public void onNext(List<GeofenceEntity> geofenceEntities) {
            geofenceListener.onSuccess(geofenceEntities);
        }
    }

    /**
     * onCompleted also calls onSuccess with an empty string, so the observer hears success once
     * per emitted item and once more when the stream ends.
     */
    private final class AddRegionSubscriber extends DefaultSubscriber<String> {

        @Override
        public void onCompleted() {
            beaconsObserver.onSuccess("");
        }

        @Override
        public void onError(Throwable e) {
            Log.d("Error/FetchBeacons", e.getMessage());
            beaconsObserver.onError(e.getMessage());
        }

        @Override
        public void onNext(String response) {
            beaconsObserver.onSuccess(response);
        }
    }
}
