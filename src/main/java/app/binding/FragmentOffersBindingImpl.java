/*
 * Connects the offers layout to an OfferViewModel. The public constructor maps the inflated view
 * tree into a 26-slot array, and the private one casts slots into fields and child bindings, then
 * schedules the first pass with invalidateAll. After that, setViewModel, or a change to the view
 * model's toCityName field reported through onFieldChange, sets bits in dirtyFlags and leads to a
 * rebind. executeBindings takes and clears those bits, rebuilds the title from a string resource
 * and the city name, and then runs the four child bindings. Every synchronized block locks on this
 * object, which keeps the flags consistent across threads.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.app.offers.OfferViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for the offer screen. Four included layouts are kept as child bindings, and each of them
 * is run, invalidated and given the lifecycle owner together with this one.
 */
public final class FragmentOffersBindingImpl extends FragmentOffersBinding {
    /**
     * Tells mapBindings which layouts are included and which slots their bindings go into, so the
     * child bindings are ready in the array.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots 7 to 25, for views that are reached only by id and carry no binding
     * expression.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Starts with every bit set so the binding counts as pending before invalidateAll runs. Bits:
     * 1 = toCityName changed, 2 = view model replaced, 4 = full rebind.
     */
    public long dirtyFlags = (-1);
    /**
     * Child bindings sit in slots 3 to 6: banner 3, then One 4, Two 5, Three 6. The order of the
     * field declarations differs and does not matter.
     */
    public final ItemShimmerLayoutOfferBannerBinding adsInclude;
    public final ItemShimmerComparePriceBinding compareShimmerOne;
    public final ItemShimmerComparePriceBinding compareShimmerThree;
    public final ItemShimmerComparePriceBinding compareShimmerTwo;

    static {
        // Slots 3 to 6 hold the four included layouts inside the view at slot 1. The size 26 must
        // equal the count passed to mapBindings, and every slot index below must stay under it.
        includedLayouts = new IncludedLayouts(26);
        // The three arrays give, in order, the included layout names, their slots and their layout
        // ids, so they must keep the same length and the same order.
        includedLayouts.setIncludes(1, new String[]{"item_shimmer_layout_offer_banner", "item_shimmer_compare_price", "item_shimmer_compare_price", "item_shimmer_compare_price"}, new int[]{3, 4, 5, 6}, new int[]{2131492946, 2131492945, 2131492945, 2131492945});
        viewIdMap = new SparseIntArray();
        // Each put pairs a view id with a slot, and putting the same id again keeps only the last
        // slot.
        viewIdMap.put(2131296351, 7);
        viewIdMap.put(2131296966, 8);
        viewIdMap.put(2131296714, 9);
        viewIdMap.put(2131296270, 10);
        viewIdMap.put(2131296269, 11);
        viewIdMap.put(2131296535, 12);
        viewIdMap.put(2131296819, 13);
        viewIdMap.put(2131296700, 14);
        viewIdMap.put(2131296620, 15);
        viewIdMap.put(2131296716, 16);
        viewIdMap.put(2131296333, 17);
        viewIdMap.put(2131296458, 18);
        viewIdMap.put(2131296775, 19);
        viewIdMap.put(2131296948, 20);
        viewIdMap.put(2131296864, 21);
        viewIdMap.put(2131296965, 22);
        viewIdMap.put(2131296949, 23);
        viewIdMap.put(2131296865, 24);
        viewIdMap.put(2131296967, 25);
    }

