/*
 * Shared base of the home rows. It owns the item list and tells the empty entry from real items by
 * view type. It builds the "no data" view itself and passes real items to the subclass through
 * createItemHolder and bindItem.
 */
package com.zenrolor.utv.screens.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A home row: its items, or a single "no data" row (a null entry) when the list is empty.
 */
abstract class RowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A null entry gets this type; any non-null entry gets itemType.
     */
    private static final int emptyType = 0;
    private static final int itemType = 1;
    private List<T> items = new ArrayList<>();

    abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent);

    abstract void bindItem(RecyclerView.ViewHolder holder, T item);

    void setItems(List<T> items) {
        // The caller's list is copied, so later changes to it don't reach the row. The copy is
        // also mutable, which showEmptyState needs for clear and add. A null list throws here.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void showEmptyState() {
        items.clear();
        // The null entry becomes the only item. getItemViewType and onBindViewHolder both check
        // for null, so a null among real items would also show as the empty row.
        items.add(null);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? emptyType : itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type falls through to the empty view; only the two constants above are
        // ever returned.
        if (viewType == itemType) return createItemHolder(parent);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty_data, parent, false)) { };
        ((TextView) holder.itemView.findViewById(R.id.message)).setText(R.string.no_data);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        // The empty row needs no binding because its text was set when it was created.
        if (item != null) bindItem(holder, item);
    }
}
