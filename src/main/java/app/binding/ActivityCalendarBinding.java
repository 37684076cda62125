/*
 * Stores the calendar, navigation icon and confirm button the subclass pulls from its slot array,
 * and leaves setViewModel abstract so the subclass can record the change and request a rebind.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.kizitonwose.calendarview.CalendarView;

import app.calendar.CalendarViewModel;

/**
 * Holds the calendar views. The view model is set through setViewModel.
 */
public abstract class ActivityCalendarBinding extends ViewDataBinding {
   public final CalendarView calendarView;
   public final MaterialButton confirmButton;
   public final AppCompatImageView navIcon;
   /**
    * Public and non-final: the subclass assigns it in setViewModel and reads it again on each
    * click.
    */
   public CalendarViewModel viewModel;

   public ActivityCalendarBinding(Object bindingComponent, View root, CalendarView calendarView, AppCompatImageView navIcon, MaterialButton confirmButton) {
      // No local observable slots, so nothing here is watched for changes.
      super(bindingComponent, root, 0);
      this.calendarView = calendarView;
      this.navIcon = navIcon;
      this.confirmButton = confirmButton;
   }

   public abstract void setViewModel(CalendarViewModel viewModel);
}
