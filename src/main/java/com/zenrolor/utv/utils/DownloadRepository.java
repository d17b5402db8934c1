package com.zenrolor.utv.utils;

import android.media.MediaMetadataRetriever;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.zenrolor.utv.App;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.Video;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloaded files: one folder per media type under the app's external files; a download is
 * written to a temporary folder first.
 */
public class DownloadRepository {

    static File folder(String mediaType) {
        File dir = new File(App.getContext().getExternalFilesDir(null), mediaType.toLowerCase());
        dir.mkdirs();
        return dir;
    }

    /**
     * Where the finished file of a download goes (the video's thumbnail holds its media type).
     */
    public static String getFilePath(Video video) {
        return new File(folder(video.getThumbnail()), video.getTitle()).getPath();
    }

    /**
     * The temporary folder a download is written to.
     */
    public static String getTempDir(Video video) {
        File dir = new File(App.getContext().getCacheDir(), "downloads");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Refresh list of downloads: the files of one media type, newest first. Their stream url
     * is the local path, and they are not http streams.
     */
    public ArrayList<MediaItem> loadDownloads(String mediaType) {
        ArrayList<MediaItem> items = new ArrayList<>();
        File[] files = folder(mediaType).listFiles();
        if (files == null) return items;
        java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            MediaItem item = new MediaItem();
            item.setMediaId(file.lastModified());
            item.setUrl(file.getName());
            item.setDuration(file.getPath());
            item.setUserName(mediaType);
            item.setCategory("");
            item.setVisible(false);
            items.add(item);
        }
        return items;
    }

    public static void showDuration(long seconds, TextView view) {
        view.setText(DateUtils.formatElapsedTime(seconds));
    }

    /**
     * The length of a local file, read from the file itself.
     */
    public static void showDuration(String path, TextView view) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (millis != null) view.setText(DateUtils.formatElapsedTime(Long.parseLong(millis) / 1000));
        } catch (RuntimeException e) {
            view.setText("");
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
