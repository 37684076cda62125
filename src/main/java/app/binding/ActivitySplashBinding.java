/*
 * Thin abstract base that forwards the binding component, root view and observed-field count to
 * ViewDataBinding, and adds no views or variables.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts with no typed view fields; each subclass passes its own observed-field count.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
	public ActivitySplashBinding(final Object parent, final View root, final int localFieldCount) {
		super(parent,root,localFieldCount);
	}
}
