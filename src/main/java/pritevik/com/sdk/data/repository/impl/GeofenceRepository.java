/*
 * Fetches the geofences around a coordinate from the server as an RxJava Observable, through a
 * singleton holding the application context and a GeofenceJsonMapper. Each subscription makes one
 * blocking GET on the subscribing thread. It then maps the JSON answer to a list of
 * GeofenceEntity, emits that list once and completes.
 */
package pritevik.com.sdk.data.repository.impl;

import android.content.Context;

import java.util.List;

import pritevik.com.sdk.data.exeption.NetworkConnectionException;
import pritevik.com.sdk.data.mapper.GeofenceJsonMapper;
import pritevik.com.sdk.data.model.GeofenceEntity;
import pritevik.com.sdk.data.model.URLEntity;
import pritevik.com.sdk.data.net.InternetUtility;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches the list of geofences around a location from the server
 *
 */
public class GeofenceRepository {

    Context context;
    private GeofenceJsonMapper geofenceJsonMapper;
    private static GeofenceRepository geofenceRepository;
    private String TAG = "EnterRegions";
    /**
     * Sent unchanged as the radius query parameter of every request.
     */
    private int geofireRadius = 1500;

    private GeofenceRepository(Context context, GeofenceJsonMapper geofenceJsonMapper){
        if(context == null || geofenceJsonMapper == null){
            throw new IllegalArgumentException("The constructor parameters cannot be null!!!");
        } else{
            this.context = context.getApplicationContext();
            this.geofenceJsonMapper = geofenceJsonMapper;
        }
    }

    /**
     * The first call fixes the context and mapper. Later arguments, null included, are ignored
     * because the constructor no longer runs.
     */
    public static GeofenceRepository getInstance(Context context, GeofenceJsonMapper geofenceJsonMapper){
        if(geofenceRepository == null){
            geofenceRepository = new GeofenceRepository(context,geofenceJsonMapper);
        }
        return geofenceRepository;
    }

    /**
     * lat and lon are appended with Java's default double formatting. For example, (52.52, 13.405)
     * gives ?radius=1500&lat=52.52&lon=13.405, while a latitude of 0.0001 is written as 1.0E-4.
     */
    public Observable getGeofencesFromServer(double lat, double lon) {

        return Observable.create(new Observable.OnSubscribe<List<GeofenceEntity>>() {
            @Override
            public void call(Subscriber<? super List<GeofenceEntity>> subscriber) {
                try {
                    String response = InternetUtility.getInstance(context).getCall(URLEntity.getInstance().getFetchGeofencesUrl()+"?"
                                    +"radius="+geofireRadius+"&lat="+lat+"&lon="+lon,
                            subscriber);
                    subscriber.onNext(geofenceJsonMapper.transformGeofenceEntityCollection(response));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(new NetworkConnectionException(e));
                }
            }
        });
    }
}
