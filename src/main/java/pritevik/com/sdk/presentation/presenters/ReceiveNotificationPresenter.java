/*
 * Converts an FCM data map into a call that delivers a notification. The TYPE entry selects inbox,
 * big-picture or big-text styling, whose settings come from a JSON string under a type-specific
 * key that is parsed with Gson and then removed from the map. The method then loads a large-icon
 * bitmap when a URL is given and uses the default notification sound when an audio key is present.
 * Finally it passes the name, description, bitmap, style, sound and message id to a new
 * ReceiveNotificationInteractor.
 */
package pritevik.com.sdk.presentation.presenters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Map;

import pritevik.com.sdk.data.model.BigText;
import pritevik.com.sdk.data.model.FcmDataFieldsEntity;
import pritevik.com.sdk.data.model.ImageStyle;
import pritevik.com.sdk.data.model.Inbox;
import pritevik.com.sdk.data.model.NotificationEntity;
import pritevik.com.sdk.data.model.NotificationTypeEntity;
import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.domain.interactors.ReceiveNotificationInteractor;
import pritevik.com.sdk.presentation.presenters.base.AbstractPresenter;
import pritevik.com.sdk.presentation.presenters.base.Delegates;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

public class ReceiveNotificationPresenter extends AbstractPresenter {

    private Delegates.NotificationDeliveryObserver notificationDeliveryObserver;
    private String TAG = "RNPresenter";


    public ReceiveNotificationPresenter(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                        Delegates.NotificationDeliveryObserver notificationDeliveryObserver,
                                        Context context){

        super(threadExecutor, postExecutionThread, context);
        this.notificationDeliveryObserver = notificationDeliveryObserver;
    }

    /**
     * The map must accept remove for the styled types, and the caller sees those payload keys gone
     * afterwards. A TYPE of NORMAL, an unrecognised TYPE, or no TYPE at all leaves style null, and
     * processing continues in every case.
     */
    public void receiveFcmMessage(Map<String, String> data) {
        NotificationCompat.Style style = null;

        if(data.get(FcmDataFieldsEntity.TYPE) != null) {
            if(data.get(FcmDataFieldsEntity.TYPE).equals(NotificationTypeEntity.INBOX.toString())){
                Gson gson = new Gson();
                Inbox inbox = gson.fromJson(data.get(FcmDataFieldsEntity.INBOX), Inbox.class);
                // For example, a TYPE equal to the INBOX constant with JSON under the INBOX key
                // yields an inbox style built from that JSON's title, offers and summary.
                style = NotificationEntity.InboxStyle.getStyle(inbox.getTitle(), inbox.getOffers(), inbox.getSummary());
                data.remove(FcmDataFieldsEntity.INBOX);
            }else if(data.get(FcmDataFieldsEntity.TYPE).equals(NotificationTypeEntity.IMAGE.toString())) {
                Gson gson = new Gson();
                ImageStyle imageStyle = gson.fromJson(data.get(FcmDataFieldsEntity.IMAGESTYLE), ImageStyle.class);
                style = NotificationEntity.BigPictureStyle.getStyle(imageStyle.getImg(), imageStyle.getTitle(), imageStyle.getSummary());
                data.remove(FcmDataFieldsEntity.IMAGESTYLE);
            }else if(data.get(FcmDataFieldsEntity.TYPE).equals(NotificationTypeEntity.BIGTEXT.toString())){
                Gson gson = new Gson();
                BigText bigText = gson.fromJson(data.get(FcmDataFieldsEntity.BIGTEXT), BigText.class);
                style = NotificationEntity.BigTextStyle.getStyle(bigText.getMessage(), bigText.getTitle(), bigText.getSummary());
                data.remove(FcmDataFieldsEntity.BIGTEXT);
            }else if(data.get(FcmDataFieldsEntity.TYPE).equals(NotificationTypeEntity.NORMAL.toString())){
                style = null;
            }
        }else {
            Log.d(TAG, "to-do when normal notification");
        }

        Bitmap bitmap = null;
        if(data.get(FcmDataFieldsEntity.LARGEICON) != null) {
            // The LARGEICON value is treated as an image URL and converted before the interactor
            // is created; without that key the bitmap stays null.
            bitmap = NotificationEntity.BigPictureStyle.getBitmapfromUrl(data.get(FcmDataFieldsEntity.LARGEICON));
        }

        Uri sound = null;
        // Only the presence of the audio key counts; its value is ignored and the device's default
        // notification sound is used.
        if(data.get("audio") != null){
            sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        // Stays null when _id is absent and is passed through unchanged, as is the literal null
        // third argument of deliverNotification.
        String messageId = data.get("_id");

        new ReceiveNotificationInteractor(this.mExecutor, this.mPostExecutionThread, this.mContext)
                .deliverNotification(data.get(FcmDataFieldsEntity.NAME), data.get(FcmDataFieldsEntity.DESCRIPTION),
                        null, bitmap, style, sound, messageId);
    }
}
