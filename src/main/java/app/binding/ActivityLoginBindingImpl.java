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

    public final ClickListener clickCallback1;

    public final ClickListener clickCallback2;

    public final ClickListener clickCallback3;

    public final ClickListener clickCallback4;

    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    public long dirtyFlags;

    public final TextView textView4;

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
        super(bindingComponent, view, (AppCompatImageView) objects[1], (MaterialCardView) objects[2],
                (TextView) objects[4]);

        this.dirtyFlags = -1;
        this.imageView.setTag(null);
        this.materialCardView.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        // The base class does not keep this text view, so it is assigned here after super returns.
        this.textView4 = (TextView) objects[3];
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        ActivityLoginBindingImpl.this.setRootTag(view);
        this.clickCallback1 = new ClickListener(this, 1);
        this.clickCallback4 = new ClickListener(this, 4);
        this.clickCallback2 = new ClickListener(this, 2);
        this.clickCallback3 = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public final void onClick(int viewId) {
        // Callback to code: 1 (image view) sends 3, 2 (card) sends 1, 3 (textView4) sends 2, and 4
        // (textView5) sends 4. Other ids and a null view model do nothing.
        if (viewId != 1) {
            if (viewId != 2) {
                if (viewId != 3) {
                    if (viewId == 4) {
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
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 2 is set only by invalidateAll, which the constructor calls, so all four listeners
        // are attached on the first bind.
        if ((dirtyFlags & 2) != 0L) {
            this.imageView.setOnClickListener(this.clickCallback1);
            this.materialCardView.setOnClickListener(this.clickCallback2);
            this.textView4.setOnClickListener(this.clickCallback3);
            this.textView5.setOnClickListener(this.clickCallback4);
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
            ActivityLoginBindingImpl.this.dirtyFlags = 2L;
        }
        ActivityLoginBindingImpl.this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int p0, Object p1, int p2) {
        return false;
    }

    @Override
    public final boolean setVariable(int index, Object obj) {
        boolean bind = false;
        if (4 == index) {
            ScopedViewModel viewVariable = (ScopedViewModel) obj;
            setViewModel(viewVariable);
            bind = true;
        }
        return bind;
    }
}
