/*
 * An empty ExoPlayer AnalyticsListener that inherits every callback from the interface's default
 * methods.
 */
package media.player;

class PlaybackListenerAdapter implements com.google.android.exoplayer2.analytics.AnalyticsListener {

}
