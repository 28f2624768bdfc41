/*
 * Lets the user edit their own profile on one screen: name, last name, gender, phone, email and
 * password. On view creation the fragment wires its inputs and buttons, subscribes to four
 * view-model result streams and requests the profile. Each successful profile load is stored in
 * `profile` and copied into the form. The save and change-password buttons read the inputs into
 * fields, validate them and, if `profile` is loaded, call the matching view-model method. Each
 * result observer drives one shared progress bar and reports the outcome in a snackbar.
 */
package ru.torrodex.motherapp.ui.fragments.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.launch

import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.model.profile.UserProfileDto
import ru.torrodex.motherapp.retrofit.DataEvent.Status
import ru.torrodex.motherapp.util.TextFormatter
import ru.torrodex.motherapp.util.TextFormatter.isValidEmail
import ru.torrodex.motherapp.util.TextFormatter.isValidPhone
import ru.torrodex.motherapp.util.ViewUtils

/**
 * Relies on the base class for `firebaseCrashlytics`, `xAnalytics` and the coroutine `launch` used
 * below.
 */
class ProfileEditFragment : ProfileEditFragmentBase() {

    /**
     * The view model is scoped to this fragment, so its LiveData and last results live only as
     * long as this fragment instance.
     */
    private val viewModel: ProfileViewModel by viewModels()
    /**
     * Stays null until the first SUCCESS from `profileLiveData`. Until then the profile update,
     * the email change and the password change all do nothing. Each later SUCCESS replaces it.
     */
    private var profile: UserProfileDto? = null

