package pritevik.com.sdk.data.net;

import android.support.annotation.Nullable;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Abstract class that represents a Connection with the Api.
 */
public abstract class ApiConnection implements Callable<String>{

    protected abstract Response connectToApi();

    /**
     * Do a request to an Api on a synchronous way.
     *
     * @return A string with the response, or null.
     */
    @Nullable
    public abstract String requestSyncCall();

    /**
     * Each call builds a new client; reads give up after 10 seconds and connecting gives up after
     * 15 seconds.
     */
    protected OkHttpClient createClient(){

        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(10000, TimeUnit.MILLISECONDS);
        client.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
        return client;
    }

    /**
     * Lets a connection be run on an executor; the result is whatever requestSyncCall returns,
     * which may be null.
     */
    @Override
    public String call() {
        return requestSyncCall();
    }
}
