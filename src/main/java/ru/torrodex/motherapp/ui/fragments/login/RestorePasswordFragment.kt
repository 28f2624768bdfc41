/*
 * Screen where the user asks for a password reset by email. A text watcher enables the restore
 * button, and the Done key routes through that button. The click handler calls the fragment-scoped
 * RegistrationViewModel only for text that matches the platform email pattern. The fragment then
 * observes restorePasswordResult to drive the progress bar and to navigate to the mail-sent screen
 * once for each success event.
 */
package ru.torrodex.motherapp.ui.fragments.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.LoginBinding
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

class RestorePasswordFragment : RestorePasswordFragmentBase() {

    companion object {
        private val TAG = RestorePasswordFragment::class.java.simpleName
    }

    private val viewModel: RegistrationViewModel by viewModels()

    private lateinit var binding: LoginBinding

    /**
     * Holds the SUCCESS event already acted on. LiveData replays its current value to the new view
     * after recreation, and the identity check below keeps that replay from navigating again.
     */
    private var handledSuccess: Any? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LoginBinding.bind(inflater.inflate(R.layout.fragment_restore_password, container, false))

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The fragment itself serves as the coroutine scope
        launch {
            // Runs on every resume, so coming back to this screen logs another screen-open event.
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An email passed in arguments enables the button without the pattern check the watcher
        // applies.
        if (arguments != null && arguments?.getString("email") != null) {
            binding.phoneEmail.setText(arguments?.getString("email"))
            binding.restorePassword.isEnabled = true
        }

        observeViewModel()
        setupListeners()
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener { navController.navigateSafe(R.id.action_global_login_module) }
        binding.phoneEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The button is only ever enabled here and never disabled again, so the click
                // handler has to re-check the pattern itself.
                if (android.util.Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
                    binding.restorePassword.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        binding.restorePassword.setOnClickListener {
            if (binding.phoneEmail.text != null && android.util.Patterns.EMAIL_ADDRESS.matcher(binding.phoneEmail.text.toString()).matches()) {
                viewModel.restorePassword(binding.phoneEmail.text.toString())
            }
        }
        binding.phoneEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Routing through performClick gives the keyboard the same validation as a tap,
                // and returning true consumes the action.
                binding.restorePassword.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun observeViewModel() {
        viewModel.restorePasswordResult.observe(viewLifecycleOwner) {
            when (it.status) {
                DataEvent.Status.LOADING -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
                }
                DataEvent.Status.ERROR -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                    // An ERROR event is expected to carry a non-null error. The error is only
                    // reported, and no message is shown.
                    firebaseCrashlytics.recordException(it.error!!)
                }
                DataEvent.Status.SUCCESS -> {
                    // The comparison is by reference, so a later request's new success object
                    // still navigates even when it is equal in content.
                    if (it !== handledSuccess) {
                        handledSuccess = it
                        navController.navigateSafe(R.id.action_restorePasswordFragment_to_mailSentFragment)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
