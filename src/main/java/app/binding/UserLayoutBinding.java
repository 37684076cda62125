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
   public final TextView countText;
   public final AppCompatImageView firstIcon;
   public final AppCompatImageView fourthIcon;
   public final AppCompatImageView fifthIcon;
   public final AppCompatImageView secondIcon;
   public final AppCompatTextView labelText;
   public final RecyclerView primaryList;
   public final RecyclerView secondaryList;
   public final TextView secondValueText;
   public final AppCompatImageView sixthIcon;
   public final AppCompatImageView thirdIcon;
   public final TextView titleText;
   public final TextView valueText;
   /**
    * Null until setViewModel is called. Click handling and binding both check for null before
    * reading it.
    */
   public HomeViewModel viewModel;

   public UserLayoutBinding(Object bindingComponent, View root, RecyclerView primaryList, RecyclerView secondaryList, AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatImageView thirdIcon, AppCompatImageView fourthIcon, AppCompatImageView fifthIcon, AppCompatImageView sixthIcon, TextView countText, AppCompatTextView labelText, TextView titleText, TextView valueText, TextView secondValueText) {
      // Reserves four local observable slots. UserLayoutBindingImpl uses ids 0 to 3 for the second,
      // third and first counts and the total.
      super(bindingComponent, root, 4);
      this.primaryList = primaryList;
      this.secondaryList = secondaryList;
      this.firstIcon = firstIcon;
      this.secondIcon = secondIcon;
      this.thirdIcon = thirdIcon;
      this.fourthIcon = fourthIcon;
      this.fifthIcon = fifthIcon;
      this.sixthIcon = sixthIcon;
      this.countText = countText;
      this.labelText = labelText;
      this.titleText = titleText;
      this.valueText = valueText;
      this.secondValueText = secondValueText;
   }

   /**
    * Implementations must also schedule a rebind so the views follow the new model.
    */
   public abstract void setViewModel(HomeViewModel viewModel);
}
