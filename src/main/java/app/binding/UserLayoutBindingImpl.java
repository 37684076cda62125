/*
 * Connects a HomeViewModel to three counters, each shown as a count text between a minus icon and
 * a plus icon. Six ClickListener objects route icon taps to onClick with ids 1 to 6. onClick reads
 * and writes the model's MutableLiveData counts, enforces the limits, rebuilds the age item lists
 * and recomputes the total. Changes come back through four LiveData registrations: onFieldChange
 * raises bits 1 to 8, and executeBindings recomputes texts and drawables only for the sections
 * whose bits are set. setViewModel raises bit 16 and invalidateAll sets bit 32, and every
 * section's mask includes both.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.events.DataResult;
import com.fenlatro.app.homefragment.HomeViewModel;

/**
 * Binds three HomeViewModel counters to three pairs of plus and minus icons and their texts.
 * Clicks from the six listeners arrive in onClick with ids 1 to 6.
 */
public final class UserLayoutBindingImpl extends UserLayoutBinding implements ClickHandler {
   /**
    * Filled once by the static block before any instance exists. The public constructor passes it
    * to mapBindings, which uses it to place views found by id into the bindings array.
    */
   public static final SparseIntArray viewIds = new SparseIntArray();
   /**
    * Each listener is created once in the constructor with the id that onClick switches on. All
    * six are attached only when a pass sees bit 32.
    */
   public final ClickListener adultsMinusIconClickListener;
   public final ClickListener adultsPlusIconClickListener;
   public final ClickListener childrenMinusIconClickListener;
   public final ClickListener childrenPlusIconClickListener;
   public final ClickListener infantsMinusIconClickListener;
   public final ClickListener infantsPlusIconClickListener;
   /**
    * Bits 1, 2, 4 and 8 mark the second, third and first counts and the total as changed. Bit 16
    * marks a new view model and bit 32 a full invalidate. The constructor's invalidateAll replaces
    * this initial value with 32.
    */
   public long dirtyFlags = -1L;

   static {
      viewIds.put(2131296910, 10);
      viewIds.put(2131296975, 11);
      viewIds.put(2131296334, 12);
      viewIds.put(2131296892, 13);
      viewIds.put(2131296930, 14);
      viewIds.put(2131296409, 15);
      viewIds.put(2131296894, 16);
      viewIds.put(2131296925, 17);
      viewIds.put(2131296407, 18);
      viewIds.put(2131296585, 19);
      viewIds.put(2131296896, 20);
      viewIds.put(2131296897, 21);
      viewIds.put(2131296584, 22);
      viewIds.put(2131296974, 23);
   }

   public UserLayoutBindingImpl(View root, DataBindingComponent component) {
      // 24 slots: slot 0 is the root, slots 1 to 9 are the bound views, and slots 10 to 23 come
      // from viewIds.
      this(root, component, ViewDataBinding.mapBindings(component, root, 24, null, viewIds));
   }

   private UserLayoutBindingImpl(View root, DataBindingComponent component, Object[] bindings) {
      // These slot indices must match the layout: 1, 3, 4, 6, 7 and 9 are the icons, 2, 5 and 8
      // the count texts.
      super(component, root, (RecyclerView) bindings[18], (RecyclerView) bindings[22], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[9], (TextView) bindings[2], (AppCompatTextView) bindings[23], (TextView) bindings[11], (TextView) bindings[5], (TextView) bindings[8]);
      // Clears the tags that identified the bound views during mapBindings. setRootTag then ties
      // the root view to this binding.
      adultsPlusIcon.setTag(null);
      adultsMinusIcon.setTag(null);
      childrenPlusIcon.setTag(null);
      childrenMinusIcon.setTag(null);
      infantsPlusIcon.setTag(null);
      infantsMinusIcon.setTag(null);
      ((ConstraintLayout) bindings[0]).setTag(null);
      adultsCountText.setTag(null);
      childrenCountText.setTag(null);
      infantsCountText.setTag(null);
      this.setRootTag(root);
      // Ids match onClick: odd ids increase and even ids decrease the first (1, 2), second (3,
      // 4) and third (5, 6) counts.
      this.infantsPlusIconClickListener = new ClickListener(this, 5);
      this.adultsPlusIconClickListener = new ClickListener(this, 1);
      this.infantsMinusIconClickListener = new ClickListener(this, 6);
      this.adultsMinusIconClickListener = new ClickListener(this, 2);
      this.childrenPlusIconClickListener = new ClickListener(this, 3);
      this.childrenMinusIconClickListener = new ClickListener(this, 4);
      // Sets bit 32, so the first pass attaches the listeners and computes every view.
      this.invalidateAll();
   }

