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

    public ActivityAboutBinding(Object _bindingComponent, View _root, AppCompatImageView icon2, TextView title2) {
        super(_bindingComponent, _root, 0);
        this.icon = icon2;
        this.title = title2;
    }
}
