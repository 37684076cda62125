/*
 * Concrete binding for the pager screen that binds no values. Its dirty-flag word only records
 * whether a pass is pending: invalidateAll sets it and asks the base class to schedule a rebind,
 * executeBindings resets it to 0, and hasPendingBindings reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.fenlatro.app.main.MainViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMain2BindingImpl extends ActivityMain2Binding {

    /**
     * Maps three view ids to slot indexes 1 to 3. The table is filled once, when the class loads.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    public long dirtyFlags;

    static {
        viewIdIndex.put(2131296736, 1);
        viewIdIndex.put(2131296370, 2);
        viewIdIndex.put(2131296899, 3);
    }

    /**
     * Unlike the other bindings here, this constructor does not call invalidateAll. dirtyFlags
     * stays 0 until something invalidates it.
     */
    public ActivityMain2BindingImpl(Object bindingComponent, View root, BottomNavigationView navigationBar, ViewPager2 pager) {
        super(bindingComponent, root, navigationBar, pager);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound from a view model, so a pass only clears the pending flags.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use when
            // they write it.
            if (ActivityMain2BindingImpl.this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the only flag this class sets. executeBindings ignores which bits are set,
            // so any nonzero value just means a pass is pending.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so there is never a field change to report.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Variable 4 is accepted and reported as handled, but the value is not kept.
        if (4 == variableId) {
            // The cast still throws ClassCastException for a value of another type, while null
            // passes.
            MainViewModel viewVariable = (MainViewModel) variable;
            variableSet = true;
        }
        return variableSet;
    }
}
