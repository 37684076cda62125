/*
 * Declares the binding for three counters. Each counter has a count text between a minus icon and
 * a plus icon. The binding also holds two age lists, done and cancel texts, and the HomeViewModel
 * that a subclass binds to. All view references are final and set once by the constructor.
 * viewModel changes only through setViewModel. The constructor reserves the local observable slots
 * that the subclass uses to watch the counts and the total.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.app.homefragment.HomeViewModel;

/**
 * Holds the views of the home layout: two lists, six counter icons and four texts. Subclasses
 * store the view model and bind it.
 */
public abstract class UserLayoutBinding extends ViewDataBinding {
   /**
    * The three count texts show their counter's value as a string. The subclass clears a text when
    * its value is null.
    */
   public final TextView adultsCountText;
   public final AppCompatImageView adultsPlusIcon;
   public final AppCompatImageView childrenMinusIcon;
   public final AppCompatImageView infantsPlusIcon;
   public final AppCompatImageView adultsMinusIcon;
   public final AppCompatTextView passengerDone;
   public final RecyclerView childAgeRecycler;
   public final RecyclerView infantAgeRecycler;
   public final TextView infantsCountText;
   public final AppCompatImageView infantsMinusIcon;
   public final AppCompatImageView childrenPlusIcon;
   public final TextView passengerCancel;
   public final TextView childrenCountText;
   /**
    * Null until setViewModel is called. Click handling and binding both check for null before
    * reading it.
    */
   public HomeViewModel viewModel;

   /**
    * Every argument goes to the final field of the same name. The recyclers come first, then the
    * six icons, and the texts last, so callers must pass the views in exactly this order.
    */
   public UserLayoutBinding(Object bindingComponent, View root, RecyclerView childAgeRecycler, RecyclerView infantAgeRecycler, AppCompatImageView adultsPlusIcon, AppCompatImageView adultsMinusIcon, AppCompatImageView childrenPlusIcon, AppCompatImageView childrenMinusIcon, AppCompatImageView infantsPlusIcon, AppCompatImageView infantsMinusIcon, TextView adultsCountText, AppCompatTextView passengerDone, TextView passengerCancel, TextView childrenCountText, TextView infantsCountText) {
      // Reserves four local observable slots. UserLayoutBindingImpl uses ids 0 to 3 for the second,
      // third and first counts and the total.
      super(bindingComponent, root, 4);
      this.childAgeRecycler = childAgeRecycler;
      this.infantAgeRecycler = infantAgeRecycler;
      this.adultsPlusIcon = adultsPlusIcon;
      this.adultsMinusIcon = adultsMinusIcon;
      this.childrenPlusIcon = childrenPlusIcon;
      this.childrenMinusIcon = childrenMinusIcon;
      this.infantsPlusIcon = infantsPlusIcon;
      this.infantsMinusIcon = infantsMinusIcon;
      this.adultsCountText = adultsCountText;
      this.passengerDone = passengerDone;
      this.passengerCancel = passengerCancel;
      this.childrenCountText = childrenCountText;
      this.infantsCountText = infantsCountText;
   }

   /**
    * Implementations must also schedule a rebind so the views follow the new model.
    */
   public abstract void setViewModel(HomeViewModel viewModel);
}