    /**
     * These fields hold copies of the inputs taken at button-click time. The validators and
     * view-model calls read these copies rather than the views.
     */
    private var firstName = ""
    private var lastName = ""
    private var gender = ""
    private var email = ""
    private var phone = ""
    private var currentPassword = ""
    private var newPassword = ""
    private var repeatPassword = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_profile_edit, container, false)
    }

    /**
     * Besides the action bar, this wires the error-clearing watchers and both button listeners. It
     * needs the created view and a host that is an AppCompatActivity; any other host makes the
     * cast throw.
     */
    protected fun setupToolbar() {
        val activity = getActivity() as AppCompatActivity
        activity.setSupportActionBar(activity.findViewById<Toolbar>(R.id.ui_toolbar))
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.title = "Мои данные"
        setHasOptionsMenu(true)


        // Watchers are attached before the listeners. Errors set by validation can then clear once
        // the user edits the field.
        setupInputWatchers()
        requireView().findViewById<MaterialButton>(R.id.ui_save_btn).setOnClickListener {
            ViewUtils.hideKeyboard(requireView())
            // Every input is re-read on each click, so validation always sees the current text,
            // not what `fillForm` last wrote.
            firstName = requireView().findViewById<TextInputEditText>(R.id.ui_user_first_name_tiet).text.toString()
            lastName = requireView().findViewById<TextInputEditText>(R.id.ui_user_last_name_tiet).text.toString()
            phone = requireView().findViewById<TextInputEditText>(R.id.ui_phone_tiet).text.toString()
            // Any checked id other than the male button yields "FEMALE". This includes -1, which a
            // RadioGroup returns when nothing is checked.
            gender =
                if (requireView().findViewById<RadioGroup>(R.id.ui_gender_rg).checkedRadioButtonId == R.id.ui_male_rb) "MALE" else "FEMALE"
            email = requireView().findViewById<TextInputEditText>(R.id.ui_email_tiet).text.toString()

            // The email change is sent independently of the profile update, whenever the entered
            // address is valid and differs from the one last loaded. It does not depend on the
            // other fields passing validateProfile.
            if (validateProfile()) {
                val formattedPhone = TextFormatter.formatPhoneWithPrefix(phone)
                // This requires a profile loaded by a successful fetch. Clicking save before the
                // first SUCCESS skips the update.
                profile?.let { viewModel.updateProfile(firstName, lastName, formattedPhone, gender, it) }
            }
            val currentEmail = profile?.email
            if (currentEmail != null && email.isNotBlank() && email.isValidEmail() && email != currentEmail) {
                viewModel.changeEmail(currentEmail, email)
            }
        }
        // The password flow is separate from the profile save, so each button validates only its
        // own fields.
        requireView().findViewById<MaterialButton>(R.id.ui_change_password_btn).setOnClickListener {
            currentPassword =
                requireView().findViewById<TextInputEditText>(R.id.ui_current_password_tiet).text.toString()
            newPassword = requireView().findViewById<TextInputEditText>(R.id.ui_new_password_tiet).text.toString()
            repeatPassword =
                requireView().findViewById<TextInputEditText>(R.id.ui_repeat_password_tiet).text.toString()

            if (validatePasswords()) {
                // The loaded profile's email identifies the account. If the profile or its email
                // is null, the click passes validation but sends nothing and shows no message.
                profile?.email?.let { viewModel.changePassword(it, currentPassword, newPassword) }
            }
        }
    }

    /**
     * Each of the four observers shows the same progress bar on LOADING and hides it on SUCCESS or
     * ERROR. When a save sends both an update and an email change, the first result to finish
     * hides the bar.
     */
    protected fun observeViewModel() {
        viewModel.profileLiveData.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.LOADING -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress).show()
                }

                Status.SUCCESS -> {
                    // Storing the result here is what unlocks the save and password actions.
                    // `fillForm` then overwrites whatever the user had typed.
                    profile = result.data
                    fillForm(profile)
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress).hide()
                }

                Status.ERROR -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress).hide()
                    Snackbar.make(
                        requireView(),
                        "Проблема получения данных профиля",
                        Snackbar.LENGTH_LONG
                    ).setAction("Повторить") { viewModel.getProfile() }.show()
                    // ERROR is assumed to always carry an error. A null error throws here after
                    // the snackbar is already shown.
                    firebaseCrashlytics.recordException(result.error!!)
                }
                else -> {}
            }
        }

        // On ERROR the snackbar shows the error message. With a null error it shows the text
        // "null" before the `!!` below throws.
        viewModel.passwordResult.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.LOADING -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress).show()
                }

                Status.SUCCESS -> {
                    Snackbar.make(requireView(), "Пароль успешно изменен", Snackbar.LENGTH_SHORT).show()
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress).hide()
                }

                Status.ERROR -> {
                    Snackbar.make(
                        requireView(),
                        result.error?.message.toString(),
                        Snackbar.LENGTH_LONG
                    ).show()
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress).hide()
                    firebaseCrashlytics.recordException(result.error!!)
                }
                else -> {}
            }
        }

        // A successful update does not patch `profile` locally. It triggers a fresh `getProfile`,
        // whose SUCCESS refills the form.
        viewModel.profileUpdateResult.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.LOADING -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress).show()
                }

                Status.SUCCESS -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress).hide()
                    // The reload's LOADING shows the progress bar again right after it is hidden
                    // here.
                    viewModel.getProfile()
                    Snackbar.make(requireView(), "Данные обновлены", Snackbar.LENGTH_SHORT).show()
                }

                Status.ERROR -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress).hide()
                    Snackbar.make(
                        requireView(),
                        result.error?.message.toString(),
                        Snackbar.LENGTH_LONG
                    ).show()
                    firebaseCrashlytics.recordException(result.error!!)
                }
                else -> {}
            }
        }

            // Handles the result of `changeEmail` the same way as a profile update.
            viewModel.emailResult.observe(viewLifecycleOwner) { result ->
                when (result.status) {
                    Status.LOADING -> {
                        requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress).show()
                    }

                    Status.SUCCESS -> {
                        requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress).hide()
                        // The address written back is the `email` field captured at the last save
                        // click. The following reload then replaces the form content with the
                        // server's profile.
                        requireView().findViewById<TextInputEditText>(R.id.ui_email_tiet).setText(email)
                        viewModel.getProfile()
                        Snackbar.make(requireView(), "Данные обновлены", Snackbar.LENGTH_SHORT).show()
                    }

                    Status.ERROR -> {
                        requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress).hide()
                        Snackbar.make(
                            requireView(),
                            result.error?.message.toString(),
                            Snackbar.LENGTH_LONG
                        ).show()
                        firebaseCrashlytics.recordException(result.error!!)
                    }
                    else -> {}
                }
            }
        }


        /**
         * Logs an open-screen event with the simple class name as both arguments on every resume,
         * not only on first display.
         */
        override fun onResume() {
            super.onResume()
            launch {
                xAnalytics.openScreenEvent(TAG, TAG)
            }
        }

        /**
         * `setupToolbar` runs here because it calls `requireView`, which throws before the view
         * exists.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setupToolbar()
            observeViewModel()
            // The profile is requested only after the observers are registered, on every view
            // creation.
            viewModel.getProfile()
        }

        /**
         * Pairs each edit text with its layout so that typing clears only that layout's error.
         */
        private fun setupInputWatchers() {
            // Имя
            addErrorClearing(requireView().findViewById(R.id.ui_user_first_name_tiet),
                requireView().findViewById(R.id.ui_user_first_name_til))

            // Фамилия
            addErrorClearing(requireView().findViewById(R.id.ui_user_last_name_tiet),
                requireView().findViewById(R.id.ui_user_last_name_til))

            // Email
            addErrorClearing(requireView().findViewById(R.id.ui_email_tiet),
                requireView().findViewById(R.id.ui_email_til))

            // Телефон
            addErrorClearing(requireView().findViewById(R.id.ui_phone_tiet),
                requireView().findViewById(R.id.ui_phone_til))

            // Текущий пароль
            addErrorClearing(requireView().findViewById(R.id.ui_current_password_tiet),
                requireView().findViewById(R.id.ui_current_password_til))

            // Повтор нового пароля
            addErrorClearing(requireView().findViewById(R.id.ui_repeat_password_tiet),
                requireView().findViewById(R.id.ui_repeat_password_til))

            // Новый пароль
            addErrorClearing(requireView().findViewById(R.id.ui_new_password_tiet),
                requireView().findViewById(R.id.ui_new_password_til))
        }

        /**
         * Listeners accumulate. Calling this twice on the same field would attach two watchers.
         */
        private fun addErrorClearing(editText: EditText, layout: TextInputLayout) {
            editText.addTextChangedListener(ErrorClearingWatcher(layout))
        }


        // Clears the field's error as soon as the user types something
        private class ErrorClearingWatcher(
            private val layout: TextInputLayout,
        ) : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // The check runs only when the field is non-empty after the change. Deleting all
                // text keeps an existing error, while typing one character clears it.
                if (s.isNotEmpty() && !TextUtils.isEmpty(layout.error)) {
                    layout.error = null
                    layout.isErrorEnabled = false
                }
            }
        }

        /**
         * A null `dto` yields empty text fields and the female button.
         */
        private fun fillForm(dto: UserProfileDto?) {
            requireView().findViewById<TextInputEditText>(R.id.ui_user_first_name_tiet).setText(dto?.name)
            requireView().findViewById<TextInputEditText>(R.id.ui_user_last_name_tiet).setText(dto?.lastName)
            // Any gender other than exactly "MALE", including null or a lowercase value, checks
            // the female button.
            requireView().findViewById<RadioGroup>(R.id.ui_gender_rg).check(if (dto?.gender == "MALE") R.id.ui_male_rb else R.id.ui_female_rb)
            requireView().findViewById<TextInputEditText>(R.id.ui_email_tiet).setText(dto?.email)
            // With no phone in the profile, the phone field keeps its previous text instead of
            // being cleared.
            dto?.mobilePhone?.let {
                requireView().findViewById<TextInputEditText>(R.id.ui_phone_tiet)
                    .setText(TextFormatter.formatPhoneWithPlus7(it))
            }
        }


        /**
         * All three checks always run, so every failing field gets its error at once instead of
         * stopping at the first.
         */
        private fun validatePasswords(): Boolean {
            var errors = 0
            if (currentPassword.isEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.ui_current_password_til).error =
                    "Текущий пароль обязателен"
                errors++
            }
            // Length is counted in UTF-16 chars. "abc1234" (7) fails and "abcd1234" (8) passes.
            if (newPassword.isEmpty() || newPassword.length < 8) {
                requireView().findViewById<TextInputLayout>(R.id.ui_new_password_til).error =
                    "Пароль должен быть не менее 8 символов"
                errors++
            }
            // An empty repeat fails even when the new password is also empty. Both fields then
            // show errors.
            if (repeatPassword.isEmpty() || repeatPassword != newPassword) {
                requireView().findViewById<TextInputLayout>(R.id.ui_repeat_password_til).error = "Пароли не совпадают"
                errors++
            }
            // Errors set here are not cleared on success. They disappear only through the text
            // watchers.
            return errors <= 0
        }

        /**
         * An invalid email also blocks the name, phone and gender update, even though the email
         * change itself runs independently.
         */
        private fun validateProfile(): Boolean {
            var errors = 0
            if (firstName.isBlank()) {
                requireView().findViewById<TextInputLayout>(R.id.ui_user_first_name_til).error =
                    "Имя не должно быть пустым"
                errors++
            }
            if (lastName.isBlank()) {
                requireView().findViewById<TextInputLayout>(R.id.ui_user_last_name_til).error =
                    "Фамилия не должна быть пустой"
                errors++
            }
            if (gender.isBlank()) {
                Snackbar.make(requireView(), "Выберите пол", Snackbar.LENGTH_SHORT).show()
                errors++
            }
            // The raw typed phone is validated. The prefixed form is produced only after
            // validation passes.
            if (phone.isBlank() || !phone.isValidPhone()) {
                requireView().findViewById<TextInputLayout>(R.id.ui_phone_til).error = "Неверный формат"
                errors++
            }

            // Email
            if (email.isBlank() || !email.isValidEmail()) {
                requireView().findViewById<TextInputLayout>(R.id.ui_email_til).error =
                    "Email пустой или неверный формат"
                errors++
            }


            // For example, a blank last name plus a bad phone gives errors = 2 and returns false,
            // so nothing is sent for the profile.
            return errors <= 0
        }

        companion object {
            /**
             * Resolves to "ProfileEditFragment", the simple class name.
             */
            private val TAG = ProfileEditFragment::class.java.simpleName
        }
    }
