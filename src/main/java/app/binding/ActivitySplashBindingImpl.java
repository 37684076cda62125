/*
 * Concrete binding for a layout with nothing bound. invalidateAll sets bit 1 and requests a
 * rebind, executeBindings only clears the flags, and hasPendingBindings reports whether any are
 * set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.fenlatro.app.R;

public final class ActivitySplashBindingImpl extends ActivitySplashBinding {
	public static final SparseIntArray viewIdIndexes;
	public long dirtyFlags;
	
	static {
		viewIdIndexes = new SparseIntArray();
		viewIdIndexes.put(R.id.result_view,1);
	}
	
	public ActivitySplashBindingImpl(final Object parent, final View root, final int localFieldCount) {
		// The field count comes from the caller, and onFieldChange ignores every change whatever
		// count is given.
		super(parent,root,localFieldCount);
	}
	
	@Override
	public final void invalidateAll() {
		synchronized(this) {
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
		// Every id is reported as set, although no value is stored.
		return true;
	}
	
	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// No field ever reports a change, so observed values never trigger a rebind.
		return false;
	}
	
	@Override
	public final void executeBindings() {
		synchronized(this) {
			dirtyFlags = 0L;
		}
	}
}
