/*
 * Shows the purchasable subscriptions in a RecyclerView backed by SkuAdapter. It creates a
 * BillingManager in onCreate and exposes it through BillingProvider. Nothing is listed until the
 * EventBus delivers inapp_billing_ready. The SUBS details for the SKU ids in the resource array
 * are then queried, and each is copied into a SkuItem for the adapter. A request_login event opens
 * LoginActivity instead. The static showSubscriptionAlert is the dialog other screens use to lead
 * here.
 */
package com.zenrolor.utv.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.zenrolor.utv.R;
import com.zenrolor.utv.libs.billing.BillingManager;
import com.zenrolor.utv.libs.billing.BillingProvider;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.libs.events.EventMessage;
import com.zenrolor.utv.libs.events.ServiceHost;
import com.zenrolor.utv.libs.sku.adapter.SkuAdapter;
import com.zenrolor.utv.libs.sku.adapter.holder.SkuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the subscriptions on offer once billing is ready; buying goes through BillingManager.
 */
public class SubscriptionActivity extends AppCompatActivity implements BillingProvider, ServiceHost {
    /**
     * Stays null until onCreate, and getBillingManager returns it as it is.
     */
    private BillingManager billingManager;
    private SkuAdapter adapter;

    /**
     * The subscription alert: leads to this screen.
     */
    public static void showSubscriptionAlert(Activity activity) {
        // The positive button starts this activity from the caller's context. Cancel has no
        // listener and only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.subscription_alert_title)
                .setMessage(R.string.subscription_alert_message)
                .setPositiveButton(R.string.subscription_alert_subscribe, (dialog, which) ->
                        activity.startActivity(new Intent(activity, SubscriptionActivity.class)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public BillingManager getBillingManager() {
        return billingManager;
    }

    private void showSkus() {
        // The SKU ids come from resources, so the offered plans change with the array and not with
        // code.
        List<String> skus = Arrays.asList(getResources().getStringArray(R.array.subscription_skus));
        billingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skus, (code, details) -> {
            // A non-OK code or a null list leaves the adapter untouched, so the list keeps
            // whatever it last showed, which is empty at first.
            if (code != BillingClient.BillingResponse.OK || details == null) return;
            List<SkuItem> items = new ArrayList<>();
            for (SkuDetails d : details) {
                // Only sku, type, title, description and price are carried over from each
                // SkuDetails.
                items.add(new SkuItem(d.getSku(), d.getType(), d.getTitle(), d.getDescription(), d.getPrice()));
            }
            adapter.setSkus(items);
        });
    }

    @Override
    public void onEvent(EventMessage message) {
        if (message.getId() == R.id.inapp_billing_ready) {
            // No other code in this class calls showSkus, so the list fills only after billing
            // reports it is ready.
            showSkus();
        } else if (message.getId() == R.id.request_login) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        RecyclerView list = findViewById(R.id.sku_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Both the adapter and billingManager are set here, before onStart registers on the bus,
        // so the event handlers find them set.
        adapter = new SkuAdapter(this);
        list.setAdapter(adapter);
        billingManager = new BillingManager(this);
    }

    @Override
    protected void onStart() {
        // Registration happens before super.onStart, and the matching unregister sits in
        // onDestroy.
        EventBus.getInstance().register(this);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }
}
