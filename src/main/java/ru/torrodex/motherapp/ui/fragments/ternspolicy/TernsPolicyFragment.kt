/*
 * Shows one of three legal texts, chosen in onActivityCreated from the fragment's arguments. When
 * "terns" is set, the extra sections are hidden and the terms text is shown, with one phrase
 * turned into a blue link that navigates with a "policy" argument. When only "policy" is set, the
 * policy text is shown in the same reduced layout. When neither is set, the header is cleared and
 * the four extra sections are filled and shown. The close button pops the back stack in every
 * mode.
 */
package ru.torrodex.motherapp.ui.fragments.ternspolicy

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

class TernsPolicyFragment : TernsPolicyFragmentBase() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_terns_policy, container, false)
    }

    /**
     * Runs after onCreateView, so requireView() returns the inflated layout. requireArguments()
     * throws when there are no arguments, so the third mode still needs a bundle, just without
     * "terns" or "policy".
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupCloseButton()
        val terns = requireArguments().getString("terns")
        if (terns != null) {
            requireView().findViewById<TextView>(R.id.firstTitleText).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.extraText).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.sectionLabel).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.notesText).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.secondText).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.sectionLabel).visibility = View.GONE
            // The parsed HTML is wrapped in a SpannableString so that spans can be attached to it.
            val ss =
                SpannableString(
                    Html.fromHtml(
                        getString(
                            R.string.terns_policy
                        )
                    )
                )
            val myClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    Log.d(
                        TAG,
                        "Нажали на пользовательское соглашение"
                    )
                    // A bundle holding only "policy" matches the second branch below when it
                    // becomes the arguments of the destination.
                    val bundle = Bundle()
                    bundle.putString("policy", "policy")
                    navController.navigateSafe(
                        R.id.action_ternsPolicyFragment_self2,
                        bundle
                    )
                }
            }
            // If the phrase is missing, indexOf gives -1, the range runs from -1 to 37, and
            // setSpan throws for the negative start.
            val indexFirstCharOfCrossWord = ss.toString().indexOf("Политика обработки персональных данных")
            // 38 is the length of the linked phrase
            val indexLastCharOfCrossWord =
                ss.toString().indexOf("Политика обработки персональных данных") + 38
            // Both spans cover the same range, so the tappable text is exactly the blue text;
            // EXCLUSIVE_EXCLUSIVE keeps characters inserted at either edge outside the span.
            ss.setSpan(
                myClickableSpan,
                indexFirstCharOfCrossWord,
                indexLastCharOfCrossWord,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                ForegroundColorSpan(Color.BLUE),
                indexFirstCharOfCrossWord,
                indexLastCharOfCrossWord,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // SPANNABLE keeps the spans. LinkMovementMethod passes taps on the TextView to the
            // ClickableSpan; without it, the link does not react.
            requireView().findViewById<TextView>(R.id.policyText).setText(ss, TextView.BufferType.SPANNABLE)
            requireView().findViewById<TextView>(R.id.policyText).movementMethod =
                LinkMovementMethod.getInstance()
        } else {
            val policy = requireArguments().getString("policy")
            if (policy != null) {
                requireView().findViewById<TextView>(R.id.firstTitleText)
                    .setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.extraText)
                    .setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.sectionLabel)
                    .setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.notesText)
                    .setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.secondText)
                    .setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.sectionLabel)
                    .setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.policyText).text =
                    Html.fromHtml(getString(R.string.policy))
            } else {
                // The header is emptied, and the four sections hidden by the other branches are
                // shown, each filled from its own string resource.
                requireView().findViewById<TextView>(R.id.headerText)
                    .setText("")
                requireView().findViewById<TextView>(R.id.sectionLabel)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.policyText).text =
                    Html.fromHtml(getString(R.string.offline_shop))
                requireView().findViewById<TextView>(R.id.firstTitleText)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.firstTitleText).text =
                    Html.fromHtml(getString(R.string.title1))
                requireView().findViewById<TextView>(R.id.notesText)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.notesText).text =
                    Html.fromHtml(getString(R.string.notes))
                requireView().findViewById<TextView>(R.id.secondText)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.secondText).text =
                    Html.fromHtml(getString(R.string.text2))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupCloseButton() {
        val btn = view?.findViewById<ImageButton>(R.id.closeButton)
        // The view is already set in onActivityCreated, so the safe call finds the button when the
        // layout has one; a tap pops this fragment off the back stack.
        btn?.setOnClickListener { navController.popBackStack() }
    }

    companion object {
        private val TAG = TernsPolicyFragment::class.java.simpleName
    }
}
