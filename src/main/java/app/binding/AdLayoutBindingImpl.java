/*
 * Tracks only whether a rebind is pending for an ad row layout that binds no variables.
 * invalidateAll sets the dirty flag and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without writing to any view. setVariable and onFieldChange take their
 * inputs without storing anything, so a binding pass does nothing beyond resetting the pending
 * state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenlatro.app.R;

public final class AdLayoutBindingImpl extends AdLayoutBinding {
	/**
	 * Static, so it is filled once when the class loads and shared by every instance.
	 */
	public static final SparseIntArray viewIdIndexes;
	/**
	 * Zero means nothing is pending and any nonzero value means a rebind was asked for. Inside
	 * this class it is read and written only within synchronized(this).
	 */
	public long dirtyFlags;
	
	static {
		// Ids listed here get slots in the mapped view array. Indexes 1 to 9 are positions, not
		// counts.
		viewIdIndexes = new SparseIntArray();
		viewIdIndexes.put(R.id.headline_layout,1);
		viewIdIndexes.put(R.id.date_text,2);
		viewIdIndexes.put(R.id.destination_text,3);
		viewIdIndexes.put(R.id.thumbnail_layout,4);
		viewIdIndexes.put(R.id.img_back,5);
		viewIdIndexes.put(R.id.reseller_image,6);
		viewIdIndexes.put(R.id.reseler_layout,7);
		viewIdIndexes.put(R.id.reseler_name,8);
		viewIdIndexes.put(R.id.booking_button,9);
	}
	
	public AdLayoutBindingImpl(final Object parent, final View root, final TextView labelText, final AppCompatImageView thumbnailImage, final AppCompatTextView buttonText, final TextView subtitleText, final TextView priceText) {
		super(parent,root,labelText,thumbnailImage,buttonText,subtitleText,priceText);
	}
	
	@Override
	public final void invalidateAll() {
		synchronized(this) {
			// A single bit is enough, since there is no variable whose change needs tracking
			// separately.
			dirtyFlags = 1L;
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
		// Any variable id is accepted and reported as set, but nothing is stored.
		return true;
	}
	
	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// No fields are observed, so no change is ever reported.
		return false;
	}
	
	@Override
	public final void executeBindings() {
		synchronized(this) {
			dirtyFlags = 0L;
		}
	}
}
