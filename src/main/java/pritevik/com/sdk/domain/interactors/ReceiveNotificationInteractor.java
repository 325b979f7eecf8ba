package pritevik.com.sdk.domain.interactors;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import pritevik.com.sdk.domain.executor.ThreadExecutor;
import pritevik.com.sdk.presentation.MessageInteractionService;
import pritevik.com.sdk.presentation.presenters.base.AbstractPresenter;
import pritevik.com.sdk.presentation.subscriber.thread.PostExecutionThread;

/**
 * Builds and shows notifications whose open and delete actions
 * are handled by the message interaction service
 *
 */

public class ReceiveNotificationInteractor extends AbstractPresenter {

    private String TAG = "NotificationInteractor";

    /**
     * Builds and shows notifications
     *
     * @param threadExecutor      {@link ThreadExecutor} used to execute asynchronously the use case.
     * @param postExecutionThread {@link PostExecutionThread} used as MainThread to notify the UI.
     * @param context             {@link Context} to access application Level resources if required.
     */
    public ReceiveNotificationInteractor(ThreadExecutor threadExecutor,
                                         PostExecutionThread postExecutionThread,
                                         Context context) {
        super(threadExecutor, postExecutionThread, context);
    }

    /**
     * Tapping or dismissing the notification starts MessageInteractionService with the source,
     * type and message_id extras. Extras are ignored when the system matches PendingIntents, so a
     * different message id alone does not make a separate one: the open intent takes the newest
     * message's extras, as its notification replaces the one before.
     */
    public void deliverNotification(String title,
                                    String discription,
                                    String line1Title,
                                    Bitmap bmp,
                                    NotificationCompat.Style style,
                                    Uri soundUri,String messageId){

        // Zero when no ic_launcher resource is found.
        int icon = getLogofromApp();

        Intent open = new Intent(mContext, MessageInteractionService.class);
        open.putExtra("source", MessageInteractionService.Source.NOTIFICATION);
        open.putExtra("type", MessageInteractionService.Type.OPEN);
        open.putExtra("message_id", messageId);
        PendingIntent openPending = PendingIntent.getService(mContext, 0, open,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        Intent delete = new Intent(mContext,MessageInteractionService.class);
        delete.putExtra("source", MessageInteractionService.Source.NOTIFICATION);
        delete.putExtra("type", MessageInteractionService.Type.DELETE);
        delete.putExtra("message_id", messageId);
        PendingIntent deletePending  = PendingIntent.getService(mContext,1,delete,
                PendingIntent.FLAG_CANCEL_CURRENT);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(icon)
                .setLargeIcon(bmp)
                .setContentTitle(title)
                .setContentText(discription)
                .setStyle(style)
                .setContentIntent(openPending)
                .setDeleteIntent(deletePending)
                .setPriority(NotificationCompat.PRIORITY_MAX)//for heads up
                .setSound(soundUri)
                .setAutoCancel(false);// doesn't clear the notification when clicked

        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 0, so each new notification from this class replaces the one shown
        // before.
        mNotificationManager.notify(0, mBuilder.build());

    }

    /**
     * Returns 0 when ic_launcher exists in neither folder; the notification is then built with
     * icon 0.
     */
    private int getLogofromApp(){

        int icon = 0;

        //look for the launcher icon among drawables first, then among mipmaps
        boolean isIdentified = mContext.getApplicationContext().getResources().getIdentifier("ic_launcher", "drawable", mContext.getApplicationContext().getPackageName()) != 0;
        if (isIdentified)
            icon = mContext.getApplicationContext().getResources().getIdentifier("ic_launcher", "drawable", mContext.getApplicationContext().getPackageName());

        else {

            isIdentified = mContext.getApplicationContext().getResources().getIdentifier("ic_launcher", "mipmap", mContext.getApplicationContext().getPackageName()) != 0;
            if (isIdentified)
                icon = mContext.getApplicationContext().getResources().getIdentifier("ic_launcher", "mipmap", mContext.getApplicationContext().getPackageName());
            else
                System.out.println("ic_lancher logo not found.");
        }

        return icon;

    }

}
