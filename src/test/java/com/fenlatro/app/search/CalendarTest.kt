/*
 * Drives CalendarActivity as Home's departure field opens it and checks the range and single-date
 * rules. open() captures the Intent, launch() starts the calendar, and tap() clicks a day cell
 * found through weeks(). weeks() scrolls to a month and reads that month's item by its offset from
 * the current month. back() hands the result to Home, and Home's date fields are then compared
 * with dates counted from today.
 */
package com.fenlatro.app.search

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.flights.ui.HomeFragment
import com.fenlatro.app.AppTest
import com.fenlatro.app.R
import com.fenlatro.app.calendar.CalendarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/** The calendar screen as Home's date fields open it. */
class CalendarTest : AppTest() {

    /**
     * Today is fixed when the test instance is created, and every date below is counted from it.
     */
    private val today = LocalDate.now()
    /**
     * This pattern matches the calendar's start and end labels.
     */
    private val label = DateTimeFormatter.ofPattern("MMM d")
    /**
     * This pattern matches the text of Home's date fields.
     */
    private val homeDate = DateTimeFormatter.ofPattern("EEE dd MMMM")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun home(): HomeFragment {
        val main = startApp() as FragmentActivity
        var home: HomeFragment? = null
        waitFor { home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull(); home?.view != null }
        return home!!
    }

    /** Taps Home's departure date field and returns the Intent it starts. */
    private fun open(home: HomeFragment): Intent {
        home.binding.departDateText.performClick()
        val main = shadowOf(home.requireActivity())
        // The Intent is peeked while polling and then consumed once the calendar Intent is queued.
        waitFor { main.peekNextStartedActivity()?.component?.className == CalendarActivity::class.java.name }
        return main.nextStartedActivity
    }

    /** Hands the calendar's result back to Home, as the system does once it finished. */
    private fun back(home: HomeFragment, intent: Intent, calendar: CalendarActivity) {
        assertTrue(calendar.isFinishing)
        // The calendar's result code and Intent are delivered to Home's launcher, as the system
        // does after finishing.
        shadowOf(home.requireActivity()).receiveResult(intent, shadowOf(calendar).resultCode, shadowOf(calendar).resultIntent)
        idle()
    }

    /** The day cells of the shown month [month], week by week. */
    private fun weeks(calendar: CalendarActivity, month: YearMonth): List<List<View>> {
        // Idling after the scroll lets the month's item be laid out, so findViewByPosition can
        // return it.
        calendar.binding.calendarView.scrollToMonth(month)
        idle()
        // The list position is the number of months from the current month, so the code relies on
        // the list starting at this month. For example, two months ahead gives index 2.
        val index = ChronoUnit.MONTHS.between(YearMonth.now(), month).toInt()
        val item = calendar.binding.calendarView.layoutManager!!.findViewByPosition(index) as ViewGroup
        // The month header, which holds month_text, and hidden rows are skipped. Each remaining
        // row's children are that week's day cells.
        return item.children.filter { it.visibility == View.VISIBLE && it.findViewById<View>(R.id.month_text) == null }
            .map { (it as ViewGroup).children.toList() }.toList()
    }

    private fun tap(calendar: CalendarActivity, date: LocalDate) {
        // single() fails unless exactly one visible cell shows the day number. Hidden days of
        // other months are excluded, so each number appears once.
        weeks(calendar, YearMonth.from(date)).flatten().single {
            it.visibility == View.VISIBLE && it.findViewById<TextView>(R.id.day_text)!!.text == date.dayOfMonth.toString()
        }.performClick()
        idle()
    }

