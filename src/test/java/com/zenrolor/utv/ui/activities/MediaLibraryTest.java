/*
 * Robolectric tests for the media library screens, run against TestServer. They cover creating and
 * naming playlists, adding, removing and clearing items, deleting a playlist, bookmarking,
 * downloading, and what happens when an item in a playlist is tapped. setUp opens MainActivity on
 * the My playlists tab, so most tests start by creating a playlist there through addToNewPlaylist
 * and then open it with openPlaylist, which follows the intent main fires. Items come from the
 * server's search through media(), so playlists hold exactly what the server returns. Rows are
 * found by their visible text in an activity's decor view and then climbed up to their itm_holder.
 */
package com.zenrolor.utv.ui.activities;

import static com.zenrolor.utv.TestServer.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrolor.utv.R;
import com.zenrolor.utv.TestServer;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.utils.MediaParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Bookmarks, playlists, downloads and playing from a list, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {

    /**
     * Opened fresh in setUp; it hosts the playlist and Bookmarks tabs and the downloads button the
     * tests click.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.resetDb();
        UserSession.setOnboardingComplete(true);
        main = open(MainActivity.class, new Intent());
        // My playlists (before Bookmarks and More), straight away so that the pages left behind go
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 3, false);
    }

    @After
    public void tearDown() throws Exception {
        TestServer.closeAll();
        TestServer.resetDb();
    }

    /** The item as the server lists it, found by its title. */
    private static MediaItem media(String title) throws Exception {
        // Sends {"query": title, "offset": "0"} to the search call synchronously and parses the
        // first entry of "media", so the title must be the server's first hit.
        String body = new JSONObject().put("query", title).put("offset", "0").toString();
        String answer = LoggedApiFactory.createAuthenticatedService(ApiService.class).search(body).execute().body();
        return MediaParser.parseMediaList(new JSONObject(answer).getJSONArray("media")).get(0);
    }

    /** The list row (itm_holder) showing this text, once it is shown. */
    private static View row(Activity activity, String text) {
        // Polls until the text appears anywhere in the window, then climbs parents to the
        // itm_holder that contains it.
        TestServer.await(() -> TestServer.find(activity.getWindow().getDecorView(), text) != null);
        View view = TestServer.find(activity.getWindow().getDecorView(), text);
        while (view.getId() != R.id.itm_holder) view = (View) view.getParent();
        return view;
    }

    private static boolean shows(Activity activity, String text) {
        // Pauses once and then reports whether the text is present, so it can be polled with a
        // negation to wait until a row disappears.
        TestServer.await(() -> true);
        return TestServer.find(activity.getWindow().getDecorView(), text) != null;
    }

    private static void menu(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Asserting visibility first fails the test when the item is hidden, which calling the
        // listener directly would otherwise skip over.
        assertTrue(popup.getMenu().findItem(itemId).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    private static void confirm(String input) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pass null for plain confirmation dialogs that have no input field, such as clear and
        // delete.
        if (input != null) ((EditText) dialog.findViewById(R.id.input)).setText(input);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> true);
    }

    private static String toast() {
        // Text of the most recent toast, read right after the action that should have raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** "Add to playlist" from a list opens this screen; its first row creates a playlist holding the item. */
    private void addToNewPlaylist(MediaItem item, String name) {
        AddPlaylistActivity add = open(AddPlaylistActivity.class, new Intent().putExtra("media", new Gson().toJson(item)));
        // An item whose getUserName is "audio" picks the audio playlist row; any other value picks
        // the video one.
        row(add, item.getUserName().equals("audio") ? "New audio playlist" : "New video playlist").performClick();
        confirm(name);
        TestServer.await(add::isFinishing);
        // The toast confirms that the item landed in the new playlist, not just that the screen
        // closed.
        assertEquals("Added to the playlist", toast());
    }

    /** My playlists tab: tap the playlist, and the playlist screen opens. */
    private PlaylistActivity openPlaylist(String name) {
        row(main, name).performClick();
        // Tapping the playlist fires an intent from main, and the test opens PlaylistActivity from
        // that intent.
        return open(PlaylistActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void playlistNamesAreCheckedAndAnItemIsAddedOnce() throws Exception {
        row(main, "New audio playlist").performClick();
        // Names are checked in order: "  " counts as empty, "ab" has two characters where three
        // are needed, and "road TRIP" is refused after "Road trip", so duplicates match regardless
        // of case.
        confirm("  ");
        assertEquals("Please enter a playlist name.", toast());
        row(main, "New audio playlist").performClick();
        confirm("ab");
        assertEquals("A playlist name needs at least 3 characters.", toast());
        row(main, "New audio playlist").performClick();
        confirm("Road trip");
        assertEquals("0 audio(s)", ((TextView) row(main, "Road trip").findViewById(R.id.media)).getText().toString());
        row(main, "New audio playlist").performClick();
        confirm("road TRIP");
        assertEquals("Playlist road TRIP already exists", toast());

        MediaItem jazz = media("Morning Jazz");
        // The same item is added twice: the first time it is added and the screen closes, the
        // second time it is refused and the screen stays open.
        for (int i = 0; i < 2; i++) {
            AddPlaylistActivity add = open(AddPlaylistActivity.class, new Intent().putExtra("media", new Gson().toJson(jazz)));
            assertEquals("Audio playlists", add.getSupportActionBar().getTitle().toString());
            row(add, "Road trip").performClick();
            assertEquals(i == 0 ? "Added to the playlist" : "Media already added to this Playlist", toast());
            assertEquals(i == 0, add.isFinishing());
        }
        // The row's count moves from "0 audio(s)" to "1 audio(s)", proving the second add did not
        // count.
        TestServer.await(() -> ((TextView) row(main, "Road trip").findViewById(R.id.media)).getText().toString().equals("1 audio(s)"));
    }

    @Test
    public void aPlaylistOpensAndItsItemsAreRemovedOrClearedThenItIsDeleted() throws Exception {
        addToNewPlaylist(media("Morning Jazz"), "Road trip");
        PlaylistActivity playlist = openPlaylist("Road trip");
        assertEquals("Road trip", ((TextView) playlist.findViewById(R.id.title)).getText().toString());
        assertEquals("1 tracks", ((TextView) playlist.findViewById(R.id.media_count)).getText().toString());

        row(playlist, "Morning Jazz").findViewById(R.id.options).performClick();
        // Inside a playlist the item menu hides "add to playlist", while remove is offered.
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.add_to_playlist).isVisible());
        menu(R.id.remove_from_playlist);
        TestServer.await(() -> !shows(playlist, "Morning Jazz"));
        // Removing the last item leaves the message view showing in place of the list.
        assertEquals(View.VISIBLE, playlist.findViewById(R.id.message).getVisibility());

        addToNewPlaylist(media("Piano Session"), "Piano");
        PlaylistActivity piano = openPlaylist("Piano");
        row(piano, "Piano Session");
        // Clearing goes through the activity's options menu and takes effect only after the
        // confirmation dialog is accepted.
        shadowOf(piano).clickMenuItem(R.id.clear_songs);
        confirm(null);
        TestServer.await(() -> !shows(piano, "Piano Session"));

        row(main, "Piano").findViewById(R.id.options).performClick();
        // On the playlist row's menu, the item with id 1 leads to the delete confirmation checked
        // on the next line.
        menu(1);
        assertEquals("Delete this playlist and its items?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirm(null);
        TestServer.await(() -> !shows(main, "Piano"));
        // Only the deleted playlist goes; "Road trip" is still listed.
        assertTrue(shows(main, "Road trip"));
    }

    @Test
    public void anItemIsBookmarkedFromAListAndTheBookmarksScreenListsItUntilUnbookmarked() throws Exception {
        addToNewPlaylist(media("Ocean Life"), "Nature");
        // The Nature playlist is searched for only after the Videos tab is selected.
        clickTab(main, "Videos");
        PlaylistActivity playlist = openPlaylist("Nature");
        row(playlist, "Ocean Life").findViewById(R.id.options).performClick();
        menu(R.id.bookmark);
        assertEquals("Bookmarked", toast());

        clickTab(main, "Bookmarks");
        // The Bookmarks tab shows a count header, "1 bookmarked item", before the row is used.
        TestServer.await(() -> shows(main, "1 bookmarked item"));
        row(main, "Ocean Life").findViewById(R.id.options).performClick();
        menu(R.id.comments);
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        // The comments screen receives the bookmarked item as JSON with media id 13.
        assertEquals(13, new Gson().fromJson(comments.getStringExtra("media"), MediaItem.class).getMediaId());

        row(main, "Ocean Life").findViewById(R.id.options).performClick();
        // For a bookmarked item the same menu entry reads "Remove bookmark", and choosing it
        // undoes the bookmark.
        assertEquals("Remove bookmark", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.bookmark).getTitle().toString());
        menu(R.id.bookmark);
        assertEquals("Bookmark removed", toast());
        TestServer.await(() -> !shows(main, "Ocean Life"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.message).getVisibility());
    }

    private static void clickTab(Activity activity, String title) {
        TestServer.await(() -> TestServer.find(activity.getWindow().getDecorView(), title) != null);
        View tab = TestServer.find(activity.getWindow().getDecorView(), title);
        ((View) tab.getParent()).performClick();
        TestServer.await(() -> true);
    }

    @Test
    public void anItemIsDownloadedFoundInDownloadsAndRemoved() throws Exception {
        addToNewPlaylist(media("Morning Jazz"), "Road trip");
        PlaylistActivity playlist = openPlaylist("Road trip");
        row(playlist, "Morning Jazz").findViewById(R.id.options).performClick();
        menu(R.id.download);
        // The download finishes asynchronously, so the toast is polled until it reads "Download
        // complete".
        TestServer.await(() -> "Download complete".equals(toast()));

        main.findViewById(R.id.downloads).performClick();
        DownloadsActivity downloads = open(DownloadsActivity.class, shadowOf(main).getNextStartedActivity());
        // Without storage permission the downloaded file is not listed.
        assertFalse(shows(downloads, "Morning Jazz.wav"));
        shadowOf(downloads.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, the permission result is delivered by hand with request code 1, which
        // makes the screen list the file.
        downloads.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Tapping a downloaded file asks for confirmation; accepting removes it and leaves the
        // empty-list message.
        row(downloads, "Morning Jazz.wav").performClick();
        confirm(null);
        TestServer.await(() -> shows(downloads, "No downloaded audio yet."));
        assertFalse(shows(downloads, "Morning Jazz.wav"));
    }

    @Test
    public void premiumItemsDownloadOnlyWithASubscription() throws Exception {
        addToNewPlaylist(media("Evening Jazz"), "Evening");
        PlaylistActivity playlist = openPlaylist("Evening");
        row(playlist, "Evening Jazz").findViewById(R.id.options).performClick();
        menu(R.id.download);
        // Without a subscription, downloading a premium item shows the "Premium content" alert.
        assertEquals("Premium content", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void playingFromAListOpensTheRightScreenAndALockedItemTheSubscriptionAlert() throws Exception {
        addToNewPlaylist(media("Morning Jazz"), "Road trip");
        MediaItem locked = media("Evening Jazz");
        locked.setLiked(false);
        AddPlaylistActivity add = open(AddPlaylistActivity.class, new Intent().putExtra("media", new Gson().toJson(locked)));
        // The locked item is added to the existing "Road trip" playlist, which then holds two
        // items.
        row(add, "Road trip").performClick();
        PlaylistActivity playlist = openPlaylist("Road trip");

        row(playlist, "Morning Jazz").performClick();
        Intent audio = shadowOf(playlist).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), audio.getComponent().getClassName());
        // The tapped audio is sent with media id 1, together with both playlist items as the list.
        assertEquals(1, new Gson().fromJson(audio.getStringExtra("media"), MediaItem.class).getMediaId());
        List<MediaItem> list = new Gson().fromJson(audio.getStringExtra("playlist"), new TypeToken<List<MediaItem>>() {
        }.getType());
        assertEquals(2, list.size());

        row(playlist, "Evening Jazz").performClick();
        // Tapping the locked item starts no activity and shows the premium alert.
        assertNull(shadowOf(playlist).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle));
        assertEquals("Premium content", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());

        addToNewPlaylist(media("Ocean Life"), "Nature");
        clickTab(main, "Videos");
        PlaylistActivity nature = openPlaylist("Nature");
        row(nature, "Ocean Life").performClick();
        Intent video = shadowOf(nature).getNextStartedActivity();
        assertEquals(ActivityVideoPlayer.class.getName(), video.getComponent().getClassName());
        // A video item in a playlist opens ActivityVideoPlayer with media id 13.
        assertEquals(13, new Gson().fromJson(video.getStringExtra("media"), MediaItem.class).getMediaId());
    }
}
