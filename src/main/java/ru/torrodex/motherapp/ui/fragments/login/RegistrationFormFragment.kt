/*
 * Runs the second registration step, which collects names, password, gender, phone and terms
 * consent for an email passed in from the previous screen. onCreateView binds the layout and reads
 * the email, and onViewCreated then registers the result observer before setupToolbar wires the
 * button. The button click validates the form and calls viewModel.register, and the observer
 * reacts to LOADING, SUCCESS and ERROR by storing the token and navigating, or by showing errors.
 * Timestamped lines about each step build up in errorLog, and sendAuthLog sends them after a
 * validation failure or server error, which then clears the log.
 */
package ru.torrodex.motherapp.ui.fragments.login

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.regex.Pattern
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.RegistrationFormBinding
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.util.DateFormatter
import ru.torrodex.motherapp.util.ExternalLinkLauncher
import ru.torrodex.motherapp.util.LinkSpanHelper
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe
import ru.torrodex.motherapp.util.TextFormatter
import ru.torrodex.motherapp.util.hideKeyboard

class RegistrationFormFragment : RegistrationFormFragmentBase() {

    companion object {
        private val TAG: String = RegistrationFormFragment::class.java.simpleName
        /**
         * Full-string match for 8 or +7 followed by ten digits with optional spaces, brackets and
         * dashes: "+7 (912) 345-67-89" and "89123456789" both pass, while "912 345 67 89" fails
         * for lack of a prefix.
         */
        private val PHONE_PATTERN: Pattern = Pattern.compile(
            "(8|\\+7)\\s*\\(?\\d{3}\\)?\\s*\\d{3}[-\\s]?\\d{2}[-\\s]?\\d{2}"
        )
    }

