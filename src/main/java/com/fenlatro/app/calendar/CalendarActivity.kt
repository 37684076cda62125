/*
 * Lets the user pick one date, or a start and end date, on a calendar that spans the current month
 * and the next twelve, then shows the picks as short labels through the view model. onCreate reads
 * the intent extras and seeds the dates from the passed flight data or from values saved in shared
 * preferences. It then sets up the calendar view and its binders and ends by calling
 * updateDateLabels. The date fields are public and mutable, and updateDateLabels rebuilds the
 * labels and the confirm button's dimming from whatever they hold. Each stop logs a close event
 * with a back-press flag that is then reset.
 */
package com.fenlatro.app.calendar

import app.ui.login.ActionHandler
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.calendar.CalendarViewModel
import app.base.BaseActivity
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.FlightModel
import com.fenlatro.app.dataprovider.SelectedDateModel
import com.fenlatro.app.dataprovider.DateRangeModel
import app.binding.ActivityCalendarBinding
import days.CalendarDayBinder
import com.fenlatro.app.settings.AppSettings
import app.events.logAppClose
import app.settings.ViewModelFactory
import com.fenlatro.app.util.JsonParser
import months.MonthHeaderBinder
import app.flights.ui.FunctionObserver
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Locale

class CalendarActivity : BaseActivity() {
    lateinit var binding: ActivityCalendarBinding
    lateinit var viewModel: CalendarViewModel
    var backPressed = false
    /**
     * Fallback dates that updateDateLabels shows when startDate or endDate is null. onCreate
     * overwrites them in every branch except the saved-range one that is neither single-date nor
     * hotel, where they keep tomorrow and the day after.
     */
    var defaultStartDate = LocalDate.now().plusDays(1)
    var defaultEndDate = LocalDate.now().plusDays(2)
    var startDate: LocalDate? = LocalDate.now().plusDays(1)
    var endDate: LocalDate? = LocalDate.now().plusDays(2)
    /**
     * Abbreviated month name and unpadded day, the same pattern the label code parses again.
     */
    private val displayFormatter = DateTimeFormatter.ofPattern("MMM d")
    val apiFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    var position = -1
    /**
     * Empty when the extra is missing; only the hotel branch with flight data reads it, where it
     * becomes the default start.
     */
    private var limitDate: String = ""
    var isHotel: Boolean = false
    var singleDate: Boolean = false
    var flightModel: FlightModel? = null
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed = true
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isHotel = intent.getBooleanExtra("ishotel", false)
        singleDate = intent.getBooleanExtra("singledate", false)
        position = intent.getIntExtra("position", -1)
        // A missing extra, or one of another type, gives null through the safe cast, which sends
        // the branches below to the saved-preference paths.
        flightModel =
            intent.getSerializableExtra("data") as? FlightModel
        limitDate = intent.getStringExtra("limitdate") ?: ""
        binding = DataBindingUtil.setContentView(this, R.layout.activity_calendar)
        viewModel = ViewModelProvider(this, ViewModelFactory(application, 2)).get(CalendarViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        viewModel.clickAction.observe(this, FunctionObserver(6, ActionHandler(this,2)))
        if (singleDate) {
            if (flightModel==null) {
                defaultStartDate = LocalDate.now()
                defaultEndDate = LocalDate.now().plusDays(1)
                // Each stored date must be in yyyy-MM-dd form, because these parses are not inside
                // a try; a null start or end field leaves that date as it was.
                val dates = AppSettings.sharedPref.getString("dates", "")
                val datesData = if (dates.isNullOrEmpty()) null else
                    JsonParser.fromJson(
                        DateRangeModel::class.java,
                        dates
                    )
                // With no stored dates the initial start and end stay.
                startDate = datesData?.startDate?.let { LocalDate.parse(it, apiFormatter) } ?: startDate
                endDate = datesData?.endDate?.let { LocalDate.parse(it, apiFormatter) } ?: endDate
            } else {
                defaultStartDate = LocalDate.now().plusDays(1)
                defaultEndDate = LocalDate.now().plusDays(2)
                // If flightModel has no start date, parse throws before endDate is cleared, so
                // both dates keep their one- and two-days-ahead values. Otherwise the end is left
                // empty for a single pick.
                try {
                    startDate = LocalDate.parse(flightModel?.date?.startDate, apiFormatter)
                    endDate = null
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        } else if (!isHotel){
            // The flight range reads the "date_model" key as SelectedDateModel, while the other
            // branches read "dates" as DateRangeModel.
            val dates = AppSettings.sharedPref.getString("date_model", "")
            val datesData = if (dates.isNullOrEmpty()) null else
                JsonParser.fromJson(
                    SelectedDateModel::class.java,
                    dates
                )
            // With no saved date model the initial start and end stay.
            startDate = datesData?.startDate?.let { LocalDate.parse(it, apiFormatter) } ?: startDate
            endDate = datesData?.endDate?.let { LocalDate.parse(it, apiFormatter) } ?: endDate
        } else {
            if(flightModel==null){
                defaultStartDate = LocalDate.now()
                defaultEndDate = LocalDate.now().plusDays(1)
                val dates = AppSettings.sharedPref.getString("dates", "")
                val datesData = if (dates.isNullOrEmpty()) null else
                    JsonParser.fromJson(
                        DateRangeModel::class.java,
                        dates
                    )
                // With no stored dates the initial start and end stay.
                startDate = datesData?.startDate?.let { LocalDate.parse(it, apiFormatter) } ?: startDate
                endDate = datesData?.endDate?.let { LocalDate.parse(it, apiFormatter) } ?: endDate
            } else {
                // A passed limit date moves the default start, and the default end is always one
                // day later; with no limit and today D, the defaults are D+1 and D+2.
                defaultStartDate = if (limitDate.isEmpty())
                    LocalDate.now().plusDays(1)
                else
                    LocalDate.parse(limitDate, apiFormatter)
                defaultEndDate = defaultStartDate.plusDays(1)
                // A failed start parse leaves both dates as they were; a failed end parse keeps
                // the new start with the old end.
                try {
                    startDate = LocalDate.parse(flightModel?.date?.startDate, apiFormatter)
                    endDate = LocalDate.parse(flightModel?.date?.endDate, apiFormatter)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // Rotate the week so that it begins on the locale's first day
        val firstDayOfWeek = WeekFields.of(Locale.ENGLISH).firstDayOfWeek
        // Example: if the first day were SUNDAY, ordinal 6, the slices give SUNDAY followed by
        // MONDAY through SATURDAY; MONDAY keeps the natural order.
        var daysOfWeek = DayOfWeek.values()
        if (firstDayOfWeek != DayOfWeek.MONDAY) {
            daysOfWeek = daysOfWeek.sliceArray(firstDayOfWeek.ordinal..daysOfWeek.lastIndex) +
                    daysOfWeek.sliceArray(0 until firstDayOfWeek.ordinal)
        }
        val currentMonth = YearMonth.now()
        // The range runs from the current month to twelve months later, thirteen months in all,
        // and the first rotated day sets where each week starts.
        binding.calendarView.setup(currentMonth, currentMonth.plusMonths(12), daysOfWeek.first())
        binding.calendarView.scrollToMonth(currentMonth)
        binding.calendarView.dayBinder = CalendarDayBinder(this, 27)
        binding.calendarView.monthHeaderBinder = MonthHeaderBinder(21)
        updateDateLabels()
    }

    /**
     * Builds both labels from the current dates, falling back to the defaults, and dims the
     * confirm button while a range has no end.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun updateDateLabels() {
        // Each label is formatted with displayFormatter, then parsed and formatted again with
        // SimpleDateFormat in the default locale; if that round trip throws, the first text is
        // kept.
        val startDateText = if (startDate!=null) {
            startDate?.let { displayFormatter.format(it) }.let {
                return@let try {
                    val sdf = SimpleDateFormat("MMM d", Locale.getDefault())
                    sdf.format(sdf.parse(it))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    it
                }
            }
        } else {
            displayFormatter.format(defaultStartDate).let {
                return@let try {
                    val sdf = SimpleDateFormat("MMM d", Locale.getDefault())
                    sdf.format(sdf.parse(it))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    it
                }
            }
        }
        viewModel.startDateLabel.value = startDateText
        // Single-date mode never changes the button alpha here; in range mode the button stays
        // half transparent until endDate is set.
        if (!singleDate) {
            if (endDate==null) binding.confirmButton.alpha = 0.5f else binding.confirmButton.alpha=1f
        }


        // With no end date, the start date is also shown as the end, so a single pick reads as a
        // one-day span; the default end appears only when both dates are null.
        val endDateText = if (endDate!=null) {
            endDate?.let { displayFormatter.format(it) }.let {
                return@let try {
                    val sdf = SimpleDateFormat("MMM d", Locale.getDefault())
                    sdf.format(sdf.parse(it))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    it
                }
            }
        } else if (startDate!=null) {
            displayFormatter.format(startDate!!).let {
                return@let try {
                    val sdf = SimpleDateFormat("MMM d", Locale.getDefault())
                    sdf.format(sdf.parse(it))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    it
                }
            }
        } else {
            displayFormatter.format(defaultEndDate).let {
                return@let try {
                    val sdf = SimpleDateFormat("MMM d", Locale.getDefault())
                    sdf.format(sdf.parse(it))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    it
                }
            }
        }
        viewModel.endDateLabel.value = endDateText
    }

    companion object {
        const val defaultCode = 0
    }

    /**
     * Logs under the calendar screen name and resets the flag, so a stop that follows a back press
     * reports true just once.
     */
    override fun onStop() {
        super.onStop()
        logAppClose("flight_calender_screen",backPressed)
        backPressed = false
    }
}
