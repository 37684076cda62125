/*
 * Calendar cell holder; because day is lateinit, reading it before the first bind throws
 * UninitializedPropertyAccessException.
 */
package com.fenlatro.app.calendar

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.ViewContainer

/**
 * One day cell of the calendar; day is the date it shows, set on every bind.
 */
class DayViewHolder(view: View) : ViewContainer(view) {
    lateinit var day: CalendarDay
}
