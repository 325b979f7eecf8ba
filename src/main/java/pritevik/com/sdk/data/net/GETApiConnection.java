package pritevik.com.sdk.data.net;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import pritevik.com.sdk.data.model.ApiCallsConfig;
import pritevik.com.sdk.data.model.ConfigEntity;

import rx.Subscriber;

/**
 * A GET to the Api that carries the application's headers. It sends the subscriber nothing: the
 * caller ends it.
 */
public class GETApiConnection extends ApiConnection {

    private URL url;
    private Context context;

    protected GETApiConnection(String url, Context context) throws MalformedURLException {
        this.url = new URL(url);
        this.context = context;
    }

    public static GETApiConnection createGET(String url, Context context, Subscriber subscriber) throws MalformedURLException {
        return new GETApiConnection(url, context);
    }

    /**
     * The JSON content type, the application id and secret, and the device token once there is one.
     * OkHttp's builder makes a GET unless a subclass gives it a body.
     */
    protected Request.Builder buildRequest() {
        ApiCallsConfig apiCallsConfig = ApiCallsConfig.getInstance();
        ConfigEntity configEntity = ConfigEntity.getInstance(context);
        Request.Builder builder = new Request.Builder().url(url)
                .header(apiCallsConfig.getCONTENT_TYPE_LABEL(), apiCallsConfig.getCONTENT_TYPE_VALUE_JSON())
                .header(apiCallsConfig.getAPPLICATION_ID(), configEntity.getApplicationId())
                .header(apiCallsConfig.getAPPLICATION_SECRET(), configEntity.getApplicationSecret());
        if (configEntity.getToken() != ConfigEntity.EMPTY_TOKEN) {
            builder.header(apiCallsConfig.getDEVICE_TOKEN(), configEntity.getToken());
        }
        return builder;
    }

    /**
     * Null when no answer came.
     */
    @Override
    protected Response connectToApi() {
        try {
            return createClient().newCall(buildRequest().build()).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The answer's body whatever its status, or null when no answer came.
     */
    @Override
    public String requestSyncCall() {
        Response response = connectToApi();
        try {
            return response == null ? null : response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
