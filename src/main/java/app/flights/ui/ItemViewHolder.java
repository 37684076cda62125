/*
 * RecyclerView row holder whose row view is the root of an age item binding; it keeps that binding
 * together with an AgeSpinnerAdapter.
 */
package app.flights.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemAgeBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final AgeSpinnerAdapter adapter;
    public final ItemAgeBinding binding;

    public ItemViewHolder(AgeSpinnerAdapter adapter, ItemAgeBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
