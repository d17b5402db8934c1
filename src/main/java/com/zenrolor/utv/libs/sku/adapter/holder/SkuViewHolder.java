/*
 * Holds the views of one SKU row, looked up once by id when the holder is built. Taps on the row's
 * state button go to a listener along with the row's current adapter position.
 */
package com.zenrolor.utv.libs.sku.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;

/**
 * View holder for SKU
 */
public final class SkuViewHolder extends RecyclerView.ViewHolder {


    public interface OnSkuClickListener {
        void onSkuClick(int position);
    }

    public TextView title;
    public TextView price;
    public TextView description;
    public ImageView icon;
    public Button stateButton;

    public SkuViewHolder(View view, OnSkuClickListener listener) {
        super(view);

        title = view.findViewById(R.id.title);
        price = view.findViewById(R.id.price);
        description = view.findViewById(R.id.description);
        icon = view.findViewById(R.id.sku_icon);

        stateButton = view.findViewById(R.id.state_button);
        // A row layout without a state_button gets no click handling. The other lookups are stored
        // as found, possibly null.
        if (stateButton != null) {
            // getAdapterPosition() is evaluated at click time, not at construction.
            stateButton.setOnClickListener(
                    v -> listener.onSkuClick(getAdapterPosition())
            );
        }
    }
}
