/*
 * Stores a title text view and a content view for a calendar day cell, both set once in the
 * constructor. It declares no variables for a subclass to bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CalendarDayLayoutBinding extends ViewDataBinding {
    public final View contentView;
        public final TextView titleText;

    public static final int noId = 0;

    public CalendarDayLayoutBinding(Object _bindingComponent, View _root, TextView titleText, View contentView) {
        // noId passes 0 as the local field count, so no observable fields can be registered.
        super(_bindingComponent, _root, noId);
        this.titleText = titleText;
        this.contentView = contentView;
    }
}
