/*
 * Registers the current customer on the server and saves the token from the answer in
 * ConfigEntity. The JSON body is built once, from the CustomerEntity singleton, when the
 * Observable is built. Each subscription then POSTs that same body to the register URL, stores the
 * token, and emits one confirmation string before completing.
 */
package pritevik.com.sdk.domain.interactors;

import android.content.Context;
import android.util.Log;

import pritevik.com.sdk.data.mapper.CustomerJsonMapper;
import pritevik.com.sdk.data.model.ConfigEntity;
import pritevik.com.sdk.data.model.CustomerEntity;
import pritevik.com.sdk.data.model.URLEntity;
import pritevik.com.sdk.data.net.InternetUtility;
import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.domain.interactors.base.AbstractInteractor;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Registers the customer on the server and stores the returned token
 *
 */

public class RegisterOnServerInteractor extends AbstractInteractor {

    private String TAG = "RGS";

    public RegisterOnServerInteractor(ThreadExecutor threadExecutor,
                                      PostExecutionThread postExecutionThread,
                                      Context context) {
        super(threadExecutor, postExecutionThread,context);
    }

    /**
     * Returns null when the customer JSON cannot be parsed. Customer changes made after this call
     * are not sent, because the body is captured as a snapshot.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        try {
            final JSONObject body = new JSONObject(new CustomerJsonMapper().transformCustomerEntityToJson(CustomerEntity.getInstance()));
            Log.d(TAG,body.toString());

            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        // postCall returns null when offline or on a malformed URL. Parsing that
                        // null, or an answer without a "token" key, throws here and lands in
                        // onError.
                        String response = InternetUtility.getInstance(context).postCall(URLEntity.getInstance().getRegisterApi(),body,subscriber);
                        // The token is saved before onNext, so subscribers see it stored by the
                        // time the confirmation arrives. Exceptions reach the subscriber
                        // unwrapped.
                        ConfigEntity.getInstance(context).setToken(new JSONObject(response).get("token").toString());
                        subscriber.onNext("Registered on Server");
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
