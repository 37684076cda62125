/*
 * Each cell gets a click dispatcher tied to its holder. Every bind stores the day on that holder
 * and draws the cell from the activity's startDate, endDate and defaultStartDate, so a changed
 * selection shows once the cells are bound again.
 */
package days

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.flights.ui.ClickDispatcher
import com.fenlatro.app.R
import com.fenlatro.app.calendar.CalendarActivity
import com.fenlatro.app.calendar.DayViewHolder
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.DayBinder

/**
 * Day cells of the calendar screen: a tap goes to the activity's date selection (ClickDispatcher
 * kind 6); each cell shows its day number, marks the chosen start and end and the days between,
 * and greys the days before the first selectable one.
 */
class CalendarDayBinder(val activity: CalendarActivity, val kind: Int) : DayBinder<DayViewHolder> {

    override fun create(view: View): DayViewHolder {
        val holder = DayViewHolder(view)
        // The holder is passed rather than a day, since cells are reused and bind replaces the
        // holder's day each time.
        view.setOnClickListener(ClickDispatcher(holder, activity, 6))
        return holder
    }

    override fun bind(container: DayViewHolder, day: CalendarDay) {
        container.day = day
        val context = container.view.context
        val text = container.view.findViewById<TextView>(R.id.day_text)!!
        val background = container.view.findViewById<View>(R.id.day_background)!!
        text.text = day.date.dayOfMonth.toString()
        // Days of the months before and after are not shown.
        container.view.visibility = if (day.type == 2) View.VISIBLE else View.INVISIBLE
        val start = activity.startDate
        val end = activity.endDate
        // Equality with a null date is false, so with only a start picked, just that day is
        // marked.
        val selected = day.date == start || day.date == end
        // Strictly between: with start on the 3rd and end on the 6th, the 4th and 5th get
        // day_selected and both ends get primary.
        val inRange = start != null && end != null && day.date.isAfter(start) && day.date.isBefore(end)
        background.setBackgroundColor(
            when {
                selected -> ContextCompat.getColor(context, R.color.primary)
                inRange -> ContextCompat.getColor(context, R.color.day_selected)
                else -> Color.TRANSPARENT
            }
        )
        text.setTextColor(
            when {
                selected -> ContextCompat.getColor(context, R.color.on_primary)
                // Checked after selected, so a selected earlier day keeps on_primary; greying
                // changes only the text colour.
                day.date.isBefore(activity.defaultStartDate) -> ContextCompat.getColor(context, R.color.disabled)
                else -> ContextCompat.getColor(context, R.color.text_primary)
            }
        )
    }
}
