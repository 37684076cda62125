/*
 * Concrete home-screen binding that turns the view model's trip type into tab backgrounds and
 * visibility, and routes ten view clicks back to the view model. The constructor maps views into a
 * 20-slot array, clears their tags, builds one ClickListener per clickable view keyed by a
 * callback id, and calls invalidateAll. Each executeBindings pass takes the flags under the lock
 * and reads the trip-type LiveData when bit 1, 2 or 4 is set. It registers that LiveData as field
 * 0, so later changes come back through onFieldChange. setVariable and onFieldChange only set bits
 * and request a rebind, and all view work happens in executeBindings.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fenlatro.app.homefragment.HomeViewModel;

import app.callback.ClickHandler;
import app.callback.ClickListener;

/**
 * Home screen binding with two tabs and eight action views. The tab backgrounds and the second
 * tab's views follow the view model's selectedTab.
 */
public final class ActivityMainBindingImpl extends ActivityMainBinding implements ClickHandler {

    /**
     * Each clickable view gets its own listener carrying the callback id that onClick switches on.
     * The id picks the action, not which field holds the listener.
     */
    public final ClickListener oneWayTabClickListener;
    public final ClickListener searchButtonClickListener;
    public final ClickListener roundTripTabClickListener;
    public final ClickListener swapIconClickListener;
    public final ClickListener originTextClickListener;
    public final ClickListener destinationTextClickListener;
    public final ClickListener departDateTextClickListener;
    public final ClickListener returnDateTextClickListener;
    public final ClickListener travellersLabelClickListener;
    public final ClickListener cabinClassLabelClickListener;
    /**
     * Bit 1 means the selectedTab value changed, bit 2 means the view model was replaced, and bit
     * 4 means a full invalidation, which also attaches the click listeners.
     */
    public long dirtyFlags;
    /**
     * Filled once, when the class loads, and passed to every mapBindings call.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        // Slots 12 to 19 are views that have only an id. Slots 0 to 11 are the root and the tagged
        // views passed to the base constructor.
        viewIdIndex.put(2131296560, 12);
        viewIdIndex.put(2131296568, 13);
        viewIdIndex.put(2131296440, 14);
        viewIdIndex.put(2131296913, 15);
        viewIdIndex.put(2131296917, 16);
        viewIdIndex.put(2131296921, 17);
        viewIdIndex.put(2131296925, 18);
        viewIdIndex.put(2131296439, 19);
    }

    /**
     * mapBindings walks the inflated view tree and returns an array indexed by slot. The private
     * constructor then unpacks that array into the typed fields.
     */
    public ActivityMainBindingImpl(View view, DataBindingComponent bindingComponent) {
        // 20 is the slot count, so every index in viewIdIndex must stay below 20.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 20, null, viewIdIndex));
    }

    private ActivityMainBindingImpl(View view, DataBindingComponent bindingComponent, Object[] objects) {
        // Each cast must match the view found in that slot, or construction throws
        // ClassCastException. The slot order follows the base constructor's parameter list, not
        // the field order.
        super(bindingComponent, view, (AppCompatImageView) objects[3], (AppCompatTextView) objects[1],
                (TextView) objects[7], (AppCompatTextView) objects[8], (AppCompatTextView) objects[9],
                (AppCompatTextView) objects[10], (AppCompatTextView) objects[11], (AppCompatTextView) objects[2],
                (TextView) objects[4], (TextView) objects[5], (AppCompatTextView) objects[6]);
        // This starting value never reaches a pass, because invalidateAll at the end of the
        // constructor replaces it with 4.
        this.dirtyFlags = -1;
        // Clears the mapping tags from the bound views. The cast on the root assumes slot 0 is a
        // ScrollView, and setRootTag then tags the root with this binding.
        this.swapIcon.setTag(null);
        ((ScrollView) objects[0]).setTag(null);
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
        setRootTag(view);
        // The listeners take this, so they are created after the base constructor has stored the
        // views. They are attached to the views only by a pass with bit 4 set.
        this.departDateTextClickListener = new ClickListener(this, 6);
        this.roundTripTabClickListener = new ClickListener(this, 2);
        this.cabinClassLabelClickListener = new ClickListener(this, 9);
        this.destinationTextClickListener = new ClickListener(this, 5);
        this.oneWayTabClickListener = new ClickListener(this, 1);
        this.travellersLabelClickListener = new ClickListener(this, 8);
        this.originTextClickListener = new ClickListener(this, 4);
        this.searchButtonClickListener = new ClickListener(this, 10);
        this.returnDateTextClickListener = new ClickListener(this, 7);
        this.swapIconClickListener = new ClickListener(this, 3);
        // Sets bit 4 and requests a rebind. Because 4 & 7 is nonzero, the first pass both attaches
        // the listeners and computes the tab state.
        invalidateAll();
    }

