/*
 * Drives the login screen: the login button asks LoginViewModel to validate the identifier and
 * password, then either shows an ErrorAlert or calls submitLogin, which passes the trimmed values
 * to the view model's login. The view model's loginResult LiveData then drives the progress bar
 * and server error alerts, and on success sets the user ID for crash reporting and analytics and
 * opens the membership card. The shared logText collects timestamped lines for screen display,
 * edits and failures, and is sent through sendAuthLog and cleared after each failure. onCreateView
 * must set the binding before onViewCreated registers observers and listeners.
 */
package ru.torrodex.motherapp.ui.fragments.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.AuthFormBinding
import ru.torrodex.motherapp.model.profile.LoginResponse
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.dialog.ErrorAlert
import ru.torrodex.motherapp.ui.dialog.PolicyDialogFragment
import ru.torrodex.motherapp.ui.dialog.UserAgreementDialogFragment
import ru.torrodex.motherapp.util.DateFormatter
import ru.torrodex.motherapp.util.LinkSpanHelper
import ru.torrodex.motherapp.util.ExternalLinkLauncher.sendFeedback
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe
import ru.torrodex.motherapp.util.ViewUtils.hideKeyboard

class LoginFragment : LoginFragmentBase() {

    /**
     * Bound to the inflated fragment_login view in onCreateView, so it must not be read before
     * that call.
     */
    private lateinit var binding: AuthFormBinding
    /**
     * Set only in submitLogin; the login button handler declares local values with the same names,
     * which shadow this field and the one below.
     */
    private lateinit var login: String
    private lateinit var password: String
    /**
     * Scoped to the fragment, so the same LoginViewModel and its loginResult survive view
     * recreation.
     */
    private val viewModelLazy by viewModels<LoginViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        binding = AuthFormBinding.bind(view)
        return view
    }


    /**
     * Accumulated auth log: lines are appended on every resume and field edit and sent as one
     * block only when a validation or server error occurs, after which it is reset to empty.
     */
    private var logText: String = ""

    override fun onResume() {
        super.onResume()
        // Runs in the coroutine scope this fragment inherits, reporting the screen opening with
        // the class name as both screen name and class.
        launch {
            xAnalytics.openScreenEvent(
                logTag,
                logTag
            )
        }

        logText += "${DateFormatter.formatCurrentDateTime()} Экран логина отобразился${System.lineSeparator()}"
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        setupObservers()
        setupListeners()

        // Tied to viewLifecycleOwner so the callback is removed with the view; system back goes to
        // the catalogue, exactly as backButton does, instead of popping the stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Log.d(
                        logTag,
                        "handleOnBackPressed()"
                    )
                    navController.navigateSafe(
                        R.id.action_global_catalogueFragment
                    )
                }
            }
        )
    }

    private fun setupListeners() {
        // The progress bar starts hidden; the LOADING branch of the observer is what shows it.
        view?.findViewById<ContentLoadingProgressBar>(R.id.progressBar)?.hide()
        binding.backButton.setOnClickListener {
            navController.navigateSafe(
                R.id.action_global_catalogueFragment
            )
        }
        binding.teamEmail.setOnClickListener { sendFeedback(requireContext()) }
        binding.loginButton.setOnClickListener {
            val login = binding.phoneEmail.text.toString().trim()
            val password = binding.password.text.toString()
            // The when yields an error message for BOTH, EMAIL or PASSWORD, each branch first
            // flushing logText, or null for NONE; a message is shown as an alert, and the null
            // falls through the elvis to submitLogin.
            when (viewModelLazy.validateCredentials(login, password)) {
                LoginViewModel.InvalidField.BOTH -> {
                    logText += "${DateFormatter.formatCurrentDateTime()} Пользователь нажал “Войти“, но ввел невалидные email и пароль${System.lineSeparator()}"
                    sendAuthLog(logText)
                    logText = ""
                    "Некорректный e-mail и пароль"
                }

                LoginViewModel.InvalidField.EMAIL -> {
                    logText += "${DateFormatter.formatCurrentDateTime()} Пользователь нажал “Войти“, но ввел невалидный email${System.lineSeparator()}"
                    sendAuthLog(logText)
                    logText = ""
                    "Некорректный e-mail"
                }

                LoginViewModel.InvalidField.PASSWORD -> {
                    logText += "${DateFormatter.formatCurrentDateTime()} Пользователь нажал “Войти“, но ввел невалидный пароль${System.lineSeparator()}"
                    sendAuthLog(logText)
                    logText = ""
                    "Некорректный пароль"

                }

                LoginViewModel.InvalidField.NONE -> null
            }?.let {
                ErrorAlert(message = it, context = requireContext()).show2()
            } ?: submitLogin()
        }

        binding.phoneEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Any edit of the identifier clears the error state of both layouts, not only its
                // own.
                binding.phoneEmailLayout.isErrorEnabled = false
                binding.passwordLayout.isErrorEnabled = false
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // Called once per edit, so typing a ten-character login appends ten lines; the
                // typed text itself is never added.
                logText += "${DateFormatter.formatCurrentDateTime()} Вводит логин, который нам нельзя логировать${System.lineSeparator()}"

            }
        })

        binding.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                logText += "${DateFormatter.formatCurrentDateTime()} Вводит пароль, который нам нельзя логировать${System.lineSeparator()}"
            }
        })

        // The Done key on the identifier field calls submitLogin directly, without the
        // validateCredentials step the button applies.
        binding.phoneEmail.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitLogin()
                    return@setOnEditorActionListener true
                }

                else -> return@setOnEditorActionListener false
            }
        }
        // Prefilling runs after the text watchers above are attached, so each stored value also
        // appends a line to logText.
        preferencesRepository.email?.let {
            binding.phoneEmail.setText(it)
        }
        preferencesRepository.password?.let {
            binding.password.setText(it)
        }

        binding.registrationButton.setOnClickListener {
            navController.navigateSafe(
                R.id.action_loginFragment_to_registrationFragment
            )
        }
        // Тег 1 означает, что пароль сейчас показан
        binding.togglePassword.setOnClickListener {
            // The tag starts null, so the first tap sets it to 1 and shows the password; a second
            // tap resets it to null and masks it again.
            if (binding.togglePassword.tag != 1) {
                binding.togglePassword.tag = 1
                binding.password.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                        InputType.TYPE_CLASS_TEXT
            } else {
                binding.togglePassword.tag = null
                binding.password.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or
                        InputType.TYPE_CLASS_TEXT
            }
            // Changing inputType moves the cursor, so it is placed back at the end of the current
            // text.
            binding.password.text?.let { it1 -> binding.password.setSelection(it1.length) }
        }
        binding.restorePasswordIcon.setOnClickListener {
            navController.navigateSafe(
                R.id.action_loginFragment_to_restorePasswordFragment
            )
        }

        val agreeText = binding.agreeText
        val fullText = getString(R.string.agreed_with_button_press)

        val clickUserAgreement = Runnable {
            UserAgreementDialogFragment().show(
                requireActivity().supportFragmentManager,
                UserAgreementDialogFragment::class.java.simpleName
            )
        }

        val clickPolicy = Runnable {
            PolicyDialogFragment().show(
                requireActivity().supportFragmentManager,
                PolicyDialogFragment::class.java.simpleName
            )
        }

        // The start and end markers delimit two spans inside fullText; the first span opens the
        // user agreement dialog and the second the policy dialog.
        LinkSpanHelper.applyDualLinks(
            context = context,
            action = clickUserAgreement,
            action2 = clickPolicy,
            control = agreeText,
            text = fullText,
            linkStart = "«Поль",
            linkEnd = "ия»",
            secondLinkStart = "«Поли",
            secondLinkEnd = "ых»"
        )

        // Показ сообщения для пользователя из аргументов фрагмента
        arguments?.getString("infoForUser")?.let {
            // Only shown when the navigation arguments carry an infoForUser string; otherwise the
            // view keeps its layout visibility.
            binding.infoForUser.setText(it)
            binding.infoForUser.visibility = View.VISIBLE
        }
    }

    private fun setupObservers() {
        // Observed with viewLifecycleOwner, so a recreated view gets the latest result again and
        // stale views stop receiving updates.
        viewModelLazy.loginResult.observe(viewLifecycleOwner) { result ->
            val resultStatus = result.status // ERROR, LOADING, SUCCESS
            val combinedResponse: LoginResponse? = result.data
            val errorResponse = result.error
            if (resultStatus == DataEvent.Status.ERROR) {
                Log.e(
                    logTag,
                    combinedResponse?.errorMsg ?: "Sh*t happens! May be wrong login/pass"
                )

                // The server's error field is placed into the log line, and the accumulated log is
                // then sent and cleared, as for validation failures.
                logText += "${DateFormatter.formatCurrentDateTime()} Пользователь ввел корректный email, пароль, нажал “Войти“, получил ошибку от сервера ${combinedResponse?.error}${System.lineSeparator()}"
                sendAuthLog(logText.toString())
                logText = ""

                view?.findViewById<ContentLoadingProgressBar>(R.id.progressBar)?.hide()
                ErrorAlert(
                    message = if (!errorResponse?.message.isNullOrEmpty()) "${errorResponse?.message}" else "Невозможно авторизоваться",
                    context = requireContext()
                ).show2()
            } else if (resultStatus == DataEvent.Status.LOADING) {
                view?.findViewById<ContentLoadingProgressBar>(R.id.progressBar)?.show()
                // Each loading state sets the password field's end icon to the standard visibility
                // toggle.
                with(binding.passwordLayout) {
                    endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                }
            } else if (resultStatus == DataEvent.Status.SUCCESS) {
                view?.findViewById<ContentLoadingProgressBar>(R.id.progressBar)?.hide()
                // A SUCCESS event whose response lacks success == true only hides the progress
                // bar, leaving the user on this screen with no message.
                if (combinedResponse?.success == true) {
                    // The card number becomes the user ID for both Crashlytics and the analytics
                    // wrapper before navigation leaves the screen.
                    firebaseCrashlytics.setUserId(combinedResponse.cardNumber)

                    launch {
                        xAnalytics.loginEvent(
                            "decathlon"
                        )
                        xAnalytics.setUserId(combinedResponse.cardNumber)
                    }

                    navController.navigateSafe(
                        R.id.action_global_fragment_membership_card
                    )
                }
            } // SUCCESS
        } // observers
    } // setupObservers

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A color resource is read with getString, which the lint suppression permits, so the status
     * bar color is supplied as the color's text value.
     */
    @SuppressLint("ResourceType")
    override fun getStatusBarColor(): String =

        resources.getString(R.color.light_bg)

    /**
     * The password is trimmed here, while the button handler validated it untrimmed; the keyboard
     * is hidden from both fields before the request starts.
     */
    private fun submitLogin() {
        login = binding.phoneEmail.text.toString().trim()
        password = binding.password.text.toString().trim()
        hideKeyboard(binding.phoneEmail)
        hideKeyboard(binding.password)
        viewModelLazy.login(login, password)
    }


    companion object {
        /**
         * Used as the Logcat tag and as the screen name in analytics events.
         */
        private val logTag = LoginFragment::class.java.simpleName
    }


}
