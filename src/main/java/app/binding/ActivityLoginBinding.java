package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.ui.login.ScopedViewModel;

/**
 * Base binding for a card layout. The second text view is kept only by ActivityLoginBindingImpl, so it
 * has no field here.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    public final AppCompatImageView imageView;

    public final MaterialCardView materialCardView;

    public final TextView textView5;

    public ScopedViewModel viewModel;

    /**
     * The textView parameter is stored in textView5, not in a field named after the parameter.
     */
    public ActivityLoginBinding(Object obj, View view, AppCompatImageView imageView, MaterialCardView materialCardView, TextView textView) {
        super(obj, view, 0);
        this.imageView = imageView;
        this.materialCardView = materialCardView;
        this.textView5 = textView;
    }

    public abstract void setViewModel(ScopedViewModel scopedViewModel);
}
