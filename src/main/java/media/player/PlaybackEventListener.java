/*
 * Declares a callback contract with two boolean queries (fullscreen, playing), reports for
 * playback state, error codes, progress, timeline and video size, and commands for visibility,
 * loading, messages, seeking, dialogs, orientation and release.
 */
package media.player;

public interface PlaybackEventListener {
    boolean isFullscreen();

    boolean isPlaying();

    void onErrorCode(int code);

    void onPlaybackState(int state);

    /**
     * The duration is an int while the position is a long, so durations must fit int range.
     */
    void onProgressUpdate(int duration, long adCurrentPosition, boolean seekbarVisible);

    void onTimelineUpdate(boolean isFree, long freeSoonDuration, int area);

    void onVideoSizeChanged(int width, int height, boolean rotationDegreesMod180);

    void release();

    void seekTo(long positionMs);

    void setFullscreen(boolean fullscreen);

    void setLoading(boolean loading);

    void setPlaybackControlsVisibility(int visibility);

    void setWatermarkVisibility(int visibility);

    void showMessage(String message);

    void showVipEndDialog();

    void unlockPortrait();
}