    /**
     * Assigned in onCreateView; setupToolbar and the observer read it, so both must run after the
     * view is created.
     */
    private lateinit var binding: RegistrationFormBinding
    private val viewModel: RegistrationViewModel by viewModels()
    /**
     * Set only from the "email" argument; the register call dereferences it with !!.
     */
    private var email: String? = null
    /**
     * Holds timestamped lines about user actions and is reset to empty after every sendAuthLog
     * call, so each report covers only the attempt that failed.
     */
    private var errorLog = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v = inflater.inflate(R.layout.fragment_registration_form, container, false)
        binding = RegistrationFormBinding.bind(v)
        // Without an "email" argument the form cannot register, so the user is sent back to the
        // login module instead.
        if (arguments != null && requireArguments().getString("email") != null) {
            email = requireArguments().getString("email")
        } else {
            navController.navigateSafe(R.id.action_global_login_module)
        }
        return v
    }

    override fun onResume() {
        super.onResume()

        launch {
            xAnalytics.openScreenEvent(TAG, TAG)
        }

        // Adds a line each time the screen resumes, not only on first display, so returning to the
        // screen adds another entry.
        errorLog += DateFormatter.formatCurrentDateTime() +
                "Второй экран регистрации отобразился" + System.lineSeparator()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()
        setupToolbar()

        // Tied to viewLifecycleOwner so the callback is removed with the view; back leaves the
        // whole registration flow for the login module rather than popping one screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.v(TAG, "handleOnBackPressed()")
                navController.navigateSafe(R.id.action_global_login_module)
            }
        })
    }

    /**
     * Despite the name, this also wires the terms link, the submit button, gender logging, the
     * prefilled email, phone formatting and the initial progress-bar state, and it relies on
     * requireView(), so it must be called after the view exists.
     */
    protected fun setupToolbar() {
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(activity.findViewById(R.id.toolbar))

        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setTitle(activity.getString(R.string.registration))
        setHasOptionsMenu(true)

        // Turns part of the checkbox text into a link that opens the client card terms; the two
        // string arguments are passed through unchanged.
        LinkSpanHelper.applyCheckBoxLink(
            requireContext(),
            { ExternalLinkLauncher.openClientCardTerms(requireContext()) },
            binding.agreedCheckBox,
            getString(R.string.agreed_with_program_terms),
            "«Ус",
            "ы»"
        )

        // handle button clicking
        binding.finishButton.setOnClickListener {
            Log.v(TAG, "Register button clicked")

            hideKeyboard(this)

            // Names are trimmed so whitespace-only input counts as empty, but the password is kept
            // exactly as typed.
            val firstName = binding.firstNameField.text?.toString()?.trim() ?: ""
            val lastName = binding.lastNameField.text?.toString()?.trim() ?: ""
            val password = binding.passwordField.text?.toString() ?: ""

            // Only the two radio button ids map to the values sent to the server; with nothing
            // checked the empty string makes validation fail.
            val gender = when (binding.genderGroup.checkedRadioButtonId) {
                R.id.female_rgb -> "FEMALE"
                R.id.male_rgb -> "MALE"
                else -> ""
            }

            val phone = binding.phoneField.text?.toString() ?: ""

            // Validation marks every invalid field in one pass instead of stopping at the first,
            // and all of its log lines are sent together if it fails.
            if (validateForm(firstName, lastName, password, gender, phone)) {
                // The phone is normalised with a prefix only after the pattern check, so the
                // formatter only receives input that matched PHONE_PATTERN.
                val phoneTemp = TextFormatter.formatPhoneWithPrefix(phone)
                viewModel.register(
                    email!!,
                    firstName.uppercase(Locale.getDefault()),
                    lastName.uppercase(Locale.getDefault()),
                    password,
                    gender,
                    phoneTemp
                )
            } else {
                sendAuthLog(errorLog)
                errorLog = ""
            }
        }

        binding.genderGroup.setOnCheckedChangeListener(GenderSelectionListener)

        binding.emailField.setText(this.email)

        // Formats digits as they are typed using Russian number rules, which yields spaces and
        // dashes that PHONE_PATTERN accepts.
        binding.phoneField.addTextChangedListener(PhoneNumberFormattingTextWatcher("RU"))

        val progressBar =
            requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar)
        progressBar.hide()
    }

    protected fun setupObservers() {
        // LOADING shows the progress bar and both SUCCESS and ERROR deal with the result; any
        // other status is ignored.
        viewModel.registerResult.observe(viewLifecycleOwner) { event ->
            val errMsg = event.error
            when (event.status) {
                DataEvent.Status.SUCCESS -> {
                    val response = event.data
                    // A token means registration succeeded; it is saved before navigating, so the
                    // membership card screen can use it.
                    if (response?.token != null) {
                        launch {
                            xAnalytics.setUserId(response.cardNumber.toString())
                        }

                        preferencesRepository.setAuthToken(response.token)
                        navController.navigateSafe(
                            R.id.action_registrationFormFragment_to_fragment_membership_card
                        )
                    } else if (response?.error != null) {
                        Log.e(TAG, response.error)
                        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                        showUnknownErrorDialog(EmptyRunnable)
                    }
                }

                DataEvent.Status.LOADING -> {
                    val progressBar =
                        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar)
                    progressBar.show()
                }

                DataEvent.Status.ERROR -> {
                    val progressBar =
                        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar)
                    progressBar.hide()
                    // The underlying cause is recorded on its own when there is one, and the error
                    // itself is recorded after the message handling below.
                    val cause = errMsg?.cause
                    if (cause != null) {
                        firebaseCrashlytics.recordException(cause)
                    }
                    when {
                        (errMsg?.message?.contains("INVALID_PAYLOAD") == true &&
                                errMsg?.message?.contains("password") == true) -> {
                            binding.passwordLayout.error = "Неправильный формат"
                            errorLog += DateFormatter.formatCurrentDateTime() +
                                    "Пользовтель нажал продолжить и получил ответ от сервера Неправильный формат пароля" +
                                    System.lineSeparator()
                            sendAuthLog(errorLog)
                            errorLog = ""
                        }

                        else -> {
                            // Any other server error is logged with its message text, then the
                            // generic error dialog is shown.
                            errorLog += DateFormatter.formatCurrentDateTime() +
                                    "Пользовтель нажал продолжить и получил " + errMsg?.message +
                                    " от сервера" + System.lineSeparator()
                            sendAuthLog(errorLog)
                            errorLog = ""

                            showUnknownErrorDialog()
                        }
                    }

                    firebaseCrashlytics.recordException(errMsg!!)
                }

                else -> {}
            }
        }
    }

    private fun validateForm(
        firstName: String,
        lastName: String,
        password: String,
        gender: String,
        phone: String,
    ): Boolean {
        // Starts true and only ever moves to false, so a field that is fixed later clears its own
        // error but cannot undo another failure.
        var formIsFine = true

        if (firstName.isEmpty()) {
            errorLog += DateFormatter.formatCurrentDateTime() +
                    "Пользовтель нажал продолжить, но не ввел Имя" + System.lineSeparator()
            binding.firstNameLayout.error = "Введите имя"
            formIsFine = false
        } else {
            // Turning off the error state clears any message left by an earlier failed attempt.
            binding.firstNameLayout.isErrorEnabled = false
        }

        if (lastName.isEmpty()) {
            errorLog += DateFormatter.formatCurrentDateTime() +
                    "Пользовтель нажал продолжить, но не ввел Фамилию" + System.lineSeparator()
            binding.lastNameLayout.error = "Введите фамилию"
            formIsFine = false
        } else {
            binding.lastNameLayout.isErrorEnabled = false
        }

        if (password.isEmpty()) {
            errorLog += DateFormatter.formatCurrentDateTime() +
                    "Пользовтель нажал продолжить, но не ввел пароль" + System.lineSeparator()
            binding.passwordLayout.error = "Введите пароль"
            formIsFine = false
        } else {
            binding.passwordLayout.isErrorEnabled = false
        }

        if (gender.isEmpty()) {
            errorLog += DateFormatter.formatCurrentDateTime() +
                    "Пользовтель нажал продолжить, но не выбрал Пол" + System.lineSeparator()
            // Gender is a radio group with no error slot, so a toast is shown instead.
            Toast.makeText(context, "Выберите пол", Toast.LENGTH_SHORT).show()
            formIsFine = false
        }

        // Empty input or input that does not fully match the pattern puts the error on the field
        // itself.
        if (phone.isNotEmpty() && PHONE_PATTERN.matcher(phone).matches()) {
            binding.phoneLayout.isErrorEnabled = false
        } else {
            errorLog += DateFormatter.formatCurrentDateTime() +
                    "Пользовтель нажал продолжить, но не ввел телефон" + System.lineSeparator()
            binding.phoneField.error = "Введите телефон"
            formIsFine = false
        }

        // Registration requires the terms checkbox to be ticked; without it a toast is shown and
        // the form is rejected.
        if (!binding.agreedCheckBox.isChecked) {
            errorLog += DateFormatter.formatCurrentDateTime() +
                    "Пользовтель нажал продолжить, но принял Соглашение" + System.lineSeparator()
            Toast.makeText(
                context,
                "Нужно согласиться с \"Условиями программы\"",
                Toast.LENGTH_SHORT
            ).show()
            formIsFine = false
        }

        return formIsFine
    }

    /**
     * Callback for the error dialog that does nothing, used where dismissing needs no follow-up.
     */
    private object EmptyRunnable : Runnable {
        override fun run() = Unit
    }

    /**
     * Only writes the chosen gender to the log; the value that is actually submitted is read from
     * the group when the button is clicked.
     */
    private object GenderSelectionListener : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            if (checkedId == R.id.female_rgb) {
                Log.v(TAG, "Female selected")
            } else if (checkedId == R.id.male_rgb) {
                Log.v(TAG, "Male selected")
            }
        }
    }
}
