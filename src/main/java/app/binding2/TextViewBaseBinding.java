package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextViewBaseBinding extends ViewDataBinding {
    public final View contentView;
        public final TextView titleText;

    public static final int noId = 0;

    public TextViewBaseBinding(Object _bindingComponent, View _root, TextView titleText, View contentView) {
        // noId passes 0 as the local field count, so no observable fields can be registered.
        super(_bindingComponent, _root, noId);
        this.titleText = titleText;
        this.contentView = contentView;
    }
}
