/*
 * Checks the app's local database through MediaViewModel writes, its LiveData getters, and a few
 * direct AppDao calls. Every test starts with a null AppDb singleton and ends by closing and
 * clearing it, so no test sees another's connection. Reads wait with await, which keeps a LiveData
 * observed and idles the main looper until the emitted value passes a predicate. DAO calls that
 * return plain values run on a worker through off. The migration test writes a version-one file
 * with raw SQLite before the first view model opens it.
 */
package com.zenrolor.utv.db;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import com.zenrolor.utv.R;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.Progress;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.data.Video;
import com.zenrolor.utv.utils.DatabaseConfig;
import com.zenrolor.utv.utils.ItemMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/** The local database as the app opens it: AppDb.getInstance, MediaViewModel, AppDao. */
@RunWith(RobolectricTestRunner.class)
public class AppDbTest {

    /**
     * The Robolectric application, used as the view model's context and for database paths and
     * strings.
     */
    private Application app;
    private MediaViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AppDb keeps its instance in a static field that outlives a single test, so it is cleared
        // before the test builds its view model.
        resetInstance();
    }

    @After
    public void tearDown() throws Exception {
        // Closing after the test releases the connection that the test's view model opened.
        resetInstance();
    }

    private static void resetInstance() throws Exception {
        // Reflection reaches the private static field; if the field is renamed in AppDb, setUp and
        // tearDown fail with NoSuchFieldException.
        Field field = AppDb.class.getDeclaredField("instance");
        field.setAccessible(true);
        // The open database is closed before the reference is dropped, so the next getInstance
        // opens a new one.
        if (field.get(null) != null) ((AppDb) field.get(null)).close();
        field.set(null, null);
    }

    /**
     * Builds a media item with non-default values in every field that assertSameMedia compares.
     * setTitle holds the category and setUrl the title, the same pairing MediaParser uses for the
     * category and title keys.
     */
    private static MediaItem media(long id, String title, String type) {
        MediaItem item = new MediaItem();
        item.setMediaId(id);
        item.setUrl(title);
        item.setTitle("Drama");
        item.setCategory("http://img/" + id + ".png");
        item.setDuration("http://stream/" + id + ".mp3");
        // setUserName carries the media type, which is what separates getVideos from getAudios in
        // homeFeedCachesRoundTripAndClear.
        item.setUserName(type);
        item.setViews(215);
        item.setFileSize(3);
        item.setFeatured(true);
        return item;
    }

    /**
     * Compares only the nine fields media() sets, so other fields are not checked here.
     */
    private static void assertSameMedia(MediaItem expected, MediaItem actual) {
        assertEquals(expected.getMediaId(), actual.getMediaId());
        assertEquals(expected.getUrl(), actual.getUrl());
        assertEquals(expected.getTitle(), actual.getTitle());
        assertEquals(expected.getCategory(), actual.getCategory());
        assertEquals(expected.getDuration(), actual.getDuration());
        assertEquals(expected.getUserName(), actual.getUserName());
        assertEquals(expected.getViews(), actual.getViews());
        assertEquals(expected.getFileSize(), actual.getFileSize());
        assertEquals(expected.isFeatured(), actual.isFeatured());
    }

    /** Observes like a screen and idles the main looper until the emitted value matches. */
    private static <T> T await(LiveData<T> data, Predicate<T> until) throws InterruptedException {
        // An empty observer is enough to make the LiveData active, so its query runs and emits; it
        // stays attached for the rest of the test.
        data.observeForever(value -> { });
        // Runs up to 500 rounds of idling plus a 10 ms sleep, at least about five seconds. The
        // predicate sees null until the first emission.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (until.test(data.getValue())) return data.getValue();
            Thread.sleep(10);
        }
        // The message includes the last value, to show what the database did emit.
        throw new AssertionError("no matching emission, last: " + data.getValue());
    }

    /** AppDao's non-LiveData methods refuse the main thread, so they run on a worker. */
    private static <T> T off(Callable<T> call) throws Exception {
        // Each call gets a new single-thread executor. get() blocks until the call ends and
        // rethrows its failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static <T> Predicate<List<T>> size(int n) {
        // A null value, seen before the first emission, counts as no match.
        return list -> list != null && list.size() == n;
    }

    @Test
    public void bookmarkToggleIsStoredAndEmittedAgain() throws Exception {
        viewModel = new MediaViewModel(app);
        MediaItem song = media(7, "Night Song", "audio");
        // Waiting for the empty list first activates the query and confirms the starting state, so
        // the later size 1 can only come from the insert.
        await(viewModel.getBookmarks(), size(0));

        viewModel.insertBookmark(ItemMapper.toBookmark(song));
        // The stored bookmark rows are mapped back to MediaItems before comparing them with the
        // original.
        List<MediaItem> bookmarks = ItemMapper.toMediaItemsFromBookmarks(await(viewModel.getBookmarks(), size(1)));
        assertSameMedia(song, bookmarks.get(0));

        // Bookmarks are deleted by media id, 7 here.
        viewModel.deleteBookmark(7);
        await(viewModel.getBookmarks(), size(0));
    }

    @Test
    public void playlistKeepsItsMediaUntilRemoved() throws Exception {
        viewModel = new MediaViewModel(app);
        AppDao dao = AppDb.getInstance(app).getAppDao();
        Progress playlist = new Progress();
        playlist.setTitle("Road trip");
        playlist.setMediaType("audio");
        // The playlist is inserted straight through the DAO on a worker, and the id it returns is
        // set on the playlist before its media rows are built.
        playlist.setId(off(() -> dao.insertPlaylist(playlist)));
        MediaItem song = media(11, "Highway", "audio");

        // toPlaylistMedia links the song to the playlist, so the playlist id must already be set.
        viewModel.insertPlaylistMedia(ItemMapper.toPlaylistMedia(playlist, song));
        viewModel.insertPlaylist(playlist);
        // getPlaylistMedias is awaited only after the id is set, and the song is expected back
        // through it.
        viewModel.setPlaylistId(playlist.getId());
        assertSameMedia(song, ItemMapper.toMediaItemsFromPlaylistMedias(await(viewModel.getPlaylistMedias(), size(1))).get(0));
        // The type is set as "Audio" while the playlist was stored as "audio", and the test
        // expects getPlaylistsByType to find it despite the different case.
        viewModel.setMediaType("Audio");
        assertEquals("Road trip", await(viewModel.getPlaylistsByType(), size(1)).get(0).getTitle());
        assertEquals(1, (int) off(() -> dao.countPlaylistMedias(playlist.getId())));
        assertEquals(song.getCategory(), off(() -> dao.getFirstPlaylistMedia(playlist.getId())).getDescription());

        // Removing a media row takes both the media id and the playlist id.
        viewModel.deletePlaylistMedia(song.getMediaId(), playlist.getId());
        await(viewModel.getPlaylistMedias(), size(0));
        viewModel.deletePlaylist(playlist.getId());
        await(viewModel.getPlaylists(), size(0));
    }

    @Test
    public void homeFeedCachesRoundTripAndClear() throws Exception {
        viewModel = new MediaViewModel(app);
        // The types come from string resources, the values that getVideos and getAudios are
        // expected to match.
        String video = app.getString(R.string.video);
        MediaItem clip = media(21, "Clip", video);
        MediaItem song = media(22, "Song", app.getString(R.string.audio));
        Tag category = new Tag();
        category.setId(3);
        category.setName("Music");
        category.setImage("http://img/c3.png");
        User stream = new User();
        stream.setId(5);
        stream.setName("News 24");
        stream.setAvatar("http://live/5.m3u8");

        viewModel.insertMediaList(Arrays.asList(clip, song));
        // Sliders, trending media and searches are separate tables fed through ItemMapper
        // conversions, and each is mapped back to MediaItems when read.
        viewModel.insertSliders(ItemMapper.toSliders(Collections.singletonList(clip)));
        viewModel.insertTrendingMedia(ItemMapper.toTrendingMedia(Collections.singletonList(clip)));
        viewModel.insertSearches(ItemMapper.toSearches(Collections.singletonList(song)));
        viewModel.insertCategories(Collections.singletonList(category));
        viewModel.insertLivestreams(Collections.singletonList(stream));

        assertSameMedia(clip, await(viewModel.getVideos(), size(1)).get(0));
        assertSameMedia(song, await(viewModel.getAudios(), size(1)).get(0));
        assertSameMedia(clip, ItemMapper.toMediaItemsFromSliders(await(viewModel.getSliders(), size(1))).get(0));
        assertSameMedia(clip, ItemMapper.toMediaItemsFromTrendingMedia(await(viewModel.getTrendingVideos(), size(1))).get(0));
        assertSameMedia(song, ItemMapper.toMediaItemsFromSearches(await(viewModel.getSearches(), size(1))).get(0));
        Tag storedCategory = await(viewModel.getCategories(), size(1)).get(0);
        assertEquals("Music", storedCategory.getName());
        assertEquals("http://img/c3.png", storedCategory.getImage());
        assertEquals("http://live/5.m3u8", await(viewModel.getLivestreams(), size(1)).get(0).getAvatar());

        // The clears the home screen issues before it reloads.
        viewModel.clearLivestreams();
        viewModel.clearCategories();
        viewModel.clearTrendingMedia();
        viewModel.deleteMediaByType(video);
        viewModel.clearSearches();
        // Each cleared list is awaited separately, because each LiveData emits on its own.
        await(viewModel.getCategories(), size(0));
        await(viewModel.getLivestreams(), size(0));
        await(viewModel.getTrendingVideos(), size(0));
        await(viewModel.getVideos(), size(0));
        await(viewModel.getSearches(), size(0));
        // deleteMediaByType removed only the video type, so the audio row must remain.
        assertEquals(1, await(viewModel.getAudios(), size(1)).size());
    }

    @Test
    public void currentDownloadIsReplacedInPlace() throws Exception {
        viewModel = new MediaViewModel(app);
        Video download = new Video();
        download.setId(31);
        download.setTitle("Lecture.mp4");
        download.setUrl("http://files/31.mp4");
        download.setChannel("/downloads/Lecture.mp4");
        download.setStreamUrl("/downloads/.tmp");
        download.setViewCount(10);

        viewModel.insertCurrent(download);
        assertEquals("http://files/31.mp4", await(viewModel.getCurrent(), value -> value != null).getUrl());
        // Only the count changes, on the same object with the same id 31, so the update is
        // expected to change the stored row rather than add one.
        download.setViewCount(80);
        viewModel.updateCurrent(download);
        // The predicate waits for 80, because an emission still showing 10 can arrive first.
        assertEquals(80, await(viewModel.getCurrent(), value -> value != null && value.getViewCount() == 80).getViewCount());
        // await left an observer attached, so getValue holds the updated row, whose title is
        // unchanged.
        assertEquals("Lecture.mp4", viewModel.getCurrent().getValue().getTitle());
    }

    @Test
    public void versionOneFileIsMigrated() throws Exception {
        // The 18 columns shared by the version-one media tables, in the order the insert below
        // fills them.
        String shared = "`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, "
                + "`description` TEXT NOT NULL, `download_url` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `duration` INTEGER NOT NULL, "
                + "`can_preview` INTEGER NOT NULL, `can_download` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, "
                + "`preview_duration` INTEGER NOT NULL, `media_type` TEXT NOT NULL, `comments_count` INTEGER NOT NULL, "
                + "`likes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `user_liked` INTEGER NOT NULL, `http` INTEGER NOT NULL";
        // The databases directory may not exist yet, and openOrCreateDatabase does not create
        // parent directories.
        app.getDatabasePath(DatabaseConfig.DATABASE_NAME).getParentFile().mkdirs();
        // Uses the app's database name, so AppDb opens this file and has to migrate it.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DatabaseConfig.DATABASE_NAME), null);
        for (String table : new String[]{"media_table", "trending_media_table", "search_table", "playing_video_table", "playing_audio_table"}) {
            v1.execSQL("CREATE TABLE `" + table + "` (" + shared + ", PRIMARY KEY(`id`))");
        }
        v1.execSQL("CREATE TABLE `bookmarks_table` (" + shared + ", `addTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The playlist media table swaps the id key for an autoincrement id plus playlist_id and
        // media_id columns.
        v1.execSQL("CREATE TABLE `PlaylistMedias_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlist_id` INTEGER NOT NULL, `media_id` INTEGER NOT NULL, "
                + shared.replace("`id` INTEGER NOT NULL, ", "") + ")");
        v1.execSQL("CREATE TABLE `categories_table` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `media_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        v1.execSQL("CREATE TABLE `playlist_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `media_type` TEXT NOT NULL)");
        v1.execSQL("CREATE TABLE `current_downloads_table` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover_photo` TEXT NOT NULL, `media_type` TEXT NOT NULL, "
                + "`download_path` TEXT NOT NULL, `file_path` TEXT NOT NULL, `temp_dir` TEXT NOT NULL, `progress` INTEGER NOT NULL, `current_file_size` INTEGER NOT NULL, "
                + "`lastModified` TEXT NOT NULL, `total_file_size` INTEGER NOT NULL, `notify_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `addTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Nineteen values: the 18 shared columns in order, then addTimeStamp 1000. The third
        // value, Old Song, is the title column.
        v1.execSQL("INSERT INTO bookmarks_table VALUES (41, 'Drama', 'Old Song', 'http://img/41.png', '', '', 'http://stream/41.mp3', 99, 0, 0, 1, 0, 'audio', 2, 0, 0, 0, 0, 1000)");
        // user_version 1 marks the file as version one for the migration.
        v1.setVersion(1);
        // The file is closed so the app's database opens it with no other connection.
        v1.close();

        viewModel = new MediaViewModel(app);
        // The old row survives the migration with its title in getUrl.
        List<MediaItem> kept = ItemMapper.toMediaItemsFromBookmarks(await(viewModel.getBookmarks(), size(1)));
        assertEquals("Old Song", kept.get(0).getUrl());
        // getUserImage holds video_type, a column version one lacks, so the migrated row has no
        // value there.
        assertNull(kept.get(0).getUserImage());
        viewModel.insertBookmark(ItemMapper.toBookmark(media(42, "New Song", "audio")));
        await(viewModel.getBookmarks(), size(2));
        // Version one has no live stream table, so storing and reading one stream shows that the
        // migration created it.
        viewModel.insertLivestreams(Collections.singletonList(new User()));
        await(viewModel.getLivestreams(), size(1));
    }
}
