/*
 * Binds each month header. The container keeps no references, so every bind looks both text views
 * up again by id. The month's full name follows the device's default locale at bind time, so March
 * under an English locale reads "March"; the year is plain digits.
 */
package months

import android.view.View
import android.widget.TextView
import com.fenlatro.app.R
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.format.TextStyle
import java.util.Locale

/**
 * Month headers of the calendar screen: the month's name and its year.
 */
class MonthHeaderBinder(val kind: Int) : MonthHeaderFooterBinder<ViewContainer> {

    override fun create(view: View): ViewContainer = ViewContainer(view)

    override fun bind(container: ViewContainer, month: CalendarMonth) {
        container.view.findViewById<TextView>(R.id.month_text)!!.text =
            month.yearMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
        container.view.findViewById<TextView>(R.id.year_text)!!.text = month.year.toString()
    }
}
