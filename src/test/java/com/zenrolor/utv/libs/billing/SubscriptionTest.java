/*
 * Drives SubscriptionActivity under Robolectric and checks four things: the list of subscription
 * products, what a tap on a product's button does when logged out or logged in, how a refused
 * purchase leaves the session, and how an accepted verification sets the subscribed flag and
 * expiry. After each step the test reads CountFormatter.isLocked for a premium item. Each test
 * first calls open, which builds the activity through setup and keeps the controller and activity
 * in fields; list, tapFirstSku and buy then act on that one screen. setUp starts TestServer and
 * empties the owned SUBS purchases before every test, and tearDown ends the activity's lifecycle
 * if the test opened one.
 */
package com.zenrolor.utv.libs.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.TestServer;
import com.zenrolor.utv.data.MediaItem;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.ui.activities.LoginActivity;
import com.zenrolor.utv.ui.activities.SubscriptionActivity;
import com.zenrolor.utv.utils.CountFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import retrofit2.Response;

/** The subscription screen as the app opens it, with the billing and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * Set by open and read by the helpers and tearDown; it stays null in a test that never calls
     * open, which is why tearDown checks it.
     */
    private ActivityController<SubscriptionActivity> controller;
    private SubscriptionActivity activity;
    /**
     * Every assertion of CountFormatter.isLocked on this item reads the session's subscription
     * state: locked while unsubscribed or expired, unlocked once a verification was accepted.
     */
    private final MediaItem premiumItem = new MediaItem(); // not free, no preview

    @Before
    public void setUp() {
        TestServer.start();
        // Every test starts with an empty SUBS purchase list unless it calls buy, so a purchase
        // from one test does not reach the next.
        BillingClient.setTestPurchases(BillingClient.SkuType.SUBS, Collections.emptyList());
    }

    @After
    public void tearDown() {
        // pause, stop and destroy follow the lifecycle order, so the screen's teardown runs before
        // the next test builds another.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open() {
        // setup takes the activity through create, start and resume, so the screen is showing
        // before any helper looks at it.
        controller = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        activity = controller.get();
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.sku_list);
        // The rows may arrive after setup returns, so this waits until the list has two child
        // views before a test reads them. Every test that calls list therefore expects exactly two
        // products.
        TestServer.await(() -> list.getChildCount() == 2);
        return list;
    }

    private void buy(String sku) throws Exception {
        // Replaces the owned SUBS purchases with one Purchase whose JSON carries productId and
        // purchaseToken. For example, buy("premium_monthly") gives the token
        // "token-premium_monthly".
        BillingClient.setTestPurchases(BillingClient.SkuType.SUBS, Collections.singletonList(new Purchase(
                "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}", "sig")));
    }

    private void tapFirstSku() {
        list().getChildAt(0).findViewById(R.id.state_button).performClick();
        // Running the main looper's queued tasks lets the click's posted work finish before the
        // test checks started activities, preferences or toasts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheSkusOnOffer() {
        open();
        // Index 1 is the second of the two rows that list waited for.
        View row = list().getChildAt(1);
        assertEquals("premium_yearly", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Subscribe", ((TextView) row.findViewById(R.id.state_button)).getText().toString());
    }

    @Test
    public void loggedOutTapAsksForLogin() {
        open();
        // With no logged-in session, the tap must start LoginActivity instead of a purchase.
        tapFirstSku();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTapLaunchesTheFlowAndEndsUnpaid() {
        // Logged in with no owned purchase: the tap starts no other screen, sets purchase_started
        // in the user_session preferences, shows no toast, and leaves the session unsubscribed.
        UserSession.setLoggedIn(true);
        open();
        tapFirstSku();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(App.getContext().getSharedPreferences("user_session", Context.MODE_PRIVATE)
                .getBoolean("purchase_started", false));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(UserSession.isSubscribed());
        assertTrue(CountFormatter.isLocked(premiumItem));
    }

    @Test
    public void boughtSkuIsSentForVerificationAndRefused() throws Exception {
        UserSession.setLoggedIn(true);
        open();
        // The owned purchase is set after the screen is up, and the tap follows it.
        buy("premium_monthly");
        tapFirstSku();
        String refused = activity.getString(R.string.purchase_not_verified);
        // The refusal shows as a toast with the purchase_not_verified text; it can arrive after
        // the tap returns, so the test waits on the toast text.
        TestServer.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isSubscribed());
        assertTrue(CountFormatter.isLocked(premiumItem));
    }

    @Test
    public void expiredSubscriptionCountsAsNone() throws Exception {
        UserSession.setSubscribed(true);
        // The expiry is one day (86,400,000 ms) in the past, so isLocked already reports the
        // premium item as locked while the subscribed flag is still set.
        UserSession.setSubscriptionExpiry(System.currentTimeMillis() - 86_400_000L);
        assertTrue(CountFormatter.isLocked(premiumItem));
        buy("premium_yearly");
        open(); // the store's purchase is checked again and the server refuses it
        // The wait ends once the session's subscribed flag has been cleared.
        TestServer.await(() -> !UserSession.isSubscribed());
    }

    @Test
    public void acceptedVerificationStoresTheExpiry() {
        open();
        // The expiry is 30 days ahead: 30 × 86,400,000 = 2,592,000,000 ms. The L suffix keeps this
        // product in long, since it is above the int maximum of 2,147,483,647.
        long expiry = System.currentTimeMillis() + 30L * 86_400_000L;
        // Calls the callback directly with a successful Retrofit response whose body has status OK
        // and this expiry_date, passing null as the Call. The session must then be subscribed with
        // exactly that expiry, and the premium item must be unlocked.
        new PurchaseVerifyCallback(activity.getBillingManager(), "token-1")
                .onResponse(null, Response.success("{\"status\":\"OK\",\"expiry_date\":" + expiry + "}"));
        assertTrue(UserSession.isSubscribed());
        assertEquals(expiry, UserSession.getSubscriptionExpiry());
        assertFalse(CountFormatter.isLocked(premiumItem));
    }
}
