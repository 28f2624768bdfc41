/*
 * Shows the user agreement step of onboarding with continue, exit and back buttons.
 * onActivityCreated turns part of the notice text into a link that opens the agreement dialog and
 * then wires the buttons. Continue clears the first-login flag and picks the next destination from
 * stored preferences. It goes to sports selection when no sport is stored, and otherwise to promo
 * or catalogue.
 */
package ru.torrodex.motherapp.ui.fragments.walkthrought

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.dialog.UserAgreementDialogFragment
import ru.torrodex.motherapp.util.LinkSpanHelper
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe
import ru.torrodex.motherapp.util.ViewUtils.toHexColor

class UserAgreementFragment : UserAgreementFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_walkthrough_agreement, container, false)
    }

    override fun getStatusBarColor(): String {
        // The blue colour resource is resolved for the current context and converted to a hex
        // string, like the fixed values other screens return.
        return toHexColor(ContextCompat.getColor(requireContext(), R.color.blue))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val spanRunnable: Runnable = object : Runnable {
            override fun run() {
                Log.v(
                    logTag,
                    "onClick_UserAgreement()"
                )
                // A new dialog is created per tap and added with its class name as tag. It is
                // placed on the back stack, so Back closes it.
                val userAgreementDialog = UserAgreementDialogFragment()

                val ft: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                ft.add(userAgreementDialog, UserAgreementDialogFragment::class.java.simpleName)
                ft.addToBackStack(null)
                ft.commit()
            }
        }
        // The runnable is handed to LinkSpanHelper with the notice sentence and two marker
        // strings; when the helper invokes it, the agreement dialog opens.
        LinkSpanHelper.applySingleLink(
            context, spanRunnable, requireView().findViewById<TextView>(R.id.noticeTv),
            "Нажимая кнопку «Продолжить», вы\u00a0соглашаетесь с «Пользовательским соглашением»", "«По",
            "м»"
        )

        setupButtons()
    }

    /**
     * Подготавливает обработчики событий.
     */
    protected fun setupButtons() {
        requireView().findViewById<MaterialButton>(R.id.continueButton).setOnClickListener(object:
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The flag is written before navigating, so it stays cleared even if the
                // navigation below fails.
                preferencesRepository.setFirstLogin(false)

                // Users with no stored sport go to sports selection first; the others continue to
                // promo or catalogue.
                if (preferencesRepository.isSportInBase) {
                    navigateAfterAgreement()
                } else {
                    navigateToSports()
                }
            }
        })
        requireView().findViewById<MaterialButton>(R.id.exitButton).setOnClickListener(object:
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Finishing the activity leaves onboarding without clearing the first-login flag.
                requireActivity().finish()
            }
        })

// Обработчик для кнопки назад
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener(object:
            View.OnClickListener {
            override fun onClick(v: View?) {

                navController.popBackStack()
            }
        })
    }

    private fun navigateAfterAgreement() {
        try {
            // Promo appears only while it is enabled and not yet shown; otherwise the catalogue
            // opens.
            if (preferencesRepository.isShowPromo && !preferencesRepository.isPromoShown) {
                navController.navigateSafe(
                    R.id.action_agreementFragment_to_promoFragment
                )
            } else {
                navController.navigateSafe(
                    R.id.action_agreementFragment_to_catalogueFragment
                )
            }
        } catch (e: Exception) {
            // Any navigation failure is logged and answered with a short Snackbar instead of
            // propagating.
            Log.d(logTag, "IllegalStateException$e")
            Snackbar.make(requireView(), getString(R.string.should_agree_to_terms), Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun navigateToSports() {
        try {
            navController.navigateSafe(
                R.id.action_agreementFragment_to_sportsFragment
            )
        } catch (e: Exception) {
            Log.d(logTag, "IllegalStateException$e")
            Snackbar.make(requireView(), getString(R.string.should_agree_to_terms), Snackbar.LENGTH_SHORT).show()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val logTag = UserAgreementFragment::class.java.simpleName
    }
}
