package com.zenrolor.utv.screens.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolor.utv.R;

/**
 * The single row a home row shows when its list is empty.
 */
class EmptyHolder extends RecyclerView.ViewHolder {

    EmptyHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_data, parent, false));
        ((TextView) itemView.findViewById(R.id.message)).setText(R.string.no_data);
    }
}
