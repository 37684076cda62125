/*
 * Connects the home search form to a HomeViewModel. The constructor maps the inflated views into
 * an array, clears their lookup tags, creates one click listener per clickable view and calls
 * invalidateAll. Clicks come back through onClick, which turns each listener id into a call on the
 * current view model. setViewModel and onFieldChange set dirty bits. executeBindings snapshots
 * those bits and observes the model's trip-type LiveData. From its value it picks the tab
 * backgrounds and the visibility of the return fields, and on a full invalidate it also attaches
 * the listeners.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fenlatro.app.homefragment.HomeViewModel;

import app.callback.ClickHandler;
import app.callback.ClickListener;

/**
 * Binds the home screen to a HomeViewModel. Each of the twelve click listeners carries its own id
 * and calls back into onClick, which routes that id to the view model.
 */
public final class FragmentHomeBindingImpl extends FragmentHomeBinding implements ClickHandler {
    /**
     * All twelve are final and created once in the constructor, so the same listener objects are
     * attached again on every full invalidate.
     */
    public final ClickListener returnDateTextClickListener;
    public final ClickListener swapIconClickListener;
    public final ClickListener searchButtonClickListener;
    public final ClickListener travellersLabelClickListener;
    public final ClickListener originTextClickListener;
    public final ClickListener carsLayoutClickListener;
    public final ClickListener hotelsLayoutClickListener;
    public final ClickListener destinationTextClickListener;
    public final ClickListener oneWayTabClickListener;
    public final ClickListener cabinClassLabelClickListener;
    public final ClickListener departDateTextClickListener;
    public final ClickListener roundTripTabClickListener;

    /**
     * Dirty bits: 0x1 means selectedTab changed, 0x2 means the view model was replaced, and 0x4
     * means a full invalidate. The initial -1 is replaced by 4 when the constructor calls
     * invalidateAll.
     */
    public long dirtyFlags = -1;

