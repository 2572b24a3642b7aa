/*
 * Writes the date picked in a Persian date picker into the IdentifierFragment's birth date field
 * as year/month/day.
 */
package com.pelrivan.payment.app.main

import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener

internal class BirthDatePickerListener(private val fragment: IdentifierFragment) : PersianPickerListener {
    override fun onDateSelected(persianPickerDate: PersianPickerDate) {
        // The parts are not zero-padded, so year 1370, month 5, day 3 becomes 1370/5/3. Nothing is
        // written if the field has no EditText.
        fragment.birthDate.editText?.setText("${persianPickerDate.persianYear}/${persianPickerDate.persianMonth}/${persianPickerDate.persianDay}")
    }

    override fun onDismissed() {

    }

}
