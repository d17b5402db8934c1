/*
 * Robolectric tests that drive the Home tab of MainActivity against the local TestServer. They
 * check that a first start fills every row and the stored rows come back in the same order. They
 * also check that a server failure shows a retry, that taps start the right activities with JSON
 * extras, and that the premium card follows the UserSession subscription state. Each test starts
 * from a freshly reset database with onboarding marked complete. openHome (or homeView after the
 * pager rebuilds the page) must run first, because it sets `home`, which item, titles and holder
 * all search under.
 */
package com.zenrolor.utv.ui.activities;

import static com.zenrolor.utv.TestServer.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zenrolor.utv.R;
import com.zenrolor.utv.TestServer;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.Progress;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.db.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** The home feed, the first tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The activity from the latest openHome; started() reads the intents it has fired.
     */
    private MainActivity main;
    /**
     * Root view of the Home fragment, replaced on every openHome or homeView, since a view kept
     * from before a page rebuild is no longer the one on screen.
     */
    private View home;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.resetDb();
        UserSession.setOnboardingComplete(true);
    }

    @After
    public void tearDown() throws Exception {
        // The down flag is cleared before anything else so that a test which switched the server
        // off does not leave it off for the next test.
        TestServer.setDown(false);
        TestServer.closeAll();
        TestServer.resetDb();
    }

    /** Opens the main screen; its first tab must be Home. */
    private void openHome() {
        main = open(MainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.pager);
        // Checking that page 0 is current and titled Home makes getItem(0) in homeView the Home
        // page.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Home", pager.getAdapter().getPageTitle(0).toString());
        homeView();
    }

    private void homeView() {
        Fragment fragment = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter()).getItem(0);
        // The fragment's view is created later than the activity, so the wait polls until getView
        // is non-null before it is stored.
        TestServer.await(() -> fragment.getView() != null);
        home = fragment.getView();
    }

    /** The item (itm_holder) of the home row (or banner) with this id that shows this text. */
    private View item(int rowId, String text) {
        return holder(home.findViewById(rowId), text);
    }

    private static View holder(View row, String text) {
        // Waits until the text is present under the row, then climbs parents to the itm_holder
        // that owns it; this relies on the text sitting inside an itm_holder.
        TestServer.await(() -> TestServer.find(row, text) != null);
        View view = TestServer.find(row, text);
        while (view.getId() != R.id.itm_holder) view = (View) view.getParent();
        return view;
    }

    /** The titles a row shows, left to right. */
    private List<String> titles(int rowId) {
        RecyclerView row = home.findViewById(rowId);
        List<String> titles = new ArrayList<>();
        // Only the children the RecyclerView currently holds are read, which is why the tests
        // compare just the first one or two titles.
        for (int i = 0; i < row.getChildCount(); i++)
            titles.add(((TextView) row.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return titles;
    }

    private Intent started() {
        // Robolectric hands out each started intent once, so consecutive calls return successive
        // intents, and null once none are left.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void menu(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the chosen item, as a tap on that menu
        // entry would do.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    @Test
    public void aFreshStartFillsEveryRowTheItemMenuFillsPlaylistsAndBookmarksAndStoredRowsShowWithinTheCacheTime() {
        openHome();
        // Waiting for the banner item and the empty bookmarks message ensures loading has finished
        // before any row's titles are read.
        item(R.id.material_banner, "Ocean Life");
        TestServer.await(() -> TestServer.find(home.findViewById(R.id.bookmarks), "Nothing to show here yet.") != null);
        // stored rows come back by id; the code shows them reversed, all but trending videos
        assertEquals("Family", titles(R.id.categories).get(0));
        assertEquals(List.of("Sports Live", "Music TV"), titles(R.id.livestreams).subList(0, 2));
        assertEquals(List.of("North Sea Storms", "Deep Sea"), titles(R.id.latest_videos).subList(0, 2));
        assertEquals(List.of("Producer Roundtable", "Adventure Story"), titles(R.id.latest_audios).subList(0, 2));
        assertEquals(List.of("Ocean Life", "Forest Life"), titles(R.id.trending_videos).subList(0, 2));
        assertEquals(List.of("Bedtime Story", "Tech Talk Episode 2"), titles(R.id.trending_audios).subList(0, 2));

        // a tab far away drops the Home view; made again, it shows the rows in the same order
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(3, false);
        // An await whose condition is already true, used here as a pause so that the page switch
        // is processed before going back to page 0.
        TestServer.await(() -> true);
        pager.setCurrentItem(0, false);
        // The Home view was recreated, so `home` has to be fetched again before item and titles
        // are used.
        homeView();
        item(R.id.latest_videos, "North Sea Storms");
        assertEquals(List.of("Sports Live", "Music TV"), titles(R.id.livestreams).subList(0, 2));
        assertEquals(List.of("North Sea Storms", "Deep Sea"), titles(R.id.latest_videos).subList(0, 2));

        // the playlists and bookmarks rows fill from the item menu of a row
        item(R.id.latest_audios, "Bedtime Story").findViewById(R.id.options).performClick();
        // Choosing bookmark in the popup must put the item in the bookmarks row; the next line
        // waits until it shows there.
        menu(R.id.bookmark);
        item(R.id.bookmarks, "Bedtime Story");
        item(R.id.latest_audios, "Bedtime Story").findViewById(R.id.options).performClick();
        menu(R.id.add_to_playlist);
        Intent add = started();
        assertEquals(AddPlaylistActivity.class.getName(), add.getComponent().getClassName());
        // "Add to playlist" only fires an intent, so the test opens AddPlaylistActivity itself
        // from that intent.
        AddPlaylistActivity playlists = open(AddPlaylistActivity.class, add);
        holder(playlists.getWindow().getDecorView(), "New audio playlist").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("Stories");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Creating the playlist finishes AddPlaylistActivity, so waiting for isFinishing ensures
        // the playlist exists before the Home row is searched.
        TestServer.await(playlists::isFinishing);
        View playlist = item(R.id.playlists, "Stories");
        // The playlist can appear before its count does, so media_count is polled until it reads
        // "1", the single audio just added.
        TestServer.await(() -> "1".contentEquals(((TextView) playlist.findViewById(R.id.media_count)).getText()));
        playlist.performClick();
        Intent open = started();
        assertEquals(PlaylistActivity.class.getName(), open.getComponent().getClassName());
        // The playlist extra is Gson JSON of a Progress, and its title must be the name typed in
        // the dialog.
        assertEquals("Stories", new Gson().fromJson(open.getStringExtra("playlist"), Progress.class).getTitle());

        // within the cache time a new start sends nothing and shows the stored rows
        TestServer.setDown(true);
        openHome();
        item(R.id.latest_videos, "North Sea Storms");
        item(R.id.bookmarks, "Bedtime Story");
        // A hidden info_layout shows that no error view appeared while the server was down.
        assertEquals(View.GONE, home.findViewById(R.id.info_layout).getVisibility());
    }

    @Test
    public void aServerErrorShowsTheErrorAndTheRetryReloads() {
        TestServer.setDown(true);
        openHome();
        TextView message = home.findViewById(R.id.message);
        TestServer.await(() -> message.isShown());
        assertEquals("Could not load the results. Please try again.", message.getText().toString());
        // On failure the rows' container is hidden and only the error message is shown.
        assertEquals(View.GONE, home.findViewById(R.id.container).getVisibility());

        TestServer.setDown(false);
        // A tap on the info layout reloads; once the server is up, the audio row fills and the
        // error view hides again.
        home.findViewById(R.id.info_layout).performClick();
        item(R.id.latest_audios, "Adventure Story");
        assertEquals(View.GONE, home.findViewById(R.id.info_layout).getVisibility());
    }

    @Test
    public void tapsOpenACategoryALiveStreamAndMedia() {
        openHome();
        item(R.id.categories, "Family").performClick();
        Intent intent = started();
        assertEquals(CategoriesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Family", new Gson().fromJson(intent.getStringExtra("category"), Tag.class).getName());

        item(R.id.livestreams, "Music TV").performClick();
        intent = started();
        assertEquals(LiveStreamsPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("Music TV", new Gson().fromJson(intent.getStringExtra("livestreams"), User.class).getName());
        // Besides the tapped stream, the intent carries every stream as a JSON array of User; the
        // test data holds three.
        assertEquals(3, new Gson().fromJson(intent.getStringExtra("playlists"), User[].class).length);

        item(R.id.latest_audios, "Bedtime Story").performClick();
        intent = started();
        assertEquals(AudioPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Bedtime Story", new Gson().fromJson(intent.getStringExtra("media"), MediaItem.class).getUrl());
        // The tapped audio travels as JSON in "media" and its whole row as "playlist"; the test
        // data gives that row six items.
        assertEquals(6, new Gson().fromJson(intent.getStringExtra("playlist"), MediaItem[].class).length);

        // a long press (the item menu) is consumed, so no click follows it
        assertTrue(item(R.id.material_banner, "Ocean Life").performLongClick());
        item(R.id.material_banner, "Ocean Life").performClick();
        // The first intent left after the long press is the one from the plain click, so the long
        // press started nothing.
        intent = started();
        assertEquals(ActivityVideoPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ocean Life", new Gson().fromJson(intent.getStringExtra("media"), MediaItem.class).getUrl());

    }

    @Test
    public void thePremiumCardOpensTheSubscriptionScreenAndHidesForAValidSubscription() {
        openHome();
        View card = home.findViewById(R.id.go_premium);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        assertEquals(SubscriptionActivity.class.getName(), started().getComponent().getClassName());

        // A subscription alone does not hide the card: with expiry one day ahead (86,400,000 ms)
        // it is still visible until the user is also verified.
        UserSession.setSubscribed(true);
        UserSession.setSubscriptionExpiry(System.currentTimeMillis() + 86_400_000L);
        openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.go_premium).getVisibility());
        UserSession.setVerified(true);
        openHome();
        assertEquals(View.GONE, home.findViewById(R.id.go_premium).getVisibility());
        // Moving the expiry one second into the past brings the card back even though subscribed
        // and verified are still set.
        UserSession.setSubscriptionExpiry(System.currentTimeMillis() - 1000L);
        openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.go_premium).getVisibility());
    }
}
