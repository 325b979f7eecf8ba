package pritevik.com.sdk.data.net;

import android.content.Context;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.MalformedURLException;

import pritevik.com.sdk.data.model.ApiCallsConfig;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * A POST of a JSON body to the Api, with the same headers and answer as a GET.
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
    protected Response connectToApi() {
        RequestBody requestBody = RequestBody.create(MediaType.parse(ApiCallsConfig.getInstance().getCONTENT_TYPE_VALUE_JSON()), body.toString());
        try {
            return createClient().newCall(buildRequest().post(requestBody).build()).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
