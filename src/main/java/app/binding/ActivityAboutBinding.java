/*
 * Declares the icon and title views the subclass finds, and hands the root and component straight
 * to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Icon with a title. No observable fields, so the local field count is 0.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final TextView title;

    /**
     * The views arrive already found; the constructor only stores them.
     */
    public ActivityAboutBinding(Object _bindingComponent, View _root, AppCompatImageView icon, TextView title) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.title = title;
    }
}
