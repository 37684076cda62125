/*
 * Concrete region-screen binding whose only bound behaviour is the icon's click. The constructor
 * maps five slots, clears the mapping tags, creates one ClickListener with callback id 1 and calls
 * invalidateAll. The next executeBindings pass sees bit 2 and attaches the listener. setViewModel
 * only stores the model, sets bit 1 and requests a rebind, because no view takes a value from the
 * model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.app.R;
import com.fenlatro.app.region.RegionViewModel;

import app.callback.ClickHandler;
import app.callback.ClickListener;

/**
 * Clicks on the icon come back through onClick, which reads the view model at click time rather
 * than at bind time.
 */
public final class ActivityRegionBindingImpl extends ActivityRegionBinding implements ClickHandler {
	public static final SparseIntArray viewIdIndexes;
	/**
	 * Bit 1 means a new view model was set and bit 2 means everything must rebind. The
	 * constructor's invalidateAll overwrites this starting value with 2.
	 */
	public long dirtyFlags = -1L;
	public final ClickListener clickListener;
	
	static {
		viewIdIndexes = new SparseIntArray();
		viewIdIndexes.put(R.id.back_icon,2);
		viewIdIndexes.put(R.id.search_field,3);
		viewIdIndexes.put(R.id.views_layout,4);
	}
	
	public ActivityRegionBindingImpl(final View root, final DataBindingComponent component) {
		// Five slots: slot 0 is the root and slots 2 to 4 come from viewIdIndexes. Slot 1 is the
		// icon, which has no entry in that table.
		this(root,component,mapBindings(component,root,5,null,viewIdIndexes));
	}
	
	private ActivityRegionBindingImpl(final View root, final DataBindingComponent component, final Object[] bindings) {
		// Slot 3 is passed as the search field, slot 1 as the icon and slot 4 as the list. A slot
		// holding another view type makes the cast throw.
		super(root,(EditText)bindings[3],(AppCompatImageView)bindings[1],(RecyclerView)bindings[4],component);
		// The tags used while mapping are cleared so they don't remain on the views.
		this.imageView.setTag(null);
		((ConstraintLayout)bindings[0]).setTag(null);
		setRootTag(root);
		// onClick ignores the id, so every click from this listener takes the same path.
		clickListener = new ClickListener(this,1);
		invalidateAll();
	}
	
	@Override
	public final void invalidateAll() {
		synchronized(this) {
			// Assigning 2 replaces any pending bit 1. Nothing is lost, because executeBindings
			// does no work on bit 1.
			dirtyFlags = 2L;
		}
		requestRebind();
	}
	
	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			if(dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public final boolean setVariable(final int variableId, final Object variable) {
		boolean variableSet = true;
		// Id 4 is the view model variable, the same id passed to notifyPropertyChanged.
		if(4 == variableId) {
			setViewModel((RegionViewModel)variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public final void setViewModel(final RegionViewModel viewModel) {
		// Null is accepted, and it leaves clicks doing nothing until another model is set.
		this.viewModel = viewModel;
		synchronized(this) {
			dirtyFlags |= 1L;
		}
		// Id 4 matches setVariable, so observers of this binding learn that the variable changed.
		notifyPropertyChanged(4);
		super.requestRebind();
	}
	
	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// No LiveData is registered here, so there is never a field change.
		return false;
	}
	
	@Override
	public final void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// The listener is attached only on a full rebind. Setting a new view model (bit 1) doesn't
		// need to reattach it, because onClick reads the field fresh.
		if((dirtyFlags & 2L) != 0) {
			imageView.setOnClickListener(clickListener);
		}
	}
	
	@Override
	public final void onClick(int sourceId) {
		RegionViewModel viewModel = this.viewModel;
		// With no view model set, a click does nothing.
		if(viewModel != null) {
			// Every click writes the same value, 1, to the model's back-click holder.
			viewModel.getBackClick().setValue(1);
		}
	}
}