   @Override
   public final void onClick(int sourceId) {
      // Every case copies this.viewModel into a local and does nothing when it is null, so a tap
      // before setViewModel has no effect. Every case ends with computeTotalPassengers.
      switch (sourceId) {
      case 1: {
         HomeViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            // The total is taken before the change, so the first count grows only while the total
            // is below maxTotal.
            int total = viewModel.computeTotalPassengers();
            MutableLiveData firstCount = viewModel.getAdultsLive();
            // getValue can return null before the count is first set, and null is then treated as
            // 0.
            Integer value = (Integer) firstCount.getValue();
            int count;
            if (value != null) {
               count = value;
            } else {
               count = 0;
            }

            // For example, if getMaxPassengers returns 9, a total of 8 raises the count by one. A
            // total of 9 posts the message and leaves the count unchanged.
            if (total < viewModel.getMaxPassengers()) {
               firstCount.setValue(count + 1);
            } else {
               // Posts a DataResult carrying string resource 2131886186 to the message LiveData.
               // No count changes on this path.
               viewModel.getMessage().setValue(new DataResult(viewModel.getApplication().getString(2131886186)));
            }

            // Called again so the total includes the count just changed.
            viewModel.computeTotalPassengers();
         }
         break;
      }
      case 2: {
         HomeViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            MutableLiveData firstCount = viewModel.getAdultsLive();
            Integer firstValue = (Integer) firstCount.getValue();
            int first;
            if (firstValue != null) {
               first = firstValue;
            } else {
               first = 0;
            }

            // The third count is read here because lowering the first count may force the third
            // down with it.
            MutableLiveData thirdCount = viewModel.getInfantsLive();
            Integer thirdValue = (Integer) thirdCount.getValue();
            int third;
            if (thirdValue != null) {
               third = thirdValue;
            } else {
               third = 0;
            }

            // The first count never drops below 1, while the second and third stop at 0.
            if (first > 1) {
               // The third count may not exceed the first one
               if (first == third) {
                  // Lowers third before first so third never exceeds first. For example, first 2
                  // and third 2 become 1 and 1.
                  thirdCount.setValue(third - 1);
                  Integer updatedThird = (Integer) thirdCount.getValue();
                  int newThird;
                  if (updatedThird != null) {
                     newThird = updatedThird;
                  } else {
                     newThird = 0;
                  }

                  // Passes the value read back from thirdCount; a null value counts as 0.
                  viewModel.buildLapAgeItems(newThird);
               }

               // This step runs whether or not the third count was lowered. For example, first 3
               // and third 1 become first 2 and third 1.
               firstCount.setValue(first - 1);
            }

            // This call also runs when first is 1 or less and nothing changed.
            viewModel.computeTotalPassengers();
         }
         break;
      }
      case 3: {
         HomeViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            // Uses the same limit as case 1: the total before the increase must be below
            // getMaxPassengers.
            int total = viewModel.computeTotalPassengers();
            MutableLiveData secondCount = viewModel.getChildrenLive();
            Integer value = (Integer) secondCount.getValue();
            int count;
            if (value != null) {
               count = value;
            } else {
               count = 0;
            }

            // Only this increase notifies onSecondCountChanged; the first count has no such
            // callback.
            if (total < viewModel.getMaxPassengers()) {
               int increased = count + 1;
               secondCount.setValue(increased);
               // The child age items are rebuilt from the value just stored, so the list length
               // follows the count.
               viewModel.buildChildAgeItems(increased);
            } else {
               viewModel.getMessage().setValue(new DataResult(viewModel.getApplication().getString(2131886186)));
            }

            viewModel.computeTotalPassengers();
         }
         break;
      }
      case 4: {
         HomeViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            MutableLiveData secondCount = viewModel.getChildrenLive();
            Integer value = (Integer) secondCount.getValue();
            int count;
            if (value != null) {
               count = value;
            } else {
               count = 0;
            }

            // A count of 0 or a null value is left unchanged, but the total is still refreshed.
            if (count > 0) {
               // For example, a count of 2 becomes 1, and the child age items are rebuilt for 1.
               count -= 1;
               secondCount.setValue(count);
               viewModel.buildChildAgeItems(count);
            }

            viewModel.computeTotalPassengers();
         }
         break;
      }
      case 5: {
         HomeViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            // This case has two checks: the total must be below the literal limit, and the third
            // count must be below the first.
            int total = viewModel.computeTotalPassengers();
            Integer firstValue = (Integer) viewModel.getAdultsLive().getValue();
            int first;
            if (firstValue != null) {
               first = firstValue;
            } else {
               first = 0;
            }

            MutableLiveData thirdCount = viewModel.getInfantsLive();
            Integer thirdValue = (Integer) thirdCount.getValue();
            int third;
            if (thirdValue != null) {
               third = thirdValue;
            } else {
               third = 0;
            }

            MutableLiveData message = viewModel.getMessage();
            Context context = viewModel.getApplication();
            // This limit is the literal 9, not maxTotal. For example, first 2 and third 2 give
            // message 2131886185, and a total of 9 gives 2131886186.
            if (total < 9) {
               // For example, first 3, third 1 and a total of 4 raise the third count to 2 and
               // rebuild its age items for 2.
               if (third < first) {
                  int increased = third + 1;
                  thirdCount.setValue(increased);
                  viewModel.buildLapAgeItems(increased);
               } else {
                  message.setValue(new DataResult(context.getString(2131886185)));
               }
            } else {
               message.setValue(new DataResult(context.getString(2131886186)));
            }

            viewModel.computeTotalPassengers();
         }
         break;
      }
      case 6: {
         HomeViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            MutableLiveData thirdCount = viewModel.getInfantsLive();
            Integer value = (Integer) thirdCount.getValue();
            int count;
            if (value != null) {
               count = value;
            } else {
               count = 0;
            }

            // Uses the same guard as case 4: nothing changes at 0, so the count never goes
            // negative.
            if (count > 0) {
               count -= 1;
               thirdCount.setValue(count);
               viewModel.buildLapAgeItems(count);
            }

            viewModel.computeTotalPassengers();
         }
         break;
      }
      // Ids outside 1 to 6 are ignored.
      default:
         break;
      }
   }

   @Override
   public final void setViewModel(HomeViewModel viewModel) {
      // The model is stored before bit 16 is raised, so the scheduled pass reads the new one. With
      // a null model, that pass unregisters all four LiveData and clears the count texts, and the
      // icons get the drawables chosen for counts of 0.
      this.viewModel = viewModel;
      synchronized (this) {
         // Bit 16 recomputes every value that depends on the view model.
         this.dirtyFlags |= 16L;
      }

      // 4 is the view model's variable id, the same id setVariable accepts.
      this.notifyPropertyChanged(4);
      super.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      // Takes a snapshot and clears the flags under the lock, so changes during this pass set
      // fresh bits and request another pass.
      synchronized (this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      // The model is read once, so every value in this pass comes from the same instance even if
      // setViewModel runs during the pass.
      HomeViewModel viewModel = this.viewModel;
      // Only this drawable starts as null. Every other local is assigned on each branch before it
      // is used.
      Drawable infantsPlusIconDrawable = null;
      Drawable childrenMinusIconDrawable;
      Drawable infantsMinusIconDrawable;
      Drawable adultsMinusIconDrawable;
      boolean countsEqual;
      Integer totalValue;
      Drawable adultsPlusIconDrawable;
      Drawable childrenPlusIconDrawable;
      String secondCountText;
      String thirdCountText;
      String firstCountText;
      LiveData totalCount;
      boolean atLimit;
      // 0x3f covers bits 1 to 32; without any of them every value below stays null or false.
      if ((0x3fL & dirtyFlags) != 0L) {
         // 0x31 is second count, view model or full invalidate.
         long secondCountDirty = dirtyFlags & 0x31L;
         if (secondCountDirty != 0L) {
            LiveData secondCount;
            if (viewModel != null) {
               secondCount = viewModel.getChildrenLive();
            } else {
               secondCount = null;
            }
            // Id 0 must match case 0 in onFieldChange. Passing null drops the previous
            // registration.
            updateLiveDataRegistration(0, secondCount);
            Integer secondValue;
            if (secondCount != null) {
               secondValue = (Integer) secondCount.getValue();
            } else {
               secondValue = null;
            }
            // toString gives the digits shown, so a count of 2 displays "2". A null value leaves
            // the text null, which clears the view.
            if (secondValue != null) {
               secondCountText = secondValue.toString();
            } else {
               secondCountText = null;
            }
            // safeUnbox turns a null count into 0, so a missing value shows the 2131165512
            // drawable and no text.
            boolean secondPositive = ViewDataBinding.safeUnbox(secondValue) > 0;
            if (secondCountDirty != 0L) {
               // Bits set from 64 upward only change this local copy, and only 0x10000 is tested
               // later.
               dirtyFlags |= secondPositive ? 128L : 64L;
            }
            // A positive count selects drawable 2131165511 and any other value 2131165512. Both
            // are looked up through AppCompatResources with the icon's own context.
            Context context = childrenMinusIcon.getContext();
            childrenMinusIconDrawable = secondPositive ? androidx.appcompat.content.res.AppCompatResources.getDrawable(context, 2131165511)
                  : androidx.appcompat.content.res.AppCompatResources.getDrawable(context, 2131165512);
         } else {
            childrenMinusIconDrawable = null;
            secondCountText = null;
         }
         // 0x3e also includes the total bit, because countsEqual feeds the fifth icon, which
         // depends on the total too.
         if ((dirtyFlags & 0x3eL) != 0L) {
            LiveData thirdCount;
            LiveData firstCount;
            if (viewModel != null) {
               thirdCount = viewModel.getInfantsLive();
               firstCount = viewModel.getAdultsLive();
            } else {
               firstCount = null;
               thirdCount = null;
            }
            // Both counts are registered and read whenever this block runs, because countsEqual
            // needs both values even when only one of them changed.
            updateLiveDataRegistration(1, thirdCount);
            updateLiveDataRegistration(2, firstCount);
            Integer thirdValue;
            if (thirdCount != null) {
               thirdValue = (Integer) thirdCount.getValue();
            } else {
               thirdValue = null;
            }
            Integer firstValue;
            if (firstCount != null) {
               firstValue = (Integer) firstCount.getValue();
            } else {
               firstValue = null;
            }
            // 0x32 is third count, view model or full invalidate. A change to the first count
            // alone (bit 4) does not redo the third count's text or minus icon.
            long thirdCountDirty = dirtyFlags & 0x32L;
            if (thirdCountDirty != 0L) {
               if (thirdValue != null) {
                  thirdCountText = thirdValue.toString();
               } else {
                  thirdCountText = null;
               }
               // Follows the same rule as the second count: safeUnbox maps null to 0, so only a
               // positive count selects 2131165511.
               boolean thirdPositive = ViewDataBinding.safeUnbox(thirdValue) > 0;
               if (thirdCountDirty != 0L) {
                  dirtyFlags |= thirdPositive ? 32768L : 16384L;
               }
               Context context = infantsMinusIcon.getContext();
               infantsMinusIconDrawable = thirdPositive ? androidx.appcompat.content.res.AppCompatResources.getDrawable(context, 2131165511)
                     : androidx.appcompat.content.res.AppCompatResources.getDrawable(context, 2131165512);
            } else {
               infantsMinusIconDrawable = null;
               thirdCountText = null;
            }
            // 0x34 is first count, view model or full invalidate. A change to the third count
            // alone (bit 2) leaves the first count's text and minus icon untouched.
            long firstCountDirty = dirtyFlags & 0x34L;
            if (firstCountDirty != 0L) {
               // The value is unboxed before the null check, so a null first count gives 0 and the
               // minus icon gets drawable 2131165512.
               int firstUnboxed = ViewDataBinding.safeUnbox(firstValue);
               if (firstValue != null) {
                  firstCountText = firstValue.toString();
               } else {
                  firstCountText = null;
               }
               boolean firstPositive = firstUnboxed > 0;
               if (firstCountDirty != 0L) {
                  dirtyFlags |= firstPositive ? 524288L : 262144L;
               }
               adultsMinusIconDrawable = firstPositive ? androidx.appcompat.content.res.AppCompatResources.getDrawable(adultsMinusIcon.getContext(), 2131165511)
                     : androidx.appcompat.content.res.AppCompatResources.getDrawable(adultsMinusIcon.getContext(), 2131165512);
            } else {
               adultsMinusIconDrawable = null;
               firstCountText = null;
            }
            // True also when both counts are null.
            countsEqual = firstValue == thirdValue;
            if ((dirtyFlags & 0x3eL) != 0L) {
               if (countsEqual) {
                  dirtyFlags |= 0x20000L;
               } else {
                  dirtyFlags |= 0x10000L;
               }
            }
         } else {
            adultsMinusIconDrawable = null;
            infantsMinusIconDrawable = null;
            thirdCountText = null;
            firstCountText = null;
            countsEqual = false;
         }
         // 0x38 is total, view model or full invalidate.
         long totalDirty = dirtyFlags & 0x38L;
         // The total is registered and read only when bit 8, 16 or 32 is set.
         if (totalDirty != 0L) {
            if (viewModel != null) {
               totalCount = viewModel.getTotalPassengersLive();
            } else {
               totalCount = null;
            }
            // Id 3 must match case 3 in onFieldChange, which raises bit 8 when the total changes.
            updateLiveDataRegistration(3, totalCount);
            if (totalCount != null) {
               totalValue = (Integer) totalCount.getValue();
            } else {
               totalValue = null;
            }
            // A null total counts as 0. For example, a total of 9 switches the first and third
            // icons to drawable 2131165570.
            atLimit = ViewDataBinding.safeUnbox(totalValue) == 9;
            if (totalDirty != 0L) {
               if (atLimit) {
                  dirtyFlags |= 0x2800L;
               } else {
                  dirtyFlags |= 0x1400L;
               }
            }
            // Both of these plus icons use the same atLimit test, so they always switch drawables
            // together.
            adultsPlusIconDrawable = atLimit ? androidx.appcompat.content.res.AppCompatResources.getDrawable(adultsPlusIcon.getContext(), 2131165570)
                  : androidx.appcompat.content.res.AppCompatResources.getDrawable(adultsPlusIcon.getContext(), 2131165569);
            Context context = childrenPlusIcon.getContext();
            childrenPlusIconDrawable = atLimit ? androidx.appcompat.content.res.AppCompatResources.getDrawable(context, 2131165570)
                  : androidx.appcompat.content.res.AppCompatResources.getDrawable(context, 2131165569);
         } else {
            childrenPlusIconDrawable = null;
            adultsPlusIconDrawable = null;
            totalValue = null;
            atLimit = false;
            totalCount = null;
         }
      } else {
         // No bit from 1 to 32 is set, so every value stays empty and none of the view writes
         // below runs.
         secondCountText = null;
         childrenPlusIconDrawable = null;
         childrenMinusIconDrawable = null;
         adultsPlusIconDrawable = null;
         adultsMinusIconDrawable = null;
         firstCountText = null;
         infantsMinusIconDrawable = null;
         thirdCountText = null;
         totalCount = null;
         totalValue = null;
         countsEqual = false;
         atLimit = false;
      }
      // The total is read here too when the first and third counts differ
      if ((0x10000L & dirtyFlags) != 0L) {
         // When the model is null, totalCount keeps what the earlier branch set.
         if (viewModel != null) {
            totalCount = viewModel.getTotalPassengersLive();
         }
         // Registering the total here keeps the fifth icon following total changes even in a pass
         // where 0x38 was not dirty.
         updateLiveDataRegistration(3, totalCount);
         // When totalCount is null, the earlier totalValue is used, and a null value counts as 0.
         atLimit = ViewDataBinding.safeUnbox(totalCount != null ? (Integer) totalCount.getValue() : totalValue) == 9;
         if ((dirtyFlags & 0x38L) != 0L) {
            // Like the other bits above 32, this only changes the local copy and is not read
            // again.
            dirtyFlags |= atLimit ? 10240L : 5120L;
         }
      }
      // The fifth icon shows the limit drawable when the counts are equal or the total is 9. For
      // example, first 3, third 1 and total 9 give 2131165570.
      long limitDirty = dirtyFlags & 0x3eL;
      if (limitDirty != 0L) {
         // The third count cannot grow once it equals the first count
         if (countsEqual) {
            atLimit = true;
         }
         if (limitDirty != 0L) {
            dirtyFlags |= atLimit ? 512L : 256L;
         }
         // For example, first 2, third 1 and a total of 5 make countsEqual false and atLimit
         // false, so the icon gets drawable 2131165569.
         infantsPlusIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(infantsPlusIcon.getContext(), atLimit ? 2131165570 : 2131165569);
      }
      // Only a full invalidate reattaches the listeners. They read this.viewModel at click time,
      // so a new model needs no reattachment.
      if ((0x20L & dirtyFlags) != 0L) {
         // The same six listener objects are attached on every full invalidate, so reattaching
         // replaces each listener with itself.
         adultsPlusIcon.setOnClickListener(this.adultsPlusIconClickListener);
         adultsMinusIcon.setOnClickListener(adultsMinusIconClickListener);
         childrenPlusIcon.setOnClickListener(childrenPlusIconClickListener);
         childrenMinusIcon.setOnClickListener(childrenMinusIconClickListener);
         infantsPlusIcon.setOnClickListener(this.infantsPlusIconClickListener);
         infantsMinusIcon.setOnClickListener(infantsMinusIconClickListener);
      }
      // Each view is written only under the mask its value was computed with, so values left null
      // by a skipped branch are never applied.
      if ((dirtyFlags & 0x38L) != 0L) {
         ImageViewBindingAdapter.setImageDrawable(adultsPlusIcon, adultsPlusIconDrawable);
         ImageViewBindingAdapter.setImageDrawable(childrenPlusIcon, childrenPlusIconDrawable);
      }
      if ((0x34L & dirtyFlags) != 0L) {
         ImageViewBindingAdapter.setImageDrawable(adultsMinusIcon, adultsMinusIconDrawable);
         TextViewBindingAdapter.setText(adultsCountText, firstCountText);
      }
      if ((dirtyFlags & 0x31L) != 0L) {
         ImageViewBindingAdapter.setImageDrawable(childrenMinusIcon, childrenMinusIconDrawable);
         TextViewBindingAdapter.setText(childrenCountText, secondCountText);
      }
      // The fifth icon is written under 0x3e, the union of the masks used for its two inputs.
      if ((dirtyFlags & 0x3eL) != 0L) {
         ImageViewBindingAdapter.setImageDrawable(infantsPlusIcon, infantsPlusIconDrawable);
      }
      if ((dirtyFlags & 0x32L) != 0L) {
         ImageViewBindingAdapter.setImageDrawable(infantsMinusIcon, infantsMinusIconDrawable);
         TextViewBindingAdapter.setText(infantsCountText, thirdCountText);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      // The flags start at -1 and the constructor sets them to 32, so a new binding reports
      // pending work until its first pass.
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      // Assignment discards any pending bits from 1 to 16. This does no harm, because bit 32
      // already selects every section.
      synchronized (this) {
         // Only bit 32 is needed, because every mask in executeBindings includes it.
         this.dirtyFlags = 32L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Returning true makes the base schedule a pass for the bit just set. For example, a new
      // total on id 3 sets bit 8, which passes masks 0x38 and 0x3e, so the pass redraws the two
      // plus icons and the fifth icon.
      boolean changed = false;
      // Local ids 0 to 3 match the updateLiveDataRegistration ids, and fieldId 0 is the only
      // change that sets a bit.
      switch (localFieldId) {
      case 0: {
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 1L;
               changed = true;
            }
         }
         return changed;
      }
      case 1: {
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 2L;
               changed = true;
            }
         }
         return changed;
      }
      case 2: {
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 4L;
               changed = true;
            }
         }
         return changed;
      }
      case 3: {
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 8L;
               changed = true;
            }
         }
         return changed;
      }
      default:
         return false;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      boolean handled;
      // Only id 4, the view model, is accepted; any other id reports false.
      if (4 == variableId) {
         // The cast runs before setViewModel, so a value of another type throws and leaves the
         // model unchanged.
         this.setViewModel((HomeViewModel) value);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
