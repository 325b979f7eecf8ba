/*
 * Singleton implementing Repository for beacon data. It holds the application context and a
 * BeaconJsonMapper, and each of its six operations returns null rather than an Observable.
 */
package pritevik.com.sdk.data.repository.impl;

import android.content.Context;

import pritevik.com.sdk.data.mapper.BeaconJsonMapper;
import pritevik.com.sdk.data.repository.Repository;

import rx.Observable;

public class BeaconRepositoryImpl implements Repository {

    private Context context;
    private static BeaconRepositoryImpl beaconRepository;
    private BeaconJsonMapper beaconJsonMapper;

    /**
     * Rejects a null context or mapper with IllegalArgumentException. It keeps the application
     * context because the static instance outlives whichever component created it.
     */
    private BeaconRepositoryImpl(Context context, BeaconJsonMapper beaconJsonMapper){
        if(context == null || beaconJsonMapper == null){
            throw new IllegalArgumentException("The Beacon constructor parameters cannot be null!!!");
        } else{
            this.context = context.getApplicationContext();
            this.beaconJsonMapper = beaconJsonMapper;
        }
    }

    /**
     * The first call fixes the context and mapper. Later arguments are ignored, even null ones,
     * because the constructor and its null check no longer run.
     */
    public static BeaconRepositoryImpl getInstance(Context context, BeaconJsonMapper beaconJsonMapper){
        if(beaconRepository == null){
            beaconRepository = new BeaconRepositoryImpl(context,beaconJsonMapper);
        }
        return beaconRepository;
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

    @Override
    public Observable getAll() {
        return null;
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
