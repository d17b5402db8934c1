/*
 * Walks the main screen's tabs, and the screens they open, under Robolectric against TestServer.
 * It covers the category grid with its refresh and cache time, a category page with sub-category
 * chips and paging, the paged audio and trending lists, the live grid, search with its stored
 * query, offset and stored results, and the offline case. setUp and tearDown reset the server
 * database, and setUp marks onboarding complete before any MainActivity is opened. The helpers
 * tab, await, row, pull and scrollToEnd find views by their visible text and wait for loads that
 * finish after the call returns; TestServer.open builds each activity and closeAll ends them.
 */
package com.zenrolor.utv.ui.activities;

import static com.zenrolor.utv.TestServer.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.Chip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrolor.utv.R;
import com.zenrolor.utv.TestServer;
import com.zenrolor.utv.api.ApiService;
import com.zenrolor.utv.api.LoggedApiFactory;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.data.User;
import com.zenrolor.utv.db.MediaViewModel;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.utils.ItemMapper;
import com.zenrolor.utv.utils.MediaParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;

/** Categories, a category page, the media lists, trending, the live grid and search, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Text shown by an empty list; the tests look for it after a search with no match and in the
     * offline grids.
     */
    private static final String NO_DATA = "Nothing to show here yet.";
    /**
     * The MainActivity that main() last opened; tab and the tests read it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Resetting before and after each test keeps posted data and search offsets from carrying
        // over, so counts such as the category page's 8 items hold.
        TestServer.resetDb();
        UserSession.setOnboardingComplete(true);
    }

    @After
    public void tearDown() throws Exception {
        TestServer.closeAll();
        TestServer.resetDb();
    }

    private MainActivity main() {
        // Keeps the activity in the main field as well as returning it, so a test can write
        // tab(main(), ...) and still reach the activity later.
        return main = open(MainActivity.class, new Intent());
    }

    /** Goes to the main screen's tab with this title; its fragment. */
    private static Fragment tab(MainActivity activity, String title) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Compares page titles from index 0 upward and returns at the first match; the loop has no
        // other exit.
        for (int i = 0; ; i++)
            if (title.contentEquals(pager.getAdapter().getPageTitle(i))) {
                // false skips the page animation, so the pager switches to that page at once.
                pager.setCurrentItem(i, false);
                // An always-true condition is awaited only so that work queued by the page change
                // runs before the fragment's view is read.
                TestServer.await(() -> true);
                return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            }
    }

    private static View await(View root, String text) {
        // find runs again after the wait so the caller gets the view that now holds the text.
        TestServer.await(() -> TestServer.find(root, text) != null);
        return TestServer.find(root, text);
    }

    /** The list row (itm_holder) showing this text. */
    private static View row(View root, String text) {
        View view = await(root, text);
        while (view.getId() != R.id.itm_holder) view = (View) view.getParent();
        return view;
    }

    /** What a pull on the list does: the refresh listener runs. */
    private static SwipeRefreshLayout pull(View root) throws Exception {
        SwipeRefreshLayout layout = root.findViewById(R.id.pullRefreshLayout);
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field. setRefreshing(true) first gives the spinner the state it has
        // during a real pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        return layout;
    }

    /** Scrolls down until no further page comes (loader rows are type 3); the row count. */
    private static int scrollToEnd(RecyclerView list) {
        int count;
        do {
            count = list.getAdapter().getItemCount();
            // A 100,000 px scroll reaches the bottom of any list here, so the next page can be
            // asked for.
            list.scrollBy(0, 100000);
            // Waits while the last row is a loader (view type 3), that is, until the page has
            // arrived or paging has stopped.
            TestServer.await(() -> list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) != 3);
        } while (list.getAdapter().getItemCount() > count);
        return count;
    }

    private static List<MediaItem> search(String query, int offset) throws Exception {
        // Asks the search API directly with the query and with the offset as a string.
        String body = new JSONObject().put("query", query).put("offset", String.valueOf(offset)).toString();
        String answer = LoggedApiFactory.createAuthenticatedService(ApiService.class).search(body).execute().body();
        return MediaParser.parseMediaList(new JSONObject(answer).getJSONArray("media"));
    }

    @Test
    public void categoriesLoadARefreshFetchesAgainAndWithinTheCacheTimeNothingIsFetched() throws Exception {
        main();
        Fragment grid = tab(main, "Categories");
        await(grid.getView(), "Music");
        assertNotNull(TestServer.find(grid.getView(), "Family"));
        // The categories load records a time in getLastUpdated, so a value above 0 shows that a
        // load was recorded.
        long first = UserSession.getLastUpdated();
        assertTrue(first > 0);

        // A 5 ms pause makes the refresh's timestamp strictly later than first.
        Thread.sleep(5);
        SwipeRefreshLayout layout = pull(grid.getView());
        // Both the timestamp and the spinner must change: the refresh fetched again and then
        // stopped refreshing.
        TestServer.await(() -> UserSession.getLastUpdated() > first && !layout.isRefreshing());
        await(grid.getView(), "Music");

        long second = UserSession.getLastUpdated();
        // A second MainActivity opened right after, inside the cache time, shows the categories
        // with no spinner and leaves the timestamp as it was.
        Fragment cached = tab(open(MainActivity.class, new Intent()), "Categories");
        await(cached.getView(), "Talk");
        assertFalse(((SwipeRefreshLayout) cached.getView().findViewById(R.id.pullRefreshLayout)).isRefreshing());
        TestServer.await(() -> true);
        assertEquals(second, UserSession.getLastUpdated());
    }

    @Test
    public void aCategoryOpensItsPageAChipShowsASubCategoryAndScrollingPagesToTheEnd() throws Exception {
        main();
        Fragment grid = tab(main, "Categories");
        row(grid.getView(), "Music").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The clicked category reaches CategoriesActivity as a Gson Tag in the category extra.
        assertEquals("Music", new Gson().fromJson(intent.getStringExtra("category"), Tag.class).getName());
        CategoriesActivity page = open(CategoriesActivity.class, intent);
        assertEquals("Music", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("8 tracks", ((TextView) page.findViewById(R.id.media_count)).getText().toString());
        View root = page.getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        await(root, "Pop Music Video");
        // The first page holds 5 of the 8 items that scrolling reaches below.
        assertEquals(5, list.getAdapter().getItemCount());

        await(root, "Jazz");
        await(root, "Pop").performClick();
        // The Pop chip narrows the list to 3 items.
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        await(root, "Live Concert Highlights");

        CategoriesActivity again = open(CategoriesActivity.class, intent);
        RecyclerView all = again.findViewById(R.id.recyclerview);
        await(again.getWindow().getDecorView(), "Pop Music Video");
        // A fresh page for the same category, with no chip chosen, pages through all 8 items.
        assertEquals(8, scrollToEnd(all));
        await(again.getWindow().getDecorView(), "Morning Jazz");
        // Scrolling again after the end adds nothing, so the count stays 8.
        assertEquals(8, scrollToEnd(all));
        await(again.getWindow().getDecorView(), "Jazz").performClick();
        // Jazz gives 2 items. Pop then gives 3 and leaves Jazz unchecked, so only one chip is
        // checked at a time.
        TestServer.await(() -> all.getAdapter().getItemCount() == 2);
        await(again.getWindow().getDecorView(), "Pop").performClick();
        TestServer.await(() -> all.getAdapter().getItemCount() == 3 && !((SwipeRefreshLayout) again.findViewById(R.id.pullRefreshLayout)).isRefreshing());
        assertFalse(((Chip) TestServer.find(again.getWindow().getDecorView(), "Jazz")).isChecked());

        // turned (made again), the page keeps one list
        ActivityController<CategoriesActivity> turned = Robolectric.buildActivity(CategoriesActivity.class, intent).setup().recreate();
        // After recreate, the rebuilt activity must hold exactly one fragment.
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().size());
        // This controller was built directly with Robolectric, so the test ends its lifecycle
        // here.
        turned.pause().stop().destroy();
    }

    @Test
    public void theAudioListAndTheTrendingListPageToTheirLastPage() {
        main();
        Fragment audio = tab(main, "Audio tracks");
        RecyclerView list = audio.getView().findViewById(R.id.recyclerview);
        await(audio.getView(), "Adventure Story");
        assertNotNull(TestServer.find(audio.getView(), "Audio tracks"));
        // This row's tap must start no activity and must show the subscription alert instead.
        row(audio.getView(), "Producer Roundtable").performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.subscription_alert_message), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // 1 + 13 rows: the 13 audio items and one further row; the list also shows the text "Audio
        // tracks", checked above.
        assertEquals(1 + 13, scrollToEnd(list));
        await(audio.getView(), "Morning Jazz");

        Fragment trending = tab(main, "Trending");
        RecyclerView top = trending.getView().findViewById(R.id.recyclerview);
        await(trending.getView(), "Ocean Life");
        // Trending pages to 1 + 29 rows, counted the same way.
        assertEquals(1 + 29, scrollToEnd(top));
        await(trending.getView(), "String Quartet");

        // A tour of every tab; reopened, each paged list shows its first page again.
        ViewPager pager = main.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) tab(main, pager.getAdapter().getPageTitle(i).toString());
        // Ocean Life and Adventure Story are the first-page items the test waited for earlier.
        await(tab(main, "Trending").getView(), "Ocean Life");
        await(tab(main, "Audio tracks").getView(), "Adventure Story");
        tab(main, "Home");
    }

    @Test
    public void aLiveStreamInTheGridOpensTheLivePlayer() {
        main();
        Fragment live = tab(main, "Live TV");
        row(live.getView(), "News 24").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tapped stream travels as a Gson User in the livestreams extra, and all 3 streams of
        // the grid travel in playlists.
        assertEquals(LiveStreamsPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("News 24", new Gson().fromJson(intent.getStringExtra("livestreams"), User.class).getName());
        List<User> streams = new Gson().fromJson(intent.getStringExtra("playlists"), new TypeToken<List<User>>() {
        }.getType());
        assertEquals(3, streams.size());
    }

    @Test
    public void aSearchShowsResultsKeepsTheQueryAndABlankQuerySendsNothing() {
        main().findViewById(R.id.search).performClick();
        // The search button starts SearchActivity, and the test opens that started intent.
        SearchActivity search = open(SearchActivity.class, shadowOf(main).getNextStartedActivity());
        TextView field = search.findViewById(R.id.search_field);
        View root = search.getWindow().getDecorView();
        field.setText("no such title");
        search.findViewById(R.id.send).performClick();
        // A query with no match shows NO_DATA.
        await(root, NO_DATA);
        field.setText("life");
        search.findViewById(R.id.send).performClick();
        RecyclerView results = search.findViewById(R.id.recyclerview);
        await(root, "Arctic Life");
        // "life" gives 4 results.
        assertEquals(4, results.getAdapter().getItemCount());
        TestServer.await(() -> search.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // Once the progress bar is gone, the query must be stored as the last query.
        assertEquals("life", UserSession.getLastQuery());

        field.setText("   ");
        search.findViewById(R.id.send).performClick();
        // A blank query shows no progress bar at once and leaves the stored query at "life".
        assertEquals(View.GONE, search.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("life", UserSession.getLastQuery());

        field.setText("sea");
        search.findViewById(R.id.send).performClick();
        await(root, "Deep Sea");
        // "sea" gives 3 results.
        TestServer.await(() -> results.getAdapter().getItemCount() == 3);
        field.setText("i");
        search.findViewById(R.id.send).performClick();
        // The first page for "i" has 20 results, and the stored offset becomes 20.
        TestServer.await(() -> results.getAdapter().getItemCount() == 20 && UserSession.getOffset() == 20);
        results.scrollBy(0, 100000);
        // The scroll loads one more result: there are 21 rows, and index 20 has view type 0, a
        // result and not a loader.
        TestServer.await(() -> results.getAdapter().getItemCount() == 21 && results.getAdapter().getItemViewType(20) == 0);
        results.scrollToPosition(20);
        await(root, "Morning Jazz");

        // A new search screen puts the last query, "i", back in the field.
        SearchActivity again = open(SearchActivity.class, new Intent());
        assertEquals("i", ((TextView) again.findViewById(R.id.search_field)).getText().toString());
    }

    @Test
    public void theNextSearchPageIsAskedFromTheOffsetOfTheStoredResults() throws Exception {
        // The first page for "i" is fetched and stored through MediaViewModel before the screen
        // opens, together with the last query, so the screen starts from stored results.
        List<MediaItem> stored = search("i", 0);
        new MediaViewModel(RuntimeEnvironment.getApplication()).insertSearches(ItemMapper.toSearches(stored));
        UserSession.setLastQuery("i");
        SearchActivity search = open(SearchActivity.class, new Intent());
        RecyclerView list = search.findViewById(R.id.recyclerview);
        TestServer.await(() -> list.getAdapter().getItemCount() == 20);

        list.scrollBy(0, 100000);
        TestServer.await(() -> list.getAdapter().getItemCount() == 21 && list.getAdapter().getItemViewType(20) == 0);
        // From the 20 stored results plus the one more that arrives, the offset must become 21.
        TestServer.await(() -> UserSession.getOffset() == 21);
        list.scrollToPosition(20);
        await(search.getWindow().getDecorView(), "Morning Jazz");
    }

    @Test
    public void offlineTheCategoriesShowTheMessageWithoutARequestAndTheLiveGridToo() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as disconnected Wi-Fi.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Fragment grid = tab(main(), "Categories");
        await(grid.getView(), NO_DATA);
        // Offline, no categories load is recorded, so the timestamp stays 0.
        assertEquals(0, UserSession.getLastUpdated());

        // made beside Categories before it was shown, the live grid ended its first load too
        Fragment live = tab(main, "Live TV");
        await(live.getView(), NO_DATA);
        // The live grid's first load has ended with its spinner off, and a pull while offline ends
        // the same way.
        assertFalse(((SwipeRefreshLayout) live.getView().findViewById(R.id.pullRefreshLayout)).isRefreshing());
        SwipeRefreshLayout layout = pull(live.getView());
        await(live.getView(), NO_DATA);
        assertFalse(layout.isRefreshing());
    }
}
