/*
 * Singleton implementing Repository whose only working operation, getAll, turns the server's
 * notification templates into an Observable. Subscribing sends a blocking GET through
 * InternetUtility, parses the answer with NotificationMapToJsonMapper, and then either emits the
 * list and completes or signals a NetworkConnectionException. The other Repository operations
 * return null.
 */
package pritevik.com.sdk.data.repository.impl;

import android.content.Context;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import pritevik.com.sdk.data.exeption.NetworkConnectionException;
import pritevik.com.sdk.data.mapper.BeaconJsonMapper;
import pritevik.com.sdk.data.mapper.NotificationMapToJsonMapper;
import pritevik.com.sdk.data.model.NotificationTemplateEntity;
import pritevik.com.sdk.data.model.URLEntity;
import pritevik.com.sdk.data.net.InternetUtility;
import pritevik.com.sdk.data.repository.Repository;

import rx.Observable;
import rx.Subscriber;

public class InboxRepository implements Repository {

    private Context context;
    private static InboxRepository inboxRepository;
    private BeaconJsonMapper beaconJsonMapper;

    ArrayList mNotificationList;

    /**
     * Throws IllegalArgumentException on a null context or mapper. The application context is
     * stored so the static instance does not hold on to the caller's component.
     */
    private InboxRepository(Context context, BeaconJsonMapper beaconJsonMapper){
        if(context == null || beaconJsonMapper == null){
            throw new IllegalArgumentException("The constructor parameters cannot be null!!!");
        } else{
            this.context = context.getApplicationContext();
            this.beaconJsonMapper = beaconJsonMapper;
        }
    }

    /**
     * Only the first call's arguments take effect, and later ones are ignored without any null
     * check.
     */
    public static InboxRepository getInstance(Context context, BeaconJsonMapper beaconJsonMapper){
        if(inboxRepository == null){
            inboxRepository = new InboxRepository(context,beaconJsonMapper);
        }
        return inboxRepository;
    }

    @Override
    public Observable insert(Object object) {
        return null;
    }

    @Override
    public Observable update(Object object) {
        return null;
    }

    @Override
    public Observable get(Object object) {
        return null;
    }

    /**
     * The path and query of the templates, on URLEntity's base URL.
     */
    private final String API_NOTIFICATIONS_URL = "/api/v1/notification-templates/?_id=58dca22b1aaf584d15e5b1aa";
    /**
     * Fetches the templates from the server and emits them as one list, then completes. Each
     * subscription makes its own request.
     */
    @Override
    public Observable getAll() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<NotificationTemplateEntity>>() {
            @Override
            public void call(Subscriber<? super ArrayList<NotificationTemplateEntity>> subscriber) {
                // This local list shadows the mNotificationList field, which getAll leaves
                // untouched. It stays null when no answer came or the answer is no list.
                ArrayList<NotificationTemplateEntity> mNotificationList = null;
                // Only JsonSyntaxException is caught and printed. Any other exception from the
                // request or the mapper propagates out of call instead of reaching onError here.
                try {
                    mNotificationList = new NotificationMapToJsonMapper().transformJsonToNotificationCollection(
                            InternetUtility.getInstance(context).getCall(URLEntity.getInstance().getBaseUrl() + API_NOTIFICATIONS_URL, subscriber));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // Emission and completion are attempted only when parsing produced a list.
                if(mNotificationList != null) {
                    try{
                        subscriber.onNext(mNotificationList);
                        subscriber.onCompleted();
                    }catch (Exception e){
                        // Passes e.getCause() rather than e. An exception thrown from the
                        // subscriber's onNext or onCompleted therefore arrives with only its
                        // cause, which is null if it had none.
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                    }
                } else{
                    // A parse failure, or a null result from the mapper, ends the stream with a
                    // NetworkConnectionException that has no cause.
                    subscriber.onError(new NetworkConnectionException());
                }
            }
        });
    }

    @Override
    public Observable delete(Object object) {
        return null;
    }

    @Override
    public Observable deleteAll() {
        return null;
    }
}
