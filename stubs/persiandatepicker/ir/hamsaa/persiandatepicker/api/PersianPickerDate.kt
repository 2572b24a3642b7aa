// Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerDate of the Persian date picker library
// (JitPack only, not reachable here). Holds only the three fields the app reads.
package ir.hamsaa.persiandatepicker.api

/**
 * A date of the Persian calendar; the month is 1-based (1 is Farvardin).
 */
class PersianPickerDate(val persianYear: Int, val persianMonth: Int, val persianDay: Int)
