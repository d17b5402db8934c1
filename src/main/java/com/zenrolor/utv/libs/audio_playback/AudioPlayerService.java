package com.zenrolor.utv.libs.audio_playback;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * A service that handles the audio playback.
 * To make this service work, bind it to the activity context
 */
public class AudioPlayerService extends Service {

    //Declaring variables needed here
    private final IBinder binder = new LocalBinder();
    /**
     * The player and notification helper are created together on first bind and stay null until
     * then.
     */
    private  AudioPlayer player;
    private  boolean foreground = false;
    private  NotificationHelper notificationHelper;

    /**
     * A getter method for the audio player object
     * @return Current instance of the player
     */
    public final AudioPlayer getPlayer() {
        return player;
    }

    /**
     * A setter for the foreground flag
     * @param foreground true if the service runs in the foreground
     */
    public void setForegroundFlag(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * A method to obtain an instance of the notification helper class
     * @return Current instance of the notification helper class
     */
    public NotificationHelper getNotificationHelper() {
        return notificationHelper;
    }

    /**
     * Check if the foreground flag is set
     * @return true or false
     */
    public final boolean isForeground() {
        return foreground;
    }

    /**
     * An execution block that is triggered when the Audio service is bound.
     * On the first bind, Audio player and notification helper objects
     * are instantiated.
     * @param intent an intent object comming in from the activity
     * @return an instance of the IBinder service object
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Repeated binds reuse the same player instead of creating a second one.
        if (player == null) {
            player = new AudioPlayer(this);
            notificationHelper = new NotificationHelper(this);
            // Media controls are turned on once here, paired with the false call in onDestroy.
            player.setMediaControls(true);
        }

        return binder;
    }

    /**
     * An execution block that is triggered when audio service is destroyed
     */
    @Override
    public void onDestroy() {
        // The player exists only once onBind has created it.
        if (player != null) player.setMediaControls(false);
        notificationHelper = null;
        // Controls are detached before the player is released.
        if (player != null) player.release();
        super.onDestroy();
    }

    /**
     * Do not recreate the service if the system kills it
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start requests keep the service alive only until the system kills it; no intent is
        // redelivered afterwards.
        return START_NOT_STICKY;
    }

    /**
     * Inner class that is handling binding actions for the audio service to the activity context
     */
    public class LocalBinder extends Binder {
        /**
         * A client in the same process gets the service instance directly after binding.
         */
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }
}
