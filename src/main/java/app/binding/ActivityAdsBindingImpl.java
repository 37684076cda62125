/*
 * Tracks one dirty bit for a layout it binds nothing into: invalidateAll sets the bit and asks for
 * a rebind, hasPendingBindings reports whether it is still set, and executeBindings clears it
 * under the same lock. Nothing in this class but invalidateAll sets the bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding with no variables: every pass just clears the flags. Views reach it only as the root
 * passed to the superclass.
 */
public final class ActivityAdsBindingImpl extends BaseBinding {
   public static final SparseIntArray viewIds = new SparseIntArray();
   public long dirtyFlags;

   static {
      // Each view id maps to that view's slot in the bindings array, from 1 to 7.
      viewIds.put(2131296632, 1);
      viewIds.put(2131296352, 2);
      viewIds.put(2131296905, 3);
      viewIds.put(2131296906, 4);
      viewIds.put(2131296622, 5);
      viewIds.put(2131296896, 6);
      viewIds.put(2131296897, 7);
   }

   /**
    * localFieldCount is handed on unchanged; onFieldChange returns false for every slot, so no
    * observed field marks this binding dirty.
    */
   public ActivityAdsBindingImpl(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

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
         // A single nonzero bit is enough; the next executeBindings resets it to 0.
         this.dirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      return true;
   }
}
