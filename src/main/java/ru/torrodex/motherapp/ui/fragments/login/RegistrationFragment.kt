/*
 * Runs the first registration step: a click checks the typed email's format locally, then hands it
 * to the view model for a server check, and the observed result decides which screen comes next.
 * The click handler stores the address in verifiedEmail before calling verifyEmail, and the
 * observer reads it back when navigating, falling back to the field's current trimmed text. A
 * shared log string collects timestamped entries from onResume and text edits. Every outcome
 * except loading sends that log through sendAuthLog and then empties it. The observer is attached
 * in onCreateView and the listeners in onViewCreated, so both are set up again for each new view.
 */
package ru.torrodex.motherapp.ui.fragments.login

import android.text.Editable
import android.text.TextWatcher
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.core.widget.ContentLoadingProgressBar
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.RegistrationBinding
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.dialog.ErrorAlert
import ru.torrodex.motherapp.ui.dialog.PolicyDialogFragment
import ru.torrodex.motherapp.ui.dialog.UserAgreementDialogFragment
import ru.torrodex.motherapp.util.DateFormatter
import ru.torrodex.motherapp.util.LinkSpanHelper
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

/**
 * Фрагмент первого шага регистрации - проверка email
 */
class RegistrationFragment : RegistrationFragmentBase() {
    
    companion object {
        private val TAG = RegistrationFragment::class.java.simpleName
    }
    
    private lateinit var binding: RegistrationBinding
    /**
     * Looked up on every access, so it reads from the current binding and fails if used before
     * onCreateView has set it.
     */
    private val progressBar get() = binding.root.findViewById<ContentLoadingProgressBar>(R.id.progressBar)
    
    /**
     * Scoped to the fragment rather than its view, so the view model and its last result outlive a
     * recreated view, which is why the observer checks handledResult.
     */
    private val viewModel: RegistrationViewModel by viewModels()

    /**
     * Entries pile up until an outcome sends the whole string and resets it to empty, so resume
     * and typing entries travel with the next outcome.
     */
    private var log: String = ""

    /** The address most recently sent to verifyEmail. */
    private var verifiedEmail: String? = null

    /**
     * Compared by identity (===), so a new result object is still handled even if it equals the
     * previous one.
     */
    private var handledResult: DataEvent<String>? = null

    private fun validateEmail(email: String?): Boolean {
        // Null or empty input fails before the pattern runs; text with no @ sign fails the
        // platform address pattern.
        return !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun navigateToRegistrationForm(email: String) {
        val bundle = Bundle().apply {
            putString("email", email)
        }
        navController.navigateSafe(R.id.action_registrationFragment_to_registrationFormFragment, bundle)
    }
    
    protected fun observeViewModel() {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again in the next onCreateView.
        viewModel.verifyEmailResult.observe(viewLifecycleOwner, Observer<DataEvent<String>> { result ->
            // A recreated view gets the last result again; it was already handled.
            if (result === handledResult) return@Observer
            handledResult = result
            when (result.status) {
                DataEvent.Status.SUCCESS -> {
                    progressBar.hide()
                    // Uses the address that was passed to verifyEmail.
                    navigateToRegistrationForm(verifiedEmail ?: binding.emailField.text.toString().trim())
                }
                DataEvent.Status.ERROR -> {
                    // The server's error message "EXISTING" sends the user to password restore
                    // with the checked address. Any other error message shows an alert and stays on
                    // this screen.
                    if (result.error?.message == "EXISTING") {
                        log += DateFormatter.formatCurrentDateTime() + "Пользователь нажал “Продолжить“, и получил ошибку сервера EXISTING"
                        sendAuthLog(log)
                        log = ""
                        val bundle = Bundle().apply {
                            // Uses the same fallback as the success branch, so both screens
                            // receive the address that was actually checked.
                            putString("email", verifiedEmail ?: binding.emailField.text.toString().trim())
                        }
                        navController.navigateSafe(R.id.action_registrationFragment_to_restorePasswordFragment, bundle)
                    } else {
                        ErrorAlert(message = "Некорректный e-mail", context = requireContext()).show2()
                        log += DateFormatter.formatCurrentDateTime() + "Пользователь нажал “Продолжить“, и получил ошибку сервера " + result.error?.message
                        sendAuthLog(log)
                        log = ""
                    }
                    progressBar.hide()
                }
                DataEvent.Status.LOADING -> {
                    progressBar.show()
                }
                else -> {
                    log += DateFormatter.formatCurrentDateTime() + "Пользователь нажал “Продолжить“, и получил неизвестный статус от сервера"
                    sendAuthLog(log)
                    log = ""
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container. The binding must be set before
        // observeViewModel, because the observer reads progressBar and emailField through it.
        binding = RegistrationBinding.bind(inflater.inflate(R.layout.fragment_registration, container, false))
        observeViewModel()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        log += DateFormatter.formatCurrentDateTime() + "Первый экран регистрации отобразился" + System.lineSeparator()
        // launch returns at once, so onResume does not wait for the analytics call; TAG is passed
        // as both arguments.
        launch {
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    protected fun setupListeners() {
        binding.emailField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Clears any error shown on the layout as soon as an edit begins.
                binding.emailLayout.isErrorEnabled = false
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Records only that an edit happened, never the text. It runs on every change, so
                // each keystroke adds one entry.
                log += DateFormatter.formatCurrentDateTime() + " Вводит логин регистрации, который нам нельзя логировать" + System.lineSeparator()
            }
        })
        
        binding.backButton.setOnClickListener {
            navController.navigateSafe(R.id.action_global_login_module)
        }
        
        binding.registrationButton.setOnClickListener {
            // Trimmed so that surrounding spaces neither fail validation nor reach the server;
            // this same value is stored below.
            val email = binding.emailField.text.toString().trim()
            
            if (!validateEmail(email)) {
                log += DateFormatter.formatCurrentDateTime() + "Пользователь нажал “Продолжить“, но ввел невалидный email"
                sendAuthLog(log)
                log = ""
                ErrorAlert(message = "Некорректный e-mail", context = requireContext()).show2()
                return@setOnClickListener
            }
            
            // Set before the request so that the result handler navigates with this address even
            // if the field is edited while the check runs.
            verifiedEmail = email
            viewModel.verifyEmail(email)
        }
        
        // Ссылки на соглашения
        val termsRunnable = Runnable {
            val dialog = UserAgreementDialogFragment()
            // Shown through the activity's fragment manager rather than this fragment's child
            // manager.
            dialog.show(requireActivity().supportFragmentManager, UserAgreementDialogFragment::class.java.simpleName)
        }
        
        val privacyRunnable = Runnable {
            val dialog = PolicyDialogFragment()
            dialog.show(requireActivity().supportFragmentManager, PolicyDialogFragment::class.java.simpleName)
        }
        
        // Gives LinkSpanHelper both runnables, the agreeText view with its current text, and two
        // pairs of text fragments.
        LinkSpanHelper.applyDualLinks(
            context,
            termsRunnable, privacyRunnable,
            binding.agreeText, binding.agreeText.text.toString(),
            "«Поль", "ия»",
            "«Поли", "ых»"
        )
    }
}
