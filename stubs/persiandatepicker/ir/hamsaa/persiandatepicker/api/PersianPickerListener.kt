// Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerListener of the Persian date picker library
// (JitPack only, not reachable here).
package ir.hamsaa.persiandatepicker.api

/**
 * Told when the positive button hands over the chosen date, or when the dialog is closed
 * without one (negative button, back, touch outside).
 */
interface PersianPickerListener {
    fun onDateSelected(persianPickerDate: PersianPickerDate)

    fun onDismissed()
}
