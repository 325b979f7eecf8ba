/*
 * Static helpers that build NotificationCompat expanded styles from template values: inbox lines,
 * big text, or a big picture fetched from a URL. Each getStyle creates a new style object and
 * returns it for the caller to attach to a notification builder. The picture style downloads on
 * the calling thread, and Android throws NetworkOnMainThreadException for network access on the
 * main thread.
 */
package pritevik.com.sdk.data.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NotificationEntity {

    public static class InboxStyle {
        public static NotificationCompat.InboxStyle getStyle(String title, String[] offers, String summary) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle()
                    .setBigContentTitle(title)
                    .setSummaryText(summary);
            // Each offer becomes one line, in array order; an empty array yields a style with no
            // lines, and a null array throws NullPointerException.
            for (String offer : offers) {
                inboxStyle.addLine(offer);
            }
            return inboxStyle;
        }
    }

    public static class BigTextStyle {
        public static NotificationCompat.BigTextStyle getStyle(String title, String contentTitle, String summary) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            // The argument named title goes to bigText, so it becomes the expanded body, while
            // contentTitle becomes the expanded heading.
            return bigTextStyle
                    .bigText(title)
                    .setBigContentTitle(contentTitle)
                    .setSummaryText(summary);
        }
    }

    public static class BigPictureStyle {
        public static NotificationCompat.BigPictureStyle getStyle(String image, String contentTitle, String summary) {

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            // The download happens here, before the style is returned; on any failure bigPicture
            // receives null.
            bigPictureStyle = bigPictureStyle
                    .bigPicture(getBitmapfromUrl(image))
                    .setSummaryText(summary)
                    .setBigContentTitle(contentTitle);

            return bigPictureStyle;
        }

        /**
         * Returns null for a malformed URL, an I/O error, or data that cannot be decoded. The
         * connection is released in every case.
         */
        public static Bitmap getBitmapfromUrl(String imageUrl) {
            Bitmap bitmap = null;
            // Declared outside the try so the finally block can reach it even when the connection
            // fails to open.
            HttpURLConnection connection = null;
            try {
                URL url = new URL(imageUrl);
                // The cast holds for http and https URLs; another scheme yields a different
                // connection type and a ClassCastException that is not caught.
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes do not form a decodable image.
                bitmap = BitmapFactory.decodeStream(input);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return bitmap;
        }


    }
}
