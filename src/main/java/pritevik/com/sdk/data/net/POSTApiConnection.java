/*
 * Turns its parent's GET request into a POST by adding a JSON body; the connection, the headers
 * and the reading of the answer all come from GETApiConnection.
 */
package pritevik.com.sdk.data.net;

import android.content.Context;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.net.MalformedURLException;

import pritevik.com.sdk.data.model.ApiCallsConfig;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * A POST of a JSON body to the Api, with the same headers, call and answer as a GET.
 */
public class POSTApiConnection extends GETApiConnection {

    private JSONObject body;

    private POSTApiConnection(String url, JSONObject body, Context context) throws MalformedURLException {
        super(url, context);
        this.body = body;
    }

    public static POSTApiConnection createPOST(String url, JSONObject body, Context context, Subscriber subscriber) throws MalformedURLException {
        return new POSTApiConnection(url, body, context);
    }

    @Override
    protected Request.Builder buildRequest() {
        // post changes the method on the builder the parent already filled, so all headers remain;
        // the body is the JSONObject's text, sent with the JSON media type.
        return super.buildRequest().post(RequestBody.create(
                MediaType.parse(ApiCallsConfig.getInstance().getCONTENT_TYPE_VALUE_JSON()), body.toString()));
    }
}
