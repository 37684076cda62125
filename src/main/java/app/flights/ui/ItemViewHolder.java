package app.flights.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding2.SpinnerBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final AgeSpinnerAdapter adapter;
    public final SpinnerBinding binding;

    public ItemViewHolder(AgeSpinnerAdapter adapter, SpinnerBinding binding) {
        // The base holder is built from the binding's root view.
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