    /**
     * mapBindings walks the view tree once and fills the array that the private constructor then
     * reads.
     */
    public FragmentOffersBindingImpl(@NonNull View root, @NonNull DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includedLayouts, viewIdMap));
    }

    /**
     * Slots 0 and 1 are the root and the container of the includes; their tags are cleared but no
     * field keeps them.
     */
    private FragmentOffersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot given by viewIdMap or the includes above. A slot that holds a
        // different view type throws ClassCastException.
        super(bindingComponent, root, (RecyclerView) bindings[17], (ConstraintLayout) bindings[7], (MaterialCardView) bindings[18], (MaterialCardView) bindings[12], (LinearLayout) bindings[15], (NestedScrollView) bindings[14], (RecyclerView) bindings[19], (ShimmerFrameLayout) bindings[13], (TextView) bindings[2], (TextView) bindings[22], (TextView) bindings[25]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        this.adsInclude = (ItemShimmerLayoutOfferBannerBinding) bindings[3];
        setContainedBinding(this.adsInclude);
        this.compareShimmerOne = (ItemShimmerComparePriceBinding) bindings[4];
        setContainedBinding(this.compareShimmerOne);
        this.compareShimmerTwo = (ItemShimmerComparePriceBinding) bindings[5];
        setContainedBinding(this.compareShimmerTwo);
        this.compareShimmerThree = (ItemShimmerComparePriceBinding) bindings[6];
        setContainedBinding(this.compareShimmerThree);
        // titleText is the one own view with a binding expression, and its tag is cleared once
        // mapping is done.
        this.titleText.setTag(null);
        setRootTag(root);
        // Must come after the child fields are assigned, because invalidateAll calls invalidateAll
        // on each child and would throw NullPointerException on a null field.
        invalidateAll();
    }

    @Override
    public final void setViewModel(@Nullable OfferViewModel viewModel) {
        // Written outside the lock, and executeBindings also reads it without the lock.
        this.viewModel = viewModel;
        // The flags are changed under the same lock that executeBindings uses to read and clear
        // them.
        synchronized(this) {
            this.dirtyFlags |= 2;
        }
        // 4 is the same variable id that setVariable accepts, so observers of that property learn
        // that the model changed.
        notifyPropertyChanged(4);
        // Asks for a later pass, so bits set by several calls before it runs are handled together
        // in one executeBindings.
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        String titleString;
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass marks a new pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OfferViewModel offerViewModel = this.viewModel;
        // Mask 7 covers bits 1, 2 and 4, so a field change, a new view model or a full rebind each
        // rebuild the text.
        if ((7 & dirtyFlags) != 0) {
            // The field object itself is taken, not its value, so that the same object can be
            // registered for change callbacks below.
            ObservableField<String> toCityName = offerViewModel != null ? offerViewModel.getToCityName() : null;
            // Watches the field in local slot 0 so that its changes reach onFieldChange. With a
            // null view model, a null is registered instead.
            updateRegistration(0, toCityName);
            // Example: resource text "To" and city "Rome" give "To Rome". A null field or view
            // model appends the text "null".
            titleString = this.titleText.getResources().getString(2131886173) + " " + (toCityName != null ? (String) toCityName.get() : null);
        } else {
            titleString = null;
        }
        // This uses the same mask as the branch above, so setText runs exactly when titleString
        // was built. With no bits set, the view keeps its current text.
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleString);
        }
        // Included bindings run after this one's own views in the same pass.
        ViewDataBinding.executeBindingsOn(this.adsInclude);
        ViewDataBinding.executeBindingsOn(this.compareShimmerOne);
        ViewDataBinding.executeBindingsOn(this.compareShimmerTwo);
        ViewDataBinding.executeBindingsOn(this.compareShimmerThree);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock so that a bit set at the same moment by setViewModel or
            // onFieldChange is not missed.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Also pending while any included binding still has work.
        if (this.adsInclude.hasPendingBindings() || this.compareShimmerOne.hasPendingBindings() || this.compareShimmerTwo.hasPendingBindings() || this.compareShimmerThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing, so earlier partial bits are replaced by the full-rebind
            // bit.
            this.dirtyFlags = 4;
        }
        // Children are invalidated before requestRebind, so the scheduled pass also finds their
        // flags set when executeBindingsOn runs them.
        this.adsInclude.invalidateAll();
        this.compareShimmerOne.invalidateAll();
        this.compareShimmerTwo.invalidateAll();
        this.compareShimmerThree.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 (toCityName) is observed. fieldId 0 is the whole-value change that
        // ObservableField.set sends.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 1 alone passes the 7 mask, so a new city name rebuilds the title on the next
            // pass. Returning true tells the base class to request that pass; this method does not
            // call requestRebind itself.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each child is given the same owner, so the included layouts follow the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.adsInclude.setLifecycleOwner(lifecycleOwner);
        this.compareShimmerOne.setLifecycleOwner(lifecycleOwner);
        this.compareShimmerTwo.setLifecycleOwner(lifecycleOwner);
        this.compareShimmerThree.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 4 is handled. False tells the caller the id does not belong here.
        if (4 != variableId) {
            return false;
        }
        // The cast throws ClassCastException for a value that is not an OfferViewModel; null is
        // accepted and clears the model, leaving the title to show the resource text with "null".
        setViewModel((OfferViewModel) variable);
        return true;
    }
}
