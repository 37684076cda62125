/*
 * Maps an eight-slot array into the login views, creates four ClickListeners with callback ids 1
 * to 4, and attaches them in the first executeBindings, which the constructor's invalidateAll
 * brings about. Every click goes through onClick, which turns the callback id into a status code
 * on the current view model, so a view model set after binding is still used. setViewModel stores
 * the model, marks bit 1, notifies property 4 and requests a rebind; setVariable accepts only id
 * 4.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.ui.login.ScopedViewModel;
import app.callback.ClickHandler;
import app.callback.ClickListener;

/**
 * Card binding with four clickable views. Each view forwards a fixed code to the view model's
 * status.
 */
public final class ActivityLoginBindingImpl extends ActivityLoginBinding implements ClickHandler {

    /**
     * All four listeners are final and built in the constructor, before invalidateAll asks for the
     * pass that attaches them.
     */
    public final ClickListener skipIconClickListener;

    public final ClickListener googleCardClickListener;

    public final ClickListener facebookTextClickListener;

    public final ClickListener privacyTextClickListener;

    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    public long dirtyFlags;

    public final TextView facebookText;

    static {
        // Slots 5 to 7 are views that have only an id. The constructor reads slots 0 to 4 as the
        // root, image, card and two text views.
        viewIdIndex.put(2131296543, 5);
        viewIdIndex.put(2131296622, 6);
        viewIdIndex.put(2131296908, 7);
    }

    public ActivityLoginBindingImpl(View view, DataBindingComponent bindingComponent) {
        // 8 is the slot count, so every index in viewIdIndex must be between 0 and 7.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIdIndex));
    }

    private ActivityLoginBindingImpl(View view, DataBindingComponent bindingComponent, Object[] objects) {
        // Slot 3 is skipped here because the base constructor takes no Facebook view; slot 4 goes
        // to privacyText.
        super(bindingComponent, view, (AppCompatImageView) objects[1], (MaterialCardView) objects[2],
                (TextView) objects[4]);

        // -1 marks everything dirty during setup; invalidateAll at the end resets the flags to 2.
        this.dirtyFlags = -1;
        this.skipIcon.setTag(null);
        this.googleCard.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        // The base class does not keep this text view, so it is assigned here after super returns.
        this.facebookText = (TextView) objects[3];
        this.facebookText.setTag(null);
        this.privacyText.setTag(null);
        // Runs after the child tags are cleared and records this binding on the root view.
        ActivityLoginBindingImpl.this.setRootTag(view);
        this.skipIconClickListener = new ClickListener(this, 1);
        // Creation order does not matter; only the id each listener carries selects the branch in
        // onClick.
        this.privacyTextClickListener = new ClickListener(this, 4);
        this.googleCardClickListener = new ClickListener(this, 2);
        this.facebookTextClickListener = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        // Callback to code: 1 (skip icon) sends 3, 2 (Google card) sends 1, 3 (Facebook text) sends 2, and
        // 4 (privacy text) sends 4. Other ids and a null view model do nothing.
        if (sourceId != 1) {
            // The nested ifs test 1, 2, 3 and 4 in turn; for example a click on the privacy text
            // reaches the innermost branch and sets status to 4.
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId == 4) {
                        ScopedViewModel scopedViewModel = this.viewModel;
                        if (scopedViewModel != null) {
                            scopedViewModel.getStatus().setValue(4);
                        }
                    }
                } else {
                    ScopedViewModel scopedViewModel = this.viewModel;
                    if (scopedViewModel != null) {
                        scopedViewModel.getStatus().setValue(2);
                    }
                }
            } else {
                ScopedViewModel scopedViewModel = this.viewModel;
                if (scopedViewModel != null) {
                    scopedViewModel.getStatus().setValue(1);
                }
            }
        } else {
            ScopedViewModel scopedViewModel = this.viewModel;
            if (scopedViewModel != null) {
                scopedViewModel.getStatus().setValue(3);
            }
        }
    }

    @Override
    public final void setViewModel(ScopedViewModel scopedViewModel) {
        this.viewModel = scopedViewModel;
        synchronized(this) {
            // executeBindings does not read bit 1, so swapping the view model changes no listener.
            // Clicks read viewModel when they fire.
            this.dirtyFlags |= 1L;
        }
        // Property 4 matches the only id setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized(this) {
            // Copy and clear under one lock, so a bit set during the pass survives until the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 2 is set only by invalidateAll, which the constructor calls, so all four listeners
        // are attached on the first bind.
        if ((dirtyFlags & 2) != 0L) {
            // A later invalidateAll attaches the same listener objects again, and
            // setOnClickListener replaces rather than adds, so no duplicates pile up.
            this.skipIcon.setOnClickListener(this.skipIconClickListener);
            this.googleCard.setOnClickListener(this.googleCardClickListener);
            this.facebookText.setOnClickListener(this.facebookTextClickListener);
            this.privacyText.setOnClickListener(this.privacyTextClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (ActivityLoginBindingImpl.this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning 2 drops a pending bit 1, which executeBindings does not read anyway.
            ActivityLoginBindingImpl.this.dirtyFlags = 2L;
        }
        ActivityLoginBindingImpl.this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Other ids return false; a value of the wrong type for id 4 fails the cast with
        // ClassCastException.
        if (4 == variableId) {
            setViewModel((ScopedViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }
}
