/*
 * Holds the calendar screen's state as LiveData, which outlives configuration changes: a click
 * code for the activity to act on and the two date labels.
 */
package app.calendar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * View model of the calendar screen.
 */
class CalendarViewModel(application: Application) : AndroidViewModel(application) {
    // Set by the binding's clicks and observed by CalendarActivity: 1 is back, 2 is confirm.
    val clickAction = MutableLiveData<Int>()

    // The chosen start and end dates as shown, e.g. "Mar 4".
    val startDateLabel = MutableLiveData<String>()
    val endDateLabel = MutableLiveData<String>()
}
