package com.zenrolor.utv.libs.audio_playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.ui.activities.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * A helper class to facilitate the creation of customised music notifications
 */
public class NotificationHelper {

    //Declare variables here
    private final AudioPlayerService service;
    private final NotificationManager notificationManager;
    /**
     * A fixed id means the channel is created once and reused across builds.
     */
    private final String channelId = "demo.player.CHANNEL";
    private NotificationCompat.Builder builder;
    /**
     * All pending intents share this code; the broadcasts still stay distinct because each Intent
     * has its own action, and FLAG_UPDATE_CURRENT refreshes an existing match.
     */
    private final int requestCode = 100;//Identifier for the pending intents

    /**
     * Load the artwork on the customised notification
     * @param remoteViews Current instance of the remote views object
     * @param url A path to the image icon
     */
    private void loadArtwork(final RemoteViews remoteViews, String url) {
        RequestBuilder<Bitmap> request = Glide.with(App.getInstance())
                .asBitmap();
        request.load(url);
        // Once loaded, the listener writes the bitmap into these RemoteViews.
        request.listener(new AlbumArtListener(this, remoteViews));
        request.submit();
    }

    /**
     * Create the Notification channel for Oreo and above devices
     */
    private void createChannel() {

        // Creation is skipped when a channel with this id exists, so settings changed below do not
        // reach an existing channel.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            // Low importance means no sound; lights, vibration and the badge are turned off as
            // well.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, service.getString(
                    R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(service.getString(R.string.app_name));
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * A constructor for the class
     * @param service Current instance of the audio service to wchich the notification will bind to.
     */
    NotificationHelper(AudioPlayerService service) {
        super();
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Build a simple status bar using the remote views customisation
     * @return A notification item to be displayed on the status bar
     */
    public Notification buildStatusBarNotification() {

        // Requires a current song whose category is not null, because both are used below without
        // a check.
        MediaItem item = service.getPlayer().getCurrentSong();

        //Create the notification layout designs
        builder = new NotificationCompat.Builder(service, channelId);

        // Channels exist only on Android O and later; older versions ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        //Intent that brings the main activity back
        Intent backIntent = new Intent(service, MainActivity.class);
        // Tapping the notification brings back an existing MainActivity instead of stacking a new
        // one.
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // With flags 0, an existing matching PendingIntent is reused unchanged.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, requestCode, backIntent, 0);

        //Apply the layout
        RemoteViews statusNotification = new RemoteViews(service.getPackageName(),
        R.layout.status_bar_loader);

        // The category string serves as the artwork URL; an empty value or the literal text "null"
        // in any case loads no artwork.
        if (!item.getCategory().equalsIgnoreCase("") && !item.getCategory().equalsIgnoreCase("null")) {
            loadArtwork(statusNotification, item.getCategory());
        }

        //Previous intent
        Intent prevIntent = new Intent();
        prevIntent.setAction("demo.player.PREV");
        // These are broadcasts, so a receiver registered for these actions is needed for the
        // buttons to do anything.
        PendingIntent clickPrev = PendingIntent.getBroadcast(service, requestCode, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Forward intent
        Intent nextIntent = new Intent();
        nextIntent.setAction("demo.player.NEXT");
        PendingIntent clickNext = PendingIntent.getBroadcast(service, requestCode, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent stopIntent = new Intent();
        stopIntent.setAction("demo.player.STOP");
        PendingIntent clickStop = PendingIntent.getBroadcast(service, requestCode, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Initialise the custom media layout
        statusNotification.setOnClickPendingIntent(R.id.status_bar_collapse, clickStop);
        statusNotification.setOnClickPendingIntent(R.id.status_bar_next, clickNext);
        statusNotification.setOnClickPendingIntent(R.id.status_bar_prev, clickPrev);

        //Initialise the passed on audio item
        statusNotification.setTextViewText(R.id.status_bar_track_name, item.getUrl());

        //Apply custom designs to the builder
        builder.setOngoing(false);
        builder.setContent(statusNotification);
        builder.setSmallIcon(R.drawable.image);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(false);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // Each call builds a new notification; the builder field keeps the latest one for
        // getBuilder.
        return builder.build();
    }

    /**
     * Build a simple music player using the remote views customisation
     * @return A notification item to be displayed on the status bar
     */
    public Notification buildMusicNotification() {

        // Has the same preconditions as buildStatusBarNotification: a current song with a non-null
        // category.
        MediaItem item = service.getPlayer().getCurrentSong();

        //Create the notification layout designs
        builder = new NotificationCompat.Builder(service, channelId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        //Intent that brings the main activity back
        Intent backIntent = new Intent(service, MainActivity.class);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(service, requestCode, backIntent, 0);

        //Apply the layout
        RemoteViews statusNotification = new RemoteViews(service.getPackageName(),
                R.layout.music_notification);

        if (!item.getCategory().equalsIgnoreCase("") && !item.getCategory().equalsIgnoreCase("null")) {
            loadArtwork(statusNotification, item.getCategory());
        }

        //Previous intent
        Intent prevIntent = new Intent();
        prevIntent.setAction("demo.player.PREV");
        PendingIntent clickPrev = PendingIntent.getBroadcast(service, requestCode, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Forward intent
        Intent nextIntent = new Intent();
        nextIntent.setAction("demo.player.NEXT");
        PendingIntent clickNext = PendingIntent.getBroadcast(service, requestCode, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Play/Pause intent
        Intent playIntent = new Intent();
        playIntent.setAction("demo.player.PLAYPAUSE");
        // Only this layout has a play/pause button, so only this layout wires PLAYPAUSE.
        PendingIntent clickPlay= PendingIntent.getBroadcast(service, requestCode, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Stop Intent
        Intent stopIntent = new Intent();
        stopIntent.setAction("demo.player.STOP");
        PendingIntent clickStop = PendingIntent.getBroadcast(service, requestCode, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Initialise the custom media layout
        statusNotification.setOnClickPendingIntent(R.id.status_bar_play, clickPlay);
        statusNotification.setOnClickPendingIntent(R.id.status_bar_collapse, clickStop);
        statusNotification.setOnClickPendingIntent(R.id.status_bar_next, clickNext);
        statusNotification.setOnClickPendingIntent(R.id.status_bar_prev, clickPrev);

        //Switch between play and pause controls
        statusNotification.setImageViewResource(R.id.status_bar_play,
                (service.getPlayer().getState() == 1) ? R.drawable.music_play_button : R.drawable.music_pause_button);

        //Initialise the passed on audio item
        statusNotification.setTextViewText(R.id.status_bar_track_name, item.getUrl());

        //Apply custom designs to the builder
        builder.setOngoing(false);
        builder.setContent(statusNotification);
        builder.setSmallIcon(R.drawable.image);
        builder.setContentTitle("Now Playing");
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(false);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        return builder.build();
    }

    /**
     * A getter method for the notification builder object
     * @return Current instance of the notification builder object
     */
    public final NotificationCompat.Builder getBuilder() {
        // Null until one of the build methods has run.
        return builder;
    }

    /**
     * A getter method for the notification manager object
     * @return Current instance of the notification manager object
     */
    public final NotificationManager getNotificationManager() {
        return notificationManager;
    }
}
