/*
 * Stateless helpers for density conversion, screen and image sizes, keyboard visibility, name
 * capitalization and status bar color. The size helpers read display metrics at call time, and the
 * keyboard helpers do nothing for a null view.
 */
package ru.torrodex.motherapp.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

object ViewUtils {

    @JvmStatic
    fun toHexColor(value: Int): String {
        // The result always has eight uppercase hex digits with alpha first: 0xFF00FF00 gives
        // "#FF00FF00".
        return String.format("#%08X", value)
    }

    @JvmStatic
    fun dpToPx(dp: Float): Float {
        // Uses system-wide metrics, so densityDpi 480 divided by 160 turns 10dp into 30px.
        return dp * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    @JvmStatic
    fun dpToPxWithResources(dp: Int, resources: Resources): Int {
        // toInt truncates, so at density 1.5 the 3dp value of 4.5 becomes 4.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    @JvmStatic
    fun screenSizeString(activity: Activity): String {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        return "$height x $width"
    }

    @JvmStatic
    fun imageSizeForScreen(context: Context): String {
        val displayMetrics = DisplayMetrics()
        (context as? Activity)?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // A context that is not an Activity leaves the metrics unfilled, so width is 0 and the
        // result is 512x512.
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        return when {
            // Width 1080 lands in the middle range and gives 720x720.
            width <= 720 -> "512x512"
            width in 721..1080 -> "720x720"
            width > 1080 -> "1080x1080"
            else -> "${width / 2} x ${height / 2}"
        }
    }

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view?.run {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    fun showKeyboard(view: View?) {
        view?.run {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
        }
    }

    /**
     * Сделать первую букву слова заглавной
     */
    fun capitalize(value: String): String {
        return if (value.isNotEmpty()) {
            // Only the first char of the uppercased letter is kept, and the rest is lowercased in
            // the default locale, so "hELLO" becomes "Hello".
            val capitalize = value.substring(0, 1).toUpperCase()[0]
            StringBuilder(value.toLowerCase()).run {
                setCharAt(0, capitalize)
                toString()
            }
        } else "нет имени"
    }

    fun applyStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // This flag lets the window draw the status bar background, which statusBarColor needs in
        // order to show.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = color
    }

}
