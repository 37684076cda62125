// Stand-in for the kizitonwose CalendarView 1.x library (not served here): CalendarView, a vertical RecyclerView
// of the months from setup's start to end; each month is a header (cv_monthHeaderResource, bound by
// monthHeaderBinder) over a 7-column grid of day cells (cv_dayViewResource, bound by dayBinder), one row per week,
// the first and last rows filled with the neighbouring months' days. refresh() rebinds every month.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.YearMonth

/**
 * Months are always stacked vertically with no paging, footers, orientation setting or in-date and
 * out-date styles, whereas the library offers all of these through its cv_ attributes.
 */
open class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    var dayViewResource: Int = attrResource(attrs, "cv_dayViewResource")
        set(value) { field = value; rebuild() }
    var monthHeaderResource: Int = attrResource(attrs, "cv_monthHeaderResource")
        set(value) { field = value; rebuild() }
    var dayBinder: DayBinder<*>? = null
        set(value) { field = value; rebuild() }
    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) { field = value; rebuild() }

    private var months: List<CalendarMonth> = emptyList()

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        val list = ArrayList<CalendarMonth>()
        var month = startMonth
        while (month <= endMonth) {
            list.add(buildMonth(month, firstDayOfWeek))
            month = month.plusMonths(1)
        }
        months = list
        rebuild()
    }

    fun scrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index >= 0) (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
    }

    fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    private fun rebuild() {
        val position = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: NO_POSITION
        adapter = MonthAdapter()
        if (position > 0) scrollToPosition(position)
    }

    private fun buildMonth(month: YearMonth, firstDayOfWeek: DayOfWeek): CalendarMonth {
        val first = month.atDay(1)
        val lead = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        var date = first.minusDays(lead.toLong())
        val weeks = ArrayList<List<CalendarDay>>()
        while (weeks.isEmpty() || YearMonth.from(date) == month) {
            val week = ArrayList<CalendarDay>(7)
            repeat(7) {
                val owner = when {
                    YearMonth.from(date) < month -> DayOwner.PREVIOUS_MONTH
                    YearMonth.from(date) > month -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                week.add(CalendarDay(date, owner))
                date = date.plusDays(1)
            }
            weeks.add(week)
        }
        return CalendarMonth(month, weeks)
    }

    private class MonthHolder(
        root: LinearLayout,
        val header: ViewContainer?,
        val rows: List<LinearLayout>,
        val cells: List<List<ViewContainer?>>,
    ) : ViewHolder(root)

    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun getItemCount(): Int = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = LinearLayout(parent.context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            val headerBinder = monthHeaderBinder
            var header: ViewContainer? = null
            if (monthHeaderResource != 0 && headerBinder != null) {
                val view = inflater.inflate(monthHeaderResource, root, false)
                root.addView(view)
                header = headerBinder.create(view)
            }
            val rows = ArrayList<LinearLayout>()
            val cells = ArrayList<List<ViewContainer?>>()
            repeat(6) {
                val row = LinearLayout(parent.context)
                row.orientation = LinearLayout.HORIZONTAL
                val rowCells = ArrayList<ViewContainer?>()
                repeat(7) {
                    val binder = dayBinder
                    if (dayViewResource != 0 && binder != null) {
                        val view = inflater.inflate(dayViewResource, row, false)
                        // Each cell takes an equal share of the row width and keeps the height
                        // from its own layout, unlike the library, whose default day size makes
                        // cells square.
                        view.layoutParams = LinearLayout.LayoutParams(0, view.layoutParams.height, 1f)
                        row.addView(view)
                        rowCells.add(binder.create(view))
                    } else {
                        rowCells.add(null)
                    }
                }
                root.addView(row, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                rows.add(row)
                cells.add(rowCells)
            }
            return MonthHolder(root, header, rows, cells)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val month = months[position]
            val header = holder.header
            if (header != null) (monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>).bind(header, month)
            val binder = dayBinder as DayBinder<ViewContainer>?
            holder.rows.forEachIndexed { index, row ->
                val week = month.weekDays.getOrNull(index)
                row.visibility = if (week == null) View.GONE else View.VISIBLE
                if (week != null && binder != null) {
                    holder.cells[index].forEachIndexed { i, cell -> if (cell != null) binder.bind(cell, week[i]) }
                }
            }
        }
    }

    private companion object {
        /**
         * Matches attributes by bare name on the tag only, so a value given through a style or
         * theme is ignored, unlike the library, which reads its attributes with
         * obtainStyledAttributes.
         */
        fun attrResource(attrs: AttributeSet?, name: String): Int {
            if (attrs == null) return 0
            for (i in 0 until attrs.attributeCount) {
                if (attrs.getAttributeName(i) == name) return attrs.getAttributeResourceValue(i, 0)
            }
            return 0
        }
    }
}
