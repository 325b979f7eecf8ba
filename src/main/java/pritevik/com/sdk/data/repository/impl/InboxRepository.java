package pritevik.com.sdk.data.repository.impl;

import android.content.Context;

import java.util.ArrayList;

import pritevik.com.sdk.data.exeption.NetworkConnectionException;
import pritevik.com.sdk.data.mapper.BeaconJsonMapper;
import pritevik.com.sdk.data.model.NotificationTemplateEntity;
import pritevik.com.sdk.data.repository.Repository;

import rx.Observable;
import rx.Subscriber;

/**
 * Singleton inbox source; only getAll produces data.
 */
public class InboxRepository implements Repository {

    private Context context;
    private static InboxRepository inboxRepository;
    private BeaconJsonMapper beaconJsonMapper;

    ArrayList mNotificationList;

    /**
     * Rejects null arguments and keeps only the application context.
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
     * Arguments matter only on the first call; later calls return the stored instance.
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

    private final String API_NOTIFICATIONS_URL = "http://api.example/api/v1/notification-templates/?_id=58dca22b1aaf584d15e5b1aa";
    /**
     * Emits one fixed list of five templates built in memory and then completes; no network
     * request is made. Each subscription builds a new list.
     */
    @Override
    public Observable getAll() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<NotificationTemplateEntity>>() {
            @Override
            public void call(Subscriber<? super ArrayList<NotificationTemplateEntity>> subscriber) {
                ArrayList mOffersResults = new ArrayList();
                // This local list shadows the mNotificationList field, which getAll leaves
                // untouched.
                ArrayList<NotificationTemplateEntity> mNotificationList = new ArrayList<>();

                // Each entry sets only a name and a description.
                NotificationTemplateEntity notificationTemplate = new NotificationTemplateEntity();
                notificationTemplate.setName("Save More On Flight Tickets");
                notificationTemplate.setDescription("Flat Rs.500 Cashback on domestic flight tickets.Use code:FLY500 & book now #PaytmKaro");
                mNotificationList.add(notificationTemplate);

                NotificationTemplateEntity notificationTemplate1 = new NotificationTemplateEntity();
                notificationTemplate1.setName("ola ola ola ola ola ola ");
                notificationTemplate1.setDescription("Flat Rs.50 Cashback on food offers #zomato");
                mNotificationList.add(notificationTemplate1);

                NotificationTemplateEntity notificationTemplate2 = new NotificationTemplateEntity();
                notificationTemplate2.setName("zomato zomato zomato zomato zomato");
                notificationTemplate2.setDescription("Flat Rs.500 Cashback on domestic flight tickets.Use code:FLY500 & book now #PaytmKaro");
                mNotificationList.add(notificationTemplate2);

                NotificationTemplateEntity notificationTemplate3 = new NotificationTemplateEntity();
                notificationTemplate3.setName("zomato zomato zomato zomato zomato");
                notificationTemplate3.setDescription("Flat Rs.500 Cashback on domestic flight tickets.Use code:FLY500 & book now #PaytmKaro");
                mNotificationList.add(notificationTemplate3);

                NotificationTemplateEntity notificationTemplate4 = new NotificationTemplateEntity();
                notificationTemplate4.setName("zomato zomato zomato zomato zomato");
                notificationTemplate4.setDescription("Flat Rs.500 Cashback on domestic flight tickets.Use code:FLY500 & book now #PaytmKaro");
                mNotificationList.add(notificationTemplate4);

                if(mNotificationList != null) {
                    // An exception thrown by the subscriber's onNext or onCompleted is passed to
                    // onError, wrapping only its cause, which can be null.
                    try{
                        subscriber.onNext(mNotificationList);
                        subscriber.onCompleted();
                    }catch (Exception e){
                        subscriber.onError(new NetworkConnectionException(e.getCause()));
                    }
                } else{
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
