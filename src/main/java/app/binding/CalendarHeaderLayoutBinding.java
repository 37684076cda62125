/*
 * Stores the title and subtitle text views of a calendar header, both set once in the constructor,
 * and declares no variables.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CalendarHeaderLayoutBinding extends ViewDataBinding {
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Passed to the superclass as the count of observed fields.
     */
    public static final int noId = 0;

    public CalendarHeaderLayoutBinding(Object _bindingComponent, View _root, TextView titleText, TextView subtitleText) {
        // noId passes 0 as the local field count, so this binding observes no fields.
        super(_bindingComponent, _root, noId);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