    @Test
    fun roundTripPicksStartThenLaterEndAndConfirmReturnsBothToHome() {
        val home = home()
        val intent = open(home)
        val calendar = launch<CalendarActivity>(intent)
        tap(calendar, today.plusDays(3))
        // The first tap sets only the start, and the confirm button stays at half opacity until an
        // end exists.
        assertEquals(today.plusDays(3), calendar.startDate)
        assertNull(calendar.endDate)
        assertEquals(0.5f, calendar.binding.confirmButton.alpha)
        // A later day becomes the end, and confirm turns fully opaque.
        tap(calendar, today.plusDays(6))
        assertEquals(label.format(today.plusDays(3)), calendar.viewModel.startDateLabel.value)
        assertEquals(label.format(today.plusDays(6)), calendar.viewModel.endDateLabel.value)
        assertEquals(1f, calendar.binding.confirmButton.alpha)
        calendar.binding.confirmButton.performClick()
        idle()
        back(home, intent, calendar)
        assertEquals(homeDate.format(today.plusDays(3)), home.binding.departDateText.text.toString())
        assertEquals(homeDate.format(today.plusDays(6)), home.binding.returnDateText.text.toString())
    }

    @Test
    fun oneWayTapSetsTheSingleDateConfirmReturnsItAndBackLeavesWithoutChange() {
        val home = home()
        // The one-way tab makes Home send "singledate" as true.
        home.binding.oneWayTab.performClick()
        idle()
        val intent = open(home)
        assertTrue(intent.getBooleanExtra("singledate", false))
        val calendar = launch<CalendarActivity>(intent)
        tap(calendar, today.plusDays(4))
        // In single-date mode a second tap replaces the start and never sets an end.
        tap(calendar, today.plusDays(9))
        assertEquals(today.plusDays(9), calendar.startDate)
        assertNull(calendar.endDate)
        calendar.binding.confirmButton.performClick()
        idle()
        back(home, intent, calendar)
        assertEquals(homeDate.format(today.plusDays(9)), home.binding.departDateText.text.toString())

        val again = open(home)
        val second = launch<CalendarActivity>(again)
        tap(second, today.plusDays(12))
        // The nav icon leaves with RESULT_CANCELED, so Home keeps the earlier date.
        second.binding.navIcon.performClick()
        idle()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).resultCode)
        back(home, again, second)
        assertEquals(homeDate.format(today.plusDays(9)), home.binding.departDateText.text.toString())
    }

    @Test
    fun rangeRulesRefuseEarlierAndOutsideDaysAndKeepTheScreenOpenWithoutAnEnd() {
        val calendar = launch<CalendarActivity>(open(home()))
        // The dates the calendar opened with are saved so that the refused taps can be shown to
        // change nothing.
        val start = calendar.startDate
        val end = calendar.endDate
        // Today comes before the first selectable day, tomorrow.
        tap(calendar, today)
        // A day of the next month shown in this month's last week is hidden and does nothing.
        val outside = (0L..2L).map { YearMonth.now().plusMonths(it) }
            .firstNotNullOf { weeks(calendar, it).last().firstOrNull { cell -> cell.visibility == View.INVISIBLE } }
        outside.performClick()
        idle()
        assertEquals(start, calendar.startDate)
        assertEquals(end, calendar.endDate)
        // A tap once an end exists starts a new range; an earlier day then restarts it, the start
        // itself sets no end, and Confirm without an end keeps the screen open.
        tap(calendar, today.plusDays(5))
        tap(calendar, today.plusDays(2))
        tap(calendar, today.plusDays(2))
        assertEquals(today.plusDays(2), calendar.startDate)
        assertNull(calendar.endDate)
        // With no end set, the end label shows the start's label.
        assertEquals(label.format(today.plusDays(2)), calendar.viewModel.endDateLabel.value)
        calendar.binding.confirmButton.performClick()
        idle()
        // Confirm without an end leaves the screen open.
        assertFalse(calendar.isFinishing)
    }

    @Test
    fun flightRangeWithNoSavedDatesOpensOnTomorrowAndTheDayAfter() {
        // The Intent is built directly rather than through Home, so no saved dates come with it,
        // only the flight and range flags.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), CalendarActivity::class.java)
            .putExtra("ishotel", false).putExtra("singledate", false)
        val calendar = launch<CalendarActivity>(intent)
        // The calendar then opens with tomorrow as start and the day after as end.
        assertEquals(today.plusDays(1), calendar.startDate)
        assertEquals(today.plusDays(2), calendar.endDate)
    }
}
