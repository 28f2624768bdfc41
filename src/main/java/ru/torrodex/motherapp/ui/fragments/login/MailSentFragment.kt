/*
 * Shows the mail-sent confirmation dialog and sends the user to the login screen when OK is
 * pressed. The binding is created in onCreateView, and the click listener is attached in
 * onViewCreated once the view exists. Navigation uses the navigateSafe extension on the base
 * class's navController with the action to the login fragment.
 */
package ru.torrodex.motherapp.ui.fragments.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.MailSentBinding
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

/**
 * Диалоговое окно подтверждения отправки письма
 */
class MailSentFragment : MailSentFragmentBase() {
    private lateinit var binding: MailSentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the returned root is added to the container by
        // the framework.
        binding = MailSentBinding.bind(
            inflater.inflate(
                R.layout.dialog_mail_sent,
                container,
                false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned binding, so okButton can be reached here.
        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupClickListeners() {
        binding.okButton.setOnClickListener {
            navController.navigateSafe(
                R.id.action_mailSentFragment_to_loginFragment
            )
        }
    }
}
