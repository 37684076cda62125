/*
 * Stores the skip icon, Google card and privacy text views the subclass found, and keeps the view
 * model that subclass's click handling reads. setViewModel is abstract so the subclass can set its
 * flags and notify.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.ui.login.ScopedViewModel;

/**
 * Base binding for the login screen. The Facebook text is kept only by ActivityLoginBindingImpl, so
 * it has no field here.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    public final AppCompatImageView skipIcon;

    public final MaterialCardView googleCard;

    public final TextView privacyText;

    public ScopedViewModel viewModel;

    public ActivityLoginBinding(Object bindingComponent, View root, AppCompatImageView skipIcon, MaterialCardView googleCard, TextView privacyText) {
        // 0 observable slots: nothing in this layout is watched, only clicks are wired.
        super(bindingComponent, root, 0);
        this.skipIcon = skipIcon;
        this.googleCard = googleCard;
        this.privacyText = privacyText;
    }

    public abstract void setViewModel(ScopedViewModel scopedViewModel);
}
