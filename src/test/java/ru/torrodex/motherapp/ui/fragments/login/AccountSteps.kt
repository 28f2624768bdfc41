/*
 * Collects UI and HTTP helpers for the login, registration and profile tests. The MainActivity
 * extensions find views in the current fragment's view, type text, click, and wait for a
 * destination label. post and get talk to the local ShopServer over HttpURLConnection and parse
 * each reply body as a JSON object. loggedIn builds on openLogin, which waits for the login screen
 * before any typing happens.
 */
package ru.torrodex.motherapp.ui.fragments.login

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.json.JSONObject
import org.robolectric.shadows.ShadowDialog
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destination
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ShopServer
import ru.torrodex.motherapp.ui.single_activity.MainActivity
import java.net.HttpURLConnection
import java.net.URL

/** Steps shared by the account and purchases tests. */
object AccountSteps {
    const val EMAIL = "user@example.com"
    const val PASSWORD = "password123"

    /**
     * Looks only inside the view of the fragment returned by fragment(). A missing fragment or
     * view id throws NullPointerException through the double bang.
     */
    fun <T : View> MainActivity.v(id: Int): T = fragment()!!.requireView().findViewById<T>(id)!!
    fun MainActivity.type(id: Int, text: String) { v<TextView>(id).text = text }
    /**
     * Every click is followed by AppFlow.idle().
     */
    fun MainActivity.click(id: Int) { v<View>(id).performClick(); AppFlow.idle() }

    /**
     * Waits until the destination label matches and the fragment also has its view, so v can be
     * used right after.
     */
    fun MainActivity.at(label: String) = AppFlow.waitFor { destination() == label && fragment()?.view != null }

    /** The message of the alert dialog shown last. */
    fun alertMessage(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)
        ?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Starts a returning user by default, and a caller may pass an activity that is already
     * started.
     */
    fun openLogin(activity: MainActivity = AppFlow.startReturning()): MainActivity = activity.also {
        it.getNavController().navigate(R.id.loginFragment)
        it.at("fragment_login")
    }

    /** Logs in through the login screen and waits for the profile card. */
    fun loggedIn(email: String = EMAIL, password: String = PASSWORD): MainActivity = openLogin().apply {
        type(R.id.phone_email, email)
        type(R.id.password, password)
        click(R.id.login_button)
        at("fragment_profile")
    }

    /** A fresh account on the server (a unique e-mail), registered directly. */
    fun newAccount(password: String = "secret123"): String {
        // nanoTime in the address gives each call a new e-mail, so repeated runs do not collide
        // with an existing account.
        val email = "u${System.nanoTime()}@example.com"
        post("/mobilepreferences/api/shop/v2/user/register", JSONObject(mapOf(
            "email" to email, "password" to password, "name" to "Анна", "lastName" to "Смирнова",
            "gender" to "FEMALE", "phone" to "P:RU;9035556677")))
        return email
    }

    /**
     * Sends body as UTF-8 JSON and parses the reply. HttpURLConnection throws IOException from
     * inputStream for an error status, so a refused request fails the calling test.
     */
    fun post(path: String, body: JSONObject): JSONObject = (URL(ShopServer.url + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true
        setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(body.toString().toByteArray()) }
        JSONObject(inputStream.bufferedReader().readText())
    }

    fun get(path: String, token: String? = null): JSONObject = (URL(ShopServer.url + path).openConnection() as HttpURLConnection).run {
        // The bearer header is only added when a token is given.
        token?.let { setRequestProperty("Authorization", "Bearer $it") }
        JSONObject(inputStream.bufferedReader().readText())
    }
}
