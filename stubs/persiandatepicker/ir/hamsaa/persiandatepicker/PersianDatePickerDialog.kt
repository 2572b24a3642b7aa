// Stand-in for ir.hamsaa.persiandatepicker.PersianDatePickerDialog of the Persian date picker library
// (JitPack only, not reachable here). Only the members the app calls; the calendar arithmetic is
// Android's ICU Persian calendar.
package ir.hamsaa.persiandatepicker

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.icu.text.DateFormatSymbols
import android.icu.util.Calendar
import android.icu.util.ULocale
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener

private val PERSIAN = ULocale("fa_IR@calendar=persian")

/**
 * Three wheels (year, month, day) of the Persian calendar, from the first day of the minimum
 * year to the maximum date, opening on the init date. As maximum year, month and day, -1, -2
 * and -3 mean today's. Title type 0 hides the title; any other shows the chosen date.
 */
class PersianDatePickerDialog(private val context: Context) {
    private val today = Calendar.getInstance(PERSIAN)
    private var positiveText = "تایید"
    private var negativeText = "انصراف"
    private var todayText = "امروز"
    private var todayVisible = false
    private var minYear = 1300
    private var maxYear = -1
    private var maxMonth = -2
    private var maxDay = -3
    private var initYear = today.get(Calendar.YEAR)
    private var initMonth = today.get(Calendar.MONTH) + 1
    private var initDay = today.get(Calendar.DAY_OF_MONTH)
    private var actionTextColor: Int? = null
    private var font: Typeface? = null
    private var titleType = 1
    private var inBottomSheet = false
    private var listener: PersianPickerListener? = null

    fun setPositiveButtonString(text: String) = apply { positiveText = text }

    fun setNegativeButton(text: String) = apply { negativeText = text }

    fun setTodayButton(text: String) = apply { todayText = text }

    fun setTodayButtonVisible(visible: Boolean) = apply { todayVisible = visible }

    fun setMinYear(year: Int) = apply { minYear = year }

    fun setMaxYear(year: Int) = apply { maxYear = year }

    fun setMaxMonth(month: Int) = apply { maxMonth = month }

    fun setMaxDay(day: Int) = apply { maxDay = day }

    fun setInitDate(year: Int, month: Int, day: Int) = apply {
        initYear = year
        initMonth = month
        initDay = day
    }

    fun setActionTextColor(color: Int) = apply { actionTextColor = color }

    fun setTypeFace(typeface: Typeface?) = apply { font = typeface }

    fun setTitleType(type: Int) = apply { titleType = type }

    fun setShowInBottomSheet(show: Boolean) = apply { inBottomSheet = show }

    fun setListener(listener: PersianPickerListener) = apply { this.listener = listener }

    fun show() {
        val lastYear = if (maxYear == -1) today.get(Calendar.YEAR) else maxYear
        val lastMonth = if (maxMonth == -2) today.get(Calendar.MONTH) + 1 else maxMonth
        val lastDay = if (maxDay == -3) today.get(Calendar.DAY_OF_MONTH) else maxDay
        val calendar = Calendar.getInstance(PERSIAN)
        val monthNames = DateFormatSymbols(calendar, PERSIAN).months
        val padding = (16 * context.resources.displayMetrics.density).toInt()

        val title = TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 18f
            font?.let { typeface = it }
            visibility = if (titleType == 0) View.GONE else View.VISIBLE
        }
        val yearPicker = NumberPicker(context).apply {
            minValue = minYear
            maxValue = lastYear
        }
        val monthPicker = NumberPicker(context).apply {
            minValue = 1
            maxValue = 12
            displayedValues = monthNames
        }
        val dayPicker = NumberPicker(context).apply {
            minValue = 1
            maxValue = 31
        }

        // Months stop at the maximum month in the last year, days at the month's length (from
        // ICU) or at the maximum day in the last month.
        fun update() {
            monthPicker.maxValue = if (yearPicker.value == lastYear) lastMonth else 12
            calendar.clear()
            calendar.set(yearPicker.value, monthPicker.value - 1, 1)
            val monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            dayPicker.maxValue =
                if (yearPicker.value == lastYear && monthPicker.value == lastMonth) minOf(monthDays, lastDay) else monthDays
            title.text = "${dayPicker.value} ${monthNames[monthPicker.value - 1]} ${yearPicker.value}"
        }

        fun select(year: Int, month: Int, day: Int) {
            yearPicker.value = year.coerceIn(yearPicker.minValue, yearPicker.maxValue)
            update()
            monthPicker.value = month.coerceIn(1, monthPicker.maxValue)
            update()
            dayPicker.value = day.coerceIn(1, dayPicker.maxValue)
            update()
        }

        for (picker in listOf(yearPicker, monthPicker, dayPicker)) {
            picker.setOnValueChangedListener { _, _, _ -> update() }
        }

        fun button(label: String) = Button(context, null, android.R.attr.borderlessButtonStyle).apply {
            text = label
            font?.let { typeface = it }
            actionTextColor?.let { setTextColor(it) }
        }
        val positive = button(positiveText)
        val negative = button(negativeText)
        val todayButton = button(todayText).apply {
            visibility = if (todayVisible) View.VISIBLE else View.GONE
        }

        val wheels = LinearLayout(context).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            for (picker in listOf(yearPicker, monthPicker, dayPicker)) {
                addView(picker, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        val buttons = LinearLayout(context).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(positive)
            addView(negative)
            addView(todayButton)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(title)
            addView(wheels)
            addView(buttons)
        }

        val dialog: Dialog =
            if (inBottomSheet) BottomSheetDialog(context).apply { setContentView(root) }
            else AlertDialog.Builder(context).setView(root).create()
        // Back, a touch outside, a swipe down and the negative button all cancel.
        dialog.setOnCancelListener { listener?.onDismissed() }
        positive.setOnClickListener {
            listener?.onDateSelected(PersianPickerDate(yearPicker.value, monthPicker.value, dayPicker.value))
            dialog.dismiss()
        }
        negative.setOnClickListener { dialog.cancel() }
        todayButton.setOnClickListener {
            select(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
        }

        select(initYear, initMonth, initDay)
        dialog.show()
    }
}
