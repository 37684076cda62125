/*
 * Implements the about binding's ViewDataBinding callbacks with a single dirty bit: invalidateAll
 * sets it and asks for a rebind, hasPendingBindings reports it, and executeBindings clears it
 * under the same lock. It binds no variables, so setVariable refuses every id and onFieldChange
 * never marks anything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenlatro.app.R;

/**
 * Binding for the about screen. It has no variables and no observed fields, so executeBindings
 * only clears the dirty flags.
 */
public final class ActivityAboutBindingImpl extends ActivityAboutBinding {
    /**
     * Public so the code that maps this layout can pass it to mapBindings; slots 0 and 1 have no
     * entry here.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    static {
        // Slot 4 is the back icon that AboutActivity listens on; the other slots are only cast.
        viewsWithIds.put(R.id.about_logo, 2);
        viewsWithIds.put(R.id.about_header_image, 3);
        viewsWithIds.put(R.id.img_back, 4);
        viewsWithIds.put(R.id.about_title, 5);
        viewsWithIds.put(R.id.about_icon, 6);
        viewsWithIds.put(R.id.about_version, 7);
        viewsWithIds.put(R.id.about_description, 8);
    }

    public ActivityAboutBindingImpl(Object bindingComponent, View root, AppCompatImageView icon, TextView title) {
        super(bindingComponent, root, icon, title);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // False tells the caller this layout has no variable with that id.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