    /**
     * Each ClickListener calls back here with its id. viewModel is read at click time, so a model
     * set after the listeners were attached still receives clicks.
     */
    @Override
    public final void onClick(int sourceId) {
        HomeViewModel homeViewModel;
        // Callbacks 1 and 2 select tabs 0 and 1. Callbacks 3 to 10 pass action codes 1, 6, 7, 2,
        // 3, 4, 5 and 8 in that order. Unknown ids and a null view model do nothing.
        switch (sourceId) {
            case 1:
                homeViewModel = this.viewModel;
                if (homeViewModel != null) {
                    // 0 is the value that executeBindings treats as the first tab.
                    homeViewModel.updateTripType(0);
                    return;
                }
                return;
            case 2:
                homeViewModel = this.viewModel;
                if (homeViewModel != null) {
                    // 1 is the value that executeBindings treats as the second tab, which shows
                    // the return label and date.
                    homeViewModel.updateTripType(1);
                    return;
                }
                return;
            case 3:
                homeViewModel = this.viewModel;
                if (homeViewModel != null) {
                    homeViewModel.onActionClicked(1);
                    return;
                }
                return;
            case 4:
                homeViewModel = this.viewModel;
                if (homeViewModel != null) {
                    homeViewModel.onActionClicked(6);
                    return;
                }
                return;
            case 5:
                homeViewModel = this.viewModel;
                if (homeViewModel != null) {
                    homeViewModel.onActionClicked(7);
                    return;
                }
                return;
            case 6:
                homeViewModel = this.viewModel;
                if (homeViewModel != null) {
                    homeViewModel.onActionClicked(2);
                    return;
                }
                return;
            case 7:
                homeViewModel = this.viewModel;
                if (homeViewModel != null) {
                    homeViewModel.onActionClicked(3);
                    return;
                }
                return;
            case 8:
                homeViewModel = this.viewModel;
                if (homeViewModel != null) {
                    homeViewModel.onActionClicked(4);
                    return;
                }
                return;
            case 9:
                homeViewModel = this.viewModel;
                if (homeViewModel != null) {
                    homeViewModel.onActionClicked(5);
                    return;
                }
                return;
            case 10:
                homeViewModel = this.viewModel;
                if (homeViewModel != null) {
                    homeViewModel.onActionClicked(8);
                    return;
                }
                return;
            // A new listener needs both a new callback id in the constructor and a case here, or
            // its clicks are ignored.
            default:
                return;
        }
    }

