package app.flights.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemAgeBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final AgeSpinnerAdapter adapter;
    public final ItemAgeBinding binding;

    public ItemViewHolder(AgeSpinnerAdapter ageSpinnerAdapter, ItemAgeBinding binding) {
        // The base holder is built from the binding's root view.
        super(binding.getRoot());
        this.adapter = ageSpinnerAdapter;
        this.binding = binding;
    }
}
