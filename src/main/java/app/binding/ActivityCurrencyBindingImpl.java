/*
 * Builds the currency list binding from a five-slot array, attaches one ClickListener to the image
 * view on the first pass, and sends 1 to the view model's backClick when it fires. The
 * constructor's final invalidateAll sets bit 2, and executeBindings clears the flags before acting
 * on them. setViewModel stores the model for onClick, notifies property 4 and requests a rebind;
 * setVariable forwards only id 4 to it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.app.currency.CurrencyViewModel;

import app.callback.ClickHandler;
import app.callback.ClickListener;

/**
 * Implements ClickHandler so the ClickListener created with id 1 can call onClick on this binding.
 */
public final class ActivityCurrencyBindingImpl extends ActivityCurrencyBinding implements ClickHandler {

    public final ClickListener imageViewClickListener;

    /**
     * View id to slot index for mapBindings. Slot 3 is cast to the EditText and slot 4 to the
     * RecyclerView, so these entries must match those casts.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    public long dirtyFlags;

    static {
        viewIdIndex.put(2131296350, 2);
        viewIdIndex.put(2131296916, 3);
        viewIdIndex.put(2131296396, 4);
    }

    public ActivityCurrencyBindingImpl(View view, DataBindingComponent bindingComponent) {
        // 5 is the slot count, so every index in viewIdIndex must stay below 5.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIdIndex));
    }

    private ActivityCurrencyBindingImpl(View view, DataBindingComponent bindingComponent, Object[] objects) {
        // Slot 1 is not in viewIdIndex, so the image view is filled from its binding tag; slot 2
        // is mapped but never read.
        super(view, (EditText) objects[3], (AppCompatImageView) objects[1], (RecyclerView) objects[4],
                bindingComponent);

        // -1 marks everything dirty during construction; invalidateAll then resets the flags to 2.
        this.dirtyFlags = -1;
        this.imageView.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        ActivityCurrencyBindingImpl.this.setRootTag(view);
        // Created before invalidateAll so the field is set when the rebind attaches it.
        this.imageViewClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        // There is only one callback, so the id is not checked. A click with no view model does
        // nothing.
        CurrencyViewModel currencyViewModel = this.viewModel;
        if (currencyViewModel != null) {
            currencyViewModel.getBackClick().setValue(1);
        }
    }

    @Override
    public final void setViewModel(CurrencyViewModel currencyViewModel) {
        this.viewModel = currencyViewModel;
        synchronized (this) {
            // executeBindings ignores bit 1, so setting a view model only records it. The click
            // reads viewModel when it fires.
            this.dirtyFlags |= 1L;
        }
        // Property 4 matches the id setVariable accepts for the view model.
        super.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            // Read and clear happen under one lock, so a bit set while binding is kept for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Bit 2 comes only from invalidateAll, so the listener is attached after construction or
        // after a full invalidation.
        if ((dirtyFlags & 2) != 0L) {
            this.imageView.setOnClickListener(this.imageViewClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (ActivityCurrencyBindingImpl.this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit 1, which executeBindings never reads.
            ActivityCurrencyBindingImpl.this.dirtyFlags = 2;
        }
        ActivityCurrencyBindingImpl.this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Other ids return false; a value of the wrong type for id 4 throws ClassCastException at
        // the cast.
        if (4 == variableId) {
            this.setViewModel((CurrencyViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }
}
