/*
 * Watches the view model's isLoading LiveData through local field slot 0 and shows the progress
 * bar only while it holds true. executeBindings re-reads isLoading whenever any flag is set, so a
 * change in the LiveData, a new view model and a full invalidation all take the same path. The
 * constructor's invalidateAll makes the first pass set the bar's visibility.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.app.R;
import com.fenlatro.app.welretec.WelreTecViewModel;

/**
 * Binding for the flight place search layout. It shows the progress bar while the view model's
 * isLoading is true.
 */
public final class ActivityFlightPlaceBindingImpl extends ActivityFlightPlaceBinding {

    /**
     * Slot 1 is the progress bar, found by its binding_1 tag. The others are found by id.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    public long dirtyFlags;

    static {
        viewIdIndex.put(R.id.img_back, 2);
        viewIdIndex.put(R.id.search_field, 3);
        viewIdIndex.put(R.id.views_layout, 4);
        viewIdIndex.put(R.id.image_location_from, 5);
        viewIdIndex.put(R.id.image_location_to, 6);
    }

    public ActivityFlightPlaceBindingImpl(View view, DataBindingComponent bindingComponent) {
        // 7 slots, so every index in viewIdIndex must stay below 7; slots 0 and 1 have no entry in
        // the table.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIdIndex));
    }

    private ActivityFlightPlaceBindingImpl(View view, DataBindingComponent bindingComponent, Object[] objects) {
        super(bindingComponent, view, (RecyclerView) objects[4], (AppCompatImageView) objects[2],
                (ProgressBar) objects[1], (EditText) objects[3]);

        // -1 marks every bit during construction; invalidateAll then sets the flags to 4 alone.
        this.dirtyFlags = -1;
        ((ConstraintLayout) objects[0]).setTag(null);
        this.progressBar.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setViewModel(WelreTecViewModel welreTecViewModel) {
        this.viewModel = welreTecViewModel;
        synchronized (this) {
            // Bit 2 is the view model, bit 1 the isLoading LiveData and bit 4 invalidateAll.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WelreTecViewModel viewModel = this.viewModel;
        // 7 covers bits 1, 2 and 4, so any pending cause enters this block; for example flags of 2
        // after setViewModel re-read isLoading.
        if ((dirtyFlags & 7L) != 0L) {
            LiveData<Boolean> isLoading = viewModel != null ? viewModel.isLoading() : null;
            // Registering in slot 0 routes changes of this LiveData to onFieldChange with
            // localFieldId 0; passing null drops any earlier registration.
            updateLiveDataRegistration(0, isLoading);
            Boolean loading = isLoading != null ? isLoading.getValue() : null;
            // safeUnbox turns a null Boolean into false, so a missing view model or an unset value
            // hides the bar.
            this.progressBar.setVisibility(safeUnbox(loading) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, because the base class reserved one local field; any other id
        // returns false.
        if (localFieldId == 0) {
            synchronized (this) {
                // Returning true after setting bit 1 tells ViewDataBinding to schedule a rebind.
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) {
            setViewModel((WelreTecViewModel) variable);
            return true;
        }
        return false;
    }
}
