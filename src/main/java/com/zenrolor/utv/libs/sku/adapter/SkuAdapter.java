/*
 * Binds a list of SKU items to RecyclerView rows. A row's button click becomes either a purchase
 * flow or a login request. Until setSkus is called the list is null and the adapter reports zero
 * items. Each holder built here gets the adapter as its click listener, so clicks come back to
 * onSkuClick with the row's adapter position.
 */
package com.zenrolor.utv.libs.sku.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;
import com.zenrolor.utv.db.UserSession;
import com.zenrolor.utv.libs.events.EventBus;
import com.zenrolor.utv.libs.billing.BillingProvider;
import com.zenrolor.utv.libs.sku.adapter.holder.SkuItem;
import com.zenrolor.utv.libs.sku.adapter.holder.SkuViewHolder;

import java.util.List;

/**
 * This adapter is responsible for displaying information about SKU's in a list.
 */
public class SkuAdapter extends RecyclerView.Adapter<SkuViewHolder>
        implements SkuViewHolder.OnSkuClickListener {

    private BillingProvider billing;
    private List<SkuItem> skus;

    public SkuAdapter(BillingProvider billing) {
        this.billing = billing;
    }

    /**
     * Gives null only when no list is set; otherwise the position goes straight to List.get.
     */
    private SkuItem getSku(int position) {
        return skus == null ? null : skus.get(position);
    }

    @Override
    public void onSkuClick(int position) {
        SkuItem selected = getSku(position);
        // The purchase flag is set only on the logged-in path, right after the flow is requested.
        // Logged-out users instead get a request_login event on the shared bus.
        if(UserSession.isLoggedIn()) {
            //User logged in, Proceed with payment
            billing.getBillingManager().initiatePurchaseFlow(selected.getSkuId(), selected.getSkuType());
            UserSession.setPurchaseStarted(true);
        } else {
            //User not logged in, request login
            EventBus.getInstance().post(R.id.request_login);
        }
    }

    @Override
    public void onBindViewHolder(SkuViewHolder holder, int position) {
        SkuItem sku = this.getSku(position);
        // Text is filled and the button enabled only when an item exists for the position.
        if (sku != null) {
            holder.title.setText(sku.getTitle());
            holder.description.setText(sku.getDescription());
            holder.price.setText(sku.getPrice());
            holder.stateButton.setEnabled(true);
        }
    }

    public void setSkus(List<SkuItem> skus) {
        // The list is kept by reference, so later outside edits show only after another notify.
        this.skus = skus;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return skus == null ? 0 : skus.size();
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(R.layout.sku_details_row, parent, false);
        return new SkuViewHolder(row, this);
    }
}
