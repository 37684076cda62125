/*
 * Holds one dirty flag for a RegionItemBinding row: invalidateAll raises it and requests a rebind,
 * executeBindings clears it, and no view is ever written.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Binding with no variables and no observed fields. executeBindings only clears the dirty flags,
 * so this class never writes to its views.
 */
public final class RegionItemBindingImpl extends RegionItemBinding {
   public static final SparseIntArray viewIds = new SparseIntArray();
   public long dirtyFlags;

   static {
      // Each view id maps to that view's slot in the bindings array.
      viewIds.put(2131296566, 1);
      viewIds.put(2131296915, 2);
   }

   /**
    * Forwards the views unchanged and does not call invalidateAll. dirtyFlags therefore starts at
    * 0, and hasPendingBindings is false until invalidateAll runs.
    */
   public RegionItemBindingImpl(Object bindingComponent, View root, AppCompatImageView icon, TextView text) {
      super(bindingComponent, root, icon, text);
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   /**
    * Reads the flag under the lock the writers use, so the result reflects the latest
    * invalidateAll or executeBindings.
    */
   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Any nonzero value makes hasPendingBindings return true until the next executeBindings
         // clears it.
         this.dirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Always returns false, so no observable change can request a rebind.
      return false;
   }

   /**
    * Accepts any id and value and keeps nothing, so setting a variable never schedules a pass.
    */
   @Override
   public final boolean setVariable(int variableId, Object value) {
      return true;
   }
}
