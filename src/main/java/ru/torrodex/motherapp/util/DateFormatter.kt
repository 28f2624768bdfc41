/*
 * Formats times as text: the current moment as day/month/year with hours, minutes and seconds, and
 * a Joda DateTime as year-month-day, both in the default time zone.
 */
package ru.torrodex.motherapp.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.chrono.ISOChronology
import org.joda.time.format.DateTimeFormat

object DateFormatter {

    @SuppressLint("SimpleDateFormat")
    fun formatCurrentDateTime(): String {
        val sdf = SimpleDateFormat("dd/M/yyyy hh:mm:ss")
        return sdf.format(Date())
    }

    fun formatDate(dateTime: DateTime): String =
        buildFormatter("yyyy-MM-dd")
            .print(dateTime.millis)

    /**
     * A new formatter is built on each call, using the default zone, locale and ISO chronology.
     */
    private fun buildFormatter(pattern: String) =
        DateTimeFormat
            .forPattern(pattern)
            .withZone(DateTimeZone.getDefault())
            .withLocale(Locale.getDefault())
            .withChronology(ISOChronology.getInstance(DateTimeZone.getDefault()))
}