    /**
     * The flags are copied and cleared under the lock before any view work. A change that arrives
     * mid-pass therefore sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass works from one snapshot even if setVariable runs meanwhile.
        HomeViewModel homeViewModel = this.viewModel;
        // Any of the three low bits means the tab state may have changed, so the backgrounds and
        // visibility are recomputed.
        long changedFlags = dirtyFlags & 7;
        Drawable oneWayTabBackground = null;
        int returnVisibility = 0;
        Drawable roundTripTabBackground;
        if (changedFlags != 0) {
            androidx.lifecycle.LiveData selectedTab;
            if (homeViewModel != null) {
                selectedTab = homeViewModel.getTripTypeLive();
            } else {
                selectedTab = null;
            }
            // Registering field 0 means a later change to selectedTab calls onFieldChange(0, ...),
            // which sets bit 1 and requests a rebind. Passing null drops any earlier registration.
            updateLiveDataRegistration(0, selectedTab);
            // A null view model or a null value unboxes to 0, so the first tab shows as selected
            // and the second tab's views are hidden.
            int tab = ViewDataBinding.safeUnbox(selectedTab != null ? (Integer) selectedTab.getValue() : null);
            // A value other than 0 or 1, such as 2, leaves both tabs on the unselected background
            // and the second tab's views visible.
            boolean isSecondTab = tab == 1;
            boolean isFirstTab = tab == 0;
            if (changedFlags != 0) {
                dirtyFlags |= isSecondTab ? 16 : 8;
            }
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= isFirstTab ? 320 : 160;
            }
            // Both tabs use the same drawable pair in opposite roles. With tab 1, the second tab
            // gets 2131165582 and the first tab gets 2131165607.
            roundTripTabBackground = isSecondTab
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.roundTripTab.getContext(), 2131165582)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.roundTripTab.getContext(), 2131165607);
            // the second-tab-only views are hidden (View.GONE) while the first tab is selected
            if (isFirstTab) {
                returnVisibility = View.GONE;
            }
            // Mirrors the choice above: with tab 0 the first tab gets 2131165582 and the second
            // tab gets 2131165607.
            oneWayTabBackground = isFirstTab
                    ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.oneWayTab.getContext(), 2131165582)
                    : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.oneWayTab.getContext(), 2131165607);
        } else {
            roundTripTabBackground = null;
        }
        // Listeners are attached only on bit 4, so a view model or tab change never sets them
        // again. Each click reads viewModel when it fires.
        if ((dirtyFlags & 4) != 0) {
            // Bit 4 comes only from invalidateAll. Listeners are therefore set on the first pass
            // and again after each later invalidateAll.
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
        // This uses the same test as changedFlags, so the locals applied below were all computed
        // in the branch above.
        if ((dirtyFlags & 7) != 0) {
            // Both backgrounds are set on every tab-related pass, even when the tab did not
            // change, so each such pass redraws both tabs.
            ViewBindingAdapter.setBackground(this.oneWayTab, oneWayTabBackground);
            // The return label and date share one computed value, so they are always shown or
            // hidden together. 0 is visible and View.GONE is 8.
            this.returnLabel.setVisibility(returnVisibility);
            this.returnDateText.setVisibility(returnVisibility);
            ViewBindingAdapter.setBackground(this.roundTripTab, roundTripTabBackground);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, including bits left by a change that arrived during a
            // pass.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits 1 and 2 are dropped. Bit 4 alone
            // passes the & 7 test, so everything those bits would have triggered is still
            // recomputed.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object obj, int propertyId) {
        // Field 0 is the only slot this class registers, so any other id falls to the default and
        // reports no change.
        switch (fieldId) {
            case 0:
                // Only property id 0, the whole-value change that LiveData reports, marks the tab
                // state dirty.
                if (propertyId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                // Returning true makes the base class request a rebind.
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids other than 4 return false and leave viewModel and the flags untouched.
        if (4 != variableId) {
            return false;
        }
        // The view model is stored directly and bit 2 is set, so the next pass reads selectedTab
        // again and registers it again.
        this.viewModel = (HomeViewModel) variable;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // notifyPropertyChanged tells listeners of this binding that variable 4 changed.
        // requestRebind then schedules the pass that reads the new model.
        notifyPropertyChanged(4);
        super.requestRebind();
        return true;
    }
}
