/*
 * Displays a list of Tag entries as category cards, or as a single "no data" row when an entry is
 * null, which showEmptyState makes the only item. setCategories and showEmptyState change the data
 * and redraw everything. getItemViewType decides each row's kind from whether its entry is null,
 * and onCreateViewHolder and onBindViewHolder switch on that kind. Card clicks reach the
 * TagSelectedListener through PlaylistViewHolder.
 */
package com.zenrolor.utv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.App;
import com.zenrolor.utv.R;
import com.zenrolor.utv.adapters.PlaylistViewHolder;
import com.zenrolor.utv.data.Tag;
import com.zenrolor.utv.listeners.TagSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int emptyType = 0;
    private static final int categoryType = 1;
    /**
     * A null entry stands for the empty row rather than a category.
     */
    private ArrayList<Tag> categories = new ArrayList<>();
    private TagSelectedListener clickListener;

    public CategoriesAdapter(TagSelectedListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCategories(List<Tag> categories) {
        // A new list is built from the argument, so later changes to the caller's list do not show
        // until setCategories runs again; a null argument throws NullPointerException in addAll.
        this.categories = new ArrayList<>();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case categoryType:
                view = inflater.inflate(R.layout.categories_grid, parent, false);
                // In a horizontal row (Home) a category is 140dp wide, so several show side by side;
                // the grid gives it its column's width.
                if (((RecyclerView) parent).getLayoutManager().canScrollHorizontally())
                    view.getLayoutParams().width = (int) (140 * parent.getResources().getDisplayMetrics().density);
                viewHolder = new PlaylistViewHolder(view, clickListener);
                viewHolder.itemView.setClickable(true);
                break;
            case emptyType:
                view = inflater.inflate(R.layout.empty_data, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case categoryType:
                // Only category rows need binding; the empty row's text is set once in
                // EmptyViewHolder's constructor.
                Tag category = categories.get(position);
                PlaylistViewHolder categoryViewHolder = (PlaylistViewHolder) holder;
                categoryViewHolder.bind(category);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Tag category = categories.get(position);
        // Null maps to the empty row; any non-null Tag is a category.
        if (category == null) return emptyType;
        return categoryType;
    }

    public void showEmptyState() {
        // Clears in place and adds one null, so the count becomes 1 and position 0 reports
        // emptyType, which getSpanSize turns into a 2-column row.
        this.categories.clear();
        this.categories.add(null);
        notifyDataSetChanged();
    }

    /**
     * The empty row fills both columns of a two-column grid; a category takes one.
     */
    public int getSpanSize(int position) {
        return getItemViewType(position) == emptyType ? 2 : 1;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public TextView messageView;

        private EmptyViewHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.message);
            // The message does not depend on position, so it is set once here and binding leaves
            // this holder alone.
            bindMessage();
        }

        public void bindMessage() {
            // Reads the string through App's context rather than the view's own context.
            messageView.setText(App.getContext().getResources().getString(R.string.no_data));
        }
    }

}
