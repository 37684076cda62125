package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.fenlatro.app.homefragment.HomeViewModel;

/**
 * Base binding for the older home layout. It keeps one observed field, the view model's trip type.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;
    public final AppCompatTextView firstTab;
    public final TextView secondTabLabel;
    public final AppCompatTextView secondTabOptionText;
    public final AppCompatTextView firstOptionText;
    public final AppCompatTextView secondOptionText;
    public final AppCompatTextView thirdOptionText;
    public final AppCompatTextView secondTab;
    public final TextView firstOptionLabel;
    public final TextView secondOptionLabel;
    public final AppCompatTextView fourthOptionText;

    public HomeViewModel viewModel;

    public ActivityMainBinding(Object bindingComponent, View root, AppCompatImageView imageView, AppCompatTextView firstTab,
            TextView secondTabLabel, AppCompatTextView secondTabOptionText, AppCompatTextView firstOptionText,
            AppCompatTextView secondOptionText, AppCompatTextView thirdOptionText, AppCompatTextView secondTab,
            TextView firstOptionLabel, TextView secondOptionLabel, AppCompatTextView fourthOptionText) {
        super(bindingComponent, root, 1);
        this.imageView = imageView;
        this.firstTab = firstTab;
        this.secondTabLabel = secondTabLabel;
        this.secondTabOptionText = secondTabOptionText;
        this.firstOptionText = firstOptionText;
        this.secondOptionText = secondOptionText;
        this.thirdOptionText = thirdOptionText;
        this.secondTab = secondTab;
        this.firstOptionLabel = firstOptionLabel;
        this.secondOptionLabel = secondOptionLabel;
        this.fourthOptionText = fourthOptionText;
    }
}
