// Stand-in for the kizitonwose CalendarView 1.x library (not served here): the day and month models.
package com.kizitonwose.calendarview.model

import java.io.Serializable
import java.time.LocalDate
import java.time.YearMonth

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

data class CalendarDay(val date: LocalDate, val owner: DayOwner) : Serializable {
    val day: Int
        get() = date.dayOfMonth

    /** The owner in the numeric form the shrunk app reads: 1 = previous month, 2 = this month, 3 = next month. */
    val type: Int
        get() = owner.ordinal + 1
}

/**
 * Has no indexInSameMonth or numberOfSameMonth as the library's month has, so here a month is
 * always one item.
 */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) : Serializable {
    val year: Int
        get() = yearMonth.year
    val month: Int
        get() = yearMonth.monthValue
}
