/*
 * Shows the third onboarding slide: a terms text with two tappable phrases and a row of four page
 * dots. onCreateView takes the NavController from MainActivity before inflating, and onViewCreated
 * then builds the spannable terms text and draws the dots with the third one highlighted. One
 * phrase opens a web page, while the other navigates to the terms screen through the stored
 * controller. onDestroyView clears the dot views and the controller.
 */
package ru.torrodex.motherapp.ui.fragments.walkthrought

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.single_activity.MainActivity

class SlidePage2Fragment : WalkthroughPageFragmentBase() {

    /**
     * Recreated on each updateDots call and cleared in onDestroyView, so the views are not held
     * after the layout is gone.
     */
    private var dotViews: Array<ImageView>? = null
    private var navController: NavController? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val mainActivity = activity as MainActivity?
        navController = mainActivity!!.getNavController()
        return inflater.inflate(R.layout.fragment_screen_slide_page2, container, false)
    }

    /**
     * Обновить отображение индикатора слайдов
     * @param position - позиция слайдера
     */
    private fun updateDots(position: Int) {
        // Fresh dot views replace the old ones, and removeAllViews below clears the previous set,
        // so repeated calls do not add extra dots.
        dotViews = Array(4, init = {ImageView(context)})

        val dotsLayout = requireView().findViewById<View>(R.id.dotsLayout) as LinearLayout
        dotsLayout.removeAllViews()
        for (i in dotViews!!.indices) {
            val dot = dotViews!![i]
            // Converts 4dp to pixels with rounding: density 2.0 gives 4*2+0.5=8.5, which truncates
            // to 8 px of right spacing after each dot.
            val px = (4 * getResources().getDisplayMetrics().density + 0.5f).toInt()
            dot.setImageDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.cicle_dots_gray
                )
            )
            dot.setPadding(0, 0, px, 0)
            dotsLayout.addView(dot)
        }
        // Only the dot at position gets the active drawable; initDots passes 2, so the third of
        // the four dots is highlighted.
        if (!dotViews!!.isEmpty() && position != 5) {
            dotViews!![position].setImageDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.cicle_dots
                )
            )
        }
    }

    override fun updateVisibility(visible: Boolean) {

    }

    override fun onDestroyView() {
        dotViews = null
        navController = null
        super.onDestroyView()
    }

    /**
     * Настройка виджета с текстом условий для интернет- и оффлайн-магазина.
     */
    private fun setupTermsText() {

        val str: Spannable = SpannableString(getString(R.string.easyReturn))
        val internetConditions: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Log.d(logTag, "Selected product ->")
                // A failure to open the browser is logged.
                try {
                    val i = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.shop.example/change.html")
                    )
                    startActivity(i)
                } catch (e: java.lang.Exception) {
                    Log.e(logTag, "Unable to open terms link", e)
                }
            }
        }

        val offlineConditions: ClickableSpan = object : ClickableSpan() {
           override  fun onClick(widget: View) {
                // A tap after onDestroyView has cleared the controller does nothing; otherwise the
                // terms screen opens with an offline_shop argument.
                if (navController != null) {
                    navController!!.navigate(
                        R.id.action_walkthroughtFragment_to_ternsPolicyFragment,
                        bundleOf("offline_shop" to "offline_shop")
                    )
                }
            }
        }
        // Span ranges come from locating the two fixed phrases in the easyReturn string, so the
        // resource must contain both verbatim: a missing phrase yields -1, and setSpan rejects
        // that range.
        val startIndexInternet = str.toString().indexOf("Условия для интернет-магазина")
        val endIndexInternet =
            str.toString().indexOf("Условия для интернет-магазина") + "Условия для интернет-магазина".length
        val startIndexOffline = str.toString().indexOf("Условия для оффлайн-магазина")
        val endIndexOffline =
            str.toString().indexOf("Условия для оффлайн-магазина") + "Условия для оффлайн-магазина".length
        // Each phrase gets a ClickableSpan for taps and a ForegroundColorSpan in terns_line
        // colour; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        str.setSpan(
            internetConditions,
            startIndexInternet,
            endIndexInternet,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.terns_line)),
            startIndexInternet,
            endIndexInternet,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            offlineConditions,
            startIndexOffline,
            endIndexOffline,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.terns_line)),
            startIndexOffline,
            endIndexOffline,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val agreementText = requireView().findViewById<View>(R.id.termsText) as TextView?
        if (agreementText != null) {
            agreementText.text = str
        }
        // Задаём реакцию для тапа
        val linkTextView = requireView().findViewById<View>(R.id.termsText) as TextView?
        if (linkTextView != null) {
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans,
            // so neither phrase would respond.
            linkTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTermsText()
        initDots()
    }

    private fun initDots() {
        updateDots(2)
    }

    companion object {
        private val logTag: String = SlidePage2Fragment::class.java.simpleName
    }


}