    /**
     * Maps view ids to slots 14 to 26 of the array built in the constructor. Slots 0 to 13 are not
     * in this map.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(2131296560, 14);
        viewIdMap.put(2131296568, 15);
        viewIdMap.put(2131296440, 16);
        viewIdMap.put(2131296913, 17);
        viewIdMap.put(2131296917, 18);
        viewIdMap.put(2131296921, 19);
        viewIdMap.put(2131296925, 20);
        viewIdMap.put(2131296439, 21);
        viewIdMap.put(2131296977, 22);
        viewIdMap.put(2131296601, 23);
        viewIdMap.put(2131296602, 24);
        viewIdMap.put(2131296597, 25);
        viewIdMap.put(2131296598, 26);
    }

    public FragmentHomeBindingImpl(View root, DataBindingComponent bindingComponent) {
        // 27 slots, one more than the highest index (26) in viewIdMap. Index 0 holds the
        // ScrollView.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, viewIdMap));
    }

    private FragmentHomeBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // The argument order follows the base constructor: cars layout from slot 13, hotels 12,
        // swap icon 3, one-way tab 1, return label 7, return date 8, travellers label 9, cabin
        // label 10, search 11, round-trip tab 2, origin 4, destination 5, travellers text 19,
        // cabin text 20 and depart date 6. A wrong slot shows up as a ClassCastException or as two
        // views swapped.
        super(bindingComponent, root, (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[12],
                (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[1], (TextView) bindings[7],
                (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10],
                (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[2], (TextView) bindings[4],
                (TextView) bindings[5], (TextView) bindings[19], (TextView) bindings[20],
                (AppCompatTextView) bindings[6]);
        // The views are cast again after super, which checks the types of the unkept ones too.
        ConstraintLayout carsLayout = (ConstraintLayout) bindings[13];
        ConstraintLayout hotelsLayout = (ConstraintLayout) bindings[12];
        ConstraintLayout formLayout = (ConstraintLayout) bindings[21];
        ConstraintLayout headerLayout = (ConstraintLayout) bindings[16];
        // A null slot passes a cast, so these lines fail only when a view of another type sits in
        // that slot.
        AppCompatImageView headerImage = (AppCompatImageView) bindings[14];
        AppCompatImageView swapIcon = (AppCompatImageView) bindings[3];
        AppCompatImageView appLogo = (AppCompatImageView) bindings[15];

        AppCompatImageView fromIcon = (AppCompatImageView) bindings[25];
        AppCompatImageView toIcon = (AppCompatImageView) bindings[26];

        AppCompatImageView departIcon = (AppCompatImageView) bindings[23];
        AppCompatImageView returnIcon = (AppCompatImageView) bindings[24];

        AppCompatTextView oneWayTab = (AppCompatTextView) bindings[1];
        TextView returnLabel = (TextView) bindings[7];

        AppCompatTextView returnDateText = (AppCompatTextView) bindings[8];
        AppCompatTextView travellersLabel = (AppCompatTextView) bindings[9];
        AppCompatTextView cabinClassLabel = (AppCompatTextView) bindings[10];
        AppCompatTextView searchButton = (AppCompatTextView) bindings[11];

        AppCompatTextView roundTripTab = (AppCompatTextView) bindings[2];
        TextView originText = (TextView) bindings[4];
        TextView destinationText = (TextView) bindings[5];
        TextView valueText = (TextView) bindings[17];
        TextView homeNote = (TextView) bindings[18];
        TextView travellersText = (TextView) bindings[19];
        TextView cabinClassText = (TextView) bindings[20];
        AppCompatTextView departDateText = (AppCompatTextView) bindings[6];
        TextView toCityText = (TextView) bindings[22];

        // Clears the tags that mapBindings used to locate these views.
        this.carsLayout.setTag(null);
        this.hotelsLayout.setTag(null);
        this.swapIcon.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        // The ScrollView in slot 0, untagged just above, has no field of its own.
        this.oneWayTab.setTag(null);
        this.returnLabel.setTag(null);
        this.returnDateText.setTag(null);
        this.travellersLabel.setTag(null);
        this.cabinClassLabel.setTag(null);
        this.searchButton.setTag(null);
        this.roundTripTab.setTag(null);
        this.originText.setTag(null);
        this.destinationText.setTag(null);
        this.departDateText.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the root view.
        setRootTag(root);
        // The id given to each listener is the case that onClick matches. Changing one without
        // the other moves a click to a different action.
        returnDateTextClickListener = new ClickListener(this, 7);
        swapIconClickListener = new ClickListener(this, 3);
        searchButtonClickListener = new ClickListener(this, 10);
        travellersLabelClickListener = new ClickListener(this, 8);
        originTextClickListener = new ClickListener(this, 4);
        carsLayoutClickListener = new ClickListener(this, 12);
        hotelsLayoutClickListener = new ClickListener(this, 11);
        destinationTextClickListener = new ClickListener(this, 5);
        // Ids 1 and 2 go to the two tabs, and onClick handles them with updateTripType rather than
        // onActionClicked.
        oneWayTabClickListener = new ClickListener(this, 1);
        cabinClassLabelClickListener = new ClickListener(this, 9);
        departDateTextClickListener = new ClickListener(this, 6);
        roundTripTabClickListener = new ClickListener(this, 2);
        // Sets bit 0x4 so the first pass attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void onClick(int sourceId) {
        final HomeViewModel vModelTA;
        // Click id to action: 1 and 2 select tabs 0 and 1. Ids 3 to 12 open sections 1, 6, 7, 2,
        // 3, 4, 5, 8, 11 and 12 in that order. A click before a view model is set, or with any
        // other id, does nothing.
        switch (sourceId) {
            case 7:
                // Copied to a local, so the null check and the call use the same reference.
                vModelTA = this.viewModel;
                if ((vModelTA != null)) {
                    vModelTA.onActionClicked(3);
                    // The break inside the if and the break after it end the case the same way, so
                    // there is no fall-through whether or not a model is set.
                    break;
                }
                break;
            case 3:
                vModelTA = this.viewModel;
                if ((vModelTA != null)) {
                    vModelTA.onActionClicked(1);
                    break;
                }
                break;
            case 10:
                vModelTA = this.viewModel;
                if ((vModelTA != null)) {
                    vModelTA.onActionClicked(8);
                    break;
                }
                break;
            case 8:
                vModelTA = this.viewModel;
                if ((vModelTA != null)) {
                    vModelTA.onActionClicked(4);
                    break;
                }
                break;
            case 4:
                vModelTA = this.viewModel;
                if ((vModelTA != null)) {
                    // Example: a tap on originText fires listener id 4, lands here and calls
                    // onActionClicked(6).
                    vModelTA.onActionClicked(6);
                    break;
                }
                break;

            case 12:
                vModelTA = this.viewModel;
                if ((vModelTA != null)) {
                    vModelTA.onActionClicked(12);
                    break;
                }
                break;
            case 11:
                vModelTA = this.viewModel;
                if ((vModelTA != null)) {
                    vModelTA.onActionClicked(11);
                    break;
                }
                break;
            case 5:
                vModelTA = this.viewModel;
                if ((vModelTA != null)) {
                    vModelTA.onActionClicked(7);
                    break;
                }
                break;
            case 1:
                vModelTA = this.viewModel;
                if ((vModelTA != null)) {
                    // If updateTripType changes the LiveData value observed in slot 0,
                    // onFieldChange sets bit 0x1 and the tabs are redrawn on the next pass.
                    vModelTA.updateTripType(0);
                    break;
                }
                break;
            case 9:
                vModelTA = this.viewModel;
                if ((vModelTA != null)) {
                    vModelTA.onActionClicked(5);
                    break;
                }
                break;
            case 6:
                vModelTA = this.viewModel;
                if ((vModelTA != null)) {
                    vModelTA.onActionClicked(2);
                    break;
                }
                break;

            case 2:
                vModelTA = this.viewModel;
                if ((vModelTA != null)) {
                    // Id 2 selects trip type 1, the value that executeBindings treats as the
                    // second tab.
                    vModelTA.updateTripType(1);
                    break;
                }
                break;
        }
    }

    @Override
    public void setViewModel(HomeViewModel viewModel) {
        // Assigned before the lock is taken, so a pass that finds bit 0x2 also sees this model.
        this.viewModel = viewModel;
        // Bit 0x2 reruns the tab block, which registers the new model's selectedTab.
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        // 4 is the id that setVariable accepts for the view model.
        notifyPropertyChanged(4);
        // requestRebind is called directly rather than through invalidateAll, so this call adds no
        // 0x4 bit and does not by itself reattach the listeners.
        super.requestRebind();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1 and 0x2. Mask 7 in executeBindings covers 0x4 as well, so
            // the tab state is still recomputed.
            this.dirtyFlags = 4L;
        }
        // The constructor calls invalidateAll as its last step, after all listeners exist, so the
        // first pass never attaches a null listener.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Before the constructor's invalidateAll runs, the initial -1 also counts as pending.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Only id 4 is known. A value that is not a HomeViewModel throws ClassCastException, while
        // null is stored as the model.
        if (4 == variableId) {
            this.setViewModel((HomeViewModel) variable);
        } else {
            return false;
        }
        // true tells the caller that the variable was taken.
        return true;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0 is registered, the slot passed to updateLiveDataRegistration for
        // selectedTab.
        if (localFieldId != 0) {
            // No other slot is registered, so other slots report no change.
            return false;
        }
        androidx.lifecycle.MutableLiveData observed = (androidx.lifecycle.MutableLiveData) object;
        // Returning true reports a change, and bit 0x1 makes the next pass re-read the tab.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        // Other field ids on slot 0 are reported as no change.
        return false;
    }

    @Override
    public void executeBindings() {
        long thisDirt;
        synchronized (this) {
            // Copied and cleared under the lock, so changes arriving during the pass set fresh
            // bits for another pass.
            thisDirt = this.dirtyFlags;
            // Reset to 0 rather than masked, so this pass handles every bit set before this point.
            this.dirtyFlags = 0;
        }
        // Read once after the flags are taken, so the whole pass works on one model reference.
        HomeViewModel Vmdl = this.viewModel;
        // Mask 7 covers all three dirty bits, so any of them recomputes the tab state.
        long tabDirt = thisDirt & 7L;
        Drawable vDrTitle = null;
        int vSet = 0;
        Drawable vDrAirline;
        if (tabDirt != 0L) {
            androidx.lifecycle.LiveData selectedTab;
            if (Vmdl != null) {
                // getTripTypeLive is called on every tab recompute, including passes started only
                // by a tab value change.
                selectedTab = Vmdl.getTripTypeLive();
            } else {
                // With no model, null is registered, which drops any observer on the old model's
                // LiveData. The tab value then unboxes to 0, so the return fields are hidden.
                selectedTab = null;
            }
            // Registered on every pass, so replacing the view model moves the observer to the new
            // model's selectedTab.
            updateLiveDataRegistration(0, selectedTab);
            // 0 selects the first tab, 1 the second one
            int tab = ViewDataBinding.safeUnbox(selectedTab != null ? (Integer) selectedTab.getValue() : null);
            // Example: a value of 1 makes secondTab true and firstTab false. roundTripTab then
            // gets the first drawable id, oneWayTab the second, and the return fields stay
            // visible.
            boolean secondTab = tab == 1;
            boolean firstTab = tab == 0;
            if (tabDirt != 0L) {
                thisDirt |= secondTab ? 16L : 8L;
            }
            if ((thisDirt & 7L) != 0L) {
                thisDirt |= firstTab ? 320L : 160L;
            }
            // Each drawable is resolved against that view's own context, so theme attributes come
            // from that view.
            vDrAirline = secondTab ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.roundTripTab.getContext(), 2131165582)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.roundTripTab.getContext(), 2131165607);
            // On the first tab, the return label and date get 8 (View.GONE). Any other tab keeps 0,
            // leaving them visible.
            if (firstTab) {
                vSet = 8;
            }
            // The selected tab's view takes the first drawable id and the other view takes the
            // second. With a tab value of 2 neither matches, so both views get the second
            // drawable.
            vDrTitle = firstTab ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.oneWayTab.getContext(), 2131165582)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.oneWayTab.getContext(), 2131165607);
        } else {
            // Reached only when no bit in mask 7 is set. The apply block below is skipped in that
            // case too, so these nulls are never written to a view.
            vDrAirline = null;
        }
        // Listeners are attached only on a full invalidate. They read viewModel at click time, so
        // a new model needs no rewiring.
        if ((thisDirt & 0x4L) != 0x0L)
        {
            // setOnClickListener also makes each view clickable.
            this.carsLayout.setOnClickListener(this.carsLayoutClickListener);
            this.hotelsLayout.setOnClickListener(this.hotelsLayoutClickListener);
            this.swapIcon.setOnClickListener(this.swapIconClickListener);
            this.oneWayTab.setOnClickListener(this.oneWayTabClickListener);
            this.returnDateText.setOnClickListener(this.returnDateTextClickListener);
            this.travellersLabel.setOnClickListener(this.travellersLabelClickListener);
            this.cabinClassLabel.setOnClickListener(this.cabinClassLabelClickListener);
            this.searchButton.setOnClickListener(this.searchButtonClickListener);
            this.roundTripTab.setOnClickListener(this.roundTripTabClickListener);
            this.originText.setOnClickListener(this.originTextClickListener);
            this.destinationText.setOnClickListener(this.destinationTextClickListener);
            this.departDateText.setOnClickListener(this.departDateTextClickListener);
        }
        // Same mask as the tab block, so the drawables and visibility applied here are always the
        // ones computed there.
        if ((thisDirt & 7L) != 0x0L)
        {
            // ViewBindingAdapter.setBackground sets the drawable as the view's background.
            ViewBindingAdapter.setBackground(this.oneWayTab, vDrTitle);
            // Written on every recompute, so switching from the first tab to the second sets 0
            // again and shows the return fields.
            this.returnLabel.setVisibility(vSet);
            // returnDateText gets the same value as returnLabel, so the two are never shown in
            // different states.
            this.returnDateText.setVisibility(vSet);
            ViewBindingAdapter.setBackground(this.roundTripTab, vDrAirline);
        }
    }
}
