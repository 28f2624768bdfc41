/*
 * Formats and checks user-facing text: Russian phone numbers, dates from yyyy-MM-dd strings, email
 * and phone validity, and noun endings by count.
 */
package ru.torrodex.motherapp.util

import android.util.Patterns
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

object TextFormatter {

    /**
     * Must match the whole string: 8 or +7, three digits with optional brackets, then seven digits
     * grouped 3-2-2, with optional spaces or dashes between parts.
     */
    private val PHONE_PATTERN: Pattern = Pattern.compile(
        "(8|\\+7)\\s*\\(?\\d{3}\\)?\\s*\\d{3}[-\\s]?\\d{2}[-\\s]?\\d{2}"
    )

    fun formatPhoneWithPlus7(phone: String): String {
        var number = phone.replace("[\\-\\s()]*".toRegex(), "")
        // Keeps the last ten characters, so "8 (900) 000-00-00" becomes "9000000000" and then
        // "+79000000000"; fewer than ten left makes substring throw.
        number = number.substring(number.length - 10)
        number = "+7$number"
        return number
    }

    /**
     * Same stripping and ten-character cut as formatPhoneWithPlus7, with a different prefix.
     */
    fun formatPhoneWithPrefix(phone: String): String {
        var number = phone.replace("[\\-\\s()]*".toRegex(), "")
        number = number.substring(number.length - 10)
        number = "P:RU;$number"
        return number
    }

    /**
     * Each date formatter parses with a fresh SimpleDateFormat in the default locale; a null or
     * unparseable input is caught and yields an empty string.
     */
    fun formatDayMonth(dateText: String?): String {
        var date: Date? = null
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd")
        try {
            date = inputDateFormat.parse(dateText)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val outputDateFormat = SimpleDateFormat("dd MMMM")

        return if (date != null) outputDateFormat.format(date) else ""
    }

    fun formatDateDotted(dateText: String?): String {
        var date: Date? = null
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd")
        try {
            date = inputDateFormat.parse(dateText)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val outputDateFormat = SimpleDateFormat("dd.MM.yyyy")

        return if (date != null) outputDateFormat.format(date) else ""
    }

    fun formatDateLongMonth(dateText: String?): String {
        var date: Date? = null
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd")
        try {
            date = inputDateFormat.parse(dateText)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val outputDateFormat = SimpleDateFormat("dd MMMM yyyy")

        return if (date != null) outputDateFormat.format(date) else ""
    }

    fun formatYear(dateText: String?): String {
        var date: Date? = null
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd")
        try {
            date = inputDateFormat.parse(dateText)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val outputDateFormat = SimpleDateFormat("yyyy")

        return if (date != null) outputDateFormat.format(date) else ""
    }

    fun String.isValidEmail(): Boolean {
        return this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

    fun String.isValidPhone(): Boolean {
        return this.isNotEmpty() && PHONE_PATTERN.matcher(this).matches()
    }

    fun pluralizeNoun(noun: String, count: Int): String {
        val countS = count.toString()
        var postfix: String?
        var result = noun

        // Counts whose tens digit is 1, such as 11 to 19 or 111, always take the ов ending.
        if ((countS.length > 1) && (countS[countS.length - 2].toString() == "1")) {
            return "${noun}ов"
        }

        postfix = countS.last().toString()

        // Otherwise the last digit decides: 1 keeps the noun, 2 to 4 add а, the rest add ов; so 21
        // keeps it, 23 adds а, 25 adds ов.
        if (postfix != "1") {
            if (postfix == "2" || postfix == "3" || postfix == "4") {
                result = "${noun}а"
            } else {
                result = "${noun}ов"
            }
        }

        return result
    }
}
