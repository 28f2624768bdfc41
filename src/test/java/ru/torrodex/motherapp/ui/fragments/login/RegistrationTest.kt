/*
 * Covers the two-step registration. Step one takes an address and asks the server about it, and
 * step two fills the form and registers. stepOne opens login, goes to registration and submits an
 * address. fill types the form fields, optionally ticks male, sets the agreement box and submits.
 * layoutError reads the error set on a TextInputLayout, where most field errors are checked, while
 * the phone error is read from its EditText.
 */
package ru.torrodex.motherapp.ui.fragments.login

import android.widget.EditText
import android.widget.RadioButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destination
import ru.torrodex.motherapp.AppFlow.texts
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.alertMessage
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.at
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.click
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.type
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.v
import ru.torrodex.motherapp.ui.single_activity.MainActivity

@RunWith(AppTestRunner::class)
class RegistrationTest {
    /** Login → "Зарегистрироваться" → step 1 with [email] → "Продолжить". */
    private fun stepOne(email: String): MainActivity = AccountSteps.openLogin().apply {
        click(R.id.registration_button)
        at("fragment_registration")
        type(R.id.phone_email, email)
        click(R.id.registration_button)
    }

    private fun MainActivity.fill(first: String, last: String, password: String, phone: String, male: Boolean, agreed: Boolean) {
        type(R.id.user_first_name, first)
        type(R.id.user_last_name, last)
        type(R.id.password, password)
        type(R.id.phone, phone)
        // Only male can be ticked here. A false flag leaves the gender buttons untouched, which
        // lets tests leave gender unset or pick female themselves.
        if (male) v<RadioButton>(R.id.male_rgb).isChecked = true
        v<MaterialCheckBox>(R.id.agreed_with_terms_cb).isChecked = agreed
        click(R.id.finish_registration_button)
    }

    /**
     * Returns null when the layout has no error.
     */
    private fun MainActivity.layoutError(id: Int) = v<TextInputLayout>(id).error?.toString()

    @Test
    fun newAddressRegistersAndOpensTheProfileCard() {
        // nanoTime gives a new address each run, so step one must treat it as unknown and open the
        // form.
        val email = "new${System.nanoTime()}@example.com"
        val activity = stepOne(email)
        activity.at("fragment_registration_form")
        // The form must be pre-filled with the address from step one.
        assertEquals(email, activity.v<EditText>(R.id.email_).text.toString())
        activity.fill("Олег", "Орлов", "secret123", "+79161234567", male = true, agreed = true)
        activity.at("fragment_profile")
        AppFlow.waitFor { "Олег Орлов" in activity.texts() }
        // Reads the profile from the server with the stored token, and checks that e-mail, gender
        // and phone match what the form sent.
        val profile = AccountSteps.get("/mobilepreferences/api/shop/v2/user/profile", AppFlow.prefs().authToken)
        assertEquals(listOf(email, "MALE", "+79161234567"), listOf("email", "gender", "mobilePhone").map { profile.getString(it) })
    }

    @Test
    fun stepOneChecksTheAddressThenAsksTheServer() {
        val activity = stepOne("not-an-email")
        assertEquals("Некорректный e-mail", alertMessage())
        assertEquals("fragment_registration", activity.destination())

        // Uses the existing account's address, padded with spaces. Step one must trim it, and
        // because the server knows the address, it must open password restore.
        activity.type(R.id.phone_email, " ${AccountSteps.EMAIL} ")
        activity.click(R.id.registration_button)
        activity.at("fragment_restore_password")
        // the checked address, trimmed, so that the restore button takes it
        assertEquals(AccountSteps.EMAIL, activity.v<EditText>(R.id.phone_email).text.toString())
        // back on step 1, the answer already handled does not open restore again
        activity.onBackPressedDispatcher.onBackPressed()
        AppFlow.idle()
        assertEquals("fragment_registration", activity.destination())
    }

    @Test
    fun stepTwoMarksEveryMissingField() {
        val activity = stepOne("new${System.nanoTime()}@example.com")
        activity.at("fragment_registration_form")
        // Every field is empty, the phone is too short, and neither gender nor agreement is set,
        // so one submit must report each problem.
        activity.fill("", "", "", "123", male = false, agreed = false)
        assertEquals("Введите имя", activity.layoutError(R.id.user_first_name_layout))
        assertEquals("Введите фамилию", activity.layoutError(R.id.user_last_name_layout))
        assertEquals("Введите пароль", activity.layoutError(R.id.password_layout))
        assertEquals("Введите телефон", activity.v<EditText>(R.id.phone).error?.toString())
        assertTrue(ShadowToast.showedToast("Выберите пол"))
        assertTrue(ShadowToast.showedToast("Нужно согласиться с \"Условиями программы\""))
        assertEquals("fragment_registration_form", activity.destination())
    }

    @Test
    fun passwordTheServerRefusesIsMarkedAsWrongFormat() {
        val activity = stepOne("new${System.nanoTime()}@example.com")
        activity.at("fragment_registration_form")
        // The first submit, without a gender, only gets the gender toast. Once female is chosen,
        // the second submit reaches the server, which must refuse the letters-only password.
        activity.fill("Олег", "Орлов", "onlyletters", "89161234567", male = false, agreed = true)
        assertTrue(ShadowToast.showedToast("Выберите пол"))
        activity.v<RadioButton>(R.id.female_rgb).isChecked = true
        activity.click(R.id.finish_registration_button)
        // The server's refusal comes back later, so the test waits for the password error.
        AppFlow.waitFor { activity.layoutError(R.id.password_layout) == "Неправильный формат" }
        assertEquals("fragment_registration_form", activity.destination())
    }
}
