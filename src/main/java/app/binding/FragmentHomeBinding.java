package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenlatro.app.homefragment.HomeViewModel;

/**
 * Base binding for the home search form. It keeps one observed field, the view model's trip type.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    public final AppCompatImageView logoImage;
    public final AppCompatTextView titleText;
    public final TextView subtitleText;
    public final AppCompatTextView priceText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView timeText;
    public final AppCompatTextView durationText;
    public final AppCompatTextView airlineText;
    public final TextView originText;
    public final TextView destinationText;
    public final TextView stopsText;
    public final TextView classText;
    public final AppCompatTextView footerText;

    public HomeViewModel viewModel;

    public FragmentHomeBinding(Object bindingComponent, View root, ConstraintLayout topLayout, ConstraintLayout bottomLayout,
            AppCompatImageView logoImage, AppCompatTextView titleText, TextView subtitleText, AppCompatTextView priceText,
            AppCompatTextView dateText, AppCompatTextView timeText, AppCompatTextView durationText,
            AppCompatTextView airlineText, TextView originText, TextView destinationText, TextView stopsText,
            TextView classText, AppCompatTextView footerText) {
        super(bindingComponent, root, 1);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.airlineText = airlineText;
        this.originText = originText;
        this.destinationText = destinationText;
        this.stopsText = stopsText;
        this.classText = classText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(HomeViewModel viewModel);
}
