/*
 * Builds the calendar screen's binding from the slot array mapBindings returns, then creates two
 * ClickListeners carrying ids 1 and 2 that lead back into onClick. The constructor ends with
 * invalidateAll, so the first executeBindings attaches both listeners. After that, setViewModel
 * only stores the model and marks a flag that executeBindings does not act on; onClick reads the
 * field at click time and writes 1 or 2 into the model's clickAction. setVariable routes id 4 to
 * setViewModel.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.kizitonwose.calendarview.CalendarView;

import app.calendar.CalendarViewModel;
import app.callback.ClickHandler;
import app.callback.ClickListener;

/**
 * Binding for a layout with a calendar, an image view and a button. Its two click listeners
 * forward fixed codes to the bound CalendarViewModel.
 */
public final class ActivityCalendarBindingImpl extends ActivityCalendarBinding implements ClickHandler {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slots 0 to 2 hold the
     * root, image view and button, which the constructor reads directly.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    /**
     * Created with callback id 1, the id onClick treats as the image view.
     */
    public final ClickListener navIconClickListener;

    public final ClickListener confirmButtonClickListener;

    public long dirtyFlags;

    static {
        // Slots 3 to 16 are found by id; of these only slot 14, the CalendarView, is read back by
        // the constructor.
        viewIdIndex.put(2131296350, 3);
        viewIdIndex.put(2131296914, 4);
        viewIdIndex.put(2131296440, 5);
        viewIdIndex.put(2131296389, 6);
        viewIdIndex.put(2131296922, 7);
        viewIdIndex.put(2131296924, 8);
        viewIdIndex.put(2131296929, 9);
        viewIdIndex.put(2131296928, 10);
        viewIdIndex.put(2131296927, 11);
        viewIdIndex.put(2131296926, 12);
        viewIdIndex.put(2131296923, 13);
        viewIdIndex.put(2131296387, 14);
        viewIdIndex.put(2131296442, 15);
        viewIdIndex.put(2131296897, 16);
    }

    public ActivityCalendarBindingImpl(View view, DataBindingComponent bindingComponent) {
        // 17 is the array length, so every index put into viewIdIndex must stay below 17.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, viewIdIndex));
    }

    private ActivityCalendarBindingImpl(View view, DataBindingComponent bindingComponent, Object[] objects) {
        // Slots 1 and 2 have no id entry, so they are filled from their layout binding tags; slot
        // 0 is the root.
        super(bindingComponent, view, (CalendarView) objects[14], (AppCompatImageView) objects[1],
                (MaterialButton) objects[2]);

        // -1 sets every bit while the constructor runs; invalidateAll at the end replaces it with
        // 2.
        this.dirtyFlags = -1;
        // The mapping tags are cleared once the views are found; setRootTag then records this
        // binding on the root view.
        this.navIcon.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        this.confirmButton.setTag(null);
        ActivityCalendarBindingImpl.this.setRootTag(view);
        // Created before invalidateAll so the fields are set when executeBindings attaches them.
        this.navIconClickListener = new ClickListener(this, 1);
        this.confirmButtonClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        // Callback 1 is the image view and callback 2 is the button. Any other id does nothing, as
        // does a click while no view model is set.
        if (sourceId != 1) {
            if (sourceId == 2) {
                CalendarViewModel calendarDay = this.viewModel;
                if (calendarDay != null) {
                    calendarDay.getClickAction().setValue(2);
                }
            }
        } else {
            CalendarViewModel calendarDay = this.viewModel;
            if (calendarDay != null) {
                calendarDay.getClickAction().setValue(1);
            }
        }
    }

    @Override
    public final void setViewModel(CalendarViewModel calendarDay) {
        this.viewModel = calendarDay;
        synchronized(this) {
            // Only bit 1 is set here, and executeBindings acts on bit 2 alone, so a new view model
            // does not rebind anything. The listeners read viewModel when the click fires instead.
            this.dirtyFlags |= 1L;
        }
        // 4 is the id setVariable accepts for the view model, so property callbacks hear of the
        // change under that id.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized(this) {
            // Copying and clearing under one lock means a bit set during this pass is kept for the
            // next one instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 2 is set only by invalidateAll, which the constructor calls, so the listeners are
        // attached on the first pass.
        if ((dirtyFlags & 2) != 0L) {
            this.navIcon.setOnClickListener(this.navIconClickListener);
            this.confirmButton.setOnClickListener(this.confirmButtonClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (ActivityCalendarBindingImpl.this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops a pending bit 1, which has no effect in
            // executeBindings anyway.
            ActivityCalendarBindingImpl.this.dirtyFlags = 2L;
        }
        ActivityCalendarBindingImpl.this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Any other id returns false, and a value of another type fails the cast with
        // ClassCastException.
        if (4 == variableId) {
            setViewModel((CalendarViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }
}
