/*
 * Turns incoming Firebase data messages into notifications that open MainActivity with the message
 * fields as extras. onMessageReceived pulls title, body, image and optional ids from the data map
 * and hands them to showNotification, which builds the tap intent, ensures the channel exists and
 * prepares the notification. Posting is left to DownloadImageTask, which fetches the image in the
 * background and then posts the notification with or without a big picture.
 */
package com.taldenor.movieplus;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;

public class FCMService extends FirebaseMessagingService {

    /**
     * One channel serves every notification; on Android 8 and later it is created for each
     * message, which the system treats as a no-op once the channel exists.
     */
    private static final String CHANNEL_ID = "fcm_channel";

    private void showNotification(String title, String message, String image, String id, String idSeries) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("image", image);

        if (id != null) intent.putExtra("id", id);
        if (idSeries != null) intent.putExtra("idseries", idSeries);

        // The current time as the request code gives each notification its own PendingIntent, so
        // tapping an older one still opens that message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                (int) System.currentTimeMillis(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "FCM Channel",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent);

        // Load the image using an AsyncTask
        new DownloadImageTask(builder).execute(image);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages carrying data fields produce a notification; title, body or image missing
        // from the map arrive as null.
        if (remoteMessage.getData().size() > 0) {
            String title = remoteMessage.getData().get("title");
            String message = remoteMessage.getData().get("body");
            String image = remoteMessage.getData().get("image");
            String id = remoteMessage.getData().containsKey("id") ? remoteMessage.getData().get("id") : null;
            String idSeries = remoteMessage.getData().containsKey("idseries") ? remoteMessage.getData().get("idseries") : null;

            showNotification(title, message, image, id, idSeries);
        }
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        private NotificationCompat.Builder builder;

        public DownloadImageTask(NotificationCompat.Builder builder) {
            this.builder = builder;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // A null or malformed URL, or any network or decode failure, ends in null, so the
            // notification is still posted, only without a picture.
            String imageUrl = params[0];
            try {
                try (InputStream in = new URL(imageUrl).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (result != null) {
                // bigLargeIcon(null) hides the large icon while the notification is expanded.
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(result).bigLargeIcon(null));
            }
            if (notificationManager != null) {
                // A time-based id keeps each message as its own notification instead of replacing
                // the previous one.
                notificationManager.notify((int) System.currentTimeMillis(), builder.build());
            }
        }
    }
}
