/*
 * Wraps an activity to act on a media item from a list: play it, show its options menu, or delete
 * a downloaded file. showMenu hands bookmark and playlist work to a PlaylistListener. Downloads
 * run one at a time on a static single-thread executor shared by every instance. A row stored
 * through insertCurrentDownload stands for the running download until clearDownloads. Both a
 * finished download and a removal post reload_downloads with the media type, so download lists
 * refresh.
 */
package com.zenrolor.utv.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.Video;
import com.zenrolor.utv.db.AppDao;
import com.zenrolor.utv.db.AppDb;
import com.zenrolor.utv.db.MediaViewModel;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.listeners.PlaylistListener;
import com.zenrolor.utv.ui.activities.ActivityVideoPlayer;
import com.zenrolor.utv.ui.activities.AudioPlayerActivity;
import com.zenrolor.utv.ui.activities.CommentsActivity;
import com.zenrolor.utv.ui.activities.SubscriptionActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * What a media list does with an item: play it with its list, its menu (bookmark, playlist,
 * download, comments) and removing a downloaded file.
 */
public class MediaActions {

    /**
     * Static and single-threaded, so downloads started from any screen run one after another in
     * the order they were submitted.
     */
    private static final ExecutorService downloads = Executors.newSingleThreadExecutor();
    private final Activity activity;
    /**
     * Stays null with the one-argument constructor, and showMenu dereferences it, so menus need
     * the two-argument constructor.
     */
    private PlaylistListener listener;

    public MediaActions(Activity activity) {
        this.activity = activity;
    }

    public MediaActions(Activity activity, PlaylistListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Audio opens the audio player with the list's audio items as its playlist, video the video
     * player; a locked item raises the subscription alert instead.
     */
    public void play(MediaViewModel viewModel, List<MediaItem> list, MediaItem item) {
        // The lock check comes before any intent is built, so a locked item never reaches a
        // player.
        if (CountFormatter.isLocked(item)) {
            SubscriptionActivity.showSubscriptionAlert(activity);
            return;
        }
        // The media type is read from getUserName and compared case-insensitively with the audio
        // string.
        boolean audio = item.getUserName().equalsIgnoreCase(activity.getString(R.string.audio));
        Intent intent = new Intent(activity, audio ? AudioPlayerActivity.class : ActivityVideoPlayer.class);
        intent.putExtra("media", new Gson().toJson(item));
        if (audio) {
            List<MediaItem> playlist = new ArrayList<>();
            // The playlist keeps list order and includes the tapped item. For a list [audio A,
            // video B, audio C], tapping C sends [A, C].
            for (MediaItem media : list)
                if (media.getUserName().equalsIgnoreCase(item.getUserName())) playlist.add(media);
            intent.putExtra("playlist", new Gson().toJson(playlist));
        }
        activity.startActivity(intent);
    }

    /**
     * The listener's list decides what the menu offers.
     */
    public void showMenu(View anchor, MediaItem item) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        popup.inflate(R.menu.media_options);
        Menu menu = popup.getMenu();
        // The title reflects the bookmark state at the moment the menu opens.
        menu.findItem(R.id.bookmark).setTitle(listener.isBookmarked(item) ? R.string.remove_bookmark : R.string.bookmark);
        menu.findItem(R.id.add_to_playlist).setVisible(!listener.isPlaylistMode());
        menu.findItem(R.id.remove_from_playlist).setVisible(listener.isPlaylistMode());
        // Download appears only outside download mode and when item.isDownloaded() is true.
        menu.findItem(R.id.download).setVisible(!listener.isDownloadMode() && item.isDownloaded());
        menu.findItem(R.id.comments).setVisible(!listener.isDownloadMode());
        popup.setOnMenuItemClickListener(menuItem -> {
            int id = menuItem.getItemId();
            if (id == R.id.bookmark) listener.toggleBookmark(item);
            else if (id == R.id.add_to_playlist) listener.openAddPlaylist(item);
            else if (id == R.id.remove_from_playlist) listener.onRemoveFromPlaylist(item);
            else if (id == R.id.download) download(item);
            else activity.startActivity(new Intent(activity, CommentsActivity.class).putExtra("media", new Gson().toJson(item)));
            return true;
        });
        popup.show();
    }

    /**
     * Asks first; the file goes and the downloads of its type reload.
     */
    public void removeDownload(MediaViewModel viewModel, ArrayList<MediaItem> list, MediaItem item) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.remove_download)
                .setMessage(item.getUrl())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // For a downloaded item getDuration holds the file path, as loadDownloads sets
                    // it. The result of delete is not checked, and the entry is removed from the
                    // list anyway.
                    new File(item.getDuration()).delete();
                    list.remove(item);
                    // getUserName carries the media type for downloaded items, so only the list
                    // for that type reloads.
                    EventBus.getInstance().post(R.id.reload_downloads, item.getUserName());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Premium items download only with a subscription. The file is fetched into the temporary
     * folder, then copied where the downloads list finds it; the current download row lives
     * meanwhile.
     */
    private void download(MediaItem item) {
        // A non-featured item needs premium; isAdsEnabled is true exactly when the user is not
        // premium.
        if (!item.isFeatured() && CountFormatter.isAdsEnabled()) {
            SubscriptionActivity.showSubscriptionAlert(activity);
            return;
        }
        // From here on the Video's fields hold the download's places: getStreamUrl is the
        // temporary folder, getChannel the final file, getThumbnail the media type and getUrl the
        // remote source.
        Video video = ItemMapper.toCurrentDownload(item);
        AppDao dao = AppDb.getInstance(App.getContext()).getAppDao();
        // The toast appears at once, even when the job waits in the queue behind another download.
        Toast.makeText(activity, R.string.download_started, Toast.LENGTH_SHORT).show();
        downloads.execute(() -> {
            boolean done = false;
            // The temporary file is named after the video id with ".part", inside the folder
            // getStreamUrl names.
            File temp = new File(video.getStreamUrl(), video.getId() + ".part");
            try {
                // Inserted inside the try, so the clearDownloads in finally removes it on success,
                // on failure and on any exception.
                dao.insertCurrentDownload(video);
                Response<ResponseBody> response = LoggedApiFactory.createAuthenticatedService(ApiService.class)
                        .fetchMediaRange(video.getUrl(), "bytes=0-").execute();
                if (response.isSuccessful()) {
                    // The body is first written fully to the temporary file, and only then copied
                    // to the final path, so the final file is written only after the fetch has
                    // finished.
                    copy(response.body().byteStream(), temp);
                    copy(new FileInputStream(temp), new File(video.getChannel()));
                    done = true;
                }
            } catch (IOException e) {
                // A partly written final file is deleted on an IO error; the temporary file goes
                // in finally.
                new File(video.getChannel()).delete();
            } finally {
                temp.delete();
                dao.clearDownloads();
            }
            // A final copy so the UI lambda can read the result.
            boolean finished = done;
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, finished ? R.string.download_done : R.string.download_failed, Toast.LENGTH_SHORT).show();
                // Only a finished download triggers a reload, for the media type taken from
                // getThumbnail.
                if (finished) EventBus.getInstance().post(R.id.reload_downloads, video.getThumbnail());
            });
        });
    }

    private static void copy(InputStream in, File file) throws IOException {
        // try-with-resources closes both streams even when read or write throws, and the copy uses
        // an 8 KB buffer.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
    }
}
